/*
 * Takes a delivery address and a cash or card choice for an order passed in the starting intent,
 * then places the order. Cash marks the payment successful on the OrderPlaceModel and submits it
 * through orderSubmit. Card sends the order to get a Stripe payment intent, presents the
 * PaymentSheet with it, and on completion reports success through update_payment_status, using the
 * order id from the intent response. Both paths end in orderSuccessConfirmation. Unauthenticated
 * failures offer to log the user out and go to LoginActivity.
 */
package com.bribelia.groceryapp.activity.payment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bribelia.groceryapp.R;
import com.bribelia.groceryapp.activity.login.LoginActivity;
import com.bribelia.groceryapp.activity.orders.OrderConfirmationActivity;
import com.bribelia.groceryapp.api.RestApiCall;
import com.bribelia.groceryapp.api.RestApiService;
import com.bribelia.groceryapp.base.BaseActivity;
import com.bribelia.groceryapp.model.Payment;
import com.bribelia.groceryapp.model.auth.UserModel;
import com.bribelia.groceryapp.model.order.OrderPlaceModel;
import com.bribelia.groceryapp.model.order.OrderPlaceResponseModel;
import com.bribelia.groceryapp.model.stripe.StripePaymentIntentModel;
import com.bribelia.groceryapp.model.stripe.StripePaymentIntentResponse;
import com.bribelia.groceryapp.utility.GlobalCoreData;
import com.bribelia.groceryapp.utility.PaperDBLocalStroage;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.PaymentSheetResult;

import io.paperdb.Paper;

import java.util.Locale;

public class PaymentActivity extends BaseActivity {
     ImageView  ivCashOnCheck, ivCardOnCheck;
     TextView tvTotalPayment, tvCardPaymentMethod, tvCashPaymentMethod;
     LinearLayout  llCardPaymentMethod, llCashPaymentMethod, llDeliveryAddress;
    EditText etDelvieryAddress;

    Button btnConfirm;


    /**
     * The order from the previous screen. Confirm fills in the user id, delivery address and
     * payment before sending it.
     */
    private OrderPlaceModel orderPlaceModel;

    /**
     * Only ever "cash" or "card" in this class. It starts as "cash", so confirming without
     * touching the options pays in cash.
     */
    private String paymentMethodSelected = "cash";

    /**
     * The empty instance from onCreate is replaced by the server's data in stripeGetPaymentIntent.
     * presentPaymentSheet and updateOrderStatus then read the intent, customer, ephemeral key and
     * order id from it.
     */
    StripePaymentIntentModel stripePaymentIntentModel;
    private String currency;

