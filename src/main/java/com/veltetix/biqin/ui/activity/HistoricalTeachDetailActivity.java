/*
 * Lists the classes a teacher has for one course and lets the user filter them locally with a
 * search header. initData reads the title and the course and teacher ids, then initList creates a
 * CommonListFragment whose refresh calls loadClasses to fetch all classes through getTeachClasses.
 * The response is cached in attendClasses and shown in the list. Search results filter that cache
 * with ListUtils.filterByKey and make no network call. Tapping a row opens
 * HistoricalCoursesDetailActivity for that class. Load-more is disabled and the page and pagesize
 * arguments are ignored, so every refresh reloads the full list.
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
import com.veltetix.biqin.bean.AttendClassBean;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.AttendClass;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.TeachDetailAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 我教的课-班级-名单
 */
public class HistoricalTeachDetailActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    /**
     * Assigned in initList before the search header is built; the paging callbacks and search all
     * go through this reference.
     */
    private CommonListFragment listFragment = null;
    /**
     * Stays null until the first successful load; it then holds the full unfiltered list that
     * search filters, and the same instance is reused on later refreshes.
     */
    private List<AttendClass> attendClasses = null;
    /**
     * -1 when the extra is missing, sent unchanged both to the request and to the next screen.
     */
    private int courseId = -1, teacherId=-1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_historical_teach_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("params_title")))
            titleView.setTitle(getIntent().getStringExtra("params_title"));
        courseId = getIntent().getIntExtra("params_course_id", -1);
        teacherId = getIntent().getIntExtra("params_teacher_id", -1);
        initList();
    }

    @Override
    public void initListener() {

    }

    private void initList() {
        listFragment = CommonListFragment.newInstance(TeachDetailAdapter.class,
                new LinearLayoutManager(this), (adapter, view, position) -> {
                    Bundle bundle = new Bundle();
                    // Rows are cast to AttendClass because the adapter only ever receives
                    // AttendClass items from loadClasses or search.
                    bundle.putString("params_title", ((AttendClass)adapter.getData().get(position)).getName());
                    bundle.putInt("params_course_id", courseId);
                    bundle.putInt("params_class_id", ((AttendClass)adapter.getData().get(position)).getId());
                    bundle.putInt("params_teacher_id", teacherId);
                    // The row's class id and name are added to the course and teacher ids; no
                    // total flag is put, so the detail screen reads false.
                    launchActivity(HistoricalCoursesDetailActivity .class, bundle);
                },
                new CommonListFragment.PagingListener() {
                    @Override
                    public void onPageRefresh(int page, int pagesize) {
                        // Refresh ignores paging and reloads every class.
                        loadClasses();
                    }

                    @Override
                    public void onPageLoadMore(int page, int pagesize) {
                        // Load-more has nothing more to fetch, so it only ends the loading state.
                        listFragment.completeRefresh();
                    }
                });
        listFragment.disableLoadMore();
        replaceFragment(R.id.fl_layout, listFragment);
        // Must follow the listFragment assignment, since initSearch adds its header to that
        // fragment.
        initSearch();
    }

    private void initSearch() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_header_search, null);
        EditText et_search = view.findViewById(R.id.et_search);
        et_search.setHint(R.string.my_teach_search_class_tip);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The list is filtered on every edit, so the tv_search tap just reruns the same
                // filter on the current text.
                search(et_search);
            }
        });
        view.findViewById(R.id.tv_search).setOnClickListener(v -> search(et_search));
        listFragment.addHeaderView(view);
    }

    private void search (EditText et_search) {
        String key = ViewUtils.getText(et_search);
        // Only the displayed data is replaced; attendClasses keeps the full list, so each new key
        // filters the complete set again, not the previous result.
        listFragment.clearData();
        listFragment.addData(ListUtils.filterByKey(key, attendClasses));

        // Ends any refresh indicator still running when the filter is applied.
        listFragment.completeRefresh();
    }

    private void loadClasses() {
        ServiceRegistry.getInstance().getRecords().getTeachClasses(courseId, teacherId,
                new BaseObserver<BaseBean<AttendClassBean>>(this) {
                    @Override
                    protected void handleSuccess(BaseBean<AttendClassBean> baseBean) {
                        // Clearing the existing list on later refreshes keeps rows from being
                        // appended twice.
                        if (attendClasses == null)
                            attendClasses = new ArrayList<>();
                        else attendClasses.clear();
                        attendClasses.addAll(baseBean.getData().getList());
                        listFragment.clearData();
                        // The whole cache is shown, so any filter text still in the search box is
                        // not applied to freshly loaded data.
                        listFragment.addData(attendClasses);
                        listFragment.completeRefresh();
                    }

                    @Override
                    protected void handleBusinessError(BaseBean<AttendClassBean> baseBean) {
                        // The server's message is shown as a toast, and the list keeps whatever it
                        // showed before.
                        ToastUtils.showShortToast(baseBean.getD());
                        // Called on both paths so the pull-to-refresh spinner always stops.
                        listFragment.completeRefresh();
                    }
                });
    }
}
