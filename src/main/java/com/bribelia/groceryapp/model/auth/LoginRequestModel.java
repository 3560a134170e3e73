/*
 * Gathers email, password and fcm_token for the sign-in body through three setters. Each value is
 * stored as given. Any field not set stays null, and Gson's default settings leave it out of the
 * JSON sent.
 */
package com.bribelia.groceryapp.model.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the sign-in request.
 */
public class LoginRequestModel {
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("password")
    @Expose
    public String password;
    @SerializedName("fcm_token")
    @Expose
    public String fcmToken;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }
}
