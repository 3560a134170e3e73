/*
 * Shows the user's orders as a scrolling list of rows, each with the order number, status, date
 * and grand total. Tapping a row opens OrderDetailsActivity for that order, passing its id and the
 * origin tag "ORDER_LIST". refreshList swaps in a new list and redraws every row.
 */
package com.bribelia.groceryapp.activity.orders;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribelia.groceryapp.R;
import com.bribelia.groceryapp.model.order.GetOrderModel;

import java.util.ArrayList;
import java.util.Locale;

public class OrdersListsAdapter extends RecyclerView.Adapter<OrdersListsAdapter.MyViewHolder> {

/**
 * Holds the rows' data. getItemCount and onBindViewHolder index into this list, so it must not be
 * null. refreshList replaces it as a whole.
 */
private ArrayList<GetOrderModel> arrayList;
private Context mContext;

int counter = 1;

public OrdersListsAdapter(Context context, ArrayList<GetOrderModel> orderModels) {
        this.mContext = context;
        this.arrayList = orderModels;
        }

@Override
public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the order_row view
        View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.orders_row_list, parent, false);
        return new MyViewHolder(itemView);
        }

@Override
public void onBindViewHolder(MyViewHolder holder, int position) {

// position always lies in 0..size-1 because getItemCount returns this list's size.
final GetOrderModel orderModel = arrayList.get(position);

String currency = orderModel.getCurrency();

holder.tvOrderNubmer.setText("Order:#"+orderModel.getOrderNumber());
holder.tvCustomName.setText("Status: "+orderModel.getOrderStatus());
        holder.tvDate.setText("Date:"+orderModel.getPlacedDate());
        // For example, currency "$" and total 12.5 format as "$12.50". The default locale picks
        // the decimal separator, so a German locale shows "$12,50".
        Double totalAmount = orderModel.getGrandTotal();

        // Show total amount with 2 decimal zero.
        holder.tvTotalPayment.setText(currency+String.format(Locale.getDefault(), "%.2f", totalAmount));

// The listener is set again on every bind because row views are recycled. orderModel is final, so
// a tap opens the order bound at that moment.
holder.llOrderRow.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {

        Intent orderDetail = new Intent(mContext.getApplicationContext(),OrderDetailsActivity.class);
        orderDetail.putExtra("order_id",orderModel.getId());

        orderDetail.putExtra("from_activity", "ORDER_LIST");

        mContext.startActivity(orderDetail);
        }
        });

        counter++;

        }

@Override
public int getItemCount() {
        return arrayList.size();
        }

public class MyViewHolder extends RecyclerView.ViewHolder {
    public TextView tvOrderNubmer, tvCustomName, tvDate;
    public TextView tvTotalPayment;

    public LinearLayout llOrderRow;

    public MyViewHolder(View view) {
        super(view);

        llOrderRow = view.findViewById(R.id.ll_order_row);

        tvOrderNubmer = view.findViewById(R.id.tv_order_nubmer);
        tvCustomName = view.findViewById(R.id.tv_custom_name);
        tvDate = view.findViewById(R.id.tv_date);
        tvTotalPayment = view.findViewById(R.id.tv_total_payment);

    }
}

    /**
     * The given list is stored as it is, not copied. notifyDataSetChanged rebinds all visible
     * rows.
     */
    public void refreshList(ArrayList<GetOrderModel> refreshedList){

    arrayList = refreshedList;

    notifyDataSetChanged();
}
}
