/*
 * Holds a context and shows a blocking ProgressDialog that cannot be cancelled, either with the
 * stored loading string or with a caller's title and message. The context must be able to show
 * windows, such as an Activity, since the dialogs are built on it.
 */
package com.bribelia.groceryapp.utility;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;

import com.bribelia.groceryapp.R;

public class PopupUtil {
    private EditText editText;
    private ProgressDialog progressDialog;
    private ProgressDialog waitDialog;
    private FragmentTransaction fragmentTransaction;
    private ProgressPopUpFragment progressPopUpFragment;
    private OkCancelPopUpFragment okCancelPopUpFragment;
    private Context context;
    private AlertDialog.Builder dialog;
    private AlertDialog alertDialog;


    public PopupUtil(Context context, FragmentTransaction fragmentTransaction) {
        this.context = context;
        this.fragmentTransaction = fragmentTransaction;
    }

    /**
     * Each call replaces progressDialog, so dismissProgress reaches only the latest dialog; pair
     * every show with one dismiss.
     */
    public void showProgressDialog(){
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public EditText getEditText() {
        return editText;
    }

    public void showProgressDialog(String title ,String msg){
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.setTitle(title);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Checking isShowing lets this run after the dialog has already closed, or before any was
     * shown, with no effect.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    public void closeAlartDialog() {
        if (alertDialog != null && alertDialog.isShowing()){
            alertDialog.dismiss();
        }
    }



}
