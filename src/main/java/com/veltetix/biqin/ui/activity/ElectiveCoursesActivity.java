/*
 * Lists elective courses and sends the user on from them. Each refresh fetches the whole list and
 * replaces the shown rows; load-more is disabled. A row tap opens the course detail with its name
 * and id. A tap on a row's tv_status child opens the roll-call student chooser with the course id
 * and name. The title's right text opens ClassScheduleActivity with params_is_required set to
 * false.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.AttendCourse;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.ElectiveCoursesAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.widget.TitleView;

import java.util.List;

/**
 * desc   : 选修课列表
 */
public class ElectiveCoursesActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView titleView;
    private CommonListFragment listFragment = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_elective_courses;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(view -> finish());
        titleView.setRightTextClick(R.string.enter_elective_courses, view -> {
            Bundle bundle = new Bundle();
            // The false flag is passed under the "params_is_required" key.
            bundle.putBoolean("params_is_required", false);
            launchActivity(ClassScheduleActivity.class,bundle);
        });
        initListView();
    }

    private void initListView() {
        listFragment = CommonListFragment.newInstance(ElectiveCoursesAdapter.class,
                new LinearLayoutManager(this),
                (adapter, view, position) -> {
                    // The course name becomes the detail screen's title, and its id goes under
                    // "params_course_id".
                    Bundle bundle = new Bundle();
                    bundle.putString("params_title",
                            ((AttendCourse) adapter.getData().get(position)).getName());
                    bundle.putInt("params_course_id", ((AttendCourse) adapter.getData().get(position)).getId());
                    launchActivity(ElectiveCoursesDetailActivity.class, bundle);
                },
                new CommonListFragment.PagingListener() {
                    @Override
                    public void onPageRefresh(int page, int pagesize) {
                        loadCourses(true, page, pagesize);
                    }

                    @Override
                    public void onPageLoadMore(int page, int pagesize) {
                        listFragment.completeRefresh();
                    }
                });
        listFragment.disableLoadMore();
        replaceFragment(R.id.fl_layout, listFragment);
        // Only taps on tv_status react; other child views of the row are ignored here.
        listFragment.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_status) {       // 发起点名
                Bundle bundle = new Bundle();
                // These keys match the "params_course_id" and "params_course_name" extras that
                // ElectiveCourseAppointChooseActivity reads in initData.
                bundle.putInt("params_course_id", ((AttendCourse) listFragment.getItem(position)).getId());
                bundle.putString("params_course_name", ((AttendCourse) listFragment.getItem(position)).getName());
                launchActivity(ElectiveCourseAppointChooseActivity.class, bundle);
            }
        });
    }

    @Override
    public void initListener() {
    }

    /**
     * isClean, page and pagesize are not used; every call fetches all courses.
     */
    private void loadCourses(boolean isClean, int page, int pagesize) {
        ServiceRegistry.getInstance().getRecords().getElectiveCourses(
                new BaseObserver<BaseBean<List<AttendCourse>>>(this) {
                    @Override
                    protected void handleSuccess(BaseBean<List<AttendCourse>> baseBean) {
                        // Clearing before adding means each refresh shows exactly the latest
                        // response, with no duplicated rows.
                        listFragment.clearData();
                        listFragment.addData(baseBean.getData());
                        listFragment.completeRefresh();
                    }

                    @Override
                    protected void handleBusinessError(BaseBean<List<AttendCourse>> baseBean) {
                        // On a business error the server message is shown, the refresh ends and
                        // the earlier rows stay.
                        ToastUtils.showShortToast(baseBean.getD());
                        listFragment.completeRefresh();
                    }
                });
    }
}
