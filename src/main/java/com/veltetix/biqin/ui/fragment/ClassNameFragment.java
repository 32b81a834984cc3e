/*
 * Lists per-class attendance data for one type and section as a single unpaged list, using a child
 * CommonListFragment with load-more turned off. Every refresh fetches the whole list from the data
 * service, stamps each item's status with type, and replaces the rows. Tapping a row opens
 * ClassNameDetailActivity with the section, week, week index and title passed in, plus a schedule
 * id taken from the arguments or, when that is not positive, from the tapped item.
 */
package com.veltetix.biqin.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.AttendDataClass;
import com.veltetix.biqin.ui.activity.ClassNameDetailActivity;
import com.veltetix.biqin.ui.adapter.ClassNameAdapter;
import com.veltetix.biqin.ui.fragment.base.BaseFragment;

import java.util.List;

public class ClassNameFragment extends BaseFragment {

    private CommonListFragment listFragment = null;

    private int type = 0;
    private int section = 0;
    private int week = 0;
    private int weekIndex = 0;
    private String title = "";
    private int scheduleId = 0;

    @Override
    protected int getLayoutId() {
        // Uses the check-in warning layout, which has to provide the fl_layout container that
        // initList fills.
        return R.layout.fragment_checkin_warning;
    }

    @Override
    protected void initView() {
        loadArguments(getArguments());
        initList();
    }

    @Override
    protected void initData() {

    }

    public static ClassNameFragment newInstance(int type, int section, int week, int weekIndex,String title,int scheduleId)
    {
        ClassNameFragment fragment = new ClassNameFragment();
        Bundle args = new Bundle();
        args.putInt("params_type",type);
        args.putInt("params_section", section);
        args.putInt("params_week", week);
        args.putInt("params_week_index", weekIndex);
        args.putString("params_title",title);
        args.putInt("params_schedule_id",scheduleId);
        fragment.setArguments(args);

        return fragment;
    }

    public void loadArguments(Bundle bundle)
    {
        if (bundle!=null)
        {
            // Keys missing from a present bundle give 0 for the ints and null for title, replacing
            // the field defaults.
            this.type = bundle.getInt("params_type");
            this.section = bundle.getInt("params_section");
            this.week = bundle.getInt("params_week");
            this.weekIndex = bundle.getInt("params_week_index");
            this.title=bundle.getString("params_title");
            this.scheduleId=bundle.getInt("params_schedule_id");
        }
    }

    private void initList()
    {
        listFragment = CommonListFragment.newInstance(ClassNameAdapter.class, new LinearLayoutManager(this.getContext()), (adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("params_section",section);
            bundle.putInt("params_week",week);
            bundle.putInt("params_week_index",weekIndex);
            bundle.putString("params_title",title);
            // A positive scheduleId from the arguments is used for every row; only 0 or a negative
            // value makes each tap use the row's own schedule id.
            int id = scheduleId;
            if(id<=0)
            {
                AttendDataClass attendDataClass =((AttendDataClass)listFragment.getItem(position));
                id = attendDataClass.getScheduleId();
            }
            bundle.putInt("params_schedule_id",id);
            bundle.putBoolean("signin_flag_hide",true);
            openActivity(ClassNameDetailActivity.class,bundle);
        }, new CommonListFragment.PagingListener() {
            @Override
            public void onPageRefresh(int page, int pagesize) {
                loadData(true,page,pagesize);
            }

            @Override
            public void onPageLoadMore(int page, int pagesize) {
                // Load-more is disabled below, so this only closes an indicator if one is showing.
                listFragment.completeRefresh();
            }
        });
        // Called before the child fragment has views; CommonListFragment stores the flag and
        // applies it when it sets up its refresh layout.
        listFragment.disableLoadMore();
        replaceChildFragment(R.id.fl_layout,listFragment);
    }

    private void loadData(boolean isClean,int page,int pagesize)
    {
        // page and pagesize are not sent; the request passes type, 0 and section, and the response
        // is the full list.
        ServiceRegistry.getInstance().getDataService().getClassAttendData(type,0,section, new BaseObserver<BaseBean<List<AttendDataClass>>>(getContext()) {
            @Override
            protected void handleSuccess(BaseBean<List<AttendDataClass>> baseBean) {

                for (AttendDataClass attendDataClass : baseBean.getData()) {
                    // Each item's status is overwritten with this fragment's type before display,
                    // so the adapter sees the type the list was opened with.
                    attendDataClass.setStatus(type);
                }
                // Clearing right before adding makes every successful response a full replacement,
                // whatever isClean says.
                listFragment.clearData();
                listFragment.addData(baseBean.getData());
                listFragment.completeRefresh();
            }

            @Override
            protected void handleBusinessError(BaseBean<List<AttendDataClass>> baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
                listFragment.completeRefresh();
            }
        });
    }
}
