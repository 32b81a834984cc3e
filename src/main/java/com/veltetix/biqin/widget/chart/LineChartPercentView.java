/*
 * Draws a fixed column of percentage labels, from 100% at the top down to 0%, using labelPaint;
 * the other three paints are prepared but nothing here draws with them. Each label is a centred
 * StaticLayout placed below the previous one. onMeasure keeps the first size it is offered unless
 * a later spec is EXACTLY.
 */
package com.veltetix.biqin.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;

/**
 * Description:百分比
 */
public class LineChartPercentView extends View {
    /**
     * Read from the last index down, so the first, topmost label is 100% and the last is 0%.
     */
    private int[] percentValues={0,20,40,60,80,100};
    private TextPaint labelPaint,hintPaint;
    private Paint linePaint,axisPaint;

    /**
     * 实际需要显示
     */
    private int measuredWidth = 0;
    private int measuredHeight = 0;
    public LineChartPercentView(Context context) {
        super(context);
        initPaints();
    }

    public LineChartPercentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public LineChartPercentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }
    private void initPaints(){
        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        axisPaint.setColor(getContext().getResources().getColor(R.color.color_333333));
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(getContext().getResources().getColor(R.color.color_85C226));
        labelPaint=new TextPaint();
        labelPaint.setColor(getContext().getResources().getColor(R.color.color_666666));
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.font_14sp));
        hintPaint=new TextPaint();
        hintPaint.setColor(getContext().getResources().getColor(R.color.color_999999));
        hintPaint.setAntiAlias(true);
        hintPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.font_12sp));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //从上到下依次绘制百分比文字
        int tWidth=getPaddingStart();
        int tHeight = getPaddingTop();
        int mPaddingTop=getPaddingTop();
        // Every label is centred in a 40dp-wide box whose left edge is the start padding.
        int yTextWidth=getResources().getDimensionPixelOffset(R.dimen.dimen_40dp);
        for(int i=percentValues.length-1;i>=0;i--){
            StaticLayout layout = new StaticLayout(percentValues[i]+"%",
                    labelPaint,yTextWidth,
                    Layout.Alignment.ALIGN_CENTER, 1f,0, true);
            canvas.save();
            canvas.translate(tWidth, tHeight);
            layout.draw(canvas);
            canvas.restore();
            // The next row starts one label height plus the top padding lower: with 10px padding
            // and 19px labels, rows begin at y 10, 39, 68, 97, 126 and 155.
            tHeight=tHeight+layout.getHeight()+mPaddingTop;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The first call records the offered sizes whatever their mode. Later calls replace a side
        // only when its mode is EXACTLY, so an AT_MOST 300 followed by an AT_MOST 500 still
        // measures 300. A first size of 0 leaves the field at 0, so the next call records again.
        if (measuredWidth == 0) {
            measuredWidth = widthSize;
            measuredHeight = heightSize;
        }
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);

    }
}
