/*
 * Gson model with a success flag, one page of Promotion items under data, and total; a pager can
 * stop asking for pages once the items loaded so far reach total. Each field is null when its key
 * is missing.
 */
package com.bribelia.groceryapp.model.promotion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of a page of promotions; total counts all of them.
 */
public class ListPromotionResponse {
    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("data")
    @Expose
    public ArrayList<Promotion> data;
    @SerializedName("total")
    @Expose
    public Integer total;

    public Boolean getSuccess() {
        return success;
    }

    public ArrayList<Promotion> getData() {
        return data;
    }

    public Integer getTotal() {
        return total;
    }
}
