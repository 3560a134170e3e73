/*
 * Gson model of an order that goes out as JSON and comes back in the reply, each field tied to its
 * JSON key by @SerializedName and marked by @Expose for a Gson instance set up to honour that
 * mark. Setters cover what the client fills in, while getters give back only id, order number,
 * currency and grand total. Every field is boxed, so an unset one stays null, and Gson by default
 * leaves null fields out of the JSON it writes. Java serialization of an order succeeds only if
 * CartItemModel and Payment are serializable as well.
 */
package com.bribelia.groceryapp.model.order;

import com.bribelia.groceryapp.model.Payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The order the cart builds and the payment screen sends; the reply fills in id and order number.
 */
public class OrderPlaceModel implements Serializable {
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("order_number")
    @Expose
    public String orderNumber;
    @SerializedName("user_id")
    @Expose
    public Integer userId;
    @SerializedName("delivery_address")
    @Expose
    public String deliveryAddress;
    @SerializedName("currency")
    @Expose
    public String currency;
    @SerializedName("sub_total")
    @Expose
    public Double subTotal;
    @SerializedName("shipping_cost")
    @Expose
    public Double shippingCost;
    @SerializedName("tax_amount")
    @Expose
    public Double taxAmount;
    @SerializedName("discount")
    @Expose
    public Double discount;
    /**
     * Not derived from sub total, shipping, tax and discount anywhere in this class; whoever
     * builds the order sets it with setGrandTotal so that it matches them.
     */
    @SerializedName("grand_total")
    @Expose
    public Double grandTotal;
    @SerializedName("promotion_code")
    @Expose
    public String promotionCode;
    /**
     * Holds the very list passed to setOrderItems, so later changes to that list also show up in
     * the order.
     */
    @SerializedName("order_items")
    @Expose
    public ArrayList<CartItemModel> orderItems;
    @SerializedName("order_payment")
    @Expose
    public Payment orderPayment;
    @SerializedName("payment_status")
    @Expose
    public String paymentStatus;

    public Integer getId() {
        return id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setSubTotal(Double subTotal) {
        this.subTotal = subTotal;
    }

    public void setShippingCost(Double shippingCost) {
        this.shippingCost = shippingCost;
    }

    public void setTaxAmount(Double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Double getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(Double grandTotal) {
        this.grandTotal = grandTotal;
    }

    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
    }

    public void setOrderItems(ArrayList<CartItemModel> orderItems) {
        this.orderItems = orderItems;
    }

    public void setOrderPayment(Payment orderPayment) {
        this.orderPayment = orderPayment;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }
}
