/*
 * Four values, set one by one, form the reset body: email, token, password and
 * password_confirmation. Each setter stores its value as given, and nothing here compares the two
 * passwords. An unset field stays null, and Gson's default settings omit it.
 */
package com.bribelia.groceryapp.model.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the reset-password request: the code sent for the email and the new password twice.
 */
public class ResetPasswordRequestModel {
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("token")
    @Expose
    public String token;
    @SerializedName("password")
    @Expose
    public String password;
    @SerializedName("password_confirmation")
    @Expose
    public String passwordConfirmation;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordConfirmation(String passwordConfirmation) {
        this.passwordConfirmation = passwordConfirmation;
    }
}
