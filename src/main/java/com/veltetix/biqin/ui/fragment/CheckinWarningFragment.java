/*
 * Shows a paged list of attendance warnings from the charts service, with an optional header of up
 * to four warning rules above it. The list lives in a child CommonListFragment whose refresh and
 * load-more callbacks call loadData, which picks one of three endpoints by action and appends the
 * returned page. A refresh that succeeds also clears the list and calls loadRules, which inflates
 * the header once and fills its rule lines. Tapping a row opens CoursesDetailActivity for that
 * warning's student.
 */
package com.veltetix.biqin.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.AttendWarning;
import com.veltetix.biqin.bean.entity.WarningRule;
import com.veltetix.biqin.ui.activity.CoursesDetailActivity;
import com.veltetix.biqin.ui.adapter.CheckinWarningAdapter;
import com.veltetix.biqin.ui.fragment.base.BaseFragment;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;

import java.util.List;

public class CheckinWarningFragment extends BaseFragment {


    private CommonListFragment listFragment = null;

    private int type = 0;
    /**
     * Chooses the endpoint in loadData: 1 uses getAttendWarnings, 2 uses getTeacherAttendWarnings
     * with teacherId, and any other value uses getDepartmentAttendWarnings with departmentId.
     */
    private int action = 1;
    private int departmentId = -1;
    private int teacherId = -1;

