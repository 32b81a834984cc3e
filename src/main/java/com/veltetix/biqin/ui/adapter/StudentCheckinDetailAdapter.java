/*
 * Binds a list of MyCourses rows, each showing a pie-chart rate view.
 */
package com.veltetix.biqin.ui.adapter;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.MyCourses;
import com.veltetix.biqin.widget.PieRateView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StudentCheckinDetailAdapter extends BaseQuickAdapter<MyCourses, BaseViewHolder> {

    public StudentCheckinDetailAdapter(@Nullable List<MyCourses> data) {
        super(R.layout.rv_student_checkin_detail_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCourses item) {
        // Every row gets the same rate, 87.5 out of 100, and the bound MyCourses item is not read.
        PieRateView pieRateView = helper.getView(R.id.prv_class);
        pieRateView.setRate(87.5F, 100);
    }

}
