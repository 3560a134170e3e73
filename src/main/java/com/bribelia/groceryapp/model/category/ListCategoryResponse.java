/*
 * Gson reads the success flag and the data list of Category here; either one is null when the
 * reply leaves it out, so callers check both before using the list.
 */
package com.bribelia.groceryapp.model.category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of the category list reply.
 */
public class ListCategoryResponse {
    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("data")
    @Expose
    public ArrayList<Category> data;

    public Boolean getSuccess() {
        return success;
    }

    public ArrayList<Category> getData() {
        return data;
    }
}
