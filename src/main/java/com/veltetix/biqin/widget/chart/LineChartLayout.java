/*
 * Compound view that inflates view_line_char into itself and keeps the line chart and the
 * percentage axis found in it. Every constructor runs initViews, so both fields are looked up
 * once, when the view is built. setData forwards the points and the label type to the chart, which
 * stores them and invalidates itself. It then invalidates the axis as well, so both parts redraw.
 */
package com.veltetix.biqin.widget.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.DataCharts;

import java.util.List;

/**
 * Description:折线图
 */
public class LineChartLayout extends FrameLayout {
    private LineChartView chartView;//数据折线
    private LineChartPercentView percentView;//百分比

    public LineChartLayout(@NonNull Context context) {
        super(context);
        initViews();
    }

    public LineChartLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LineChartLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_line_char, this);
        chartView = findViewById(R.id.lcv_data);
        percentView = findViewById(R.id.lcpv_data);
    }

    public void setData(List<DataCharts> mDatas, int type) {
        if (chartView != null) {
            chartView.setData(mDatas, type);
            percentView.invalidate();

        }
    }


}
