package com.bribelia.groceryapp.model.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the sign-in reply: the token without its "Bearer " prefix and the user.
 */
public class LoginResponseModel {
    @SerializedName("token")
    @Expose
    public String token;
    @SerializedName("user")
    @Expose
    public UserModel userModel;

    public String getToken() {
        return token;
    }

    public UserModel getUserModel() {
        return userModel;
    }
}
