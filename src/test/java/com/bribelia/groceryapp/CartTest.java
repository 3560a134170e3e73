/*
 * Drives the shopping cart screen through clicks and checks the text it shows after each step. The
 * first test fills the cart with two featured products, changes one line's quantity with plus,
 * drops another with minus, and deletes the last one, checking subtotal, delivery, tax, discount
 * and total along the way. The second test signs in and applies a known and then an unknown
 * promotion code, waiting for each answer before checking the totals.
 */
package com.bribelia.groceryapp;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bribelia.groceryapp.activity.home.MainActivity;
import com.bribelia.groceryapp.activity.products.ProductListActivity;
import com.bribelia.groceryapp.activity.shoppingcart.ShoppingCartActivity;

import org.junit.Test;

/**
 * The cart and its promotion code, from the app's start against the backend stand-in.
 */
public class CartTest extends BackendTest {

    @Test
    public void cartRowsChangeQuantitiesAndTotalsFollow() throws Exception {
        MainActivity home = home();
        // Each addFeatured call adds one featured product by its position, and only the cart
        // returned by the second call is kept.
        addFeatured(home, 0);
        ShoppingCartActivity cart = addFeatured(home, 1);

        // The badges count cart lines.
        home.findViewById(R.id.tv_featured_see_all).performClick();
        ProductListActivity list = next(home, ProductListActivity.class);
        assertEquals("2", text(list, R.id.tv_cart_item_counter));

        RecyclerView rowsList = cart.findViewById(R.id.rv_product);
        // The rows are fetched again after every click because the list rebinds them.
        View[] rows = rows(rowsList, 1000);
        assertEquals("Red Apples", text(rows[0], R.id.tv_product_name));
        assertEquals("$2.88/1kg", text(rows[0], R.id.tv_unit));
        rows[0].findViewById(R.id.tv_plus).performClick();
        rows = rows(rowsList, 1000);
        assertEquals("2", text(rows[0], R.id.tv_quantity));
        // Two Red Apples at 2.88 each give 5.76.
        assertEquals("$5.76", text(rows[0], R.id.tv_price));
        // The subtotal is 5.76 for the apples plus 1.50 for one bag of bananas.
        assertEquals("$7.26", text(cart, R.id.tv_sub_total));
        assertEquals("$2.50", text(cart, R.id.tv_shopping_cost));
        // Tax is 5 percent of the 7.26 subtotal, which is 0.363, shown as 0.36.
        assertEquals("$0.36", text(cart, R.id.tv_tax));
        assertEquals("-$0.00", text(cart, R.id.tv_discount));
        // The total is 7.26 + 2.50 + 0.363 = 10.123, shown as 10.12.
        assertEquals("$10.12", text(cart, R.id.tv_total));

        // Bananas go from 1 to 0, which removes the line.
        rows[1].findViewById(R.id.tv_minus).performClick();
        rows = rows(rowsList, 1000);
        assertEquals(1, rows.length);
        assertEquals("$5.76", text(cart, R.id.tv_sub_total));

        rows[0].findViewById(R.id.ll_delete_cart).performClick();
        assertEquals(0, rows(rowsList, 1000).length);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.tv_empty_cart).getVisibility());
        // An empty cart still shows the 2.50 delivery charge as its total.
        assertEquals("$2.50", text(cart, R.id.tv_total));
    }

    @Test
    public void aPromotionCodeGivesItsDiscountAndAnUnknownOneChangesNothing() throws Exception {
        signInDemo();
        ShoppingCartActivity cart = addFeatured(home(), 0);

        type(cart, R.id.et_promo_code, "SAVE01");
        cart.findViewById(R.id.btn_apply_promo).performClick();
        // The discount is applied only once the code's answer arrives, so the test polls until the
        // discount text changes.
        waitFor(() -> !text(cart, R.id.tv_discount).equals("-$0.00"));
        // The discount is 10 percent of 2.88, which is 0.288, shown as 0.29.
        assertEquals("-$0.29", text(cart, R.id.tv_discount));
        // 2.88 + 2.50 + 0.144 tax - 0.288 = 5.236, shown as 5.24.
        assertEquals("$5.24", text(cart, R.id.tv_total));

        type(cart, R.id.et_promo_code, "NOPE");
        cart.findViewById(R.id.btn_apply_promo).performClick();
        waitFor(() -> alertMessage(cart) != null);
        assertEquals("The promotion code NOPE is not valid.", alertMessage(cart));
        // A rejected code leaves the earlier promotion in force.
        assertEquals("-$0.29", text(cart, R.id.tv_discount));
    }
}
