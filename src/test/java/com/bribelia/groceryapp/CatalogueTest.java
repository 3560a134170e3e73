/*
 * Exercises the browsing screens through clicks. The screens are product search suggestions, the
 * category grid and its product list, paging of the featured list with a retry after an offline
 * drag, and the product details screen. On the details screen the test checks prices, the image
 * carousel and its dialog, the quantity buttons and adding to the cart, including a product that
 * has no price. The cart written by the details screen is read back from Paper under the
 * SHOPPING_CART key. The last test binds two products into one list row, to check that a reused
 * row resets the visibility of the original price.
 */
package com.bribelia.groceryapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribelia.groceryapp.activity.category.CategoryListActivity;
import com.bribelia.groceryapp.activity.home.MainActivity;
import com.bribelia.groceryapp.activity.products.ProductDetailsActivity;
import com.bribelia.groceryapp.activity.products.ProductListActivity;
import com.bribelia.groceryapp.activity.shoppingcart.ShoppingCartActivity;
import com.bribelia.groceryapp.model.order.CartItemModel;
import com.bribelia.groceryapp.model.product.Product;
import com.bribelia.groceryapp.utility.ProductImageDialogFragment;
import com.google.gson.Gson;

import io.paperdb.Paper;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Catalogue and cart jobs, from the app's start against the backend stand-in.
 */
public class CatalogueTest extends BackendTest {

    @Test
    public void searchSuggestsMatchingNamesAndOpensThePickedProduct() throws Exception {
        MainActivity activity = home();
        AutoCompleteTextView search = activity.findViewById(R.id.auto_complete_tv);
        search.setText("ap");
        // Moves the main looper's clock forward 300 ms so that work posted with a delay after
        // typing can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ListAdapter suggestions = search.getAdapter();
        // Suggestions fill in asynchronously, so the test waits for a nonzero count before
        // checking it.
        waitFor(() -> suggestions.getCount() > 0);
        // Three product names contain "ap"; the first two come in the order shown.
        assertEquals(3, suggestions.getCount());
        assertEquals("Red Apples", suggestions.getItem(0));
        assertEquals("Green Grapes", suggestions.getItem(1));

        // Position 1 picks the second suggestion, Green Grapes, while the parent view and row view
        // are passed as null.
        search.getOnItemClickListener().onItemClick(null, null, 1, 1);
        ProductDetailsActivity details = next(activity, ProductDetailsActivity.class);
        assertEquals("Green Grapes", text(details, R.id.tv_product_title));
    }

    @Test
    public void categorySeeAllListsCategoriesAndOpensOnesProducts() throws Exception {
        MainActivity activity = home();
        activity.findViewById(R.id.tv_category_see_all).performClick();
        CategoryListActivity categories = next(activity, CategoryListActivity.class);
        RecyclerView grid = categories.findViewById(R.id.rv_category_list);
        // The grid becomes visible only once the categories have loaded.
        waitFor(() -> grid.getVisibility() == View.VISIBLE);
        View[] tiles = rows(grid, 1000);
        assertEquals(4, tiles.length);
        assertEquals("Vegetables", text(tiles[1], R.id.tv_category_name));

        tiles[1].findViewById(R.id.ll_category_row).performClick();
        ProductListActivity products = next(categories, ProductListActivity.class);
        // The category tap tells the product list, through this extra, which source to load from.
        assertEquals("CATEGORY", products.getIntent().getStringExtra("PRODUCT_LIST_TYPE"));
        RecyclerView list = loaded(products, R.id.rv_product);
        // The Vegetables category holds five products.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Carrots (1kg)", text(rows(list, 1000)[0], R.id.tv_product_name));
    }

    @Test
    public void featuredSeeAllLoadsTheNextPageAtTheEndOfADrag() throws Exception {
        MainActivity activity = home();
        activity.findViewById(R.id.tv_featured_see_all).performClick();
        ProductListActivity products = next(activity, ProductListActivity.class);
        RecyclerView list = loaded(products, R.id.rv_product);
        // The first page holds 15 of the 16 featured products, so the next page has one.
        assertEquals(15, list.getAdapter().getItemCount());

        // A page that could not load is asked for again on the next drag.
        dragToEndOfflineThenOnline(list);
        waitFor(() -> list.getAdapter().getItemCount() > 15);
        assertEquals(16, list.getAdapter().getItemCount());
        // A 5000-pixel layout is tall enough for all 16 rows, and index 15 is the last one.
        assertEquals("Sourdough Bread (1pc)", text(rows(list, 5000)[15], R.id.tv_product_name));
    }

