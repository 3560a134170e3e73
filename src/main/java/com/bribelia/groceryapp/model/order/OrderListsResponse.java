package com.bribelia.groceryapp.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of a page of the customer's orders; total counts all of them.
 */
public class OrderListsResponse {
    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("data")
    @Expose
    public ArrayList<GetOrderModel> data;
    @SerializedName("total")
    @Expose
    public Integer total;

    public Boolean getSuccess() {
        return success;
    }

    public ArrayList<GetOrderModel> getData() {
        return data;
    }

    public Integer getTotal() {
        return total;
    }
}
