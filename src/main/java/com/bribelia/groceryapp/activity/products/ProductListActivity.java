package com.bribelia.groceryapp.activity.products;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribelia.groceryapp.R;
import com.bribelia.groceryapp.activity.shoppingcart.ShoppingCartActivity;
import com.bribelia.groceryapp.api.RestApiCall;
import com.bribelia.groceryapp.api.RestApiService;
import com.bribelia.groceryapp.base.BaseActivity;
import com.bribelia.groceryapp.model.product.ListProductResponse;
import com.bribelia.groceryapp.model.product.Product;
import com.bribelia.groceryapp.utility.GlobalCoreData;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;

/**
 * Paged two-column product list. The PRODUCT_LIST_TYPE extra picks which endpoint supplies the
 * pages.
 */
public class ProductListActivity extends BaseActivity {

    RecyclerView rvProduct;
    ShimmerFrameLayout sflProduct;

    ProductListsAdapter productListsAdapter;
    private ArrayList<Product> productArrayList;

    /**
     * offset is set to the loaded count each time the bottom is reached: 0, 15, 30. total is the
     * server's product count taken from the last non-empty page.
     */
    private int offset = 0, limit = 15, total = 0;
    /**
     * Set when the user starts a touch drag and cleared when the bottom is reached. So each drag
     * leads to at most one page request.
     */
    private Boolean isScrolling = false;
    private int currentItems, totalItems, scrollOutItems;


    private String productListType;
    private String productType;
    private String categoryId;

