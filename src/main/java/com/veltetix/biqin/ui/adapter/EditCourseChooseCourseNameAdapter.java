/*
 * Adapter for a list of Course items. For each row, BaseQuickAdapter inflates
 * rv_edit_course_choose_course_name and calls convert, which writes the course name and its
 * teacher's name into the row's two text views.
 */
package com.veltetix.biqin.ui.adapter;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.Course;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 排课时可选的课程：课程名称和任课老师
 */
public class EditCourseChooseCourseNameAdapter extends BaseQuickAdapter<Course, BaseViewHolder> {

    public EditCourseChooseCourseNameAdapter(@Nullable List<Course> data) {
        super(R.layout.rv_edit_course_choose_course_name, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Course item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_teacher, item.getTeacherName());
    }
}
