/*
 * Feeds the search dropdown from a list that the caller replaces through setData. The count and
 * items come from listData, not from ArrayAdapter's own storage. The filter passes listData
 * through unchanged for any typed text. Publishing then refreshes the dropdown when there is at
 * least one entry and marks the data invalid when there is none.
 */
package com.bribelia.groceryapp.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions for the search box. The server has already matched the names, so the filter shows
 * the data it was given as it is.
 */
public class ProductAutoSuggestAdapter extends ArrayAdapter<String> {
    /**
     * Changed in place by setData, so the filter result and getItem always see the same list
     * object.
     */
    private List<String> listData;

    public ProductAutoSuggestAdapter(Context context, int resource) {
        super(context, resource);
        listData = new ArrayList<>();
    }

    /**
     * The entries are copied in, so later changes to the caller's list do not reach the dropdown;
     * no redraw happens here, only when the filter publishes.
     */
    public void setData(List<String> list) {
        listData.clear();
        listData.addAll(list);
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public String getItem(int position) {
        return listData.get(position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // The constraint is ignored, so three server suggestions give a count of 3
                // whatever was typed.
                filterResults.values = listData;
                filterResults.count = listData.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // An empty result calls notifyDataSetInvalidated instead of reporting an empty
                // change.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
