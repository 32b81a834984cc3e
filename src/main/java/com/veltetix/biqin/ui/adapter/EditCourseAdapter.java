/*
 * Edits a list of course entries, one row per CourseRequest, and writes user input straight back
 * into those objects. Taps on five row controls are reported through the adapter's child click
 * listener. Tapping the course name opens a popup, built once, that filters the list given to
 * setCourseList by the typed text. Choosing a course, or adding one by the typed name, posts a
 * ClassScheduleEvent of type 2 carrying the row position saved in clickedPosition. The row is then
 * updated by whoever handles that event, not by this adapter.
 */
package com.veltetix.biqin.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.util.AppInfo;
import com.veltetix.biqin.util.LogUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.b.rx.CountdownHelper;
import com.veltetix.biqin.b.rx.RxBus;
import com.veltetix.biqin.bean.entity.Course;
import com.veltetix.biqin.bean.event.ClassScheduleEvent;
import com.veltetix.biqin.bean.request.CourseRequest;
import com.veltetix.biqin.ui.activity.EditCourseChooseCourseNameActivity;
import com.veltetix.biqin.widget.popup.CustomPopupWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class EditCourseAdapter extends BaseQuickAdapter<CourseRequest, BaseViewHolder> {

    /**
     * Built on first use and reused for every later row; its views are cached in the three fields
     * below.
     */
    private CustomPopupWindow coursePopup = null;

    private RecyclerView courseRecyclerView;
    private RelativeLayout nameLayout;
    private EditText nameEdit;

    /**
     * The popup adapter shows filteredCourses, which the search watcher refills in place.
     * allCourses stays null until setCourseList is called, and that decides whether a name tap
     * opens the popup or an activity.
     */
    private List<Course> filteredCourses = null;
    private List<Course> allCourses = null;

    /**
     * Row position saved when a name is tapped and read later by the popup's click handlers to
     * know which row the chosen course belongs to.
     */
    private int clickedPosition = 0;

    /**
     * Applies to the whole adapter. When false, only rows whose class id is 0 keep delete,
     * classroom editing and name changes.
     */
    private boolean required = true;

    private EditCourseChooseCourseNameAdapter chooseNameAdapter = null;

    public EditCourseAdapter(@Nullable List<CourseRequest> data) {
        super(R.layout.rv_edit_course_item, data);
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    /**
     * Copies the given courses and starts with an empty filter list, so the popup shows nothing
     * until text is typed.
     */
    public void setCourseList(List<Course> mCourseList) {
        filteredCourses = new ArrayList<>();
        allCourses = new ArrayList<>();
        allCourses.addAll(mCourseList);
    }


    @Override
    protected void convert(BaseViewHolder helper, CourseRequest item) {
        // These clicks go to the adapter's OnItemChildClickListener and are not handled here.
        helper.addOnClickListener(R.id.rl_number);
        helper.addOnClickListener(R.id.rl_time);
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.tv_copy);
        helper.addOnClickListener(R.id.tv_paste);
        // A shared copied course swaps the row's copy button for a paste button; with nothing
        // copied, only copy shows.
        if (AppConfig.copiedCourse == null) {
            helper.setGone(R.id.tv_copy, true);
            helper.setGone(R.id.tv_paste, false);
        } else {
            helper.setGone(R.id.tv_copy, false);
            helper.setGone(R.id.tv_paste, true);
        }

        helper.setEnabled(R.id.et_teacher, item.isRequired());

        // For a row that is not required, the teacher field is disabled and the teacher name is
        // overwritten with the logged-in user's name on every bind.
        if (!item.isRequired()) {
            item.setTeacherName(AppSession.getUserInfo().getName());
        }

        if (required || item.getClassId() == 0) {
            helper.setVisible(R.id.tv_delete, true);
            helper.setEnabled(R.id.et_room, true);
        } else {
            helper.setVisible(R.id.tv_delete, false);
            helper.setEnabled(R.id.et_room, false);
        }

        helper.getView(R.id.tv_name).setOnClickListener(v -> {
            if (required || item.getClassId() == 0) {
                clickedPosition = helper.getAdapterPosition();
                // 课程列表还未加载（setCourseList 未调用）时弹窗无数据可筛选，改为打开选择课程页面，
                // 它自己加载课程并以 ClassScheduleEvent 2 返回该行选中的课程
                if (allCourses == null) {
                    Intent intent = new Intent(mContext, EditCourseChooseCourseNameActivity.class);
                    intent.putExtra("position", clickedPosition);
                    mContext.startActivity(intent);
                    return;
                }
                showCoursePopup(helper.getView(R.id.tv_name));
            }
        });

        String studentRange = "";
        switch (item.getStudentRangeType()) {
            case 1:
                studentRange = mContext.getString(R.string.choose_student_all);
                break;
            case 2:
                studentRange = mContext.getString(R.string.choose_student_odd);
                break;
            case 3:
                studentRange = mContext.getString(R.string.choose_student_even);
                break;
            case 4:
                studentRange = mContext.getString(R.string.choose_student_custom);
                break;
            default:
        }
        // For example, range type 2 with 30 student ids gives the odd label followed by the total
        // format filled with 30. A null id list counts as 0, and an unknown type leaves the label
        // empty.
        helper.setText(R.id.tv_number, studentRange + String.format(mContext.getString(R.string.edit_course_total_student), item.getStudentIds() == null ? 0 : item.getStudentIds().size()));

        // Starts with a space so the range text stands apart from the weekday and section before
        // it.
        String weekRange = " ";
        switch (item.getWeekRangeType()) {
            case 1:
                weekRange += mContext.getString(R.string.choose_week_all);
                break;
            case 2:
                weekRange += mContext.getString(R.string.choose_week_odd);
                break;
            case 3:
                weekRange += mContext.getString(R.string.choose_week_even);
                break;
            case 4:
                weekRange += mContext.getString(R.string.choose_week_custom);
                // Custom weeks also add the number of chosen weeks: 5 indexes give the custom
                // label, then 5 and the week unit. This needs a non-null index list.
                weekRange += item.getWeekIndexes().size() + mContext.getString(R.string.week_unit);
                break;
            default:
        }
        // getWeek() indexes AppConfig.weekNames. A start section of -1 drops the section part and
        // leaves only the weekday and the week range.
        helper.setText(R.id.tv_time, AppConfig.weekNames[item.getWeek()] +
                (item.getStartDayIndex() == -1 ? "" : ("," + String.format(mContext.getString(R.string.edit_course_section), item.getStartDayIndex(), item.getEndDayIndex())))
                + weekRange
        );


        EditText etTeacher = helper.getView(R.id.et_teacher);
        CourseRequest entity = item;
        // Views are recycled, so the watcher stored in the tag on the previous bind is removed
        // first. Without this, edits here would also write into the item that used this view
        // before.
        if (etTeacher.getTag() != null) {
            etTeacher.removeTextChangedListener((TextWatcher) etTeacher.getTag());
        }

        TextWatcher textWatcher2 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                entity.setTeacherName(ViewUtils.getText(etTeacher));
            }
        };
        etTeacher.setTag(textWatcher2);
        etTeacher.addTextChangedListener(textWatcher2);

        EditText etClassroom = helper.getView(R.id.et_room);
        if (etClassroom.getTag() != null) {
            etClassroom.removeTextChangedListener((TextWatcher) etClassroom.getTag());
        }

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.logDebugWithTag("test", ViewUtils.getText(etClassroom));
                item.setClassroomName(ViewUtils.getText(etClassroom));
            }
        };
        etClassroom.setTag(textWatcher);
        etClassroom.addTextChangedListener(textWatcher);

        // The text is set after the watchers are attached, so each setText fires them and writes
        // the shown value back into the item.
        helper.setText(R.id.et_room, item.getClassroomName());

        helper.setText(R.id.tv_name, item.getCourseName());

        helper.setText(R.id.et_teacher, item.getTeacherName());

    }

    /**
     * Shows the course search popup at the tapped name and creates it on the first call. The popup
     * is shifted up by the measured height of its name row, and the keyboard is opened on the
     * search field through CountdownHelper instead of at once.
     */
    private void showCoursePopup(View anchor) {
        if (null == coursePopup) {
            @SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.pop_choose_course_view, null);

            courseRecyclerView = view.findViewById(R.id.rv_courses);
            nameLayout = view.findViewById(R.id.rl_name);
            nameEdit = view.findViewById(R.id.et_name);


            chooseNameAdapter = new EditCourseChooseCourseNameAdapter(filteredCourses);
            courseRecyclerView.setAdapter(chooseNameAdapter);
            chooseNameAdapter.setOnItemClickListener((adapter1, view1, position) -> {
                ClassScheduleEvent classScheduleEvent = new ClassScheduleEvent(2);
                classScheduleEvent.setPosition(clickedPosition);
                // Reads from filteredCourses, the same list the popup adapter shows, so the
                // clicked position matches the course on screen.
                classScheduleEvent.setObject(filteredCourses.get(position));
                RxBus.getInstance().post(classScheduleEvent);
                dismissCoursePopup();
            });
            courseRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

            view.findViewById(R.id.tv_add_course).setOnClickListener((t) -> {
                ClassScheduleEvent classScheduleEvent = new ClassScheduleEvent(2);
                classScheduleEvent.setPosition(clickedPosition);
                // Adding builds a Course with only the typed name set and sends it the same way as
                // a chosen one.
                Course course = new Course();
                course.setName(ViewUtils.getText(nameEdit));
                classScheduleEvent.setObject(course);
                RxBus.getInstance().post(classScheduleEvent);
                dismissCoursePopup();
            });

            nameEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String key = ViewUtils.getText(nameEdit);
                    // Matching is a case-sensitive substring test on each course name, so the key
                    // "Math" keeps "Applied Math" but not "math". An empty key leaves the list
                    // empty; it does not show all courses.
                    filteredCourses.clear();
                    if (!StringUtils.isEmpty(key)) {
                        for (Course course : allCourses) {
                            if (course.getName().contains(key)) {
                                filteredCourses.add(course);
                            }
                        }

                    }

                    chooseNameAdapter.notifyDataSetChanged();
                }
            });
            ViewUtils.clearText(nameEdit);
            CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(mContext);
            builder.setView(view).setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            coursePopup = builder.create();
        }
        chooseNameAdapter.notifyDataSetChanged();
        int mItemHeight = nameLayout.getMeasuredHeight();
        coursePopup.showAsDropDown(anchor, 0, -mItemHeight);
        CountdownHelper.countdown(1, () -> AppInfo.showKeyboard(nameEdit));
    }

    private void dismissCoursePopup() {
        if (null != coursePopup) {
            coursePopup.dismiss();
        }

    }
}
