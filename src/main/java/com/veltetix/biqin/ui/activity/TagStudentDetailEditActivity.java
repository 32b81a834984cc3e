/*
 * Edits the tags, remark and picture for the id from the params_id extra, then submits them in one
 * request. Rows come from the same getUserMarkers call as the detail screen, but tag rows come
 * first, followed by one type 1 row and one type 3 row, so new tags can be inserted just before
 * the last two rows. Child clicks add or delete tags, clear the picture, or pick a new one. A
 * picked image passes through the permission check, the Matisse result, Luban compression and
 * upload before its path is written into the clicked row.
 */
package com.veltetix.biqin.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import io.reactivex.Observable;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.b.http.callback.LoadingObserver;
import com.veltetix.biqin.b.picker.MatisseLauncher;
import com.veltetix.biqin.util.rx.RxObserver;
import com.veltetix.biqin.b.rx.RxSchedulers;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.UserMarkerBean;
import com.veltetix.biqin.bean.entity.Tag;
import com.veltetix.biqin.bean.entity.TagMark;
import com.veltetix.biqin.bean.entity.UploadFile;
import com.veltetix.biqin.bean.entity.UserMarker;
import com.veltetix.biqin.bean.request.TagRequest;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.TagStudentDetailEditAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.util.FileUtils;
import com.veltetix.biqin.util.ListUtils;
import com.veltetix.biqin.util.PermissionUtils;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.widget.TitleView;
import com.veltetix.biqin.widget.dialog.ConfirmDialog;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import top.zibin.luban.Luban;

/**
 * 标注详情编辑
 */
