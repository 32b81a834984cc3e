/*
 * Shows the contact book in a CommonListFragment child placed in fl_layout, under a title bar with
 * the school name. initView builds the list, and its refresh callback calls loadChatList. When the
 * response carries a data object, that call builds department, class and course entries; otherwise
 * it takes the returned student entries and inserts two fixed teacher entries at the top. The
 * search box, visible only to students, filters the cached chatbooks and re-inserts the same two
 * entries. Item taps fill the shared args bundle and open an activity chosen by user role,
 * position or entry type.
 */
package com.veltetix.biqin.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.ChatbookTeacherBean;
import com.veltetix.biqin.bean.entity.Chatbook;
import com.veltetix.biqin.bean.entity.ChatbookClass;
import com.veltetix.biqin.bean.entity.ChatbookTeacher;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.ui.activity.ChatSessionActivity;
import com.veltetix.biqin.ui.activity.ContactClassActivity;
import com.veltetix.biqin.ui.activity.ContactDepartmentActivity;
import com.veltetix.biqin.ui.activity.ContactStudentInfoActivity;
import com.veltetix.biqin.ui.adapter.ContactBookAdapter;
import com.veltetix.biqin.ui.adapter.decoration.ContactBookItemDecoration;
import com.veltetix.biqin.ui.fragment.base.BaseFragment;
import com.veltetix.biqin.util.JsonUtils;
import com.veltetix.biqin.util.ListUtils;
import com.veltetix.biqin.util.LogUtils;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天-通讯录
 */
