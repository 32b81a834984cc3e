/*
 * Draws a ring chart sized from its measured width alone: a base circle, one slice per Pie in
 * proportion to its share of the total, and a white centre of half the radius. When content is
 * non-empty, that text is drawn above the attendance_rate caption. setData and setBgColor store
 * their input and invalidate; onDraw draws nothing of its own until setData has given a non-null
 * list. onMeasure keeps the first offered size unless a later spec is EXACTLY.
 */
package com.veltetix.biqin.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.Pie;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Description:饼图
 */
public class PieChartView extends View {
    private List<Pie> pieData = null;//扇形数据
    private String content = null;//中间内容


    /**
     * 绘制扇形背景的画笔
     */
    private Paint sectorPaint;

    private Paint fillPaint;

    private TextPaint valuePaint, captionPaint;
    /**
     * 实际需要显示
     */
    private int measuredWidth = 0;
    private int measuredHeight = 0;
    /**
     * 指定背景颜色，不指定就是默认色
     */
    private int backgroundColor = 0;


    public PieChartView(Context context) {
        super(context);
        initPaints();
    }

    public PieChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();

    }

    public PieChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public void setBgColor(int bgColor) {
        this.backgroundColor = bgColor;
        invalidate();
    }

    private void initPaints() {
        sectorPaint = new Paint();
        sectorPaint.setAntiAlias(true);
        sectorPaint.setColor(getContext().getResources().getColor(R.color.color_333333));
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(getContext().getResources().getColor(R.color.color_85C226));
        valuePaint = new TextPaint();
        valuePaint.setColor(getContext().getResources().getColor(R.color.color_666666));
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.font_22sp));
        valuePaint.setFakeBoldText(true);
        captionPaint = new TextPaint();
        captionPaint.setColor(getContext().getResources().getColor(R.color.color_666666));
        captionPaint.setAntiAlias(true);
        captionPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.font_14sp));
        captionPaint.setFakeBoldText(true);
        backgroundColor = getResources().getColor(R.color.color_F5F5F5);
    }

    /**
     * 设置数据源
     *
     * @param mDataList 扇形数据
     * @param content   中间内容
     */
    public void setData(List<Pie> mDataList, String content) {
        this.pieData = mDataList;
        this.content = content;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pieData == null) return;
        // A background colour of 0 falls back to the F5F5F5 resource.
        canvas.drawColor(backgroundColor == 0 ? getResources().getColor(R.color.color_F5F5F5) : backgroundColor);
        // Every size below comes from the width, so the circle has diameter w and sits in the
        // top-left w by w square whatever the height.
        int w = measuredWidth;
        sectorPaint.setColor(getContext().getResources().getColor(R.color.color_85C226));
        // The slices are inset by 1dp, so this green circle shows as a thin ring around them.
        canvas.drawCircle(w / 2, w / 2, w / 2, sectorPaint);
        int boder = getResources().getDimensionPixelOffset(R.dimen.dimen_1dp);
        int startAngle = 0;
        float sweepAngle = 0;
        float sum = 0;
        // Total of all values. Each slice gets value * 360 / sum degrees, so values 1, 1 and 2 get
        // 90, 90 and 180.
        for (Pie list : pieData) {
            float v = list.getData();
            sum = sum + v;
        }
        for (int i = 0; i < pieData.size(); i++) {
            RectF rectf = new RectF(boder, boder, w - boder, w - boder);//扇形所在矩形
            // getColor on a Pie is a colour resource id, resolved here.
            sectorPaint.setColor(getContext().getResources().getColor(pieData.get(i).getColor()));
            sweepAngle = pieData.get(i).getData() * 360.0F / sum;//求出扇形的角度
            //绘制填充扇形
            canvas.drawArc(rectf, startAngle, sweepAngle, true, sectorPaint);
            // The start angle is kept as an int, so fractions drop at each step: seven equal
            // slices of about 51.43 degrees start at 0, 51, 102, 153, 204, 255 and 306.
            startAngle = (int) (startAngle + sweepAngle);//起始角度重新赋值
        }
        sectorPaint.setColor(getContext().getResources().getColor(R.color.color_white));
        // The white disc of radius w / 4 covers the inner half of every slice's radius, leaving a
        // ring.
        canvas.drawCircle(w / 2, w / 2, w / 4, sectorPaint);
        // With a single argument this is true only for a non-null, non-empty string.
        if (StringUtils.isNoneEmpty(content)) {
            StaticLayout contentLayout = new StaticLayout(content,
                    valuePaint, measuredWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0, true);
            StaticLayout hintLayout = new StaticLayout(getResources().getString(R.string.attendance_rate),
                    captionPaint, measuredWidth,
                    Layout.Alignment.ALIGN_CENTER, 1f, 0, true);
            canvas.save();
            // Both texts are laid out centred across the full width. The value's top is placed so
            // that the two heights together are centred in w, e.g. (400 - 60 - 40) / 2 = 150.
            int height = (measuredWidth - contentLayout.getHeight() - hintLayout.getHeight()) / 2;
            canvas.translate(0, height);
            contentLayout.draw(canvas);
            canvas.restore();
            canvas.save();
            // The caption's top is its own centred position pushed 16dp down: (400 - 40) / 2 =
            // 180, plus 16dp.
            canvas.translate(0, (measuredWidth - hintLayout.getHeight()) / 2 + getResources().getDimensionPixelOffset(R.dimen.dimen_16dp));
            hintLayout.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The first offered sizes stick unless a later spec for that side is EXACTLY.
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
