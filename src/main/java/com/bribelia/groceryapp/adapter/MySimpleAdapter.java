/*
 * Generic RecyclerView adapter that inflates the same layout for every row and counts rows from
 * the list it was given. Subclasses supply onBindViewHolder and fill each holder's view from
 * dataset. The list is held by reference, so changes to it show only once the adapter is notified.
 */
package com.bribelia.groceryapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * RecyclerView adapter over a list, with one row layout. Subclasses bind each row from dataset.
 */
public abstract class MySimpleAdapter<T> extends RecyclerView.Adapter<MySimpleAdapter.MyViewHolder> {
    protected ArrayList<T> dataset;
    private int layoutId;

    public MySimpleAdapter(ArrayList<T> dataset, int layoutId) {
        this.dataset = dataset;
        this.layoutId = layoutId;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row gets its layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return dataset.size();
    }
}
