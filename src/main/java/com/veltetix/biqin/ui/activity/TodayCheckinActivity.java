/*
 * Shows one level of a drill-down list of today's attendance, and a row tap either opens this
 * screen again one level deeper or opens another screen. Each instance is set up by intent extras,
 * namely history type, level, teacher id and department id, and loadToday sends the type and both
 * ids to getTodayAttendance. A tap depends on historyType. Type 3 goes to a department level of
 * type 7, and types 5 and 6 go to a teacher level of type 1 or 2. Type 2 below the top level opens
 * the course screen, and every other case opens TodayCheckinDetailActivity. The title bar's right
 * icon reverses the shown rows.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.AttendToday;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.CheckinTodayRateAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.widget.TitleView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TodayCheckinActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_class_status)
    TextView tvClassStatus;

    private CommonListFragment listFragment = null;

    /**
     * Chooses both the query sent by loadToday and the action a tap takes; initData replaces it
     * from the intent, falling back to 1.
     */
    private int historyType = 1;
    /**
     * Depth of this screen: 1 at the top, and each drill-down launch passes level + 1.
     */
    private int level = 1;
    /**
     * Flipped on each tap of the right icon; it picks the icon only, while the rows are just
     * reversed and never sorted.
     */
    private boolean sortDescending = false;
    /**
     * One Bundle reused for every launch; each branch clears it first so extras from an earlier
     * tap do not carry over.
     */
    private Bundle bundle = null;

    private int teacherId = -1;
    private int departmentId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_today_checkin;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("params_title"))) {
            // The title extra fills the date text, not the title bar.
            ViewUtils.setText(tvDate, getIntent().getStringExtra("params_title"));
        }
        titleView.setRightIcon(R.drawable.icon_class_sort_down);
        titleView.setRightViewClick(v -> {
            sortDescending = !sortDescending;
            titleView.setRightIcon(sortDescending ? R.drawable.icon_class_sort_down : R.drawable.icon_class_sort_up);
            // Reversing the shown rows is the only reordering; a later refresh again shows the
            // server order reversed, whatever sortDescending holds.
            listFragment.reverseData();
        });
        bundle = new Bundle();
        setupList();
        // The click handler and loadToday read historyType, level and the ids when they run, so
        // they see the values set here.
        historyType = getIntent().getIntExtra("params_history_type", 1);
        level = getIntent().getIntExtra("params_level", 1);
        teacherId = getIntent().getIntExtra("params_teacher_id", -1);
        departmentId = getIntent().getIntExtra("params_department_id", -1);
    }

    @Override
    public void initListener() {

    }

    private void setupList() {
        listFragment = CommonListFragment.newInstance(CheckinTodayRateAdapter.class, new LinearLayoutManager(this), (adapter, view, position) -> {
            // The row is read from the adapter's data list at the tapped position.
            AttendToday attendToday = (AttendToday) adapter.getData().get(position);
            // Each history type opens the next list level or the check-in details
            switch (historyType) {
                case 3:
                    // putAll copies this screen's extras so the deeper screen keeps the title and
                    // the ids already set, and the puts below override level, department and type.
                    // For example, a tap at level 1 with type 3 on a row with id 12 launches level
                    // 2 with department 12 and type 7.
                    bundle.clear();
                    bundle.putAll(getIntent().getExtras());
                    bundle.putInt("params_level", level + 1);
                    bundle.putInt("params_department_id", attendToday.getId());
                    bundle.putInt("params_history_type", 7);
                    launchActivity(TodayCheckinActivity.class, bundle);
                    break;
                case 5:
                    bundle.clear();
                    bundle.putAll(getIntent().getExtras());
                    bundle.putInt("params_level", level + 1);
                    // The row id here is a teacher, so the next level queries type 1 for that
                    // teacher while keeping the inherited department id.
                    bundle.putInt("params_teacher_id", attendToday.getId());
                    bundle.putInt("params_history_type", 1);
                    launchActivity(TodayCheckinActivity.class, bundle);
                    break;
                case 6:
                    bundle.clear();
                    bundle.putAll(getIntent().getExtras());
                    bundle.putInt("params_level", level + 1);
                    bundle.putInt("params_teacher_id", attendToday.getId());
                    bundle.putInt("params_history_type", 2);
                    launchActivity(TodayCheckinActivity.class, bundle);
                    break;
                default:
                    // A type 2 screen opened from a deeper level (type 6 leads here) lists
                    // courses, so its rows open the course-class screen instead of the details.
                    if (historyType == 2 && level > 1) {
                        bundle.clear();
                        bundle.putAll(getIntent().getExtras());
                        // The teacher comes from this screen's own extras, because the row id is
                        // the course here.
                        bundle.putInt("params_teacher_id", teacherId);
                        bundle.putInt("params_course_id", attendToday.getId());
                        launchActivity(TodayCheckinCourseClassActivity.class, bundle);
                    } else {
                        bundle.clear();
                        bundle.putString("params_title", getIntent().getStringExtra("params_title"));
                        // Deeper levels always ask the detail screen for time type 1, while the
                        // top level passes its own type; for example, type 4 at level 1 sends time
                        // type 4 with the row's id.
                        if (level > 1) {
                            bundle.putInt("params_time_type", 1);
                        } else {
                            bundle.putInt("params_time_type", historyType);
                        }
                        bundle.putInt("params_id", attendToday.getId());
                        launchActivity(TodayCheckinDetailActivity.class, bundle);
                    }
                    break;
            }
        }, new CommonListFragment.PagingListener() {
            @Override
            public void onPageRefresh(int page, int pagesize) {
                // Each refresh reloads the whole list; loadToday does not pass the page values to
                // the request.
                loadToday(true, page, pagesize);
            }

            @Override
            public void onPageLoadMore(int page, int pagesize) {
                listFragment.completeRefresh();
            }
        });
        listFragment.disableLoadMore();
        replaceFragment(R.id.fl_layout, listFragment);
    }

    private void loadToday(boolean isClean, int page, int pagesize) {
        // Sends historyType with the teacher and department ids read in initData, which are -1
        // when the intent has none.
        ServiceRegistry.getInstance().getDataService().getTodayAttendance(historyType, 1, teacherId, departmentId, new BaseObserver<BaseBean<List<AttendToday>>>(this) {
            @Override
            protected void handleSuccess(BaseBean<List<AttendToday>> baseBean) {
                listFragment.clearData();
                for (AttendToday attendToday : baseBean.getData()) {
                    // Stamps every row with this screen's history type before the rows reach the
                    // list.
                    attendToday.setHistoryType(historyType);
                }
                listFragment.addData(baseBean.getData());
                // Reversed right after adding, so after every refresh the rows appear in the
                // reverse of the server's order.
                listFragment.reverseData();
                listFragment.completeRefresh();
            }

            @Override
            protected void handleBusinessError(BaseBean<List<AttendToday>> baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
                // Ends the refresh state even on an error; the old rows stay since clearData runs
                // only on success.
                listFragment.completeRefresh();
            }
        });
    }
}
