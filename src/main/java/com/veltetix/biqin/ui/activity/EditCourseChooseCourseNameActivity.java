/*
 * Shows the course catalogue with a text filter and returns the tapped course to the screen that
 * opened this one. A refresh clears the filter and reloads the full list into allCourses, and each
 * text change rebuilds the shown list from that copy by substring match. A tap posts a
 * ClassScheduleEvent of type 2 with the caller's row position and the chosen course, then
 * finishes.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.b.rx.RxBus;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.Course;
import com.veltetix.biqin.bean.event.ClassScheduleEvent;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.EditCourseChooseCourseNameAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 排课 选择课程
 */
public class EditCourseChooseCourseNameActivity extends BaseActivity {

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.titleView)
    TitleView titleView;

    private CommonListFragment courseListFragment = null;
    /**
     * Full catalogue from the last load; the filter always reads from this list, never from the
     * rows on screen.
     */
    private List <Course> allCourses = null;
    /**
     * Row position in the calling screen, echoed back in the event; -1 when the intent has none.
     */
    private int presetPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_course_choose_course_name;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initCourseList();
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty key shows everything; otherwise names are matched with a case-sensitive
                // contains, so "Math" matches "Mathematics" but not "math". Before the first load
                // the list stays empty.
                String key = ViewUtils.getText((TextView) etTitle);
                courseListFragment.clearData();
                if (StringUtils.isEmpty(key)) {
                    if (allCourses != null) {
                        courseListFragment.addData(allCourses);
                    }
                } else {
                    List<Course> tempCourseList = new ArrayList <>();
                    if (allCourses != null) {
                        for (Course course : allCourses) {
                            if (course.getName().contains(key)) {
                                tempCourseList.add(course);
                            }
                        }
                    }
                    courseListFragment.addData(tempCourseList);
                }
                courseListFragment.completeRefresh();
            }
        });
    }

    @Override
    public void initListener() {
        // Read from the intent so the tap handler can tell the caller which row to update.
        presetPosition = getIntent().getIntExtra("position", -1);
    }

    /**
     * 初始化列表
     */
    private void initCourseList() {
        courseListFragment = CommonListFragment.newInstance(EditCourseChooseCourseNameAdapter.class,
                new LinearLayoutManager(this), (adapter, view, position) -> {
                    // Type 2 is the event the course editing screen handles by setting the row's
                    // course name and teacher.
                    ClassScheduleEvent classScheduleEvent = new ClassScheduleEvent(2);
                    classScheduleEvent.setPosition(presetPosition);
                    classScheduleEvent.setObject(courseListFragment.getItem(position));
                    RxBus.getInstance().post(classScheduleEvent);
                    finish();
                }, new CommonListFragment.PagingListener() {
                    @Override
                    public void onPageRefresh(int page, int pagesize) {
                        loadCourseNames();
                    }

                    @Override
                    public void onPageLoadMore(int page, int pagesize) {
                        courseListFragment.completeRefresh();
                    }
                });
        courseListFragment.disableLoadMore();
        replaceFragment(R.id.fl_layout, courseListFragment);
    }

    /**
     * 加载课程名称
     */
    private void loadCourseNames() {
        // Clears the filter before loading, so the new full list is not shown under an old key.
        ViewUtils.setText(etTitle, "");
        ServiceRegistry.getInstance().getRecords().getCourseList(new BaseObserver <BaseBean<List<Course>>> (this) {
            @Override
            protected void handleSuccess(BaseBean<List<Course>> response) {
                if (allCourses == null) {
                    allCourses = new ArrayList <>();
                } else {
                    allCourses.clear();
                }
                // Rows are cleared before adding, so reloading does not duplicate entries.
                courseListFragment.clearData();
                allCourses.addAll(response.getData());
                courseListFragment.addData(allCourses);
                courseListFragment.completeRefresh();
            }

            @Override
            protected void handleBusinessError(BaseBean<List<Course>> response) {
                ToastUtils.showShortToast(response.getD());
                // Ends the refresh state even when no data came back.
                courseListFragment.completeRefresh();
            }
        });
    }

}
