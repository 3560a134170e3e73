/*
 * Binds Category items to rows showing a name and a circular Glide-loaded logo, and opens
 * ProductListActivity for the tapped category. The constructor's from string picks the text
 * colour: "HOME", in any case, gives white text and anything else gives black. refreshList
 * replaces the list and redraws all rows.
 */
package com.bribelia.groceryapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bribelia.groceryapp.R;
import com.bribelia.groceryapp.activity.products.ProductListActivity;
import com.bribelia.groceryapp.model.category.Category;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CategoryListsAdapter extends RecyclerView.Adapter<CategoryListsAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<Category> categoryLists;
    int counter=1;
    /**
     * Compared with equalsIgnoreCase on every bind, so passing null to the constructor would throw
     * a NullPointerException there.
     */
    private String fromActivity="";
    public CategoryListsAdapter(Context context, String from, ArrayList<Category> categories) {
        this.mContext = context;
        this.fromActivity=from;
        this.categoryLists=categories;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llCategoryRow;
        public CircleImageView ivCategory;
        public TextView tvCategoryName;
        public MyViewHolder(View view) {
            super(view);
            llCategoryRow=view.findViewById(R.id.ll_category_row);
            tvCategoryName=view.findViewById(R.id.tv_category_name);
            ivCategory=view.findViewById(R.id.iv_category);
        }
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_row_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Category category= categoryLists.get(position);
        holder.tvCategoryName.setText(category.getName());
        // Both branches set a colour, so a recycled row never keeps a colour from an earlier bind.
        if(fromActivity.equalsIgnoreCase("HOME")){
            holder.tvCategoryName.setTextColor(ContextCompat.getColor(mContext,R.color.colorWhite));
        }else {
            holder.tvCategoryName.setTextColor(ContextCompat.getColor(mContext,R.color.colorBlack));
        }
        // The logo path is appended to a fixed base URL; a null logo becomes the literal text null
        // in that path.
        String imagepath = "https://admin.shop.example/"+category.getLogo();
        Glide.with(mContext).load(imagepath).into(holder.ivCategory);

        // The tag holds the bound position, and the click handler uses it to read the category
        // from the current list at that index.
        holder.llCategoryRow.setTag(position);
        holder.llCategoryRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selected_index= (int) v.getTag();
                Category selected_model=categoryLists.get(selected_index);
                // ProductListActivity receives the category id and name, the list type CATEGORY,
                // and the category name again as PRODUCT_TYPE.
                Intent intent = new Intent(mContext, ProductListActivity.class);
                intent.putExtra("CATEGORY_ID",selected_model.getCategoryId());
                intent.putExtra("CATEGORY_NAME",selected_model.getName());
                intent.putExtra("PRODUCT_LIST_TYPE","CATEGORY");
                intent.putExtra("PRODUCT_TYPE",selected_model.getName());
                mContext.startActivity(intent);

            }
        });
        counter++;
    }
    @Override
    public int getItemCount() {

        return categoryLists.size();
    }

    /**
     * Reassigns the list and rebinds every visible row.
     */
    public void refreshList(ArrayList<Category> lists){
        this.categoryLists=lists;
        notifyDataSetChanged();
    }
}
