/*
 * Builds the home screen: a child list of notifications headed by an ad banner and a four-column
 * grid of application shortcuts. initData first creates the list and its header, which set up the
 * banner view, the applications list and its adapter. Only then does it start the banner and
 * application requests whose callbacks fill them. Notifications load on the list's refresh, and
 * HomeEvent posts on RxBus reload either the applications or the notifications. Taps on a
 * notification, a banner page or a grid cell each open a screen chosen from that item's data.
 */
package com.veltetix.biqin.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.AdBean;
import com.veltetix.biqin.bean.ApplicationBean;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.Ad;
import com.veltetix.biqin.bean.entity.Application;
import com.veltetix.biqin.bean.entity.HomeNotify;
import com.veltetix.biqin.bean.entity.Notification;
import com.veltetix.biqin.bean.event.HomeEvent;
import com.veltetix.biqin.b.rx.RxBus;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.ui.activity.CheckNoticeActivity;
import com.veltetix.biqin.ui.activity.CheckinWarningActivity;
import com.veltetix.biqin.ui.activity.CheckinWarningLeaderActivity;
import com.veltetix.biqin.ui.activity.ClassScheduleActivity;
import com.veltetix.biqin.ui.activity.MessageCenterActivity;
import com.veltetix.biqin.ui.activity.WebViewActivity;
import com.veltetix.biqin.ui.activity.WrittenRequestForLeaveDetailActivity;
import com.veltetix.biqin.ui.adapter.HomeAdapter;
import com.veltetix.biqin.ui.adapter.HomeMenuAdapter;
import com.veltetix.biqin.ui.fragment.base.BaseFragment;
import com.veltetix.biqin.util.ActionRouter;
import com.veltetix.biqin.util.ScreenUtils;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.widget.TitleView;
import com.veltetix.biqin.widget.banner.LocalImageHolderView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 首页
 */

public class HomeFragment extends BaseFragment {


    @BindView(R.id.titleView)
    TitleView titleView;

    private CommonListFragment listFragment = null;
    private List<Application> applications = null;
    private HomeMenuAdapter menuAdapter = null;
    private ConvenientBanner<Ad> bannerView;
    private RecyclerView menuRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {

        // Event type 1 reloads the shortcut grid and type 2 reloads the notification list; any
        // other type is ignored.
        addDisposable(RxBus.getInstance().toObservable(HomeEvent.class).subscribe(event -> {

            if (event.getType() == 1) {
                loadApplications();
            } else if (event.getType() == 2)  {
                loadNotifications();
            }
        }));
    }

    @Override
    protected void initData() {

        // This must come first, because addBannerHeader creates bannerView, applications and
        // menuAdapter, which the callbacks of loadBanners and loadApplications write to.
        initListFragment();

        loadBanners();

        loadApplications();
    }

    private void initListFragment() {

        listFragment = CommonListFragment.newInstance(HomeAdapter.class, new LinearLayoutManager(getContext()), (adapter, view, position) -> {

            HomeNotify homeNotify = (HomeNotify)listFragment.getItem(position);
            // Only item type 1 reacts to a tap. If more than one message is unread, the tap opens
            // the message center; otherwise the notification type picks the detail screen, and
            // unknown types do nothing.
            switch (homeNotify.getItemType()) {
                case 1:
                    Notification notification = homeNotify.getNotification();
                    if (notification.getStatUnread() > 1) {
                        openActivity(MessageCenterActivity.class);
                    } else {
                        Bundle bundle = new Bundle();
                        switch (notification.getType()) {
                            case 1:
                                bundle.putInt("params_id", notification.getTargetId());
                                // params_type is 1 when the notification status is 7 and 0 for
                                // every other status.
                                bundle.putInt("params_type", notification.getStatus() == 7 ? 1 : 0);
                                openActivity(WrittenRequestForLeaveDetailActivity.class, bundle);
                                break;
                            case 2:
                                bundle.putInt("params_id", notification.getTargetId());
                                openActivity(CheckNoticeActivity.class, bundle);
                                break;
                            case 3:
                                // There are three outcomes: a teacher who is an attendance manager
                                // gets the leader screen with no bundle, any other teacher gets
                                // action 2, and everyone else gets action 1.
                                if (AppSession.getUserInfo().isTeacher()) {
                                    if (AppSession.getUserInfo().isAttendManager()) {
                                        openActivity(CheckinWarningLeaderActivity.class, null);
                                    } else {
                                        bundle.putInt("params_action", 2);
                                        openActivity(CheckinWarningActivity.class, bundle);
                                    }
                                } else {
                                    bundle.putInt("params_action", 1);
                                    openActivity(CheckinWarningActivity.class, bundle);
                                }
                                break;
                            case 4:
                                // params_is_edit is set to false for teachers and for students who
                                // are not attendance managers; for other users the key is left out
                                // of the bundle.
                                if (AppSession.getUserInfo().isTeacher()) {
                                    bundle.putBoolean("params_is_edit", false);
                                }
                                if (AppSession.getUserInfo().isStudent() && !AppSession.getUserInfo().isAttendManager()) {
                                    bundle.putBoolean("params_is_edit", false);
                                }
                                bundle.putBoolean("params_show_enter", true);
                                openActivity(ClassScheduleActivity.class, bundle);
                                break;
                        }
                    }
                    break;
            }
        }, new CommonListFragment.PagingListener() {
            @Override
            public void onPageRefresh(int page, int pagesize) {
                loadNotifications();
            }

            @Override
            public void onPageLoadMore(int page, int pagesize) {
                // Notifications arrive as one full list, so load-more fetches nothing and only
                // ends the loading state.
                listFragment.completeRefresh();
            }
        });
        listFragment.disableLoadMore();
        replaceChildFragment(R.id.fl_layout, listFragment);

        // Must follow newInstance, because the header is added through listFragment.
        addBannerHeader();
    }

