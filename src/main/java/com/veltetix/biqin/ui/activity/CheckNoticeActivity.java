package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.Notice;
import com.veltetix.biqin.bean.entity.Student;
import com.veltetix.biqin.bean.entity.UploadFile;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.PhotoAdapter;
import com.veltetix.biqin.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a notice with its images and a collapsible list of students who have not read it.
 */
public class CheckNoticeActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tv_notice_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_remark_content)
    TextView tvRemarkContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_unread)
    RelativeLayout rlUnread;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_unread_student)
    TextView tvUnreadStudent;

    private int noticeId;

    private PhotoAdapter photoAdapter = null;
    private List<String> imagePaths = null;
    private ArrayList<UploadFile> imageFiles = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_notice;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
        // Defaults to 0 when no id is passed; the request is still sent with that id.
        noticeId = getIntent().getIntExtra("params_id", 0);
    }

    @Override
    public void initListener() {
        loadNotice();
    }

    private void loadNotice() {
        ServiceRegistry.getInstance().getCache().getNoticeDetail(noticeId, new BaseObserver<BaseBean<Notice>>(this) {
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

    @OnClick({R.id.rl_unread})
    void click(View view) {
        if (view.getId() == R.id.rl_unread) {
            // Tapping the unread row toggles the name list and flips the arrow to match.
            if (tvUnreadStudent.getVisibility() == View.VISIBLE) {
                tvUnreadStudent.setVisibility(View.GONE);
                ivArrow.setImageResource(R.drawable.icon_menu_arrow_down);
            } else {
                tvUnreadStudent.setVisibility(View.VISIBLE);
                ivArrow.setImageResource(R.drawable.icon_menu_arrow_up);
            }
        }
    }

    private void showNotice(Notice data) {
        if (data == null) {
            return;
        }
        ViewUtils.setText(tvTitle, data.getTitle());
        ViewUtils.setText(tvName, data.getUserName() + " " + data.getAddTime());
        ViewUtils.setText(tvRemarkContent, data.getContent());

        // The lists are created once and cleared afterwards, because the adapter and click
        // listener keep references to these same instances.
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
            imageFiles = new ArrayList<>();
        } else {
            imagePaths.clear();
            imageFiles.clear();
        }
        // imageFiles and imagePaths stay in the same order, so an adapter position also indexes
        // the file passed to the photo viewer.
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
            // A reload only refreshes the existing adapter, since it already holds imagePaths.
            photoAdapter.notifyDataSetChanged();
        }
        StringBuffer sb = new StringBuffer();
        for (Student student : data.getUnRead()) {
            // Names are separated by three spaces, leaving trailing spaces after the last name.
            sb.append(student.getName()).append("   ");
        }
        ViewUtils.setText(tvUnreadStudent, sb.toString());
    }
}
