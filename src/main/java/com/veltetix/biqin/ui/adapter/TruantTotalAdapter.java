/*
 * Renders a mixed list of AttendStudentStat rows in which each item's getItemType() picks both the
 * layout registered in the constructor and the branch in convert that fills it. Types 1 and 5
 * share the attendance layout, types 2 and 3 share the title layout and bind identical fields, and
 * type 4 uses the student layout. Section counts are shown as getTotal() followed by the section
 * string.
 */
package com.veltetix.biqin.ui.adapter;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.bean.entity.AttendStudentStat;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TruantTotalAdapter extends BaseMultiItemQuickAdapter<AttendStudentStat, BaseViewHolder> {

    public void setStatus(int status) {}

    public TruantTotalAdapter(@Nullable List<AttendStudentStat> data) {
        // These type ids must match the values items return from getItemType();
        // BaseMultiItemQuickAdapter inflates the layout registered for that id.
        super(data);
        addItemType(1, R.layout.rv_truant_total_attendance_item);
        addItemType(2,R.layout.rv_truant_total_title_item);
        addItemType(3,R.layout.rv_truant_total_title_item);
        addItemType(4,R.layout.rv_truant_total_student_item);
        addItemType(5,R.layout.rv_truant_total_attendance_item);

    }


    @Override
    protected void convert(BaseViewHolder helper, AttendStudentStat item) {
        switch (item.getItemType()){
            case 1:

                helper.setText(R.id.tv_name,item.getDepartmentName());
                helper.setText(R.id.tv_class,item.getName());
                helper.setText(R.id.tv_attendance, ViewUtils.formatAttendance(item.getAttendance()));

                break;
            case 2:
                helper.setText(R.id.tv_student_number,item.getCode());
                helper.setText(R.id.tv_name,item.getName());
                helper.setText(R.id.tv_class,item.getClassName());
                helper.setText(R.id.tv_instructor,item.getManagerName());
                // Plain string concatenation, so a total of 3 gives "3" immediately followed by
                // the section string.
                helper.setText(R.id.tv_section,item.getTotal()+mContext.getString(R.string.section));
                break;
            case 3:
                helper.setText(R.id.tv_student_number,item.getCode());
                helper.setText(R.id.tv_name,item.getName());
                helper.setText(R.id.tv_class,item.getClassName());
                helper.setText(R.id.tv_instructor,item.getManagerName());
                helper.setText(R.id.tv_section,item.getTotal()+mContext.getString(R.string.section));
                break;
            case 4:

                helper.setText(R.id.tv_name,item.getDepartmentName());
                helper.setText(R.id.tv_class,item.getName());
                helper.setText(R.id.tv_section,item.getTotal()+mContext.getString(R.string.section));
                helper.setText(R.id.tv_instructor,item.getManagerName());
                break;
            case 5:
                helper.setText(R.id.tv_name,item.getName());
                helper.setText(R.id.tv_class,item.getCourseName());
                // Type 5 reuses the attendance layout but puts the section count, not a formatted
                // attendance, into tv_attendance, and the course name into tv_class.
                helper.setText(R.id.tv_attendance,item.getTotal()+mContext.getString(R.string.section));
                break;
        }

    }

}
