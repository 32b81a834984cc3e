/*
 * Lets the user view and edit the attendance scoring rule: a base score plus values for late,
 * early leave, leave and truancy. initListener loads the current rule from the server into the
 * five edit fields. The save button checks that no field is empty, sends the texts as strings, and
 * closes the screen on success. Only emptiness is checked here, so the format and range of the
 * values are left to the input fields and the server.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.AttendScore;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.widget.TitleView;

import org.apache.commons.lang3.StringUtils;

/**
 * 考勤计分规则
 */
public class MyTeachRuleActivity extends BaseActivity {
    @BindView(R.id.et_init)
    EditText etInit;
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.et_late)
    EditText etLate;
    @BindView(R.id.et_early)
    EditText etEarly;
    @BindView(R.id.et_leave)
    EditText etLeave;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_truant)
    EditText etTruant;
    @BindView(R.id.tv_init)
    TextView tvInit;
    @BindView(R.id.tv_late)
    TextView tvLate;
    @BindView(R.id.tv_early)
    TextView tvEarly;
    @BindView(R.id.tv_leave)
    TextView tvLeave;
    @BindView(R.id.tv_truant)
    TextView tvTruant;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_teach_rule;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
    }

    @Override
    public void initListener() {
        // The request is asynchronous, so the user can type before the reply arrives; positive
        // server values then overwrite the typed text.
        loadRule();
    }

    @OnClick(R.id.tv_save)
    void click(View view) {
        // Only tv_save is bound to this method, so the switch has a single case.
        switch (view.getId()) {
            case R.id.tv_save:
                if (validateInputs()) {
                    submitRule(ViewUtils.getText(etInit), ViewUtils.getText(etLate),
                            ViewUtils.getText(etEarly), ViewUtils.getText(etLeave), ViewUtils.getText(etTruant));
                }
                break;
        }
    }

    /**
     * Fields are checked in screen order: base, late, early, leave, truant. The first empty one
     * shows its own tip and ends the check, so one tap shows at most one toast.
     */
    private boolean validateInputs() {
        if (StringUtils.isEmpty(ViewUtils.getText(etInit))) {
            ToastUtils.showShortToastRes(R.string.my_teach_rule_score_init_tip);
            return false;
        }
        if (StringUtils.isEmpty(ViewUtils.getText(etLate))) {
            ToastUtils.showShortToastRes(R.string.my_teach_rule_score_late_tip);
            return false;
        }
        if (StringUtils.isEmpty(ViewUtils.getText(etEarly))) {
            ToastUtils.showShortToastRes(R.string.my_teach_rule_score_early_tip);
            return false;
        }
        if (StringUtils.isEmpty(ViewUtils.getText(etLeave))) {
            ToastUtils.showShortToastRes(R.string.my_teach_rule_score_leave_tip);
            return false;
        }
        if (StringUtils.isEmpty(ViewUtils.getText(etTruant))) {
            ToastUtils.showShortToastRes(R.string.my_teach_rule_score_truant_tip);
            return false;
        }
        return true;
    }

    private void loadRule() {
        ServiceRegistry.getInstance().getCharts().getAttendScore(new BaseObserver<BaseBean<AttendScore>>(this) {
            @Override
            protected void handleSuccess(BaseBean<AttendScore> bean) {
                AttendScore attendScore = bean.getData();
                // Only positive values are written, so a stored 0 leaves its field blank and the
                // user must type it before saving, since validateInputs rejects blanks. Example:
                // base 100 and late 0 give etInit "100" and an empty etLate.
                if (attendScore.getBase() > 0) {
                    ViewUtils.setText(etInit, attendScore.getBase() + "");
                }
                if (attendScore.getLate() > 0) {
                    ViewUtils.setText(etLate, attendScore.getLate() + "");
                }
                if (attendScore.getLeaveEarly() > 0) {
                    ViewUtils.setText(etEarly, attendScore.getLeaveEarly() + "");
                }
                if (attendScore.getLeave() > 0) {
                    ViewUtils.setText(etLeave, attendScore.getLeave() + "");
                }
                if (attendScore.getTruancy() > 0) {
                    ViewUtils.setText(etTruant, attendScore.getTruancy() + "");
                }
            }

            @Override
            protected void handleBusinessError(BaseBean<AttendScore> bean) {
                // A failed load leaves the fields as they are and only shows the message from
                // getD.
                ToastUtils.showShortToast(bean.getD());
            }
        });
    }

    private void submitRule(String base, String late, String early, String leave, String truant) {
        // The raw field texts are sent unparsed. On success a toast is shown and the screen
        // finishes; a business error shows getD's message and keeps the screen open for another
        // try.
        ServiceRegistry.getInstance().getCharts().saveAttendScore(base, late, early, leave, truant, new BaseObserver<BaseBean>(this) {
            @Override
            protected void handleSuccess(BaseBean bean) {
                ToastUtils.showShortToastRes(R.string.common_submit_success);
                MyTeachRuleActivity.this.finish();
            }

            @Override
            protected void handleBusinessError(BaseBean bean) {
                ToastUtils.showShortToast(bean.getD());
            }
        });
    }
}
