// 替代 AndroidPicker (cn.qqtheme.framework:WheelPicker 1.5.x) 的 cn.qqtheme.framework.widget.WheelView（本地实现）
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 滚轮选择：竖直列出若干项，中间一格为选中项（两条分隔线之间，用选中颜色绘制）。
 * 上下拖动滚动，松手后对齐到最近的一项；getSelectedIndex 返回选中项的下标。
 */
public class WheelView extends View {

    /** 同时显示的行数（奇数，中间一行为选中行） */
    private static final int VISIBLE_COUNT = 5;

    private final List<String> items = new ArrayList<>();
    private int selectedIndex = 0;
    private float textSizePx;
    private int textColorNormal = 0xFFBBBBBB;
    private int textColorFocus = 0xFF0288CE;
    private int dividerColor = 0xFF83CDE6;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** 拖动中的偏移（像素，向下为正） */
    private float offset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    /**
     * 设置列表项并选中第 index 项
     */
    public void setItems(String[] list, int index) {
        items.clear();
        items.addAll(Arrays.asList(list));
        selectedIndex = items.isEmpty() ? 0 : Math.max(0, Math.min(index, items.size() - 1));
        offset = 0;
        requestLayout();
        invalidate();
    }

    /**
     * 文字大小，单位 sp
     */
    public void setTextSize(float sp) {
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        requestLayout();
        invalidate();
    }

    public void setTextColor(int colorNormal, int colorFocus) {
        textColorNormal = colorNormal;
        textColorFocus = colorFocus;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private float getItemHeight() {
        return textSizePx * 2.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(textSizePx);
        float maxWidth = 0;
        for (String item : items) {
            maxWidth = Math.max(maxWidth, textPaint.measureText(item));
        }
        int desiredWidth = (int) (maxWidth + textSizePx * 2) + getPaddingLeft() + getPaddingRight();
        int desiredHeight = (int) (getItemHeight() * VISIBLE_COUNT) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getWidth() / 2f;

        dividerPaint.setColor(dividerColor);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);

        textPaint.setTextSize(textSizePx);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        int current = currentIndex();
        int range = VISIBLE_COUNT / 2 + 1;
        for (int i = selectedIndex - range - (int) Math.abs(offset / itemHeight) - 1;
             i <= selectedIndex + range + (int) Math.abs(offset / itemHeight) + 1; i++) {
            if (i < 0 || i >= items.size()) {
                continue;
            }
            float y = centerY + (i - selectedIndex) * itemHeight + offset;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            textPaint.setColor(i == current ? textColorFocus : textColorNormal);
            canvas.drawText(items.get(i), centerX, y + baselineShift, textPaint);
        }
    }

    /**
     * 按当前偏移落在中间格里的下标
     */
    private int currentIndex() {
        if (items.isEmpty()) {
            return 0;
        }
        int index = selectedIndex - Math.round(offset / getItemHeight());
        return Math.max(0, Math.min(index, items.size() - 1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // 不能拖过第一项和最后一项
                float itemHeight = getItemHeight();
                float maxOffset = selectedIndex * itemHeight;
                float minOffset = -(items.size() - 1 - selectedIndex) * itemHeight;
                offset = Math.max(minOffset, Math.min(maxOffset, offset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing the finger jumps straight to the nearest item, with no fling or settle
                // animation. The library wheel instead keeps scrolling with inertia before it
                // stops.
                selectedIndex = currentIndex();
                offset = 0;
                invalidate();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
