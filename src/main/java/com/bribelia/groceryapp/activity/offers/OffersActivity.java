/*
 * Shows promotion offers in a vertical list, loading them from the server in pages of 15 as the
 * user drags to the end. promotionArrayList is the single list shared with OffersAdapter. getLists
 * appends each page to it and redraws the adapter. Before each request the scroll listener moves
 * offset to the list size, and it stops asking once the list holds the total the server reported.
 * An empty result shows the "no order found" text, and a failed call shows an error dialog; an
 * Unauthenticated failure also offers to log out and open login. The lifecycle overrides only log.
 */
package com.bribelia.groceryapp.activity.offers;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribelia.groceryapp.R;
import com.bribelia.groceryapp.activity.login.LoginActivity;
import com.bribelia.groceryapp.api.RestApiCall;
import com.bribelia.groceryapp.api.RestApiService;
import com.bribelia.groceryapp.base.BaseActivity;
import com.bribelia.groceryapp.model.promotion.ListPromotionResponse;
import com.bribelia.groceryapp.model.promotion.Promotion;
import com.bribelia.groceryapp.utility.PaperDBLocalStroage;

import java.util.ArrayList;

public class OffersActivity extends BaseActivity {

    /**
     * This object is handed to the adapter and handed back through refreshList, so items appended
     * here are what the adapter counts and binds.
     */
    private ArrayList<Promotion> promotionArrayList;
    RecyclerView rvProduct;
    OffersAdapter offersAdapter;

    TextView tvNoOrderFound;
    /**
     * The start index sent with the next request: 0 for the first page, then the number of items
     * already loaded.
     */
    private int offset = 0;
    /**
     * The page size sent with every request.
     */
    private int limit = 15;
    /**
     * The item count the server reported. It stays 0 until the first success, so size < total is
     * false before then and scrolling cannot request a page early.
     */
    private int total = 0;
    String fromActivity;
    //Pagination variable
    private int currentItems, totalItems, scrollOutItems;
    /**
     * Set when a touch drag starts and cleared when the end is reached, so one drag asks for at
     * most one page.
     */
    private Boolean isScrolling = false;

    String currency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers_list_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Offers");
        toolbar.setTitleTextColor(Color.WHITE);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        changeStatusBarColor(R.color.themeColor);

        fromActivity = getIntent().getStringExtra("from_activity");

        promotionArrayList = new ArrayList<>();
        rvProduct = findViewById(R.id.rv_product);
        tvNoOrderFound = findViewById(R.id.tv_no_order_found);
        tvNoOrderFound.setVisibility(View.GONE);
        offersAdapter = new OffersAdapter(OffersActivity.this, promotionArrayList);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(OffersActivity.this, LinearLayoutManager.VERTICAL, false);
        rvProduct.setLayoutManager(layoutManager);
        rvProduct.setItemAnimator(new DefaultItemAnimator());
        rvProduct.setAdapter(offersAdapter);
        rvProduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The AbsListView constant has the value 1, the same value RecyclerView uses for
                // its dragging state, so this matches a finger drag.
                if(newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                currentItems = layoutManager.getChildCount();
                scrollOutItems = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
                totalItems = layoutManager.getItemCount();

                // The end is reached when the visible rows plus the first visible position equal
                // the item count. For example, 6 visible rows starting at position 9 out of 15
                // items gives 6 + 9 = 15, so the next page is requested.
                if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
                    isScrolling  = false;
                    // The next page starts after the items loaded so far: 0, 15, 30. A page that
                    // failed to load is asked for again on the next drag.
                    offset = promotionArrayList.size();
                    // With total 40, sizes 15 and 30 request pages at offsets 15 and 30, and size
                    // 40 stops further requests.
                    if(total!=promotionArrayList.size() && promotionArrayList.size()<total) {
                        getLists();
                    }
                }
            }
        });
        // The first page loads at offset 0 as soon as the screen is created.
        getLists();
    }

    public void getLists() {
        // On the scroll path isScrolling was already cleared, so after an offline alert the user
        // must drag again to retry.
        if (!isNetworkAvailable()) {
            showAlertDialogFragment(getString(R.string.information), getString(R.string.no_internet_connection));
            return;
        }
        showWaitDialog("Getting Orders...");

        final RestApiService authApiService = new RestApiService(this);
        authApiService.getOffers(offset, limit, new RestApiCall() {

            @Override
            public <T> void success(String title, String message, T response) {
                closeWaitDialog();
                ListPromotionResponse apiResponse = (ListPromotionResponse) response;
                if (apiResponse.getSuccess()) {
                    // Append each loaded page to the items already shown
                    if (apiResponse.getData() != null) {
                        promotionArrayList.addAll(apiResponse.getData());
                    }
                    // Total is taken again from every successful page, so the stopping point
                    // follows the server's latest count.
                    total = apiResponse.getTotal();
                    // The empty-state text appears only when nothing has loaded at all, including
                    // earlier pages.
                    if (promotionArrayList != null && promotionArrayList.size() > 0) {
                        // refreshList gets back the same list the adapter already holds, so every
                        // row, including those from earlier pages, is redrawn.
                        offersAdapter.refreshList(promotionArrayList);
                        offersAdapter.notifyDataSetChanged();
                        tvNoOrderFound.setVisibility(View.GONE);
                    } else {
                        tvNoOrderFound.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A response whose success flag is false is logged and answered with the
                    // generic server error, not the server's message.
                    Log.e("Get Result", " failed: " + apiResponse.getSuccess());
                    showAlertDialogFragment(getString(R.string.information), getString(R.string.unknown_server_error));
                }
            }

            @Override
            public void fail(String title, String message) {
                closeWaitDialog();
                // The generic error dialog is shown on every failure, before the message-specific
                // dialog below.
                showAlertDialogFragment(getString(R.string.information), getString(R.string.unknown_server_error));
                // The message is compared with the Unauthenticated string resource, ignoring case.
                if (message.equalsIgnoreCase(getString(R.string.Unauthenticated))) {
                    showOkCancelDialogFragment(getString(R.string.information), getString(R.string.Unauthenticated) + ", Something went wrong please login again...",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Confirming logs out through PaperDBLocalStroage and then
                                    // opens LoginActivity, while this activity stays on the back
                                    // stack.
                                    PaperDBLocalStroage.logoutUser();
                                    startActivity(new Intent(OffersActivity.this, LoginActivity.class));
                                }
                            });
                } else {
                    Log.e("ELSE Got message", ":" + message);
                    showAlertDialogFragment(getString(R.string.information), message);
                }
            }
        });


    }



    /**
     * Each lifecycle override calls super first and then logs under the "lifecycle" tag.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.d("lifecycle", "onStart invoked");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("lifecycle", "onResume invoked");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("lifecycle", "onPause invoked");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("lifecycle", "onStop invoked");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("lifecycle", "onRestart invoked");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("lifecycle", "onDestroy invoked");
    }
}
