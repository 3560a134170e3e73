/*
 * Collects name, email, password and phone number for the registration body, each stored as given
 * through its setter. Gson writes them under name, email, password and phone_number. A field that
 * is never set stays null, and Gson's default settings omit it.
 */
package com.bribelia.groceryapp.model.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the registration request. The phone number carries its country code.
 */
public class RegistrationRequestModel {
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("password")
    @Expose
    public String password;
    @SerializedName("phone_number")
    @Expose
    public String phoneNumber;

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
