/*
 * Lets the user pick students for one course entry and hands the chosen ids back over RxBus.
 * initListener builds the list fragment and reads the intent extras: row position, preselected
 * ids, range type, the required flag and the class id. The fragment's refresh calls loadStudents,
 * which refills the shared students list and marks each student whose id was preselected. The
 * range radio buttons select students by the last digit of their code, a tap toggles one student,
 * and the search box only narrows what is shown. OK gathers every chosen student, including hidden
 * ones, and posts a ClassScheduleEvent with the ids, studentType and position before closing.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.util.LogUtils;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.b.rx.RxBus;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.Student;
import com.veltetix.biqin.bean.event.ClassScheduleEvent;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.EditCourseStudentAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.widget.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * desc   : 编辑课程-选择学员
 */

public class EditCourseChooseStudentActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.et_search)
    EditText                etTitle;
    @BindView(R.id.fl_layout)
    FrameLayout             flLayout;
    @BindView(R.id.rb_all)
    RadioButton             rbAll;
    @BindView(R.id.rb_odd)
    RadioButton             rbOdd;
    @BindView(R.id.rb_even)
    RadioButton             rbEven;
    @BindView(R.id.rg_type)
    RadioGroup              rgType;
    @BindView(R.id.tv_ok)
    TextView                tvOk;

    /**
     * Full list from the last successful load, or null until then; each handler returns early
     * while it is null. Filtering only replaces the fragment's data and never this list, so OK
     * also collects chosen students the search has hidden.
     */
    private List<Student>      students     = null;
    /**
     * Ids taken from the "list" extra; only the keys are read. When the extra is absent this stays
     * null, and loaded students keep whatever choose state they were parsed with.
     */
    private Map<Integer, Boolean> chooseStates = null;
    private CommonListFragment listFragment = null;
    /**
     * Row index from the "position" extra, echoed in the result event; while it is -1 the OK
     * button does nothing.
     */
    private int                position     = -1;
    /**
     * Range code sent back as "studentType": 1 all, 2 odd, 3 even, the same codes the "rangeType"
     * extra uses.
     */
    private int studentType = 1;
    /**
     * Together with classId, picks the request type in loadStudents and controls whether the range
     * radio group is shown.
     */
    private boolean            isRequired   = true;
    private int                classId      = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_course_choose_student;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(view-> finish());
        // Acts on ACTION_DOWN only, so one Enter press filters once; returning true consumes the
        // key so the EditText does not handle it as well.
        etTitle.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                filterStudents();
                return true;
            }
            return false;
        });

        rgType.setOnCheckedChangeListener((group, checkedId) -> {
            // The type is set before the list is read, so a range checked before the students
            // have loaded is still the one sent back.
            studentType = checkedId == R.id.rb_odd ? 2 : checkedId == R.id.rb_even ? 3
                    : checkedId == R.id.rb_all ? 1 : studentType;
            if(students == null){
                return;
            }
            // Works on the last character of each code, e.g. code "20213" gives "3", chosen under
            // odd and cleared under even. The substring runs before the switch, so an empty or
            // non-numeric ending throws; the exception is logged and that student keeps its
            // previous state, even under "all".
            for(Student student:students){
                String code;
                try {
                    code = student.getCode();
                    String sub = code.substring(code.length()-1,code.length());
                    switch (checkedId){
                        case R.id.rb_all:
                            student.setChoose(true);
                            break;
                        case R.id.rb_odd:
                            student.setChoose(Integer.parseInt(sub) % 2 != 0);
                            break;
                        case R.id.rb_even:
                            student.setChoose(Integer.parseInt(sub) % 2 == 0);
                            break;
                    }
                } catch (Exception e) {
                    LogUtils.logError(e.getMessage());
                }
            }
            // Redraws the rows so the changed check marks appear.
            listFragment.completeRefresh();
        });
    }

    /**
     * Filters the loaded list by name or code substring; an empty key shows everyone again. A
     * search before the first load does nothing.
     */
    private void filterStudents() {
        if (students == null) {
            return;
        }
        String key = ViewUtils.getText(etTitle);
        listFragment.clearData();
        List<Student> tempList = new ArrayList<>();
        // Matching is a case-sensitive substring test on name or code, e.g. key "12" keeps code
        // "2012" and a name containing "12".
        if (StringUtils.isNotEmpty(key)) {
            for (Student student : students) {
                if (student.getName().contains(key) || student.getCode().contains(key)) {
                    tempList.add(student);
                }
            }
            listFragment.addData(tempList);
        } else {
            listFragment.addData(students);
        }
        listFragment.completeRefresh();
    }

    @OnClick({R.id.tv_ok, R.id.tv_search})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                /*完成*/
                if (position != -1 && students != null) {
                    final List<Integer> list = new ArrayList<>();
                    for (Student student : students) {
                        if (student.isChoose()) {
                            list.add(student.getId());
                        }
                    }
                    // An empty selection shows a toast and keeps the screen open instead of
                    // posting.
                    if(list.size() == 0){
                        ToastUtils.showShortToastRes(R.string.please_choose_student);
                        return;
                    }
                    // The position tells the receiver which entry the ids belong to, and the
                    // studentType travels in the params map.
                    ClassScheduleEvent scheduleEvent = new ClassScheduleEvent(1);
                    scheduleEvent.setObject(list);
                    HashMap<String,Object> parasm = new HashMap<>();
                    parasm.put("studentType",studentType);
                    scheduleEvent.setParams(parasm);
                    scheduleEvent.setPosition(position);
                    RxBus.getInstance().post(scheduleEvent);
                    finish();
                }
                break;
            case R.id.tv_search:
                /*搜索学员*/
                filterStudents();
                break;
        }
    }

    @Override
    public void initListener() {
        initListFragment();
        position = getIntent().getIntExtra("position", -1);
        // Preselected ids become keys of chooseStates, which loadStudents uses to set each
        // student's choose flag.
        List<Integer> tList = getIntent().getIntegerArrayListExtra("list");
        if(tList != null){
            chooseStates = new HashMap<>();
            for (Integer s:tList){
                chooseStates.put(s,true);
            }
        }
        // check() fires the group listener, which stores studentType; with students still null it
        // returns before touching any student. Any other value, including the default 0, leaves no
        // button checked and studentType at 1.
        switch (getIntent().getIntExtra("rangeType", 0)){
            case 1:
                rgType.check(R.id.rb_all);
                break;
            case 3:
                rgType.check(R.id.rb_even);
                break;
            case 2:
                rgType.check(R.id.rb_odd);
                break;
        }
        // loadStudents reads isRequired and classId when it builds its request, so they have to be
        // set before the fragment's first refresh runs.
        isRequired = getIntent().getBooleanExtra("params_is_required",true);
        classId = getIntent().getIntExtra("params_class_id",0);
        rgType.setVisibility(isRequired ? View.VISIBLE : View.GONE);
    }

    private void initListFragment() {
        listFragment = CommonListFragment.newInstance(EditCourseStudentAdapter.class,
                new LinearLayoutManager(this),
                (adapter, view, position) -> {
                    // The student is taken from the adapter's current data, so the position refers
                    // to the filtered list as shown. Toggling the shared object also updates it in
                    // students.
                    Student student = (Student) adapter.getData().get(position);
                    if(student != null){
                        student.setChoose(!student.isChoose());
                    }
                    listFragment.completeRefresh();
                },
                new CommonListFragment.PagingListener() {
                    @Override
                    public void onPageRefresh(int page, int pagesize) {
                        // The paging arguments are not used by the request, which always fetches
                        // the whole list; load-more is disabled and only ends the refresh.
                        loadStudents(true, page, pagesize);
                    }

                    @Override
                    public void onPageLoadMore(int page, int pagesize) {
                        listFragment.completeRefresh();
                    }
                });
        initHeaderView();
        listFragment.disableLoadMore();
        replaceFragment(R.id.fl_layout, listFragment);
    }

    private void initHeaderView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_header_edit_course_student, null);
        listFragment.addHeaderView(view);
    }

    private void loadStudents(boolean isClean, int page, int pagesize) {
        // Request type: not required gives 2; required with classId 0 gives 1; required with a
        // class gives 3, e.g. isRequired true and classId 7 gives 3.
        int type = 2;
        if(isRequired){
            type = classId == 0 ? 1 : 3;
        }
        ServiceRegistry.getInstance().getRecords().getStudentList(type, classId, new BaseObserver<BaseBean<List<Student>>>(this) {
            @Override
            protected void handleSuccess(BaseBean<List<Student>> baseBean) {
                // The list is reused rather than replaced. Preselection from chooseStates is
                // applied to the fresh items before they are added.
                if (students == null) {
                    students = new ArrayList<>();
                } else {
                    students.clear();
                }
                if(chooseStates != null){
                    for (Student student:baseBean.getData()){
                        student.setChoose(chooseStates.containsKey(student.getId()));
                    }
                }
                students.addAll(baseBean.getData());
                // Shows the full list again, even if the search box still holds a key.
                listFragment.clearData();
                listFragment.addData(students);
                listFragment.completeRefresh();
            }

            @Override
            protected void handleBusinessError(BaseBean<List<Student>> baseBean) {
                // On a business error the server message is shown and the previous students list
                // stays as it was.
                ToastUtils.showShortToast(baseBean.getD());
                listFragment.completeRefresh();
            }
        });
    }
}
