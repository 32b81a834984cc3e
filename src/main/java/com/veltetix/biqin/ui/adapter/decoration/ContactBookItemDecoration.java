/*
 * Draws a grouped-list decoration: each group's first row gets a header band with the group name,
 * other rows a 1dp strip above them, and a sticky header for the top row's group is painted over
 * the list. Group names come from GroupNameProvider by adapter position, and a group starts
 * wherever the name differs from the previous position's. getItemOffsets reserves the space that
 * onDraw then fills, so both must agree on header height and strip size. onDrawOver runs after the
 * children are drawn, which keeps the sticky header on top.
 */
package com.veltetix.biqin.ui.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.util.ScreenUtils;

public class ContactBookItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;
    private Paint textPaint;
    private int headerHeight;
    private int dividerLeft;
    private int dividerRight;
    private GroupNameProvider groupNameProvider;

    /**
     * Supplies the group name for an adapter position; returning null makes getItemOffsets reserve
     * no space for that row.
     */
    public interface GroupNameProvider {
        String getGroupName(int position);
    }

    private Paint backgroundPaint; // Paint for background color
    private Paint dividerPaint;

    public ContactBookItemDecoration(Context context, GroupNameProvider listener) {
        this.context = context;
        this.groupNameProvider = listener;
        // Header band height: 24dp converted to pixels for this context's density.
        this.headerHeight = ScreenUtils.dpToPx(context, 24);
        ScreenUtils.dpToPx(context, 1);
        initPaints();
    }

    private void initPaints() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(context.getResources().getColor(R.color.color_F5F5F5));
        backgroundPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(context.getResources().getColor(R.color.color_F5F5F5));
        dividerPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(context.getResources().getColor(R.color.color_333333));
        textPaint.setTextSize(ScreenUtils.spToPx(context, 14));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);

        String groupName = getGroupName(position);
        if (groupName == null) {
            return;
        }
        // the first item of a group gets room for the header, the others a thin divider
        if (position == 0 || isGroupStart(position)) {
            outRect.top = headerHeight;
        } else {
            outRect.top = ScreenUtils.dpToPx(context, 1);

        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            int childAdapterPosition = parent.getChildAdapterPosition(childView);
            // right holds the child's top edge; the header band or strip is drawn in the offset
            // space just above it.
            int right = childView.getTop();
            int left = parent.getPaddingLeft();
            int right1 = parent.getPaddingRight();

            if (isGroupStart(childAdapterPosition)) {
                int top = right - headerHeight;
                c.drawRect(left+dividerLeft, top, childView.getWidth()-right1-dividerRight, right, backgroundPaint);

                // ascent is negative, so subtracting half of descent plus ascent centres the text;
                // for a band from 0 to 72 with ascent -20 and descent 6, the baseline is 36 + 7 =
                // 43.
                float baseline = (top + right) / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
                c.drawText(getGroupName(childAdapterPosition), left + ScreenUtils.dpToPx(context, 10), baseline, textPaint);
            } else {
                int top = right - ScreenUtils.dpToPx(context, 1);
                c.drawRect(left+dividerLeft, top, childView.getWidth()-right1-dividerRight, right, backgroundPaint);

            }

        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        View firstVisibleView = parent.getChildAt(0);
        if (firstVisibleView == null) {
            return;
        }
        int firstPosition = parent.getChildAdapterPosition(firstVisibleView);

        String groupName = getGroupName(firstPosition);

        int left = parent.getPaddingLeft();
        int right = firstVisibleView.getWidth() - parent.getPaddingRight();

        // the sticky header is pushed up when the next group's header reaches it
        if (firstVisibleView.getBottom() <= headerHeight && isGroupStart(firstPosition + 1)) {
            c.drawRect(left, 0, right, firstVisibleView.getBottom(), backgroundPaint);
            float baseLine = firstVisibleView.getBottom() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
            c.drawText(groupName, left + ScreenUtils.dpToPx(context, 10), baseLine, textPaint);
        } else {
            c.drawRect(left, 0, right, headerHeight, backgroundPaint);
            float baseLine = headerHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
            c.drawText(groupName, left + ScreenUtils.dpToPx(context, 10), baseLine, textPaint);
        }
    }


    private String getGroupName(int position) {
        return groupNameProvider != null ? groupNameProvider.getGroupName(position) : null;
    }

    /**
     * Position 0 always starts a group; TextUtils.equals treats two nulls as equal, so consecutive
     * null names form one run.
     */
    private boolean isGroupStart(int position) {
        if (position == 0) {
            return true;
        }

        String preGroupName = getGroupName(position - 1);
        String groupName = getGroupName(position);
        return !TextUtils.equals(preGroupName, groupName);
    }
}
