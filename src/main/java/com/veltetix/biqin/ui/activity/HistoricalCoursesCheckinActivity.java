/*
 * Lists the classes of one course (AttendClass rows) fetched with getCourseClasses for the course
 * id in the intent. Each successful load keeps the full response in courses. A search header above
 * the list filters that saved list locally on every edit or search-button tap, with no new
 * request. Tapping a row opens CoursesDetailActivity with the row's name, this screen's course id
 * and the isMyClass flag. Load more is disabled, and each refresh fetches the whole list again.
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

/**
 * 课程 到课率
 */
public class HistoricalCoursesCheckinActivity extends BaseActivity {


    @BindView(R.id.titleView)
    TitleView titleView;
    private CommonListFragment listFragment = null;
    /**
     * Full result of the last successful load. Searches filter this list, so it keeps every class
     * even when only a subset is shown. It is null until the first load succeeds.
     */
    private List<AttendClass> courses = null;
    /**
     * Read from params_id, defaulting to 0. It is used for the request and passed on to the detail
     * screen.
     */
    private int courseId = -1;
    private boolean isMyClass = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_historical_courses_checkin;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        titleView.setLeftClick(v -> finish());

        if (StringUtils.isNotEmpty(getIntent().getStringExtra("params_title"))) {
            titleView.setTitle(getIntent().getStringExtra("params_title"));
        }

        courseId = getIntent().getIntExtra("params_id", 0);
        // Not used here except to be passed on to the detail screen.
        isMyClass = getIntent().getBooleanExtra("params_is_my_class", false);

        setupListFragment();
    }


    @Override
    public void initListener() {

    }

    private void setupListFragment() {
        listFragment = CommonListFragment.newInstance(TeachDetailAdapter.class, new LinearLayoutManager(this),
                (adapter, view, position) -> {

                    // Reads the tapped row from the adapter's current data, which may be a
                    // filtered subset.
                    AttendClass item = (AttendClass) adapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("params_title", item.getName());
                    // The detail screen gets this screen's course id, not an id of the tapped
                    // class.
                    bundle.putInt("params_course_id",courseId);
                    bundle.putBoolean("params_is_my_class", isMyClass);

                    launchActivity(CoursesDetailActivity.class,bundle);

                }, new CommonListFragment.PagingListener() {
            @Override
            public void onPageRefresh(int page, int pagesize) {
                loadData(true, page, pagesize);
            }

            @Override
            public void onPageLoadMore(int page, int pagesize) {
                // The full list comes in one request, so this only stops the loading indicator.
                listFragment.completeRefresh();
            }
        });
        listFragment.disableLoadMore();
        replaceFragment(R.id.fl_layout, listFragment);

        // Must run after listFragment exists, because the header is attached to it.
        setupSearchHeader();
    }

    private void setupSearchHeader() {
        // Inflated without a parent, because the list fragment takes it as a header view.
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
                // Refilters on each edit, locally, without a request.
                searchClasses(et_search);
            }
        });
        view.findViewById(R.id.tv_search).setOnClickListener(v -> searchClasses(et_search));
        listFragment.addHeaderView(view);
    }

    /**
     * Rebuilds the visible rows from courses using the current search text. Both the search button
     * and each text edit end here.
     */
    private void searchClasses(EditText et_search) {
        String key = ViewUtils.getText(et_search);
        listFragment.clearData();
        listFragment.addData(ListUtils.filterByKey(key, courses));
        listFragment.completeRefresh();
    }

    private void loadData(boolean isClean, int page, int pagesize) {

        ServiceRegistry.getInstance().getRecords().getCourseClasses(courseId, new BaseObserver<BaseBean<AttendClassBean>>(this) {
            @Override
            protected void handleSuccess(BaseBean<AttendClassBean> baseBean) {
                // Keeps one list object and refills it, so later searches always filter the latest
                // response.
                if (courses == null) {
                    courses = new ArrayList<>();
                } else {
                    courses.clear();
                }
                // Clears the shown rows before adding, so a refresh replaces them instead of
                // appending.
                listFragment.clearData();
                courses.addAll(baseBean.getData().getList());
                listFragment.addData(courses);
                listFragment.completeRefresh();
            }

            @Override
            protected void handleBusinessError(BaseBean<AttendClassBean> baseBean) {
                // Shows the server message and ends the refresh. courses and the rows keep their
                // previous contents.
                ToastUtils.showShortToast(baseBean.getD());
                listFragment.completeRefresh();
            }
        });
    }
}
