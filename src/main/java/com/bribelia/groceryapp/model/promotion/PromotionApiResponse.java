/*
 * Wraps the lookup of one promotion code: a success flag plus the Promotion under data, each null
 * when the reply omits its key.
 */
package com.bribelia.groceryapp.model.promotion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the reply for one promotion code.
 */
public class PromotionApiResponse {
    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("data")
    @Expose
    public Promotion data;

    public Boolean getSuccess() {
        return success;
    }

    public Promotion getData() {
        return data;
    }
}
