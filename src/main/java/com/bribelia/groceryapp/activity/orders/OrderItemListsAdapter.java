/*
 * Feeds a RecyclerView with the items of one order, one row per OrderItem. Each row shows the
 * product name, a unit-price line, the item total and the quantity, and loads the product image
 * with Glide. The owning activity creates the adapter with an empty list and calls refreshList
 * once the order loads. refreshList replaces both the list and the model that supplies the
 * currency.
 */
package com.bribelia.groceryapp.activity.orders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribelia.groceryapp.R;
import com.bribelia.groceryapp.model.order.GetOrderModel;
import com.bribelia.groceryapp.model.order.OrderItem;
import com.bribelia.groceryapp.model.product.Product;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;

public class OrderItemListsAdapter extends RecyclerView.Adapter<OrderItemListsAdapter.MyViewHolder> {

    private Context mContext;
    int counter = 1;
    private GetOrderModel orderModel;

    /**
     * Held by reference, not copied, so rows always reflect whichever list was passed in last.
     */
    private ArrayList<OrderItem> arrayList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCategoryName, tvUnit, tvPrice, tvPlus, tvMinus, tvQuantity;
        public ImageView ivProduct;
        public LinearLayout llProductRow;

        public MyViewHolder(View view) {
            super(view);
            llProductRow = view.findViewById(R.id.ll_product_row);
            tvCategoryName = view.findViewById(R.id.tv_category_name);
            tvUnit = view.findViewById(R.id.tv_unit);
            tvPrice = view.findViewById(R.id.tv_price);
            ivProduct = view.findViewById(R.id.iv_product);
            tvPlus = view.findViewById(R.id.tv_plus);
            tvMinus = view.findViewById(R.id.tv_minus);
            tvQuantity = view.findViewById(R.id.tv_quantity);
        }
    }

    public OrderItemListsAdapter(Context mContext, GetOrderModel orderModel, ArrayList<OrderItem> orderItems) {
        this.mContext = mContext;
        this.arrayList = orderItems;
        this.orderModel = orderModel;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_item_row_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String currency = "";

        // Without a model, every amount in the row is shown with no currency prefix.
        if (orderModel != null) {
            currency = orderModel.getCurrency();
        } else {
            currency = "";
        }

        final OrderItem orderItem = arrayList.get(position);
        // Each item must have a product, and that product must have a unit, or the formatting
        // below throws.
        final Product product = orderItem.getProduct();

        String originalPrice = String.format(Locale.getDefault(), "%.2f",product.getPrice());
        // %.0f rounds half up, so a net unit of 2.5 prints as "3". Example: currency "$", price 4
        // and net unit 500 with unit short "g" give "$4.00/500g".
        String netUnit = String.format(Locale.getDefault(), "%.0f",product.getNetUnit());
        String unitName = String.valueOf(product.getUnit().getUnitShort());

        String unit = currency+originalPrice+"/"+netUnit+unitName;

        holder.tvCategoryName.setText(product.getName());
        holder.tvUnit.setText(""+unit);
        holder.tvPrice.setText(currency+
                String.format(Locale.getDefault(),"%.2f",orderItem.getTotal()));
        holder.tvQuantity.setText(""+orderItem.getQuantity());

        // The product's image path is appended to a fixed base address to form the URL Glide
        // loads.
        String imagepath = "https://grocery-admin.example/" + product.getImage();
        Glide.with(mContext).load(imagepath).into(holder.ivProduct);

        counter++;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Calls notifyDataSetChanged itself, so callers do not need to notify the adapter again.
     */
    public void refreshList(ArrayList<OrderItem>list, GetOrderModel orderModel) {
        this.orderModel = orderModel;
        this.arrayList=list;
        notifyDataSetChanged();
    }
}
