/*
 * Covers checkout from the cart to a placed order, using a shared payment() setup that signs in,
 * adds Red Apples and opens the payment screen. The tests check the return to the cart after a
 * signed-out checkout, cash orders with address checking and the order details screen, and card
 * payments that are canceled and then completed with an offline retry. They also check the paged
 * orders list and the prompt that appears when the stored token is rejected. Order state is read
 * back through call() requests, whose JSON replies are checked directly. waitForNext polls for a
 * started activity because order placement finishes asynchronously.
 */
package com.bribelia.groceryapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bribelia.groceryapp.activity.home.MainActivity;
import com.bribelia.groceryapp.activity.login.LoginActivity;
import com.bribelia.groceryapp.activity.orders.OrderConfirmationActivity;
import com.bribelia.groceryapp.activity.orders.OrderDetailsActivity;
import com.bribelia.groceryapp.activity.orders.OrdersListActivity;
import com.bribelia.groceryapp.activity.payment.PaymentActivity;
import com.bribelia.groceryapp.activity.shoppingcart.ShoppingCartActivity;
import com.bribelia.groceryapp.utility.OkCancelPopUpFragment;
import com.google.gson.JsonObject;
import com.stripe.android.paymentsheet.PaymentSheetResult;

import io.paperdb.Paper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/**
 * Checkout, payment and order jobs, from the app's start against the backend stand-in.
 */
public class CheckoutTest extends BackendTest {

    /** Signed in, one bag of Red Apples in the cart, on to the payment screen. */
    private static PaymentActivity payment() throws InterruptedException {
        signInDemo();
        ShoppingCartActivity cart = addFeatured(home(), 0);
        cart.findViewById(R.id.btn_checkout).performClick();
        return next(cart, PaymentActivity.class);
    }

    private static void waitForNext(Activity activity) throws InterruptedException {
        // peekNextStartedActivity leaves the intent in place, so a later next() call can still
        // take it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    private JsonObject latestOrder() throws Exception {
        // The order checked is the first element of the reply's data array.
        return call("GET", "customer_orders/1/0/1", null).getAsJsonArray("data").get(0).getAsJsonObject();
    }

    @Test
    public void checkoutSignedOutSignsInAndComesBackToTheCart() throws Exception {
        ShoppingCartActivity cart = addFeatured(home(), 0);
        cart.findViewById(R.id.btn_checkout).performClick();
        // getNextStartedActivity removes the intent, which is then passed straight to signIn.
        Intent loginIntent = shadowOf(cart).getNextStartedActivity();
        // This extra tells the login screen to return to the cart after signing in.
        assertEquals("SHOPPING_CART", loginIntent.getStringExtra("LOGIN_REQUEST_FROM"));

        LoginActivity login = signIn(loginIntent, "demo@shop.example", "demo1234");
        ShoppingCartActivity cartAgain = next(login, ShoppingCartActivity.class);
        cartAgain.findViewById(R.id.btn_checkout).performClick();
        PaymentActivity payment = next(cartAgain, PaymentActivity.class);
        // 2.88 + 2.50 delivery + 0.144 tax = 5.524, shown as 5.52.
        assertEquals("$5.52", text(payment, R.id.tv_total_payment));
    }

    @Test
    public void payingCashPlacesTheOrderAndShowsIt() throws Exception {
        PaymentActivity payment = payment();
        payment.findViewById(R.id.btn_confirm).performClick();
        // Confirming with an empty address only marks the field with an error.
        assertEquals(payment.getString(R.string.please_enter_delivery_address),
                ((EditText) payment.findViewById(R.id.et_delviery_address)).getError().toString());
        // A total of 0 in the orders reply shows that the rejected confirm created no order.
        assertEquals(0, call("GET", "customer_orders/1/0/1", null).get("total").getAsInt());

        type(payment, R.id.et_delviery_address, "1 Market Street");
        payment.findViewById(R.id.btn_confirm).performClick();
        waitForNext(payment);
        OrderConfirmationActivity confirmation = next(payment, OrderConfirmationActivity.class);
        // This is the first order placed in the test, so it gets number ORD-00001.
        assertEquals("Your order number is: ORD-00001", text(confirmation, R.id.tv_order_nubmer));
        // Placing the order removes the stored cart.
        assertNull(Paper.book().read("SHOPPING_CART"));
        assertEquals("1 Market Street", latestOrder().get("delivery_address").getAsString());

        confirmation.findViewById(R.id.btn_your_order).performClick();
        OrderDetailsActivity details = next(confirmation, OrderDetailsActivity.class);
        waitFor(() -> details.findViewById(R.id.ll_order_info).getVisibility() == View.VISIBLE);
        assertEquals("ORD-00001", text(details, R.id.tv_ordert_number));
        assertEquals("Pending", text(details, R.id.tv_order_status));
        assertEquals("cash", text(details, R.id.tv_payment_method));
        assertEquals("$2.88", text(details, R.id.tv_sub_total));
        assertEquals("-$0.00", text(details, R.id.tv_discount));
        assertEquals("$5.52", text(details, R.id.tv_total));
        View item = rows(details.findViewById(R.id.rv_product), 1000)[0];
        assertEquals("Red Apples", text(item, R.id.tv_category_name));
        assertEquals("$2.88", text(item, R.id.tv_price));
    }

