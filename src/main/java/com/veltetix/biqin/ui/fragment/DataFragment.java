/*
 * Picks the body of the data tab by the logged-in user's role: teachers get DataTeacherFragment
 * and everyone else gets DataStudentFragment, both placed into fl_layout. Teachers who are
 * attendance managers also get a title-bar icon that opens CheckDataActivity.
 */
package com.veltetix.biqin.ui.fragment;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.ui.activity.CheckDataActivity;
import com.veltetix.biqin.ui.fragment.base.BaseFragment;
import com.veltetix.biqin.widget.TitleView;

public class DataFragment extends BaseFragment {

    @BindView(R.id.titleView)
    TitleView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data;
    }

    @Override
    protected void initView() {
        // With no user info no child fragment is placed and the container stays empty.
        if (AppSession.getUserInfo() != null) {
            if (AppSession.getUserInfo().isTeacher()) {
                if(AppSession.getUserInfo().isAttendManager()) {
                    titleView.setRightIcon(R.drawable.icon_more_search2);
                    titleView.setRightViewClick(v -> openActivity(CheckDataActivity.class));
                }
                replaceChildFragment(R.id.fl_layout, DataTeacherFragment.newInstance());
            } else {
                replaceChildFragment(R.id.fl_layout, DataStudentFragment.newInstance());
            }
        }
    }

    @Override
    protected void initData() {

    }

}
