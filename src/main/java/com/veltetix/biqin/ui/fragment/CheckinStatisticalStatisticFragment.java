/*
 * Builds an attendance statistics query form: a date range that defaults to the last seven days, a
 * statistics type, and a set of classes picked from either a department tree or a course tree for
 * one grade. initData fetches grade data once, and bindClassData turns it into two trees per
 * grade, fills both list adapters with the first grade, and only then creates the range and type
 * popups. The range popup swaps both trees to another grade, the type popup sets statType, and the
 * date pickers set startDate and endDate. On submit, validateInput checks these values and gathers
 * classIds from whichever tree is active, and submitQuery packs them into a Bundle for
 * TruantTotalActivity.
 */
package com.veltetix.biqin.ui.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.util.DateUtils;
import com.veltetix.biqin.util.LogUtils;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.IChoose;
import com.veltetix.biqin.bean.entity.AttendClassData;
import com.veltetix.biqin.bean.entity.AttendClassDataChildren;
import com.veltetix.biqin.bean.entity.AttendClassDataClasses;
import com.veltetix.biqin.bean.entity.AttendClassDataDepartments;
import com.veltetix.biqin.bean.entity.BasePop;
import com.veltetix.biqin.bean.entity.QueryClass;
import com.veltetix.biqin.bean.entity.QueryClass0;
import com.veltetix.biqin.bean.entity.QueryClass1;
import com.veltetix.biqin.bean.entity.QueryClass2;
import com.veltetix.biqin.ui.activity.TruantTotalActivity;
import com.veltetix.biqin.ui.adapter.QueryClassAdapter;
import com.veltetix.biqin.ui.fragment.base.BaseFragment;
import com.veltetix.biqin.widget.SelectPopup;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>
 * 缺勤统计
 */

