package com.bribelia.groceryapp.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the reply to placing or updating an order.
 */
public class OrderPlaceResponseModel {
    @SerializedName("data")
    @Expose
    public OrderPlaceModel data;

    public OrderPlaceModel getData() {
        return data;
    }
}
