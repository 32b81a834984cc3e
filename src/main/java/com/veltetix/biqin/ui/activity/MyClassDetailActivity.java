/*
 * Lists the students of one class, sorted by attendance with missing values last, and opens
 * MyCoursesActivity for a tapped student. Intent extras choose the title-bar action. With
 * params_sort_flag the right icon reverses the shown list; otherwise a text button opens
 * ClassScheduleActivity. The CommonListFragment refresh callback calls loadStudents, which sorts
 * and shows the server list; load-more is disabled.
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
import com.veltetix.biqin.bean.entity.AttendStudent;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.MyClassDetailAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.widget.TitleView;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MyClassDetailActivity extends BaseActivity
{
    @BindView(R.id.titleView)
    TitleView titleView;

    private CommonListFragment listFragment = null;
    private int classId = 0;
    /**
     * Defaults to true when the extra is absent; while true, the schedule button passes classId
     * on.
     */
    private boolean openScheduleWithoutClassId = true;
    private boolean sortFlag = false;
    /**
     * Starts true while the first icon is sort-up, and each tap swaps the icon and the flag. For
     * example, the first tap shows sort-down and sets false; the second shows sort-up and sets
     * true.
     */
    private boolean sortDescending = true;
    private boolean isMyClass = false;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_my_class_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        titleView.setLeftClick(v -> {finish();});

        if (StringUtils.isNotEmpty(getIntent().getStringExtra("params_title")))
        {
            titleView.setTitle(getIntent().getStringExtra("params_title"));
        }
        openScheduleWithoutClassId = getIntent().getBooleanExtra("params_open_schedule_without_classid", true);
        sortFlag = getIntent().getBooleanExtra("params_sort_flag", false);
        if(sortFlag)
        {
            titleView.setRightIcon(R.drawable.icon_class_sort_up);
            titleView.setRightViewClick(v ->
            {
                if(sortDescending)
                {
                    titleView.setRightIcon(R.drawable.icon_class_sort_down);
                }
                else
                {
                    titleView.setRightIcon(R.drawable.icon_class_sort_up);
                }
                sortDescending = !sortDescending;

                // The fragment reverses the rows it holds; a later refresh lists them in
                // attendance order again.
                listFragment.reverseData();
            });
        }
        else
        {
            titleView.setRightTextClick(R.string.my_class_check_courses, v ->
            {
                Bundle bundle = new Bundle();
                if(openScheduleWithoutClassId)
                {
                    // classId is read when the button is tapped, after initData has set it from
                    // the intent below, so the intent's class id is what gets passed.
                    bundle.putInt("params_class_id",classId);
                }
                bundle.putBoolean("params_is_required", true);
                launchActivity(ClassScheduleActivity.class, bundle);
            });
        }

        // Defaults to 0 when the extra is absent; it is the id sent to getClassStudents.
        classId = getIntent().getIntExtra("params_class_id", 0);
        isMyClass = getIntent().getBooleanExtra("params_is_my_class", false);

        initList();
    }

    @Override
    public void initListener()
    {

    }

    private void initList()
    {
        listFragment = CommonListFragment.newInstance(MyClassDetailAdapter.class, new LinearLayoutManager(this),  (adapter, view, position) ->
                {
                    Bundle bundle = new Bundle();
                    bundle.putInt("params_student_id", ((AttendStudent)listFragment.getItem(position)).getId());
                    bundle.putString("params_student_name", ((AttendStudent)listFragment.getItem(position)).getName());
                    // The flag received from the caller is passed on unchanged.
                    bundle.putBoolean("params_is_my_class", isMyClass);
                    launchActivity(MyCoursesActivity.class, bundle);
                }
                ,
                new CommonListFragment.PagingListener()
                {
                    @Override
                    public void onPageRefresh(int pageIndex, int pageSize)
                    {
                        loadStudents();
                    }

                    @Override
                    public void onPageLoadMore(int pageIndex, int pageSize)
                    {
                        listFragment.completeRefresh();
                    }
                });
        listFragment.disableLoadMore();
        replaceFragment(R.id.fl_layout, listFragment);
    }

    private void loadStudents()
    {
        ServiceRegistry.getInstance().getRecords().getClassStudents(classId, new BaseObserver<BaseBean<List<AttendStudent>>>(this)
        {
            @Override
            protected void handleSuccess(BaseBean<List<AttendStudent>> baseBean)
            {
                // Sorts the response list in place: non-null attendance in descending order, nulls
                // at the end, two nulls equal. For example, 0.5, null, 0.9 becomes 0.9, 0.5, null.
                // Collections.sort is stable, so students with equal attendance keep the server
                // order.
                Collections.sort(baseBean.getData(), (o1, o2) -> {
                    Float v1 = o1.getAttendance();
                    Float v2 = o2.getAttendance();
                    // 如果v1和v2都是null，则它们相等
                    if (v1 == null && v2 == null) {
                        return 0;
                    }
                    // 如果v1是null，而v2不是null，则v1较小
                    if (v1 == null) {
                        return 1;
                    }
                    // 如果v2是null，而v1不是null，则v2较小
                    if (v2 == null) {
                        return -1;
                    }
                    // 否则，根据值进行比较
                    return v1.equals(v2) ? 0 : v2.compareTo(v1);
                });
                listFragment.clearData();
                listFragment.addData(baseBean.getData());
                listFragment.completeRefresh();
            }

            @Override
            protected void handleBusinessError(BaseBean<List<AttendStudent>> baseBean)
            {
                ToastUtils.showShortToast(baseBean.getD());
                // Ends the refresh state on error too, so the list leaves its loading state.
                listFragment.completeRefresh();
            }
        });
    }
}
