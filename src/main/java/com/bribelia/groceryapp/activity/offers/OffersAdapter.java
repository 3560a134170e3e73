/*
 * Binds each Promotion to a row showing its code, discount text and end date. The adapter keeps
 * the list reference passed to it rather than a copy, so the row count and bound data follow items
 * the owner appends. refreshList swaps in a list and redraws every row.
 */
package com.bribelia.groceryapp.activity.offers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribelia.groceryapp.R;
import com.bribelia.groceryapp.model.promotion.Promotion;
import com.bribelia.groceryapp.utility.GlobalCoreData;

import java.util.ArrayList;
import java.util.Locale;

public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.MyViewHolder> {
    private ArrayList<Promotion> arrayList;
    private Context mContext;
    int counter = 1;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCode;
        public TextView tvOfferAmount;
        public TextView tvDate;
        public LinearLayout llOrderRow;


        public MyViewHolder(View view) {
            super(view);
            llOrderRow = view.findViewById(R.id.ll_order_row);
            tvCode = view.findViewById(R.id.tv_code);
            tvOfferAmount = view.findViewById(R.id.tv_offer_amount);
            tvDate = view.findViewById(R.id.tv_date);

        }
    }


    public OffersAdapter(Context mContext, ArrayList<Promotion> models) {
        this.mContext = mContext;
        this.arrayList = models;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.offers_row_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Position indexes the shared list directly, so it must stay within the list's current
        // size.
        final Promotion mModel = arrayList.get(position);
        final String currency = GlobalCoreData.getCurrency();
        holder.tvCode.setText("Use Code: "+mModel.getCode());
        String promo_details = "";
        // Type is matched ignoring case against "Percent" and "Amount"; any other type leaves the
        // discount text empty.
        if (mModel.getType().equalsIgnoreCase("Percent")) {
            // "%.0f" drops the fraction, so an amount of 10.4 shows as "10% off ", using the
            // device locale's digits.
            promo_details = String.format(Locale.getDefault(),"%.0f", mModel.getAmount().doubleValue()) + "% off ";
        } else if (mModel.getType().equalsIgnoreCase("Amount")) {
            // Fixed-amount offers put the currency from GlobalCoreData before the whole-number
            // amount, so an amount of 50 reads as that currency followed by "50 off ".
            promo_details = currency + String.format(Locale.getDefault(),"%.0f", mModel.getAmount().doubleValue()) + " off ";
        }

        holder.tvOfferAmount.setText(promo_details);
        // The end date is shown exactly as the model returns it, with no date formatting.
        holder.tvDate.setText("Valid till:"+mModel.getEndDate());
        counter++;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * This replaces the held reference and redraws every row, rather than animating only the new
     * items.
     */
    public void refreshList(ArrayList<Promotion> lists) {
        arrayList = lists;
        notifyDataSetChanged();
    }
}
