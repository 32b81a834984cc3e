/*
 * Shows a read-only list of the courses in one timetable cell. initData reads the cell's day,
 * section, class and rule from the launching Intent, then initCourseList places a
 * CommonListFragment into fl_layout. Each pull-to-refresh calls loadCourseRequests, which fetches
 * the cell's schedule and replaces the list contents. Load-more is disabled, and if it is
 * triggered it only ends the refresh indicator, so the whole cell is always one page.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.request.CourseRequest;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.ViewCourseAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.widget.TitleView;

import java.util.List;

/**
 * 查看课程：课程表不可编辑时点击有课的格子打开，只读显示该格子的课程安排
 */
public class ViewCourseActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;

    private CommonListFragment courseListFragment = null;

    /**
     * 星期（1-7），与 EditCourseActivity 的 weekIndex 相同
     */
    private int weekIndex = 0;
    /**
     * Section within the day; stays -1 when the Intent carries no "section" extra.
     */
    private int section = -1;
    /**
     * Class whose timetable is shown, read from the "params_class_id" extra; 0 when the extra is
     * absent.
     */
    private int classId = 0;
    /**
     * 格子中第一节课的排课规则，-1 表示没有
     */
    private int ruleId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_course;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setTitleAndLeftClick("查看课程", v -> finish());
        // Missing extras fall back to these defaults, so the request still goes out, carrying 0 or
        // -1 values.
        weekIndex = getIntent().getIntExtra("weekIndex", 0);
        section = getIntent().getIntExtra("section", -1);
        classId = getIntent().getIntExtra("params_class_id", 0);
        ruleId = getIntent().getIntExtra("ruleId", -1);
        initCourseList();
    }

    @Override
    public void initListener() {

    }

    private void initCourseList() {
        // Row clicks do nothing because the view is read-only. The paging callbacks read the
        // courseListFragment field, which is assigned when newInstance returns, before the
        // fragment is attached and can fire them.
        courseListFragment = CommonListFragment.newInstance(ViewCourseAdapter.class,
                new LinearLayoutManager(this), (adapter, view, position) -> {
                }, new CommonListFragment.PagingListener() {
                    @Override
                    public void onPageRefresh(int page, int pagesize) {
                        loadCourseRequests();
                    }

                    @Override
                    public void onPageLoadMore(int page, int pagesize) {
                        // The whole cell arrives in one response, so a load-more only has to stop
                        // the indicator.
                        courseListFragment.completeRefresh();
                    }
                });
        courseListFragment.disableLoadMore();
        replaceFragment(R.id.fl_layout, courseListFragment);
    }

    /**
     * 加载该格子的课程
     */
    private void loadCourseRequests() {
        // The fourth argument is fixed at -1. Results come back through a BaseObserver that is
        // given this activity.
        ServiceRegistry.getInstance().getRecords().getScheduleByDayWithRule(classId, weekIndex, section, -1, ruleId,
                new BaseObserver<BaseBean<List<CourseRequest>>>(this) {
                    @Override
                    protected void handleSuccess(BaseBean<List<CourseRequest>> response) {
                        // Clearing before adding makes every refresh replace the list instead of
                        // appending a second copy of the same rows.
                        courseListFragment.clearData();
                        courseListFragment.addData(response.getData());
                        courseListFragment.completeRefresh();
                    }

                    @Override
                    protected void handleBusinessError(BaseBean<List<CourseRequest>> response) {
                        // On a business error the list keeps its old rows, and the refresh is
                        // still completed so the pull-to-refresh does not stay in its loading
                        // state.
                        ToastUtils.showShortToast(response.getD());
                        courseListFragment.completeRefresh();
                    }
                });
    }
}
