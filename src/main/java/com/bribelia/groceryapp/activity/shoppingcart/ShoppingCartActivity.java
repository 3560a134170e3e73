/*
 * Shows the stored cart and its totals, checks a promotion code with the server, and turns the
 * cart into an order for the payment screen. updateCartInfo is the one place that reads the cart
 * from Paper and rewrites all five amounts. It runs at creation and again after a promotion is
 * stored. The amounts come from GlobalCoreData, not from a sum over cartItemLists. checkout reads
 * the list that updateCartInfo set last and passes totals read fresh from GlobalCoreData.
 */
package com.bribelia.groceryapp.activity.shoppingcart;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribelia.groceryapp.R;
import com.bribelia.groceryapp.activity.login.LoginActivity;
import com.bribelia.groceryapp.activity.payment.PaymentActivity;
import com.bribelia.groceryapp.api.RestApiCall;
import com.bribelia.groceryapp.api.RestApiService;
import com.bribelia.groceryapp.base.BaseActivity;
import com.bribelia.groceryapp.model.order.CartItemModel;
import com.bribelia.groceryapp.model.order.OrderPlaceModel;
import com.bribelia.groceryapp.model.promotion.Promotion;
import com.bribelia.groceryapp.model.promotion.PromotionApiResponse;
import com.bribelia.groceryapp.utility.GlobalCoreData;
import com.bribelia.groceryapp.utility.PaperDBLocalStroage;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The cart stored under SHOPPING_CART, its totals from GlobalCoreData, a promotion code, and
 * Checkout, which sends a signed-out user to sign in first.
 */
public class ShoppingCartActivity extends BaseActivity {

    RecyclerView rvProduct;
    TextView tvEmptyCart, tvSubTotal, tvShoppingCost, tvDiscount, tvTax, tvTotal;
    EditText etPromoCode;
    Button btnApplyPromo, btnCheckout;
    ShoppingCartListsAdapter shoppingCartListsAdapter;
    /**
     * Replaced by a new list on each updateCartInfo; the empty check in checkout and the order
     * both use whichever list was read last.
     */
    private ArrayList<CartItemModel> cartItemLists;
    /**
     * Read once in onCreate, so a changed currency shows only after this screen is opened again.
     */
    private String currency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Shopping Cart");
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
        currency = GlobalCoreData.getCurrency();
        rvProduct = findViewById(R.id.rv_product);
        tvEmptyCart = findViewById(R.id.tv_empty_cart);
        tvSubTotal = findViewById(R.id.tv_sub_total);
        tvShoppingCost = findViewById(R.id.tv_shopping_cost);
        tvDiscount = findViewById(R.id.tv_discount);
        tvTax = findViewById(R.id.tv_tax);
        tvTotal = findViewById(R.id.tv_total);
        etPromoCode = findViewById(R.id.et_promo_code);
        btnApplyPromo = findViewById(R.id.btn_apply_promo);
        btnCheckout = findViewById(R.id.btn_checkout);

        // Starts empty so the adapter has a list at creation; updateCartInfo at the end of
        // onCreate fills it.
        cartItemLists = new ArrayList<>();
        shoppingCartListsAdapter = new ShoppingCartListsAdapter(this, cartItemLists);
        rvProduct.setLayoutManager(new LinearLayoutManager(this));
        rvProduct.setAdapter(shoppingCartListsAdapter);

        btnApplyPromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is sent exactly as typed, empty text included; the server decides
                // whether it is valid.
                promotionApiCall(etPromoCode.getText().toString());
            }
        });
        btnCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkout();
            }
        });
        // Runs last because it writes to every view and to the adapter, which must all exist by
        // now.
        updateCartInfo();
    }

    /**
     * Reads the cart again and shows its rows and totals. The rows call it after each change.
     */
    public void updateCartInfo() {
        // Paper returns null when nothing has been written under the key yet; the next line turns
        // that into an empty list.
        ArrayList<CartItemModel> storedCart = Paper.book().read(PaperDBLocalStroage.SHOPPING_CART);
        cartItemLists = storedCart != null ? storedCart : new ArrayList<CartItemModel>();
        // The adapter is handed the list because cartItemLists now refers to a different object
        // than the one it was built with.
        shoppingCartListsAdapter.refreshList(cartItemLists);
        // The empty text shows only for zero rows; the totals below are written either way.
        tvEmptyCart.setVisibility(cartItemLists.size() > 0 ? View.GONE : View.VISIBLE);
        // Each amount is the currency text followed by two decimals in the device locale, so "$"
        // and 12.5 give "$12.50", or "$12,50" in a locale with a decimal comma.
        tvSubTotal.setText(currency + String.format(Locale.getDefault(), "%.2f", GlobalCoreData.getSubTotalPrice()));
        tvShoppingCost.setText(currency + String.format(Locale.getDefault(), "%.2f", GlobalCoreData.getShoppingCost()));
        tvTax.setText(currency + String.format(Locale.getDefault(), "%.2f", GlobalCoreData.getTotalTaxAmount()));
        // The discount always carries a leading minus, so 3 shows as "-$3.00" and no discount
        // shows as "-$0.00".
        tvDiscount.setText("-" + currency + String.format(Locale.getDefault(), "%.2f", GlobalCoreData.getDiscount()));
        tvTotal.setText(currency + String.format(Locale.getDefault(), "%.2f", GlobalCoreData.getGrandTotalPrice()));
    }

    /**
     * A promotion the server accepts is stored under PROMOTION_INFO, where getDiscount reads it.
     */
    public void promotionApiCall(String code) {
        // Checked before the wait dialog opens, so with no network no dialog is left waiting for a
        // reply.
        if (!isNetworkAvailable()) {
            showAlertDialogFragment(getString(R.string.information), getString(R.string.no_internet_connection));
            return;
        }
        showWaitDialog("Checking promotion code...");
        RestApiService authApiService = new RestApiService(this);
        authApiService.getPromotion(code, new RestApiCall() {
            @Override
            public <T> void success(String title, String message, T response) {
                // Closed first on both reply paths, so the dialog never stays up once the server
                // has answered.
                closeWaitDialog();
                PromotionApiResponse apiResponse = (PromotionApiResponse) response;
                // Both null checks cover a reply body without these fields; a false or missing
                // success, or missing data, shows the generic server error and leaves any stored
                // promotion as it was.
                if (apiResponse.getSuccess() != null && apiResponse.getSuccess() && apiResponse.getData() != null) {
                    // Overwrites any earlier promotion, so only one is kept; updateCartInfo then
                    // runs so the discount and total show it at once.
                    Paper.book().write(PaperDBLocalStroage.PROMOTION_INFO, apiResponse.getData());
                    updateCartInfo();
                } else {
                    showAlertDialogFragment(getString(R.string.information), getString(R.string.unknown_server_error));
                }
            }

            @Override
            public void fail(String title, String message) {
                closeWaitDialog();
                // Matched on the message text against the Unauthenticated string, ignoring case;
                // any other failure just shows the server's own message.
                if (message.equalsIgnoreCase(getString(R.string.Unauthenticated))) {
                    showOkCancelDialogFragment(getString(R.string.information), getString(R.string.Unauthenticated) + " Please login again to use a promotion code.", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // On OK the stored sign-in is dropped before the login screen opens,
                            // so sign-in starts from a signed-out state.
                            PaperDBLocalStroage.logoutUser();
                            openLogin();
                        }
                    });
                } else {
                    showAlertDialogFragment(getString(R.string.information), message);
                }
            }
        });
    }

    /**
     * Builds the order from the cart and its totals and hands it to the payment screen.
     */
    public void checkout() {
        // Uses the list last read by updateCartInfo, not a new read from storage.
        if (cartItemLists.size() == 0) {
            showAlertDialogFragment(getString(R.string.information), getString(R.string.cart_is_empty));
            return;
        }
        // An empty cart is reported before any sign-in is asked for, even to a signed-out user.
        if (!GlobalCoreData.checkIsLogin()) {
            openLogin();
            return;
        }
        OrderPlaceModel orderPlaceModel = new OrderPlaceModel();
        // The same list object the adapter shows is placed in the order; nothing here copies it.
        orderPlaceModel.setOrderItems(cartItemLists);
        orderPlaceModel.setCurrency(currency);
        orderPlaceModel.setSubTotal(GlobalCoreData.getSubTotalPrice());
        orderPlaceModel.setShippingCost(GlobalCoreData.getShoppingCost());
        orderPlaceModel.setTaxAmount(GlobalCoreData.getTotalTaxAmount());
        // Totals are read again from GlobalCoreData rather than from the text views, so they keep
        // full precision, not the two-decimal display.
        orderPlaceModel.setDiscount(GlobalCoreData.getDiscount());
        orderPlaceModel.setGrandTotal(GlobalCoreData.getGrandTotalPrice());
        // The promotion is read back from storage; with none stored, the order gets no promotion
        // code.
        Promotion promotion = Paper.book().read(PaperDBLocalStroage.PROMOTION_INFO);
        if (promotion != null) {
            orderPlaceModel.setPromotionCode(promotion.getCode());
        }
        Intent intent = new Intent(this, PaymentActivity.class);
        // The order travels as an extra under ORDER_MODEL_CLASS, the key the receiving screen has
        // to use to read it back.
        intent.putExtra("ORDER_MODEL_CLASS", orderPlaceModel);
        startActivity(intent);
    }

    /**
     * LoginActivity opens the cart again after signing in.
     */
    private void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("LOGIN_REQUEST_FROM", "SHOPPING_CART");
        startActivity(intent);
    }
}
