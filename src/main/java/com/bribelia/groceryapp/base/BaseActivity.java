/*
 * Base screen for the app's activities. In onCreate it initializes Paper storage. It treats the
 * action bar's home item as back, and it shows alert, ok/cancel and wait dialogs by adding
 * DialogFragments to its own FragmentManager. Each field keeps the most recently shown dialog of
 * its kind. Only the wait dialog's reference is read again later, by closeWaitDialog.
 */
package com.bribelia.groceryapp.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bribelia.groceryapp.R;
import com.bribelia.groceryapp.utility.AppAlertDialogFragment;
import com.bribelia.groceryapp.utility.OkCancelPopUpFragment;
import com.bribelia.groceryapp.utility.ProgressPopUpFragment;

import io.paperdb.Paper;

public class BaseActivity extends AppCompatActivity {

    private ProgressPopUpFragment progressPopUpFragment;
    private AppAlertDialogFragment appAlertDialogFragment;

    private OkCancelPopUpFragment okCancelPopUpFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every screen reads the cart, the settings or the user from Paper.
        Paper.init(this);

    }


    // Change the color of the status bar and the action bar for the specific screen
    public void changeStatusBarColor(int colorResourceId) {
        // setStatusBarColor needs API 21. On older devices, only the action bar color changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), colorResourceId));
        }
        ActionBar actionBar = getSupportActionBar();
               actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(colorResourceId)));
    }



    /**
     * Returns true for every item, so all menu items are reported as handled. Only the home (up)
     * item does anything, and it acts like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }


    public void showAlertDialogFragment(String title, String message) {
        // The dismiss listener finds the hosting DialogFragment from the clicked view. Because of
        // this, it needs no reference to the dialog instance.
        appAlertDialogFragment = new AppAlertDialogFragment(title, message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DialogFragment) FragmentManager.findFragment(view)).dismiss();
            }
        });



        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(appAlertDialogFragment,"alert_dialog");
        // commitAllowingStateLoss lets the dialog be added after onSaveInstanceState without an
        // IllegalStateException. The price is that the dialog can be lost if the activity is later
        // restored.
        ft.commitAllowingStateLoss();


    }


    /**
     * Cancel always dismisses the dialog. The caller's onOkClick is passed through unchanged, so
     * anything the ok button does is up to that listener.
     */
    public void showOkCancelDialogFragment(String title, String message, View.OnClickListener onOkClick) {
        okCancelPopUpFragment = new OkCancelPopUpFragment(title, message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DialogFragment) FragmentManager.findFragment(view)).dismiss();
            }
        }, onOkClick);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(okCancelPopUpFragment,"snooze_dialog");
        ft.commitAllowingStateLoss();

    }


    /**
     * Works like showAlertDialogFragment, but the title and message come from the information and
     * api_error_message string resources.
     */
    public void showCommonErrorDialogFragment() {
        appAlertDialogFragment = new AppAlertDialogFragment(getString(R.string.information), getString(R.string.api_error_message), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DialogFragment) FragmentManager.findFragment(view)).dismiss();
            }
        });

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(appAlertDialogFragment,"alert_dialog");
        ft.commitAllowingStateLoss();


    }

    public void showWaitDialog(String titleMessage) {
        // One wait dialog at a time, so none is left without a reference to close it.
        closeWaitDialog();
        progressPopUpFragment = new ProgressPopUpFragment(titleMessage);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(progressPopUpFragment,"progressPopUpFragment");
        ft.commitAllowingStateLoss();

    }

    /**
     * Does nothing before the first showWaitDialog. The field is not cleared after dismiss, so it
     * still points at the last wait dialog shown.
     */
    public void closeWaitDialog() {
        if (progressPopUpFragment != null)
            progressPopUpFragment.dismiss();
    }

    /**
     * isConnectedOrConnecting also counts a connection that is still being set up. With no active
     * network, getActiveNetworkInfo returns null and the method returns false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

}
