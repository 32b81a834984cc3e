/*
 * Draws a vertical index bar of 27 labels, "#" then A to Z, one per equal slot. Touch events map
 * the finger's Y position to a slot. Each new slot is sent to the listener, shown in an optional
 * TextView, and redrawn as selected. Lifting the finger clears the selection and hides that
 * TextView. currentIndex is shared between drawing and touch handling.
 */
package com.veltetix.biqin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.veltetix.biqin.R;

public class QuicLocationBar extends View {

    /**
     * 右侧字母栏显示的27个字母
     */
    private String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z"};
    /**
     * 被选定的字母的下标
     */
    private int currentIndex = -1;
    /**
     * One Paint is reused for every label and reset after each, so settings from one label do not
     * leak into the next.
     */
    private Paint paint = new Paint();
    private OnTouchLetterListener touchListener;
    private TextView letterDialog;

    public QuicLocationBar(Context context) {
        super(context);
    }

    public QuicLocationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuicLocationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchLitterChangedListener(OnTouchLetterListener onTouchLetterChangedListener) {
        this.touchListener = onTouchLetterChangedListener;
    }

    public void setTextDialog(TextView textDialog) {
        this.letterDialog = textDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Integer division. For example, height 540 gives 20 per label, and any remainder is left
        // as empty space at the bottom.
        int singleHeight = height / letters.length;// 获取每一个字母的高度

        for (int i = 0; i < letters.length; i++) {
            paint.setColor(getResources().getColor(R.color.color_85C226));
            // 设置字体格式
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            // 设置抗锯齿
            paint.setAntiAlias(true);
            // The text size scales with the bar width: a width of 32 gives 15 pixels.
            paint.setTextSize(width * 150.0F / 320.0F);
            // 选中的状态
            if (i == currentIndex) {
                paint.setColor(getResources().getColor(R.color.color_85C226));
                paint.setFakeBoldText(true);
            }
            // Centres the label horizontally. yPos is the baseline at the bottom of slot i, so
            // label 0 sits at 20 when slots are 20 high.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            paint.reset();
        }
    }

    /**
     * 触摸事件的处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float currentY = event.getY();
        // Uses the fraction of the full height. For example, y 100 on height 540 gives 100 / 540 *
        // 27 = 5.0, which maps to index 5, "E". The cast truncates toward zero.
        int index = (int) (currentY / getHeight() * letters.length);// 触摸点Y轴对应的letter数组中的字母的index
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(Color.TRANSPARENT);
                // The listener and dialog fire only when the slot changes, so moving within one
                // slot sends a single callback. A currentIndex of -1 means no selection.
                if (currentIndex != index) {
                    // Indexes from a touch above or below the bar are ignored here.
                    if (index >= 0 && index < letters.length) {
                        if (null != touchListener) {
                            touchListener
                                    .onTouchLetter(letters[index]);
                        }
                        if (null != letterDialog) {
                            letterDialog.setText(letters[index]);
                            letterDialog.setVisibility(VISIBLE);
                        }
                        currentIndex = index;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Clears the selection so the next press always reports its slot, even if it is
                // the same letter as before.
                currentIndex = -1;
                setBackgroundColor(Color.TRANSPARENT);
                invalidate();
                if (null != letterDialog) {
                    letterDialog.setVisibility(GONE);
                }
                break;
        }
        // Always consumes the event, so the bar keeps receiving the whole gesture.
        return true;
    }

    public interface OnTouchLetterListener {
        void onTouchLetter(String letter);
    }
}
