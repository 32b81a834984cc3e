/*
 * Draws a line chart whose width grows with the number of points. setData stores the points and
 * the x-label type, then invalidates. onDraw draws six horizontal grid lines, then for each point
 * a label, a dot placed by its value on a 0 to 100 scale between the top and bottom lines, and a
 * segment back to the previous dot. onMeasure asks for one pointSpacing per point, never less than
 * the offered width.
 */
package com.veltetix.biqin.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.DataCharts;

import java.util.List;

/**
 * Description:数据
 */
public class LineChartView extends View {

    private List<DataCharts> data = null;

    private Paint gridPaint, linePaint;
    private TextPaint labelPaint, hintPaint;

    //x轴标签类型 1：按日    2：按周      3：按月
    private int chartType = 1;


    /**
     * y轴左侧文字
     */
    private int[] percentValues = {0, 20, 40, 60, 80, 100};
    /**
     * 实际需要显示
     */
    private int measuredWidth = 0;
    private int measuredHeight = 0;

    /**
     * 每一个数据点之间的距离
     */
    private int pointSpacing = getResources().getDimensionPixelOffset(R.dimen.dimen_60dp);

    public LineChartView(Context context) {
        super(context);
        initPaints();
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);//设置画笔的锯齿效果 true是去除
        gridPaint.setColor(getContext().getResources().getColor(R.color.color_999999));
        // reset clears the anti-aliasing and colour just set, which is why they are set again
        // below.
        gridPaint.reset();
        // =====网格指定的画法=====
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1);// 画笔的宽度1px
        gridPaint.setColor(getContext().getResources().getColor(R.color.color_999999));
        gridPaint.setAntiAlias(true);// 抗锯齿
        //虚线效果：第一个参数为实线10px、间隔5px；第二个参数为绘制的偏移量
        DashPathEffect pathEffect = new DashPathEffect(new float[]{10, 5}, 0);
        gridPaint.setPathEffect(pathEffect);

        // No style is set, so the default fill makes drawCircle draw solid dots, while drawLine
        // uses the 1dp stroke width.
        linePaint = new Paint();
        linePaint.setAntiAlias(true);

        linePaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.dimen_1dp));
        linePaint.setColor(getContext().getResources().getColor(R.color.color_85C226));
        labelPaint = new TextPaint();
        labelPaint.setColor(getContext().getResources().getColor(R.color.color_666666));
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.font_14sp));
        hintPaint = new TextPaint();
        hintPaint.setColor(getContext().getResources().getColor(R.color.color_999999));
        hintPaint.setAntiAlias(true);
        hintPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.font_12sp));
    }


    /**
     * 设置数据
     *
     * @param xList 数据点
     * @param type  x轴标签类型
     */
    public void setData(List<DataCharts> xList, int type) {
        data = xList;
        chartType = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing is drawn; an empty list still gets the grid and stops at the size
        // check below.
        if (data == null) return;
        int xLeftMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_10dp);//格线右侧留白
        int tWidth = getWidth();
        int tHeight = getHeight();
        int mPaddingLeft = getPaddingStart();//整体左边间距
        int mPaddingRight = getPaddingEnd();//整体右边间距
        int mPaddingTop = getPaddingTop();//整体上边间距
        int mPaddingBottom = getPaddingBottom();//整体下边间距

        int yTextWidth = 10;//y轴左侧的值宽度空间
        int yTextHeight = 0;
        int mYTop = mPaddingTop;//y轴起始点

        int lHeight = getResources().getDimensionPixelOffset(R.dimen.dimen_20dp);//每格的高度
