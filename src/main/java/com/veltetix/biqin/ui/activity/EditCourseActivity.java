/*
 * Lets the user edit the course entries of one schedule slot of a class and save them all in one
 * request. The list fragment's refresh clears the rows and loads the slot's existing entries, or a
 * single placeholder entry when none come back, while the course catalogue is fetched separately
 * for the adapter. Row buttons open student selection, open the shared time dialog, or delete,
 * copy and paste entries; results from other screens arrive as ClassScheduleEvent posts on RxBus,
 * keyed by row position. Submitting validates every row, sends the kept rows with the ids of
 * deleted rows, and on success posts an event of type 3 and closes.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.util.AttendSearchCopier;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.b.rx.RxBus;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.Course;
import com.veltetix.biqin.bean.event.ClassScheduleEvent;
import com.veltetix.biqin.bean.request.CourseRequest;
import com.veltetix.biqin.bean.request.ScheduleRuleCheckRequest;
import com.veltetix.biqin.bean.request.ScheduleRuleCheckTempRequest;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.EditCourseAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.widget.TitleView;
import com.veltetix.biqin.widget.dialog.ChooseClassTimeDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 排课 添加课程
 */
public class EditCourseActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    /**
     * Holds the rows as CourseRequest items; every row lookup by position in this class goes
     * through it.
     */
    private CommonListFragment courseListFragment = null;
    /**
     * One dialog built with the slot's section and reused for every row; showClassTimeDialog
     * replaces its listener each time, so callbacks always write to the row that opened it.
     */
    private ChooseClassTimeDialog classTimeDialog = null;

    /**
     * Reused for every launch of the student screen and cleared first, so no key from an earlier
     * launch is carried over.
     */
    private Bundle extras = null;
    /**
     * Passed to new rows, to the load query and to paste, so every row refers to the same week
     * index.
     */
    private int weekIndex = 0;
    /**
     * Stays -1 when the intent has no section; in that case clearSelectedSchedule also resets the
     * day range and the week range type.
     */
    private int section = -1;
    private int classId = 0;
    /**
     * Seeds the week indexes of the placeholder row built when the load returns nothing.
     */
    private int paramWeekIndex = 0;//周次索引
    private CourseRequest currentRequest = null;
    /**
     * Ids of rows removed with the delete button; sent with the save so the server can drop them.
     */
    private List<Integer> deletedCourseIds = null;
    /**
     * Course catalogue handed to the adapter; the same list object is refilled on each load.
     */
    private List<Course> courses = null;
    /**
     * When false, only rows whose class id is 0 can be edited and only those rows are submitted.
     */
    private boolean required = true;//是否课表上要求编辑的
    /**
     * Set on every row child click before the click is handled; clearSelectedSchedule and the
     * section-change callback read it.
     */
    private int selectedPosition = 0;//选中的课程位置
    /**
     * Built once and reused, so a later empty load re-adds the same row object with any edits it
     * already has.
     */
    private List<CourseRequest> placeholderRequests = null;//占位课程，无数据时展示

    /**
     * Blocks a second save while one is in flight; cleared before the request and restored in
     * onComplete or onError.
     */
    private boolean canSubmit = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_course;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
        // The subscription is registered with addDisposable. Only event types 1 and 2 change
        // anything here; type 3, which this screen posts itself, falls through the switch.
        addDisposable(RxBus.getInstance().toObservable(ClassScheduleEvent.class).subscribe(classScheduleEvent -> {
                // Skips events while the list is empty, so getItem is never asked for a position
                // that does not exist.
                if (courseListFragment.getDataList().size() == 0) {
                    return;
                }
                currentRequest = (CourseRequest) courseListFragment.getItem(classScheduleEvent.getPosition());
                switch (classScheduleEvent.getType()) {
                    // Student choice: stores the range type parsed from the "studentType" param
                    // and the id list, then clears the time of the row at selectedPosition so the
                    // time is picked again for the new students.
                    case 1:
                        currentRequest.setStudentRangeType(Integer.parseInt(classScheduleEvent.getParams().get("studentType").toString()));
                        currentRequest.setStudentIds((ArrayList<Integer>) classScheduleEvent.getObject());
                        courseListFragment.completeRefresh();
                        clearSelectedSchedule();
                        break;
                    case 2:
                        // Course choice: the row takes the course name; the teacher comes from the
                        // course for required rows, otherwise it is the signed-in user's name.
                        Course course = (Course) classScheduleEvent.getObject();
                        currentRequest.setCourseName(course.getName());
                        if(currentRequest.isRequired()){
                            currentRequest.setTeacherName(course.getTeacherName());
                        }else {
                            currentRequest.setTeacherName(AppSession.getUserInfo().getName());
                        }
                        courseListFragment.completeRefresh();
                        break;
                }
            }));
        initCourseList();
    }

    @Override
    public void initListener() {
        // Reads the slot from the intent; missing extras fall back to 0, -1 for section and true
        // for required.
        extras = new Bundle();
        deletedCourseIds = new ArrayList<>();
        weekIndex = getIntent().getIntExtra("weekIndex", 0);
        section = getIntent().getIntExtra("section", -1);
        paramWeekIndex = getIntent().getIntExtra("params_weekindex", 0);
        classId = getIntent().getIntExtra("params_class_id", 0);
        required = getIntent().getBooleanExtra("params_is_required", true);
        initClassTimeDialog();
        loadCourseNames();
    }

    @OnClick({R.id.tv_add, R.id.tv_ok})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_add://添加课程
                // A new row gets the current week, the class id and the required flag, and starts
                // with no name, teacher, students or time.
                CourseRequest addedRequest = new CourseRequest(weekIndex, classId);
                addedRequest.setRequired(required);
                courseListFragment.addItem(addedRequest);
                courseListFragment.completeRefresh();
                break;
            case R.id.tv_ok:
                // Validation runs first, so an invalid list shows a tip and leaves canSubmit
                // unchanged.
                if (validateCourses() && canSubmit) {
                    canSubmit = false;
                    submitCourses();
                }
                break;
        }
    }

    /**
     * 校验课程信息
     */
    private boolean validateCourses() {
        // Checks rows in list order and fields in a fixed order, and stops at the first missing
        // value with its own tip. An empty list passes. A value of -1 means the student range or
        // week range type has not been chosen.
        for (Object object : courseListFragment.getDataList()) {
            CourseRequest courseRequest = (CourseRequest) object;
            if (StringUtils.isEmpty(courseRequest.getCourseName())) {
                ToastUtils.showShortToastRes(R.string.edit_course_name_tip);
                return false;
            }
            if (StringUtils.isEmpty(courseRequest.getTeacherName())) {
                ToastUtils.showShortToastRes(R.string.edit_course_teacher_tip);
                return false;
            }
            if (courseRequest.getStudentRangeType() == -1) {
                ToastUtils.showShortToastRes(R.string.edit_course_class_number_tip);
                return false;
            }
            if (courseRequest.getWeekRangeType() == -1) {
                ToastUtils.showShortToastRes(R.string.edit_course_class_time_tip);
                return false;
            }
            if (StringUtils.isEmpty(courseRequest.getClassroomName())) {
                ToastUtils.showShortToastRes(R.string.edit_course_class_room_tip);
                return false;
            }
        }
        return true;
    }

    /**
     * 提交课程
     */
    private void submitCourses() {
        // Picks the rows to send: all rows when required, otherwise only those with class id 0.
        // For example, rows with class ids 0, 5 and 0 send two entries.
        List<CourseRequest> data = new ArrayList<>();
        List<CourseRequest> list = courseListFragment.getDataList();
        for (CourseRequest courseRequest : list) {
            if (required) {
                data.add(courseRequest);
            } else {
                if (courseRequest.getClassId() == 0) {
                    data.add(courseRequest);
                }
            }
        }
        // Sends the kept rows and the deleted ids together in one call.
        ServiceRegistry.getInstance().getRecords().saveCourses(data, deletedCourseIds, new BaseObserver <BaseBean> (this) {
            @Override
            protected void handleSuccess(BaseBean response) {
                ToastUtils.showShortToastRes(R.string.common_submit_success);
                // Type 3 tells other subscribers that the schedule changed before this screen
                // closes.
                RxBus.getInstance().post(new ClassScheduleEvent(3));
                finish();
            }

            @Override
            protected void handleBusinessError(BaseBean response) {
                // Business errors show the server's message and keep the screen open for another
                // try.
                ToastUtils.showShortToast(response.getD());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Re-enables submitting when the request completes; onError does the same on the
                // error path.
                canSubmit = true;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                canSubmit = true;
            }
        });
    }

    /**
     * 加载课程
     */
    private void loadCourseRequests() {
        // Asks for the entries of this class, week and section, passing -1 as the fourth argument.
        ServiceRegistry.getInstance().getRecords().getCourseRequests(classId, weekIndex, section, -1,
                new BaseObserver <BaseBean<List<CourseRequest>>> (this) {
                    @Override
                    protected void handleSuccess(BaseBean<List<CourseRequest>> response) {
                        ((EditCourseAdapter)courseListFragment.getAdapter()).setRequired(required);
                        // After a load, pull-to-refresh is turned off for this list.
                        courseListFragment.disableRefresh();
                        if (response.getData().size() > 0) {
                            // Each loaded row is given the screen's required flag, which
                            // canEditCourse and the adapter rely on.
                            for (CourseRequest courseRequest : response.getData()) {
                                courseRequest.setRequired(required);
                            }
                            courseListFragment.addData(response.getData());
                            courseListFragment.completeRefresh();
                            courseListFragment.completeRefresh();
                        } else {//若没有数据，则构建一个CourseRequest用于展示
                            // With no data, a single editable row for this week is shown, its week
                            // indexes seeded with paramWeekIndex.
                            if (placeholderRequests == null) {
                                placeholderRequests = new ArrayList<>();
                                CourseRequest courseRequest = new CourseRequest(weekIndex, classId);
                                courseRequest.setRequired(required);
                                List<Integer> list = new ArrayList<>();
                                list.add(paramWeekIndex);
                                courseRequest.setWeekIndexes(list);
                                placeholderRequests.add(courseRequest);
                            }
                            courseListFragment.addData(placeholderRequests);
                            courseListFragment.completeRefresh();
                        }
                    }

                    @Override
                    protected void handleBusinessError(BaseBean<List<CourseRequest>> response) {
                        ToastUtils.showShortToast(response.getD());
                    }
                });
    }

    /**
     * 清空课程对象的时间
     */
    private void clearSelectedSchedule(){
        // Clears the time choice of the row at selectedPosition; does nothing when the list is
        // empty.
        if (courseListFragment.getDataList().size() == 0) {
            return;
        }
        CourseRequest courseRequest = (CourseRequest) courseListFragment.getItem(selectedPosition);
        // Only when no section was passed are the start, end and week range type reset to -1,
        // which validateCourses then treats as unchosen.
        if (section == -1) {
            courseRequest.setStartDayIndex(-1);
            courseRequest.setEndDayIndex(-1);
            courseRequest.setWeekRangeType(-1);
        }
        //清除选中的周次
        if (courseRequest.getWeekIndexes() != null) {
            // The week index list is cleared in place, so any other holder of that list sees it
            // empty too.
            courseRequest.getWeekIndexes().clear();
        }
        courseListFragment.completeRefresh();
    }

    /**
     * 显示时间选择框
     */
    private void showClassTimeDialog(final int position){
        // Binds the dialog's callbacks to this row position; the previous listener is replaced.
        classTimeDialog.setListener(new ChooseClassTimeDialog.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(int start, int end, int type, List <Integer> list) {
                //赋值
                CourseRequest courseRequest = (CourseRequest) courseListFragment.getItem(position);
                //若开始时间与结束时错误，则赋值为一节课
                if (start == end) {
                    // An end of -1 means a single period, so the end takes the start: start 3, end
                    // -1 gives 3 to 3.
                    courseRequest.setStartDayIndex(start);
                    courseRequest.setEndDayIndex(end);
                } else {
                    courseRequest.setStartDayIndex(start);
                    courseRequest
                            .setEndDayIndex(end == -1 ? start : end);
                }
                // The week indexes from the dialog are kept only for type 4; other types leave the
                // row's existing list as it is.
                courseRequest.setWeekRangeType(type);
                if (type == 4) {
                    courseRequest.setWeekIndexes(list);
                }
                courseListFragment.completeRefresh();
                //消失
                classTimeDialog.dismiss();
            }

            /**
             * 当下课程节次改变时
             */
            @Override
            public void onTimeSelected(int startSection, int endSection) {
                // When the period range changes, the new range is checked against every other row,
                // so the dialog can grey out weeks that would clash.
                CourseRequest courseRequest = (CourseRequest) courseListFragment.getItem(selectedPosition);
                ScheduleRuleCheckRequest scheduleRuleCheckRequest = new ScheduleRuleCheckRequest();
                scheduleRuleCheckRequest.setId(courseRequest.getId());
                scheduleRuleCheckRequest
                        .setStartDayIndex(startSection);
                scheduleRuleCheckRequest
                        .setEndDayIndex(endSection == -1 ? startSection : endSection);
                scheduleRuleCheckRequest.setWeek(courseRequest.getWeek());
                scheduleRuleCheckRequest.setStudentIds(courseRequest.getStudentIds());
                List<CourseRequest> list = courseListFragment.getDataList();
                List<ScheduleRuleCheckTempRequest> tempList = new ArrayList<>();
                // Collects every row except the one being edited, with its time, students, week
                // and week indexes, as the set to check against.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        continue;
                    }
                    courseRequest = list.get(i);
                    ScheduleRuleCheckTempRequest scheduleRuleCheckTempRequest = new ScheduleRuleCheckTempRequest();
                    scheduleRuleCheckTempRequest.setId(courseRequest.getId());
                    scheduleRuleCheckTempRequest.setStartDayIndex(courseRequest.getStartDayIndex());
                    scheduleRuleCheckTempRequest.setEndDayIndex(courseRequest.getEndDayIndex());
                    scheduleRuleCheckTempRequest.setStudentIds(courseRequest.getStudentIds());
                    scheduleRuleCheckTempRequest.setWeek(courseRequest.getWeek());
                    scheduleRuleCheckTempRequest.setWeekIndexes(courseRequest.getWeekIndexes());
                    tempList.add(scheduleRuleCheckTempRequest);
                }
                // The result arrives asynchronously and updates the dialog's disabled weeks.
                checkScheduleRule(scheduleRuleCheckRequest, tempList);
            }
        });
        // Before showing, the dialog is set to the row's stored time, and a check with that stored
        // range runs so the disabled weeks match the other rows from the start.
        CourseRequest courseRequest = (CourseRequest) courseListFragment.getItem(position);
        classTimeDialog.restoreSelection(courseRequest.getStartDayIndex(), courseRequest.getEndDayIndex(),
                courseRequest.getWeekRangeType(), courseRequest.getWeekIndexes());
        ScheduleRuleCheckRequest scheduleRuleCheckRequest = new ScheduleRuleCheckRequest();
        scheduleRuleCheckRequest.setId(courseRequest.getId());
        scheduleRuleCheckRequest
                .setStartDayIndex(courseRequest.getStartDayIndex());
        scheduleRuleCheckRequest
                .setEndDayIndex(courseRequest.getEndDayIndex());
        scheduleRuleCheckRequest.setWeek(courseRequest.getWeek());
        scheduleRuleCheckRequest.setStudentIds(courseRequest.getStudentIds());
        List<CourseRequest> list = courseListFragment.getDataList();
        List<ScheduleRuleCheckTempRequest> tempList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (i == position) {
                continue;
            }
            courseRequest = list.get(i);
            ScheduleRuleCheckTempRequest scheduleRuleCheckTempRequest = new ScheduleRuleCheckTempRequest();
            scheduleRuleCheckTempRequest.setId(courseRequest.getId());
            scheduleRuleCheckTempRequest.setStartDayIndex(courseRequest.getStartDayIndex());
            scheduleRuleCheckTempRequest.setEndDayIndex(courseRequest.getEndDayIndex());
            scheduleRuleCheckTempRequest.setStudentIds(courseRequest.getStudentIds());
            scheduleRuleCheckTempRequest.setWeek(courseRequest.getWeek());
            scheduleRuleCheckTempRequest.setWeekIndexes(courseRequest.getWeekIndexes());
            tempList.add(scheduleRuleCheckTempRequest);
        }
        checkScheduleRule(scheduleRuleCheckRequest, tempList);
        classTimeDialog.showInActivity(this);
    }

    /**
     * 初始化上课时间选择框
     */
    private void initClassTimeDialog(){
        classTimeDialog = ChooseClassTimeDialog.newInstance(section);
    }

    /**
     * 初始化课程列表
     */
    private void initCourseList() {
        // Item taps do nothing; a refresh reloads the slot and load-more only ends the loading
        // state, since all rows come from one request.
        courseListFragment = CommonListFragment.newInstance(EditCourseAdapter.class,
                new LinearLayoutManager(this), (adapter, view, position) -> {
                }, new CommonListFragment.PagingListener() {
                    @Override
                    public void onPageRefresh(int page, int pagesize) {
                        refreshCourseList();
                    }

                    @Override
                    public void onPageLoadMore(int page, int pagesize) {
                        courseListFragment.completeRefresh();
                    }
                });
        courseListFragment.setOnItemChildClickListener((adapter, view, position) -> {
            // Remembered before the switch, so callbacks that read selectedPosition point at the
            // row just clicked.
            selectedPosition = position;
            CourseRequest courseRequest = (CourseRequest) courseListFragment.getItem(position);
                switch (view.getId()) {
                    case R.id.rl_number://班级人数
                        // Rows this screen may not edit ignore the student, time, delete and paste
                        // buttons.
                        if (!canEditCourse(courseRequest)) {
                            return;
                        }
                        extras.clear();
                        extras.putInt("position", position);
                        extras.putIntegerArrayList("list", courseRequest.getStudentIds());
                        extras.putInt("rangeType", courseRequest.getStudentRangeType());
                        extras.putBoolean("params_is_required", required);
                        extras.putInt("params_class_id", classId);
                        // The student screen gets the row position, current ids, range type,
                        // required flag and class id; its result comes back as a type 1 event.
                        launchActivity(EditCourseChooseStudentActivity.class, extras);
                        break;
                    case R.id.rl_time://上课时间
                        if (!canEditCourse(courseRequest)) {
                            return;
                        }
                        // A time can only be chosen once students are set, because the clash check
                        // sends the row's student ids.
                        if (courseRequest.getStudentRangeType() == -1) {
                            ToastUtils.showShortToastRes(R.string.choose_student_tip);
                            return;
                        }
                        showClassTimeDialog(position);
                        break;
                    case R.id.tv_delete://删除
                        if (!canEditCourse(courseRequest)) {
                            return;
                        }
                        // The id is recorded before removal so the save can delete the entry on
                        // the server.
                        deletedCourseIds.add(courseRequest.getId());
                        courseListFragment.getDataList().remove(position);
                        courseListFragment.completeRefresh();
                        break;
                    case R.id.tv_copy://复制
                        // Copy works on any row, editable or not. The copy is kept in AppConfig
                        // with its time reset to -1, so a paste never carries the source row's
                        // time.
                        AppConfig.copiedCourse = AttendSearchCopier.copy((CourseRequest) courseListFragment.getItem(position));
                        AppConfig.copiedCourse.setWeekRangeType(-1);
                        AppConfig.copiedCourse.setStartDayIndex(-1);
                        AppConfig.copiedCourse.setEndDayIndex(-1);
                        ToastUtils.showShortToastRes(R.string.copy_success);
                        courseListFragment.completeRefresh();
                        break;
                    case R.id.tv_paste://粘贴
                        if (!canEditCourse(courseRequest)) {
                            return;
                        }
                        CourseRequest preCourseRequest = AppConfig.copiedCourse;
                        if (preCourseRequest == null) {
                            ToastUtils.showShortToastRes(R.string.paste_course_info_tip);
                            return;
                        }
                        // Copies the stored entry into this row for the current week, then drops
                        // it, so one copy can be pasted only once.
                        courseRequest.copy(weekIndex, preCourseRequest);
                        AppConfig.copiedCourse = null;
                        courseListFragment.completeRefresh();
                        break;
                }
        });
        courseListFragment.disableLoadMore();
        replaceFragment(R.id.fl_layout, courseListFragment);
    }

    /**
     * 是否可以编辑课表
     * @param courseRequest 课程对象
     * @return 可以/不可以
     */
    private boolean canEditCourse(CourseRequest courseRequest) {
        // Required screens can edit every row; otherwise only rows with class id 0.
        return required || courseRequest.getClassId() == 0;
    }

    /**
     * 刷新课程列表
     */
    private void refreshCourseList() {
        // Clears first so a reload does not append to the rows already shown.
        courseListFragment.clearData();
        //加载该周的课程信息
        loadCourseRequests();
    }

    /**
     * 加载课程列表
     */
    private void loadCourseNames() {
        ServiceRegistry.getInstance().getRecords().getCourseList(new BaseObserver <BaseBean<List<Course>>> (this) {
            @Override
            protected void handleSuccess(BaseBean<List<Course>> response) {
                // Reuses the existing list object, so the adapter keeps a reference that is
                // refilled on later loads.
                if (courses == null) {
                    courses = new ArrayList<>();
                } else {
                    courses.clear();
                }
                courses.addAll(response.getData());
                ((EditCourseAdapter) courseListFragment.getAdapter()).setCourseList(courses);
            }

            @Override
            protected void handleBusinessError(BaseBean<List<Course>> response) {
                ToastUtils.showShortToast(response.getD());
            }
        });
    }

    /**
     * 排课规则校验
     */
    private void checkScheduleRule(ScheduleRuleCheckRequest scheduleRuleCheckRequest,
                                   List <ScheduleRuleCheckTempRequest> temps) {
        // Sends the edited row and the other rows; the returned integers become the dialog's
        // disabled weeks.
        ServiceRegistry.getInstance().getRecords().checkScheduleRule(scheduleRuleCheckRequest, temps,
                new BaseObserver <BaseBean<List<Integer>>> (this) {
                    @Override
                    protected void handleSuccess(BaseBean<List<Integer>> response) {
                        classTimeDialog.setDisabledWeeks(response.getData());
                    }

                    @Override
                    protected void handleBusinessError(BaseBean<List<Integer>> response) {
                        ToastUtils.showShortToast(response.getD());
                    }
                });
    }
}
