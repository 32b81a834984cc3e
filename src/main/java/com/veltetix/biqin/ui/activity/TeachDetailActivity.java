/*
 * Lists the classes one teacher teaches in one course, with a search box, and opens
 * TeachClassDetailActivity for the tapped class. initData takes the course and teacher ids from
 * the intent, and a refresh of the CommonListFragment calls loadClasses. loadClasses stores the
 * server's classes in classes and shows them. Each search edit filters classes again, so filtering
 * starts from the last full fetch. A tap passes on the course, teacher and incoming click flag,
 * fixes action at 1, and uses the class name as the next screen's title.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.util.ListUtils;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.AttendClassBean;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.AttendClass;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.TeachDetailAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TeachDetailActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;

    private CommonListFragment listFragment = null;
    /**
     * Unfiltered classes from the last successful fetch; null until the first fetch succeeds.
     */
    private List<AttendClass> classes = null;

    private int courseId = -1;
    /**
     * Sent with each class query and passed on unchanged to the class screen.
     */
    private int teacherId = -1;

    @Override
    protected int getLayoutId() {
        // Uses the same layout as TeachClassDetailActivity, which also places its list in
        // fl_layout.
        return R.layout.activity_teach_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("params_title"))) {
            titleView.setTitle(getIntent().getStringExtra("params_title"));
        }
        courseId = getIntent().getIntExtra("params_course_id", -1);
        teacherId = getIntent().getIntExtra("params_teacher_id", -1);
        setupList();
    }

    @Override
    public void initListener() {

    }

    private void setupList() {
        // Builds the extras that TeachClassDetailActivity reads in initData: title, course, class,
        // action, teacher and click flag.
        listFragment = CommonListFragment.newInstance(TeachDetailAdapter.class, new LinearLayoutManager(this), (adapter, view, position) -> {
            AttendClass attendClass = (AttendClass) listFragment.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("params_title", attendClass.getName());
            bundle.putInt("params_course_id", courseId);
            bundle.putInt("params_class_id", attendClass.getId());
            bundle.putInt("params_action", 1);
            bundle.putInt("params_teacher_id", teacherId);
            // The click flag comes from this screen's own intent and is passed through, so it
            // decides the row action on the next screen; when absent it is -1, which there opens
            // the grade dialog.
            bundle.putInt("params_click_flag", getIntent().getIntExtra("params_click_flag", -1));
            launchActivity(TeachClassDetailActivity.class, bundle);
        }, new CommonListFragment.PagingListener() {
            @Override
            public void onPageRefresh(int page, int pagesize) {
                loadClasses();
            }

            @Override
            public void onPageLoadMore(int page, int pagesize) {
                listFragment.completeRefresh();
            }
        });
        listFragment.disableLoadMore();
        replaceFragment(R.id.fl_layout, listFragment);
        // Needs listFragment to exist, since the header is added to it.
        setupSearchHeader();
    }

    private void setupSearchHeader() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_header_search, null);
        EditText et_search = view.findViewById(R.id.et_search);
        et_search.setHint(R.string.my_teach_search_class_tip);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterList(et_search);
            }
        });
        view.findViewById(R.id.tv_search).setOnClickListener(v -> filterList(et_search));
        listFragment.addHeaderView(view);
    }

    /**
     * Replaces the shown rows with the entries of classes that match the search text; classes
     * itself keeps the full list.
     */
    private void filterList(EditText et_search) {
        String key = ViewUtils.getText(et_search);
        listFragment.clearData();
        listFragment.addData(ListUtils.filterByKey(key, this.classes));
        listFragment.completeRefresh();
    }

    /**
     * The response wraps the classes in an AttendClassBean, so the rows come from
     * getData().getList(). Each success replaces both classes and the shown rows, and an error
     * only shows the server message.
     */
    private void loadClasses() {
        ServiceRegistry.getInstance().getRecords().getTeachClasses(courseId, teacherId, new BaseObserver<BaseBean<AttendClassBean>>(this) {
            @Override
            protected void handleSuccess(BaseBean<AttendClassBean> baseBean) {
                // Emptied before refilling so that a repeated refresh does not duplicate classes.
                if (classes == null) {
                    classes = new ArrayList<>();
                } else {
                    classes.clear();
                }
                classes.addAll(baseBean.getData().getList());
                listFragment.clearData();
                listFragment.addData(classes);
                listFragment.completeRefresh();
            }

            @Override
            protected void handleBusinessError(BaseBean<AttendClassBean> baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
                // Ends the refresh state even on an error, leaving the previous rows visible.
                listFragment.completeRefresh();
            }
        });
    }
}