public class ChatFragment extends BaseFragment {


    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.fl_layout)
    FrameLayout flLayout;
    @BindView(R.id.et_search)
    EditText etSearch;

    /**
     * Child list fragment; created in initList, and its data are read by the tap handler, search
     * and the item decoration.
     */
    private CommonListFragment commonList = null;
    /**
     * Cache of the last loaded entries, without the two fixed teacher entries; search filters this
     * rather than the displayed list.
     */
    private List<Chatbook> chatbooks = null;
    /**
     * One bundle shared by every tap; each branch clears it first, so no key from an earlier tap
     * carries over.
     */
    private Bundle args = null; // 页面跳转参数


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void initView() {
        // With no user info, the method returns before the list is built, so commonList stays
        // null.
        if (AppSession.getUserInfo() == null) {
            return;
        }
        titleView.setTitle(AppSession.getUserInfo().getSchoolName());
        titleView.setRightIcon(R.drawable.icon_contact_top);
        titleView.setRightViewClick(v -> openActivity(ChatSessionActivity.class));
        initList();
        rlSearch.setVisibility(AppSession.getUserInfo().isStudent() ? View.VISIBLE : View.GONE);
        // Searching runs after every edit, as well as when the search button is pressed.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable editable) {
                search();
            }
        });
    }

    /**
     * 搜索
     */
    private void search() {
        // Rebuilds the displayed list from the filter result and then inserts the two fixed
        // entries. If the filter returns 5 entries, the list holds 7, with the filtered entries at
        // positions 2 to 6. This matches the student tap handler, which treats positions 0 and 1
        // as the fixed entries.
        String key = ViewUtils.getText(etSearch);
        List<Chatbook> tempList = ListUtils.filterByKey(key, chatbooks);
        commonList.clearData();
        commonList.addData(tempList);
        commonList.addItemAt(0, new Chatbook(getString(R.string.instructor),
                getString(R.string.chat_group_my_teacher), R.drawable.icon_chat_teacher));
        commonList.addItemAt(1, new Chatbook(getString(R.string.teacher2),
                getString(R.string.chat_group_my_teacher), R.drawable.icon_chat_teacher));
    }

    @OnClick({R.id.tv_search})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_search: // 搜素
                search();
                break;
            default: break;
        }
    }

    @Override
    public void initData() {
        // The bundle the tap handler fills before each activity launch.
        args = new Bundle();
    }

    public static ChatFragment newInstance() {
        Bundle args = new Bundle();
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化联系人列表
     */
    private void initList() {
        // 通讯录数据
        commonList = CommonListFragment.newInstance(ContactBookAdapter.class, new LinearLayoutManager(getContext()),
                (adapter, view, position) -> {
                    if (AppConfig.currentUser.isStudent()) {
                        // For student users, positions 0 and 1 are the fixed teacher entries and
                        // open ContactDepartmentActivity with type 2 or 3. Any other position is a
                        // student entry, opened with its user id, student id and image path.
                        switch (position) {
                            case 0:
                                args.clear();
                                args.putString("params_title", ((Chatbook) adapter.getData().get(position)).getName());
                                args.putInt("params_type", 2);
                                openActivity(ContactDepartmentActivity.class, args);
                                break;
                            case 1:
                                args.clear();
                                args.putString("params_title", ((Chatbook) adapter.getData().get(position)).getName());
                                args.putInt("params_type", 3);
                                openActivity(ContactDepartmentActivity.class, args);
                                break;
                            default:
                                args.clear();
                                args.putString("params_title", ((Chatbook) adapter.getData().get(position)).getName());
                                args.putInt("params_id", ((Chatbook) adapter.getData().get(position)).getUserId());
                                args.putInt("params_student_id", ((Chatbook) adapter.getData().get(position)).getId());
                                args.putString("params_imagepath", ((Chatbook) adapter.getData().get(position)).getImagePath());
                                openActivity(ContactStudentInfoActivity.class, args);
                                break;
                        }
                    } else {
                        Chatbook chatbook = (Chatbook) adapter.getData().get(position);
                        // Type 1 entries (built from leaders) open ContactClassActivity. Types 2
                        // and 3 (classes and courses) open ContactDepartmentActivity with type 4.
                        if (chatbook.getType() == 1) {
                            args.clear();
                            args.putString("params_title", ((Chatbook) adapter.getData().get(position)).getName());
                            args.putInt("params_id", ((Chatbook) adapter.getData().get(position)).getId());
                            openActivity(ContactClassActivity.class, args);
                        } else { // 我的班级/我的课程
                            args.clear();
                            args.putString("params_title", chatbook.getName());
                            args.putInt("params_type", 4);
                            args.putInt("params_id", chatbook.getId());
                            openActivity(ContactDepartmentActivity.class, args);
                        }
                    }
                }, new CommonListFragment.PagingListener() {
                    @Override
                    public void onPageRefresh(int page, int pagesize) {
                        // Each refresh reloads the whole contact book.
                        loadChatList(true, page, pagesize);
                    }

                    @Override
                    public void onPageLoadMore(int page, int pagesize) {
                        // Load-more adds no data and only ends the loading state; it is also
                        // disabled just below.
                        commonList.completeRefresh();
                    }
                });
        commonList.disableLoadMore();
        // Puts the list fragment into fl_layout as a child of this fragment.
        replaceChildFragment(R.id.fl_layout, commonList);
    }

    /**
     * 加载联系人数据
     *
     * @param isClean  是否清除之前的数据
     * @param page     页码
     * @param pagesize 页码大小
     */
    private void loadChatList(final boolean isClean, int page, int pagesize) {
        // Removes the decoration added by the previous load, so reloads do not stack dividers;
        // only index 0 is removed, so at most one is expected.
        if (commonList.getRecyclerView().getItemDecorationCount() > 0) {
            commonList.getRecyclerView().removeItemDecorationAt(0);
        }
        ServiceRegistry.getInstance().getStatistics().getChatbook(new BaseObserver<ChatbookTeacherBean>(getContext()) {
            @Override
            protected void handleSuccess(com.veltetix.biqin.bean.ChatbookTeacherBean baseBean) {
                // Both the display and the cache are emptied before refilling, so a reload
                // replaces rather than appends.
                commonList.clearData();
                if (chatbooks == null) {
                    chatbooks = new ArrayList<>();
                } else {
                    chatbooks.clear();
                }
                Chatbook chatbook;
                // A non-null data object gives three groups in a fixed order: leaders (type 1),
                // classes (type 2), then courses (type 3). Each group has its own label and icon.
                if (baseBean.getDataObj() != null) {
                    ChatbookTeacher data = baseBean.getDataObj();
                    for (ChatbookClass leader : data.getLeaders()) {
                        chatbook = new Chatbook(leader.getName(), getString(R.string.chat_group_department), R.drawable.icon_chat_department2);
                        chatbook.setId(leader.getId());
                        chatbook.setType(1);
                        chatbooks.add(chatbook);
                    }
                    for (ChatbookClass classValue : data.getClasses()) {
                        chatbook = new Chatbook(classValue.getName(), getString(R.string.chat_group_my_class), R.drawable.icon_chat_class);
                        chatbook.setId(classValue.getId());
                        chatbook.setType(2);
                        chatbooks.add(chatbook);
                    }
                    for (ChatbookClass course : data.getCourses()) {
                        chatbook = new Chatbook(course.getName(), getString(R.string.chat_group_my_course), R.drawable.icon_chat_course);
                        chatbook.setId(course.getId());
                        chatbook.setType(3);
                        chatbooks.add(chatbook);
                    }
                    commonList.addData(chatbooks);
                } else { // 学生
                    // Each returned entry gets the same group label through initPinyin before it
                    // is shown.
                    chatbooks.addAll(baseBean.getData());
                    for (Chatbook book : chatbooks) {
                        book.initPinyin(getString(R.string.chat_group_my_student2));
                    }
                    commonList.addData(chatbooks);
                    // The fixed entries go into the displayed list only, not into chatbooks, which
                    // is why search inserts them again itself.
                    commonList.addItemAt(0, new Chatbook(getString(R.string.instructor), getString(R.string.chat_group_my_teacher), R.drawable.icon_chat_teacher));
                    commonList.addItemAt(1, new Chatbook(getString(R.string.teacher2), getString(R.string.chat_group_my_teacher), R.drawable.icon_chat_teacher));
                    LogUtils.logDebug(JsonUtils.toJson(commonList.getDataList()));
                }
                // 注册分隔线
                if (commonList.getDataList().size() > 0) {
                    // Added only when the list has items; the decoration asks for each position's
                    // letter from the displayed list.
                    commonList.getRecyclerView().addItemDecoration(new ContactBookItemDecoration(getContext(),
                            position -> ((Chatbook) commonList.getItem(position)).getLetter()));
                }
                // The refresh state is ended on both success and business error.
                commonList.completeRefresh();
            }

            @Override
            protected void handleBusinessError(ChatbookTeacherBean baseBean) {
                // Shows the response's getD text as a toast before ending the refresh.
                ToastUtils.showShortToast(baseBean.getD());
                commonList.completeRefresh();
            }
        });
    }

}
