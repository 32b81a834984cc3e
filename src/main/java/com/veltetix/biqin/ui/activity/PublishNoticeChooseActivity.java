/*
 * Lets the user pick notice recipients from a list loaded through getPushItems, which asks for
 * type 1 when the current user is a student and type 2 otherwise. Loaded items are sorted and kept
 * in contacts, then shown in a CommonListFragment with a letter-header decoration. The search box
 * filters the shown list from contacts, and a tap flips an item's chosen flag. OK posts a type-1
 * NoticeEvent with the chosen items shown at that moment, for the publish screen's RxBus
 * subscription, and closes.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.b.rx.RxBus;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.PushItem;
import com.veltetix.biqin.bean.event.NoticeEvent;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.PublishNoticeChooseAdapter;
import com.veltetix.biqin.ui.adapter.decoration.ContactBookItemDecoration;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.util.ListUtils;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.widget.TitleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PublishNoticeChooseActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.fl_layout)
    FrameLayout flLayout;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    /**
     * Hosts the list, with refresh wired to loadContacts and load-more disabled.
     */
    private CommonListFragment listFragment = null;
    /**
     * Full sorted result of the last load and the source that every filter pass is applied to; it
     * is null before the first successful load.
     */
    private List<PushItem> contacts = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_notice_choose;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(view -> finish());
        // Marks every item currently shown, which is only the filtered subset when a search key is
        // active.
        titleView.setRightTextClick(R.string.choose_all, view -> {
            for (Object object : listFragment.getDataList()) {
                ((PushItem) object).setChoose(true);
            }
            listFragment.completeRefresh();
        });
        initListFragment();
        // Filters after every edit, so typing and the search button both end in filterContacts.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterContacts();
            }
        });
    }

    /**
     * Replaces the shown data with the matches for the current key and rebuilds the letter
     * decoration around the new positions.
     */
    private void filterContacts() {
        String key = ViewUtils.getText(etSearch);
        listFragment.clearData();
        listFragment.addData(ListUtils.filterByKey(key, contacts));
        // Removing index 0 before adding keeps the list to a single letter decoration instead of
        // stacking one per filter pass.
        if (listFragment.getRecyclerView().getItemDecorationCount() > 0) {
            listFragment.getRecyclerView().removeItemDecorationAt(0);
        }
        if (listFragment.getDataList().size() > 0) {
            // The lookup reads the fragment's current data list rather than contacts, because
            // positions now refer to the filtered list; with no matches no decoration is added.
            listFragment.getRecyclerView().addItemDecoration(new ContactBookItemDecoration(this, position -> {
                return ((PushItem) listFragment.getDataList().get(position)).getLetter();
            }));
        }
        listFragment.completeRefresh();
    }

    @Override
    public void initListener() {
        Bundle bundle = new Bundle();
    }

    private void initListFragment() {
        // A tap flips the flag stored on the PushItem itself, which is what the OK button reads
        // later.
        listFragment = CommonListFragment.newInstance(PublishNoticeChooseAdapter.class, new LinearLayoutManager(this), (adapter, view, position) -> {
            PushItem item = (PushItem) adapter.getData().get(position);
            item.setChoose(!item.isChoose());
            adapter.notifyDataSetChanged();
        }, new CommonListFragment.PagingListener() {
            @Override
            public void onPageRefresh(int page, int pagesize) {
                loadContacts();
            }

            // Load-more only ends the loading state, since the whole list comes from one request
            // and load-more is disabled below.
            @Override
            public void onPageLoadMore(int page, int pagesize) {
                listFragment.completeRefresh();
            }
        });
        listFragment.disableLoadMore();
        replaceFragment(R.id.fl_layout, listFragment);
    }

    /**
     * Removes the existing decoration first so a refresh does not leave two letter headers in
     * place.
     */
    private void loadContacts() {
        if (listFragment.getRecyclerView().getItemDecorationCount() > 0) {
            listFragment.getRecyclerView().removeItemDecorationAt(0);
        }
        ServiceRegistry.getInstance().getCache().getPushItems(AppConfig.currentUser.isStudent() ? 1 : 2, new BaseObserver<BaseBean<List<PushItem>>>(this) {
            @Override
            protected void handleSuccess(BaseBean<List<PushItem>> baseBean) {
                listFragment.clearData();
                if (contacts == null) {
                    contacts = new ArrayList<>();
                } else {
                    contacts.clear();
                }
                // initPinyin runs on each item before Collections.sort orders the list by
                // PushItem's natural ordering; getLetter is read later by the decoration.
                for (PushItem pushItem : baseBean.getData()) {
                    pushItem.initPinyin();
                    contacts.add(pushItem);
                }
                Collections.sort(contacts);
                listFragment.addData(contacts);
                // Right after a load the shown list equals contacts, so indexing contacts by
                // position matches the rows.
                listFragment.getRecyclerView().addItemDecoration(new ContactBookItemDecoration(PublishNoticeChooseActivity.this, position -> {
                    return contacts.get(position).getLetter();
                }));
                listFragment.completeRefresh();
            }

            @Override
            protected void handleBusinessError(BaseBean<List<PushItem>> baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
                // completeRefresh runs on both success and business error, so both outcomes end
                // the refresh.
                listFragment.completeRefresh();
            }
        });
    }

    @OnClick({R.id.tv_search, R.id.tv_ok})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                filterContacts();
                break;
            case R.id.tv_ok:
                // Type 1 is the only type the publish screen handles.
                NoticeEvent event = new NoticeEvent(1);
                List<PushItem> pushItems = new ArrayList<>();
                // Only chosen items among those currently shown are collected; chosen items hidden
                // by an active filter are left out.
                for (Object object : listFragment.getDataList()) {
                    PushItem item = (PushItem) object;
                    if (item.isChoose()) {
                        pushItems.add(item);
                    }
                }
                event.setList(pushItems);
                RxBus.getInstance().post(event);
                finish();
                break;
            default:
                break;
        }
    }
}
