/*
 * Gson reads the server's order record into this model: the order's id, number and status, its
 * currency, five amounts, the payment and the lines. Every amount is a boxed Double, so any amount
 * the reply leaves out is null rather than 0. Readers must check each one before formatting it.
 * Serializable, together with the Serializable Payment and OrderItem types, lets a whole order be
 * passed on as one object.
 */
package com.bribelia.groceryapp.model.order;

import com.bribelia.groceryapp.model.Payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model of a placed order as the server keeps it. discount is null when none was given.
 */
public class GetOrderModel implements Serializable {
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("order_number")
    @Expose
    public String orderNumber;
    @SerializedName("order_status")
    @Expose
    public String orderStatus;
    /**
     * Kept as the server's text; nothing here parses it into a date.
     */
    @SerializedName("placed_date")
    @Expose
    public String placedDate;
    @SerializedName("currency")
    @Expose
    public String currency;
    @SerializedName("sub_total")
    @Expose
    public Double subTotal;
    /**
     * The JSON key is shipping_cost, though the field and its getter are named shoppingCost.
     */
    @SerializedName("shipping_cost")
    @Expose
    public Double shoppingCost;
    @SerializedName("discount")
    @Expose
    public Double discount;
    @SerializedName("tax_amount")
    @Expose
    public Double taxAmount;
    @SerializedName("grand_total")
    @Expose
    public Double grandTotal;
    /**
     * Payment is also Serializable, which the whole order needs in order to be serialized.
     */
    @SerializedName("order_payment")
    @Expose
    public Payment orderPayment;
    @SerializedName("order_items")
    @Expose
    public ArrayList<OrderItem> orderItems;

    public Integer getId() {
        return id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPlacedDate() {
        return placedDate;
    }

    public String getCurrency() {
        return currency;
    }

    public Double getSubTotal() {
        return subTotal;
    }

    public Double getShoppingCost() {
        return shoppingCost;
    }

    public Double getDiscount() {
        return discount;
    }

    public Double getTaxAmount() {
        return taxAmount;
    }

    public Double getGrandTotal() {
        return grandTotal;
    }

    public Payment getOrderPayment() {
        return orderPayment;
    }

    public ArrayList<OrderItem> getOrderItems() {
        return orderItems;
    }
}
