/*
 * Lists the classes returned for one class id, and shows the signed-in user's name and the class
 * attendance above the list. Tapping a class opens MyClassDetailActivity. initList registers a
 * CommonListFragment whose refresh callback calls loadClassInfo, which fills both the header text
 * and the cached classes list. The title-bar sort button reverses that cache and reloads the
 * fragment from it, so it has an effect only after a load has succeeded.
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
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.bean.AttendClassBean;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.AttendClass;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.MyClassAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.widget.TitleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MyClassActivity extends BaseActivity
{
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_attendance)
    TextView tvAttendance;

    private CommonListFragment listFragment = null;

    private List<AttendClass> classes = null;
    /**
     * Tracks only which sort icon is shown; it starts false to match the sort-up icon set in
     * initData.
     */
    private boolean sortDescending = false;
    /**
     * Read from the "params_id" extra; it stays -1 when the extra is absent and is passed to
     * getClassAttendance unchanged.
     */
    private int classId = -1;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_my_class;
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        titleView.setLeftClick(v ->
        {
            finish();
        });
        initTitle(titleView);

        titleView.setRightIcon(R.drawable.icon_class_sort_up);
        titleView.setRightViewClick(v ->
        {
            if (classes == null)
            {
                return;
            }
            sortDescending = !sortDescending;
            titleView.setRightIcon(sortDescending ? R.drawable.icon_class_sort_down : R.drawable.icon_class_sort_up);

            listFragment.clearData();
            // Reverses the cached list in place, then reloads the fragment from it. The list keeps
            // server order until the first tap, so each tap flips the order. Taps before the
            // first load are ignored, since classes is still null.
            Collections.reverse(classes);
            listFragment.addData(classes);
            listFragment.completeRefresh();
        });

        if (StringUtils.isNotEmpty(getIntent().getStringExtra("params_title")))
        {
            titleView.setTitle(getIntent().getStringExtra("params_title"));
        }

        // Read before initList, which starts the fragment whose refresh callback sends this id.
        classId = getIntent().getIntExtra("params_id", -1);

        initList();
    }

    @Override
    public void initListener()
    {

    }

    private void initList()
    {
        listFragment = CommonListFragment.newInstance(MyClassAdapter.class, new LinearLayoutManager(this), (adapter, view, position) ->
                {
                    Bundle bundle = new Bundle();
                    // Passes the tapped class's name as the next title and its id as
                    // params_class_id; params_is_my_class is always true from this screen.
                    bundle.putString("params_title", ((AttendClass)listFragment.getItem(position)).getName());
                    bundle.putInt("params_class_id", ((AttendClass)listFragment.getItem(position)).getId());
                    bundle.putBoolean("params_is_my_class", true);
                    launchActivity(MyClassDetailActivity.class, bundle);
                }
                ,
                new CommonListFragment.PagingListener()
                {
                    @Override
                    public void onPageRefresh(int pageIndex, int pageSize)
                    {
                        loadClassInfo();
                    }

                    @Override
                    public void onPageLoadMore(int pageIndex, int pageSize)
                    {
                        // Load-more is disabled below; if it fires anyway, it only ends the
                        // refresh state without fetching.
                        listFragment.completeRefresh();
                    }
                });
        listFragment.disableLoadMore();
        replaceFragment(R.id.fl_layout, listFragment);
    }

    /**
     * 加载班级信息
     */
    private void loadClassInfo()
    {
        ServiceRegistry.getInstance().getRecords().getClassAttendance(classId,new BaseObserver<BaseBean<AttendClassBean>>(this)
        {
            @Override
            protected void handleSuccess(BaseBean<AttendClassBean> baseBean)
            {
                // The name comes from the signed-in user in AppSession, not from the response,
                // followed by the instructor suffix string.
                ViewUtils.setText(tvName, AppSession.getUserInfo().getName() + getString(R.string.instructor));
                // When the response has no attendance value, the attendance text is left
                // unchanged, so any earlier value stays on screen.
                if(baseBean.getData().getAttendance() != null)
                {
                    ViewUtils.setText(tvAttendance, String.format(getString(R.string.class_atendance), baseBean.getData().getAttendance()));
                }

                // classes is created on the first success and reused afterwards; until then it
                // stays null, which is what the sort button checks.
                if(classes == null)
                {
                    classes = new ArrayList<>();
                }
                else
                {
                    classes.clear();
                }
                listFragment.clearData();
                classes.addAll(baseBean.getData().getList());
                listFragment.addData(classes);
                listFragment.completeRefresh();
            }

            @Override
            protected void handleBusinessError(BaseBean<AttendClassBean> baseBean)
            {
                ToastUtils.showShortToast(baseBean.getD());
                // Ends the refresh on error too, so the list does not stay in its loading state.
                listFragment.completeRefresh();
            }
        });
    }
}
