/*
 * Lets the user compose a notice with a title, content, up to three photos and a set of
 * recipients, then publish it. Picked photos are compressed with Luban and uploaded, and the
 * returned UploadFile records in uploadFiles drive the photo grid through refreshPhotoGrid.
 * Recipients arrive from PublishNoticeChooseActivity as a type-1 NoticeEvent on RxBus and replace
 * pushItems. Publishing runs checkInput, then a confirm dialog, then submitNotice, which passes
 * the title, content, uploaded files and recipient ids to publishNotice.
 */
package com.veltetix.biqin.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.b.http.callback.LoadingObserver;
import com.veltetix.biqin.b.picker.MatisseLauncher;
import com.veltetix.biqin.b.rx.RxBus;
import com.veltetix.biqin.b.rx.RxSchedulers;
import com.veltetix.biqin.util.rx.SimpleObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.PushItem;
import com.veltetix.biqin.bean.entity.UploadFile;
import com.veltetix.biqin.bean.event.NoticeEvent;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.PhotoAdapter;
import com.veltetix.biqin.util.FileUtils;
import com.veltetix.biqin.util.ListUtils;
import com.veltetix.biqin.util.PermissionUtils;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.widget.MenuView;
import com.veltetix.biqin.widget.TitleView;
import com.veltetix.biqin.widget.dialog.CommonConfirmDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import com.zhihu.matisse.Matisse;

import top.zibin.luban.Luban;

