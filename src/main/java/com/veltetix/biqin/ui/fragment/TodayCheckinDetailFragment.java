/*
 * Shows a paged list of attendance records for one selection passed in through the arguments,
 * under a header whose first-column label and instructor column depend on the time type. initView
 * reads the arguments, adjusts the header, and then installs a CommonListFragment child whose
 * refresh and load-more callbacks both go through loadData. Each page fetched from the data
 * service is stamped with the current time type before it is added to the list.
 */
package com.veltetix.biqin.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.AttendDataRecord;
import com.veltetix.biqin.ui.adapter.TodayCheckinDetailAdapter;
import com.veltetix.biqin.ui.fragment.base.BaseFragment;

import java.util.List;

/**
 * 打卡签到-今日打卡签到-明细
 */
public class TodayCheckinDetailFragment extends BaseFragment {

    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_student)
    TextView tvStudent;
    @BindView(R.id.tv_instructor)
    TextView tvInstructor;
    @BindView(R.id.tv_section)
    TextView tvSection;

    /**
     * Created in initList and used by every loadData callback; it is null until initView has run.
     */
    private CommonListFragment listFragment = null;
    private int type = 0;
    /**
     * Defaults to 1 when no arguments are set, which selects the student-number header.
     */
    private int timeType = 1;
    private int id = 0;
    /**
     * Filled from the params_teacher_id argument; the field name differs from the key that
     * newInstance writes.
     */
    private int instructorId;
    private int courseId;
    private int classId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_today_checkin_detail;
    }

    @Override
    protected void initView() {
        // The arguments must be read before the switch, or timeType would still hold its default
        // of 1.
        loadArguments(getArguments());
        tvInstructor.setVisibility(View.GONE);
        // Time types 1, 4 and 7 label the column as student number. Types 2 and 6 label it as
        // grade. Types 3 and 5 label it as grade and also show the instructor column. Any other
        // value keeps the layout's own label and leaves the instructor column hidden.
        switch (timeType) {
            case 1:
            case 4:
            case 7:
                tvName.setText(R.string.student_number);
                break;
            case 2:
            case 6:
                tvName.setText(R.string.grade);
                break;
            case 3:
            case 5:
                tvName.setText(R.string.grade);
                tvInstructor.setVisibility(View.VISIBLE);
                break;
        }
        initList();
    }

    @Override
    protected void initData() {

    }

    /**
     * Packs the six ids into the argument bundle, which the framework keeps across fragment
     * re-creation. teacherId is stored under params_teacher_id and later read back into
     * instructorId.
     */
    public static TodayCheckinDetailFragment newInstance(int type, int timeType, int id, int teacherId, int courseId, int classId) {
        TodayCheckinDetailFragment fragment = new TodayCheckinDetailFragment();
        Bundle args = new Bundle();
        args.putInt("params_type", type);
        args.putInt("params_time_type", timeType);
        args.putInt("params_id", id);
        args.putInt("params_class_id", classId);
        args.putInt("params_course_id", courseId);
        args.putInt("params_teacher_id", teacherId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * With null args every field keeps its default: type 0, timeType 1, and 0 for each id.
     */
    public void loadArguments(Bundle args) {
        if (args != null) {
            type = args.getInt("params_type");
            timeType = args.getInt("params_time_type");
            id = args.getInt("params_id");
            instructorId = args.getInt("params_teacher_id");
            courseId = args.getInt("params_course_id");
            classId = args.getInt("params_class_id");
        }
    }

    private void initList() {
        CommonListFragment.PagingListener pagingListener = new CommonListFragment.PagingListener() {
            @Override
            public void onPageRefresh(int page, int pagesize) {
                loadData(true, page, pagesize);
            }

            @Override
            public void onPageLoadMore(int page, int pagesize) {
                loadData(false, page, pagesize);
            }
        };
        // Row clicks do nothing here because the listener body is empty.
        listFragment = CommonListFragment.newInstance(TodayCheckinDetailAdapter.class, new LinearLayoutManager(getContext()), (adapter, view, position) -> {
        }, pagingListener);
        replaceChildFragment(R.id.fl_layout, listFragment);
    }

    private void loadData(boolean isClean, int page, int pagesize) {
        // The service receives type plus two, so type 0 is sent as 2 and type 1 as 3; the other
        // ids and the paging values pass through unchanged.
        ServiceRegistry.getInstance().getDataService().listAttendanceRecords(type + 2, timeType, id, instructorId, courseId, classId, page, pagesize, new BaseObserver<BaseBean<List<AttendDataRecord>>>(getContext()) {
            @Override
            protected void handleSuccess(BaseBean<List<AttendDataRecord>> baseBean) {
                // A refresh replaces the rows and a load-more appends. Because clearing happens
                // only on success, a failed refresh leaves the old rows in place.
                if (isClean) {
                    listFragment.clearData();
                }
                // Every record in the page is stamped with the timeType this fragment was opened
                // with, before the list receives it.
                for (AttendDataRecord attendDataRecord : baseBean.getData()) {
                    attendDataRecord.setTimtType(timeType);
                }
                listFragment.addData(baseBean.getData());
                listFragment.completeRefresh();
            }

            @Override
            protected void handleBusinessError(BaseBean<List<AttendDataRecord>> baseBean) {
                // After a business error the message is shown as a toast, and completeRefresh
                // still runs so the refresh or load-more indicator stops.
                ToastUtils.showShortToast(baseBean.getD());
                listFragment.completeRefresh();
            }
        });
    }
}