    @Test
    public void productDetailsShowPricesImagesAndAddToTheCart() throws Exception {
        MainActivity activity = home();
        rows(activity.findViewById(R.id.rv_features_product), 600)[0].findViewById(R.id.ll_product_row).performClick();
        ProductDetailsActivity details = next(activity, ProductDetailsActivity.class);
        assertEquals("Red Apples", text(details, R.id.tv_product_title));
        // The discounted price carries two leading spaces; 2.88 is 3.2 less 10 percent.
        assertEquals("  $2.88", text(details, R.id.tv_product_discount_price));
        TextView original = details.findViewById(R.id.tv_product_price);
        // The original price is printed without a trailing zero, unlike the other prices.
        assertEquals("$3.2", original.getText().toString());
        assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("Net weight: 1kg", text(details, R.id.tv_unit));
        assertEquals("Fresh red apples from local growers.", text(details, R.id.tv_description));

        // The main image and two extra ones; a tap opens the image, cancel closes it.
        RecyclerView carousel = details.findViewById(R.id.rvCardImage);
        // The single-image view stays hidden when the carousel shows the images.
        assertEquals(View.GONE, details.findViewById(R.id.iv_product).getVisibility());
        assertEquals(3, carousel.getAdapter().getItemCount());
        rows(carousel, 600)[0].findViewById(R.id.iv_product_modal).performClick();
        // Idling the looper commits the dialog's fragment transaction, so the fragment can be
        // found.
        shadowOf(Looper.getMainLooper()).idle();
        ProductImageDialogFragment image = fragment(details, ProductImageDialogFragment.class);
        image.getView().findViewById(R.id.cancelImg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fragment(details, ProductImageDialogFragment.class));

        View minus = details.findViewById(R.id.tv_minus);
        // Minus at quantity 1 does not go lower.
        minus.performClick();
        assertEquals("1", text(details, R.id.tv_quantity));
        details.findViewById(R.id.tv_plus).performClick();
        details.findViewById(R.id.tv_plus).performClick();
        minus.performClick();
        // The sequence 1, +1, +1, -1 ends at 2.
        assertEquals("2", text(details, R.id.tv_quantity));

        details.findViewById(R.id.btn_add_to_cart).performClick();
        next(details, ShoppingCartActivity.class);
        ArrayList<CartItemModel> cart = Paper.book().read("SHOPPING_CART");
        assertEquals(1, cart.size());
        assertEquals(2, cart.get(0).getQuantity());
        // The line total is 2 × 2.88 = 5.76.
        assertEquals(5.76, cart.get(0).getTotal(), 0.001);

        // A product without a price goes into the cart at 0.
        Product unpriced = new Gson().fromJson("{\"id\":99,\"name\":\"Herbs\",\"unit\":{\"unit_short\":\"pc\"},\"images\":[]}", Product.class);
        ProductDetailsActivity unpricedDetails = start(ProductDetailsActivity.class,
                new Intent().putExtra("PRODUCT_MODEL_CLASS", unpriced));
        unpricedDetails.findViewById(R.id.btn_add_to_cart).performClick();
        next(unpricedDetails, ShoppingCartActivity.class);
        cart = Paper.book().read("SHOPPING_CART");
        // The priced line added earlier stays at index 0, so the unpriced one is at index 1.
        assertEquals(0.0, cart.get(1).getTotal(), 0.0);
    }

    @Test
    public void aRecycledListRowShowsTheOriginalPriceAgainForADiscount() throws Exception {
        MainActivity activity = home();
        activity.findViewById(R.id.tv_featured_see_all).performClick();
        ProductListActivity products = next(activity, ProductListActivity.class);
        RecyclerView list = loaded(products, R.id.rv_product);
        // Bananas have no discount, Red Apples have one: bind both into the same row.
        RecyclerView.Adapter adapter = list.getAdapter();
        // One holder of view type 0 is reused for both binds, as a recycled row would be.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        // Position 1 is Bananas, which has no discount, so the original price view is hidden.
        adapter.bindViewHolder(row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.tv_product_price).getVisibility());
        adapter.bindViewHolder(row, 0);
        // Rebinding Red Apples must make the price view visible again, otherwise the hidden state
        // left by Bananas would remain.
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tv_product_price).getVisibility());
        assertEquals("$3.2", text(row.itemView, R.id.tv_product_price));
    }
}
