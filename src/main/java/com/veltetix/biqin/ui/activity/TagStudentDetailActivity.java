/*
 * Shows the saved tags and remark for the id passed in the params_id extra, using a
 * CommonListFragment placed in fl_layout. initData reads the id and builds the list. onResume and
 * pull-to-refresh both call loadData, which fetches the user markers and passes them to showData
 * to rebuild the rows. The title's edit action forwards the same extras to
 * TagStudentDetailEditActivity, and because loading runs in onResume, the list is fetched again
 * when the user returns from that screen.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.UserMarkerBean;
import com.veltetix.biqin.bean.entity.UploadFile;
import com.veltetix.biqin.bean.entity.UserMarker;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.TagStudentDetailAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标注详情
 */
public class TagStudentDetailActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.fl_layout)
    FrameLayout flLayout;
    private CommonListFragment commonListFragment = null;
    /**
     * Holds -1 when the extra is missing; passed unchanged to getUserMarkers.
     */
    private int paramsId = -1;
    /**
     * Reused between loads: showData clears and refills it rather than allocating a new list.
     */
    private List<UserMarker> userMarkers = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tag_student_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
        initTitle(titleView);
        // Passes the whole extras bundle on, so the edit screen reads the same params_id.
        titleView.setRightTextClick(R.string.common_edit, v -> {
            launchActivity(TagStudentDetailEditActivity.class, getIntent().getExtras());
        });
        paramsId = getIntent().getIntExtra("params_id", -1);
        initList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void initListener() {

    }

    private void initList() {
        commonListFragment = CommonListFragment.newInstance(TagStudentDetailAdapter.class, new LinearLayoutManager(this),
                (adapter, view, position) -> {
                }, new CommonListFragment.PagingListener() {
                    @Override
                    public void onPageRefresh(int page, int pagesize) {
                        loadData();
                    }

                    // Load more is disabled below and each fetch returns the full list, so this
                    // only ends the loading state.
                    @Override
                    public void onPageLoadMore(int page, int pagesize) {
                        commonListFragment.completeRefresh();
                    }
                });
        commonListFragment.disableLoadMore();
        // Tapping iv_pic opens PhotoViewActivity on a one-entry list holding that row's marker
        // image, starting at index 0.
        commonListFragment.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_pic:
                    UserMarker userMarker = (UserMarker) adapter.getData().get(position);
                    Bundle bundlePhoto = new Bundle();
                    ArrayList<UploadFile> photoList = new ArrayList<>();
                    photoList.add(new UploadFile(userMarker.getMarker().getImagePath()));
                    bundlePhoto.putParcelableArrayList("COMMON_PICTURE_LIST", photoList);
                    bundlePhoto.putInt("COMMON_PICTURE_POSITION", 0);
                    launchActivity(PhotoViewActivity.class, bundlePhoto);
                    break;
            }
        });
        replaceFragment(R.id.fl_layout, commonListFragment);
    }

    private void loadData() {
        ServiceRegistry.getInstance().getStatistics().getUserMarkers(paramsId, new BaseObserver<UserMarkerBean>(this) {
            @Override
            protected void handleSuccess(UserMarkerBean baseBean) {
                showData(baseBean);
            }

            @Override
            protected void handleBusinessError(UserMarkerBean baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
                commonListFragment.completeRefresh();
            }
        });
    }

    /**
     * Builds rows in a fixed order: one type 1 row, then each returned marker retyped to 2, then
     * one type 3 row carrying data.getMarker(). For example, two returned markers give four rows
     * typed 1, 2, 2, 3.
     */
    private void showData(UserMarkerBean data) {
        // Cleared first so a refresh replaces the rows instead of appending to them.
        commonListFragment.clearData();
        if (userMarkers == null) {
            userMarkers = new ArrayList<>();
        } else {
            userMarkers.clear();
        }
        userMarkers.add(new UserMarker(1));
        for (UserMarker userMarker : data.getData()) {
            userMarker.setType(2);
            userMarkers.add(userMarker);
        }
        UserMarker userMarker = new UserMarker(3);
        userMarker.setMarker(data.getMarker());
        userMarkers.add(userMarker);
        commonListFragment.addData(userMarkers);
        commonListFragment.completeRefresh();
    }
}
