/*
 * Unit-tests the static cart arithmetic in GlobalCoreData, with Paper as the store for the cart,
 * delivery charge, tax rate and promotion. Each test starts with an empty Paper book. product()
 * builds a Product with only its price and discount fields set, and addLine adds a cart line whose
 * total is price × quantity. The worked totals show the order of operations: each line is rounded,
 * the lines are summed, delivery and tax are added, and the promotion is subtracted.
 */
package com.bribelia.groceryapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bribelia.groceryapp.model.order.CartItemModel;
import com.bribelia.groceryapp.model.product.Product;
import com.bribelia.groceryapp.model.promotion.Promotion;
import com.bribelia.groceryapp.utility.GlobalCoreData;
import com.bribelia.groceryapp.utility.PaperDBLocalStroage;
import com.google.gson.Gson;

import io.paperdb.Paper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cart arithmetic the cart, details and payment screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalCoreDataTest {
    private final Gson gson = new Gson();

    @Before
    public void initPaper() {
        Paper.init(RuntimeEnvironment.getApplication());
        // Clearing the book keeps carts and settings from one test out of the next.
        Paper.book().destroy();
    }

    private Product product(double price, String discountType, Double discountAmount) {
        Product product = new Product();
        product.price = price;
        product.discountType = discountType;
        product.discountAmount = discountAmount;
        return product;
    }

    private void addLine(double price, int quantity) {
        CartItemModel line = new CartItemModel();
        line.setPrice(price);
        line.setQuantity(quantity);
        line.setTotal(price * quantity);
        GlobalCoreData.addToCart(line);
    }

    @Test
    public void discountedPriceFollowsTheDiscountType() {
        // A 15 percent discount gives 20 × 0.85 = 17.
        assertEquals(17.0, GlobalCoreData.getItemDiscountedPrice(product(20, "Percent", 15.0)), 0.001);
        // The lowercase "amount" is accepted too: 2.8 - 0.5 = 2.3.
        assertEquals(2.3, GlobalCoreData.getItemDiscountedPrice(product(2.8, "amount", 0.5)), 0.001);
        // An amount not below the price, and no discount at all, give 0.
        assertEquals(0.0, GlobalCoreData.getItemDiscountedPrice(product(2.8, "Amount", 2.8)), 0.0);
        assertEquals(0.0, GlobalCoreData.getItemDiscountedPrice(product(2.8, null, null)), 0.0);
    }

    @Test
    public void totalsAddDeliveryAndTaxAndTakeOffThePromotion() {
        // With no delivery charge stored none is added, and large sums keep their exact cents.
        addLine(123456.78, 1);
        // No tax is stored at this point either, so the total is the line itself.
        assertEquals(123456.78, GlobalCoreData.getGrandTotalPrice(), 0.0);
        GlobalCoreData.cartItemDelete(0);
        addLine(2.345, 1);
        addLine(12.5, 3);
        Paper.book().write(PaperDBLocalStroage.SHIPPING_COST, 3.0);
        // Each line is rounded before it is summed.
        assertEquals(39.85, GlobalCoreData.getSubTotalPrice(), 0.001);
        assertEquals(0.0, GlobalCoreData.getTotalTaxAmount(), 0.0);
        Paper.book().write(PaperDBLocalStroage.TAX, 5.0);
        // Tax is 5 percent of 39.85, which is 1.9925, left unrounded.
        assertEquals(1.9925, GlobalCoreData.getTotalTaxAmount(), 0.0001);
        // 39.85 + 3.0 + 1.9925 = 44.8425, rounded to 44.84.
        assertEquals(44.84, GlobalCoreData.getGrandTotalPrice(), 0.001);

        Paper.book().write(PaperDBLocalStroage.PROMOTION_INFO,
                gson.fromJson("{\"type\":\"Percent\",\"amount\":10}", Promotion.class));
        // 10 percent of the 39.85 subtotal is 3.985.
        assertEquals(3.985, GlobalCoreData.getDiscount(), 0.001);
        // 44.8425 - 3.985 = 40.8575, rounded to 40.86.
        assertEquals(40.86, GlobalCoreData.getGrandTotalPrice(), 0.001);
        Paper.book().write(PaperDBLocalStroage.PROMOTION_INFO,
                gson.fromJson("{\"type\":\"Amount\",\"amount\":5}", Promotion.class));
        // 44.8425 - 5 = 39.8425, rounded to 39.84.
        assertEquals(39.84, GlobalCoreData.getGrandTotalPrice(), 0.001);
    }

    @Test
    public void quantityAndDeleteGoByIndex() {
        addLine(2.5, 1);
        addLine(4.0, 2);
        assertTrue(GlobalCoreData.updateQuantity(0, 3));
        assertEquals(7.5 + 8.0, GlobalCoreData.getSubTotalPrice(), 0.001);
        // Index 2 is past the end of the two lines, so the call returns false.
        assertFalse(GlobalCoreData.updateQuantity(2, 1));
        assertFalse(GlobalCoreData.cartItemDelete(-1));
        // Setting quantity 0 removes the line, which leaves one line in the cart.
        assertTrue(GlobalCoreData.updateQuantity(1, 0));
        assertEquals(1, GlobalCoreData.getTotalCartItem());
        assertTrue(GlobalCoreData.cartItemDelete(0));
        assertEquals(0, GlobalCoreData.getTotalCartItem());
    }
}