    private RelativeLayout rlCartCounter;
    private TextView tvCartItemCounter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list_view);


        productArrayList = new ArrayList<>();

        Intent intent = getIntent();

        // Must be non-null, because apiCall calls equalsIgnoreCase on it. CATEGORY_ID is only used
        // for the "CATEGORY" type.
        productListType = intent.getStringExtra("PRODUCT_LIST_TYPE");
        productType = intent.getStringExtra("PRODUCT_TYPE");
        categoryId = intent.getStringExtra("CATEGORY_ID");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(productType);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        changeStatusBarColor(R.color.themeColor);

        sflProduct = findViewById(R.id.sfl_product);

        rvProduct = findViewById(R.id.rv_product);
        productListsAdapter = new ProductListsAdapter(this,productArrayList);

        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(this);
        rvProduct.setLayoutManager(mLayoutManager2);
        rvProduct.setItemAnimator(new DefaultItemAnimator());
        rvProduct.setAdapter(productListsAdapter);

        // This grid replaces the linear manager set just above. The scroll listener reads
        // positions from this one.
        final GridLayoutManager manager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        rvProduct.setLayoutManager(manager);
        rvProduct.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // AbsListView.SCROLL_STATE_TOUCH_SCROLL has the same value as
                // RecyclerView.SCROLL_STATE_DRAGGING, so this matches a user drag.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                currentItems = manager.getChildCount();
                scrollOutItems = manager.findFirstVisibleItemPosition();
                totalItems = manager.getItemCount();

                // The bottom is reached when visible children plus the first visible position
                // equal the item count. For example, 4 children from position 11 of 15 items.
                if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
                    isScrolling = false;
                    // The next page starts after the products loaded so far, so a page that failed
                    // to load is asked for again.
                    offset = productArrayList.size();
                    // Requests more only while fewer products are held than the server total.
                    // total is 0 until the first non-empty page, so nothing fires before that.
                    if (total != productArrayList.size() && productArrayList.size() < total) {
                        apiCall();
                    }
                }
            }
        });

        setCartCounter();
        // Loads the first page at offset 0. The cart badge is set up first so it is ready even if
        // the request fails.
        apiCall();
    }

    /**
     * Any other list type makes no request, and the shimmer placeholder stays on screen.
     */
    public void apiCall(){

        if(productListType.equalsIgnoreCase("CATEGORY")){

            productListByApiCall(categoryId);

        }else if(productListType.equalsIgnoreCase("FEATURED")){

            featuredProductListByApiCall();

        }else if(productListType.equalsIgnoreCase("TOP_SELLING")) {

            topSellingsProductListByApiCall();
        }
    }

    public void setCartCounter(){

        rlCartCounter = findViewById(R.id.rl_cart_counter);
        tvCartItemCounter = findViewById(R.id.tv_cart_item_counter);

        int total_cart_item = GlobalCoreData.getTotalCartItem();

        if(total_cart_item > 0){
            tvCartItemCounter.setText(String.valueOf(total_cart_item));
        }else{

            rlCartCounter.setVisibility(View.GONE);
        }

        rlCartCounter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(ProductListActivity.this,ShoppingCartActivity.class));
            }
        });
    }


    /**
     * Fetches one page of a category using the current offset and limit. Without a network, it
     * shows the alert and returns before any request is made.
     */
    public void productListByApiCall(String category_id) {

        // Check for Internet Connection available or not. If Connection not available than show alert dialog.
        if (!isNetworkAvailable()) {

            // Show Error Message
            showAlertDialogFragment(getString(R.string.information), getString(R.string.no_internet_connection));
            return;
        }

        // Create a RestApiService object to make the api call
        RestApiService authApiService = new RestApiService(this);

        // Execute api call with RestApiCall callback implementation.
        authApiService.getProductList(category_id, offset, limit, new RestApiCall() {
            @Override
            public <T> void success(String title, String message, T response) {
                // Hide Wait Dialog
                closeWaitDialog();

                // The cast relies on RestApiService handing back a ListProductResponse for this
                // call.
                ListProductResponse apiResponse = (ListProductResponse) response;
                setDataToAdapter(apiResponse);

            }

            @Override
            public void fail(String title, String message) {
                // Hide Wait Dialog
                closeWaitDialog();

                // Show Error Message
                showAlertDialogFragment(getString(R.string.information), getString(R.string.unknown_server_error));
            }
        });
    }

    /**
     * Same flow as productListByApiCall, but for featured products, with no category.
     */
    public void featuredProductListByApiCall() {

        // Check for Internet Connection available or not. If Connection not available than show alert dialog.
        if (!isNetworkAvailable()) {

            // Show Error Message
            showAlertDialogFragment(getString(R.string.information), getString(R.string.no_internet_connection));
            return;
        }

        // Create a RestApiService object to make the api call
        RestApiService authApiService = new RestApiService(this);

        // Execute api call with RestApiCall callback implementation.
        authApiService.getfeaturedProductList(offset, limit, new RestApiCall() {
            @Override
            public <T> void success(String title, String message, T response) {
                // Hide Wait Dialog
                closeWaitDialog();

                ListProductResponse apiResponse = (ListProductResponse) response;
                setDataToAdapter(apiResponse);

            }

            @Override
            public void fail(String title, String message) {
                // Hide Wait Dialog
                closeWaitDialog();

                // Show Error Message
                showAlertDialogFragment(getString(R.string.information), getString(R.string.unknown_server_error));
            }
        });
    }

    /**
     * Same flow as productListByApiCall, but for top-selling products.
     */
    public void topSellingsProductListByApiCall() {

        // Check for Internet Connection available or not. If Connection not available than show alert dialog.
        if (!isNetworkAvailable()) {

            // Show Error Message
            showAlertDialogFragment(getString(R.string.information), getString(R.string.no_internet_connection));
            return;
        }

        // Create a RestApiService object to make the api call
        RestApiService authApiService = new RestApiService(this);

        // Execute api call with RestApiCall callback implementation.
        authApiService.getBestSellingsProductList(offset, limit, new RestApiCall() {
            @Override
            public <T> void success(String title, String message, T response) {
                // Hide Wait Dialog
                closeWaitDialog();

                ListProductResponse apiResponse = (ListProductResponse) response;
                setDataToAdapter(apiResponse);

            }

            @Override
            public void fail(String title, String message) {
                // Hide Wait Dialog
                closeWaitDialog();

                // Show Error Message
                showAlertDialogFragment(getString(R.string.information), getString(R.string.unknown_server_error));
            }
        });
    }

    /**
     * Appends one page of results. A null or empty page hides the shimmer but leaves the list as
     * it was and total unchanged.
     */
    public void setDataToAdapter(ListProductResponse apiResponse){

        if (apiResponse.getSuccess()) {

            if(apiResponse.getData() !=null && apiResponse.getData().size() > 0){
            sflProduct.setVisibility(View.GONE);
            rvProduct.setVisibility(View.VISIBLE);

                // total is refreshed from every non-empty page, so the paging limit follows the
                // server's latest count.
                total = apiResponse.getTotal();
                ArrayList<Product> currentFetchLists = apiResponse.getData();
                // Appends rather than replaces, so earlier pages stay. The adapter was built with
                // this same list object.
                productArrayList.addAll(currentFetchLists);

                productListsAdapter.refreshList(productArrayList);
                productListsAdapter.notifyDataSetChanged();

            }else{
                Log.e("No Data ","Found");
                sflProduct.setVisibility(View.GONE);
            }


        } else {

            // A response that is not successful shows the generic server error. Nothing is
            // appended, so the next drag asks for the same page again.
            Log.e("Get Result", " failed: " + apiResponse.getSuccess());
            // Show Error Message
            showAlertDialogFragment(getString(R.string.information), getString(R.string.unknown_server_error));
        }
    }
}
