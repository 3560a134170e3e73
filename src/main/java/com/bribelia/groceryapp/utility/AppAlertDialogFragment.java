package com.bribelia.groceryapp.utility;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bribelia.groceryapp.R;

/**
 * Single-button alert. Touching outside does not dismiss it, and neither does back, so it closes
 * only if the OK listener dismisses it (or at once when the system makes it again).
 */
public class AppAlertDialogFragment extends DialogFragment {
    private TextView messageTv,btnOkDialog;
    private TextView titleAlertTextView;
    private String message,title, okButtonText;
    private View view;
    private View.OnClickListener okClick;

    /**
     * Used by the system to make the dialog again after a restart. Its listener went with the old
     * screen, so the dialog then closes at once.
     */
    public AppAlertDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (okClick == null) {
            dismiss();
        }
    }

    public AppAlertDialogFragment(String title, String message,  View.OnClickListener okOnClick) {
        this.okClick=okOnClick;
        this.title=title;
        this.message=message;
    }

    /**
     * A null or empty okButtonText keeps the label defined in the layout.
     */
    public AppAlertDialogFragment(String title, String message, String okButtonText, View.OnClickListener okOnClick ) {
        this.okClick=okOnClick;
        this.title=title;
        this.message=message;
        this.okButtonText = okButtonText;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.app_alert_dialog_layout, container, false);
        // The title bar is removed because the layout draws its own title view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window background is made transparent so the layout's own background shape shows
        // instead of the default frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        initUi();
        return view;
    }

    private void initUi() {

        titleAlertTextView= view.findViewById(R.id.titleAlertTextView);
        messageTv = view.findViewById(R.id.messageAppAlertTextView);
        btnOkDialog = view.findViewById(R.id.btnOkDialog);
        titleAlertTextView.setText(title);
        messageTv.setText(message);
        // The label is changed only for non-empty text. Otherwise the layout default stays.
        if(okButtonText!= null && !okButtonText.isEmpty()) {
            btnOkDialog.setText(okButtonText);
        }
        btnOkDialog.setOnClickListener(okClick);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The back press is swallowed here, so it cannot close the dialog.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                //disable back button
            }
        };
    }


}
