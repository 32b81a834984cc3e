/*
 * Shows a contact's student profile and that student's tags. The intent supplies a record id and a
 * student id, each -1 if missing. initListener fetches the profile once, while onResume refetches
 * the tag list every time the screen comes back to the foreground, so edits made on the tag
 * screens appear on return. Users who are not students also get a send-message button and the tag
 * section; for students that section is hidden. The shared params bundle is cleared and refilled
 * with the student id before each launch of a tag screen.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.UserMarkerBean;
import com.veltetix.biqin.bean.entity.ChatUser;
import com.veltetix.biqin.bean.entity.UserMarker;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.widget.MenuView;
import com.veltetix.biqin.widget.TitleView;
import com.veltetix.biqin.widget.tag.FlowLayout;
import com.veltetix.biqin.widget.tag.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContactStudentInfoActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.mv_student_number)
    MenuView mvStudentNumber;
    @BindView(R.id.mv_student_mobile)
    MenuView mvStudentMobile;
    @BindView(R.id.mv_enrollment_year)
    MenuView mvEnrollmentYear;
    @BindView(R.id.mv_school)
    MenuView mvSchool;
    @BindView(R.id.mv_department)
    MenuView mvDepartment;
    @BindView(R.id.mv_instructor)
    MenuView mvInstructor;
    @BindView(R.id.mv_grade)
    MenuView mvGrade;
    @BindView(R.id.mv_post)
    MenuView mvPost;

    @BindView(R.id.rl_tag)
    RelativeLayout rlTag;
    @BindView(R.id.tv_remark_title)
    TextView tvRemarkTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;

    @BindView(R.id.v_tag_line)
    View vTagLine;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_add_tag)
    TextView tvAddTag;
    @BindView(R.id.fl_tag)
    FlowLayout flTag;

    /**
     * Filled by loadStudentInfo's success callback; the send-message button reads the name from it
     * for the chat title.
     */
    private ChatUser studentInfo = null;
    /**
     * One bundle is reused for every tag-screen launch, so each caller clears it first; otherwise
     * keys from an earlier launch would be carried over.
     */
    private Bundle params = null;
    private TagAdapter tagAdapter = null;
    /**
     * This is the backing list handed to tagAdapter on first use; later loads refill this same
     * instance so that notifyDataSetChanged sees the new names.
     */
    private List<String> tagNames = null;

    private int recordId;
    private int studentId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_student_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
        initTitle(titleView);

        params = new Bundle();
        // studentId drives the profile fetch, the tag fetch and every tag-screen launch, so a
        // missing extra sends -1 to all of them.
        recordId = getIntent().getIntExtra("params_id", -1);
        studentId = getIntent().getIntExtra("params_student_id", -1);
        getIntent().getStringExtra("params_imagepath");

        if (!AppConfig.currentUser.isStudent()) {
            titleView.setRightTextClick(R.string.send_message, v -> {
                // Forwards every extra this screen received to the message screen, with the
                // student's name added as its title.
                Bundle bundle = getIntent().getExtras();
                bundle.putString("params_title", studentInfo.getName());
                launchActivity(ContactMessageActivity.class, bundle);
            });
            rlTag.setVisibility(View.VISIBLE);
        } else {
            rlTag.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once, so tags added or edited on another screen show
        // when the user comes back.
        loadTags();
    }

    @OnClick({R.id.tv_more, R.id.tv_add_tag})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_more:
                params.clear();
                params.putInt("params_id", studentId);
                launchActivity(TagStudentDetailActivity.class, params);
                break;
            case R.id.tv_add_tag:
                params.clear();
                params.putInt("params_id", studentId);
                launchActivity(TagStudentDetailEditActivity.class, params);
                break;
        }
    }

    @Override
    public void initListener() {
        loadStudentInfo();
    }

    private void loadStudentInfo() {
        // The -1 fills the teacher-id slot; ContactTeacherInfoActivity fills that slot instead and
        // passes -1 for the student id.
        ServiceRegistry.getInstance().getStatistics().getContactInfo(recordId, -1, studentId, new BaseObserver<BaseBean<ChatUser>>(this) {
            @Override
            protected void handleSuccess(BaseBean<ChatUser> baseBean) {
                studentInfo = baseBean.getData();
                showStudentInfo();
            }

            @Override
            protected void handleBusinessError(BaseBean<ChatUser> baseBean) {
                // A business error only shows the server's message, and the fields keep whatever
                // they showed before.
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }

    private void showStudentInfo() {
        // A successful response with no data leaves every field unchanged.
        if (studentInfo == null) {
            return;
        }
        mvStudentNumber.setText(studentInfo.getCode());
        mvStudentMobile.setText(studentInfo.getMobile());
        mvEnrollmentYear.setText(studentInfo.getGrade());
        mvSchool.setText(studentInfo.getSchoolName());
        mvDepartment.setText(studentInfo.getDepartmentName());
        mvInstructor.setText(studentInfo.getClassManagerName());
        mvGrade.setText(studentInfo.getClassName());
    }


    private void loadTags() {
        ServiceRegistry.getInstance().getStatistics().getUserMarkers(studentId, new BaseObserver<UserMarkerBean>(this) {
            @Override
            protected void handleSuccess(UserMarkerBean baseBean) {
                showTags((List) baseBean.getData());
            }

            @Override
            protected void handleBusinessError(UserMarkerBean baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }

    private void showTags(List<UserMarker> tagsList) {
        // An empty or null result restores the empty-state views and returns early.
        // Tags shown earlier are hidden when the server later returns none.
        if (tagsList == null || tagsList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            tvAddTag.setVisibility(View.VISIBLE);
            flTag.setVisibility(View.GONE);
            return;
        }

        tvEmpty.setVisibility(View.GONE);
        tvAddTag.setVisibility(View.GONE);
        flTag.setVisibility(View.VISIBLE);
        if (tagNames == null) {
            tagNames = new ArrayList<>();
        } else {
            tagNames.clear();
        }
        // Each marker contributes only its title, in list order; for example, three markers give
        // three names in the flow layout.
        for (UserMarker userTag : tagsList) {
            tagNames.add(userTag.getTitle());
        }


        // The adapter is built and attached to flTag only once; later calls just notify it, which
        // relies on tagNames being the same list object. Tapping a tag opens the same detail
        // screen as the more button.
        if (tagAdapter == null) {
            tagAdapter = new TagAdapter(this, tagNames, () -> {
                openTagDetail();
            });
            flTag.setAdapter(tagAdapter);
        } else {
            tagAdapter.notifyDataSetChanged();
        }
    }

    private void openTagDetail() {
        // Same launch as the tv_more branch of click.
        params.clear();
        params.putInt("params_id", studentId);
        launchActivity(TagStudentDetailActivity.class, params);
    }
}