    private PaymentSheet paymentSheet;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_view);
        stripePaymentIntentModel = new StripePaymentIntentModel();

            // The starting intent must carry an OrderPlaceModel under "ORDER_MODEL_CLASS". The
            // total display below dereferences it without a null check.
            orderPlaceModel = (OrderPlaceModel) getIntent().getSerializableExtra("ORDER_MODEL_CLASS");

        currency = GlobalCoreData.getCurrency();


        Toolbar toolbar = findViewById(R.id.toolbar);

            toolbar.setTitle("Payment");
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

        tvTotalPayment = findViewById(R.id.tv_total_payment);

        tvCardPaymentMethod = findViewById(R.id.tv_card_payment_method);
        tvCashPaymentMethod = findViewById(R.id.tv_cash_payment_method);


        llCashPaymentMethod = findViewById(R.id.ll_cash_payment_method);
        llCardPaymentMethod = findViewById(R.id.ll_card_payment_method);

        ivCashOnCheck = findViewById(R.id.iv_cash_on_check);
        ivCardOnCheck = findViewById(R.id.iv_card_on_check);

        llDeliveryAddress = findViewById(R.id.ll_delivery_address);
        etDelvieryAddress = findViewById(R.id.et_delviery_address);


        btnConfirm = findViewById(R.id.btn_confirm);

        // For example, currency "$" and a grand total of 25.0 show "$25.00". The separator follows
        // the default locale.
        tvTotalPayment.setText(currency+String.format(Locale.getDefault(), "%.2f", orderPlaceModel.getGrandTotal()));


        // The two method rows and their two check icons form two pairs. Each pair sets the same
        // choice and redraws both options.
        llCashPaymentMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For show the paymentMethod with cash selected, call setPaymentMethodOptions method with selected cash method.
                  paymentMethodSelected = "cash";
                    setPaymentMethodOptions(paymentMethodSelected);
            }
        });

        llCardPaymentMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 paymentMethodSelected = "card";
                 setPaymentMethodOptions(paymentMethodSelected);

            }
        });

        ivCashOnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentMethodSelected = "cash";
                setPaymentMethodOptions(paymentMethodSelected);
            }
        });

        ivCardOnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentMethodSelected = "card";
                setPaymentMethodOptions(paymentMethodSelected);
            }
        });

        // Nothing is sent unless the address is non-empty. The order is then completed with user
        // and address, and the chosen method decides the path.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(checkFormValidation()){

                    Payment payment = new Payment();

                    // Expects the logged-in user under "USER_INFO" in Paper. If nothing is stored
                    // there, getId throws.
                    UserModel userModel = Paper.book().read("USER_INFO");

                    String deliveryAddress = etDelvieryAddress.getText().toString();

                    // Set the user and delivery address into orderPlaceModel.
                    orderPlaceModel.setUserId(userModel.getId());
                    orderPlaceModel.setDeliveryAddress(deliveryAddress);


                    // Cash needs no online step, so the payment is marked "Success" before the
                    // order is submitted.
                    if (paymentMethodSelected.equalsIgnoreCase("cash")){

                        //Set Payment details base on cash payment.
                        payment.setPaymentStatus("Success");
                        payment.setPaymentMethod(paymentMethodSelected);
                        payment.setPaymentType(paymentMethodSelected);
                        payment.setPaymentStatus("Success");
                        // Set payment details information.
                        orderPlaceModel.setOrderPayment(payment);
                        orderPlaceModel.setPaymentStatus("Success");
                        cashPayment();
                    }
                    else if (paymentMethodSelected.equalsIgnoreCase("card")){

                        // Card payments go out as "None". The server's status changes to "Success"
                        // only after the PaymentSheet completes and updateOrderStatus runs.
                        payment.setPaymentMethod("Stripe");
                        payment.setPaymentType(paymentMethodSelected);
                        payment.setPaymentStatus("None");
                        // Set payment details information.
                        orderPlaceModel.setOrderPayment(payment);
                        cardPayment();
                    }
                    else{
                        // Only "cash" or "card" are ever assigned, so this branch just logs.
                        Log.e("No method","selected");
                    }


                }

            }
        });


        // Stripe Configuration
        PaymentConfiguration.init(
                this,
                getString(R.string.STRIPE_PUBLIHABLE_KEY)
        );
        // The PaymentSheet is built in onCreate so its result handler is registered before the
        // activity starts. Every outcome arrives in onPaymentSheetResult.
        paymentSheet = new PaymentSheet(this, result -> {
            onPaymentSheetResult(result);
        });


    }


    /**
     * Highlights the chosen option with the selected background, dark green text and a checked
     * icon, and greys the other. Any type other than "cash" or "card" leaves all views unchanged.
     */
    public void setPaymentMethodOptions(String type){

        Drawable disable_unselected_bg = getResources().getDrawable(R.drawable.payment_method_round_design);
        Drawable selected_bg = getResources().getDrawable(R.drawable.payment_method_selected_round_design);


        Drawable uncheck_image = getResources().getDrawable(R.drawable.radio_uncheck_img);
        Drawable check_image = getResources().getDrawable(R.drawable.radio_checked_img);

        if(type.equalsIgnoreCase("cash")){

            llCardPaymentMethod.setBackground(disable_unselected_bg);
            tvCardPaymentMethod.setTextColor(getResources().getColor(R.color.colorGray));

            llCashPaymentMethod.setBackground(selected_bg);
            tvCashPaymentMethod.setTextColor(getResources().getColor(R.color.colorDarkGreen));

            ivCashOnCheck.setBackground(check_image);
            ivCardOnCheck.setBackground(uncheck_image);
        }
        else if(type.equalsIgnoreCase("card")){

            llCardPaymentMethod.setBackground(selected_bg);
            tvCardPaymentMethod.setTextColor(getResources().getColor(R.color.colorDarkGreen));

            llCashPaymentMethod.setBackground(disable_unselected_bg);
            tvCashPaymentMethod.setTextColor(getResources().getColor(R.color.colorGray));

            ivCashOnCheck.setBackground(uncheck_image);
            ivCardOnCheck.setBackground(check_image);
        }

    }

    /**
     * The only check is that the address is not empty. On failure it focuses the field, shows an
     * error on it and returns false. A string of spaces is not empty, so it passes.
     */
    public Boolean checkFormValidation() {
        Boolean flag = true;
        String deliveryAddress;


        // Delivery address validation start...
        deliveryAddress = etDelvieryAddress.getText().toString();

        if (deliveryAddress.isEmpty()) {
            etDelvieryAddress.requestFocus();
            etDelvieryAddress.setError(getString(R.string.please_enter_delivery_address));
            return false;
        }
        // Delivery address validation end...

        return flag;
    }


    public void cardPayment() {
        stripeGetPaymentIntent(orderPlaceModel);
    }

    public void cashPayment() {
        orderPlaceApiCall(orderPlaceModel);
    }

    /**
     * Used for cash orders. When offline it only shows a dialog and nothing is retried. Otherwise
     * it shows a wait dialog, which both callbacks close first.
     */
    public void orderPlaceApiCall(final OrderPlaceModel orderModel){

        if(!isNetworkAvailable()){

            //then show a common dialog
            showAlertDialogFragment(getString(R.string.information), getString(R.string.no_internet_connection));
        }
        else{

            // show wait dialog
            showWaitDialog("Start place order process...");

            RestApiService authApiService = new RestApiService(this);

            authApiService.orderSubmit(orderModel, new RestApiCall() {
                @Override
                public <T> void success(String title, String message, T response) {
                    closeWaitDialog();

                    OrderPlaceResponseModel orderResponse = (OrderPlaceResponseModel) response;

                    // The order counts as placed only if the response has data with an order
                    // number. Anything else shows the common error dialog and the cart is kept.
                    if (orderResponse.getData() == null || orderResponse.getData().getOrderNumber() == null) {

                        showCommonErrorDialogFragment();
                    } else {
                        orderSuccessConfirmation(orderResponse);
                    }


                }

                @Override
                public void fail(String title, String msg) {
                    closeWaitDialog();

                    // The failure message is compared, ignoring case, with the Unauthenticated
                    // string resource. Every other message is shown in a plain dialog.
                    if (msg.equalsIgnoreCase(getString(R.string.Unauthenticated))) {
                        Log.e("Got message", ":" + msg);

                        showOkCancelDialogFragment(getString(R.string.information), getString(R.string.Unauthenticated) + " Please login again for place order.", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Log.e("Clear Cart.", " and Redirect To LoginActivity");

                                // Clears the stored login, then opens LoginActivity. This activity
                                // is not finished, so it stays on the back stack.
                                PaperDBLocalStroage.logoutUser();
                                startActivity(new Intent(PaymentActivity.this, LoginActivity.class));
                            }
                        });
                    } else {
                        Log.e("ELSE Got message", ":" + msg);
                        showAlertDialogFragment(getString(R.string.information), msg);
                    }
                }
            });
        }
    }



    /**
     * Shared end of the cash and card paths. The cart is cleared before opening the confirmation
     * screen, which gets the response data rather than the submitted order.
     */
    public void orderSuccessConfirmation(OrderPlaceResponseModel orderResponse) {
        // remove all product from shopping pref.
        PaperDBLocalStroage.clearShoppingCart();

        // Redirect to order confirmation page.
        Intent orderConfirmIntent = new Intent(this, OrderConfirmationActivity.class);
        orderConfirmIntent.putExtra("ORDER_MODEL_CLASS", orderResponse.getData());
        startActivity(orderConfirmIntent);
    }



    // Send the order details to the API and get the Stripe payment intent data.

    public void stripeGetPaymentIntent(final OrderPlaceModel orderModel){

        // Same offline and wait-dialog handling as orderPlaceApiCall. Only a null data object
        // counts as an error here.
        if(!isNetworkAvailable()){

            //then show a common dialog
            showAlertDialogFragment(getString(R.string.information), getString(R.string.no_internet_connection));
        }
        else{

            // show wait dialog
            showWaitDialog("Start place order process...");

            RestApiService authApiService = new RestApiService(this);

            authApiService.stripePaymentIntent(orderModel, new RestApiCall() {
                @Override
                public <T> void success(String title, String message, T response) {
                    closeWaitDialog();

                    StripePaymentIntentResponse paymentIntentResponse = (StripePaymentIntentResponse) response;

                     // If paymentIntent response data is null, the showCommonErrorDialogFragment() method will be called/invoked.
                    if (paymentIntentResponse.getData() == null ) {
                        showCommonErrorDialogFragment();
                    } else {
                        // From here the order id, payment intent, customer and ephemeral key all
                        // come from this response.
                        Log.e("empherial key",": received");

                        // Get stripePaymentIntentmodel strcture.
                        stripePaymentIntentModel = paymentIntentResponse.getData();
                        // Call presentPaymentSheet method to perform payment from stripe.
                        presentPaymentSheet();
                    }


                }

                @Override
                public void fail(String title, String msg) {
                    closeWaitDialog();

                    if (msg.equalsIgnoreCase(getString(R.string.Unauthenticated))) {

                        showOkCancelDialogFragment(getString(R.string.information), getString(R.string.Unauthenticated) + ", Something went wrong. Please login again for place order.", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PaperDBLocalStroage.logoutUser();
                                startActivity(new Intent(PaymentActivity.this, LoginActivity.class));
                            }
                        });
                    } else {
                        Log.e("ELSE Got message", ":" + msg);
                        showAlertDialogFragment(getString(R.string.information), msg);
                    }
                }
            });
        }
    }



    /**
     * Runs only after the PaymentSheet reports Completed.
     */
    public void updateOrderStatus() {

        if (!isNetworkAvailable()) {

            // The card is already paid: OK tries the update again.
            showOkCancelDialogFragment(getString(R.string.information), getString(R.string.no_internet_connection), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((DialogFragment) FragmentManager.findFragment(view)).dismiss();
                    // The recursion checks connectivity again. While still offline, each OK
                    // dismisses the old dialog and opens a new one.
                    updateOrderStatus();
                }
            });
        } else {

            // show wait dialog
            showWaitDialog("Wait for update transaction ...");

            // Only the status "Success" is sent. The order is identified by the id from the
            // payment-intent response.
            Payment payment = new Payment();
            payment.setPaymentStatus("Success");

            Integer orderPaymentId  = stripePaymentIntentModel.getOrderId();
            RestApiService authApiService = new RestApiService(this);

            authApiService.update_payment_status(payment, orderPaymentId , new RestApiCall() {
                @Override
                public <T> void success(String title, String message, T response) {
                    closeWaitDialog();

                    // The response is read as an OrderPlaceResponseModel, like orderSubmit's. The
                    // same order-number check therefore gates orderSuccessConfirmation on both
                    // paths.
                    OrderPlaceResponseModel orderResponse = (OrderPlaceResponseModel) response;

                    if (orderResponse.getData() == null || orderResponse.getData().getOrderNumber() == null) {

                        showCommonErrorDialogFragment();
                    } else {
                        orderSuccessConfirmation(orderResponse);
                    }


                }

                @Override
                public void fail(String title, String msg) {
                    closeWaitDialog();

                    if (msg.equalsIgnoreCase(getString(R.string.Unauthenticated))) {

                        showOkCancelDialogFragment(getString(R.string.information), getString(R.string.Unauthenticated) + "Someting went wrong. Please login again for place order.", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PaperDBLocalStroage.logoutUser();
                                startActivity(new Intent(PaymentActivity.this, LoginActivity.class));
                            }
                        });
                    } else {
                        Log.e("ELSE Got message", ":" + msg);
                        showAlertDialogFragment(getString(R.string.information), msg);
                    }
                }
            });
        }
    }




    // Present the Stripe payment sheet for the payment intent with the customer configuration.
    private void presentPaymentSheet() {
        // The first argument is the payment intent's client secret. The customer id and ephemeral
        // key let the sheet act for that Stripe customer. The app name is the merchant name shown
        // on the sheet.
        paymentSheet.presentWithPaymentIntent(
                stripePaymentIntentModel.getPaymentIntent(),
                new PaymentSheet.Configuration(getString(R.string.app_name), new PaymentSheet.CustomerConfiguration(
                        stripePaymentIntentModel.getCustomer(),
                        stripePaymentIntentModel.getEphemeralKey()
                )));
    }


    /**
     * Canceled and Failed only show a toast and leave the order's payment status as sent. Pressing
     * Confirm again requests a new payment intent.
     */
    private void onPaymentSheetResult(PaymentSheetResult paymentSheetResult) {

        if (paymentSheetResult instanceof PaymentSheetResult.Canceled) {
            Toast.makeText(PaymentActivity.this, "Payment Canceled", Toast.LENGTH_LONG).show();
        } else if (paymentSheetResult instanceof PaymentSheetResult.Failed) {
            Toast.makeText(PaymentActivity.this, "Payment Failed. See logcat for details.", Toast.LENGTH_LONG).show();
            Log.e("App", "Got error: ", ((PaymentSheetResult.Failed) paymentSheetResult).getError());
        } else if (paymentSheetResult instanceof PaymentSheetResult.Completed) {

            Log.e("payment result.",": "+paymentSheetResult);
            Toast.makeText(PaymentActivity.this, "Stripe Payment Complete", Toast.LENGTH_LONG).show();
            // Completed is the only result that reports the payment to the server and leads to the
            // confirmation screen.
            updateOrderStatus();

        }
    }


}
