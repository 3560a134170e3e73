/*
 * Gson maps the success flag, the current page of products under data, and total; adding up the
 * page sizes fetched so far and comparing the sum with getTotal shows whether more pages remain.
 */
package com.bribelia.groceryapp.model.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of a page of products; total counts all of them.
 */
public class ListProductResponse {
    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("data")
    @Expose
    public ArrayList<Product> data;
    @SerializedName("total")
    @Expose
    public Integer total;

    public Boolean getSuccess() {
        return success;
    }

    public ArrayList<Product> getData() {
        return data;
    }

    public Integer getTotal() {
        return total;
    }
}
