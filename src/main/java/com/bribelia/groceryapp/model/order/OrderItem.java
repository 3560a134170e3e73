/*
 * Gson fills the product, quantity and line total for each ordered line. Unlike the int in
 * CartItemModel, quantity here is a boxed Integer, so a missing value reads as null rather than 0.
 */
package com.bribelia.groceryapp.model.order;

import com.bribelia.groceryapp.model.product.Product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One line of a placed order.
 */
public class OrderItem implements Serializable {
    @SerializedName("product")
    @Expose
    public Product product;
    @SerializedName("quantity")
    @Expose
    public Integer quantity;
    @SerializedName("total")
    @Expose
    public Double total;

    public Product getProduct() {
        return product;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Double getTotal() {
        return total;
    }
}
