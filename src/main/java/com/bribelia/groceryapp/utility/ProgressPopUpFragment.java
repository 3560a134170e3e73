package com.bribelia.groceryapp.utility;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Wait dialog showing titleMessage. Back and outside touches do not close it; the caller dismisses
 * it when the work is done.
 */
public class ProgressPopUpFragment extends DialogFragment {
    private String titleMessage;

    /**
     * Used by the system to make the dialog again after a restart. The request it waited for went
     * with the old screen, so the dialog then closes at once.
     */
    public ProgressPopUpFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (titleMessage == null) {
            dismiss();
        }
    }

    public ProgressPopUpFragment(String titleMessage) {
        this.titleMessage = titleMessage;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(titleMessage);
        setCancelable(false);
        return progressDialog;
    }
}
