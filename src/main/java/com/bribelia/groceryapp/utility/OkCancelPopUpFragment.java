/*
 * Two-button confirmation dialog: the caller passes the title, message and the OK and Cancel
 * listeners through a constructor, and onCreateView inflates the layout and binds them in initUi.
 * The dialog never closes itself, and touching outside and pressing back are both ignored, so
 * whichever listener should close it must call dismiss.
 */
package com.bribelia.groceryapp.utility;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bribelia.groceryapp.R;

public class OkCancelPopUpFragment extends DialogFragment {
    private TextView cancelTv,okTv;
    private TextView titleTv,messageTv;
    private String title,okButtonText, message;
    private View view;
    private Context context;
    private View.OnClickListener cancelClick,okClick;

    /**
     * Used by the system to make the dialog again after a restart. Its listeners went with the old
     * screen, so the dialog then closes at once.
     */
    public OkCancelPopUpFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the OK listener is checked. A dialog built with a null OK listener is also
        // dismissed here, while a null cancel listener just leaves Cancel doing nothing.
        if (okClick == null) {
            dismiss();
        }
    }

    public OkCancelPopUpFragment(String title, String message, View.OnClickListener cancelOnClick, View.OnClickListener okOnClick) {
       this.okClick=okOnClick;
       this.cancelClick=cancelOnClick;
       this.title=title;
       this.message=message;
    }

    /**
     * A null or empty okButtonText keeps the OK label from the layout.
     */
    public OkCancelPopUpFragment(String title, String message,String okButtonText, View.OnClickListener cancelOnClick, View.OnClickListener okOnClick) {
        this.okClick=okOnClick;
        this.cancelClick=cancelOnClick;
        this.title=title;
        this.message=message;
        this.okButtonText=okButtonText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ok_cancel_alert_dialog_layout, container, false);
        // The window feature has to be requested before the dialog's content is added, which
        // happens after onCreateView returns. The transparent window background lets the layout's
        // own background show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);

        context = getActivity();
        initUi();
        return view;
    }

    private void initUi() {
        titleTv = view.findViewById(R.id.titleTv);
        messageTv = view.findViewById(R.id.messageTv);
        okTv = view.findViewById(R.id.okTv);
        cancelTv = view.findViewById(R.id.cancelTv);
        titleTv.setText(title);
        messageTv.setText(message);
        if(okButtonText!= null && !okButtonText.isEmpty()) {
            okTv.setText(okButtonText);
        }

        okTv.setOnClickListener(okClick);
        cancelTv.setOnClickListener(cancelClick);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                //disable back button
            }
        };
    }

}
