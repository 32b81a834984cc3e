/*
 * Shows a student tag screen whose views are injected by TagStudentActivity_ViewBinding; the
 * title's left button closes the screen, and tapping tv_more opens TagStudentDetailActivity.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetix.biqin.R;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.widget.TitleView;

/**
 * 标注学生的标签
 */
public class TagStudentActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tv_remark_title)
    TextView tvRemarkTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.v_tag_line)
    View vTagLine;
    @BindView(R.id.tv_add_tag)
    TextView tvAddTag;
    @BindView(R.id.tv_remark_content)
    TextView tvRemarkContent;
    @BindView(R.id.v_remark_line)
    View vRemarkLine;
    @BindView(R.id.tv_photo_title)
    TextView tvPhotoTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_tag;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
    }

    @Override
    public void initListener() {

    }

    /**
     * Called through the binding's debouncing listener, which is attached only to tv_more, so the
     * default branch is never reached by the bound views.
     */
    @OnClick(R.id.tv_more)
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_more:
                launchActivity(TagStudentDetailActivity.class);
                break;
            default:
        }
    }
}
