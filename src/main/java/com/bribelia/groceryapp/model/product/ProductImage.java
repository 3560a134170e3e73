/*
 * Gson maps the image_path key to imagePath; Serializable, so a Product holding a list of these
 * can itself be serialized.
 */
package com.bribelia.groceryapp.model.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One extra image of a product.
 */
public class ProductImage implements Serializable {
    @SerializedName("image_path")
    @Expose
    public String imagePath;

    public String getImagePath() {
        return imagePath;
    }
}
