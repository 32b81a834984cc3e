/*
 * Shows the students of one class as a searchable list, and a tap either opens that student's
 * courses or lets the user grade the student, chosen by a click flag from the launch intent.
 * initData reads the title, action, course id, class id and click flag from the intent, then
 * setupList builds a CommonListFragment whose refresh callback fetches the students through
 * loadStudents. The fetched list is kept in students, and each search edit filters that list
 * again, so a search always starts from the last full fetch. Submitting a grade through the dialog
 * posts the score and, on success, reloads the whole list.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.util.ListUtils;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.AttendStudent;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.TeachClassDetailAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.widget.TitleView;
import com.veltetix.biqin.widget.dialog.GradeStudentDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TeachClassDetailActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;

    /**
     * Created in setupList; clicks, searches and both network callbacks all go through it, so
     * setupList has to run before any of them.
     */
    private CommonListFragment listFragment = null;
    /**
     * Unfiltered rows from the last successful fetch; stays null until the first fetch succeeds,
     * and is emptied and refilled on each later one.
     */
    private List<AttendStudent> students = null;
    /**
     * Created on the first tap and reused for later taps; showGradeDialog resets its callback,
     * student and checks each time.
     */
    private GradeStudentDialog gradeDialog = null;

    /**
     * Passed through to getClassStudents; the initial 1 is replaced in initData, which stores -1
     * when the intent has no "params_action" extra.
     */
    private int action = 1;
    private int classId = -1;
    private int courseId = -1;
    /**
     * A value of 1 makes a row tap open MyCoursesActivity for that student; any other value,
     * including the default -1, opens the grade dialog.
     */
    private int clickFlag = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teach_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("params_title"))) {
            titleView.setTitle(getIntent().getStringExtra("params_title"));
        }
        // Missing extras fall back to -1, which loadStudents and submitScore send to the server
        // unchanged.
        action = getIntent().getIntExtra("params_action", -1);
        courseId = getIntent().getIntExtra("params_course_id", -1);
        classId = getIntent().getIntExtra("params_class_id", -1);
        getIntent().getIntExtra("params_teacher_id", -1);
        clickFlag = getIntent().getIntExtra("params_click_flag", -1);
        setupList();
    }

    @Override
    public void initListener() {

    }

    private void setupList() {
        // The tapped row is looked up through listFragment.getItem, so it refers to the data the
        // fragment currently shows, which may be a filtered subset of students.
        listFragment = CommonListFragment.newInstance(TeachClassDetailAdapter.class, new LinearLayoutManager(this), (adapter, view, position) -> {
            if (clickFlag == 1) {
                Bundle bundle = new Bundle();
                bundle.putInt("params_student_id", ((AttendStudent) listFragment.getItem(position)).getId());
                bundle.putString("params_student_name", ((AttendStudent) listFragment.getItem(position)).getName());
                bundle.putBoolean("params_is_my_class", true);
                launchActivity(MyCoursesActivity.class, bundle);
            } else {
                showGradeDialog(position);
            }
        }, new CommonListFragment.PagingListener() {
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
        // The search header is attached to listFragment, so this call has to come after the
        // fragment is created above.
        setupSearchHeader();
    }

    /**
     * Looks up the tapped student and reconfigures the shared dialog before showing it. The new
     * callback captures this student's id, so the score goes to the student just tapped and not to
     * an earlier one. clearChecks drops the selection left from the previous showing, and
     * setStudent fills in the name, image and current score.
     */
    private void showGradeDialog(int position) {
        AttendStudent attendStudent = (AttendStudent) listFragment.getItem(position);
        if (gradeDialog == null) {
            gradeDialog = GradeStudentDialog.newInstance();
        }
        gradeDialog.setCallback(score -> submitScore(attendStudent.getId(), score));
        gradeDialog.setStudent(attendStudent.getName(), attendStudent.getImagePath(), attendStudent.getScore());
        gradeDialog.clearChecks();
        gradeDialog.show(getSupportFragmentManager(), getClass().getName());
    }

    /**
     * Typing and the search button both call filterList, so the list is narrowed on every edit as
     * well as on a tap.
     */
    private void setupSearchHeader() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_header_search, null);
        EditText et_search = view.findViewById(R.id.et_search);
        et_search.setHint(R.string.my_teach_search_student_tip);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterList(et_search);
            }
        });
        view.findViewById(R.id.tv_search).setOnClickListener(v -> filterList(et_search));
        listFragment.addHeaderView(view);
    }

    /**
     * Rebuilds the shown rows from students: clears them, adds what ListUtils.filterByKey returns
     * for the current text, then calls completeRefresh. Only the fragment's data changes; students
     * keeps the full fetched list.
     */
    private void filterList(EditText et_search) {
        String key = ViewUtils.getText(et_search);
        listFragment.clearData();
        listFragment.addData(ListUtils.filterByKey(key, students));
        listFragment.completeRefresh();
    }

    /**
     * Fetches every student of the class for action, courseId and classId, and on success replaces
     * both the stored list and the shown rows.
     */
    private void loadStudents() {
        ServiceRegistry.getInstance().getRecords().getClassStudents(action, courseId, classId, new BaseObserver<BaseBean<List<AttendStudent>>>(this) {
            @Override
            protected void handleSuccess(BaseBean<List<AttendStudent>> baseBean) {
                // The list is emptied on each success so that repeated refreshes do not stack
                // copies of the same students.
                if (students == null) {
                    students = new ArrayList<>();
                } else {
                    students.clear();
                }
                listFragment.clearData();
                students.addAll(baseBean.getData());
                listFragment.addData(students);
                listFragment.completeRefresh();
            }

            @Override
            protected void handleBusinessError(BaseBean<List<AttendStudent>> baseBean) {
                // On a business error the server's message is toasted and the rows already shown
                // stay; completeRefresh still ends the refresh state.
                ToastUtils.showShortToast(baseBean.getD());
                listFragment.completeRefresh();
            }
        });
    }

    /**
     * Posts the score for this student in courseId; classId is not sent. On success the list is
     * reloaded so the row shows the new score, and an error only shows a toast, leaving the list
     * as it was.
     */
    private void submitScore(int studentId, int score) {
        ServiceRegistry.getInstance().getCharts().submitStudentScore(courseId, studentId, score, new BaseObserver<BaseBean<List<AttendStudent>>>(this) {
            @Override
            protected void handleSuccess(BaseBean<List<AttendStudent>> baseBean) {
                loadStudents();
                ToastUtils.showShortToastRes(R.string.common_submit_success);
            }

            @Override
            protected void handleBusinessError(BaseBean<List<AttendStudent>> baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }
}
