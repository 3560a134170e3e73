/*
 * Base for the app's fragments. It shows the same kinds of dialogs as the activity base, but
 * through the host activity's FragmentManager, so the fragment must be attached when they are
 * called. It also offers a check for empty input, keyboard hiding, and helpers that add or replace
 * fragments on the back stack. Only the wait dialog's reference is read again later, by
 * closeWaitDialog.
 */
package com.bribelia.groceryapp.base;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bribelia.groceryapp.utility.AppAlertDialogFragment;
import com.bribelia.groceryapp.utility.OkCancelPopUpFragment;
import com.bribelia.groceryapp.utility.PopupUtil;
import com.bribelia.groceryapp.utility.ProgressPopUpFragment;

public class BaseFragment extends Fragment {

    private ProgressPopUpFragment progressPopUpFragment;
    private AppAlertDialogFragment appAlertDialogFragment;
    private OkCancelPopUpFragment okCancelPopUpFragment;
    private PopupUtil popupUtil;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Initialize PopupUtil
        popupUtil = new PopupUtil(getActivity(), getActivity().getSupportFragmentManager().beginTransaction());

    }

    /**
     * When the fragment is detached, getActivity() is null, and the method reports no network.
     */
    protected boolean isNetworkAvailable() {
        if (getActivity() != null) {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        } else {
            return false;
        }
    }

    /**
     * Calls getActivity() without a null check, so the fragment must be attached.
     */
    public void showWaitDialog(String titleMessage) {
        // One wait dialog at a time, so none is left without a reference to close it.
        closeWaitDialog();
        progressPopUpFragment = new ProgressPopUpFragment(titleMessage);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.add(progressPopUpFragment,"progressPopUpFragment");
        ft.commitAllowingStateLoss();

    }

    public void closeWaitDialog() {
        if (progressPopUpFragment != null)
            progressPopUpFragment.dismiss();
    }

    /**
     * Uses the tag "appAlertDialogFragment", not the "alert_dialog" tag the activity uses.
     */
    public void showAlertDialogFragment(String title, String message) {
        appAlertDialogFragment = new AppAlertDialogFragment(title, message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DialogFragment) FragmentManager.findFragment(view)).dismiss();
            }
        });

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.add(appAlertDialogFragment,"appAlertDialogFragment");
        ft.commitAllowingStateLoss();
    }

    /**
     * The caller's listener is the only ok handler, so dismissing the dialog is up to it.
     * DialogFragment.show commits the usual way and does not allow state loss, so calling this
     * after state is saved throws IllegalStateException.
     */
    public void showAlertDialogFragment(String title, String message, View.OnClickListener okOnClick) {
        appAlertDialogFragment = new AppAlertDialogFragment(title, message, okOnClick);
        appAlertDialogFragment.show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Both buttons run listeners supplied by the caller. Neither one dismisses the dialog unless
     * that listener does.
     */
    public void showOkCancelDialogFragment(String title, String message, View.OnClickListener cancelOnClick,
                                           View.OnClickListener okOnClick) {
        okCancelPopUpFragment = new OkCancelPopUpFragment(title, message, cancelOnClick, okOnClick);
        okCancelPopUpFragment.show(getActivity().getSupportFragmentManager(), "");

    }

    /**
     * Cancel dismisses the dialog by finding it from the clicked view. Ok runs the caller's
     * listener.
     */
    public void showOkCancelDialogFragment(String title, String message, View.OnClickListener okOnClick) {
        okCancelPopUpFragment = new OkCancelPopUpFragment(title, message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DialogFragment) FragmentManager.findFragment(view)).dismiss();
            }
        }, okOnClick);
        okCancelPopUpFragment.show(getActivity().getSupportFragmentManager(), "");

    }

    /**
     * Text made only of whitespace counts as empty. For example, "  " trims to "" of length 0, so
     * the method returns true.
     */
    protected boolean isEmpty(EditText editText) {
        String text = editText.getText().toString();
        return text.trim().length() == 0;
    }

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException. If
     * no view has focus, the method returns early because there is no window token to pass.
     */
    public static void hideKeyboard(Context mContext)
    {
        // Check if no view has focus:
        InputMethodManager inputManager = (InputMethodManager) mContext.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = ((Activity) mContext).getCurrentFocus();
        if (view == null) {
            return;
        }
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Uses the FragmentManager that holds this fragment, so the new fragment becomes a sibling
     * rather than a child. It is added on top of whatever the container shows, and back pops it.
     * commit() throws if state has already been saved.
     */
    protected void addFragment(Fragment fragment, String fragmentTag,String backStackName, int containerViewId) {
        getFragmentManager()
                .beginTransaction()
                .add(containerViewId, fragment, fragmentTag)
                .addToBackStack(backStackName)
                .commit();
    }

    /**
     * Replace removes the fragments currently in the container. The back stack entry brings them
     * back when the user presses back.
     */
    protected void replaceFragment(Fragment fragment, String fragmentTag, String backStackName, int containerViewId) {
        getFragmentManager()
                .beginTransaction()
                .replace(containerViewId, fragment, fragmentTag)
                .addToBackStack(backStackName)
                .commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
