/*
 * Binds Product items to feature-product cards showing the name, price, net unit and a Glide
 * image, and opens ProductDetailsActivity with the tapped Product as an extra. The price display
 * depends on the discount. A positive discount amount shows the discounted price from
 * GlobalCoreData next to the original price struck through; otherwise only the plain price is
 * shown and the original-price view is hidden. refreshList replaces the list and redraws all rows.
 */
package com.bribelia.groceryapp.adapter;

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
import com.bribelia.groceryapp.activity.products.ProductDetailsActivity;
import com.bribelia.groceryapp.model.product.Product;
import com.bribelia.groceryapp.utility.GlobalCoreData;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;

public class FeatureProductListsAdapter extends RecyclerView.Adapter<FeatureProductListsAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<Product> productArrayList;
    int counter=1;
    public FeatureProductListsAdapter(Context context, ArrayList<Product> products) {
        this.mContext = context;
        this.productArrayList=products;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llProductRow;
        public TextView tvProductName,tvProductPrice,tvProductDiscountPrice,tvUnit;
        public ImageView ivProduct;
        public MyViewHolder(View view) {
            super(view);
            llProductRow=view.findViewById(R.id.ll_product_row);
            tvProductName=view.findViewById(R.id.tv_product_name);
            tvProductPrice=view.findViewById(R.id.tv_product_price);
            tvProductDiscountPrice=view.findViewById(R.id.tv_product_discount_price);
            tvUnit=view.findViewById(R.id.tv_unit);
            ivProduct=view.findViewById(R.id.iv_product);
        }
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feature_product_row_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String currency= GlobalCoreData.getCurrency();
        final Product product=productArrayList.get(position);
        Double mainPrice=product.getPrice();
        Double currentProductPrice=GlobalCoreData.getItemDiscountedPrice(product);
        // The net unit is shown with no decimals, so 500.0 with unit short "g" becomes "500g";
        // product.getUnit() must be non-null here.
        String netUnit=String.format(Locale.getDefault(),"%.0f",product.getNetUnit());
        String unitName=String.valueOf(product.getUnit().getUnitShort());
        String unit=netUnit+unitName;
        holder.tvProductName.setText(product.getName());
        // A null or zero discount amount takes the plain-price branch.
        if (product.getDiscountAmount()!=null && product.getDiscountAmount()>0){
            holder.tvProductDiscountPrice.setText("  "+currency+ String.format(Locale.US,"%.2f",currentProductPrice));
            if(product.getPrice()!=null){
                // With currency "$" and price 2.5 this shows "$2.5", without the two-decimal
                // format used for the discounted price.
                holder.tvProductPrice.setText(currency+mainPrice);
            }
            else{
                holder.tvProductPrice.setText("");
            }
            // a recycled row may have hidden the original price
            holder.tvProductPrice.setVisibility(View.VISIBLE);
            // The strike-through flag is added to the existing paint flags; the non-discount
            // branch hides this view rather than clearing the flag.
            holder.tvProductPrice.setPaintFlags(holder.tvProductPrice.getPaintFlags() |   Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            holder.tvProductPrice.setVisibility(View.GONE);
            if(product.getPrice()!=null){
                // With no currency the price is shown through String.valueOf, without the leading
                // spaces or two-decimal format. With "$" and 3.0 the text is "  $3.00"; Locale.US
                // keeps the dot as the decimal separator.
                if(currency==null){
                    holder.tvProductDiscountPrice.setText(String.valueOf(mainPrice));
                }
                else{
                    holder.tvProductDiscountPrice.setText("  "+currency+ String.format(Locale.US,"%.2f",mainPrice));
                }

            }
            else{
                holder.tvProductDiscountPrice.setText("");
            }
        }
        holder.tvUnit.setText(unit);


        String imagepath = "https://admin.shop.example/"+product.getImage();
        Glide.with(mContext).load(imagepath).into(holder.ivProduct);

        // The click handler sends the Product captured when this row was bound. Passing it to
        // putExtra requires Product to be Serializable or Parcelable.
        holder.llProductRow.setTag(position);
        holder.llProductRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, ProductDetailsActivity.class);
                intent.putExtra("PRODUCT_MODEL_CLASS",product);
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
     * Reassigns the list and rebinds every visible row.
     */
    public void refreshList(ArrayList<Product> lists){
        this.productArrayList=lists;
        notifyDataSetChanged();
    }
}
