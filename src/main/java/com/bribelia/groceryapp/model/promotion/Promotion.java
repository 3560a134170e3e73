/*
 * Gson model of one promotion code with its kind, amount and end date, given out only through
 * getters. endDate stays the server's text and is not parsed here, and the boxed amount is null
 * when the reply has no amount key.
 */
package com.bribelia.groceryapp.model.promotion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A promotion code. type is "Percent" or "Amount"; stored by Paper under PROMOTION_INFO once applied.
 */
public class Promotion implements Serializable {
    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("amount")
    @Expose
    public Double amount;
    @SerializedName("end_date")
    @Expose
    public String endDate;

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public Double getAmount() {
        return amount;
    }

    public String getEndDate() {
        return endDate;
    }
}
