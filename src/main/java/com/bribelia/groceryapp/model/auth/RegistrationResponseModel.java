/*
 * The registration reply's status and message as Gson reads them; a missing status reads as null
 * rather than false, so callers check before unboxing.
 */
package com.bribelia.groceryapp.model.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the registration reply.
 */
public class RegistrationResponseModel {
    @SerializedName("status")
    @Expose
    public Boolean status;
    @SerializedName("message")
    @Expose
    public String message;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
