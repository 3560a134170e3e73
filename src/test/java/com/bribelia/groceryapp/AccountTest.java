/*
 * Robolectric tests that drive the real screens by typing into fields and clicking views, against
 * the ShopBackend that BackendTest starts and with Paper storage wiped before each test, so every
 * test begins signed out. A test starts from home() or start(), follows each screen change with
 * next(), which fails unless the expected activity was the one launched, and polls with waitFor
 * because network replies are handled on the main looper. Some checks skip the app and ask the
 * server directly through call(), which sends whatever token Paper holds.
 */
package com.bribelia.groceryapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bribelia.groceryapp.activity.home.MainActivity;
import com.bribelia.groceryapp.activity.login.ChangePasswordActivity;
import com.bribelia.groceryapp.activity.login.ForgetPasswordActivity;
import com.bribelia.groceryapp.activity.login.LoginActivity;
import com.bribelia.groceryapp.activity.login.RegistrationActivity;
import com.bribelia.groceryapp.activity.login.ResetPasswordVerifyActivity;
import com.bribelia.groceryapp.activity.offers.OffersActivity;
import com.bribelia.groceryapp.activity.settings.ProfileActivity;
import com.bribelia.groceryapp.api.RestApiCall;
import com.bribelia.groceryapp.api.RestApiService;
import com.bribelia.groceryapp.model.auth.LoginRequestModel;
import com.bribelia.groceryapp.utility.OkCancelPopUpFragment;
import com.bribelia.groceryapp.utility.ProgressPopUpFragment;
import com.hbb20.CountryCodePicker;

import io.paperdb.Paper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Account jobs, offers and the main menu, from the app's start against the backend stand-in.
 */
public class AccountTest extends BackendTest {

    /**
     * Opens home once its sections have loaded and taps the sign-in menu item; next() throws
     * unless that tap launched LoginActivity.
     */
    private static LoginActivity loginFromMenu() throws InterruptedException {
        MainActivity home = home();
        shadowOf(home).clickMenuItem(R.id.menu_sign_in);
        return next(home, LoginActivity.class);
    }

    /**
     * Walks through home, sign-in and sign-up, fills the form and submits without waiting for any
     * reply, so callers wait for the dialog or field error they expect. With the country picker
     * set to code 44, the mobile 7700900000 is sent as +447700900000, which the first test reads
     * back from the server.
     */
    private static RegistrationActivity fillRegistration(String name, String email, String password, String mobile) throws InterruptedException {
        LoginActivity login = loginFromMenu();
        login.findViewById(R.id.tv_sign_up).performClick();
        RegistrationActivity registration = next(login, RegistrationActivity.class);
        type(registration, R.id.et_fullname, name);
        type(registration, R.id.et_username, email);
        type(registration, R.id.et_password, password);
        ((CountryCodePicker) registration.findViewById(R.id.picker_country_code)).setCountryForPhoneCode(44);
        type(registration, R.id.et_mobile_number, mobile);
        registration.findViewById(R.id.btn_login).performClick();
        return registration;
    }

    /**
     * Returns the inline error a form check put on the field, or null when the field passed;
     * converting it to String lets it be compared with a resource string.
     */
    private static String error(android.app.Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }


    /** The newest AlertDialog once it shows the message; the wait dialog is one too. */
    private static AlertDialog dialogSaying(String message) throws InterruptedException {
        // String.valueOf turns a missing message into the text "null", so a dialog without a
        // message never matches instead of throwing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void registrationStoresTheCustomerAndRefusesATakenEmail() throws Exception {
        RegistrationActivity registration = fillRegistration("Ada Lovelace", "ada@shop.example", "secret1", "7700900000");
        // The positive button closes the success dialog and starts LoginActivity; idling the
        // looper lets that start run before next() looks for it.
        dialogSaying("Registration successful. Please sign in.").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next(registration, LoginActivity.class);
        // Logs in with the new account straight against the server and reads back the phone number
        // it stored.
        assertEquals("+447700900000", call("POST", "login", "{\"email\":\"ada@shop.example\",\"password\":\"secret1\"}")
                .getAsJsonObject("user").get("phone_number").getAsString());

        // Same steps with the demo address, which the server already holds, so the reply is its
        // taken-email message in an alert instead of the success dialog.
        RegistrationActivity again = fillRegistration("Ada", "demo@shop.example", "secret1", "7700900000");
        waitFor(() -> alertMessage(again) != null);
        assertEquals("The email demo@shop.example has already been taken.", alertMessage(again));
    }

