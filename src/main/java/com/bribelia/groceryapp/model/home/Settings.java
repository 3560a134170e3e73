/*
 * Gson fills currency, shipping_cost and tax. The two numbers are boxed Doubles, so a reply that
 * omits either gives null, not 0. Serializable lets the whole settings object be stored or passed
 * on.
 */
package com.bribelia.groceryapp.model.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Shop settings sent with the homepage: currency, shipping cost and tax percent.
 */
public class Settings implements Serializable {
    @SerializedName("currency")
    @Expose
    public String currency;
    @SerializedName("shipping_cost")
    @Expose
    public Double shippingCost;
    @SerializedName("tax")
    @Expose
    public Double tax;

    public String getCurrency() {
        return currency;
    }

    public Double getShippingCost() {
        return shippingCost;
    }

    public Double getTax() {
        return tax;
    }
}
