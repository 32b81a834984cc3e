/*
 * Shows a realtime check-in list inside fl_layout by embedding a CommonListFragment that uses
 * CheckinRealtimeAdapter and a vertical LinearLayoutManager. initView reads the role from the
 * arguments, picks the first column label from it, and then creates the child list. Refresh
 * callbacks from the child go to requestData, which replaces the list contents with five new
 * CheckinWarning objects and ends the refresh.
 */
package com.veltetix.biqin.ui.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.CheckinWarning;
import com.veltetix.biqin.ui.adapter.CheckinRealtimeAdapter;
import com.veltetix.biqin.ui.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CheckinRealtimeFragment extends BaseFragment {
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_student)
    TextView tvStudent;
    @BindView(R.id.tv_section)
    TextView tvSection;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.fl_layout)
    FrameLayout flLayout;

    /**
     * Stays null until initView runs setupListFragment; the paging callbacks dereference it, so
     * they must not fire before then.
     */
    private CommonListFragment listFragment = null;
    /**
     * Defaults to 0 when no arguments are present, which selects the student-number label.
     */
    private int role = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_checkin_realtime;
    }

    @Override
    protected void initView() {
        readArguments(getArguments());
        // A role of 0 labels the column with student_number; any other value, e.g. 1, uses grade.
        tvType.setText(role == 0 ? R.string.student_number : R.string.grade);

        setupListFragment();
    }

    @Override
    protected void initData() {

    }

    /**
     * The keys written here must match the ones readArguments reads, or role silently falls back
     * to 0.
     */
    public static CheckinRealtimeFragment newInstance(int type, int role) {
        CheckinRealtimeFragment fragment = new CheckinRealtimeFragment();
        Bundle args = new Bundle();
        args.putInt("params_type", type);
        args.putInt("params_role", role);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null bundle leaves role unchanged; a bundle without params_role yields 0 from getInt.
     */
    public void readArguments(Bundle bundle) {
        if (bundle != null) {
            bundle.getInt("params_type");
            role = bundle.getInt("params_role");
        }
    }

    private void setupListFragment() {
        listFragment = CommonListFragment.newInstance(
                CheckinRealtimeAdapter.class,
                new LinearLayoutManager(getContext()),
                (adapter, view, position) -> {

                }, new CommonListFragment.PagingListener() {
                    @Override
                    public void onPageRefresh(int pageindex, int pagesize) {
                        // Every refresh passes isClean as true together with the page position the
                        // child reports.
                        requestData(true, pageindex, pagesize);
                    }

                    @Override
                    public void onPageLoadMore(int pageindex, int pagesize) {
                        // Load-more requests only end the child's loading state and fetch nothing.
                        listFragment.completeRefresh();
                    }
                }
        );
        listFragment.disableLoadMore();
        // The child fragment is placed into the fl_layout container bound above, replacing
        // anything already there.
        replaceChildFragment(R.id.fl_layout, listFragment);
    }

    private void requestData(boolean isClean, int pageindex, int pagesize) {
        // The list is cleared before new items are added, so repeated refreshes leave five rows
        // rather than five more per refresh.
        listFragment.clearData();
        // 占位数据
        List<CheckinWarning> tempdata = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            tempdata.add(new CheckinWarning());
        }
        listFragment.addData(tempdata);
        // Called last, after the data is in place, so the refresh indicator stops only once the
        // new rows have been added.
        listFragment.completeRefresh();
    }
}
