/*
 * Starts MainActivity, waits until its categories show, then lays out its three lists at 1000 ×
 * 1000 and prints the names in the rows that fit. It asserts the item counts of the three lists
 * and the currency, delivery charge and tax rate that the start stores in Paper, which are the
 * values the cart totals in CartTest depend on.
 */
package com.bribelia.groceryapp;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bribelia.groceryapp.activity.home.MainActivity;

import io.paperdb.Paper;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start: MainActivity against the backend stand-in. Run alone (see README), it prints
 * what the home screen shows.
 */
public class HomeTest extends BackendTest {

    @Test
    public void homeShowsTheShopsSectionsAndStoresItsSettings() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView categories = activity.findViewById(R.id.rv_category);
        RecyclerView featured = activity.findViewById(R.id.rv_features_product);
        RecyclerView topSelling = activity.findViewById(R.id.rv_hot_deals_product);
        // The categories list becomes visible once loading has finished.
        waitFor(() -> categories.getVisibility() == View.VISIBLE);

        System.out.println("Home screen of " + activity.getString(R.string.app_name) + ":");
        for (RecyclerView section : new RecyclerView[]{categories, featured, topSelling}) {
            // Measuring and laying out creates the child rows; only the rows that fit are counted,
            // so the printed names can be fewer than the adapter's count.
            section.measure(0, 0);
            section.layout(0, 0, 1000, 1000);
            StringBuilder shown = new StringBuilder();
            for (int i = 0; i < section.getChildCount(); i++) {
                View row = section.getChildAt(i);
                // Category rows show their name in tv_category_name, while product rows use
                // tv_product_name.
                shown.append(text(row, section == categories ? R.id.tv_category_name : R.id.tv_product_name)).append("; ");
            }
            System.out.println("  " + activity.getResources().getResourceEntryName(section.getId()) + ": " + shown);
        }
        assertEquals(4, categories.getAdapter().getItemCount());
        assertEquals(16, featured.getAdapter().getItemCount());
        assertEquals(7, topSelling.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.sfl_featured_product).getVisibility());
        assertEquals("$", Paper.book().read("CURRENCY"));
        // This 2.5 delivery charge and the 5 percent tax on the next line are the values behind
        // the cart totals in the other tests.
        assertEquals(2.5, (Double) Paper.book().read("SHIPPING_COST"), 0.0);
        assertEquals(5.0, (Double) Paper.book().read("TAX"), 0.0);
    }
}
