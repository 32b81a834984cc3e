/*
 * Shows students with a checkbox image that reflects each Student's choose flag, next to the name
 * and code. The flag is only read here, so it must be toggled elsewhere before the row is rebound.
 */
package com.veltetix.biqin.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.Student;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EditCourseStudentAdapter extends BaseQuickAdapter<Student, BaseViewHolder> {

    public EditCourseStudentAdapter(@Nullable List<Student> data) {
        super(R.layout.rv_edit_course_student_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Student item) {

        ImageView iv_choose = helper.getView(R.id.iv_choose);
        // The image is set in both branches, so a recycled row never keeps the previous student's
        // state.
        if (item.isChoose()) {
            iv_choose.setImageResource(R.drawable.cb_select);
        } else {
            iv_choose.setImageResource(R.drawable.cb_normal);
        }

        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_code, item.getCode());

    }
}
