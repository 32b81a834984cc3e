/*
 * Draws the grid lines behind the class schedule as a 7-column by 12-row lattice. Cell sizes come
 * from the same dimension resources that size the schedule cells, so the lines fall on the cell
 * borders. Paint and sizes are set once in the constructors, and onDraw only strokes lines.
 * onMeasure uses the full grid size when the parent sets no limit.
 */
package com.veltetix.biqin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;

/**
 * 班课表背景视图
 */
public class ClassScheduleChildBgView extends View {

    /**
     * These defaults are replaced in initPaint by the dimension resource values before any drawing
     * happens.
     */
    private int cellWidth = 100;
    private int cellHeight = 80;
    private Paint paint;

    public ClassScheduleChildBgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ClassScheduleChildBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * 初始化网格线画笔
     */
    private void initPaint() {
        // getDimensionPixelOffset truncates the dimension to whole pixels.
        cellWidth = getResources().getDimensionPixelOffset(R.dimen.classschedule_item_width);
        cellHeight = getResources().getDimensionPixelOffset(R.dimen.classschedule_item_height);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getContext().getResources().getColor(R.color.color_999999));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        getWidth();
        getHeight();

        int startY = 0;
        // i runs from 0 to 12 inclusive, giving 13 horizontal lines: the top edge, the 11 row
        // borders and the bottom edge at cellHeight * 12, each spanning the grid width cellWidth *
        // 7.
        for (int i = 0; i <= 12; i++) {
            canvas.drawLine(0,startY,cellWidth * 7,startY,paint);
            startY += cellHeight;
        }

        int startX = 0;
        // This gives 8 vertical lines for 7 columns, at x = 0, cellWidth, and so on up to 7 *
        // cellWidth, each cellHeight * 12 tall.
        for (int i = 0; i <= 7; i++) {
            canvas.drawLine(startX,0,startX,cellHeight * 12,paint);
            startX += cellWidth;
        }
        setMinimumWidth(cellWidth * 7);
        setMinimumHeight(cellHeight * 12);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        int modeW = View.MeasureSpec.getMode(widthMeasureSpec);
        // AT_MOST takes the whole size the parent allows rather than the grid width.
        if (modeW == View.MeasureSpec.AT_MOST) {
            width = View.MeasureSpec.getSize(widthMeasureSpec);
        }
        if (modeW == View.MeasureSpec.EXACTLY) {
            width = widthMeasureSpec;
        }
        // With no limit the width is the grid width; for example, a cell width of 100px gives
        // 700px.
        if (modeW == View.MeasureSpec.UNSPECIFIED) {
            width = cellWidth * 7;
        }

        int modeH = View.MeasureSpec.getMode(heightMeasureSpec);
        if (modeH ==  View.MeasureSpec.AT_MOST ) {
            height =  View.MeasureSpec.getSize(heightMeasureSpec);
        }
        if (modeH ==  View.MeasureSpec.EXACTLY) {
            height = heightMeasureSpec;
        }
        if (modeH ==  View.MeasureSpec.UNSPECIFIED) {
            height = cellHeight * 12;
        }
        setMeasuredDimension(width, height);
    }

}
