/*
 * Checks the dialog helpers that MainActivity and HomeFragment share. Each alert's OK closes only
 * that alert, repeated wait dialogs close with one close call, and recreating the activity leaves
 * none of the four dialog kinds showing. alertTitles and tapOk go through the activity's fragment
 * manager, matching alerts by the text of their title view.
 */
package com.bribelia.groceryapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bribelia.groceryapp.activity.home.HomeFragment;
import com.bribelia.groceryapp.activity.home.MainActivity;
import com.bribelia.groceryapp.utility.AppAlertDialogFragment;
import com.bribelia.groceryapp.utility.OkCancelPopUpFragment;
import com.bribelia.groceryapp.utility.ProductImageDialogFragment;
import com.bribelia.groceryapp.utility.ProgressPopUpFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialogs that every screen and the home fragment show through their base classes.
 */
public class DialogsTest extends BackendTest {

    private static List<String> alertTitles(FragmentActivity activity) {
        List<String> titles = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Alerts whose view is not yet created are skipped, because their title cannot be
            // read.
            if (fragment instanceof AppAlertDialogFragment && fragment.getView() != null) {
                titles.add(text(fragment.getView(), R.id.titleAlertTextView));
            }
        }
        return titles;
    }

    /**
     * Clicks OK on every shown alert with this title, then idles the looper so the dismissals are
     * committed.
     */
    private static void tapOk(FragmentActivity activity, String title) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AppAlertDialogFragment && fragment.getView() != null
                    && title.equals(text(fragment.getView(), R.id.titleAlertTextView))) {
                fragment.getView().findViewById(R.id.btnOkDialog).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachAlertClosesItselfAndWaitDialogsDoNotPileUp() throws Exception {
        MainActivity home = home();
        // The home fragment sits in fl_home_container, and its alerts land in the same fragment
        // manager as the activity's.
        HomeFragment homeFragment = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_home_container);
        home.showAlertDialogFragment("first", "from the screen");
        home.showAlertDialogFragment("second", "from the screen");
        homeFragment.showAlertDialogFragment("third", "from home");
        homeFragment.showAlertDialogFragment("fourth", "from home");
        // Idling commits the show transactions, so the alert views exist before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        tapOk(home, "first");
        tapOk(home, "third");
        // Tapping OK on "first" and "third" left "second" and "fourth" open.
        assertEquals(List.of("second", "fourth"), alertTitles(home));

        home.showWaitDialog("one");
        home.showWaitDialog("two");
        homeFragment.showWaitDialog("three");
        homeFragment.showWaitDialog("four");
        shadowOf(Looper.getMainLooper()).idle();
        // One close call each is enough after four show calls.
        home.closeWaitDialog();
        homeFragment.closeWaitDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shows(home, ProgressPopUpFragment.class));
    }

    @Test
    public void aRestartClosesTheDialogsWhoseScreenWent() throws Exception {
        // A controller is kept so that the activity can be recreated later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        View.OnClickListener nothing = view -> { };
        home.showAlertDialogFragment("alert", "shown");
        home.showOkCancelDialogFragment("confirm", "shown", nothing);
        home.showWaitDialog("waiting");
        new ProductImageDialogFragment(null, nothing, nothing).show(home.getSupportFragmentManager(), "image");
        shadowOf(Looper.getMainLooper()).idle();

        // recreate builds a new activity instance, as a configuration change would, and restores
        // the fragment manager's state.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity again = controller.get();
        assertFalse(shows(again, AppAlertDialogFragment.class));
        assertFalse(shows(again, OkCancelPopUpFragment.class));
        assertFalse(shows(again, ProgressPopUpFragment.class));
        assertFalse(shows(again, ProductImageDialogFragment.class));
    }
}
