/*
 * Displays fixed usage instructions: initData gives the title bar a back action that closes the
 * screen and puts one hard-coded text into the content view.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.widget.TitleView;

/**
 * 帮助：简单的使用说明
 */
public class HelpActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Seven numbered sections, each followed by a blank line made by the double newline; this
     * constant is the only source of the help text shown, so edits go here.
     */
    private static final String HELP_TEXT = "1. 登录：输入学校代码、账号和密码后点击“登录”。\n\n"
            + "2. 考勤：上课时在首页点击当前课程，为学生选择出勤状态后提交；点击“一键签到”可将待签到的学生记为正常。\n\n"
            + "3. 请假：学生在“请假”中选择请假类型和课程节次后提交，可查看审批进度、撤销或销假；老师在“请假”中审批。\n\n"
            + "4. 课程表：在首页菜单中打开，可切换周次查看课程。\n\n"
            + "5. 数据：在“数据”页查看实时、历史的考勤统计和预警。\n\n"
            + "6. 通知：在首页菜单的“消息中心”和“系统通知”中查看。\n\n"
            + "7. 账号：在“我的”页面修改密码、手机号和头像，检查新版本。";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setTitleAndLeftClick("帮助", v -> finish());
        // ViewUtils.setText is used instead of calling the view directly; the text itself is never
        // empty.
        ViewUtils.setText(tvContent, HELP_TEXT);
    }

    @Override
    public void initListener() {

    }
}
