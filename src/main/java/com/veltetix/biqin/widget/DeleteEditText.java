/*
 * Extends EditText to paint a delete icon at its right edge whenever the trimmed text is
 * non-empty. A tap on the icon clears the text and notifies an optional listener. onDraw and
 * dispatchTouchEvent share state: each draw with text records the icon's hit rectangle in the
 * icon* fields, and a touch-up compares against that rectangle. Until the first draw with text,
 * all four bounds are 0, so no touch can match. When the text becomes empty the bounds are not
 * reset, so they keep the last drawn values.
 */
package com.veltetix.biqin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.veltetix.biqin.R;
import com.veltetix.biqin.util.ScreenUtils;

/**
 * 带删除按钮的输入框
 */
public class DeleteEditText extends EditText {
    private int padding;
    private int drawablePadding;
    private Bitmap deleteIcon;

    private int iconLeft;
    private int iconTop;
    private int iconRight;
    private int iconBottom;

    private long lastDownTime;

    private OnDeleteListener deleteListener;

    public DeleteEditText(Context context) {
        super(context);
        initAttrs(null);

    }


    public DeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public DeleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * 初始化内边距和删除图标
     */
    private void initAttrs(AttributeSet attrs) {
        // Four dp, used twice: as the gap between the icon and the right edge, and as extra margin
        // around the icon's hit rectangle.
        this.padding = ScreenUtils.dp2px(getContext(), 4.0F);
        this.drawablePadding = ScreenUtils.dp2px(getContext(), 8.0F);

        int drawableId = -1;
        if (attrs != null) {
            // Reads index 0 of the DeleteEdit styleable as the icon resource, with -1 when it is
            // absent.
            TypedArray type = getContext().obtainStyledAttributes(attrs, R.styleable.DeleteEdit);
            drawableId = type.getResourceId(0, -1);
        }

        // Resource ids are positive, so -1 or 0 means nothing was configured and the default
        // delete drawable is used.
        if (drawableId <= 0) {
            drawableId = R.drawable.common_ic_delete;
        }
        deleteIcon = BitmapFactory.decodeResource(getResources(), drawableId);
    }

    /**
     * An overload, separate from View.setPadding(int, int, int, int); it changes only the icon
     * spacing and takes effect at the next draw, since it does not invalidate.
     */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setDrawablePadding(int drawablePadding) {
        this.drawablePadding = drawablePadding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!TextUtils.isEmpty(getText().toString().trim())) {
            // Example: width 300, icon 40, drawablePadding 16 and padding 8 give left =
            // 300-40-16-8 = 236. The hit rectangle then spans x from 228 to 284.
            int left = getWidth() - deleteIcon.getWidth() - drawablePadding - padding;
            // Halves the leftover height with a shift, so the icon is centred vertically; it goes
            // negative if the icon is taller than the view.
            int top = (getHeight() - deleteIcon.getHeight()) >> 1;
            iconLeft = left - padding;
            iconRight = left + deleteIcon.getWidth() + padding;
            iconTop = top - padding;
            iconBottom = top + deleteIcon.getHeight() + padding;
            Paint mPaint = new Paint();
            canvas.drawBitmap(deleteIcon, left, top, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The press time is stored so that the touch-up can tell a quick tap from a long
                // press.
                lastDownTime = System.currentTimeMillis();
                break;

            case MotionEvent.ACTION_UP:
                long timeRemain = System.currentTimeMillis() - lastDownTime;
                // The rule needs an up within 500 ms of the last down, strictly inside the
                // rectangle recorded by onDraw.
                if (timeRemain < 500
                        && event.getX() > iconLeft
                        && event.getX() < iconRight
                        && event.getY() > iconTop
                        && event.getY() < iconBottom) {
                    setText("");
                    if (null != deleteListener) {
                        deleteListener.onDelete();
                    }
                }
                break;
        }


        // The event still goes to EditText even after a delete, so focus and cursor handling
        // continue as normal.
        return super.dispatchTouchEvent(event);
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.deleteListener = onDeleteListener;
    }

    public interface OnDeleteListener {
        void onDelete();
    }
}
