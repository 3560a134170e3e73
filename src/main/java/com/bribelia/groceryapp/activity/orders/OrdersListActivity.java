/*
 * Lists the user's orders page by page. onCreate sets up the list and its adapter and fetches the
 * first page. A scroll listener calls getOrders for the next page when the last row comes into
 * view after a touch scroll, and stops once the loaded count reaches the server's total. The
 * listener and getOrders share offset, limit and total: offset sets where the next page starts,
 * each page is appended to orderModelArrayList, and total is updated from each response. Back,
 * from either the toolbar or the key, always starts MainActivity.
 */
package com.bribelia.groceryapp.activity.orders;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribelia.groceryapp.R;
import com.bribelia.groceryapp.activity.home.MainActivity;
import com.bribelia.groceryapp.activity.login.LoginActivity;
import com.bribelia.groceryapp.api.RestApiCall;
import com.bribelia.groceryapp.api.RestApiService;
import com.bribelia.groceryapp.base.BaseActivity;
import com.bribelia.groceryapp.model.order.GetOrderModel;
import com.bribelia.groceryapp.model.order.OrderListsResponse;
import com.bribelia.groceryapp.utility.PaperDBLocalStroage;

import java.util.ArrayList;

public class OrdersListActivity extends BaseActivity {
    private ArrayList<GetOrderModel> orderModelArrayList;
    OrdersListsAdapter ordersListsAdapter;
    RecyclerView rvProduct;
    TextView tvNoOrderFound;
    String currency;
    /**
     * offset is set to the loaded count each time the end of the list is reached. total is the
     * server's count of all orders and decides when requests stop.
     */
    private int offset = 0;
    /**
     * Page size sent with every request.
     */
    private int limit = 15;
    private int total = 0;
    /**
     * Set by a finger drag and cleared when a page is requested. This keeps onScrolled calls
     * caused by layout changes, rather than a touch, from requesting a page on their own.
     */
    private Boolean isScrolling = false;
    /**
     * Refreshed on every onScrolled call: the number of visible rows, the first visible position
     * and the adapter's item count.
     */
    private int currentItems, totalItems, scrollOutItems;
    String fromActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders_list_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("My Orders");
        toolbar.setTitleTextColor(Color.WHITE);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressLogic();
            }
        });
        changeStatusBarColor(R.color.themeColor);

        fromActivity = getIntent().getStringExtra("from_activity");
        orderModelArrayList = new ArrayList<>();

        rvProduct = findViewById(R.id.rv_product);
        tvNoOrderFound = findViewById(R.id.tv_no_order_found);
        tvNoOrderFound.setVisibility(View.GONE);
        // The adapter receives the same list object that getOrders appends to.
        ordersListsAdapter = new OrdersListsAdapter(this,orderModelArrayList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        rvProduct.setLayoutManager(layoutManager);
        rvProduct.setItemAnimator(new DefaultItemAnimator());
        rvProduct.setAdapter(ordersListsAdapter);

        // Loads the next page once the user scrolls to the end of the list
        rvProduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Uses the AbsListView constant, which has the same value (1) as RecyclerView's
                // dragging state.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                currentItems = layoutManager.getChildCount();
                scrollOutItems = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
                totalItems = layoutManager.getItemCount();

                // The end of the list is reached when the visible rows plus the first visible
                // position equal the item count. For example, 6 visible rows starting at position
                // 9 with 15 items loaded gives 6 + 9 = 15.
                if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
                    isScrolling = false;
                    // offset is the count of orders loaded so far, so a page that failed to load
                    // is asked for again.
                    offset = orderModelArrayList.size();
                    // With 15 orders loaded and a total of 15, nothing is fetched. With 15 loaded
                    // and a total of 40, getOrders asks for 15 more starting at offset 15.
                    if (total == orderModelArrayList.size()) {
                        return;
                    }
                    if (orderModelArrayList.size() < total) {
                        getOrders();
                    }
                }
            }
        });

        // This first call runs with offset 0.
        getOrders();
    }

    /**
     * When offline it only shows an alert; offset and the list stay unchanged, so the next
     * end-of-list scroll tries the same page again.
     */
    public void getOrders(){
        if(!isNetworkAvailable()){
            showAlertDialogFragment(getString(R.string.information),
                    getString(R.string.no_internet_connection));
            return;
        }
        showWaitDialog("Getting Orders...");
        RestApiService authApiService = new RestApiService(this);
        // Each call builds a new service with this activity as its context.
        authApiService.getOrders(offset, limit, new RestApiCall() {
            @Override
            public <T> void success(String title, String message, T response) {
                closeWaitDialog();
                OrderListsResponse apiResponse = (OrderListsResponse) response;
                if (apiResponse.getSuccess()) {
                    // The returned page is appended to the orders already shown. total is
                    // re-read from every response.
                    if (apiResponse.getData() != null) {
                        orderModelArrayList.addAll(apiResponse.getData());
                    }
                    total = apiResponse.getTotal();
                    // The no-orders label shows only when nothing is loaded at all.
                    if (orderModelArrayList.size() > 0) {
                        ordersListsAdapter.refreshList(orderModelArrayList);
                        ordersListsAdapter.notifyDataSetChanged();
                        tvNoOrderFound.setVisibility(View.GONE);
                    } else {
                        tvNoOrderFound.setVisibility(View.VISIBLE);
                    }
                }else {
                    Log.e("Get Result", " failed: " + apiResponse.getSuccess());
                    showAlertDialogFragment(getString(R.string.information),
                            getString(R.string.unknown_server_error));
                }
            }

            @Override
            public void fail(String title, String message) {
                closeWaitDialog();
                // A failure first shows the generic server-error alert, then a second dialog
                // chosen by the message.
                showAlertDialogFragment(getString(R.string.information),
                        getString(R.string.unknown_server_error));
                // message must be non-null here. It is compared with the Unauthenticated string,
                // ignoring case.
                if (message.equalsIgnoreCase(getString(R.string.Unauthenticated))) {
                    showOkCancelDialogFragment(getString(R.string.information), getString(
                            R.string.Unauthenticated)+", Something went wrong please login again...",new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Confirming clears the stored user through PaperDBLocalStroage before
                            // opening the login screen.
                            PaperDBLocalStroage.logoutUser();
                            Intent intent = new Intent(OrdersListActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    Log.e("ELSE Got message",":"+message);
                    showAlertDialogFragment(getString(R.string.information), message);
                }
            }
        });
    }

    /**
     * Unlike the details screen, this always starts a new MainActivity and never finishes this
     * screen.
     */
    private void onBackPressLogic() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        onBackPressLogic();
    }

    /**
     * Each lifecycle override below only calls the superclass and then logs its own name under the
     * "lifecycle" tag.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.d("lifecycle","onStart invoked");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("lifecycle","onResume invoked");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("lifecycle","onPause invoked");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("lifecycle","onStop invoked");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("lifecycle","onRestart invoked");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("lifecycle","onDestroy invoked");
    }

}
