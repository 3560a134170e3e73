/*
 * Binds a list of Product objects to grid rows that show the product name with its net unit, a
 * price and an image loaded with Glide. A tap on a row opens ProductDetailsActivity with the
 * product attached. The list is shared by reference with ProductListActivity, which appends each
 * fetched page to it and then calls refreshList so every row is bound again.
 */
package com.bribelia.groceryapp.activity.products;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribelia.groceryapp.R;
import com.bribelia.groceryapp.model.product.Product;
import com.bribelia.groceryapp.utility.GlobalCoreData;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;

public class ProductListsAdapter extends RecyclerView.Adapter<ProductListsAdapter.MyViewHolder> {


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llProductRow;
        public TextView tvProductName,tvProductPrice,tvUnit,tvProductDiscountPrice;
        public ImageView ivProduct;

        public MyViewHolder(View view) {
            super(view);

            llProductRow = view.findViewById(R.id.ll_product_row);
            tvProductName = view.findViewById(R.id.tv_product_name);
            tvProductPrice = view.findViewById(R.id.tv_product_price);
            tvProductDiscountPrice = view.findViewById(R.id.tv_product_discount_price);

            tvUnit = view.findViewById(R.id.tv_unit);
            ivProduct = view.findViewById(R.id.iv_product);


        }
    }

    private Context mContext;
    /**
     * Held by reference, not copied. The owner appends to this same list, and getItemCount reads
     * its current size.
     */
    private ArrayList<Product> productArrayList;
    int counter = 1;

    public ProductListsAdapter(Context context,ArrayList<Product> products) {
        this.mContext = context;
        this.productArrayList = products;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.products_row_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final Product product = productArrayList.get(position);
        Double main_price = product.getPrice();
        Double current_product_price = GlobalCoreData.getItemDiscountedPrice(product);

        String currency = GlobalCoreData.getCurrency();

        // For example, a net unit of 1.0 with unit short "kg" gives "1kg", and the name view shows
        // "Rice (1kg)".
        String netUnit = String.format(Locale.getDefault(),"%.0f",product.getNetUnit());
        String unitName = String.valueOf(product.getUnit().getUnitShort());

        String unit = netUnit + unitName;

        holder.tvProductName.setText(product.getName()+" ("+unit+")");
        // Same price rule as the details screen: a positive discount shows the discounted price
        // with two decimals beside the struck-through original.
        if(product.getDiscountAmount() != null &&  product.getDiscountAmount() > 0){
            holder.tvProductDiscountPrice.setText("  "+currency+String.format(Locale.US, "%.2f", current_product_price));
            if (product.getPrice() != null) {
                holder.tvProductPrice.setText(currency+main_price);
            } else {
                holder.tvProductPrice.setText("");
            }
            // a recycled row may have hidden the original price
            holder.tvProductPrice.setVisibility(View.VISIBLE);

            holder.tvProductPrice.setPaintFlags(holder.tvProductPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        }else{

            // No discount hides the original price view and shows the base price in the other
            // view.
            holder.tvProductPrice.setVisibility(View.GONE);
            if(product.getPrice() != null){
                if(currency ==null){
                    holder.tvProductDiscountPrice.setText(String.valueOf(main_price));
                }else{
                    holder.tvProductDiscountPrice.setText("  "+currency+String.format(Locale.US, "%.2f", main_price));
                }
            }else{
                holder.tvProductDiscountPrice.setText("");
            }

        }

        holder.tvUnit.setText(unit);
        // The unit text is filled in but hidden, so the unit appears only inside the name.
        holder.tvUnit.setVisibility(View.GONE);


        String imagepath = "https://shop-admin.example/"+ product.getImage();
        Glide.with(mContext).load(imagepath).into(holder.ivProduct);

        holder.llProductRow.setTag(position);
        holder.llProductRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(mContext, ProductDetailsActivity.class);

                // The product goes through the intent as a Serializable extra, under the key
                // ProductDetailsActivity reads.
                intent.putExtra("PRODUCT_MODEL_CLASS", product);

                mContext.startActivity(intent);
            }
        });

        counter++;

    }


    @Override
    public int getItemCount() {
        return productArrayList.size();
    }

    /**
     * Replaces the list reference and redraws every row. ProductListActivity passes the same list
     * it just appended to.
     */
    public void refreshList(ArrayList<Product> lists) {
        productArrayList = lists;
        notifyDataSetChanged();
    }
}
