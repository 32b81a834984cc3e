/*
 * Shows one leave request fetched by getLeaveDetail with the "params_id" extra, then offers
 * actions that depend on the user's role and the leave's status. Every action goes through
 * submitApproval with an action code. On success, submitApproval posts LeaveEvent(2) and closes
 * the screen. actionType is shared state: each click handler sets it before submitting or opening
 * the remark dialog, and the dialog callback reads it when the remark is confirmed.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.b.rx.RxBus;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.Approver;
import com.veltetix.biqin.bean.entity.Leave;
import com.veltetix.biqin.bean.entity.UploadFile;
import com.veltetix.biqin.bean.event.LeaveEvent;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.LeaveApproverAdapter;
import com.veltetix.biqin.ui.adapter.PhotoAdapter;
import com.veltetix.biqin.widget.MenuEditView;
import com.veltetix.biqin.widget.MenuView;
import com.veltetix.biqin.widget.TitleView;
import com.veltetix.biqin.widget.dialog.CommonConfirmDialog;
import com.veltetix.biqin.widget.dialog.LeaveApprovalDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class WrittenRequestForLeaveDetailActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tv_message_title)
    TextView tvMessageTitle;
    @BindView(R.id.tv_message)
    EditText tvMessage;
    @BindView(R.id.tv_reject)
    TextView tvReject;
    @BindView(R.id.tv_pass)
    TextView tvPass;
    @BindView(R.id.ll_op)
    LinearLayout llOp;
    @BindView(R.id.mv_type)
    MenuView mvType;
    @BindView(R.id.mv_class)
    MenuView mvClass;
    @BindView(R.id.rv_approver)
    RecyclerView rvApprover;
    @BindView(R.id.tv_revocation)
    TextView tvRevocation;
    @BindView(R.id.mv_contact_user)
    MenuView mvContactUser;
    @BindView(R.id.mv_contact_phone)
    MenuView mvContactPhone;
    @BindView(R.id.mev_start_time)
    MenuEditView mevStartTime;
    @BindView(R.id.mev_end_time)
    MenuEditView mevEndTime;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_photo_title)
    TextView tvPhotoTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * photoPaths backs photoAdapter and is filled from the leave's image paths. uploadFiles is
     * changed only by the iv_del child-click handler.
     */
    private PhotoAdapter photoAdapter = null;
    private List<String> photoPaths = null;
    private List<UploadFile> uploadFiles;

    /**
     * Code sent to operateLeave. The values set here are 1 (student, status 1), 5 (student, status
     * 6), 2 and 3 (pass and reject), 6 and 7 (pass and reject when status is 7), and 4 (teacher
     * cancels via the confirm dialog).
     */
    private int actionType = 0;
    private int leaveId = 0;
    private Leave leave = null;
    /**
     * Created once. Its callback reads actionType at submit time, so one dialog instance serves
     * both pass and reject.
     */
    private LeaveApprovalDialog approvalDialog = null;
    /**
     * Loaded on first bind and indexed by leave type minus one.
     */
    private String[] leaveTypes = null;

    private List<Approver> approvers = null;
    private LeaveApproverAdapter approverAdapter = null;

    /**
     * Built on the first cancel tap and reused afterwards.
     */
    private CommonConfirmDialog confirmDialog = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_writen_request_for_leave_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());

        // Reuses the existing list object if one exists, so the adapter and this field always
        // refer to the same list.
        if (approvers == null) {
            approvers = new ArrayList<>();
        } else {
            approvers.clear();
        }
        approverAdapter = new LeaveApproverAdapter(approvers);
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        llManager.setOrientation(RecyclerView.HORIZONTAL);
        rvApprover.setLayoutManager(llManager);
        rvApprover.setAdapter(approverAdapter);

        mevStartTime.setContentGrav(Gravity.END);
        mevEndTime.setContentGrav(Gravity.END);
    }

    @Override
    public void initListener() {
        // The id defaults to 0 when the extra is absent. A "params_type" of 1 swaps the title to
        // the message-center title.
        leaveId = getIntent().getIntExtra("params_id", 0);
        if (getIntent().getIntExtra("params_type", 0) == 1) {
            titleView.setTitle(R.string.message_center_leave_detail);
        }

        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        photoPaths = new ArrayList<>();
        uploadFiles = new ArrayList<>();

        photoAdapter = new PhotoAdapter(photoPaths);
        // The photo grid is read-only here and only opens the full-screen viewer.
        photoAdapter.setEditable(false);
        photoAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundlePhoto = new Bundle();
            // Passes the leave's full image list with the tapped position. The positions match
            // because photoPaths is built from getImages in the same order.
            bundlePhoto.putParcelableArrayList("COMMON_PICTURE_LIST", leave.getImages());
            bundlePhoto.putInt("COMMON_PICTURE_POSITION", position);
            launchActivity(PhotoViewActivity.class, bundlePhoto);
        });
        photoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_del) {
                uploadFiles.remove(position);
                photoAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(photoAdapter);

        loadLeave();
    }

    /**
     * Only tv_pass and tv_reject are handled by this switch. tvRevocation's click is later
     * replaced by the setOnClickListener calls in bindLeaveDetail, since a view holds only one
     * click listener.
     */
    @OnClick({R.id.tv_revocation, R.id.tv_reject, R.id.tv_pass, R.id.mv_class})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_pass:
                // When the status is 7, pass submits code 6 at once with an empty remark. Any
                // other status collects a remark through the dialog under code 2.
                if (leave.getStatus() == 7) {
                    actionType = 6;
                    submitApproval(actionType, "");
                } else {
                    actionType = 2;
                    showApprovalDialog();
                }
                break;
            case R.id.tv_reject:
                // Reject always asks for a remark first, using code 7 when the status is 7 and
                // code 3 otherwise.
                if (leave.getStatus() == 7) {
                    actionType = 7;
                    showApprovalDialog();
                } else {
                    actionType = 3;
                    showApprovalDialog();
                }
                break;
        }
    }

    private void showApprovalDialog() {
        if (approvalDialog == null) {
            approvalDialog = LeaveApprovalDialog.newInstance();
            approvalDialog.setCallback(remark -> submitApproval(actionType, remark));
        }
        approvalDialog.showIn(this);
    }

    private void loadLeave() {
        ServiceRegistry.getInstance().getCharts().getLeaveDetail(leaveId, new BaseObserver<BaseBean<Leave>>(this) {
            @Override
            protected void handleSuccess(BaseBean<Leave> baseBean) {
                // The activity keeps the loaded leave; the click handlers and the photo viewer
                // read it later.
                leave = baseBean.getData();
                bindLeaveDetail();
            }

            @Override
            protected void handleBusinessError(BaseBean<Leave> baseBean) {
                // On error only a toast is shown, and the screen stays open with empty fields.
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }

    private void submitApproval(int action, String remark) {
        ServiceRegistry.getInstance().getCharts().operateLeave(leaveId, action, remark, new BaseObserver<BaseBean>(this) {
            @Override
            protected void handleSuccess(BaseBean baseBean) {
                ToastUtils.showShortToastRes(R.string.common_op_success);
                // The list screen reloads when it receives type 2, so a successful action
                // refreshes the list behind this screen.
                RxBus.getInstance().post(new LeaveEvent(2));
                finish();
            }

            @Override
            protected void handleBusinessError(BaseBean baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }

    private void bindLeaveDetail() {
        // A success response with no data closes the screen rather than binding null fields.
        if (leave == null) {
            finish();
            return;
        }
        // The remark title and text are hidden only while the status is 1.
        tvMessageTitle.setVisibility(leave.getStatus() == 1 ? View.GONE : View.VISIBLE);
        tvMessage.setVisibility(leave.getStatus() == 1 ? View.GONE : View.VISIBLE);
        // Both action areas start hidden, and the role branches below make at most one of them
        // visible.
        llOp.setVisibility(View.GONE);
        tvRevocation.setVisibility(View.GONE);
        // Students can revoke at status 1 or apply for report-back at status 6. For any other
        // status no action is shown.
        if (AppSession.getUserInfo().isStudent()) {
            if (leave.getStatus() == 1) {
                tvRevocation.setVisibility(View.VISIBLE);
                tvRevocation.setOnClickListener(v -> {
                    actionType = 1;
                    submitApproval(actionType, "");
                });
            } else if (leave.getStatus() == 6) {
                tvRevocation.setVisibility(View.VISIBLE);
                tvRevocation.setText(R.string.apply_for_report_back);
                tvRevocation.setOnClickListener(v -> {
                    actionType = 5;
                    submitApproval(actionType, "");
                });
            }
        } else {
            // For teachers, teacherStatus 1 shows the pass/reject bar. teacherStatus 2 shows a
            // cancel button that submits code 4 only after the confirm dialog returns true.
            if (leave.getTeacherStatus() == 1) {
                llOp.setVisibility(View.VISIBLE);
            } else if (leave.getTeacherStatus() == 2) {
                tvRevocation.setVisibility(View.VISIBLE);
                tvRevocation.setText(R.string.cancellation);
                tvRevocation.setOnClickListener(v -> {
                    if (confirmDialog == null) {
                        confirmDialog = CommonConfirmDialog.newInstance();
                        confirmDialog.setTitle(getString(R.string.tip));
                        confirmDialog.setContent(getString(R.string.revocation_student_leave));
                        confirmDialog.setListener((dialog, confirm) -> {
                            if (confirm) {
                                actionType = 4;
                                submitApproval(actionType, "");
                            }
                        });
                    }
                    confirmDialog.show(getSupportFragmentManager(), getClass().getName());
                });
            } else {
                leave.getTeacherStatus();
            }
        }

        // Builds one "name:remark" line for each approver with a non-empty remark, plus a check-in
        // line when a report exists. For example, approver A with remark "ok" and no report gives
        // "A:ok\n".
        StringBuffer sb = new StringBuffer();
        for (Approver approver : leave.getApprovers()) {
            if (StringUtils.isNotEmpty(approver.getRemark())) {
                sb.append(approver.getName());
                sb.append(":");
                sb.append(approver.getRemark());
                sb.append("\n");
            }
        }
        if (leave.getReport() != null) {
            sb.append(getString(R.string.checkin));
            sb.append(":");
            sb.append(leave.getReport().getRemark());
            sb.append("\n");
        }
        ViewUtils.setText(tvMessage, sb.toString());

        // The adapter shares this list, so it must be notified after addAll.
        approvers.addAll(leave.getApprovers());
        approverAdapter.notifyDataSetChanged();

        if (leaveTypes == null) {
            leaveTypes = getResources().getStringArray(R.array.leave_type);
        }
        // Leave types are 1-based: type 1 maps to leaveTypes[0].
        mvType.setText(leaveTypes[leave.getType() - 1]);

        // The duration is formatted by ViewUtils.formatPrice and shown with statClass through the
        // leave_type_submit_day template.
        mvClass.setText(String.format(getString(R.string.leave_type_submit_day),
                ViewUtils.formatPrice(leave.getDuration(), 1), leave.getStatClass()));
        mvContactUser.setText(leave.getContact());
        mvContactPhone.setText(leave.getMobile());

        // Each end of the range is shown as week index, weekday name (AppConfig.weekNames indexed
        // by getWeek) and day index.
        mevStartTime.setContent(String.format(getString(R.string.written_request_for_leave_range),
                leave.getStart().getWeekIndex(), AppConfig.weekNames[leave.getStart().getWeek()], leave.getStart().getDayIndex()));
        mevEndTime.setContent(String.format(getString(R.string.written_request_for_leave_range),
                leave.getEnd().getWeekIndex(), AppConfig.weekNames[leave.getEnd().getWeek()], leave.getEnd().getDayIndex()));

        ViewUtils.setText(tvReason, leave.getContent());
        // The photo section is shown only when the leave has images, and their paths are appended
        // in list order.
        if (leave.getImages().size() > 0) {
            photoPaths.addAll(Stream.of(leave.getImages()).map(UploadFile::getPath).collect(Collectors.toList()));
            photoAdapter.notifyDataSetChanged();
            tvPhotoTitle.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            tvPhotoTitle.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

}
