/*
 * Shows the students of one elective course, sorted and indexed by letter, and starts a roll call
 * for a chosen student after the user confirms. initData reads the course id and name, filters as
 * the search text changes, builds the list fragment and attaches the letter bar. The fragment's
 * refresh calls loadStudents, which clears the search box, fetches and sorts the students, and
 * records the first list position of each letter in letterIndexMap. A touch on the letter bar
 * scrolls to that position. A row tap opens a confirm dialog; confirming submits the roll call
 * and, on success, reloads the list.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.util.ListUtils;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.AttendStudent;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.AppointChooseAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.widget.QuicLocationBar;
import com.veltetix.biqin.widget.TitleView;
import com.veltetix.biqin.widget.dialog.CommonConfirmDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * desc   : 选修课点名 - 选择学员
 */

public class ElectiveCourseAppointChooseActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_show)
    TextView tvShow;           // 选中字母放大显示
    @BindView(R.id.qlb_index)
    QuicLocationBar qlbIndex;

    private CommonListFragment listFragment = null;
    /**
     * Full sorted list from the last load, or null before it; filtering reads this list and never
     * changes it.
     */
    private List<AttendStudent> attendStudents;           // 考勤学生
    /**
     * Maps each letter to the index of its first student in the sorted list, e.g. letters A, A, B,
     * D give A→0, B→2, D→3. Rebuilt on every load.
     */
    private HashMap<String, Integer> letterIndexMap;
    /**
     * -1 when the extra is missing; it is passed to both requests unchanged.
     */
    private int courseId = -1;
    private String courseName = "";
    /**
     * One dialog is reused across taps; its listener is set again on each show, so it always
     * submits the latest student's id.
     */
    private CommonConfirmDialog confirmDialog = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_elective_courses_appoint_choose;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(view -> finish());

        courseId = getIntent().getIntExtra("params_course_id", -1);
        courseName = getIntent().getStringExtra("params_course_name");
        etSearch.setHint(R.string.my_teach_search_student_tip);
        // Every edit re-filters at once, so the search button only repeats what typing already
        // did.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterStudents();
            }
        });
        initListFragment();
        setupLetterBar();
    }

    /**
     * Rebuilds the shown rows from the full list and the current key each time, so deleting
     * characters brings hidden students back.
     */
    private void filterStudents() {
        String key = ViewUtils.getText(etSearch);
        listFragment.clearData();
        listFragment.addData(ListUtils.filterByKey(key, attendStudents));
        listFragment.completeRefresh();
    }

    @OnClick({R.id.tv_search})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                filterStudents();
                break;
        }
    }

    @Override
    public void initListener() {
    }

    private void initListFragment() {
        listFragment = CommonListFragment.newInstance(AppointChooseAdapter.class,
                new LinearLayoutManager(this),
                (BaseQuickAdapter adapter, View view, int position) -> {
                    // The student is read from the adapter's current data, so the position refers
                    // to the filtered list as shown.
                    AttendStudent attendStudent = (AttendStudent) adapter.getData().get(position);
                    showAppointDialog(attendStudent.getName(), courseName, attendStudent.getId());
                },
                new CommonListFragment.PagingListener() {
                    @Override
                    public void onPageRefresh(int page, int pagesize) {
                        loadStudents();
                    }

                    @Override
                    public void onPageLoadMore(int page, int pagesize) {
                        listFragment.completeRefresh();
                    }
                });
        listFragment.disableLoadMore();
        replaceFragment(R.id.fl_layout, listFragment);
    }

    /*获取课程的学生名单*/
    private void loadStudents() {
        // Clearing the box keeps the search text in line with the full list the load is about to
        // show; the text watcher also fires here.
        ViewUtils.clearText(etSearch);
        ServiceRegistry.getInstance().getCharts().getCourseStudents(courseId,
                new BaseObserver<BaseBean<List<AttendStudent>>>(this) {
                    @Override
                    protected void handleSuccess(BaseBean<List<AttendStudent>> baseBean) {
                        if (attendStudents == null) {
                            attendStudents = new ArrayList<>();
                        } else {
                            attendStudents.clear();
                        }
                        listFragment.clearData();
                        attendStudents.addAll(baseBean.getData());
                        // Sorting comes first so that students sharing a letter are adjacent. The
                        // first student is compared with " ", so its letter is always recorded.
                        Collections.sort(attendStudents);
                        letterIndexMap = new HashMap<String, Integer>();
                        for (int i = 0; i < attendStudents.size(); i++) {
                            String currentStr = attendStudents.get(i).getLetter();
                            String previewStr = (i - 1) >= 0 ? attendStudents.get(i - 1).getLetter() : " ";
                            if (!previewStr.equals(currentStr)) {
                                String name = attendStudents.get(i).getLetter();
                                letterIndexMap.put(name, i);
                            }
                        }
                        listFragment.addData(attendStudents);
                        ((AppointChooseAdapter) listFragment.getAdapter()).setAppointMode(true);
                        listFragment.completeRefresh();
                    }

                    @Override
                    protected void handleBusinessError(BaseBean<List<AttendStudent>> baseBean) {
                        ToastUtils.showShortToast(baseBean.getD());
                        listFragment.completeRefresh();
                    }
                });
    }

    /*设置字母列表对应滚动到列表位置功能*/
    private void setupLetterBar() {
        qlbIndex.setOnTouchLitterChangedListener(new LetterListener());
        qlbIndex.setTextDialog(tvShow);
    }

    /*滚动到指定位置*/
    private void scrollToListPosition(int position) {
        // Both scroll calls are needed: scrollToPositionWithOffset with offset 0 puts the letter's
        // first student at the top, not just somewhere on screen.
        if (position != -1) {
            listFragment.getRecyclerView().scrollToPosition(position);
            LinearLayoutManager mLayoutManager =
                    (LinearLayoutManager) listFragment.getRecyclerView().getLayoutManager();
            mLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    private class LetterListener implements QuicLocationBar.OnTouchLetterListener {
        @Override
        public void onTouchLetter(String s) {
            // Letters with no student have no map entry and are ignored, as are touches before the
            // first load.
            if (letterIndexMap != null && letterIndexMap.get(s) != null) {
                int position = letterIndexMap.get(s);
                ElectiveCourseAppointChooseActivity.this.scrollToListPosition(position);
            }
        }
    }

    private void showAppointDialog(String studentName, String courseName, int studentId) {
        if (confirmDialog == null) {
            confirmDialog = CommonConfirmDialog.newInstance();
        }
        // Only a positive answer submits; cancelling leaves everything unchanged.
        confirmDialog.setListener((mDialog, crl) -> {
            if (crl) {      // 发起点名
                submitAppoint(studentId);
            }
        });
        // The tip string takes the student name first and the course name second.
        confirmDialog.setContent(String.format(getString(R.string.appoint_tip), studentName, courseName));
        confirmDialog.show(getSupportFragmentManager(), getClass().getName());
    }

    /* 提交点名 */
    private void submitAppoint(int studentId) {
        ServiceRegistry.getInstance().getRecords().appointStudent(courseId, studentId,
                new BaseObserver<BaseBean>(this) {
                    @Override
                    protected void handleSuccess(BaseBean verifyBaseBean) {
                        ToastUtils.showShortToastRes(R.string.common_submit_success);
                        // reload runs the refresh path again, which calls loadStudents and clears
                        // the search box.
                        listFragment.reload();
                    }

                    @Override
                    protected void handleBusinessError(BaseBean verifyBaseBean) {
                        // On failure the list is left as it is, with no reload.
                        ToastUtils.showShortToast(verifyBaseBean.getD());
                    }
                });
    }
}
