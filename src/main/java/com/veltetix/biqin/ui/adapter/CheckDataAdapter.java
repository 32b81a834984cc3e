/*
 * Renders home-screen search results in three layouts chosen by item type: 1 for student, 2 for
 * instructor and 3 for teacher. Each layout fills text from the item's statistics, and taps on its
 * remark and data views open detail screens. The extras for those screens are built in one Bundle
 * shared by all rows. That Bundle is cleared before each use and handed to `launchActivity`, which
 * starts the screen from the adapter's context.
 */
package com.veltetix.biqin.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.AttendSearch;
import com.veltetix.biqin.ui.activity.CheckinWarningActivity;
import com.veltetix.biqin.ui.activity.CoursesDetailActivity;
import com.veltetix.biqin.ui.activity.MyClassActivity;
import com.veltetix.biqin.ui.activity.MyTeachActivity;
import com.veltetix.biqin.ui.activity.TagStudentDetailActivity;
import com.veltetix.biqin.util.ViewUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 首页查看数据
 */

public class CheckDataAdapter extends BaseMultiItemQuickAdapter<AttendSearch, BaseViewHolder> {

    /**
     * Shared by every click handler. Clearing it first stops keys from an earlier click reaching
     * the next screen. `putExtras` copies the entries into the Intent, so the Bundle can be reused
     * afterwards.
     */
    private Bundle bundle = null;

    public CheckDataAdapter(@Nullable List<AttendSearch> data) {
        super(data);
        // 1学生 2辅导员 3老师
        addItemType(1, R.layout.rv_check_data_student_item);
        addItemType(2, R.layout.rv_check_data_instructor_item);
        addItemType(3, R.layout.rv_check_data_teacher_item);

        bundle = new Bundle();
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendSearch item) {
        switch (item.getItemType()) {
            case 1:
                helper.setText(R.id.tv_name, item.getName() + mContext.getString(R.string.student2));
                helper.setText(R.id.tv_student_number, "(" + mContext.getString(R.string.student_number2) + item.getCode() + ")");
                helper.setText(R.id.tv_rate, mContext.getString(R.string.attendance_rate2) + ViewUtils.formatAttendance(item.getAttendance()));

                helper.setText(R.id.tv_department, item.getDepartmentName());
                helper.setText(R.id.tv_instructor, item.getManagerName() + mContext.getString(R.string.instructor));
                helper.setText(R.id.tv_class, item.getClassName());

                helper.setText(R.id.tv_remark, String.format(mContext.getString(R.string.data_search_item_tag), item.getStatTag()));
                // `setGone` with `true` makes the view visible, so the tag link shows only when
                // the tag count is above 0.
                helper.setGone(R.id.tv_remark, item.getStatTag() > 0);

                // The format arguments go in this order: truancy, late, leave early, leave.
                helper.setText(R.id.tv_data, String.format(mContext.getString(R.string.attendance_format2), item.getStatTruancy(), item.getStatLate(), item.getStatLeaveEarly(), item.getStatLeave()));

                helper.getView(R.id.tv_remark).setOnClickListener(v -> {
                    bundle.clear();
                    bundle.putInt("params_id", item.getId());
                    bundle.putString("params_title", item.getName());
                    launchActivity(TagStudentDetailActivity.class, bundle);
                });

                // Opens the student's course detail with course id -1 and both the total and
                // my-class flags set to true.
                helper.getView(R.id.tv_data).setOnClickListener(v -> {
                    bundle.clear();
                    bundle.putString("params_title", item.getName());
                    bundle.putInt("params_course_id", -1);
                    bundle.putBoolean("params_total_flag", true);
                    bundle.putInt("params_student_id", item.getId());
                    bundle.putBoolean("params_is_my_class", true);
                    launchActivity(CoursesDetailActivity.class, bundle);
                });

                break;
            case 2:
                helper.setText(R.id.tv_name, item.getName() + mContext.getString(R.string.instructor));
                helper.setText(R.id.tv_rate, mContext.getString(R.string.class_attendance_rate) + ViewUtils.formatAttendance(item.getAttendance()));

                helper.setText(R.id.tv_department, item.getDepartmentName());
                helper.setText(R.id.tv_tip, String.format(mContext.getString(R.string.data_search_item_teacher_my_class), item.getStatClass()));

                helper.setText(R.id.tv_remark, String.format(mContext.getString(R.string.data_search_item_attendance_warning), item.getStatWarning()));
                // The warning link shows only when the warning count is above 0.
                helper.setGone(R.id.tv_remark, item.getStatWarning() > 0);

                helper.setText(R.id.tv_data, String.format(mContext.getString(R.string.attendance_format4), item.getStatTruancy(), item.getStatLate(), item.getStatLeaveEarly(), item.getStatLeave()));

                // Opens the check-in warning screen with action 2 and the instructor's id.
                helper.getView(R.id.tv_remark).setOnClickListener(v -> {
                    bundle.clear();
                    bundle.putInt("params_action", 2);
                    bundle.putInt("params_teacher_id", item.getId());
                    launchActivity(CheckinWarningActivity.class, bundle);
                });

                helper.getView(R.id.tv_data).setOnClickListener(v -> {
                    bundle.clear();
                    bundle.putString("params_title", item.getName() + mContext.getString(R.string.teacher_class));
                    bundle.putInt("params_id", item.getId());
                    launchActivity(MyClassActivity.class, bundle);
                });

                break;
            case 3:
                helper.setText(R.id.tv_name, item.getName() + mContext.getString(R.string.teacher));
                helper.setText(R.id.tv_rate, mContext.getString(R.string.course_attendance_rate) + ViewUtils.formatAttendance(item.getAttendance()));

                // The teacher layout reuses the department view for the course count, and it has
                // no remark link.
                helper.setText(R.id.tv_department, String.format(mContext.getString(R.string.data_search_item_teacher_my_course), item.getStatCourse()));

                helper.setText(R.id.tv_data, String.format(mContext.getString(R.string.attendance_format4), item.getStatTruancy(), item.getStatLate(), item.getStatLeaveEarly(), item.getStatLeave()));

                helper.getView(R.id.tv_data).setOnClickListener(v -> {
                    /*跳至老师课程*/
                    bundle.clear();
                    bundle.putString("params_title", item.getName() + mContext.getString(R.string.teacher_course));
                    bundle.putInt("params_id", item.getId());
                    bundle.putInt("params_click_flag", 1);
                    launchActivity(MyTeachActivity.class, bundle);
                });

                break;
        }
    }

    /**
     * Starts from `mContext` because an adapter has no activity of its own; null extras start the
     * screen without any.
     */
    protected void launchActivity(Class<? extends Activity> activity, Bundle extras) {
        Intent intent = new Intent(mContext, activity);
        if (extras != null) {
            intent.putExtras(extras);
        }
        mContext.startActivity(intent);
    }
}
