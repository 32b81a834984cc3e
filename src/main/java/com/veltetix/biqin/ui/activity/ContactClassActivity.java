/*
 * Shows the classes under the id passed in as params_id, lets the user filter them by a search
 * key, and opens ContactDepartmentActivity for a tapped class. A refresh of the embedded
 * CommonListFragment calls loadClasses, which fills the classes cache and the fragment. search
 * then rebuilds the fragment's rows from that cache. The params Bundle is created in initListener
 * and reused by every row click, so the click handler needs initListener to have run before any
 * row is tapped.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.util.ListUtils;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.ChatbookClass;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.ContactClassAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class ContactClassActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.fl_layout)
    FrameLayout flLayout;

    @BindView(R.id.et_search)
    EditText etSearch;

    private CommonListFragment listFragment = null;
    /**
     * Full, unfiltered result of the last successful load. search filters this list instead of
     * calling the server again, and it stays null until the first load succeeds.
     */
    private List<ChatbookClass> classes = null;
    private Bundle params = null;
    /**
     * Parent id read from the params_id extra and sent to getChatbookClasses; it is -1 when the
     * extra is absent.
     */
    private int classId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_class;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(view -> {
            finish();
        });
        initTitle(titleView);
        classId = getIntent().getIntExtra("params_id",-1);
        initList();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filtering runs after every edit, so the search button only reapplies the same
                // filter to the current text.
                search();
            }
        });
    }

    @OnClick({R.id.tv_search})
    void click(View view) {
        if (view.getId() == R.id.tv_search) {
            search();
        }
    }

    private void search(){
        String key = ViewUtils.getText(etSearch);
        List<ChatbookClass> tempList = ListUtils.filterByKey(key,classes);
        // Clearing before adding replaces the visible rows with the filtered result rather than
        // appending to them.
        listFragment.clearData();
        listFragment.addData(tempList);
    }


    @Override
    public void initListener() {
        // Allocated once here rather than per click; each row click clears and refills it.
        params = new Bundle();
    }


    private void initList() {

        listFragment = CommonListFragment.newInstance(ContactClassAdapter.class, new LinearLayoutManager
                (ContactClassActivity.this), (adapter, view, position) -> {
            // Clearing drops the keys from the previous tap before the new ones are put.
            params.clear();
            params.putString("params_title", ((ChatbookClass)adapter.getData().get(position)).getName());
            // Type 4 makes ContactDepartmentActivity list the students of the class whose id is
            // sent as params_id.
            params.putInt("params_type", 4);
            params.putInt("params_id",((ChatbookClass)adapter.getData().get(position)).getId());
            launchActivity(ContactDepartmentActivity.class, params);
        }, new CommonListFragment.PagingListener() {
            @Override
            public void onPageRefresh(int pageNo, int pageSize) {
                loadClasses(true,pageNo,pageSize);
            }

            @Override
            public void onPageLoadMore(int pageNo, int pageSize) {
                // Load-more is disabled below, so this only ends any pending refresh state; all
                // classes arrive in one refresh.
                listFragment.completeRefresh();
            }
        });
        listFragment.disableLoadMore();
        replaceFragment(R.id.fl_layout, listFragment);
    }



    private void loadClasses(boolean isClean, int page,int pageSize){
        ServiceRegistry.getInstance().getStatistics().getChatbookClasses(classId, new BaseObserver<BaseBean<List<ChatbookClass>>>(ContactClassActivity.this) {
            @Override
            protected void handleSuccess(BaseBean<List<ChatbookClass>> baseBean) {

                // The cache list is reused across refreshes, so a repeated refresh replaces the
                // cached classes instead of adding duplicates.
                if(classes==null){
                    classes = new ArrayList<>();
                }else{
                    classes.clear();
                }
                classes.addAll(baseBean.getData());
                listFragment.clearData();
                listFragment.addData(classes);
                // completeRefresh runs on both success and business error, so the refresh
                // indicator stops either way.
                listFragment.completeRefresh();

            }

            @Override
            protected void handleBusinessError(BaseBean<List<ChatbookClass>> baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
                listFragment.completeRefresh();
            }
        });
    }







}
