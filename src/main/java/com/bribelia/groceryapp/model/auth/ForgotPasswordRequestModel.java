/*
 * Carries the single email field for the forgot-password body; if it is never set it stays null,
 * and Gson's default settings omit it.
 */
package com.bribelia.groceryapp.model.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the forgot-password request.
 */
public class ForgotPasswordRequestModel {
    @SerializedName("email")
    @Expose
    public String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