    /**
     * 列表头部：轮播图和应用菜单
     */
    private void addBannerHeader() {

        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_header, null);
        bannerView = (ConvenientBanner<Ad>)headerView.findViewById(R.id.banner);
        menuRecyclerView = (RecyclerView) headerView.findViewById(R.id.rv_ment);

        // 轮播图高度按 16:9 计算
        int height = (ScreenUtils.screenWidth - getResources().getDimensionPixelOffset(R.dimen.dimen_20dp)) * 9 / 16;
        ViewGroup.LayoutParams lp = bannerView.getLayoutParams();
        // The banner's existing layout params object is changed in place.
        lp.height = height;

        applications = new ArrayList<>();
        menuAdapter = new HomeMenuAdapter(applications);
        // The click handler reads the shared applications list, so its positions must stay in step
        // with the adapter's rows.
        menuAdapter.setOnItemClickListener((adapter, view, position) -> {
            Application application = applications.get(position);
            ActionRouter.getInstance().route(getContext(), application.getKey(), application.getTarget(), application.getTitle());
        });
        // Shortcuts are laid out four per row.
        menuRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        menuRecyclerView.setAdapter(menuAdapter);

        listFragment.addHeaderView(headerView);
    }

    private void setupBanner(final List<Ad> bannerList) {

        // Each page is drawn by LocalImageHolderView using the common_banner_item layout. The two
        // drawables are the normal and selected indicator dots.
        bannerView.setPages(new CBViewHolderCreator() {
            @Override
            public LocalImageHolderView createHolder(View itemView) {

                return new LocalImageHolderView(getContext(), itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.common_banner_item;
            }
        }, bannerList)
                .setPageIndicator(new int[]{R.drawable.banner_guide_normal, R.drawable.banner_guide_selected})
                .setOnItemClickListener((position) -> {

                    Bundle bundle = new Bundle();
                    // Tapping a page opens the web view with that ad's link in the bundle.
                    bundle.putString("", bannerList.get(position).getLink());

                    openActivity(WebViewActivity.class, bundle);
                })
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    private void loadNotifications() {

        ServiceRegistry.getInstance().getCache().getHomeNotifies(new BaseObserver<BaseBean<List<HomeNotify>>>(getContext()) {
            @Override
            protected void handleSuccess(BaseBean<List<HomeNotify>> baseBean) {

                // The whole list is replaced on each successful load, so nothing is appended twice
                // across refreshes.
                listFragment.clearData();
                listFragment.addData(baseBean.getData());
                listFragment.completeRefresh();
            }

            @Override
            protected void handleBusinessError(BaseBean<List<HomeNotify>> baseBean) {

                ToastUtils.showShortToast(baseBean.getD());
                // The refresh is ended on a business error too, so the list does not stay in its
                // loading state.
                listFragment.completeRefresh();
            }
        });
    }

    private void loadBanners() {

        ServiceRegistry.getInstance().getCache().getAds(new BaseObserver<AdBean>(getContext()) {
            @Override
            protected void handleSuccess(AdBean baseBean) {

                setupBanner(baseBean.getData());
            }

            @Override
            protected void handleBusinessError(AdBean baseBean) {

                // On a business error only a toast appears and the banner is not given pages.
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }

    private void loadApplications() {

        ServiceRegistry.getInstance().getCache().getHomeApplications(new BaseObserver<ApplicationBean>(getContext()) {
            @Override
            protected void handleSuccess(ApplicationBean baseBean) {

                List<Application> list = baseBean.getData();
                // A blank Application is appended, so the grid always gets one more cell than the
                // server returned. Tapping it routes with that object's default key, target and
                // title.
                list.add(new Application());

                // The contents are swapped inside the same list instance because menuAdapter and
                // the click handler both hold that reference; assigning a new list would leave the
                // grid showing old data.
                applications.clear();
                applications.addAll(list);
                menuAdapter.notifyDataSetChanged();
            }

            @Override
            protected void handleBusinessError(ApplicationBean baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }

}
