/*
 * Shows a teacher contact's mobile number, post, school and department. The title suffix depends
 * on params_type, where 2, also the default, selects the instructor label. initListener then
 * fetches the contact record using the user id and teacher id taken from the intent.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.ChatUser;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.widget.MenuView;
import com.veltetix.biqin.widget.TitleView;

public class ContactTeacherInfoActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.mv_mobile)
    MenuView mvMobile;
    @BindView(R.id.mv_post)
    MenuView mvPost;
    @BindView(R.id.mv_school)
    MenuView mvSchool;
    @BindView(R.id.mv_teacher_department)
    MenuView mvTeacherDepartment;

    private int userId;
    private int teacherId;
    /**
     * 2 is also the fallback when the intent carries no type.
     */
    private int type = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_teacher_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
        type = getIntent().getIntExtra("params_type", 2);
        initTitleWithSuffix(titleView, type == 2 ? R.string.instructor : R.string.teacher);

        userId = getIntent().getIntExtra("params_id", -1);
        teacherId = getIntent().getIntExtra("params_teacher_id", -1);
    }

    @Override
    public void initListener() {
        loadTeacherInfo();
    }


    private void loadTeacherInfo() {
        // The teacher id goes in the second slot and -1 in the third, the reverse of the student
        // screen's call.
        ServiceRegistry.getInstance().getStatistics().getContactInfo(userId, teacherId, -1, new BaseObserver<BaseBean<ChatUser>>(this) {
            @Override
            protected void handleSuccess(BaseBean<ChatUser> baseBean) {
                showTeacherInfo(baseBean.getData());
            }

            @Override
            protected void handleBusinessError(BaseBean<ChatUser> baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }

    private void showTeacherInfo(ChatUser data) {
        // Missing data leaves every field as it was.
        if (data == null) {
            return;
        }
        mvMobile.setText(data.getMobile());
        // The post is chosen by priority. isAttendManager equal to 1 gives leader whatever
        // isClassManager is; otherwise isClassManager equal to 1 gives instructor; any other pair
        // gives the plain teacher label. For example, flags 0 and 1 give instructor, while 1 and 1
        // give leader.
        mvPost.setText(getString(data.getIsAttendManager() == 1 ? R.string.leader : (data.getIsClassManager() == 1 ? R.string.instructor : R.string.teacher2)));
        mvSchool.setText(data.getSchoolName());
        mvTeacherDepartment.setText(data.getDepartmentName());
    }
}
