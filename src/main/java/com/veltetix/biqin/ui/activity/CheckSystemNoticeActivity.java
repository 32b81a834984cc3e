package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.Notice;
import com.veltetix.biqin.bean.entity.UploadFile;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.PhotoAdapter;
import com.veltetix.biqin.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a system notice's title, text and images.
 */
public class CheckSystemNoticeActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_remark_content)
    TextView tvRemarkContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private int noticeId;

    private PhotoAdapter photoAdapter = null;
    private List<String> imagePaths = null;
    private ArrayList<UploadFile> imageFiles = null;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_system_notice;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
        // A missing id is sent as 0.
        noticeId = getIntent().getIntExtra("params_id", 0);
    }

    @Override
    public void initListener() {
        loadNotice();
    }

    private void loadNotice() {
        ServiceRegistry.getInstance().getCache().getSystemNoticeDetail(noticeId, new BaseObserver<BaseBean<Notice>>(this) {
            @Override
            protected void handleSuccess(BaseBean<Notice> baseBean) {
                showNotice(baseBean.getData());
            }

            @Override
            protected void handleBusinessError(BaseBean<Notice> baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }

    private void showNotice(Notice data) {
        if (data == null) {
            return;
        }
        ViewUtils.setText(tvNoticeTitle, data.getTitle());
        // The sender line is always the system notice label, not a user name.
        ViewUtils.setText(tvName, getString(R.string.system_notice) + " " + data.getAddTime());
        ViewUtils.setText(tvRemarkContent, data.getContent());

        // The lists are kept and cleared on reload because the adapter and click listener hold
        // these instances.
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
            imageFiles = new ArrayList<>();
        } else {
            imagePaths.clear();
            imageFiles.clear();
        }
        // Paths and files are kept in the same order so a clicked position opens the matching
        // image.
        imageFiles.addAll(data.getImages());
        for (UploadFile uploadFile : data.getImages()) {
            imagePaths.add(uploadFile.getPath());
        }
        if (photoAdapter == null) {
            photoAdapter = new PhotoAdapter(imagePaths);
            photoAdapter.setEditable(false);
            photoAdapter.setOnItemClickListener((adapter, view, position) -> {
                Bundle bundlePhoto = new Bundle();
                bundlePhoto.putParcelableArrayList("COMMON_PICTURE_LIST", imageFiles);
                bundlePhoto.putInt("COMMON_PICTURE_POSITION", position);
                launchActivity(PhotoViewActivity.class, bundlePhoto);
            });
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            recyclerView.setAdapter(photoAdapter);
        } else {
            photoAdapter.notifyDataSetChanged();
        }
    }
}
