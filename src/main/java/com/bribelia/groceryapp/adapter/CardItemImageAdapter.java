/*
 * Shows product image URLs as rounded thumbnails in a list built on MySimpleAdapter, which
 * supplies the dataset and the row view used here. Tapping a thumbnail builds a
 * ProductImageDialogFragment for that URL and adds it through the fragment manager of the hosting
 * ProductDetailsActivity.
 */
package com.bribelia.groceryapp.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bribelia.groceryapp.R;
import com.bribelia.groceryapp.activity.products.ProductDetailsActivity;
import com.bribelia.groceryapp.utility.ProductImageDialogFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class CardItemImageAdapter extends MySimpleAdapter<String> {
    private ProductImageDialogFragment productImageDialogFragment;

    public CardItemImageAdapter(ArrayList<String> imageUrls) {
        super(imageUrls, R.layout.recyclerview_card_item_image);
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final String imageUrl = dataset.get(position);
        // A null entry binds nothing, so a recycled row keeps whatever image and click listener it
        // had before.
        if (imageUrl != null) {
            ImageView ivProductModal = holder.view.findViewById(R.id.iv_product_modal);
            // RoundedCorners(15) rounds the bitmap with a 15-pixel corner radius before it is
            // placed in the view.
            Glide.with(holder.view.getContext()).load(imageUrl).apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).into(ivProductModal);
            ivProductModal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("Click", ":image");
                    // The dismiss callback closes the dialog that holds the tapped view.
                    productImageDialogFragment = new ProductImageDialogFragment(imageUrl, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((DialogFragment) FragmentManager.findFragment(view)).dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });


                    // The context is cast to ProductDetailsActivity, so this adapter must be
                    // hosted by that activity. The dialog is added with an empty tag and committed
                    // allowing state loss, so the commit does not throw if the activity has
                    // already saved its state.
                    if (holder.view.getContext() != null && ((ProductDetailsActivity) holder.view.getContext()).getSupportFragmentManager() != null) {
                        FragmentTransaction ft = ((ProductDetailsActivity) holder.view.getContext()).getSupportFragmentManager().beginTransaction();
                        ft.add(productImageDialogFragment, "");
                        ft.commitAllowingStateLoss();
                    }

                }
            });
        }



    }
}