    @Test
    public void formChecksStopAWrongEntryBeforeItIsSent() throws Exception {
        // Each submit fixes the field that failed before and leaves the next one wrong, so one
        // check fails at a time, in form order: name, email, password, mobile.
        RegistrationActivity registration = fillRegistration("", "ada@shop.example", "secret1", "7700900000");
        assertEquals(registration.getString(R.string.please_enter_fullname), error(registration, R.id.et_fullname));
        type(registration, R.id.et_fullname, "Ada");
        type(registration, R.id.et_username, "ada@");
        registration.findViewById(R.id.btn_login).performClick();
        assertEquals(registration.getString(R.string.please_enter_emailaddress), error(registration, R.id.et_username));
        type(registration, R.id.et_username, "ada@shop.example");
        // Five characters fail the length check; the six typed further down pass it.
        type(registration, R.id.et_password, "12345");
        registration.findViewById(R.id.btn_login).performClick();
        assertEquals(registration.getString(R.string.please_enter_password_length), error(registration, R.id.et_password));
        type(registration, R.id.et_password, "123456");
        type(registration, R.id.et_mobile_number, "");
        registration.findViewById(R.id.btn_login).performClick();
        assertEquals(registration.getString(R.string.please_enter_mobile_number), error(registration, R.id.et_mobile_number));
        // Idling commits any pending fragment; finding no ProgressPopUpFragment shows that none of
        // the refused submits started a request.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shows(registration, ProgressPopUpFragment.class));

        // Started directly, without signing in: a new password that differs from its confirmation
        // is refused with a toast before anything is sent.
        ChangePasswordActivity change = start(ChangePasswordActivity.class, new Intent());
        type(change, R.id.et_old_password, "demo1234");
        type(change, R.id.et_new_password, "newpass1");
        type(change, R.id.et_confirm_password, "newpass2");
        change.findViewById(R.id.btn_submit).performClick();
        assertEquals(change.getString(R.string.password_not_match), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shows(change, ProgressPopUpFragment.class));
    }

    @Test
    public void signInStoresTheSessionAndSignOutForgetsIt() throws Exception {
        // A wrong password ends in the failure alert and leaves no user under USER_INFO.
        LoginActivity login = signIn(new Intent(), "demo@shop.example", "wrong-password");
        assertEquals(login.getString(R.string.login_failed_message), alertMessage(login));
        assertNull(signedInUser());

        // A service built on a plain context takes its failure title from it.
        String[] failed = new String[2];
        LoginRequestModel wrong = new LoginRequestModel();
        wrong.setEmail("demo@shop.example");
        wrong.setPassword("wrong-password");
        new RestApiService((Context) RuntimeEnvironment.getApplication()).login(wrong, new RestApiCall() {
            @Override
            public <T> void success(String api, String eventName, T object) {
            }

            @Override
            public void fail(String title, String message) {
                failed[0] = title;
                failed[1] = message;
            }
        });
        // The callback runs on the main looper, so waitFor idles it until fail() has filled the
        // array; success() does nothing, so a call to it instead would end in a timeout.
        waitFor(() -> failed[0] != null);
        assertEquals(login.getString(R.string.information), failed[0]);
        assertEquals("invalid_credentials", failed[1]);

        // The right password stores the token with its Bearer prefix and the user, then the screen
        // opens home.
        login = signIn(new Intent(), "demo@shop.example", "demo1234");
        assertTrue(((String) Paper.book().read("TOKEN")).startsWith("Bearer "));
        assertEquals("demo@shop.example", signedInUser().getEmail());
        MainActivity home = next(login, MainActivity.class);
        // Idling lets home build its toolbar menu, whose visible items depend on whether a user is
        // signed in.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.menu_sign_out).isVisible());

        // Sign-out on the same screen clears USER_INFO and swaps the sign-out item back for
        // sign-in, read from the same toolbar.
        shadowOf(home).clickMenuItem(R.id.menu_sign_out);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(signedInUser());
        assertFalse(toolbar.getMenu().findItem(R.id.menu_sign_out).isVisible());
        assertTrue(toolbar.getMenu().findItem(R.id.menu_sign_in).isVisible());
    }

    @Test
    public void forgotPasswordResetsItWithThePrintedCode() throws Exception {
        LoginActivity login = loginFromMenu();
        login.findViewById(R.id.tv_forget_password).performClick();
        ForgetPasswordActivity forgot = next(login, ForgetPasswordActivity.class);
        type(forgot, R.id.et_username, "demo@shop.example");
        // The server prints the reset code to standard output, so System.out is captured around
        // the submit and restored in finally even when the wait times out.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            forgot.findViewById(R.id.btn_submit).performClick();
            waitFor(() -> shadowOf(forgot).peekNextStartedActivity() != null);
        } finally {
            System.setOut(out);
        }
        ResetPasswordVerifyActivity reset = next(forgot, ResetPasswordVerifyActivity.class);
        assertEquals("demo@shop.example", reset.getIntent().getStringExtra("EMAIL"));
        // Takes the six digits that follow the email on the printed line.
        Matcher code = Pattern.compile("Reset code for demo@shop.example: (\\d{6})").matcher(printed.toString());
        assertTrue(code.find());

