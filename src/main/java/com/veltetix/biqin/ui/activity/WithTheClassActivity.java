/*
 * Shows a teacher's classes for one section number, fetched in a single getTeacherClasses call. A
 * dropdown popup lists sections 0 through maxSection. Picking one stores selectedSection, and the
 * list refresh then reads that field. Load-more is turned off, so each refresh replaces the whole
 * list. Tapping a row opens ClassNameDetailActivity with that row's schedule id. The popup must
 * exist before the title's right text can be tapped, so initData builds it before the list
 * fragment.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.AttendTeacherClass;
import com.veltetix.biqin.bean.entity.BasePop;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.CheckinClassAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.widget.SelectPopup;
import com.veltetix.biqin.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class WithTheClassActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_class_status)
    TextView tvClassStatus;
    @BindView(R.id.v_bg)
    View vBg;

    /**
     * Used by the row-click lambda, the paging listener and the popup's onSelect. It stays null
     * until initListFragment runs.
     */
    private CommonListFragment classListFragment = null;

    /**
     * Only picks the up or down arrow drawable on the title's right text. It flips on each tap
     * handled by the listener set on tvRight.
     */
    private boolean menuExpanded = false;
    /**
     * Section number sent to getTeacherClasses. It starts from the "params_section" extra (default
     * 0) and is replaced when the user picks a popup item.
     */
    private int selectedSection = 0;
    /**
     * Highest section offered in the popup, inclusive. For example, 3 yields four entries (0 to
     * 3), and the default 0 yields a single entry.
     */
    private int maxSection = 0;
    /**
     * Created once in initSectionPopup and reused for every later tap.
     */
    private SelectPopup sectionPopup = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_with_the_class;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
        TextView tvRight = titleView.getTxRight();
        tvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_menu_arrow_down), null);
        tvRight.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.dimen_4dp));
        tvRight.setOnClickListener(v -> {
            menuExpanded = !menuExpanded;
            tvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuExpanded ? R.drawable.icon_menu_arrow_up : R.drawable.icon_menu_arrow_down), null);
        });

        // Both extras must be read before the right-text label is formatted and before
        // initSectionPopup builds its items from maxSection.
        selectedSection = getIntent().getIntExtra("params_section", 0);
        maxSection = getIntent().getIntExtra("params_max_section", 0);
        // The label shows selectedSection through the search_empty_section format. On each tap the
        // popup opens anchored below tvRight, and the label is re-formatted from the current
        // selectedSection.
        titleView.setRightTextClick(String.format(getString(R.string.search_empty_section), selectedSection), v -> {
            sectionPopup.showAsDropDown(tvRight);
            titleView.setRightText(String.format(getString(R.string.search_empty_section), selectedSection));
        });

        tvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_menu_arrow_down), null);
        tvRight.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.dimen_4dp));

        // Runs before any tap can reach sectionPopup.showAsDropDown, so the popup is never null
        // there.
        initSectionPopup();

        initListFragment();
    }

    @Override
    public void initListener() {

    }

    private void initListFragment() {
        classListFragment = CommonListFragment.newInstance(CheckinClassAdapter.class, new LinearLayoutManager(this), (adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // Rows hold AttendTeacherClass items, and only the schedule id is passed on, under
            // "params_schedule_id".
            bundle.putInt("params_schedule_id", ((AttendTeacherClass) classListFragment.getItem(position)).getScheduleId());
            launchActivity(ClassNameDetailActivity.class, bundle);
        }, new CommonListFragment.PagingListener() {
            @Override
            public void onPageRefresh(int page, int pagesize) {
                loadClassPage(true, page, pagesize);
            }

            @Override
            public void onPageLoadMore(int page, int pagesize) {
                // No request is made on load-more; it only ends the loading state, because the
                // whole list arrives in one call.
                classListFragment.completeRefresh();
            }
        });

        classListFragment.disableLoadMore();
        replaceFragment(R.id.fl_layout, classListFragment);
    }

    /**
     * The request carries only selectedSection, not page or pagesize, so every refresh fetches the
     * complete list for that section.
     */
    private void loadClassPage(boolean isClean, int page, int pagesize) {
        ServiceRegistry.getInstance().getDataService().getTeacherClasses(selectedSection, new BaseObserver<BaseBean<List<AttendTeacherClass>>>(this) {
            @Override
            protected void handleSuccess(BaseBean<List<AttendTeacherClass>> baseBean) {
                // Clearing before adding makes the result replace the old rows instead of
                // appending to them.
                classListFragment.clearData();
                classListFragment.addData(baseBean.getData());
                classListFragment.completeRefresh();
            }

            @Override
            protected void handleBusinessError(BaseBean<List<AttendTeacherClass>> baseBean) {
                // The server's getD() text is shown, and the refresh is still completed so the
                // list leaves its refreshing state.
                ToastUtils.showShortToast(baseBean.getD());
                classListFragment.completeRefresh();
            }
        });
    }

    /**
     * The popup and its callback are created only on the first call, but the section items are
     * rebuilt on every call from maxSection.
     */
    private void initSectionPopup(){
        if (sectionPopup == null) {
            sectionPopup = new SelectPopup<>(this);
            sectionPopup.setCallback(new SelectPopup.SelectCallback() {
                @Override
                public void start() {
                    // vBg is shown while the popup is open and hidden again in dismiss.
                    vBg.setVisibility(View.VISIBLE);
                }

                @Override
                public void dismiss() {
                    vBg.setVisibility(View.GONE);
                }

                // After a section is picked, the list is reloaded with the new selectedSection.
                @Override
                public void onSelect(Object object) {
                    BasePop item = (BasePop) object;
                    selectedSection = item.getId();
                    classListFragment.reload();
                }
            });
        }
        List<BasePop> sections = new ArrayList<>();
        // The bound is inclusive, so maxSection + 1 items are built.
        for (int index = 0; index <= maxSection; index++) {
            // Each item's id equals its section index, which onSelect copies into selectedSection.
            sections.add(new BasePop(index, String.format(getString(R.string.checkin_menu_section), index)));
        }
        sectionPopup.setItems(sections);
    }
}
