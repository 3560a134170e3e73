/*
 * Holds the three password values that Gson writes under old_password, new_password and
 * confirm_password. Each setter stores its value as given. A field never set stays null, and
 * Gson's default settings leave it out of the JSON.
 */
package com.bribelia.groceryapp.model.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the change-password request.
 */
public class ChangePasswordRequestModel {
    @SerializedName("old_password")
    @Expose
    public String oldPassword;
    @SerializedName("new_password")
    @Expose
    public String newPassword;
    @SerializedName("confirm_password")
    @Expose
    public String confirmPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }
}
