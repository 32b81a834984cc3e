/*
 * Keeps the chosen date and section range in fields and reloads the room list whenever either
 * changes. Choosing a date or sections calls startRefresh, the fragment calls onPageRefresh, and
 * loadEmptyRooms requests rooms for the current date, startIndex and endIndex and replaces the
 * list with the answer. Both dialogs are built on first tap and reused. Until a section is chosen,
 * no request is sent.
 */
package com.veltetix.biqin.ui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.EmptyRoom;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.EmptyRoomAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.util.DateUtils;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.widget.TitleView;
import com.veltetix.biqin.widget.dialog.SearchEmptyChooseSectionDialog;

import java.util.Calendar;
import java.util.List;

/**
 * 查教室：选择日期和起止节次，查询空闲教室
 */
public class SearchEmptyClassroomActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_section)
    TextView tvSection;

    private CommonListFragment listFragment = null;
    private SearchEmptyChooseSectionDialog sectionDialog = null;
    private DatePickerDialog datePicker = null;

    /**
     * yyyy-MM-dd，默认今天
     */
    private String date;
    /**
     * 起止节次，-1 表示还未选择
     */
    private int startIndex = -1;
    private int endIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_empty_classroom;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setTitleAndLeftClick("查教室", v -> finish());
        // date starts as today in the same yyyy-MM-dd form that the picker callback produces, so
        // every query sends one date format.
        date = DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        ViewUtils.setText(tvDate, date);
        initList();
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.tv_date, R.id.tv_section})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                showDatePicker();
                break;
            case R.id.tv_section:
                showSectionDialog();
                break;
        }
    }

    private void initList() {
        // The item click listener is empty, so tapping a room row does nothing.
        listFragment = CommonListFragment.newInstance(EmptyRoomAdapter.class, new LinearLayoutManager(this), (adapter, view, position) -> {
        }, new CommonListFragment.PagingListener() {
            @Override
            public void onPageRefresh(int page, int pagesize) {
                loadEmptyRooms();
            }

            @Override
            public void onPageLoadMore(int page, int pagesize) {
                // There is nothing more to fetch, so load more only ends the loading state.
                listFragment.completeRefresh();
            }
        }, false);
        // 一次返回全部空闲教室，不分页
        listFragment.disableLoadMore();
        replaceFragment(R.id.fl_layout, listFragment);
    }

    private void showDatePicker() {
        if (datePicker == null) {
            // The initial selection is today, read when the dialog is first built.
            Calendar ca = Calendar.getInstance();
            datePicker = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
                // The picker's month is zero-based, hence month + 1; the raw text has no padding,
                // as in year-3-5, and convertTime rewrites it from yyyy-M-d to the zero-padded
                // yyyy-MM-dd form used in queries.
                date = DateUtils.convertTime(year + "-" + (month + 1) + "-" + dayOfMonth, "yyyy-M-d", "yyyy-MM-dd");
                ViewUtils.setText(tvDate, date);
                listFragment.startRefresh();
            }, ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH));
        }
        datePicker.show();
    }

    private void showSectionDialog() {
        if (sectionDialog == null) {
            sectionDialog = SearchEmptyChooseSectionDialog.newInstance();
            sectionDialog.setCallback((dialog, start, end) -> {
                // 结束节次早于开始节次时按同一节查询
                startIndex = start;
                // For example start 5 and end 3 give startIndex 5 and endIndex 5, so only section
                // 5 is queried.
                endIndex = end < start ? start : end;
                ViewUtils.setText(tvSection, String.format(getString(R.string.search_empty_section), startIndex)
                        + getString(R.string.to) + String.format(getString(R.string.search_empty_section), endIndex));
                dialog.dismiss();
                listFragment.startRefresh();
            });
        }
        sectionDialog.showInActivity(this);
    }

    private void loadEmptyRooms() {
        // 还未选择节次时不查询
        if (startIndex == -1) {
            // completeRefresh still runs so the fragment's refresh state ends even though no
            // request is made.
            listFragment.completeRefresh();
            return;
        }
        ServiceRegistry.getInstance().getRecords().getEmptyRooms(date, startIndex, endIndex, new BaseObserver<BaseBean<List<EmptyRoom>>>(this) {
            @Override
            protected void handleSuccess(BaseBean<List<EmptyRoom>> baseBean) {
                // Clearing before adding replaces the whole list, since each response holds every
                // free room for the range.
                listFragment.clearData();
                listFragment.addData(baseBean.getData());
                listFragment.completeRefresh();
            }

            @Override
            protected void handleBusinessError(BaseBean<List<EmptyRoom>> baseBean) {
                // On a business error the previous rows stay visible; only the message from getD
                // is shown and the refresh ends.
                ToastUtils.showShortToast(baseBean.getD());
                listFragment.completeRefresh();
            }
        });
    }
}
