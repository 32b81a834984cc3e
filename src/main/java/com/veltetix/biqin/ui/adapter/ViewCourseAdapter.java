/*
 * Shows each CourseRequest as a course row with course, teacher and classroom names, a student
 * line and a time line. The student line joins a label chosen by getStudentRangeType() with a
 * count of student ids, and the time line joins the weekday name, an optional section span and a
 * week-range label. setCourseList keeps its own copy of a Course list.
 */
package com.veltetix.biqin.ui.adapter;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.bean.entity.Course;
import com.veltetix.biqin.bean.request.CourseRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ViewCourseAdapter extends BaseQuickAdapter<CourseRequest, BaseViewHolder> {
    private  List<Course> courseList=null;
    public ViewCourseAdapter(@Nullable List<CourseRequest> data) {
        super(R.layout.rv_view_course_item, data);
    }


    /**
     * Replaces courseList with a new list holding the given elements; a null argument makes addAll
     * throw.
     */
    public void setCourseList(List<Course> mCourseList){
        new ArrayList<CourseRequest>();
        courseList = new ArrayList<>();
        courseList.addAll(mCourseList);
    }


    @Override
    protected void convert(BaseViewHolder helper, CourseRequest item) {
        helper.setText(R.id.tv_name, item.getCourseName());
        helper.setText(R.id.et_teacher, item.getTeacherName());
        helper.setText(R.id.et_room, item.getClassroomName());



        String number = "";
        switch (item.getStudentRangeType()) {
            case 1:
                number = mContext.getString(R.string.choose_student_all);
                break;
            case 2:
                number = mContext.getString(R.string.choose_student_odd);
                break;
            case 3:
                number = mContext.getString(R.string.choose_student_even);
                break;
            case 4:
                number = mContext.getString(R.string.choose_student_custom);
                break;
            default:
                break;

        }

        // A null id list counts as 0 students, and a range type outside 1 to 4 leaves the label
        // empty so only the count text shows.
        helper.setText(R.id.tv_number, number + String.format(mContext.getString(R.string.edit_course_total_student), item.getStudentIds() == null ? 0 : item.getStudentIds().size()));
        String time = " ";
        switch (item.getWeekRangeType()) {
            case 1:
                time += mContext.getString(R.string.choose_week_all);
                break;
            case 2:
                time += mContext.getString(R.string.choose_week_odd);
                break;
            case 3:
                time += mContext.getString(R.string.choose_week_even);
                break;
            case 4:
                time += mContext.getString(R.string.choose_week_custom);
                // Only the custom case reads getWeekIndexes(), appending its size and the week
                // unit, so that list must be non-null here.
                time += item.getWeekIndexes().size() + mContext.getString(R.string.week_unit);
                break;

            default:
                break;
        }

        // getWeek() indexes AppConfig.weekNames directly and a start index of -1 drops the section
        // part; with start 2 and end 3 the text is the week name, a comma, the section pattern
        // filled with 2 and 3, then time, which already begins with a space.
        helper.setText(R.id.tv_time, AppConfig.weekNames[item.getWeek()] + (item.getStartDayIndex() == -1 ? "" : ("," + String.format(mContext.getString(R.string.edit_course_section), item.getStartDayIndex(), item.getEndDayIndex()))) + time);
    }
}
