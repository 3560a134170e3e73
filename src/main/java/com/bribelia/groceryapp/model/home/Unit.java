package com.bribelia.groceryapp.model.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A unit of measure, such as "kg", that a product's net unit is counted in.
 */
public class Unit implements Serializable {
    @SerializedName("unit_short")
    @Expose
    public String unitShort;

    public String getUnitShort() {
        return unitShort;
    }
}
