/*
 * Draws a ring chart in layers: a grey full circle, then a wedge starting at twelve o'clock that
 * sweeps clockwise by the rate percentage. A white disc at 75% of the radius covers the centre,
 * and centred text is drawn on top. setRate stores the rate, the score and the formatted text,
 * then invalidates. onDraw recolours the text and the wedge on every pass, picking one of four
 * bands by rate: null or below 60, below 80, below 90, and the rest.
 */
package com.veltetix.biqin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.util.ViewUtils;

import org.apache.commons.lang3.StringUtils;

public class PieRateView extends View {
    // 饼图百分比，为空代表无
    private Float rate = null;
    // 显示的文字
    private String text;
    // 画扇形的画笔
    private Paint arcPaint;
    // 中间的圆
    private Paint innerPaint;
    // 灰色背景
    private Paint backgroundPaint;
    // 文字画笔
    private TextPaint textPaint;


    /**
     * A negative score means no score line; the score also chooses the font size at draw time.
     */
    private int score = 0;


    public PieRateView(Context context) {
        super(context);
        initPaints();
    }

    public PieRateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public PieRateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * 设置百分比和分数
     */
    public void setRate(Float attendance, int score) {
        this.rate = attendance;
        this.score = score;
        // The text comes from ViewUtils. A score of 0 or more adds a second line made of the score
        // and a string resource.
        this.text = ViewUtils.formatAttendance(attendance);

        if (score >= 0) {
            text += "\n" + score + getResources().getString(R.string.common_score);
        }
        invalidate();
    }

    private void initPaints() {
        // 画扇形的画笔
        arcPaint = new Paint();
        // 去锯齿
        arcPaint.setAntiAlias(true);
        // This color is only an initial value; onDraw overwrites it with the band colour before
        // every draw.
        arcPaint.setColor(getContext().getResources().getColor(R.color.color_85C226));

        // 画圆的画笔
        innerPaint = new Paint();
        // 去锯齿
        innerPaint.setAntiAlias(true);
        // 画灰色背景的画笔

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);

        // 文字画笔
        textPaint = new TextPaint();
        textPaint.setColor(getContext().getResources().getColor(R.color.color_85C226));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.font_18sp));

        // 内圆和背景颜色
        innerPaint.setColor(getContext().getResources().getColor(R.color.color_white));
        backgroundPaint.setColor(getContext().getResources().getColor(R.color.color_F5F5F5));

        // The text stays empty until setRate is called, so onDraw skips the text layer.
        this.text = "";
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();


        // 圆心坐标和半径
        int cx = w / 2;
        int cy = h / 2;
        // The radius comes from width alone, and the arc rect is anchored at the top-left corner.
        // The wedge lines up with the circles centred at (cx, cy) only when height equals width.
        int radius = w / 2;
        // 颜色
        if (null == rate || rate < 60) {
            // A null rate falls into the lowest band and also gives a zero sweep below.
            textPaint.setColor(Color.rgb(250, 122, 142));
            arcPaint.setColor(Color.rgb(250, 122, 142));
        } else {
            if (rate < 80) {
                textPaint.setColor(Color.rgb(173, 94, 189));
                arcPaint.setColor(Color.rgb(173, 94, 189));
            } else if (rate < 90) {
                textPaint.setColor(Color.rgb(76, 181, 237));
                arcPaint.setColor(Color.rgb(76, 181, 237));
            } else {
                textPaint.setColor(Color.rgb(116, 201, 50));
                arcPaint.setColor(Color.rgb(116, 201, 50));
            }
        }

        // 绘制背景
        canvas.drawCircle(cx, cy, radius, backgroundPaint);

        // 扇形
        RectF startRectF = new RectF(0, 0, 2 * radius, 2 * radius);
        // Canvas angles start at three o'clock and run clockwise, so 270 puts the start at twelve
        // o'clock.
        float startAngle = 270;
        // Example: rate 75 gives 75 * 360 / 100 = 270 degrees. A null rate gives 0, so no wedge is
        // drawn.
        float sweepAngle = (null == rate ? 0 : rate) * 360 / 100;
        canvas.drawArc(startRectF, startAngle, sweepAngle, true, arcPaint);


        // With width 200, the radius is 100 and the inner disc 75, leaving a 25-pixel visible
        // ring.
        canvas.drawCircle(cx, cy, radius * 0.75f, innerPaint);

         if (StringUtils.isNotEmpty(text)) {
            if (score >= 0) {
                // Two-line text (score present) uses 16sp, and single-line text uses 18sp.
                textPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.font_16sp));
            } else {
                textPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.font_18sp));
            }
           // 文字框
           StaticLayout layout = new StaticLayout(this.text, textPaint, w, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
           // save and restore wrap the translation, so it does not carry over to later drawing on
           // this canvas.
           canvas.save();
           //将文字锁定在圆的中央
           canvas.translate(0, (h - layout.getHeight()) / 2);
           // The StaticLayout above wraps at the full view width and centres each line; the
           // earlier translation shifts it down by half the leftover height. Example: h 200 and
           // layout height 60 give 70.
           layout.draw(canvas);
           canvas.restore();
         }
    }
}