public class CheckinStatisticalStatisticFragment extends BaseFragment {

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_range)
    TextView tvRange;
    @BindView(R.id.cb_choose_all_class)
    CheckBox cbChooseAllClass;
    @BindView(R.id.rv_class)
    RecyclerView rvClass;
    @BindView(R.id.cb_choose_all_courses)
    CheckBox cbChooseAllCourses;
    @BindView(R.id.rv_courses)
    RecyclerView rvCourses;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_time_to)
    TextView tvTimeTo;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.v_bg)
    View vBg;

    /**
     * Maps each grade id to a one-element list holding the root of that grade's department tree
     * (school, department, child group, class); the range popup reads its trees from here.
     */
    private Map<Integer, List<MultiItemEntity>> classItems = null;
    /**
     * Maps each grade id to the root of that grade's course tree (all courses, course, class).
     */
    private Map<Integer, List<MultiItemEntity>> courseItems = null;
    private SelectPopup rangePopup = null;
    private SelectPopup typePopup = null;
    private QueryClassAdapter classAdapter = null;
    /**
     * Backing list of classAdapter; its contents are replaced in place on a grade change, so the
     * adapter keeps pointing at the same object.
     */
    private List<MultiItemEntity> classItemList = null;
    private QueryClassAdapter courseAdapter = null;
    /**
     * Backing list of courseAdapter, refilled in place the same way as classItemList.
     */
    private List<MultiItemEntity> courseItemList = null;
    /**
     * Reused for every submit and cleared first, so no key from an earlier query is carried over.
     */
    private Bundle params = null;
    /**
     * Filled by validateInput rather than directly by the user; submitQuery sends whatever it last
     * collected.
     */
    private ArrayList<Integer> classIds = null;
    /**
     * Holds the statistics code sent to the next screen, not a popup position; it starts at 1, the
     * code that the first type entry maps to.
     */
    private int statType = 1;
    private String startDate = null;
    private String endDate = null;
    private DatePickerDialog startDatePicker = null;
    private DatePickerDialog endDatePicker = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_checkin_statistical_statistic;
    }

    @Override
    protected void initView() {
        // The two checkboxes act as a pair: checking one unchecks the other and shows only its
        // tree. Unchecking a box by itself changes nothing here, so both can end up unchecked, and
        // validateInput then reads the course tree.
        cbChooseAllClass.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                cbChooseAllCourses.setChecked(false);
                rvCourses.setVisibility(View.GONE);
                rvClass.setVisibility(View.VISIBLE);
            }
        });
        cbChooseAllCourses.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                cbChooseAllClass.setChecked(false);
                rvClass.setVisibility(View.GONE);
                rvCourses.setVisibility(View.VISIBLE);
            }
        });

        // The default range is the past week ending today: the end date is taken first, then the
        // calendar moves back seven days, e.g. an end on the 10th gives a start on the 3rd.
        Calendar ca = Calendar.getInstance();
        endDate = DateUtils.formatTime(ca.getTime().getTime(), "yyyy-MM-dd");
        ViewUtils.setText(tvEndTime, endDate);
        ca.add(Calendar.DAY_OF_MONTH, -7);
        startDate = DateUtils.formatTime(ca.getTime().getTime(), "yyyy-MM-dd");
        ViewUtils.setText(tvStartTime, startDate);
    }

    @Override
    protected void initData() {
        // params must exist before any submit; the class request started here is what later
        // creates the popups.
        params = new Bundle();
        requestClassData();
    }

    public static CheckinStatisticalStatisticFragment newInstance() {
        CheckinStatisticalStatisticFragment fragment = new CheckinStatisticalStatisticFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * typePopup and rangePopup are created only after the class data request succeeds. Tapping
     * type or range before that does nothing.
     */
    @OnClick({R.id.tv_type, R.id.tv_range, R.id.tv_start_time, R.id.tv_end_time, R.id.tv_submit})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_type:
                if (typePopup != null) typePopup.showAsDropDown(tvType);
                break;
            case R.id.tv_range:
                if (rangePopup != null) rangePopup.showAsDropDown(tvRange);
                break;
            case R.id.tv_start_time:
                // The picker is built once and reused. It opens on today's date rather than on
                // startDate, and only days from the term start at midnight up to the moment of
                // creation can be chosen.
                if (startDatePicker == null) {
                    Calendar ca = Calendar.getInstance();
                    int mYear = ca.get(Calendar.YEAR);
                    int mMonth = ca.get(Calendar.MONTH);
                    int mDay = ca.get(Calendar.DAY_OF_MONTH);
                    startDatePicker = new DatePickerDialog(getContext(), (view1, year, month, dayOfMonth) -> {
                        // DatePicker months are zero-based, hence month + 1; e.g. month 0 and day
                        // 5 become "-1-5", which the conversion pads to "-01-05".
                        startDate = DateUtils.convertTime(year + "-" + (month + 1) + "-" + dayOfMonth, "yyyy-M-d", "yyyy-MM-dd");
                        ViewUtils.setText(tvStartTime, startDate);
                    }, mYear, mMonth, mDay);
                    startDatePicker.getDatePicker().setMinDate(DateUtils.parseTime(AppConfig.setting.getTerm().getStartDate() + " 00:00:00", "yyyy-MM-dd HH:mm:ss"));
                    startDatePicker.getDatePicker().setMaxDate(Calendar.getInstance().getTime().getTime());
                }
                startDatePicker.show();
                break;
            case R.id.tv_end_time:
                // Built the same way and with the same bounds as the start picker; the two pickers
                // do not restrict each other.
                if (endDatePicker == null) {
                    Calendar ca = Calendar.getInstance();
                    int mYear = ca.get(Calendar.YEAR);
                    int mMonth = ca.get(Calendar.MONTH);
                    int mDay = ca.get(Calendar.DAY_OF_MONTH);
                    endDatePicker = new DatePickerDialog(getContext(), (view1, year, month, dayOfMonth) -> {
                        endDate = DateUtils.convertTime(year + "-" + (month + 1) + "-" + dayOfMonth, "yyyy-M-d", "yyyy-MM-dd");
                        ViewUtils.setText(tvEndTime, endDate);
                    }, mYear, mMonth, mDay);
                    endDatePicker.getDatePicker().setMinDate(DateUtils.parseTime(AppConfig.setting.getTerm().getStartDate() + " 00:00:00", "yyyy-MM-dd HH:mm:ss"));
                    endDatePicker.getDatePicker().setMaxDate(Calendar.getInstance().getTime().getTime());
                }
                endDatePicker.show();
                break;
            case R.id.tv_submit:
                // validateInput must run first because it is also what fills classIds.
                if (validateInput()) submitQuery();
                break;
            default:
                break;
        }
    }

    private void submitQuery() {
        params.clear();
        params.putString("params_start_date", startDate);
        params.putString("params_end_date", endDate);
        params.putIntegerArrayList("params_class_list", classIds);
        params.putInt("params_status", statType);
        this.openActivity(TruantTotalActivity.class, params);
    }

    /**
     * Besides checking the type and dates, this rebuilds classIds from the active tree and fails
     * when nothing is selected. The adapter lists are flat: after expandAll, an expanded node's
     * children sit in the list and the loop visits them itself, while a collapsed node's children
     * are absent, so the subtree of a chosen collapsed node is walked through
     * collectSelectedClasses instead. Both lists are set by bindClassData.
     */
    private boolean validateInput() {
        if (statType == 0) {
            ToastUtils.showShortToastRes(R.string.statistics_type_tip);
            return false;
        }
        if (StringUtils.isEmpty(startDate)) {
            ToastUtils.showShortToastRes(R.string.please_choose_start_date);
            return false;
        }
        if (StringUtils.isEmpty(endDate)) {
            ToastUtils.showShortToastRes(R.string.please_choose_end_date);
            return false;
        }

        // The list is reused rather than replaced, so ids from an earlier attempt are dropped
        // before collecting.
        if (classIds == null) {
            classIds = new ArrayList<>();
        } else {
            classIds.clear();
        }
        if (cbChooseAllClass.isChecked()) {
            for (MultiItemEntity obj : classItemList) {
                IChoose choose = (IChoose) obj;
                if (choose.isChoose()) {
                    try {
                        // In the department tree, type 4 items are the QueryClass2 classes, and
                        // only their ids are sent.
                        if (obj.getItemType() == 4) {
                            QueryClass2 j = (QueryClass2) obj;
                            classIds.add(j.getId());
                        }
                        // If obj is not an AbstractExpandableItem this cast throws; the exception
                        // is only logged, and any id added just above stays in the list.
                        AbstractExpandableItem item = (AbstractExpandableItem) obj;
                        if (!item.isExpanded()) {
                            collectSelectedClasses(item.getSubItems(), true);
                        }
                    } catch (Exception e) {
                        LogUtils.logError(e.getMessage());
                    }
                }
            }
        } else {
            for (MultiItemEntity obj : courseItemList) {
                IChoose choose = (IChoose) obj;
                if (choose.isChoose()) {
                    try {
                        // In the course tree the classes are QueryClass1 items of type 3.
                        if (obj.getItemType() == 3) {
                            QueryClass1 j = (QueryClass1) obj;
                            classIds.add(j.getId());
                        }
                        AbstractExpandableItem item = (AbstractExpandableItem) obj;
                        if (!item.isExpanded()) {
                            collectSelectedClasses(item.getSubItems(), false);
                        }
                    } catch (Exception e) {
                        LogUtils.logError(e.getMessage());
                    }
                }
            }
        }

        // Example: a chosen, collapsed department with two classes adds both class ids and passes;
        // no chosen item at all leaves the list empty and shows the range tip.
        if (classIds.size() == 0) {
            ToastUtils.showShortToastRes(R.string.statistics_range_tip);
            return false;
        }
        return true;
    }

    /**
     * Adds the ids of the classes below the given items whether or not each one is chosen, so a
     * chosen ancestor stands for the classes in its subtree. isClass picks the class type: 4
     * (QueryClass2) for the department tree, 3 (QueryClass1) for the course tree. In the
     * department tree, type 3 nodes are intermediate groups and fall through to the recursive
     * branch.
     */
    private void collectSelectedClasses(List<MultiItemEntity> items, boolean isClass) {
        for (MultiItemEntity obj : items) {
            if (obj.getItemType() == 4 && isClass) {
                QueryClass2 j = (QueryClass2) obj;
                classIds.add(j.getId());
            } else if (obj.getItemType() == 3 && !isClass) {
                QueryClass1 j = (QueryClass1) obj;
                classIds.add(j.getId());
            } else {
                try {
                    AbstractExpandableItem item = (AbstractExpandableItem) obj;
                    if (!item.isExpanded()) {
                        collectSelectedClasses(item.getSubItems(), isClass);
                    }
                } catch (Exception e) {
                    LogUtils.logError(e.getMessage());
                }
            }
        }
    }

    private void requestClassData() {
        ServiceRegistry.getInstance().getDataService().getAttendClassData(new BaseObserver<BaseBean<List<AttendClassData>>>(this.getContext()) {
            @Override
            protected void handleSuccess(BaseBean<List<AttendClassData>> result) {
                // The list in result.getData() goes straight into bindClassData, which iterates
                // it.
                bindClassData(result.getData());
            }

            @Override
            protected void handleBusinessError(BaseBean<List<AttendClassData>> result) {
                // Only a toast is shown; the trees, adapters and popups stay unset.
                ToastUtils.showShortToast(result.getD());
            }
        });
    }

    /**
     * Two trees are built per grade, one by department and one by course, and both are keyed by
     * the grade id. An empty list leaves both shown trees empty.
     */
    private void bindClassData(List<AttendClassData> datas) {
        //class info(班级)
        if (classItems == null) {
            classItems = new HashMap<>();
        } else {
            classItems.clear();
        }
        // Only the root QueryClass goes into each list; deeper levels hang off it as sub items and
        // reach the adapter when expandAll runs. A repeated grade id replaces the earlier tree in
        // the map.
        for (int i = 0; i < datas.size(); i++) {
            List<MultiItemEntity> expandableItemList = new ArrayList<>();
            QueryClass qClass = new QueryClass(datas.get(i).getId(), this.getString(R.string.the_whole_school), datas.get(i).getParentId(), datas.get(i).getLevel());
            expandableItemList.add(qClass);
            for (AttendClassDataDepartments department : datas.get(i).getDepartments()) {
                QueryClass0 qClass0 = new QueryClass0(department.getId(), department.getName(), department.getParentId(), department.getLevel());
                qClass.addSubItem(qClass0);
                // Departments without children, and children without classes, stay as nodes with
                // no sub items.
                if (department.getChildren() != null && department.getChildren().size() > 0) {
                    for (AttendClassDataChildren child : department.getChildren()) {
                        QueryClass1 qClass1 = new QueryClass1(child.getId(), child.getName(), child.getParentId(), child.getLevel());
                        qClass0.addSubItem(qClass1);
                        if (child.getClasses() != null && child.getClasses().size() > 0) {
                            for (AttendClassDataClasses classes : child.getClasses()) {
                                QueryClass2 qClass2 = new QueryClass2(classes.getId(), classes.getName(), classes.getParentId(), classes.getLevel());
                                qClass1.addSubItem(qClass2);
                            }
                        }
                    }
                }
            }

            classItems.put(datas.get(i).getId(), expandableItemList);
        }

        if (classItemList == null) {
            classItemList = new ArrayList<>();
        } else {
            classItemList.clear();
        }
        // The first grade is shown by default; with no grades the list stays empty and
        // classItems.get is never called.
        if (!datas.isEmpty()) classItemList.addAll(classItems.get(datas.get(0).getId()));

        // A new adapter is attached on every call, and expandAll inserts the nested nodes into
        // classItemList so the tree opens fully.
        classAdapter = new QueryClassAdapter(classItemList);
        rvClass.setLayoutManager(new LinearLayoutManager(getContext()));
        rvClass.setAdapter(classAdapter);
        classAdapter.expandAll();

        //Course Info(课程)
        if (courseItems == null) {
            courseItems = new HashMap<>();
        } else {
            courseItems.clear();
        }
        for (int i = 0; i < datas.size(); i++) {
            List<MultiItemEntity> expandableItemList = new ArrayList<>();
            QueryClass qClass = new QueryClass(datas.get(i).getId(), this.getString(R.string.all_course), datas.get(i).getParentId(), datas.get(i).getLevel());
            expandableItemList.add(qClass);
            // The course tree has one level fewer: each course is a QueryClass0 and its classes
            // are QueryClass1 leaves, which is why validateInput looks for type 3 here.
            for (AttendClassDataChildren course : datas.get(i).getCourses()) {
                QueryClass0 qClass0 = new QueryClass0(course.getId(), course.getName(), course.getParentId(), course.getLevel());
                qClass.addSubItem(qClass0);
                if (course.getClasses() != null && course.getClasses().size() > 0) {
                    for (AttendClassDataClasses classes : course.getClasses()) {
                        QueryClass1 qClass1 = new QueryClass1(classes.getId(), classes.getName(), classes.getParentId(), classes.getLevel());
                        qClass0.addSubItem(qClass1);
                    }
                }
            }
            courseItems.put(datas.get(i).getId(), expandableItemList);
        }

        if (courseItemList == null) {
            courseItemList = new ArrayList<>();
        } else {
            courseItemList.clear();
        }
        if (!datas.isEmpty()) courseItemList.addAll(courseItems.get(datas.get(0).getId()));

        courseAdapter = new QueryClassAdapter(courseItemList);
        rvCourses.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCourses.setAdapter(courseAdapter);
        courseAdapter.expandAll();

        List<BasePop> pops = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            // Popup ids are grade ids, the keys of both maps; the label joins the id with a suffix
            // string, e.g. grade id 3 gives "3" followed by the grade2 text.
            pops.add(new BasePop(datas.get(i).getId(), datas.get(i).getId() + getString(R.string.grade2)));
        }
        showRangePopup(pops);
        showTypePopup();
    }

    /**
     * Created once; later calls only replace the items, and the callback reads the current maps at
     * selection time.
     */
    private void showRangePopup(List<BasePop> datas) {
        if (rangePopup == null) {
            rangePopup = new SelectPopup<BasePop>(getContext());
            rangePopup.setCallback(new SelectPopup.SelectCallback() {
                @Override
                public void start() {
                    // vBg is visible only while this popup is open.
                    vBg.setVisibility(View.VISIBLE);
                }

                @Override
                public void dismiss() {
                    vBg.setVisibility(View.GONE);
                }

                @Override
                public void onSelect(Object text) {
                    BasePop classBasePop = (BasePop) text;
                    // Both lists are refilled in place because the adapters hold these same list
                    // objects, so one choice changes both trees, whichever one is visible.
                    classItemList.clear();
                    classItemList.addAll(classItems.get(classBasePop.getId()));
                    classAdapter.notifyDataSetChanged();

                    courseItemList.clear();
                    courseItemList.addAll(courseItems.get(classBasePop.getId()));
                    courseAdapter.notifyDataSetChanged();

                    ViewUtils.setText(tvRange, classBasePop.getName());
                }
            });
        }

        rangePopup.setItems(datas);
    }

    private void showTypePopup() {
        if (typePopup == null) {
            typePopup = new SelectPopup<BasePop>(getContext());
            typePopup.setCallback(new SelectPopup.SelectCallback() {
                @Override
                public void start() {
                    vBg.setVisibility(View.VISIBLE);
                }

                @Override
                public void dismiss() {
                    vBg.setVisibility(View.GONE);
                }

                @Override
                public void onSelect(Object text) {
                    BasePop distributeBasePop = (BasePop) text;
                    // Maps the popup position to the statistics code sent as params_status, and
                    // not in order: positions 0 to 6 give 1, 2, 5, 3, 4, 6, 7, so e.g. the third
                    // entry gives 5. A position above 6 leaves statType as it was while the label
                    // still changes.
                    switch (distributeBasePop.getId()) {
                        case 0:
                            statType = 1;
                            break;
                        case 1:
                            statType = 2;
                            break;
                        case 2:
                            statType = 5;
                            break;
                        case 3:
                            statType = 3;
                            break;
                        case 4:
                            statType = 4;
                            break;
                        case 5:
                            statType = 6;
                            break;
                        case 6:
                            statType = 7;
                            break;
                        default:
                            break;
                    }
                    ViewUtils.setText(tvType, distributeBasePop.getName());
                }
            });
        }
        // Entry ids are the positions in the data_stat_type array, which the switch above relies
        // on; the list is rebuilt on each call.
        List<BasePop> datas = new ArrayList<>();
        String[] stats = this.getResources().getStringArray(R.array.data_stat_type);
        for (int i = 0; i < stats.length; i++) {
            datas.add(new BasePop(i, stats[i]));
        }
        typePopup.setItems(datas);
    }

}