    /**
     * Rule lines inside headerView; they stay null until addHeaderView first runs, which happens
     * only once a rule list with at least one entry arrives.
     */
    private TextView ruleText1,ruleText2,ruleText3,ruleText4;
    private View headerView = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_checkin_warning;
    }

    @Override
    protected void initView() {
        // Arguments are read before the child list is built, so type, action and the ids are set
        // by the time the list's refresh callback reaches loadData.
        loadArguments(getArguments());
        initList();
    }

    @Override
    protected void initData() {

    }

    /**
     * Packs the four values into the argument bundle that loadArguments reads back in initView, so
     * the keys in both places must match.
     */
    public static CheckinWarningFragment newInstance(int type, int action, int departmentId, int teacherId)
    {
        CheckinWarningFragment fragment = new CheckinWarningFragment();
        Bundle args = new Bundle();
        args.putInt("params_type",type);
        args.putInt("params_action",action);
        args.putInt("params_department_id", departmentId);
        args.putInt("params_teacher_id",teacherId);
        fragment.setArguments(args);

        return fragment;
    }

    public void loadArguments(Bundle bundle)
    {
        if (bundle!=null)
        {
            // With a bundle present but a key missing, type and action fall back to 0 rather than
            // to the field defaults, while the two ids fall back to -1.
            this.type = bundle.getInt("params_type");
            this.action = bundle.getInt("params_action");
            this.departmentId = bundle.getInt("params_department_id",-1);
            this.teacherId = bundle.getInt("params_teacher_id",-1);
        }
    }

    private void initList()
    {
        // Row taps look the item up by position in the child list's data and pass that student to
        // CoursesDetailActivity with course id -1 and the total flag set.
        listFragment = CommonListFragment.newInstance(CheckinWarningAdapter.class, new LinearLayoutManager(this.getContext()), (adapter, view, position) -> {

            AttendWarning attendWarning = (AttendWarning)listFragment.getItem(position);

            Bundle bundle = new Bundle();
            bundle.putString("params_title", attendWarning.getStudentName()+getString(R.string.student));
            bundle.putInt("params_course_id", -1);
            bundle.putBoolean("params_total_flag", true);
            bundle.putInt("params_student_id",attendWarning.getStudentId());

            // params_is_my_class is put only for non-student users; for students the key is absent
            // from the bundle.
            if (!AppSession.getUserInfo().isStudent())
            {
                bundle.putBoolean("params_is_my_class", true);
            }
            openActivity(CoursesDetailActivity.class, bundle);
        }, new CommonListFragment.PagingListener() {
            @Override
            public void onPageRefresh(int page, int pagesize) {
                // Refresh and load-more share loadData; isClean true marks a refresh, whose
                // success clears existing rows and reloads the rules.
                loadData(true,page,pagesize);
            }

            @Override
            public void onPageLoadMore(int page, int pagesize) {
                loadData(false,page,pagesize);
            }
        });

        replaceChildFragment(R.id.fl_layout,listFragment);
    }

    private void addHeaderView()
    {
        // The header is inflated and attached once; later rule loads reuse the same four
        // TextViews.
        if (headerView == null) {
            headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_header_checkin_warning, null);
            ruleText1 = headerView.findViewById(R.id.tv_rules1);
            ruleText2 = headerView.findViewById(R.id.tv_rules2);
            ruleText3= headerView.findViewById(R.id.tv_rules3);
            ruleText4 = headerView.findViewById(R.id.tv_rules4);
            // CommonListFragment keeps the view in its header list, so this works whether or not
            // its adapter exists yet.
            listFragment.addHeaderView(headerView);
        }
    }

    private void loadData(boolean isClean,int page,int pagesize)
    {
        if(action==1)
        {
            // type + 2 is the value passed to each warning endpoint and to getWarningRules, so the
            // list and the rules are asked for with the same number; for example type 0 sends 2.
            ServiceRegistry.getInstance().getCharts().getAttendWarnings(type + 2, page, pagesize,new BaseObserver<BaseBean<List<AttendWarning>>>(getContext()) {
                @Override
                protected void handleSuccess(BaseBean<List<AttendWarning>> baseBean) {
                    // Clearing happens only after a successful refresh response, so old rows stay
                    // visible until then; rules are reloaded only on refresh, never on load-more.
                    if(isClean)
                    {
                        listFragment.clearData();
                        loadRules();
                    }
                    listFragment.addData(baseBean.getData());
                    listFragment.completeRefresh();
                }

                @Override
                protected void handleBusinessError(BaseBean<List<AttendWarning>> baseBean) {
                    // On a business error the list keeps its data and only the refresh or
                    // load-more indicator is closed.
                    ToastUtils.showShortToast(baseBean.getD());
                    listFragment.completeRefresh();
                }
            });
        }else if(action==2)
        {
            ServiceRegistry.getInstance().getCharts().getTeacherAttendWarnings(type+2,teacherId,page, pagesize,new BaseObserver<BaseBean<List<AttendWarning>>>(getContext()) {
                @Override
                protected void handleSuccess(BaseBean<List<AttendWarning>> baseBean) {
                    if(isClean)
                    {
                        listFragment.clearData();
                        loadRules();
                    }
                    listFragment.addData(baseBean.getData());
                    listFragment.completeRefresh();
                }

                @Override
                protected void handleBusinessError(BaseBean<List<AttendWarning>> baseBean) {
                    ToastUtils.showShortToast(baseBean.getD());
                    listFragment.completeRefresh();
                }
            });
        }else {
            // Any action other than 1 or 2, including 0 from a bundle without that key, lands
            // here.
            ServiceRegistry.getInstance().getCharts().getDepartmentAttendWarnings(type + 2, departmentId, page, pagesize,new BaseObserver<BaseBean<List<AttendWarning>>>(getContext()) {
                @Override
                protected void handleSuccess(BaseBean<List<AttendWarning>> baseBean) {
                    if(isClean)
                    {
                        listFragment.clearData();
                        loadRules();
                    }
                    listFragment.addData(baseBean.getData());
                    listFragment.completeRefresh();
                }

                @Override
                protected void handleBusinessError(BaseBean<List<AttendWarning>> baseBean) {
                    ToastUtils.showShortToast(baseBean.getD());
                    listFragment.completeRefresh();
                }
            });
        }
    }

    /**
     * Fills the four rule lines from the first four entries; with fewer than four entries only the
     * lines that have an entry are filled.
     */
    private void loadRules()
    {
        ServiceRegistry.getInstance().getCharts().getWarningRules(type+2,new BaseObserver<BaseBean<List<WarningRule>>>(getContext()) {
            @Override
            protected void handleSuccess(BaseBean<List<WarningRule>> baseBean) {

                // An empty rule list leaves the header untouched, so no header is added if no rule
                // has ever been returned.
                if(baseBean.getData().size()>0) {
                    addHeaderView();

                    // Each line reads as the truant_section string formatted with the rule number,
                    // then ": " and the rule content.
                    ViewUtils.setText(ruleText1,String.format(getString(R.string.truant_section),  baseBean.getData().get(0).getNumber()) + ": " + baseBean.getData().get(0).getContent());
                    if(baseBean.getData().size()>1) ViewUtils.setText(ruleText2,String.format(getString(R.string.truant_section),  baseBean.getData().get(1).getNumber()) + ": " + baseBean.getData().get(1).getContent());
                    if(baseBean.getData().size()>2) ViewUtils.setText(ruleText3,String.format(getString(R.string.truant_section), baseBean.getData().get(2).getNumber()) + ": " + baseBean.getData().get(2).getContent());
                    if(baseBean.getData().size()>3) ViewUtils.setText(ruleText4,String.format(getString(R.string.truant_section),  baseBean.getData().get(3).getNumber()) + ": " + baseBean.getData().get(3).getContent());
                    // Scrolls to the top so the header, placed above the first row, comes into
                    // view.
                    listFragment.getRecyclerView().smoothScrollToPosition(0);
                }
            }

            @Override
            protected void handleBusinessError(BaseBean<List<WarningRule>> baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }
}
