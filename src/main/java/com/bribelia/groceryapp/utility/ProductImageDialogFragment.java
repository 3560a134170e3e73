/*
 * Full-image dialog for a product. It inflates a layout holding a PhotoView, so the picture can be
 * pinch-zoomed, loads the given URL into it with Glide, and wires the close icon to the caller's
 * cancel listener.
 */
package com.bribelia.groceryapp.utility;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.bribelia.groceryapp.R;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

public class ProductImageDialogFragment extends DialogFragment {
    private ImageView cancelImg;
    private String imageURl;
    PhotoView productImageView;
    private View view;
    private Context context;
    private View.OnClickListener cancelClick,okClick;

    /**
     * Used by the system to make the dialog again after a restart. Its listeners went with the old
     * screen, so the dialog then closes at once.
     */
    public ProductImageDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Here the cancel listener is the one checked, since the close icon is bound to it.
        if (cancelClick == null) {
            dismiss();
        }
    }

    public ProductImageDialogFragment(String imageURl, View.OnClickListener cancelOnClick, View.OnClickListener okOnClick) {
       this.okClick=okOnClick;
       this.cancelClick=cancelOnClick;
       this.imageURl=imageURl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_product_image, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Touching outside is ignored, but the back key is not overridden here, so back still
        // cancels the dialog.
        getDialog().setCanceledOnTouchOutside(false);

        context = getActivity();
        initUi();
        return view;
    }

    private void initUi() {
        productImageView=view.findViewById(R.id.iv_product_modal);
        cancelImg=view.findViewById(R.id.cancelImg);

        // thumbnail(0.5f) shows a half-resolution copy while the full image loads. With a null or
        // empty URL nothing is loaded, and the view keeps whatever the layout set.
        if(imageURl!= null && !imageURl.isEmpty()) {
            Glide.with(context).load(imageURl).thumbnail( 0.5f).into(productImageView);
        }

        cancelImg.setOnClickListener(cancelClick);
    }

}
