package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.util.AttendSearchCopier;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.AttendSearch;
import com.veltetix.biqin.bean.entity.BasePop;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.CheckDataAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.widget.TitleView;
import com.veltetix.biqin.widget.SelectPopup;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Searches attendance data by teacher or student keyword and lists the results below a search
 * header.
 */
public class CheckDataActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.v_bg)
    View vBg;
    private EditText searchInput;
    private TextView typeView;

    private CommonListFragment listFragment = null;
    private SelectPopup typePopup = null;

    /**
     * Types come from the popup as position plus one, so 1 is the first entry of data_search_type.
     */
    private int searchType = 1;//1老师
    private String keyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_data;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("params_title"))) {
            titleView.setTitle(getIntent().getStringExtra("params_title"));
        }
        initListFragment();
        initTypePopup();
    }

    @Override
    public void initListener() {

    }

    private void initListFragment() {
        listFragment = CommonListFragment.newInstance(CheckDataAdapter.class, new LinearLayoutManager(this), (adapter, view, position) -> {

        }, new CommonListFragment.PagingListener() {

            @Override
            public void onPageRefresh(int page, int pagesize) {
                loadSearchResults(true, page, pagesize);
            }

            @Override
            public void onPageLoadMore(int page, int pagesize) {
                // Load more only ends the refresh state, since the search returns everything at
                // once and paging is disabled.
                listFragment.completeRefresh();
            }
        }, false);
        listFragment.disableLoadMore();
        replaceFragment(R.id.fl_layout, listFragment);
        // The header is attached after the fragment exists because it is added to that fragment's
        // list.
        initSearchHeader();
    }

    private void initSearchHeader() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_header_check_data_search, null);
        typeView = view.findViewById(R.id.tv_type);
        typeView.setOnClickListener(v -> {
            typePopup.showAsDropDown(typeView);
        });
        searchInput = view.findViewById(R.id.et_search);
        searchInput.setHint(R.string.my_teach_search_teacher_tip);
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            // The hardware enter key also triggers search, since some keyboards send no IME
            // action.
            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                doSearch();
                return true;
            }
            return false;
        });
        view.findViewById(R.id.tv_search).setOnClickListener(v -> doSearch());
        listFragment.addHeaderView(view);
    }

    private void doSearch() {
        keyword = ViewUtils.getText((TextView) searchInput);
        // An empty keyword only shows a hint matching the current search type and sends no
        // request.
        if (StringUtils.isEmpty(keyword)) {
            ToastUtils.showShortToastRes(searchType == 1 ? R.string.my_teach_search_teacher_tip : R.string.my_teach_search_student_tip);
        } else {
            // Search is started through the list's refresh, which calls onPageRefresh and in turn
            // loadSearchResults.
            listFragment.reload();
        }
    }

    private void loadSearchResults(boolean isClean, int page, int pagesize) {
        ServiceRegistry.getInstance().getDataService().searchAttendData(searchType, keyword, new BaseObserver<BaseBean<List<AttendSearch>>>(this) {
            @Override
            protected void handleSuccess(BaseBean<List<AttendSearch>> baseBean) {
                for (int i = 0; i < baseBean.getData().size(); i++) {
                    AttendSearch attendSearch = baseBean.getData().get(i);
                    // Type 2 marks a class manager row, type 3 a course manager row, type 1 a
                    // student row.
                    if (searchType == 1) {// 1.老师
                        // 既是班级管理者又是课程管理者时拆成两条
                        if (attendSearch.getIsClassManager() == 1 && (attendSearch.getIsCourseManager() == 1)) {
                            // The copy becomes the course manager row and the original the class
                            // manager row; each has its other flag set to 2 so it is not split
                            // again.
                            AttendSearch attendSearch1 = AttendSearchCopier.copy(attendSearch);
                            attendSearch1.setIsClassManager(2);
                            attendSearch1.setType(3);
                            attendSearch.setIsCourseManager(2);
                            attendSearch.setType(2);
                            // Inserting right after i means the loop visits the copy next; because
                            // its class flag is now 2 it falls through to type 3.
                            baseBean.getData().add(i + 1, attendSearch1);
                        } else {
                            attendSearch.setType(attendSearch.getIsClassManager() == 1 ? 2 : 3);
                        }
                    } else {
                        attendSearch.setType(1);
                    }
                }
                // Results replace the list instead of appending, matching the single-page search.
                listFragment.clearData();
                listFragment.addData(baseBean.getData());
                listFragment.completeRefresh();
            }

            @Override
            protected void handleBusinessError(BaseBean<List<AttendSearch>> baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
                listFragment.completeRefresh();
            }
        });
    }

    private void initTypePopup() {
        // Builds the popup only once; later calls keep the existing items and callback.
        if (typePopup == null) {
            String[] types = getResources().getStringArray(R.array.data_search_type);
            List<BasePop> list = new ArrayList<>();
            for (int i = 0; i < types.length; i++) {
                list.add(new BasePop(i + 1, types[i]));
            }
            typePopup = new SelectPopup<>(this);
            typePopup.setCallback(new SelectPopup.SelectCallback() {

                @Override
                public void start() {
                    // The dim background is shown while the popup is open and hidden on dismiss.
                    vBg.setVisibility(View.VISIBLE);
                }

                @Override
                public void dismiss() {
                    vBg.setVisibility(View.GONE);
                }

                @Override
                public void onSelect(Object text) {
                    BasePop basePop = (BasePop) text;
                    searchType = basePop.getId();
                    searchInput.setHint(searchType == 1 ? R.string.my_teach_search_teacher_tip : R.string.my_teach_search_student_tip);
                    ViewUtils.setText(typeView, basePop.getName());
                }
            });
            typePopup.setBackgroundRes(R.drawable.icon_attendance_pop_bg_left);
            typePopup.setItems(list);
        }
    }
}
