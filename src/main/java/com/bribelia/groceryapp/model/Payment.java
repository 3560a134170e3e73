package com.bribelia.groceryapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * How an order is paid: method, type and status. Sent with an order and on its own to update one.
 */
public class Payment implements Serializable {
    @SerializedName("payment_method")
    @Expose
    public String paymentMethod;
    @SerializedName("payment_type")
    @Expose
    public String paymentType;
    @SerializedName("payment_status")
    @Expose
    public String paymentStatus;

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }
}
