/*
 * Shows the signed-in user's conversation list, read from the local greenDAO Message table rather
 * than the network. loadMessages queries messages whose DbFromId is the current user's id and
 * replaces the rows of a child CommonListFragment; it runs on every onResume, on pull-to-refresh,
 * and whenever a PushEvent of type 1 arrives on RxBus. Tapping a row opens ContactMessageActivity
 * for that message's user, and the title bar's right icon opens ContactBookActivity.
 */
package com.veltetix.biqin.ui.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.app.APP;
import com.veltetix.biqin.util.JsonUtils;
import com.veltetix.biqin.util.LogUtils;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.b.rx.RxBus;
import com.veltetix.biqin.bean.dao.Message;
import com.veltetix.biqin.bean.event.PushEvent;
import com.veltetix.biqin.greendao.gen.MessageDao;
import com.veltetix.biqin.ui.activity.ContactBookActivity;
import com.veltetix.biqin.ui.activity.ContactMessageActivity;
import com.veltetix.biqin.ui.adapter.ContactAdapter;
import com.veltetix.biqin.ui.fragment.base.BaseFragment;
import com.veltetix.biqin.widget.TitleView;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class ContactFragment extends BaseFragment
{
    @BindView(R.id.titleView)
    TitleView titleView;

    @BindView(R.id.fl_layout)
    FrameLayout flLayout;

    private CommonListFragment listFragment = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact;
    }

    @Override
    protected void initView() {

        titleView.setTitle(AppSession.getUserInfo().getSchoolName());
        titleView.setRightIcon(R.drawable.icon_contact_top);
        titleView.setRightViewClick(v->{
            openActivity(ContactBookActivity.class);
        });
        parseArguments(getArguments());


        addDisposable(RxBus.getInstance().toObservable(PushEvent.class).subscribe(pushEvent -> {
            // Only push events of type 1 reload the list; other types are ignored.
            if (pushEvent.getType()==1)
            {
                loadMessages();
            }
        }));

        initList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up messages stored while another screen was showing.
        loadMessages();
    }

    @Override
    protected void initData() {

    }

    public static ContactFragment newInstance()
    {
        ContactFragment fragment = new ContactFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    public void parseArguments(Bundle bundle) {
    }


    private void initList()
    {
        listFragment = CommonListFragment.newInstance(ContactAdapter.class, new LinearLayoutManager(this.getContext()), (adapter, view, position) -> {

            Message message = (Message)listFragment.getItem(position);

            Bundle bundle = new Bundle();
            // The message's user id, name and image path become the next screen's id, title and
            // image path arguments.
            bundle.putInt("params_id",message.getUserId());
            bundle.putString("params_title",message.getName());
            bundle.putString("params_imagepath",message.getImagePath());
            openActivity(ContactMessageActivity.class,bundle);
        }, new CommonListFragment.PagingListener() {
            @Override
            public void onPageRefresh(int page, int pagesize) {
                loadMessages();
            }

            @Override
            public void onPageLoadMore(int page, int pagesize) {
                // Load-more is disabled below, so this only closes an indicator if one is showing.
                listFragment.completeRefresh();
            }
        });

        listFragment.disableLoadMore();
        replaceChildFragment(R.id.fl_layout,listFragment);
    }

    private void loadMessages()
    {

        QueryBuilder<Message> builder = APP.getDaoSession().getMessageDao().queryBuilder();
        // Only rows whose DbFromId equals the signed-in user's id are returned, so messages stored
        // under other ids are not listed.
        builder.where(MessageDao.Properties.DbFromId.eq(AppSession.getUserInfo().getId()));
        List<Message> list = builder.list();
        LogUtils.logDebug(JsonUtils.toJson(list));
        // Clearing then adding replaces all rows; addData already calls completeRefresh, so the
        // next call only repeats that step.
        listFragment.clearData();
        listFragment.addData(list);
        listFragment.completeRefresh();
    }
}
