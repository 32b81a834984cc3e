package com.veltetix.biqin;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.veltetix.biqin.bean.entity.DataCharts;
import com.veltetix.biqin.bean.entity.Pie;
import com.veltetix.biqin.widget.PieRateView;
import com.veltetix.biqin.widget.chart.LineChartView;
import com.veltetix.biqin.widget.chart.PieChartView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the statistics charts compute from their inputs: the rate ring's sweep and colour band, the
 * line chart's point positions, links and width, and the pie's slice angles.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsChartsTest {
    /**
     * The band colours of the rate ring, as the view's paint reports them.
     */
    private static final int RED = Color.rgb(250, 122, 142);
    private static final int PURPLE = Color.rgb(173, 94, 189);
    private static final int BLUE = Color.rgb(76, 181, 237);
    private static final int GREEN = Color.rgb(116, 201, 50);

    private final Context context = RuntimeEnvironment.getApplication();

    /** A rate of r% sweeps r/100 of the ring from 12 o'clock; below 60 red, then purple, blue from 80, green from 90. */
    @Test
    public void rateRingSweepsTheRateAndColoursItsBand() {
        // Null and each band edge from both sides: 59.9/60, 79.9/80, 89.9/90.
        Float[] rates = {null, 0f, 59.9f, 60f, 79.9f, 80f, 89.9f, 90f, 100f};
        int[] colours = {RED, RED, RED, PURPLE, PURPLE, BLUE, BLUE, GREEN, GREEN};
        for (int i = 0; i < rates.length; i++) {
            PieRateView ring = new PieRateView(context);
            ring.setRate(rates[i], 90);
            RecordingCanvas canvas = draw(ring, 200, 200);
            assertEquals(1, canvas.arcs.size());
            float[] arc = canvas.arcs.get(0);
            // 270° is 12 o'clock on an Android canvas, where 0° is 3 o'clock and angles run
            // clockwise.
            assertEquals("start of " + rates[i], 270f, arc[0], 0.001f);
            // 3.6° per percent, e.g. 59.9 → 215.64°. A null rate sweeps 0°.
            assertEquals("sweep of " + rates[i], rates[i] == null ? 0f : rates[i] * 3.6f, arc[1], 0.01f);
            assertEquals("colour of " + rates[i], colours[i], (int) arc[2]);
        }
    }

    /**
     * Points sit on the 0–100% grid by their value (100 on the top line, 0 on the bottom one), one
     * point spacing apart, each linked to the one before; the chart is as wide as its points need.
     */
    @Test
    public void lineChartPlacesPointsByValueOneSpacingApart() {
        // One point spacing and one grid row, in px at the test's density.
        int spacing = context.getResources().getDimensionPixelOffset(R.dimen.dimen_60dp);
        int row = context.getResources().getDimensionPixelOffset(R.dimen.dimen_20dp);
        LineChartView chart = new LineChartView(context);
        chart.setData(Arrays.asList(point("2024-05-06", 100), point("2024-05-07", 50), point("2024-05-08", 0)), 1);
        // Drawn 100 px wide, but the chart measures its own width from its points.
        RecordingCanvas canvas = draw(chart, 100, 400);
        // 3 points × one spacing each, whatever width was asked for.
        assertEquals(3 * spacing, chart.getMeasuredWidth());

        assertEquals(3, canvas.circles.size());
        // Integer division: the 100% line sits half a row down from the top.
        float top = row / 2;
        // The first line drawn is the bottom grid line, and its y is the 0% position.
        float[] bottomLine = canvas.lines.get(0);
        float bottom = bottomLine[1];
        assertEquals(top, canvas.circles.get(0)[1], 0.01f);
        // 50 sits halfway between the 100% and 0% lines.
        assertEquals((top + bottom) / 2, canvas.circles.get(1)[1], 0.01f);
        assertEquals(bottom, canvas.circles.get(2)[1], 0.01f);
        // x = spacing/2 + i × spacing, e.g. with a 60 px spacing: 30, 90, 150.
        for (int i = 0; i < 3; i++) assertEquals(spacing / 2 + i * spacing, canvas.circles.get(i)[0], 0.01f);
        // after the bottom grid line, one link per point but the first, back to the point before
        assertEquals(3, canvas.lines.size());
        // Link 1 ends at point 0, so each link runs from its point back to the one before.
        assertEquals(canvas.circles.get(0)[0], canvas.lines.get(1)[2], 0.01f);
        // Link 2 starts at point 2's height.
        assertEquals(canvas.circles.get(2)[1], canvas.lines.get(2)[1], 0.01f);
    }

    /** Each slice is its share of the sum; start angles are cut to whole degrees. */
    @Test
    public void pieSlicesShareTheCircleByValue() {
        PieChartView pie = new PieChartView(context);
        pie.setData(Arrays.asList(new Pie(12.5f, R.color.color_F59999), new Pie(12.5f, R.color.color_FFB424),
                new Pie(25f, R.color.color_8C9BF4), new Pie(0f, R.color.color_63D7C7), new Pie(50f, R.color.color_97C555)), "50%");
        RecordingCanvas canvas = draw(pie, 300, 300);
        assertEquals(5, canvas.arcs.size());
        // The sum is 100, so 12.5 → 45°, 25 → 90°, 0 → 0°, 50 → 180°. The starts add up the sweeps
        // before. A zero slice is still drawn, with a 0° sweep.
        float[][] expected = {{0, 45}, {45, 45}, {90, 90}, {180, 0}, {180, 180}};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("start " + i, expected[i][0], canvas.arcs.get(i)[0], 0.01f);
            assertEquals("sweep " + i, expected[i][1], canvas.arcs.get(i)[1], 0.01f);
        }
        // The colour resource reaches the paint as its resolved colour int.
        assertEquals(context.getResources().getColor(R.color.color_97C555), (int) canvas.arcs.get(4)[2]);
    }

    private static DataCharts point(String label, float value) {
        DataCharts point = new DataCharts();
        point.setLabel(label);
        point.setValue(value);
        return point;
    }

    private static RecordingCanvas draw(View view, int width, int height) {
        // Exact specs, so views that follow the spec get exactly this size.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);
        return canvas;
    }

    /** Keeps what a view draws: arcs {start, sweep, colour}, circles {x, y}, lines {x1, y1, x2, y2}. */
    private static final class RecordingCanvas extends Canvas {
        final List<float[]> arcs = new ArrayList<>();
        final List<float[]> circles = new ArrayList<>();
        final List<float[]> lines = new ArrayList<>();

        @Override
        public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
            // Colours are stored as floats. Opaque colours are negative ints of magnitude at most
            // 2^24, so they come back exactly.
            arcs.add(new float[]{startAngle, sweepAngle, paint.getColor()});
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            // Circles of radius 20 or more are not kept, so only the small point markers are
            // counted.
            if (radius < 20) circles.add(new float[]{cx, cy});
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            lines.add(new float[]{startX, startY, stopX, stopY});
        }
    }
}