public class TagStudentDetailEditActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.fl_layout)
    FrameLayout flLayout;
    private CommonListFragment commonListFragment = null;
    /**
     * Reused across loads; showData clears and refills it.
     */
    private List<UserMarker> userMarkers = null;
    /**
     * Holds -1 when the extra is missing; used both for loading and as the TagRequest id.
     */
    private int tagId = -1;
    /**
     * Both dialogs are built once on first use and then reused; only their callback is replaced on
     * each show.
     */
    private ConfirmDialog deleteTagDialog = null;
    private ConfirmDialog deletePicDialog = null;
    /**
     * Collects ids greater than zero of tags deleted on this screen; sent with the request in
     * submit.
     */
    private List<Integer> removeTagIds = null;
    private List<String> selectedPhotos = null;
    /**
     * Records the row that started a picture pick, because the chosen image arrives later through
     * onActivityResult and the upload callback reads this index.
     */
    private int clickedPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tag_student_detail_edit;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
        initTitle(titleView);
        titleView.setRightTextClick(R.string.common_finish, v -> {
            if (isValid()) {
                submit();
            }
        });
        tagId = getIntent().getIntExtra("params_id", -1);
        // Must exist before any delete confirmation, which appends to it.
        removeTagIds = new ArrayList<>();
        initList();
    }

    @Override
    public void initListener() {

    }

    private void initList() {
        commonListFragment = CommonListFragment.newInstance(TagStudentDetailEditAdapter.class, new LinearLayoutManager(this),
                (adapter, view, position) -> {
                }, new CommonListFragment.PagingListener() {
                    @Override
                    public void onPageRefresh(int page, int pagesize) {
                        loadData();
                    }

                    @Override
                    public void onPageLoadMore(int page, int pagesize) {
                        commonListFragment.completeRefresh();
                    }
                });
        // Load more is off because one fetch returns every row; onPageLoadMore above only ends the
        // loading state.
        commonListFragment.disableLoadMore();
        commonListFragment.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_delete:// 删除选择的照片
                    showDeletePicDialog(position);
                    break;
                case R.id.ll_add:// 添加标签
                    // Inserts a blank type 2 row before the last two rows, which showData fills
                    // with the type 1 and type 3 rows. With three tags the list has five rows, so
                    // size() - 2 = 3 places the new tag after the third tag.
                    commonListFragment.addItemAt(commonListFragment.getDataList().size() - 2, new UserMarker(2));
                    break;
                case R.id.iv_icon: // 删除标签
                    UserMarker userMarker = (UserMarker) adapter.getData().get(position);
                    // Passes the row's id so the delete step can tell tags with an id above zero
                    // from tags added here.
                    showDeleteTagDialog(position, userMarker.getId());
                    break;
                case R.id.iv_pic_edit:
                case R.id.tv_pic:
                    clickedPosition = position;
                    addDisposable(PermissionUtils.requestPermissions(this, permission -> {
                        // Both denied branches show the storage-permission toast. The app settings
                        // open only when the rationale flag is false, as happens after the user
                        // chooses not to be asked again.
                        if (permission.granted) {
                            MatisseLauncher.open(this, 1);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtils.showShortToastRes(R.string.please_accredit_storage_permission);
                        } else {
                            ToastUtils.showShortToastRes(R.string.please_accredit_storage_permission);
                            PermissionUtils.openAppSettings(this);
                        }
                    }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}));
                    break;
                default:
            }
        });
        replaceFragment(R.id.fl_layout, commonListFragment);
    }

    private void loadData() {
        ServiceRegistry.getInstance().getStatistics().getUserMarkers(tagId, new BaseObserver<UserMarkerBean>(this) {
            @Override
            protected void handleSuccess(UserMarkerBean baseBean) {
                showData(baseBean);
            }

            @Override
            protected void handleBusinessError(UserMarkerBean baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
                commonListFragment.completeRefresh();
            }
        });
    }

    /**
     * Unlike the detail screen, tag rows come first: returned markers retyped to 2, then a type 1
     * row, then a type 3 row holding data.getMarker(). For example, two markers give rows typed 2,
     * 2, 1, 3.
     */
    private void showData(UserMarkerBean data) {
        commonListFragment.clearData();
        if (userMarkers == null) {
            userMarkers = new ArrayList<>();
        } else {
            userMarkers.clear();
        }
        for (UserMarker userMarker : data.getData()) {
            userMarker.setType(2);
            userMarkers.add(userMarker);
        }
        userMarkers.add(new UserMarker(1));
        UserMarker userMarker = new UserMarker(3);
        userMarker.setMarker(data.getMarker());
        userMarkers.add(userMarker);
        commonListFragment.addData(userMarkers);
        commonListFragment.completeRefresh();
    }

    /**
     * Walks the fragment's current rows rather than userMarkers, so added and deleted tags are
     * reflected. Each type 2 row becomes a Tag that keeps its id only when the id is above zero,
     * and the type 3 row supplies the remark content and, when non-empty, the image path.
     */
    private void submit() {
        List<Tag> list = new ArrayList<>();
        TagMark tagMark = new TagMark();
        for (Object object : commonListFragment.getDataList()) {
            UserMarker userMarker = (UserMarker) object;
            if (userMarker.getItemType() == 2) {
                Tag tag = new Tag(userMarker.getTitle());
                if (userMarker.getId() > 0) {
                    tag.setId(userMarker.getId());
                }
                list.add(tag);
            }
            if (userMarker.getItemType() == 3) {
                tagMark.setContent(userMarker.getMarker().getContent());
                // An empty path, as left by the delete-picture dialog, is skipped, so the image
                // path is not set on tagMark.
                if (StringUtils.isNotEmpty(userMarker.getMarker().getImagePath())) {
                    tagMark.setImagePath(userMarker.getMarker().getImagePath());
                }
            }
        }
        TagRequest tagRequest = new TagRequest(tagId);
        tagRequest.setTags(list);
        tagRequest.setMarker(tagMark);
        tagRequest.setRemoveTagIds(removeTagIds);
        // Only a success finishes the screen; a business error shows the getD() text and leaves
        // the edits in place.
        ServiceRegistry.getInstance().getStatistics().updateTags(tagRequest, new LoadingObserver<BaseBean<List<UploadFile>>>(this) {
            @Override
            protected void handleSuccess(BaseBean<List<UploadFile>> uploadFileBaseBean) {
                ToastUtils.showShortToastRes(R.string.common_submit_success);
                finish();
            }

            @Override
            protected void handleBusinessError(BaseBean<List<UploadFile>> uploadFileBaseBean) {
                ToastUtils.showShortToast(uploadFileBaseBean.getD());
            }
        });
    }

    private boolean isValid() {
        return true;
    }

    /**
     * The callback is reset on every show so that it captures this call's position. Confirming
     * clears that row's marker image path, calls completeRefresh and dismisses the dialog.
     */
    private void showDeletePicDialog(int position) {
        if (null == deletePicDialog) {
            deletePicDialog = new ConfirmDialog(this);
            deletePicDialog.setMessage(getString(R.string.tag_delete_pic_tip));
        }
        deletePicDialog.setCallback((dialog, confirm) -> {
            if (confirm) {
                UserMarker userMarker = (UserMarker) commonListFragment.getItem(position);
                userMarker.getMarker().setImagePath("");
                commonListFragment.completeRefresh();
                dialog.dismiss();
            }
        });
        deletePicDialog.show();
    }

    /**
     * Confirming adds the id to removeTagIds only when it is above zero, so tags added on this
     * screen are just dropped from the list. The row itself is removed from the fragment's data
     * list by position.
     */
    private void showDeleteTagDialog(int position, int id) {
        if (null == deleteTagDialog) {
            deleteTagDialog = new ConfirmDialog(this);
            deleteTagDialog.setMessage(getString(R.string.tag_delete_tip));
        }
        deleteTagDialog.setCallback((dialog, confirm) -> {
            if (confirm) {
                if (id > 0) {
                    removeTagIds.add(id);
                }
                commonListFragment.getDataList().remove(position);
                commonListFragment.completeRefresh();
                dialog.dismiss();
            }
        });
        deleteTagDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 1001 with RESULT_OK; cancelled picks fall through to the base
        // class alone.
        if (1001 == requestCode && RESULT_OK == resultCode) {
            Matisse.obtainResult(data);
            List<String> photoList = Matisse.obtainPathResult(data);
            uploadPhotos(photoList);
        }
    }

    private void uploadPhotos(List<String> photoList) {
        ListUtils.getInstance().clearList(selectedPhotos);
        List<File> fileList = new ArrayList<>();
        // Turns each picked path into a File, keeping the order of the picker result.
        for (String path : photoList) {
            fileList.add(new File(path));
        }
        // Luban compression runs inside map, which applySchedulers moves off the main thread;
        // ignoreBy(100) leaves files under 100 KB uncompressed.
        Observable.just(fileList)
                .map(list -> {
                    Luban.Builder builder = Luban.with(this);
                    builder.ignoreBy(100);
                    builder.setTargetDir(FileUtils.getCompressDir());
                    builder.load(list);
                    return builder.get();
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new RxObserver<List<File>>(this) {
                    @Override
                    public void onNext(List<File> files) {
                        super.onNext(fileList);
                        // Uploads the compressed files returned by Luban, not the original picks.
                        uploadMarkerImages(files);
                    }
                });
    }

    /**
     * On success, only the first returned UploadFile is used: its path becomes the image path of
     * the marker on the row saved in clickedPosition.
     */
    private void uploadMarkerImages(List<File> photoList) {
        ServiceRegistry.getInstance().getCache().uploadImages(photoList, new LoadingObserver<BaseBean<List<UploadFile>>>(this) {
            @Override
            protected void handleSuccess(BaseBean<List<UploadFile>> uploadFileBaseBean) {
                UserMarker userMarker = (UserMarker) commonListFragment.getItem(clickedPosition);
                userMarker.getMarker().setImagePath(uploadFileBaseBean.getData().get(0).getPath());
                commonListFragment.completeRefresh();
            }

            @Override
            protected void handleBusinessError(BaseBean<List<UploadFile>> uploadFileBaseBean) {
                // Shows the getD() text and leaves the row's image path unchanged.
                ToastUtils.showShortToast(uploadFileBaseBean.getD());
            }
        });
    }
}
