/*
 * Binds a list of CartItemModel entries to cart rows in a RecyclerView; each row shows the name, a
 * unit price label, the line total, the quantity and a Glide image built from a fixed base URL
 * plus the item's logo path. Delete, plus and minus taps pass the row's adapter position to
 * GlobalCoreData, which makes the change and reports success. Only on success does the row update,
 * and then, if the adapter's context is a ShoppingCartActivity, that activity's updateCartInfo is
 * called. refreshList swaps in a new list and redraws every row.
 */
package com.bribelia.groceryapp.activity.shoppingcart;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribelia.groceryapp.R;
import com.bribelia.groceryapp.model.order.CartItemModel;
import com.bribelia.groceryapp.utility.GlobalCoreData;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;

public class ShoppingCartListsAdapter extends RecyclerView.Adapter<ShoppingCartListsAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<CartItemModel> arrayList;
    int counter=1;
    public ShoppingCartListsAdapter(Context context, ArrayList<CartItemModel> cartItems) {
        this.mContext = context;
        this.arrayList=cartItems;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llProductRow,llDeleteCart;
        public TextView tvProductName,tvUnit,tvPrice,tvPlus,tvMinus,tvQuantity;
        public ImageView ivProduct;
        public MyViewHolder(View view) {
            super(view);
            llProductRow=view.findViewById(R.id.ll_product_row);
            llDeleteCart=view.findViewById(R.id.ll_delete_cart);
            tvProductName=view.findViewById(R.id.tv_product_name);
            tvUnit=view.findViewById(R.id.tv_unit);
            tvPrice=view.findViewById(R.id.tv_price);
            ivProduct=view.findViewById(R.id.iv_product);
            tvPlus=view.findViewById(R.id.tv_plus);
            tvMinus=view.findViewById(R.id.tv_minus);
            tvQuantity=view.findViewById(R.id.tv_quantity);
        }
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_cart_row_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String currency= GlobalCoreData.getCurrency();
        final CartItemModel cartItemModel=arrayList.get(position);
        String original_price = String.format(Locale.getDefault(),"%.2f",cartItemModel.getPrice());
        String netUnit=String.format(Locale.getDefault(),"%.0f",cartItemModel.getNetUnit());
        String unitName=String.valueOf(cartItemModel.getUnitShort());
        // With currency "$", price 2.5, net unit 500 and unit short "g", the label becomes
        // "$2.50/500g". The default locale may use a comma as the decimal separator instead.
        String unit=currency+original_price+"/"+netUnit+unitName;
        holder.tvProductName.setText(cartItemModel.getName());
        holder.tvUnit.setText(unit);
        // The line total comes from the model's getTotal and is formatted to two decimals; it is
        // not computed from price times quantity here.
        holder.tvPrice.setText(currency+String.format(Locale.getDefault(),"%.2f",cartItemModel.getTotal()));
        holder.tvQuantity.setText(String.valueOf(cartItemModel.getQuantity()));
        String imagepath = "https://admin.shop.example/"+cartItemModel.getLogo();
        Glide.with(mContext).load(imagepath).into(holder.ivProduct);

        // The position is stored as the view's tag so the listener reads the index this row was
        // bound with. It changes only when the row is rebound, for example after refreshList.
        holder.llDeleteCart.setTag(position);
        holder.llDeleteCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selected_index= (int) v.getTag();

                // GlobalCoreData removes the item at this index from its own cart store. This
                // adapter's list is not changed in this method, so the row stays until refreshList
                // supplies new data.
                boolean isSuccessfully=GlobalCoreData.cartItemDelete(selected_index);

                if(isSuccessfully){
                    Log.e("Delete","Successfully");
                    if(mContext instanceof ShoppingCartActivity){
                        ((ShoppingCartActivity)mContext).updateCartInfo();
                    }
                }
            }
        });

        holder.tvPlus.setTag(position);
        holder.tvPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selected_index= (int) v.getTag();
                // The new quantity is computed from the model captured at bind time, so quantity 3
                // sends 4. The text view is set directly instead of rebinding the row.
                int quantity=cartItemModel.getQuantity()+1;
                boolean isSuccessfully=GlobalCoreData.updateQuantity(selected_index,quantity);

                if(isSuccessfully){
                    Log.e("Quantity","update");

                    holder.tvQuantity.setText(String.valueOf(quantity));
                    if(mContext instanceof ShoppingCartActivity){
                        ((ShoppingCartActivity)mContext).updateCartInfo();
                    }
                }
            }
        });

        holder.tvMinus.setTag(position);
        holder.tvMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selected_index= (int) v.getTag();
                // Same flow as plus but with quantity minus one, so quantity 1 sends 0. Any lower
                // bound is left to GlobalCoreData and the flag it returns.
                int quantity=cartItemModel.getQuantity()-1;
                boolean isSuccessfully=GlobalCoreData.updateQuantity(selected_index,quantity);

                if(isSuccessfully){
                    Log.e("Quantity","update");


                    holder.tvQuantity.setText(String.valueOf(quantity));
                    if(mContext instanceof ShoppingCartActivity){
                        ((ShoppingCartActivity)mContext).updateCartInfo();
                    }
                }
            }
        });



        counter++;
    }
    @Override
    public int getItemCount() {

        return arrayList.size();
    }


    /**
     * Keeps the given list reference rather than copying it; notifyDataSetChanged then rebinds the
     * visible rows with fresh position tags.
     */
    public void refreshList(ArrayList<CartItemModel> lists){
        this.arrayList=lists;
        notifyDataSetChanged();
    }
}
