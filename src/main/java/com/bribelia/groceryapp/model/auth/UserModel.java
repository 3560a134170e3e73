/*
 * Gson fills id, name and email from the reply, and Serializable lets the whole object be written
 * out or passed in an Intent extra. id is a boxed Integer, so a missing id reads as null rather
 * than 0.
 */
package com.bribelia.groceryapp.model.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in customer, stored by Paper under USER_INFO.
 */
public class UserModel implements Serializable {
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("email")
    @Expose
    public String email;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
