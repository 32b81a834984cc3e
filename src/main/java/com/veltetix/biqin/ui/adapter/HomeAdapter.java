/*
 * Binds the home screen's mixed list of HomeNotify entries, reading a notification, an attendance
 * record or a warning from each one depending on its type. The constructor maps item types 1 to 7
 * onto layouts, and convert switches on the holder's view type to choose which payload to read and
 * which views to fill. Attendance rows build a Bundle of week, day and class values, and
 * openActivity turns it into Intent extras for AttendanceActivity. Warning rows open
 * ClassScheduleActivity with an edit flag taken from the session user. Type 7 rows nest a second
 * RecyclerView driven by HomeAttendanceStatusAdapter.
 */
package com.veltetix.biqin.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.bean.entity.Attend;
import com.veltetix.biqin.bean.entity.HomeNotify;
import com.veltetix.biqin.bean.entity.Notification;
import com.veltetix.biqin.bean.entity.Warning;
import com.veltetix.biqin.ui.activity.AttendanceActivity;
import com.veltetix.biqin.ui.activity.ClassScheduleActivity;
import com.veltetix.biqin.ui.adapter.decoration.GridDividerItemDecoration2;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The base adapter requires HomeNotify to be a MultiItemEntity, and its getItemType value selects
 * the layout registered in the constructor.
 */
