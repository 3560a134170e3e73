/*
 * Gson model for the homepage response: a success flag, lists of units, categories, featured
 * products and top-selling products, and a settings object. Each field maps to the snake_case JSON
 * key named in its @SerializedName. A key missing from the JSON leaves its field at its null
 * initial value, so callers must null-check the lists before use. The getters and setters hand out
 * and store the references as they are.
 */
package com.bribelia.groceryapp.model.home;

import com.bribelia.groceryapp.model.category.Category;
import com.bribelia.groceryapp.model.product.Product;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable lets it travel in an Intent or Bundle, but that works only if Unit, Category,
 * Product and Settings are also Serializable.
 */
public class HomepageResponse implements Serializable {
    /**
     * This is a Boolean, not a boolean, so a missing success key stays null rather than false, and
     * unboxing it directly would throw.
     */
    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("unit_lists")
    @Expose
    public ArrayList<Unit> unitLists = null;
    @SerializedName("category_lists")
    @Expose
    public ArrayList<Category> categoryLists = null;
    @SerializedName("featured_products")
    @Expose
    public ArrayList<Product> featuredProducts = null;
    @SerializedName("top_selling_products")
    @Expose
    public ArrayList<Product> topSellingProducts = null;
    @SerializedName("setting")
    @Expose
    public Settings setting = null;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public ArrayList<Unit> getUnitModelLists() {
        return unitLists;
    }

    public void setUnitModelLists(ArrayList<Unit> unitLists) {
        this.unitLists = unitLists;
    }

    public ArrayList<Category> getCategoryLists() {
        return categoryLists;
    }

    public void setCategoryLists(ArrayList<Category> categoryLists) {
        this.categoryLists = categoryLists;
    }

    public ArrayList<Product> getFeaturedProducts() {
        return featuredProducts;
    }

    public void setFeaturedProducts(ArrayList<Product> featuredProducts) {
        this.featuredProducts = featuredProducts;
    }

    public ArrayList<Product> getTopSellingProducts() {
        return topSellingProducts;
    }

    public void setTopSellingProducts(ArrayList<Product> topSellingProducts) {
        this.topSellingProducts = topSellingProducts;
    }

    public Settings getSetting() {
        return setting;
    }

    public void setSetting(Settings setting) {
        this.setting = setting;
    }
}
