/*
 * Splits a fixed gap across three columns by position modulo 3, so each column gives up about the
 * same total width.
 */
package com.veltetix.biqin.ui.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridDividerItemDecoration2 extends RecyclerView.ItemDecoration {
    private int space;
    public GridDividerItemDecoration2(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        // With space 20, column 0 gets right 20, column 1 gets 10 on each side and column 2 gets
        // left 20; an odd space loses one pixel in the middle column to integer division.
        switch (position%3) {
            case 0:
                outRect.right = space;
                break;
            case 1:
                outRect.right = space / 2;
                outRect.left = space / 2;
                break;
            case 2:
                outRect.left = space;
                break;
        }


    }
}
