/*
 * Sets up the home screen's toolbar and status bar, places HomeFragment in its container, and
 * routes the options menu to the cart, offers, orders, profile, password and sign-in screens.
 * Sign-in state is read from GlobalCoreData.checkIsLogin each time it is needed, so the menu items
 * and the orders entry follow whatever is stored at that moment. Signing out calls
 * PaperDBLocalStroage.logoutUser and then invalidates the menu, which makes Android run
 * onPrepareOptionsMenu again.
 */
package com.bribelia.groceryapp.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.bribelia.groceryapp.R;
import com.bribelia.groceryapp.activity.login.ChangePasswordActivity;
import com.bribelia.groceryapp.activity.login.LoginActivity;
import com.bribelia.groceryapp.activity.offers.OffersActivity;
import com.bribelia.groceryapp.activity.orders.OrdersListActivity;
import com.bribelia.groceryapp.activity.settings.ProfileActivity;
import com.bribelia.groceryapp.activity.shoppingcart.ShoppingCartActivity;
import com.bribelia.groceryapp.base.BaseActivity;
import com.bribelia.groceryapp.utility.GlobalCoreData;
import com.bribelia.groceryapp.utility.PaperDBLocalStroage;

/**
 * The launcher. Hosts HomeFragment, and its menu reaches the screens that nothing else opens.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        changeStatusBarColor(R.color.themeColor);
        // After a restore, savedInstanceState is non-null and the fragment manager brings back the
        // HomeFragment it already held; replacing it again would create a second instance and drop
        // the restored one's state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_home_container, new HomeFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true lets the inflated menu be shown; false would hide it.
        return true;
    }

    /**
     * Sign in shows while signed out, Sign out while signed in.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean isLogin = GlobalCoreData.checkIsLogin();
        menu.findItem(R.id.menu_sign_in).setVisible(!isLogin);
        menu.findItem(R.id.menu_sign_out).setVisible(isLogin);
        // Both items are set on every prepare, so they always match the state read just above,
        // whatever was shown before.
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_cart:
                startActivity(new Intent(this, ShoppingCartActivity.class));
                return true;
            case R.id.menu_offers:
                startActivity(new Intent(this, OffersActivity.class));
                return true;
            case R.id.menu_orders:
                // The order list reads the stored user, so a signed-out user signs in first.
                if (GlobalCoreData.checkIsLogin()) {
                    startActivity(new Intent(this, OrdersListActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                return true;
            case R.id.menu_profile:
                startActivity(new Intent(this, ProfileActivity.class));
                return true;
            case R.id.menu_change_password:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                return true;
            case R.id.menu_sign_in:
                startActivity(new Intent(this, LoginActivity.class));
                return true;
            case R.id.menu_sign_out:
                PaperDBLocalStroage.logoutUser();
                // Without this, the menu prepared earlier keeps showing Sign out; invalidating
                // makes onPrepareOptionsMenu run again, and with the user signed out it shows Sign
                // in.
                invalidateOptionsMenu();
                return true;
        }
        // Any id not handled above goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
