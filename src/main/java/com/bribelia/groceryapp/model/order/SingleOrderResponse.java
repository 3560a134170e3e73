/*
 * Wraps one order, as a GetOrderModel under data, with a success flag; both are boxed and stay
 * null when the reply lacks their key.
 */
package com.bribelia.groceryapp.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the reply for one order.
 */
public class SingleOrderResponse {
    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("data")
    @Expose
    public GetOrderModel data;

    public Boolean getSuccess() {
        return success;
    }

    public GetOrderModel getData() {
        return data;
    }
}
