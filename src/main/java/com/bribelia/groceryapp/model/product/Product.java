/*
 * Gson model of a product as the server sends it, read only through its getters; boxed fields stay
 * null when their key is missing. Java serialization of a product succeeds only if its Unit and
 * every ProductImage serialize too.
 */
package com.bribelia.groceryapp.model.product;

import com.bribelia.groceryapp.model.home.Unit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model of a product. discount_type is "Percent" or "Amount"; images holds the extra images.
 */
public class Product implements Serializable {
    @SerializedName("id")
    @Expose
    public Integer id;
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
     * Read together with discountType; no discounted price is worked out in this class, so each
     * caller derives it from price.
     */
    @SerializedName("discount_amount")
    @Expose
    public Double discountAmount;
    @SerializedName("discount_type")
    @Expose
    public String discountType;
    @SerializedName("net_unit")
    @Expose
    public Double netUnit;
    @SerializedName("unit")
    @Expose
    public Unit unit;
    /**
     * The single main image path, kept apart from the images list, which is null when the reply
     * has no images key.
     */
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("images")
    @Expose
    public ArrayList<ProductImage> images;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Double getPrice() {
        return price;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public String getDiscountType() {
        return discountType;
    }

    public Double getNetUnit() {
        return netUnit;
    }

    public Unit getUnit() {
        return unit;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<ProductImage> getImages() {
        return images;
    }
}
