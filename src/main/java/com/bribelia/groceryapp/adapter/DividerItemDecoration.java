/*
 * Adds horizontal spacing in a RecyclerView: 16 pixels on the left of position 0, and 16 pixels on
 * the right of the position equal to the number passed to the constructor. Every other position
 * gets a right offset of 0.
 */
package com.bribelia.groceryapp.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private int space,lastItemIndex;
    public DividerItemDecoration(int listSize) {
        this.space = space;
        this.lastItemIndex=listSize;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        if(parent.getChildAdapterPosition(view)==lastItemIndex){
            outRect.right = 16;
        }
        else{
            outRect.right = 0;
        }
        if (parent.getChildAdapterPosition(view)==0) {
            outRect.left = 16;
        }


    }
}