public class PublishNoticeActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.mv_user)
    MenuView mvUser;
    @BindView(R.id.tv_publish)
    TextView tvPublish;

    /**
     * Adapter over photoPaths; it is created in setupRecyclerView, so it is null until
     * initListener has run.
     */
    private PhotoAdapter photoAdapter = null;
    /**
     * Backing list of the grid: one path per uploaded file, plus an "add" sentinel at the end
     * while fewer than three exist.
     */
    private List<String> photoPaths = null;

    /**
     * Server records of uploaded photos and the source from which photoPaths is rebuilt; index i
     * here is grid position i.
     */
    private List<UploadFile> uploadFiles;
    private int uploadedCount = 0;
    private List<String> selectedPhotos = null;
    /**
     * Chosen recipients; stays null until the first type-1 NoticeEvent arrives, which checkInput
     * treats the same as empty.
     */
    private List<PushItem> pushItems = null;
    /**
     * Created on the first valid publish tap and reused afterwards, so its listener is set only
     * once.
     */
    private CommonConfirmDialog confirmDialog = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_notice;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(view -> finish());
        // The subscription is registered with addDisposable, and it reacts only to events of type
        // 1, the type the choose screen posts.
        addDisposable(RxBus.getInstance().toObservable(NoticeEvent.class).subscribe(noticeEvent -> {
            if (noticeEvent.getType() == 1) {
                // The list is reused and fully replaced, so each event sets the whole recipient
                // selection rather than adding to it.
                if (pushItems == null) {
                    pushItems = new ArrayList<>();
                } else {
                    pushItems.clear();
                }
                if (noticeEvent.getList() != null) {
                    pushItems.addAll(noticeEvent.getList());
                }
                if (pushItems.size() > 0) {
                    // The count goes into a format string picked by the current user's role; for
                    // example, five chosen items put 5 into the format.
                    mvUser.setText(String.format(getString(AppConfig.currentUser.isStudent() ? R.string.publish_notice_choose_student : R.string.publish_notice_choose_class), pushItems.size()));
                } else {
                    mvUser.setText("");
                }
            }
        }));
    }

    @Override
    public void initListener() {
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // Four photo cells per row; at most three photos plus the add tile, so the grid stays one
        // row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        photoPaths = new ArrayList<>();
        uploadFiles = new ArrayList<>();
        // Sentinel for the add tile; PhotoAdapter receives this same list and sees later edits
        // after notifyDataSetChanged.
        photoPaths.add("add");
        photoAdapter = new PhotoAdapter(photoPaths);
        photoAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The last cell is the "add" tile only while fewer than 3 photos exist; at 3 photos
            // the last cell is the third photo, so this branch is skipped.
            if (position == photoPaths.size() - 1 && uploadFiles.size() < 3) {
                // Remaining slots cap the picker; for example, with one photo already uploaded the
                // picker allows 2 more.
                int count = 3 - uploadFiles.size();
                addDisposable(PermissionUtils.requestPermissions(this, permission -> {
                    if (permission.granted) {
                        MatisseLauncher.open(this, count);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        ToastUtils.showShortToastRes(R.string.please_accredit_storage_permission);
                    } else {
                        ToastUtils.showShortToastRes(R.string.please_accredit_storage_permission);
                        PermissionUtils.openAppSettings(this);
                    }
                }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}));
            }
        });
        // Delete works by position into uploadFiles, which is valid because photos fill the first
        // grid positions in uploadFiles order.
        photoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_del:
                    uploadFiles.remove(position);
                    // The grid is rebuilt from uploadFiles, so the add tile returns after deleting
                    // from a full set of three.
                    refreshPhotoGrid();
                    break;
                default:
                    break;
            }
        });
        recyclerView.setAdapter(photoAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1001 with RESULT_OK are handled; a cancelled pick does
        // nothing.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            Matisse.obtainResult(data);
            // File paths of the picked images are what the compression step needs.
            List<String> list = Matisse.obtainPathResult(data);
            uploadPhotos(list);
        }
    }

    private void uploadPhotos(List<String> photoList) {
        ListUtils.getInstance().clearList(selectedPhotos);
        List<File> fileList = new ArrayList<>();
        for (String path : photoList) {
            fileList.add(new File(path));
        }
        // compress the picked images before uploading them
        Observable.<List<File>>just(fileList)
                .map(list -> Luban.with(this)
                        .ignoreBy(100)
                        .setTargetDir(FileUtils.getCompressDir())
                        .load(list)
                        .get()).compose(RxSchedulers.applySchedulers()).subscribe(new SimpleObserver<List<File>>(this) {
                    // Luban skips files of 100 KB or less and writes the others to the compress
                    // directory; the resulting files go to the upload step.
                    @Override
                    public void onNext(List<File> files) {
                        super.onNext(fileList);
                        uploadFiles(files);
                    }
                });
    }

    /**
     * Uploads the compressed files, appends the returned records to uploadFiles and redraws.
     * Because the picker was capped at the free slots, the total stays at three or fewer as long
     * as the response holds one record per file.
     */
    private void uploadFiles(List<File> photoList) {
        ServiceRegistry.getInstance().getCache().uploadImages(photoList, new LoadingObserver<BaseBean<List<UploadFile>>>(this) {
            @Override
            protected void handleSuccess(BaseBean<List<UploadFile>> uploadFileBaseBean) {
                uploadFiles.addAll(uploadFileBaseBean.getData());
                refreshPhotoGrid();
            }

            @Override
            protected void handleBusinessError(BaseBean<List<UploadFile>> uploadFileBaseBean) {
                // On a business error nothing is appended, so the grid keeps its previous photos.
                ToastUtils.showShortToast(uploadFileBaseBean.getD());
            }
        });
    }

    /**
     * Rebuilds the grid from uploadFiles. For example, two uploads give [p1, p2, "add"], and three
     * uploads give [p1, p2, p3] with no add tile.
     */
    private void refreshPhotoGrid() {
        uploadedCount = uploadFiles.size();
        photoPaths.clear();
        for (UploadFile uploadFile : uploadFiles) {
            photoPaths.add(uploadFile.getPath());
        }
        if (uploadedCount < 3) {
            photoPaths.add("add");
        }
        photoAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.mv_user, R.id.tv_publish})
    void click(View view) {
        switch (view.getId()) {
            case R.id.mv_user:
                // The selection made there comes back through the RxBus subscription registered in
                // initData.
                launchActivity(PublishNoticeChooseActivity.class);
                break;
            case R.id.tv_publish:
                if (checkInput()) {
                    // The dialog is built only once and shown with this class's name as its
                    // fragment tag; the listener publishes only when the user confirms.
                    if (confirmDialog == null) {
                        confirmDialog = CommonConfirmDialog.newInstance();
                        confirmDialog.setTitle(getString(R.string.home_menu_publish_notice));
                        confirmDialog.setContent(getString(R.string.publish_notice_tip));
                        confirmDialog.setListener((dialog, confirm) -> {
                            if (confirm) {
                                submitNotice();
                            }
                        });
                    }
                    confirmDialog.show(getSupportFragmentManager(), this.getClass().getName());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Relies on checkInput having run first, which guarantees pushItems is non-null and non-empty.
     */
    private void submitNotice() {
        List<Integer> pushIds = new ArrayList<>();
        for (PushItem item : pushItems) {
            pushIds.add(item.getId());
        }
        // Sends the live uploadFiles list along with the recipient ids and the current text of
        // both fields.
        ServiceRegistry.getInstance().getCache().publishNotice(ViewUtils.getText(etTitle), ViewUtils.getText(etContent), uploadFiles, pushIds, new BaseObserver<BaseBean>(this) {
            @Override
            protected void handleSuccess(BaseBean baseBean) {
                ToastUtils.showShortToastRes(R.string.publish_notice_success);
                // The screen closes only on success; a business error leaves the form as it is so
                // the user can retry.
                finish();
            }

            @Override
            protected void handleBusinessError(BaseBean baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }

    /**
     * Checks title, then content, then recipients; the first failure shows its toast and stops, so
     * only one message appears per tap.
     */
    private boolean checkInput() {
        if (StringUtils.isEmpty(ViewUtils.getText(etTitle))) {
            ToastUtils.showShortToastRes(R.string.publish_notice_title_tip2);
            return false;
        }
        if (StringUtils.isEmpty(ViewUtils.getText(etContent))) {
            ToastUtils.showShortToastRes(R.string.publish_notice_content_tip2);
            return false;
        }
        if (pushItems == null || pushItems.size() == 0) {
            ToastUtils.showShortToastRes(R.string.publish_notice_choose_assign_object2);
            return false;
        }
        return true;
    }
}