    @Test
    public void payingByCardIsLeftUnpaidByTheBillingStandInAndCompletedMarksItPaid() throws Exception {
        PaymentActivity payment = payment();
        payment.findViewById(R.id.ll_card_payment_method).performClick();
        type(payment, R.id.et_delviery_address, "1 Market Street");
        payment.findViewById(R.id.btn_confirm).performClick();
        // With a card, the order is recorded and the payment sheet's cancel shows this toast,
        // while the order's payment status stays None and no confirmation screen opens.
        waitFor(() -> "Payment Canceled".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = latestOrder();
        assertEquals("None", order.getAsJsonObject("order_payment").get("payment_status").getAsString());
        assertNull(shadowOf(payment).peekNextStartedActivity());

        // Only a test makes the sheet answer Completed; with no network, OK on the prompt tries again.
        Method result = PaymentActivity.class.getDeclaredMethod("onPaymentSheetResult", PaymentSheetResult.class);
        result.setAccessible(true);
        // Running the handler offline makes the status update fail, which brings up the
        // no-connection prompt.
        offline(() -> {
            try {
                result.invoke(payment, new PaymentSheetResult.Completed());
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        waitFor(() -> fragment(payment, OkCancelPopUpFragment.class) != null);
        assertEquals(payment.getString(R.string.no_internet_connection),
                text(fragment(payment, OkCancelPopUpFragment.class).getView(), R.id.messageTv));
        // OK retries the update, now with the network back.
        fragment(payment, OkCancelPopUpFragment.class).getView().findViewById(R.id.okTv).performClick();
        waitForNext(payment);
        // The retry confirms the same ORD-00001 order rather than a new one.
        assertEquals("Your order number is: ORD-00001", text(next(payment, OrderConfirmationActivity.class), R.id.tv_order_nubmer));
        order = latestOrder();
        assertEquals("Success", order.getAsJsonObject("order_payment").get("payment_status").getAsString());
        assertEquals("Stripe", order.getAsJsonObject("order_payment").get("payment_method").getAsString());
    }

    @Test
    public void myOrdersSignsInFirstThenPagesAndOpensAnOrder() throws Exception {
        MainActivity home = home();
        // Signed out, the orders menu item opens the login screen instead of the list.
        shadowOf(home).clickMenuItem(R.id.menu_orders);
        next(home, LoginActivity.class);

        signInDemo();
        // %d is filled with the loop counter, so the orders get grand totals of 1 through 16.
        String order = "{\"currency\":\"$\",\"grand_total\":%d,\"order_items\":[{\"product_id\":2,\"quantity\":1,\"total\":1.5}],"
                + "\"order_payment\":{\"payment_method\":\"cash\"}}";
        // Sixteen orders are one more than the 15-row first page, which leaves a second page to
        // load.
        for (int i = 1; i <= 16; i++) {
            call("POST", "orders", String.format(order, i));
        }
        home = home();
        shadowOf(home).clickMenuItem(R.id.menu_orders);
        OrdersListActivity orders = next(home, OrdersListActivity.class);
        RecyclerView list = loaded(orders, R.id.rv_product);
        assertEquals(15, list.getAdapter().getItemCount());
        // The newest order, ORD-00016, is listed first.
        assertEquals("Order:#ORD-00016", text(rows(list, 1000)[0], R.id.tv_order_nubmer));

        dragToEndOfflineThenOnline(list);
        waitFor(() -> list.getAdapter().getItemCount() > 15);
        assertEquals(16, list.getAdapter().getItemCount());
        assertEquals(View.GONE, orders.findViewById(R.id.tv_no_order_found).getVisibility());

        View last = rows(list, 5000)[15];
        // The last row is ORD-00001, whose grand total of 1 is shown as $1.00.
        assertEquals("$1.00", text(last, R.id.tv_total_payment));
        last.findViewById(R.id.ll_order_row).performClick();
        OrderDetailsActivity details = next(orders, OrderDetailsActivity.class);
        waitFor(() -> details.findViewById(R.id.ll_order_info).getVisibility() == View.VISIBLE);
        assertEquals("ORD-00001", text(details, R.id.tv_ordert_number));
        details.onBackPressed();
        // Back on the details screen finishes it.
        assertTrue(details.isFinishing());
    }

    @Test
    public void anUnknownTokenAsksToSignInAgain() throws Exception {
        PaymentActivity payment = payment();
        // A token the server does not know replaces the stored one before confirming.
        Paper.book().write("TOKEN", "Bearer expired");
        type(payment, R.id.et_delviery_address, "1 Market Street");
        payment.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> fragment(payment, OkCancelPopUpFragment.class) != null);
        assertEquals(payment.getString(R.string.Unauthenticated) + " Please login again for place order.",
                text(fragment(payment, OkCancelPopUpFragment.class).getView(), R.id.messageTv));

        // Cancel only closes the prompt.
        fragment(payment, OkCancelPopUpFragment.class).getView().findViewById(R.id.cancelTv).performClick();
        waitFor(() -> fragment(payment, OkCancelPopUpFragment.class) == null);
        // After cancel the user is still signed in.
        assertEquals("Demo Customer", signedInUser().getName());

        payment.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> fragment(payment, OkCancelPopUpFragment.class) != null);
        fragment(payment, OkCancelPopUpFragment.class).getView().findViewById(R.id.okTv).performClick();
        // OK clears the signed-in user and opens the login screen.
        assertNull(signedInUser());
        next(payment, LoginActivity.class);
    }
}
