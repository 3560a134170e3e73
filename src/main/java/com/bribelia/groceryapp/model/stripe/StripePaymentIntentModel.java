package com.bribelia.groceryapp.model.stripe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What the payment sheet needs for an order: intent, customer and key, with the order id.
 */
public class StripePaymentIntentModel {
    @SerializedName("order_id")
    @Expose
    public Integer orderId;
    @SerializedName("payment_intent")
    @Expose
    public String paymentIntent;
    @SerializedName("customer")
    @Expose
    public String customer;
    @SerializedName("ephemeral_key")
    @Expose
    public String ephemeralKey;

    public Integer getOrderId() {
        return orderId;
    }

    public String getPaymentIntent() {
        return paymentIntent;
    }

    public String getCustomer() {
        return customer;
    }

    public String getEphemeralKey() {
        return ephemeralKey;
    }
}
