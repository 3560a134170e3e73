/*
 * Shows the order number of an order that was just placed and offers two ways to move on: open
 * that order's details or go to the home screen. onCreate reads the placed order from the intent
 * extra "ORDER_MODEL_CLASS", fills the label and wires both buttons. Back presses do nothing, so
 * the user can only leave through one of the two buttons.
 */
package com.bribelia.groceryapp.activity.orders;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bribelia.groceryapp.R;
import com.bribelia.groceryapp.activity.home.MainActivity;
import com.bribelia.groceryapp.base.BaseActivity;
import com.bribelia.groceryapp.model.order.OrderPlaceModel;

public class OrderConfirmationActivity extends BaseActivity {
    /**
     * Kept as a field so the "Your order" click handler can still read the order's id after
     * onCreate has returned.
     */
    private OrderPlaceModel orderPlaceModel;
    private TextView tvOrderNubmer;
    private Button btnYourOrder, btnContinueShopping;
    String orderNumber, currency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirmation_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Order Confirmation");
        toolbar.setTitleTextColor(Color.WHITE);

        // Hide the toolbar on this screen
        toolbar.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        changeStatusBarColor(R.color.themeColor);

        // The caller must put an OrderPlaceModel under this key. If the extra is missing, the
        // getter calls below throw a NullPointerException.
        orderPlaceModel = (OrderPlaceModel) getIntent().getSerializableExtra(
                "ORDER_MODEL_CLASS");
        orderNumber = orderPlaceModel.getOrderNumber();
        currency = orderPlaceModel.getCurrency();
        btnYourOrder = findViewById(R.id.btn_your_order);
        btnContinueShopping = findViewById(R.id.btn_continue_shopping);
        tvOrderNubmer = findViewById(R.id.tv_order_nubmer);
        tvOrderNubmer.setText("Your order number is: "+orderNumber);

        btnYourOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderConfirmationActivity.this,OrderDetailsActivity.class);
                // The details screen reads this key with getIntExtra and falls back to 0 when the
                // key is absent.
                intent.putExtra("order_id", orderPlaceModel.getId());
                // Any value other than "ORDER_LIST" makes the details screen's back action start a
                // new order list instead of returning here.
                intent.putExtra("from_activity","ORDER_CONFIRMATION");
                startActivity(intent);
            }
        });

        btnContinueShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts MainActivity without finishing this screen and without any intent flags.
                Intent intent = new Intent(OrderConfirmationActivity.this,MainActivity.class);
                startActivity(intent);
            }
        });
    }

    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed() {

    }
}
