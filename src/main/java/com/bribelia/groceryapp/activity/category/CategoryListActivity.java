/*
 * Shows all product categories in a two-column grid, with a back arrow in the toolbar and a cart
 * badge. onCreate builds the adapter over an empty list, so the grid starts empty behind a shimmer
 * placeholder. It then sets up the cart badge and requests the categories. When the request
 * succeeds, the received list replaces the field and is handed to the adapter, and the shimmer is
 * hidden whether the list is empty or not. When the network is missing, the response is flagged
 * unsuccessful or the call fails, an alert is shown and the shimmer stays.
 */
package com.bribelia.groceryapp.activity.category;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribelia.groceryapp.R;
import com.bribelia.groceryapp.activity.shoppingcart.ShoppingCartActivity;
import com.bribelia.groceryapp.adapter.CategoryListsAdapter;
import com.bribelia.groceryapp.api.RestApiCall;
import com.bribelia.groceryapp.api.RestApiService;
import com.bribelia.groceryapp.base.BaseActivity;
import com.bribelia.groceryapp.model.category.Category;
import com.bribelia.groceryapp.model.category.ListCategoryResponse;
import com.bribelia.groceryapp.utility.GlobalCoreData;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;

public class CategoryListActivity extends BaseActivity {

    ShimmerFrameLayout sflCategory;
    RecyclerView rvCategoryList;
    /**
     * Starts empty for the adapter and is later replaced, not filled, by the list from a
     * successful response.
     */
    private ArrayList<Category> categoryArrayList;
    private TextView tvCartItemCounter;
    private RelativeLayout rlCartCounter;
    CategoryListsAdapter categoryListsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list_view);
        categoryArrayList =  new ArrayList<>();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Categories");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        changeStatusBarColor(R.color.themeColor);
        sflCategory = findViewById(R.id.sfl_category);
        rvCategoryList = findViewById(R.id.rv_category_list);
        // HomeFragment builds the same adapter class with "HOME" here; apart from the context and
        // the list, this tag is the only argument that differs between the two screens.
        categoryListsAdapter = new CategoryListsAdapter(CategoryListActivity.this, "CATEGORY_ACTIVITY", categoryArrayList);
        rvCategoryList.setItemAnimator(new DefaultItemAnimator());
        rvCategoryList.setAdapter(categoryListsAdapter);
        // Two columns, vertical scrolling, not reversed.
        GridLayoutManager mLayoutManager = new GridLayoutManager(CategoryListActivity.this, 2, GridLayoutManager.VERTICAL, false);
        rvCategoryList.setLayoutManager(mLayoutManager);
        // The badge is set up before the request, so it appears even when the network check below
        // returns early.
        setCartCounter();
        categoryListByApiCall();
    }

    public void setCartCounter(){
        // This method looks up its own views, so it does not rely on onCreate having bound them.
        rlCartCounter= findViewById(R.id.rl_cart_counter);
        tvCartItemCounter = findViewById(R.id.tv_cart_item_counter);
        // Example: with 3 items in the cart the badge reads "3"; with 0 the whole counter box is
        // set GONE, and a GONE view cannot receive the click set below.
        int total_cart_item = GlobalCoreData.getTotalCartItem();
        if(total_cart_item>0){
            tvCartItemCounter.setText(String.valueOf(total_cart_item));
        }else {
            rlCartCounter.setVisibility(View.GONE);
        }
        rlCartCounter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CategoryListActivity.this, ShoppingCartActivity.class));
            }
        });
    }

    public void categoryListByApiCall() {
        // With no network nothing is requested and the shimmer placeholder stays on screen.
        if (!isNetworkAvailable()) {
            showAlertDialogFragment(getString(R.string.information), getString(R.string.no_internet_connection));
            return;
        }
        RestApiService authApiService = new RestApiService(CategoryListActivity.this);
        authApiService.category_list(new RestApiCall() {
            @Override
            public <T> void success(String title, String message, T response) {
                // The wait dialog is closed in both callbacks before the result is inspected.
                closeWaitDialog();
                ListCategoryResponse apiResponse = (ListCategoryResponse) response;
                if (apiResponse.getSuccess()) {
                    // The field now points to the response's list rather than the one the adapter
                    // was built with, so the adapter gets it through refreshList.
                    categoryArrayList = apiResponse.getData();
                    if(categoryArrayList.size()>0) {
                        sflCategory.setVisibility(View.GONE);
                        rvCategoryList.setVisibility(View.VISIBLE);
                        categoryListsAdapter.refreshList(categoryArrayList);
                        categoryListsAdapter.notifyDataSetChanged();
                    }else{
                        sflCategory.setVisibility(View.GONE);
                    }
                } else {
                    // A response flagged unsuccessful is logged and then reported with the same
                    // alert as a failed call.
                    Log.e("Get Result", " failed: " + apiResponse.getSuccess());
                    showAlertDialogFragment(getString(R.string.information), getString(R.string.unknown_server_error));
                }
            }

            @Override
            public void fail(String title, String message) {
                closeWaitDialog();
                showAlertDialogFragment(getString(R.string.information), getString(R.string.unknown_server_error));
            }
        });
    }

}
