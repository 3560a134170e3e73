/*
 * Shows one order fetched by its id. onCreate reads "order_id" and "from_activity" from the
 * intent, hides both order sections, binds an empty adapter to the product list and calls
 * orderDetailsApi. A successful response goes to setDataToUI, which fills the labels, formats each
 * amount as the currency followed by two decimals, reveals both sections and hands the items to
 * the adapter. A failed load leaves the sections hidden and shows an alert. The toolbar arrow and
 * the back key both go through onBackPressLogic, whose result depends on which screen opened this
 * one.
 */
package com.bribelia.groceryapp.activity.orders;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribelia.groceryapp.R;
import com.bribelia.groceryapp.api.RestApiCall;
import com.bribelia.groceryapp.api.RestApiService;
import com.bribelia.groceryapp.base.BaseActivity;
import com.bribelia.groceryapp.model.order.GetOrderModel;
import com.bribelia.groceryapp.model.order.OrderItem;
import com.bribelia.groceryapp.model.order.SingleOrderResponse;

import java.util.ArrayList;
import java.util.Locale;

public class OrderDetailsActivity extends BaseActivity {
    private TextView tvOrdertNumber, tvOrderStatus, tvPaymentMethod, tvDateInfo, tvSubTotal, tvShoppingCost,
            tvDiscount, tvTax, tvTotal;
    private LinearLayout llOrderInfo, llOrderDetails;
    /**
     * Starts as an empty model so the adapter has something to hold before the response arrives;
     * setDataToUI replaces it.
     */
    private GetOrderModel orderModel;
    RecyclerView rvProduct;
    private ArrayList<OrderItem> orderItems;
    OrderItemListsAdapter orderItemListsAdapter;
    Integer orderId;
    String fromActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Order Details");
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

        orderModel = new GetOrderModel();
        orderItems = new ArrayList<>();

        Intent intent = getIntent();
        // A missing extra gives 0, and that value is still sent to the server.
        orderId = intent.getIntExtra("order_id",0);
        // onBackPressLogic calls equalsIgnoreCase on this value, so it has to be non-null by the
        // time back is pressed.
        fromActivity = intent.getStringExtra("from_activity");

        llOrderInfo = findViewById(R.id.ll_order_info);
        llOrderDetails = findViewById(R.id.ll_order_details);

        // Both sections stay hidden until a successful response reaches setDataToUI, so a failed
        // load shows only the toolbar and the empty list.
        llOrderInfo.setVisibility(View.GONE);
        llOrderDetails.setVisibility(View.GONE);

        tvOrdertNumber = findViewById(R.id.tv_ordert_number);
        tvOrderStatus = findViewById(R.id.tv_order_status);
        tvPaymentMethod = findViewById(R.id.tv_payment_method);
        tvDateInfo = findViewById(R.id.tv_date_info);

        rvProduct = findViewById(R.id.rv_product);

        tvSubTotal = findViewById(R.id.tv_sub_total);
        tvShoppingCost = findViewById(R.id.tv_shopping_cost);
        tvDiscount = findViewById(R.id.tv_discount);
        tvTax = findViewById(R.id.tv_tax);
        tvTotal = findViewById(R.id.tv_total);

        // The adapter starts with the empty list and empty model; refreshList swaps in the loaded
        // ones later.
        orderItemListsAdapter = new OrderItemListsAdapter(this, orderModel, orderItems);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        rvProduct.setLayoutManager(layoutManager);
        rvProduct.setItemAnimator(new DefaultItemAnimator());
        rvProduct.setAdapter(orderItemListsAdapter);

        orderDetailsApi(orderId);
    }

    /**
     * Returns without calling the server when the device is offline. Otherwise it shows a wait
     * dialog, and both callbacks close that dialog before doing anything else.
     */
    public void orderDetailsApi(Integer order_id){
        if(!isNetworkAvailable()){
            showAlertDialogFragment(getString(R.string.information),
                    getString(R.string.no_internet_connection));
            return;
        }
        showWaitDialog("Loading category ...");
        RestApiService authApiService = new RestApiService(this);
        authApiService.getSingleOrder(order_id, new RestApiCall() {
            @Override
            public <T> void success(String title, String message, T response) {
                closeWaitDialog();
                SingleOrderResponse apiResponse = (SingleOrderResponse) response;
                // A response that arrives but reports no success gets the same generic
                // server-error alert as a transport failure.
                if (apiResponse.getSuccess()) {
                    setDataToUI(apiResponse.getData());
                }else {
                    showAlertDialogFragment(getString(R.string.information),
                            getString(R.string.unknown_server_error));
                }
            }

            @Override
            public void fail(String title, String message) {
                closeWaitDialog();
                showAlertDialogFragment(getString(R.string.information),
                        getString(R.string.unknown_server_error));
            }
        });
    }

    public void setDataToUI(GetOrderModel getOrderModel){
        this.orderModel = getOrderModel;
        // The adapter still holds the list object created in onCreate, so this new list only
        // reaches it through the refreshList call at the end.
        orderItems = this.orderModel.getOrderItems();

        llOrderInfo.setVisibility(View.VISIBLE);
        llOrderDetails.setVisibility(View.VISIBLE);

        tvOrdertNumber.setText(orderModel.getOrderNumber());
        tvOrderStatus.setText(orderModel.getOrderStatus());
        // getOrderPayment must return non-null here, or this line throws.
        tvPaymentMethod.setText(orderModel.getOrderPayment().getPaymentMethod());
        tvDateInfo.setText(orderModel.getPlacedDate());

        // Example: with currency "$" and a sub-total of 12.5 this shows "$12.50". The decimal
        // separator follows the device locale, so a German locale shows "$12,50".
        tvSubTotal.setText(orderModel.getCurrency()+
                String.format(Locale.getDefault(),"%.2f",orderModel.getSubTotal()));
        tvShoppingCost.setText(orderModel.getCurrency()+
                String.format(Locale.getDefault(),"%.2f",orderModel.getShoppingCost()));

        // With no discount the label keeps whatever the layout gave it. Otherwise the amount gets
        // a leading minus, for example "-$2.00".
        if (orderModel.getDiscount() != null){
            tvDiscount.setText("-"+
                    orderModel.getCurrency()+String.format(Locale.getDefault(),
                            "%.2f",orderModel.getDiscount()));
        }

        tvTax.setText(orderModel.getCurrency()+
                String.format(Locale.getDefault(),"%.2f",orderModel.getTaxAmount()));
        tvTotal.setText(orderModel.getCurrency()+
                String.format(Locale.getDefault(),"%.2f",orderModel.getGrandTotal()));

        // refreshList already calls notifyDataSetChanged, so the next line redraws the list a
        // second time.
        orderItemListsAdapter.refreshList(orderItems, orderModel);
        orderItemListsAdapter.notifyDataSetChanged();
    }

    // Returns to the order list if opened from there, otherwise starts it
    private void onBackPressLogic() {
        // When the order list opened this screen, finishing returns to it. From any other screen,
        // such as the confirmation screen, a new order list is started and this screen stays on
        // the back stack.
        if (fromActivity.equalsIgnoreCase("ORDER_LIST")) {
            super.onBackPressed();
        }else {
            Intent intent = new Intent(this, OrdersListActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        onBackPressLogic();
    }
}