//==============================================绘制y轴格线==================================================
        int yMaxHeight = 0;
        int yMinHeight = 0;
        // Lines go top to bottom for 100% down to 0%. The first sits half a 20dp row below the top
        // padding, and each next one a row plus the top padding lower: with 10px padding and 40px
        // rows they lie at y 30, 80, 130, 180, 230 and 280.
        for (int i = percentValues.length - 1; i >= 0; i--) {
            gridPaint.setColor(getContext().getResources().getColor(R.color.color_999999));
            int lineHeight = mYTop + lHeight / 2;
            if (i == 0) {
                // Only the 0% line is solid, drawn with drawLine at 1dp. This width stays on
                // gridPaint, so the dashed lines drawn in later frames use it too.
                gridPaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.dimen_1dp));
                canvas.drawLine(mPaddingLeft + yTextWidth, lineHeight,
                        tWidth - mPaddingRight - xLeftMargin, mYTop + lHeight / 2
                        , gridPaint);
            } else {
                Path path = new Path();
                path.moveTo(mPaddingLeft + yTextWidth, lineHeight);
                path.lineTo(tWidth - mPaddingRight - xLeftMargin, mYTop + lHeight / 2);
                canvas.drawPath(path, gridPaint);
            }

            mYTop = mYTop + lHeight + mPaddingTop;
            yTextHeight = lHeight;
            // yMinHeight takes the first, topmost line and yMaxHeight the largest, the bottom one:
            // 30 and 280 in the example above.
            if (yMinHeight == 0) yMinHeight = lineHeight;
            if (lineHeight > yMaxHeight) yMaxHeight = lineHeight;
            if (lineHeight < yMinHeight) yMaxHeight = lineHeight;
        }
        if (data.size() == 0) {
            return;
        }
//====================================================================================
        float dY = (yMaxHeight - yMinHeight) * 1.0f / 100;
        int mXLeft = mPaddingLeft;//x轴起始点
        int tWidth1 = mXLeft;
        float oldY = 0;
        float oldX = 0;
        int r = getResources().getDimensionPixelOffset(R.dimen.dimen_4dp);


////=============================绘制网格数据===============================//
        for (int i = 0; i < data.size(); i++) {
            DataCharts linePoint = data.get(i);
            String xLabel = linePoint.getLabel();
            switch (chartType) {
                case 1:
                    // Type 1 keeps the text after the first '-', so "a-b" shows "b". A label
                    // without '-' is kept whole because indexOf gives -1. Any type other than 1 to
                    // 3 shows the raw label.
                    xLabel = linePoint.getLabel().substring(linePoint.getLabel().indexOf("-") + 1);
                    break;
                case 2:
                    xLabel = "第" + linePoint.getLabel() + "周";
                    break;
                case 3:
                    xLabel = linePoint.getLabel() + "月";
                    break;
            }
            StaticLayout layout = new StaticLayout(xLabel,
                    hintPaint, pointSpacing,
                    Layout.Alignment.ALIGN_CENTER, 1f, 0, true);
            canvas.save();
            // The label's top sits one top padding below the bottom grid line: 2.5 * 100 + 20 + 20
            // = 290 in the example, 10px under the line at 280.
            canvas.translate(tWidth1, dY * 100 + mPaddingTop*2 + yTextHeight / 2);
            layout.draw(canvas);
            canvas.restore();
            // The dot is centred over its label box, half a pointSpacing right of the slot start.
            float rX = (float) (layout.getWidth()/2 + tWidth1);//确定圆的x轴的位置
            // Value 100 lands on the top line and 0 on the bottom: value 60 gives 10 + 40 * 2.5 +
            // 20 = 130, the 60% line.
            float pointY = mPaddingTop + (100 - linePoint.getValue()) * dY;
            float rY = pointY + yTextHeight / 2; //确定圆的y轴的位置
            canvas.drawCircle(rX, rY, r, linePaint);    //画数据点
            //与上一个数据点连线
            if (oldX != 0) {
                canvas.drawLine(rX, rY, oldX, oldY, linePaint);
            }
            oldX = rX;
            oldY = rY;
            tWidth1 +=  pointSpacing;
        }
        // Records the start padding plus one spacing per point, such as 0 + 5 * 120 = 600.
        setMinimumWidth(tWidth1);//设置最小宽度
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (measuredWidth == 0) {
            measuredWidth = widthSize;
            measuredHeight = heightSize;
        }
        if (widthMode == MeasureSpec.EXACTLY) {
            // Both branches ask for one pointSpacing per point, so 4 points at 120px want 480.
            measuredWidth = pointSpacing * (data == null ? 0 : data.size());
        } else {
            measuredWidth = pointSpacing * (data == null ? 0 : data.size());
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        }
        // Raised to the offered width when shorter: 480 becomes 720 on a 720px spec, while 8
        // points keep 960.
        if (measuredWidth < widthSize) measuredWidth = widthSize;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
