/*
 * Shows the course list for an id passed in the intent and opens a detail screen for the tapped
 * course. initData reads the intent extras and installs a CommonListFragment. The fragment's
 * refresh callback calls loadCourses, and the server reply replaces the list. Paging is switched
 * off, so each refresh fetches the whole list and ignores page and pagesize. paramsId is set
 * before the fragment is installed because every refresh reads it.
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
import com.veltetix.biqin.ui.adapter.MyTeachAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.widget.TitleView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MyTeachActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView titleView;
    /**
     * Created in initListFragment; the item-click and network callbacks use it without a null
     * check, so they rely on it existing by then.
     */
    private CommonListFragment listFragment = null;
    //记录id传参
    private int paramsId = -1;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_teach;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
        initTitle(titleView);
        String title = getIntent().getStringExtra("params_title");
        // The rule shortcut appears only when the caller passed no title (null or empty); with a
        // title, the title bar gets no right-side action.
        if (StringUtils.isEmpty(title)) {
            titleView.setRightTextClick(R.string.my_teach_rule, v -> launchActivity(MyTeachRuleActivity.class));
        }
        // Defaults to -1 when the extra is absent, and that value is sent to getTeachCourses
        // unchanged.
        paramsId = getIntent().getIntExtra("params_id", -1);
        initListFragment();
    }

    @Override
    public void initListener() {

    }

    private void initListFragment() {
        listFragment = CommonListFragment.newInstance(MyTeachAdapter.class, new LinearLayoutManager(this), (adapter, view, position) -> {
            // The tapped row is read from the fragment's current data, so position indexes into
            // the list from the last refresh.
            AttendCourse attendCourse = (AttendCourse)listFragment.getItem(position);
            int type = attendCourse.getType();
            // Type 1 opens TeachDetailActivity; any other type opens TeachClassDetailActivity with
            // params_action set to 2. Both receive the course name, id and teacher id, and forward
            // the caller's params_click_flag (-1 when absent).
            if (type == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("params_title", attendCourse.getName());
                bundle.putInt("params_course_id", attendCourse.getId());
                bundle.putInt("params_teacher_id", attendCourse.getTeacherId());
                //记录点击的是哪一个
                bundle.putInt("params_click_flag", getIntent().getIntExtra("params_click_flag", -1));
                launchActivity(TeachDetailActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("params_title", attendCourse.getName());
                bundle.putInt("params_course_id", attendCourse.getId());
                bundle.putInt("params_action", 2);
                bundle.putInt("params_teacher_id", attendCourse.getTeacherId());
                //记录点击的是哪一个
                bundle.putInt("params_click_flag", getIntent().getIntExtra("params_click_flag", -1));
                launchActivity(TeachClassDetailActivity.class, bundle);
            }
        }, new CommonListFragment.PagingListener() {
            @Override
            public void onPageRefresh(int page, int pagesize) {
                loadCourses();
            }

            @Override
            public void onPageLoadMore(int page, int pagesize) {
                // Load-more is disabled below, so this only stops the refresh indicator if it is
                // ever called.
                listFragment.completeRefresh();
            }
        });
        listFragment.disableLoadMore();
        replaceFragment(R.id.fl_layout, listFragment);
    }

    private void loadCourses() {
        ServiceRegistry.getInstance().getRecords().getTeachCourses(paramsId, new BaseObserver<BaseBean<List<AttendCourse>>>(this) {
            @Override
            protected void handleSuccess(BaseBean<List<AttendCourse>> bean) {
                // Clearing before adding makes each reply replace the rows rather than append to
                // them; completeRefresh then stops the indicator.
                listFragment.clearData();
                listFragment.addData(bean.getData());
                listFragment.completeRefresh();
            }

            @Override
            protected void handleBusinessError(BaseBean<List<AttendCourse>> bean) {
                // On a business error the old rows stay and the message from getD is shown, and
                // the refresh indicator is still stopped.
                ToastUtils.showShortToast(bean.getD());
                listFragment.completeRefresh();
            }
        });
    }
}
