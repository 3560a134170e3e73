package com.bribelia.groceryapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bribelia.groceryapp.activity.home.MainActivity;
import com.bribelia.groceryapp.activity.login.LoginActivity;
import com.bribelia.groceryapp.activity.products.ProductDetailsActivity;
import com.bribelia.groceryapp.activity.shoppingcart.ShoppingCartActivity;
import com.bribelia.groceryapp.api.RestApiClient;
import com.bribelia.groceryapp.model.auth.UserModel;
import com.bribelia.groceryapp.utility.AppAlertDialogFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.paperdb.Paper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import shopbackend.ShopBackend;

/**
 * Starts the backend stand-in on a free loopback port for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected ShopBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new ShopBackend(0);
        System.setProperty(RestApiClient.BASE_URL_PROPERTY, backend.url());
        Paper.init(RuntimeEnvironment.getApplication());
        Paper.book().destroy();
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty(RestApiClient.BASE_URL_PROPERTY);
    }

    /** Lets the main looper run until the condition holds; replies arrive on it. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** Starts the activity that the given one started next, with its intent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return start(expected, intent);
    }

    /** The dialog of the given type shown over the activity, or null. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Whether a fragment of the type is added to the activity, with a view or without (a wait dialog). */
    protected static boolean shows(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return true;
            }
        }
        return false;
    }

    /** The message of the newest AppAlertDialogFragment shown over the activity, or null. */
    protected static String alertMessage(FragmentActivity activity) {
        String message = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AppAlertDialogFragment && fragment.getView() != null) {
                message = ((TextView) fragment.getView().findViewById(R.id.messageAppAlertTextView)).getText().toString();
            }
        }
        return message;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static UserModel signedInUser() {
        return Paper.book().read("USER_INFO");
    }

    /** The app's start, once its home sections have loaded (and with them the shop's settings). */
    protected static MainActivity home() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View categories = activity.findViewById(R.id.rv_category);
        waitFor(() -> categories.getVisibility() == View.VISIBLE);
        return activity;
    }

    /** Signs in through LoginActivity with the given extras; returns the screen it opened. */
    protected static LoginActivity signIn(Intent intent, String email, String password) throws InterruptedException {
        LoginActivity login = start(LoginActivity.class, intent);
        type(login, R.id.et_username, email);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> signedInUser() != null || alertMessage(login) != null);
        return login;
    }

    /** Signs in the stand-in's customer and leaves the screen that sign-in opened unopened. */
    protected static void signInDemo() throws InterruptedException {
        shadowOf(signIn(new Intent(), "demo@shop.example", "demo1234")).getNextStartedActivity();
    }

    /** Opens the featured product at the given row from home and adds it to the cart once. */
    protected static ShoppingCartActivity addFeatured(MainActivity home, int row) {
        rows(home.findViewById(R.id.rv_features_product), 600)[row].findViewById(R.id.ll_product_row).performClick();
        ProductDetailsActivity details = next(home, ProductDetailsActivity.class);
        details.findViewById(R.id.btn_add_to_cart).performClick();
        return next(details, ShoppingCartActivity.class);
    }

    /** Calls the stand-in directly with the stored token, as the app would. */
    protected JsonObject call(String method, String path, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        connection.setRequestMethod(method);
        String token = Paper.book().read("TOKEN");
        if (token != null) {
            connection.setRequestProperty("Authorization", token);
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        InputStream reply = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        return new JsonParser().parse(new InputStreamReader(reply, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The list once its first page has arrived. */
    protected static RecyclerView loaded(Activity activity, int id) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Lays the list out at the given height and returns its rows on screen. */
    protected static View[] rows(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        View[] rows = new View[list.getChildCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = list.getChildAt(i);
        }
        return rows;
    }

    /** Runs the step with no network, then gives the network back. */
    protected static void offline(Runnable step) {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        step.run();
        shadowOf(connectivity).setActiveNetworkInfo(network);
    }

    /** A drag to the end with no network, then, back online, a drag up and down to the end again. */
    protected static void dragToEndOfflineThenOnline(RecyclerView list) {
        offline(() -> dragToEnd(list));
        list.scrollBy(0, -300);
        dragToEnd(list);
    }

    /** A finger drag from the list's bottom up, until the list cannot scroll further. */
    protected static void dragToEnd(RecyclerView list) {
        rows(list, 600);
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 500, 550, 0));
        float y = 550;
        for (int i = 0; i < 100 && list.canScrollVertically(1); i++) {
            y -= 100;
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + i, MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 500, y, 0));
    }
}
