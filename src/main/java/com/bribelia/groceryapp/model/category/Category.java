package com.bribelia.groceryapp.model.category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One product category. The id is read as text, so it can go straight into an Intent and a path.
 */
public class Category implements Serializable {
    @SerializedName("id")
    @Expose
    public String categoryId;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("logo")
    @Expose
    public String logo;

    public String getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
