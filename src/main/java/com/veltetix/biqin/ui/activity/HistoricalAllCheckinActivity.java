/*
 * Shows attendance-rate rows (AttendTeacherDataToday) in a single CommonListFragment and lets the
 * user drill down through them. The intent sets historyType plus teacher, department and
 * course-type ids. historyType picks the request in loadData: 20 uses the teacher-courses call and
 * any other value uses the historical-rates call. It also decides what a row tap opens: a class
 * detail, a course screen, a teach detail, or another instance of this same activity with a new
 * history type and the row's id. The title bar's right icon reverses the rows already shown. Every
 * refresh fetches the whole list, and load more is turned off.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.AttendTeacherDataToday;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.CheckinRateAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.widget.TitleView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 到课率
 */
public class HistoricalAllCheckinActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;

    /**
     * Created in setupListFragment, then used by the sort toggle, the row click handler and both
     * network callbacks.
     */
    private CommonListFragment listFragment = null;
    /**
     * True while the down icon is shown. It only tracks the toggle state; the rows themselves are
     * flipped by reverseData.
     */
    private boolean sortDescending = true;
    /**
     * One extras bundle reused for every row tap. It is created in initListener and cleared at the
     * start of each tap so keys from an earlier tap are not carried into the next screen.
     */
    private Bundle navParams = null;

    /**
     * Chooses both the request made in loadData and the screen a row tap opens.
     */
    private int historyType = 1; //判断数据表示的意义
    /**
     * Stays -1 unless the intent supplies a teacher id. It is sent with both requests and passed
     * on to the teach-detail screen in case 20.
     */
    private int teacherId = -1; //教师id
    private int departmentId = -1; //院系id
    /**
     * Read only by the history type 20 request.
     */
    private int courseType = 1; //课程类型


    @Override
    protected int getLayoutId() {
        return R.layout.activity_historical_all_checkin;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        titleView.setLeftClick(v -> finish());

        if (StringUtils.isNotEmpty(getIntent().getStringExtra("params_title"))) {
            titleView.setTitle(getIntent().getStringExtra("params_title"));
        }
        // Starts with the down icon to match sortDescending starting as true.
        titleView.setRightIcon(R.drawable.icon_class_sort_down);
        titleView.setRightViewClick(v -> {
            sortDescending = !sortDescending;
            titleView.setRightIcon(sortDescending ? R.drawable.icon_class_sort_down : R.drawable.icon_class_sort_up);
            // Reorders the rows already loaded instead of requesting them again.
            listFragment.reverseData();
        });
        // Defaults to 1 when absent, which loads historical rates and makes rows open class
        // details.
        historyType = getIntent().getIntExtra("params_history_type", 1);
        getIntent().getIntExtra("params_time_type", 1);
        teacherId = getIntent().getIntExtra("params_teacher_id", -1);
        departmentId = getIntent().getIntExtra("params_department_id", -1);
        courseType = getIntent().getIntExtra("params_course_type", 1);

        // Runs after the intent values are read, because the refresh and click callbacks built
        // here use them.
        setupListFragment();
    }

    @Override
    public void initListener() {
        navParams = new Bundle();
    }

    private void setupListFragment() {
        listFragment = CommonListFragment.newInstance(CheckinRateAdapter.class, new LinearLayoutManager(this),
                (adapter, view, position) -> {
                    navParams.clear();

                    // Cases 3, 5 and 6 open this activity again one level deeper. For example,
                    // when launched with type 6, tapping a row with id 42 starts a new instance
                    // with history type 20, teacher id 42 and course type 1. That instance calls
                    // getTeacherCourses(42, 1), and its rows then open
                    // HistoricalTeachDetailActivity. A history type with no case does nothing on
                    // tap.
                    switch (historyType) {
                        case 1:
                            navParams.putBoolean("params_is_my_class", true);
                            navParams.putString("params_title", ((AttendTeacherDataToday) listFragment.getItem(position)).getName());
                            navParams.putInt("params_class_id", ((AttendTeacherDataToday) listFragment.getItem(position)).getId());
                            navParams.putBoolean("params_sort_flag", true);
                            navParams.putBoolean("params_is_my_class", true);
                            launchActivity(MyClassDetailActivity.class, navParams);
                            break;
                        case 2:
                            navParams.putString("params_title", ((AttendTeacherDataToday) listFragment.getItem(position)).getName());
                            navParams.putInt("params_id", ((AttendTeacherDataToday) listFragment.getItem(position)).getId());
                            navParams.putBoolean("params_is_my_class", true);
                            launchActivity(HistoricalCoursesCheckinActivity.class, navParams);
                            break;
                        case 3:
                            // Copies every extra of the current intent, such as the title and ids,
                            // so the deeper screen inherits them. The lines below then override
                            // the history type and the department id.
                            navParams.putAll(getIntent().getExtras());
                            navParams.putInt("params_history_type", 7);
                            navParams.putInt("params_department_id", ((AttendTeacherDataToday) listFragment.getItem(position)).getId());
                            launchActivity(HistoricalAllCheckinActivity.class, navParams);
                            break;
                        case 4:
                            navParams.putString("params_title", ((AttendTeacherDataToday) listFragment.getItem(position)).getName());
                            navParams.putInt("params_class_id", ((AttendTeacherDataToday) listFragment.getItem(position)).getId());
                            navParams.putBoolean("params_sort_flag", true);
                            navParams.putBoolean("params_is_my_class", true);
                            launchActivity(MyClassDetailActivity.class, navParams);
                            break;
                        case 5:
                            navParams.putAll(getIntent().getExtras());
                            navParams.putInt("params_history_type", 1);
                            navParams.putInt("params_teacher_id", ((AttendTeacherDataToday) listFragment.getItem(position)).getId());
                            launchActivity(HistoricalAllCheckinActivity.class, navParams);
                            break;
                        case 6:
                            navParams.putAll(getIntent().getExtras());
                            navParams.putInt("params_history_type", 20);
                            navParams.putInt("params_teacher_id", ((AttendTeacherDataToday) listFragment.getItem(position)).getId());
                            navParams.putInt("params_course_type", 1);
                            launchActivity(HistoricalAllCheckinActivity.class, navParams);
                            break;
                        case 7:
                            navParams.putString("params_title", ((AttendTeacherDataToday) listFragment.getItem(position)).getName());
                            navParams.putInt("params_class_id", ((AttendTeacherDataToday) listFragment.getItem(position)).getId());
                            navParams.putBoolean("params_sort_flag", true);
                            navParams.putBoolean("params_is_my_class", true);
                            launchActivity(MyClassDetailActivity.class, navParams);
                            break;
                        // Uses a new bundle instead of navParams, so only these three extras are
                        // sent. The teacher id comes from this screen, not from the row.
                        case 20:
                            AttendTeacherDataToday item = (AttendTeacherDataToday) listFragment.getItem(position);
                            Bundle bundle = new Bundle();
                            bundle.putString("params_title", item.getName());
                            bundle.putInt("params_course_id", item.getId());
                            bundle.putInt("params_teacher_id", teacherId);
                            launchActivity(HistoricalTeachDetailActivity.class, bundle);
                            break;

                    }


                }, new CommonListFragment.PagingListener() {
            @Override
            public void onPageRefresh(int page, int pagesize) {
                loadData(true, page, pagesize);
            }

            @Override
            public void onPageLoadMore(int page, int pagesize) {
                // Load more is disabled and each refresh already returns the full list, so this
                // only stops the loading indicator.
                listFragment.completeRefresh();
            }
        });
        listFragment.disableLoadMore();
        // Places the list into the fl_layout container of this activity's layout.
        replaceFragment(R.id.fl_layout, listFragment);
    }


    /**
     * The isClean, page and pagesize arguments are not passed to either request. Each call fetches
     * the complete list and replaces the rows on success.
     */
    private void loadData(boolean isClean, int page, int pagesize) {
        if (historyType == 20) {
            ServiceRegistry.getInstance().getRecords().getTeacherCourses(teacherId, courseType, new BaseObserver<BaseBean<List<AttendTeacherDataToday>>>(this) {
                @Override
                protected void handleSuccess(BaseBean<List<AttendTeacherDataToday>> baseBean) {
                    // Replaces the rows with the response, keeping the server order.
                    listFragment.clearData();
                    listFragment.addData(baseBean.getData());
                    listFragment.completeRefresh();
                }

                @Override
                protected void handleBusinessError(BaseBean<List<AttendTeacherDataToday>> baseBean) {
                    // Shows the message carried in the response and ends the refresh, leaving the
                    // previous rows visible.
                    ToastUtils.showShortToast(baseBean.getD());
                    listFragment.completeRefresh();
                }
            });
        } else {
            ServiceRegistry.getInstance().getDataService().getHistoricalRates(historyType, 1, teacherId, departmentId, new BaseObserver<BaseBean<List<AttendTeacherDataToday>>>(this) {
                @Override
                protected void handleSuccess(BaseBean<List<AttendTeacherDataToday>> baseBean) {
                    // Clears first so a refresh does not add to the old rows.
                    listFragment.clearData();

                    // 逐个插入到列表头部
                    for (AttendTeacherDataToday attendTeacherDataToday : baseBean.getData()) {
                        // Each item goes before the ones already added, so a response of A, B, C
                        // is shown as C, B, A.
                        listFragment.addItemAt(0, attendTeacherDataToday);
                    }
                    listFragment.completeRefresh();
                }

                @Override
                protected void handleBusinessError(BaseBean<List<AttendTeacherDataToday>> baseBean) {
                    // On a business error the old rows stay and the refresh is ended.
                    ToastUtils.showShortToast(baseBean.getD());
                    listFragment.completeRefresh();
                }
            });
        }
    }
}
