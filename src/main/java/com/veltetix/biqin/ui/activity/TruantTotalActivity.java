/*
 * Shows a student list for one attendance total over a date range and a set of classes taken from
 * the intent. initData uses the status code to pick the title and the single header row to show.
 * It then hosts a CommonListFragment whose refresh callback calls loadData. loadData fetches the
 * whole list in one request, tags each record with a row type and replaces the list contents. The
 * right title icon reverses the shown order in place.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.AttendStudentStat;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.TruantTotalAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.widget.TitleView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TruantTotalActivity extends BaseActivity {
  @BindView(R.id.titleView)
  TitleView titleView;
  @BindView(R.id.tv_time)
  TextView tvTime;
  @BindView(R.id.ll_attendance)
  LinearLayout llAttendance;
  @BindView(R.id.ll_title)
  LinearLayout llTitle;
  @BindView(R.id.ll_leave)
  LinearLayout llLeave;
  @BindView(R.id.ll_student)
  LinearLayout llStudent;
  @BindView(R.id.ll_teacher)
  LinearLayout llTeacher;

  private String startDate;
  private String endDate;
  private List<Integer> classIds;
  //1.出勤率合计 2.旷课合计 3.迟到合计 4.早退合计 5.请假合计 6.学生未点名合计 7.老师未点名合计
  private int status;

  private CommonListFragment listFragment = null;
  /**
   * Only picks which arrow icon is shown. The fragment reverses its current rows, so each tap
   * flips the present order rather than sorting.
   */
  private boolean sortDescending = false;


  @Override
  protected int getLayoutId() {
    return R.layout.activity_truant_total;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    titleView.setLeftClick(v -> finish());
    titleView.setRightIcon(R.drawable.icon_class_sort_down);
    // Relies on listFragment, which initListFragment sets at the end of initData.
    titleView.setRightViewClick(v -> {
      sortDescending = !sortDescending;
      titleView.setRightIcon(sortDescending ? R.drawable.icon_class_sort_up : R.drawable.icon_class_sort_down);
      listFragment.reverseData();
    });

    if (StringUtils.isNotEmpty(getIntent().getStringExtra("params_title"))) {
      titleView.setTitle(getIntent().getStringExtra("params_title"));
    }
    startDate = getIntent().getStringExtra("params_start_date");
    endDate = getIntent().getStringExtra("params_end_date");
    classIds = getIntent().getIntegerArrayListExtra("params_class_list");
    status = getIntent().getIntExtra("params_status", 0);
    // The range label is start date, the localized "to" string, then end date.
    ViewUtils.setText(tvTime, startDate + getString(R.string.to) + endDate);
    // All five header rows are hidden first so that at most one is shown. Statuses 2, 3 and 4
    // share llTitle. Any value outside 1 to 7 leaves all rows hidden and keeps the intent title.
    llAttendance.setVisibility(View.GONE);
    llTitle.setVisibility(View.GONE);
    llLeave.setVisibility(View.GONE);
    llStudent.setVisibility(View.GONE);
    llTeacher.setVisibility(View.GONE);
    switch (status) {
      case 1:
        titleView.setTitle(R.string.data_stat_attendance);
        llAttendance.setVisibility(View.VISIBLE);
        break;
      case 2:
        titleView.setTitle(R.string.data_stat_truancys);
        llTitle.setVisibility(View.VISIBLE);
        break;
      case 3:
        titleView.setTitle(R.string.data_stat_lates);
        llTitle.setVisibility(View.VISIBLE);
        break;
      case 4:
        titleView.setTitle(R.string.data_stat_leave_earlys);
        llTitle.setVisibility(View.VISIBLE);
        break;
      case 5:
        titleView.setTitle(R.string.data_stat_leaves);
        llLeave.setVisibility(View.VISIBLE);
        break;
      case 6:
        titleView.setTitle(R.string.data_stat_student_uncall);
        llStudent.setVisibility(View.VISIBLE);
        break;
      case 7:
        titleView.setTitle(R.string.data_stat_teacher_uncall);
        llTeacher.setVisibility(View.VISIBLE);
        break;
      default:
        break;
    }

    initListFragment();
  }

  @Override
  public void initListener() {

  }

  private void initListFragment() {
    // Item clicks do nothing. Refresh reloads the full list, and load-more only stops the refresh
    // indicator.
    listFragment = CommonListFragment.newInstance(TruantTotalAdapter.class, new LinearLayoutManager(this), (adapter, view, position) -> {
    }, new CommonListFragment.PagingListener() {
      @Override
      public void onPageRefresh(int page, int pagesize) {
        loadData(true, page, pagesize);
      }

      @Override
      public void onPageLoadMore(int page, int pagesize) {
        listFragment.completeRefresh();
      }
    });
    // With load-more disabled, only a refresh fetches data.
    listFragment.disableLoadMore();
    addFragment(R.id.fl_layout, listFragment);
  }

  /**
   * 加载列表数据
   */
  private void loadData(boolean isClean, int page, int pagesize) {


    // Statuses 2 to 5 (truancy, late, early leave, leave) use the abnormal-student endpoint.
    // Status 1, 6, 7 or any other value uses the attendance endpoint. Only status, dates and class
    // ids are sent; page and page size are not.
    if (status == 2 || status == 3 || status == 4 || status == 5) {
      ServiceRegistry.getInstance().getCharts().getAbnormalStudentStats(status, startDate,
              endDate, classIds, new BaseObserver<BaseBean<List<AttendStudentStat>>>(this) {
                @Override
                protected void handleSuccess(BaseBean<List<AttendStudentStat>> baseBean) {
                  // Every record from this endpoint is tagged type 2 whatever the status. For
                  // example, status 3 rows get type 2 while the adapter is told status 3.
                  for (AttendStudentStat student : baseBean.getData()) {
                    student.setType(2);
                  }
                  // Clearing before adding makes each refresh replace the rows rather than append
                  // to them.
                  listFragment.clearData();
                  listFragment.addData(baseBean.getData());
                  listFragment.completeRefresh();
                  ((TruantTotalAdapter) listFragment.getAdapter()).setStatus(status);
                }

                @Override
                protected void handleBusinessError(BaseBean<List<AttendStudentStat>> baseBean) {
                  // On a business error the old rows stay. A toast shows the server message, and
                  // the refresh indicator is stopped.
                  ToastUtils.showShortToast(baseBean.getD());
                  listFragment.completeRefresh();
                }
              });
    }
    else {
      ServiceRegistry.getInstance().getCharts().getAttendStudentStats(status, startDate,
              endDate, classIds, new BaseObserver<BaseBean<List<AttendStudentStat>>>(this) {
                @Override
                protected void handleSuccess(BaseBean<List<AttendStudentStat>> baseBean) {
                  for (AttendStudentStat student : baseBean.getData()) {
                    // Maps status to row type: 1 becomes 1, 6 becomes 4, and 7 becomes 5. With
                    // status 0 from a missing extra, no branch runs and records keep the type they
                    // arrived with.
                    if (status == 1) {
                      student.setType(1);
                    }
                    else if (status == 5) {
                      student.setType(3);
                    }
                    else if (status == 6) {
                      student.setType(4);
                    }
                    else if (status == 7) {
                      student.setType(5);
                    }
                  }
                  // Same replace order as the abnormal branch: clear, add, end refresh, then hand
                  // the status to the adapter.
                  listFragment.clearData();
                  listFragment.addData(baseBean.getData());
                  listFragment.completeRefresh();
                  ((TruantTotalAdapter) listFragment.getAdapter()).setStatus(status);
                }

                @Override
                protected void handleBusinessError(BaseBean<List<AttendStudentStat>> baseBean) {
                  // As above, a failed request keeps the current rows and only ends the refresh
                  // indicator.
                  ToastUtils.showShortToast(baseBean.getD());
                  listFragment.completeRefresh();
                }
              });
    }
  }
}