        // Picks a code certain to be wrong: 111111 when the real code is 000000, otherwise 000000.
        type(reset, R.id.et_serect_code, code.group(1).equals("000000") ? "111111" : "000000");
        type(reset, R.id.et_new_password, "newpass1");
        type(reset, R.id.et_confirm_password, "newpass1");
        reset.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> alertMessage(reset) != null);
        assertEquals("This password reset code is not valid.", alertMessage(reset));

        type(reset, R.id.et_serect_code, code.group(1));
        reset.findViewById(R.id.btn_submit).performClick();
        dialogSaying("Your password has been reset.").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next(reset, LoginActivity.class);

        // The old password now fails and the new one signs in, so the reset reached the account on
        // the server.
        assertEquals(reset.getString(R.string.login_failed_message),
                alertMessage(signIn(new Intent(), "demo@shop.example", "demo1234")));
        signIn(new Intent(), "demo@shop.example", "newpass1");
        assertEquals("Demo Customer", signedInUser().getName());
    }

    @Test
    public void changePasswordChecksTheOldOneAndSignsOut() throws Exception {
        signInDemo();
        MainActivity home = home();
        shadowOf(home).clickMenuItem(R.id.menu_change_password);
        ChangePasswordActivity change = next(home, ChangePasswordActivity.class);
        // A wrong old password is refused by the server, whose message shows in an alert.
        type(change, R.id.et_old_password, "not-it");
        type(change, R.id.et_new_password, "newpass1");
        type(change, R.id.et_confirm_password, "newpass1");
        change.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> alertMessage(change) != null);
        assertEquals("The old password is not correct.", alertMessage(change));

        type(change, R.id.et_old_password, "demo1234");
        change.findViewById(R.id.btn_submit).performClick();
        // Waits for the prompt's view, since fragment() returns only fragments whose view exists.
        waitFor(() -> fragment(change, OkCancelPopUpFragment.class) != null);
        View prompt = fragment(change, OkCancelPopUpFragment.class).getView();
        assertEquals("Your password has been changed. Please sign in again.", text(prompt, R.id.messageTv));
        // OK on the prompt clears the stored user and opens sign-in; the last check logs in with
        // the new password straight against the server.
        prompt.findViewById(R.id.okTv).performClick();
        assertNull(signedInUser());
        next(change, LoginActivity.class);
        assertEquals("Demo Customer", call("POST", "login", "{\"email\":\"demo@shop.example\",\"password\":\"newpass1\"}")
                .getAsJsonObject("user").get("name").getAsString());
    }

    @Test
    public void profileShowsTheSignedInCustomer() throws Exception {
        signInDemo();
        MainActivity home = home();
        shadowOf(home).clickMenuItem(R.id.menu_profile);
        ProfileActivity profile = next(home, ProfileActivity.class);
        // Name and email shown must match the demo account that signInDemo signed in.
        assertEquals("Demo Customer", text(profile, R.id.tv_name));
        assertEquals("demo@shop.example", text(profile, R.id.tv_email));
    }

    @Test
    public void offersListThePromotionsAPageAtATime() throws Exception {
        MainActivity home = home();
        shadowOf(home).clickMenuItem(R.id.menu_offers);
        OffersActivity offers = next(home, OffersActivity.class);
        // The first page holds 15 promotions; laying the list out 2000 px tall puts at least the
        // first two rows on screen.
        RecyclerView list = loaded(offers, R.id.rv_product);
        assertEquals(15, list.getAdapter().getItemCount());
        View[] rows = rows(list, 2000);
        assertEquals("Use Code: SAVE01", text(rows[0], R.id.tv_code));
        assertEquals("10% off ", text(rows[0], R.id.tv_offer_amount));
        assertEquals("Valid till:2027-02-28", text(rows[0], R.id.tv_date));
        assertEquals("$3 off ", text(rows[1], R.id.tv_offer_amount));

        // The drag made with no network is followed by one made online, and only then is the count
        // awaited; 17 means two more promotions arrived after the first 15.
        dragToEndOfflineThenOnline(list);
        waitFor(() -> list.getAdapter().getItemCount() > 15);
        assertEquals(17, list.getAdapter().getItemCount());
    }
}
