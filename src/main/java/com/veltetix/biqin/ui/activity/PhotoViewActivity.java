/*
 * Shows a swipeable pager of UploadFile images passed in the intent under "COMMON_PICTURE_LIST",
 * opening at "COMMON_PICTURE_POSITION". The field position follows the current page through the
 * page listener, and both the "n/total" counter and saveImage read it. Tapping the download icon
 * opens a list dialog. Picking its first entry downloads the current page's image on an io thread
 * and shows the returned result in a toast. mode decides whether the download icon is shown.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.UploadFile;
import com.veltetix.biqin.util.FileUtils;
import com.veltetix.biqin.util.LogUtils;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.PhotoPagerAdapter;
import com.veltetix.biqin.util.imageutil.ImageLoader;
import com.veltetix.biqin.widget.dialog.ListDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 查看图片
 *
 */
public class PhotoViewActivity extends BaseActivity {
    @BindView(R.id.hvp_photo)
    ViewPager hvp_photo;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_download)
    ImageView iv_download;

    /**
     * Null until initListener reads the intent; updatePageNumber and saveImage both read it, so
     * they depend on the list having been set.
     */
    private List<UploadFile> photos = null;
    /**
     * Zero-based page index; the counter adds one and saveImage uses it directly as the list
     * index.
     */
    private int position = 0;
    /**
     * 1001 shows the download icon and 1002 hides it; any other value leaves the layout's own
     * visibility.
     */
    private int mode = 1001;
    private ListDialog downloadMenu = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        switch (mode) {
            case 1001:
                iv_download.setVisibility(View.VISIBLE);
                break;
            case 1002:
                iv_download.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void initListener() {
        photos = getIntent().getParcelableArrayListExtra("COMMON_PICTURE_LIST");
        position = getIntent().getIntExtra("COMMON_PICTURE_POSITION", 0);
        hvp_photo.setAdapter(new PhotoPagerAdapter(this, photos, new PhotoViewCallback(this)));
        hvp_photo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The field is updated before the counter is refreshed, because updatePageNumber
                // reads it.
                PhotoViewActivity.this.position = i;
                updatePageNumber();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The page counter is also refreshed here, since onPageSelected does not fire when the
        // first shown page is page 0.
        hvp_photo.setCurrentItem(position);
        updatePageNumber();
    }

    @OnClick({R.id.iv_close, R.id.iv_download})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_download:
                // The dialog is built once and reused. The lambda's position parameter is the menu
                // index and shadows the page field; saveImage still reads the page field.
                if (downloadMenu == null) {
                    downloadMenu = new ListDialog(this, "", getResources().getStringArray(R.array.photo_menu), (position, item) -> {
                        // Only menu index 0 saves; every choice dismisses the dialog.
                        if (position == 0) {
                            saveImage();
                        }
                        downloadMenu.dismiss();
                    });
                }
                downloadMenu.show();
                break;
        }
    }

    private void saveImage() {
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // downloadImage runs on Schedulers.io and its returned string is delivered on the main
            // thread. A failure goes to onError and is only logged, with no toast.
            emitter.onNext(ImageLoader.downloadImage(this, photos.get(position).getPath(), FileUtils.getDownloadDir()));
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is passed to addDisposable as soon as it starts.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String s) {
                        ToastUtils.showShortToast(String.format(getString(R.string.common_download_tip), s));
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void updatePageNumber() {
        if (tv_num != null) {
            // With position 2 and five photos this shows "3/5"; the null check skips the update
            // when tv_num is not bound.
            tv_num.setText((position + 1) + "/" + photos.size());
        }
    }
}
