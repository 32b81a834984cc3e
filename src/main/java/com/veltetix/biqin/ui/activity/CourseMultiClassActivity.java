/*
 * Lists the classes returned for one course and section, both read from the intent along with an
 * optional title. initData builds a CommonListFragment whose refresh fetches the whole list in a
 * single request, with load-more turned off. Tapping a row opens ClassNameDetailActivity with this
 * screen's extras plus that row's schedule id. A button on the right of the title bar flips an
 * expanded flag and swaps its arrow icon to match.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.AttendCourseClass;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.CheckinCourseMultiAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.widget.TitleView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CourseMultiClassActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tv_class_status)
    TextView tvClassStatus;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.v_bg)
    View vBg;

    private CommonListFragment listFragment = null;
    /**
     * Drives the arrow direction on the title button: true shows the up arrow and false the down
     * arrow.
     */
    private boolean isExpanded = false;
    private int section = 0;
    private int courseId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_with_the_class;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("params_title"))) {
            titleView.setTitle(getIntent().getStringExtra("params_title"));
        }

        TextView tvRight = titleView.getTxRight();
        // Starts with the down arrow, matching isExpanded's initial false.
        tvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_menu_arrow_down), null);
        tvRight.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.dimen_4dp));
        tvRight.setOnClickListener(v -> {
            isExpanded = !isExpanded;
            tvRight.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(isExpanded ? R.drawable.icon_menu_arrow_up : R.drawable.icon_menu_arrow_down), null);
        });

        // Both default to 0 when the extras are absent.
        section = getIntent().getIntExtra("params_section", 0);
        courseId = getIntent().getIntExtra("params_course_id", 0);

        initList();
    }


    /**
     * 初始化列表页
     */
    private void initList() {
        listFragment = CommonListFragment.newInstance(CheckinCourseMultiAdapter.class,
                new LinearLayoutManager(this), (adapter, view, position) -> {
                    // Reuses this screen's intent extras so the detail screen receives them
                    // unchanged, with the tapped row's schedule id added.
                    Bundle bundle = getIntent().getExtras();
                    bundle.putInt("params_schedule_id", ((AttendCourseClass) listFragment.getItem(position)).getScheduleId());
                    launchActivity(ClassNameDetailActivity.class, bundle);
                }, new CommonListFragment.PagingListener() {
                    @Override
                    public void onPageRefresh(int page, int pagesize) {
                        loadClasses(true, page, pagesize);
                    }

                    @Override
                    public void onPageLoadMore(int page, int pagesize) {
                        listFragment.completeRefresh();
                    }
                });
        // Paging stays off because loadClasses returns the full list in one call.
        listFragment.disableLoadMore();
        replaceFragment(R.id.fl_layout, listFragment);
    }

    private void loadClasses(boolean isClean, int page, int pagesize) {
        ServiceRegistry.getInstance().getDataService()
                .getCourseClasses(1, section, courseId, new BaseObserver<BaseBean<List<AttendCourseClass>>>(this) {
                    @Override
                    protected void handleSuccess(BaseBean<List<AttendCourseClass>> baseBean) {
                        // Clearing before adding makes each refresh replace the list rather than
                        // append a second copy of it.
                        listFragment.clearData();
                        listFragment.addData(baseBean.getData());
                        listFragment.completeRefresh();
                    }

                    @Override
                    protected void handleBusinessError(BaseBean<List<AttendCourseClass>> baseBean) {
                        ToastUtils.showShortToast(baseBean.getD());
                        // completeRefresh runs on both success and business error, so the refresh
                        // indicator stops on either outcome.
                        listFragment.completeRefresh();
                    }
                });
    }


    @Override
    public void initListener() {

    }
}
