/*
 * Lists today's attendance for the classes of one course under one teacher, and a row tap opens
 * TodayCheckinDetailActivity for that course and teacher. initData reads the teacher and course
 * ids from the intent. A refresh of the CommonListFragment calls loadCourseClasses, which replaces
 * the shown rows with the server's list. The title bar's right icon only reverses the shown order
 * and does not fetch again.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.AttendCourseClass;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.TodayCheckinCourseClassAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.widget.TitleView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TodayCheckinCourseClassActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_class_status)
    TextView tvClassStatus;

    private CommonListFragment listFragment = null;

    /**
     * Flipped on each tap of the right icon; it only picks the icon, and the rows are reversed
     * rather than sorted.
     */
    private boolean sortDescending = false;
    /**
     * Reused for each launch and cleared before being filled, so nothing from an earlier tap
     * remains.
     */
    private Bundle bundle = null;

    private int teacherId = -1;
    private int courseId = -1;

    @Override
    protected int getLayoutId() {
        // Shares its layout with TodayCheckinActivity, so the same four views must bind here.
        return R.layout.activity_today_checkin;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("params_title"))) {
            // The title extra fills the date text and is passed on to the detail screen as its
            // title.
            ViewUtils.setText(tvDate, getIntent().getStringExtra("params_title"));
        }
        titleView.setRightIcon(R.drawable.icon_class_sort_up);
        titleView.setRightViewClick(v -> {
            sortDescending = !sortDescending;
            titleView.setRightIcon(sortDescending ? R.drawable.icon_class_sort_up : R.drawable.icon_class_sort_down);
            listFragment.reverseData();
        });
        bundle = new Bundle();
        setupList();
        getIntent().getIntExtra("params_history_type", 1);
        // The click handler and the loader read teacherId and courseId when they run, so they get
        // the values set here.
        teacherId = getIntent().getIntExtra("params_teacher_id", -1);
        courseId = getIntent().getIntExtra("params_course_id", -1);
        getIntent().getIntExtra("params_class_id", -1);
    }

    @Override
    public void initListener() {

    }

    private void setupList() {
        listFragment = CommonListFragment.newInstance(TodayCheckinCourseClassAdapter.class, new LinearLayoutManager(this), (adapter, view, position) -> {
            bundle.clear();
            bundle.putString("params_title", getIntent().getStringExtra("params_title"));
            // The detail request uses time type 7 with no id of its own, and the teacher and
            // course from this screen select the data.
            bundle.putInt("params_time_type", 7);
            bundle.putInt("params_id", -1);
            bundle.putInt("params_teacher_id", teacherId);
            bundle.putInt("params_course_id", courseId);
            // The rows carry no class id, so no class filter is sent. The tapped row's position is
            // not used.
            bundle.putInt("params_class_id", -1);
            launchActivity(TodayCheckinDetailActivity.class, bundle);
        }, new CommonListFragment.PagingListener() {
            @Override
            public void onPageRefresh(int page, int pagesize) {
                // Reloads the whole list on every refresh; loadCourseClasses does not use the page
                // values.
                loadCourseClasses(true, page, pagesize);
            }

            @Override
            public void onPageLoadMore(int page, int pagesize) {
                listFragment.completeRefresh();
            }
        });
        listFragment.disableLoadMore();
        replaceFragment(R.id.fl_layout, listFragment);
    }

    private void loadCourseClasses(boolean isClean, int page, int pagesize) {
        // Queries by courseId and teacherId only, and both are -1 when the intent lacks them.
        ServiceRegistry.getInstance().getDataService().getTodayCourseClasses(courseId, teacherId, new BaseObserver<BaseBean<List<AttendCourseClass>>>(this) {

            @Override
            protected void handleSuccess(BaseBean<List<AttendCourseClass>> baseBean) {
                // Rows are replaced, not appended, so repeated refreshes do not duplicate them;
                // unlike TodayCheckinActivity, the server order is kept.
                listFragment.clearData();
                listFragment.addData(baseBean.getData());
                listFragment.completeRefresh();
            }

            @Override
            protected void handleBusinessError(BaseBean<List<AttendCourseClass>> baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
                // Ends the refresh state on an error too, while the previous rows stay visible.
                listFragment.completeRefresh();
            }
        });
    }
}
