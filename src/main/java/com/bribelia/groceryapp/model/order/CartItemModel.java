/*
 * Plain data holder with a getter and a setter for every field. Nothing here computes total from
 * price and quantity, so code that changes quantity must also set total. Serializable lets Paper
 * write the whole line, and the Gson names give the keys used when it is sent. quantity is a
 * primitive int, so a missing value becomes 0, while price, total and netUnit are boxed and stay
 * null.
 */
package com.bribelia.groceryapp.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One cart line, stored by Paper under SHOPPING_CART and sent with the order.
 */
public class CartItemModel implements Serializable {
    @SerializedName("unique_id")
    @Expose
    public String uniqueId;
    @SerializedName("product_id")
    @Expose
    public Integer productId;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("price")
    @Expose
    public Double price;
    /**
     * Being a primitive, a stored line without a quantity reads back as 0, never null.
     */
    @SerializedName("quantity")
    @Expose
    public int quantity;
    /**
     * Not derived from price and quantity: for a price of 2.50 and a quantity of 3, the setter
     * must be given 7.50 for the line to agree.
     */
    @SerializedName("total")
    @Expose
    public Double total;
    @SerializedName("logo")
    @Expose
    public String logo;
    /**
     * Read together with unitShort, for example 0.5 with "kg".
     */
    @SerializedName("net_unit")
    @Expose
    public Double netUnit;
    @SerializedName("unit_short")
    @Expose
    public String unitShort;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public Double getNetUnit() {
        return netUnit;
    }

    public void setNetUnit(Double netUnit) {
        this.netUnit = netUnit;
    }

    public String getUnitShort() {
        return unitShort;
    }

    public void setUnitShort(String unitShort) {
        this.unitShort = unitShort;
    }
}
