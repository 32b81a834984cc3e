/*
 * Shows the signed-in user's profile and lets the user edit the phone number, change the avatar
 * and log out. initData first picks the student rows or the teacher rows from the session's
 * student flag, then loadUserInfo fetches the user from the server and showUserInfo fills those
 * rows. The title bar's right button switches the phone field between read-only and editable; a
 * tap while editable validates the number and calls modifyPhone, whose success makes it read-only
 * again. An avatar change runs as a chain: storage permission, picker, onActivityResult, Luban
 * compression, uploadFiles, then updateAvatar with the first uploaded path. Logout asks the server
 * first and clears the local session only on success.
 */
package com.veltetix.biqin.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.AttendRecord;
import com.veltetix.biqin.bean.entity.UploadFile;
import com.veltetix.biqin.bean.entity.User;
import com.veltetix.biqin.util.FileUtils;
import com.veltetix.biqin.util.ListUtils;
import com.veltetix.biqin.util.PermissionUtils;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.b.picker.MatisseLauncher;
import com.veltetix.biqin.b.rx.LoadingObserver;
import com.veltetix.biqin.b.rx.RxSchedulers;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.util.imageutil.ImageLoader;
import com.veltetix.biqin.widget.MenuView;
import com.veltetix.biqin.widget.TitleView;
import com.zhihu.matisse.Matisse;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import top.zibin.luban.Luban;

/**
 * 个人资料页面
 */
