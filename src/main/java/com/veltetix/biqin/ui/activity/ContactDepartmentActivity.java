/*
 * Lists users for one listing type taken from params_type, filters them by a search key, and
 * routes a tapped row to the next screen for that type. Type 4 loads the students of the class
 * given by params_id, and any other type loads users by type minus one. A refresh of the embedded
 * CommonListFragment calls loadUsers, which refills the users cache and the fragment, and search
 * rebuilds the fragment rows from that cache. Tapping a row opens ContactClassActivity for type 1,
 * ContactStudentInfoActivity for type 4 and ContactTeacherInfoActivity for every other type.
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
import com.veltetix.biqin.bean.entity.ChatUser;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.ContactDepartmentAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class ContactDepartmentActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;

    @BindView(R.id.fl_layout)
    FrameLayout flLayout;

    @BindView(R.id.et_search)
    EditText etSearch;

    private CommonListFragment listFragment = null;
    /**
     * Unfiltered result of the last successful load and the source for search; it stays null until
     * a load succeeds.
     */
    private List<ChatUser> users = null;
    /**
     * Selects both the request made in loadUsers and the screen opened on a tap; it defaults to 1
     * when params_type is missing.
     */
    private int listType = 1;
    /**
     * Used only for type 4, where it is the class whose students are fetched; ContactClassActivity
     * sends the tapped class's id here.
     */
    private int classId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_department;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(view -> {
            finish();
        });
        initTitle(titleView);
        listType = getIntent().getIntExtra("params_type", 1);
        classId = getIntent().getIntExtra("params_id",-1);
        initList();
        // Filtering runs after every edit, so the search button only reapplies the current text.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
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
        List<ChatUser> tempList = ListUtils.filterByKey(key,users);
        // The filtered list replaces the rows on screen rather than extending them.
        listFragment.clearData();
        listFragment.addData(tempList);
    }

    @Override
    public void initListener() {
    }


    private void initList() {

        listFragment = CommonListFragment.newInstance(ContactDepartmentAdapter.class, new LinearLayoutManager
                (ContactDepartmentActivity.this), (adapter, view, position) -> {
            // Type 1 passes the row's own id, which ContactClassActivity queries its classes by.
            if(listType == 1){

                // A fresh Bundle is used here, so params_type is not passed on and
                // ContactClassActivity receives only the title and the id.
                Bundle params = new Bundle();
                params.putString("params_title", ((ChatUser) adapter.getData().get(position)).getName());
                params.putInt("params_id", ((ChatUser) adapter.getData().get(position)).getId());
                launchActivity(ContactClassActivity.class, params);
            }else if(listType == 4){
                // Starts from the extras this screen was opened with, so params_type 4 and any
                // other incoming keys travel on, while params_title and params_id are overwritten
                // with the tapped student's values.
                Bundle params = getIntent().getExtras();
                params.putString("params_title", ((ChatUser) adapter.getData().get(position)).getName());
                // params_id carries the row's user id here, while the row's own id goes under
                // params_student_id.
                params.putInt("params_id",((ChatUser) adapter.getData().get(position)).getUserId());
                params.putInt("params_student_id",((ChatUser) adapter.getData().get(position)).getId());
                params.putString("params_imagepath",((ChatUser) adapter.getData().get(position)).getImagePath());
                launchActivity(ContactStudentInfoActivity.class, params);
            }else{
                // Any type other than 1 and 4 lands here and opens the teacher detail screen,
                // carrying the incoming extras forward in the same way.
                Bundle params = getIntent().getExtras();
                params.putString("params_title", ((ChatUser) adapter.getData().get(position)).getName());
                params.putInt("params_id",((ChatUser) adapter.getData().get(position)).getUserId());
                params.putInt("params_teacher_id",((ChatUser) adapter.getData().get(position)).getId());
                launchActivity(ContactTeacherInfoActivity.class, params);
            }

        }, new CommonListFragment.PagingListener() {
            @Override
            public void onPageRefresh(int pageNo, int pageSize) {
                loadUsers(true,pageNo,pageSize);
            }

            @Override
            public void onPageLoadMore(int pageNo, int pageSize) {
                // Load-more is disabled below, so this only ends the refresh state; each refresh
                // fetches the whole list.
                listFragment.completeRefresh();
            }
        });
        listFragment.disableLoadMore();
        replaceFragment(R.id.fl_layout, listFragment);
    }



    private void loadUsers(boolean isClean, int page, int pageSize){

        // Type 4 lists the members of one class; other types are queried by type - 1
        if(listType == 4){
            // The students request is keyed by classId alone; the page and pageSize arguments are
            // not sent.
            ServiceRegistry.getInstance().getStatistics().getClassStudents(classId, new BaseObserver<BaseBean<List<ChatUser>>>(ContactDepartmentActivity.this) {
                @Override
                protected void handleSuccess(BaseBean<List<ChatUser>> baseBean) {
                    // The fragment is cleared and the cache replaced on each success, so a refresh
                    // never shows duplicates.
                    listFragment.clearData();
                    if(users==null){
                        users = new ArrayList<>();
                    }else{
                        users.clear();
                    }
                    users.addAll(baseBean.getData());
                    // users keeps its own list of the rows through addAll, separate from the
                    // response list handed to the fragment.
                    listFragment.addData(baseBean.getData());
                    listFragment.completeRefresh();
                }

                @Override
                protected void handleBusinessError(BaseBean<List<ChatUser>> baseBean) {
                    ToastUtils.showShortToast(baseBean.getD());
                    listFragment.completeRefresh();
                }
            });
        }else{
            // Example: type 2 requests users of type 1, and the default type 1 requests type 0.
            ServiceRegistry.getInstance().getStatistics().getUsersByType(listType-1, new BaseObserver<BaseBean<List<ChatUser>>>(ContactDepartmentActivity.this) {
                @Override
                protected void handleSuccess(BaseBean<List<ChatUser>> baseBean) {
                    listFragment.clearData();
                    if(users==null){
                        users = new ArrayList<>();
                    }else{
                        users.clear();
                    }
                    users.addAll(baseBean.getData());
                    listFragment.addData(baseBean.getData());
                    listFragment.completeRefresh();
                }

                @Override
                protected void handleBusinessError(BaseBean<List<ChatUser>> baseBean) {
                    ToastUtils.showShortToast(baseBean.getD());
                    // Both outcomes end with completeRefresh, so the indicator stops even on a
                    // business error.
                    listFragment.completeRefresh();
                }
            });
        }

    }


}
