/*
 * Holds the single data object of the payment intent reply; getData returns null when the reply
 * has no data key.
 */
package com.bribelia.groceryapp.model.stripe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the payment intent reply.
 */
public class StripePaymentIntentResponse {
    @SerializedName("data")
    @Expose
    public StripePaymentIntentModel data;

    public StripePaymentIntentModel getData() {
        return data;
    }
}