public class PersonalInfoActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView titleView;//标题栏
    @BindView(R.id.iv_logo)
    ImageView ivLogo;//logo
    @BindView(R.id.tv_title)
    TextView tvTitle;//标题
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;//头像
    @BindView(R.id.v_line)
    View vLine;//分割线
    @BindView(R.id.mv_student_number)
    MenuView mvStudentNumber;//学号
    @BindView(R.id.iv_logo2)
    ImageView ivLogo2;//logo2
    @BindView(R.id.tv_title2)
    TextView tvTitle2;//标题2
    @BindView(R.id.et_phone)
    EditText etPhone;//手机号
    @BindView(R.id.mv_enrollment_year)
    MenuView mvEnrollmentYear;//入学年份
    @BindView(R.id.mv_school)
    MenuView mvSchool;//学校
    @BindView(R.id.mv_department)
    MenuView mvDepartment;//学院/系
    @BindView(R.id.mv_instructor)
    MenuView mvInstructor;//辅导员
    @BindView(R.id.mv_grade)
    MenuView mvGrade;//班级
    @BindView(R.id.mv_post)
    MenuView mvPost;//职位
    @BindView(R.id.mv_teacher_college)
    MenuView mvTeacherCollege;//教学机构
    @BindView(R.id.mv_teacher_department)
    MenuView mvTeacherDepartment;//教研室
    @BindView(R.id.mv_student_education)
    MenuView mvStudentEducation;//学历
    @BindView(R.id.mv_student_status)
    MenuView mvStudentStatus;//在校状态
    @BindView(R.id.tv_exit)
    TextView tvExit;//退出登录

    /**
     * Starts as true and is overwritten in initData before loadUserInfo runs, so showUserInfo
     * always branches on the session's value and not on this default.
     */
    private boolean isStudent = true;//是否是学生
    private List<String> selectedPhotos = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
        // The enabled state of etPhone doubles as the mode flag. When disabled, the tap enables
        // it, gives it the rounded background and relabels the button to save. When enabled, the
        // tap saves. If validation fails, the field stays editable with the save label, so the
        // user can correct the number and tap again.
        titleView.setRightTextClick(R.string.modify_phone, v -> {
            if (etPhone.isEnabled()) {
                //保存修改的手机号
                if (validatePhone()) {
                    modifyPhone();
                }
            } else {
                etPhone.setEnabled(true);
                etPhone.setBackgroundResource(R.drawable.bg_round_cccccc);
                titleView.setRightText(R.string.common_save);
            }
        });

        // Student rows are shown and the two teacher rows hidden when isStudent is true, the
        // reverse otherwise; mvPost and the logo and title views are not touched here and keep
        // their layout visibility.
        isStudent = AppSession.getUserInfo().isStudent();
        mvStudentNumber.setVisibility(isStudent ? View.VISIBLE : View.GONE);
        mvEnrollmentYear.setVisibility(isStudent ? View.VISIBLE : View.GONE);
        mvSchool.setVisibility(isStudent ? View.VISIBLE : View.GONE);
        mvDepartment.setVisibility(isStudent ? View.VISIBLE : View.GONE);
        mvInstructor.setVisibility(isStudent ? View.VISIBLE : View.GONE);
        mvGrade.setVisibility(isStudent ? View.VISIBLE : View.GONE);
        mvStudentEducation.setVisibility(isStudent ? View.VISIBLE : View.GONE);
        mvStudentStatus.setVisibility(isStudent ? View.VISIBLE : View.GONE);
        mvTeacherCollege.setVisibility(isStudent ? View.GONE : View.VISIBLE);
        mvTeacherDepartment.setVisibility(isStudent ? View.GONE : View.VISIBLE);

        // Called after isStudent is set because showUserInfo decides which rows to fill from it.
        loadUserInfo();
    }

    /**
     * 验证手机号
     */
    private boolean validatePhone() {
        // Only emptiness and a length of exactly 11 characters are checked, not the characters
        // themselves: "" shows please_enter_phone, "138" shows please_enter_phone_tip, and any
        // 11-character text passes.
        if (StringUtils.isEmpty(ViewUtils.getText(etPhone))) {
            ToastUtils.showShortToastRes(R.string.please_enter_phone);
            return false;
        }
        if (ViewUtils.getText(etPhone).length() != 11) {
            ToastUtils.showShortToastRes(R.string.please_enter_phone_tip);
            return false;
        }
        return true;
    }

    @Override
    public void initListener() {
    }

    @OnClick({R.id.iv_avatar, R.id.tv_exit})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                // The subscription is handed to addDisposable. A grant opens the picker. A denial
                // that still allows a rationale only shows a toast. A denial without a rationale
                // shows the same toast and also opens the app settings page, since the system
                // dialog would not appear again.
                addDisposable(PermissionUtils.requestPermissions(this,
                        permission -> {
                            //访问手机读写权限
                            if (permission.granted) {
                                MatisseLauncher.open(this, 1);//打开相册
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                ToastUtils.showShortToastRes(R.string.please_accredit_storage_permission);
                            } else {
                                ToastUtils.showShortToastRes(R.string.please_accredit_storage_permission);
                                PermissionUtils.openAppSettings(this); //去设置页面
                            }
                        }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}));
                break;
            case R.id.tv_exit:
                logout();//设备退出登录
                break;
        }
    }

    private void logout() {
        // The session is cleared only inside handleSuccess, so a failed or rejected logout leaves
        // the user logged in. A business error shows the server message from getD.
        ServiceRegistry.getInstance().getCache().logout(new BaseObserver<BaseBean<List<AttendRecord>>>(this) {
            @Override
            protected void handleSuccess(BaseBean<List<AttendRecord>> listBaseBean) {
                ToastUtils.showShortToastRes(R.string.logout_success);
                // Clearing the flag and the cached session happens before MainActivity is launched
                // with "type" 1001, so the next screen starts from a logged-out state.
                AppSession.setLoggedIn(false);//设置状态为false
                AppSession.clearSession();//清除全部缓存数据
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1001);
                launchActivity(MainActivity.class, bundle);//去到首页
            }

            @Override
            protected void handleBusinessError(BaseBean<List<AttendRecord>> listBaseBean) {
                ToastUtils.showShortToast(listBaseBean.getD());
            }
        });
    }

    private void loadUserInfo() {
        ServiceRegistry.getInstance().getLessons().getUserInfo(new BaseObserver<BaseBean<User>>(this) {
            @Override
            protected void handleSuccess(BaseBean<User> userBaseBean) {
                // getData may be null; showUserInfo then returns early and the views keep whatever
                // they showed before.
                showUserInfo(userBaseBean.getData());
            }

            @Override
            protected void handleBusinessError(BaseBean<User> userBaseBean) {
                ToastUtils.showShortToast(userBaseBean.getD());
            }
        });
    }

    private void showUserInfo(User userInfo) {
        if (userInfo == null) {
            return;
        }
        // default_avatar is shown as the placeholder when the image path is missing or the load
        // fails.
        ImageLoader.loadImage(this, userInfo.getImagePath(), ivAvatar, R.drawable.default_avatar);
        etPhone.setText(userInfo.getMobile());
        if (isStudent) {
            titleView.setTitle(userInfo.getName());
            mvStudentNumber.setText(userInfo.getCode());
            // Concatenating with an empty string turns the grade into text, so a grade of 2019
            // displays as "2019".
            mvEnrollmentYear.setText(userInfo.getGrade() + "");
            mvSchool.setText(userInfo.getSchoolName());
            mvDepartment.setText(userInfo.getDepartmentName());
            mvInstructor.setText(userInfo.getClassManagerName());
            mvGrade.setText(userInfo.getClassName());
            // Education 1 maps to college3 and any other value to undergraduate; status 1 maps to
            // be_reading and any other value to graduated, so an unexpected code falls into the
            // second label.
            mvStudentEducation.setText(getString(userInfo.getEducation() == 1 ? R.string.college3 : R.string.undergraduate));
            mvStudentStatus.setText(getString(userInfo.getStatus() == 1 ? R.string.be_reading : R.string.graduated));
        } else {
            titleView.setTitle(userInfo.getName());
            mvTeacherCollege.setText(userInfo.getSchoolName());
            mvTeacherDepartment.setText(userInfo.getDepartmentName());
        }
    }

    private void modifyPhone() {
        ServiceRegistry.getInstance().getLessons().updateMobile(ViewUtils.getText(etPhone), new BaseObserver<BaseBean<User>>(this) {
            @Override
            protected void handleSuccess(BaseBean<User> userBaseBean) {
                // On success the field goes back to read-only with no background and the button
                // back to modify_phone. On a business error none of this runs, so the field stays
                // editable with the save label for a retry.
                etPhone.setEnabled(false);
                etPhone.setBackground(null);
                titleView.setRightText(R.string.modify_phone);
                ToastUtils.showShortToastRes(R.string.modify_success);
            }

            @Override
            protected void handleBusinessError(BaseBean<User> userBaseBean) {
                ToastUtils.showShortToast(userBaseBean.getD());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result with request code 1001 and RESULT_OK is handled; a cancelled pick
        // or any other request code does nothing.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            Matisse.obtainResult(data);
            List<String> photoPaths = Matisse.obtainPathResult(data);//路径
            uploadImages(photoPaths);
        }
    }

    /**
     * Turns the picked paths into File objects and compresses them with Luban inside map, then
     * passes the compressed files to uploadFiles from onNext. The scheduling comes from
     * RxSchedulers.applySchedulers.
     */
    private void uploadImages(List<String> photoPaths) {
        ListUtils.getInstance().clearList(selectedPhotos);
        List<File> fileList = new ArrayList<>();
        for (String path : photoPaths) {
            fileList.add(new File(path));
        }
        // The chosen files are compressed by Luban into FileUtils.getCompressDir() before upload;
        // the 100 passed to ignoreBy() is handed to Luban unchanged.
        Observable.just(fileList)
                .map(list -> Luban.with(PersonalInfoActivity.this).ignoreBy(100).setTargetDir(FileUtils.getCompressDir()).load(list).get())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<List<File>>(this) {
                    @Override
                    public void onNext(List<File> files) {
                        super.onNext(fileList);
                        // files is the list Luban returned, so the compressed copies are uploaded,
                        // not the originals.
                        uploadFiles(files);
                    }
                });
    }

    private void uploadFiles(List<File> files) {
        // Uses the LoadingObserver from the http callback package, which has handleSuccess and
        // handleBusinessError. It is a different class from the rx LoadingObserver used in
        // uploadImages, so the fully qualified name is required.
        ServiceRegistry.getInstance().getCache().uploadImages(files, new com.veltetix.biqin.b.http.callback.LoadingObserver<BaseBean<List<UploadFile>>>(this) {
            @Override
            protected void handleSuccess(BaseBean<List<UploadFile>> listBaseBean) {
                // Only the first UploadFile's path is used, matching a single picked image; that
                // server path is then saved as the avatar.
                updateAvatar(listBaseBean.getData().get(0).getPath());
            }

            @Override
            protected void handleBusinessError(BaseBean<List<UploadFile>> listBaseBean) {
                ToastUtils.showShortToast(listBaseBean.getD());
            }
        });
    }

    private void updateAvatar(String imagePath) {
        ServiceRegistry.getInstance().getLessons().updateAvatar(imagePath, new com.veltetix.biqin.b.http.callback.LoadingObserver<BaseBean>(this) {
            @Override
            protected void handleSuccess(BaseBean uploadFileBaseBean) {
                // The avatar is reloaded from the same path sent to the server, and only after the
                // server accepts it.
                ImageLoader.loadImage(PersonalInfoActivity.this, imagePath, ivAvatar, R.drawable.default_avatar);
            }

            @Override
            protected void handleBusinessError(BaseBean uploadFileBaseBean) {
                ToastUtils.showShortToast(uploadFileBaseBean.getD());
            }
        });
    }
}