public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeNotify, BaseViewHolder> {

    /**
     * Registers the layouts by item type before any binding happens; the base adapter treats a
     * null list as an empty one.
     */
    public HomeAdapter(@Nullable List<HomeNotify> data) {
        super(data);

        // Types 6 and 4 share the plain class layout, and 3 and 5 share the check-in layout. Each
        // type still keeps its own view type, so convert binds them differently and RecyclerView
        // reuses a recycled view only within the same type.
        addItemType(1, R.layout.rv_home_notify_message_center_item);
        addItemType(6, R.layout.rv_home_notify_class_item);
        addItemType(4, R.layout.rv_home_notify_class_item);
        addItemType(3, R.layout.rv_home_notify_class_checking_in_item);
        addItemType(5, R.layout.rv_home_notify_class_checking_in_item);
        addItemType(2, R.layout.rv_home_notify_class_entering_item);
        addItemType(7, R.layout.rv_home_notify_class_online_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNotify item) {
        // The view type equals the item's type, so each case reads the payload that matches its
        // layout. An item type with no case below gets its layout inflated but no views filled.
        switch (helper.getItemViewType()) {
            case 1:
                // For type 1 the notification must be present, because its fields are read without
                // a null check.
                Notification notification = item.getNotification();
                helper.setText(R.id.tv_from, String.format(mContext.getString(R.string.home_list_message_from), notification.getFrom()));
                // Prefixing an empty string turns the unread count into text. Passing the bare int
                // would call the setText overload that treats it as a string resource id.
                helper.setText(R.id.tv_unread, "" + notification.getStatUnread());
                helper.setText(R.id.tv_time, notification.getAddTime());
                helper.setText(R.id.tv_name, notification.getTitle());
                break;
            case 3:
                Attend tAttend = item.getAttend();
                helper.setText(R.id.tv_title, mContext.getString(R.string.home_now_courses));
                // weekNames is indexed directly by getWeek(), so the week value must fall inside
                // that array or binding throws.
                helper.setText(R.id.tv_class, String.format(mContext.getString(R.string.home_list_student_class_section), tAttend.getDayIndex(), AppConfig.weekNames[tAttend.getWeek()], tAttend.getStartDayIndex(), tAttend.getEndDayIndex()));
                helper.setText(R.id.tv_checking_in, tAttend.getAttendant());
                helper.setText(R.id.tv_name, tAttend.getCourseName());
                // Unlike type 5, this row puts the class name on its own line under the teacher
                // and room.
                helper.setText(R.id.tv_teacher, String.format(mContext.getString(R.string.home_list_student_teacher_room), tAttend.getTeacherName(), tAttend.getClassroomName()) + "\n" + tAttend.getClassName());
                helper.setText(R.id.tv_checking_in_all, String.format(mContext.getString(R.string.checking_in_all), tAttend.getStatStudent()));
                helper.setText(R.id.tv_checking_in_actual, String.format(mContext.getString(R.string.checking_in_actual), tAttend.getStatArrive()));
                helper.setText(R.id.tv_checking_in_late, String.format(mContext.getString(R.string.checking_in_late), tAttend.getStatLate()));
                helper.setText(R.id.tv_checking_in_early, String.format(mContext.getString(R.string.checking_in_early), tAttend.getStatLeaveEarly()));
                helper.setText(R.id.tv_checking_in_truant, String.format(mContext.getString(R.string.checking_in_truant), tAttend.getStatTruancy()));
                helper.setText(R.id.tv_checking_in_leave, String.format(mContext.getString(R.string.checking_in_leave), tAttend.getStatLeave()));
                helper.setVisible(R.id.tv_checking_in_status,true);
                // Statuses 1 to 3 each choose a status label; any other value leaves the view's
                // text unchanged.
                switch (tAttend.getStatus()) {
                    case 1:
                        helper.setText(R.id.tv_checking_in_status, R.string.home_list_attendance_unfinish);
                        break;
                    case 2:
                        helper.setText(R.id.tv_checking_in_status, R.string.home_list_attendance_student_confirm);
                        break;
                    case 3:
                        helper.setText(R.id.tv_checking_in_status, R.string.home_list_attendacne_teacher_confirm);
                        break;
                }

                // A new Bundle on each bind gives this row's click lambdas their own week, day and
                // class values. These keys are the extras passed to AttendanceActivity.
                Bundle bundle = new Bundle();
                bundle.putInt("params_weekindex", tAttend.getWeekIndex());
                bundle.putInt("params_week", tAttend.getWeek());
                bundle.putInt("params_dayindex", tAttend.getDayIndex());
                bundle.putInt("params_classid", tAttend.getClassId());
                // Statuses 1 to 3 give the operation view the same label and open
                // AttendanceActivity; any other value sets no label or listener here.
                switch (tAttend.getStatus()) {
                    case 1:
                        helper.setText(R.id.tv_checking_in_status_op, R.string.home_list_attendance_confirm);
                        helper.getView(R.id.tv_checking_in_status_op).setOnClickListener(v -> openActivity(mContext, AttendanceActivity.class, bundle));
                        break;
                    case 2:
                        helper.setText(R.id.tv_checking_in_status_op, R.string.home_list_attendance_confirm);
                        helper.getView(R.id.tv_checking_in_status_op).setOnClickListener(v -> openActivity(mContext, AttendanceActivity.class, bundle));
                        break;
                    case 3:
                        helper.setText(R.id.tv_checking_in_status_op, R.string.home_list_attendance_confirm);
                        helper.getView(R.id.tv_checking_in_status_op).setOnClickListener(v -> openActivity(mContext, AttendanceActivity.class, bundle));
                        break;
                }
                break;
            case 5:
                // Type 5 reads the same Attend fields as type 3, but its teacher line leaves out
                // the class name.
                Attend cAttend = item.getAttend();
                helper.setText(R.id.tv_title, mContext.getString(R.string.home_now_courses));
                helper.setText(R.id.tv_class, String.format(mContext.getString(R.string.home_list_student_class_section), cAttend.getDayIndex(), AppConfig.weekNames[cAttend.getWeek()], cAttend.getStartDayIndex(), cAttend.getEndDayIndex()));
                helper.setText(R.id.tv_checking_in, cAttend.getAttendant());
                helper.setText(R.id.tv_name, cAttend.getCourseName());
                helper.setText(R.id.tv_teacher, String.format(mContext.getString(R.string.home_list_student_teacher_room), cAttend.getTeacherName(), cAttend.getClassroomName()));
                helper.setText(R.id.tv_checking_in_all, String.format(mContext.getString(R.string.checking_in_all), cAttend.getStatStudent()));
                helper.setText(R.id.tv_checking_in_actual, String.format(mContext.getString(R.string.checking_in_actual), cAttend.getStatArrive()));
                helper.setText(R.id.tv_checking_in_late, String.format(mContext.getString(R.string.checking_in_late), cAttend.getStatLate()));
                helper.setText(R.id.tv_checking_in_early, String.format(mContext.getString(R.string.checking_in_early), cAttend.getStatLeaveEarly()));
                helper.setText(R.id.tv_checking_in_truant, String.format(mContext.getString(R.string.checking_in_truant), cAttend.getStatTruancy()));
                helper.setText(R.id.tv_checking_in_leave, String.format(mContext.getString(R.string.checking_in_leave), cAttend.getStatLeave()));
                // Passing false to setGone hides the status text for this type, because the
                // operation view carries the status label instead.
                helper.setGone(R.id.tv_checking_in_status, false);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("params_weekindex", cAttend.getWeekIndex());
                bundle2.putInt("params_week", cAttend.getWeek());
                bundle2.putInt("params_dayindex", cAttend.getDayIndex());
                bundle2.putInt("params_classid", cAttend.getClassId());
                // Only status 1 makes the whole row clickable. The item-view listener is cleared
                // first, so a recycled row does not keep it.
                helper.itemView.setOnClickListener(null);
                // Status 1 shows the unfinish label, 2 shows finish, and any other value shows the
                // teacher-confirm label. Every branch opens AttendanceActivity from the operation
                // view.
                if (cAttend.getStatus() == 1) {
                    helper.setText(R.id.tv_checking_in_status_op, R.string.home_list_attendance_unfinish);
                    helper.getView(R.id.tv_checking_in_status_op).setOnClickListener(v -> openActivity(mContext, AttendanceActivity.class, bundle2));
                    helper.itemView.setOnClickListener(v -> openActivity(mContext, AttendanceActivity.class, bundle2));
                } else if (cAttend.getStatus() == 2) {
                    helper.setText(R.id.tv_checking_in_status_op, R.string.home_list_attendance_finish);
                    helper.getView(R.id.tv_checking_in_status_op).setOnClickListener(v -> openActivity(mContext, AttendanceActivity.class, bundle2));
                } else {
                    helper.setText(R.id.tv_checking_in_status_op, R.string.home_list_attendacne_teacher_confirm);
                    helper.getView(R.id.tv_checking_in_status_op).setOnClickListener(v -> openActivity(mContext, AttendanceActivity.class, bundle2));
                }
                break;
            case 2:
                Warning warning = item.getWarning();
                helper.setText(R.id.tv_name, warning.getClassName());
                // Grade, the grade2 text and the department are joined. For example, grade 3
                // yields "3", then the grade2 text, a space and the department name.
                helper.setText(R.id.tv_teacher, warning.getGrade() + mContext.getString(R.string.grade2) + " " + warning.getDepartmentName());
                helper.setText(R.id.tv_checking_in, warning.getManagerName());
                helper.getView(R.id.tv_entering_class).setOnClickListener(v -> {
                    Bundle bundleEnter = new Bundle();
                    // The session user is read when the button is tapped, not when the row is
                    // bound. params_is_edit ends up true only for a student who is also a schedule
                    // manager; every other user, teachers included, gets false.
                    if (AppSession.getUserInfo().isTeacher()) {
                        bundleEnter.putBoolean("params_is_edit", false);
                    }
                    if (AppSession.getUserInfo().isStudent() && AppSession.getUserInfo().isScheduleManager()) {
                        //换课修改课表
                        bundleEnter.putBoolean("params_is_edit", true);
                    } else {
                        bundleEnter.putBoolean("params_is_edit", false);
                    }
                    openActivity(mContext, ClassScheduleActivity.class, bundleEnter);
                });
                break;
            case 4:
                Attend nAttend = item.getAttend();
                // Types 4 and 6 use the class-time format, which has no day index, and both index
                // weekNames by getWeek.
                helper.setText(R.id.tv_class, String.format(mContext.getString(R.string.home_list_student_class_time), AppConfig.weekNames[nAttend.getWeek()], nAttend.getStartDayIndex(), nAttend.getEndDayIndex()));
                helper.setText(R.id.tv_checking_in, nAttend.getAttendant());
                helper.setText(R.id.tv_name, nAttend.getCourseName());
                // Type 4 shows the class name beside the classroom, while type 6 below shows the
                // teacher name there.
                helper.setText(R.id.tv_teacher, nAttend.getClassName() + "  " + nAttend.getClassroomName());
                break;
            case 6:
                Attend attend = item.getAttend();
                helper.setText(R.id.tv_class, String.format(mContext.getString(R.string.home_list_student_class_time), AppConfig.weekNames[attend.getWeek()], attend.getStartDayIndex(), attend.getEndDayIndex()));
                helper.setText(R.id.tv_checking_in, attend.getAttendant());
                helper.setText(R.id.tv_name, attend.getCourseName());
                helper.setText(R.id.tv_teacher, attend.getTeacherName() + "  " + attend.getClassroomName());
                break;
            case 7:
                Attend sAttend = item.getAttend();
                helper.setText(R.id.tv_title, mContext.getString(R.string.home_now_courses));
                helper.setText(R.id.tv_class, String.format(mContext.getString(R.string.home_list_student_class_time), AppConfig.weekNames[sAttend.getWeek()], sAttend.getStartDayIndex(), sAttend.getEndDayIndex()));
                helper.setText(R.id.tv_checking_in, sAttend.getAttendant());
                helper.setText(R.id.tv_name, sAttend.getCourseName());
                helper.setText(R.id.tv_teacher, String.format(mContext.getString(R.string.home_list_student_teacher_room), sAttend.getTeacherName(), sAttend.getClassroomName()));
                RecyclerView rv_record = (RecyclerView) helper.getView(R.id.rv_record);
                // A new nested adapter and a three-column grid are set on every bind, so a
                // recycled row shows only this item's records.
                HomeAttendanceStatusAdapter homeAttendanceStatusAdapter = new HomeAttendanceStatusAdapter(sAttend.getRecords());
                rv_record.setLayoutManager(new GridLayoutManager(mContext, 3));
                // recycled views already carry the divider
                if (rv_record.getItemDecorationCount() == 0) {
                    rv_record.addItemDecoration(new GridDividerItemDecoration2(mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_4dp)));
                }
                rv_record.setAdapter(homeAttendanceStatusAdapter);
                break;
        }

    }

    /**
     * Copies the optional bundle into the Intent extras and starts the activity from the given
     * context; a null bundle starts it with no extras. Callers here pass mContext, the context the
     * base adapter takes from its RecyclerView.
     */
    protected void openActivity(Context context, Class<? extends Activity> activity, Bundle bundle) {
        Intent intent = new Intent(context, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
