/*
 * Contact book. It loads chat groups or contacts from the statistics service into a list fragment,
 * draws letter headers through an item decoration, and sends taps to department, class or
 * student-info screens. The last loaded list is kept in contacts, which both loadContacts and
 * filterContacts read. Students also get a search box that re-filters contacts on every edit. A
 * single extras bundle is cleared and refilled for each launch.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.bean.ChatbookTeacherBean;
import com.veltetix.biqin.bean.entity.Chatbook;
import com.veltetix.biqin.bean.entity.ChatbookClass;
import com.veltetix.biqin.bean.entity.ChatbookTeacher;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.ContactBookAdapter;
import com.veltetix.biqin.ui.adapter.decoration.ContactBookItemDecoration;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.util.ListUtils;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class ContactBookActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.fl_layout)
    FrameLayout flLayout;

    private CommonListFragment listFragment = null;
    /**
     * Unfiltered list from the last successful load; it stays null until the first response
     * arrives, and afterwards it is cleared and refilled rather than replaced.
     */
    private List<Chatbook> contacts = null;
    private Bundle extras = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_book;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
        titleView.setRightIcon(R.drawable.icon_contact_top);
        titleView.setRightViewClick(v -> launchActivity(ChatSessionActivity.class));
        initListFragment();
        // The search row is shown only to students.
        rlSearch.setVisibility(AppSession.getUserInfo().isStudent() ? View.VISIBLE : View.GONE);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filterContacts();
            }
        });
    }

    /**
     * Rebuilds the visible list from the typed key, then inserts the two fixed teacher rows at
     * positions 0 and 1, so filtered item i appears at position i + 2. The student branch of the
     * click handler depends on those first two positions.
     */
    private void filterContacts() {
        String key = ViewUtils.getText((TextView) etSearch);
        List<Chatbook> tempList = ListUtils.filterByKey(key, contacts);
        listFragment.clearData();
        listFragment.addData(tempList);
        listFragment.addItemAt(0, new Chatbook(getString(R.string.instructor), getString(R.string.chat_group_my_teacher), R.drawable.icon_chat_teacher));
        listFragment.addItemAt(1, new Chatbook(getString(R.string.teacher2), getString(R.string.chat_group_my_teacher), R.drawable.icon_chat_teacher));
    }

    @Override
    public void initListener() {
        // The click handler clears and refills this one bundle before each launch.
        extras = new Bundle();
    }

    private void initListFragment() {
        listFragment = CommonListFragment.newInstance(
                ContactBookAdapter.class,
                new LinearLayoutManager(this),
                (adapter, view, position) -> {
                    if (AppConfig.currentUser.isStudent()) {
                        if (position == 0) {
                            extras.clear();
                            extras.putString("params_title", ((Chatbook) adapter.getData().get(position)).getName());
                            extras.putInt("params_type", 2);
                            launchActivity(ContactDepartmentActivity.class, extras);
                        } else if (position == 1) {
                            extras.clear();
                            extras.putString("params_title", ((Chatbook) adapter.getData().get(position)).getName());
                            extras.putInt("params_type", 3);
                            launchActivity(ContactDepartmentActivity.class, extras);
                        } else {
                            extras.clear();
                            extras.putString("params_title", ((Chatbook) adapter.getData().get(position)).getName());
                            extras.putInt("params_id", ((Chatbook) adapter.getData().get(position)).getUserId());
                            extras.putInt("params_student_id", ((Chatbook) adapter.getData().get(position)).getId());
                            extras.putString("params_imagepath", ((Chatbook) adapter.getData().get(position)).getImagePath());
                            launchActivity(ContactStudentInfoActivity.class, extras);
                        }
                    } else {
                        Chatbook chatbook = (Chatbook) adapter.getData().get(position);
                        if (chatbook.getType() == 1) {
                            extras.clear();
                            extras.putString("params_title", ((Chatbook) adapter.getData().get(position)).getName());
                            extras.putInt("params_id", ((Chatbook) adapter.getData().get(position)).getId());
                            launchActivity(ContactClassActivity.class, extras);
                        } else {
                            extras.clear();
                            extras.putString("params_title", chatbook.getName());
                            extras.putInt("params_type", 4);
                            extras.putInt("params_id", chatbook.getId());
                            launchActivity(ContactDepartmentActivity.class, extras);
                        }
                    }
                },
                new CommonListFragment.PagingListener() {
                    @Override
                    public void onPageRefresh(int pageNo, int itemSize) {
                        // A refresh always reloads the whole contact book, because load more is
                        // disabled.
                        loadContacts(true, pageNo, itemSize);
                    }

                    @Override
                    public void onPageLoadMore(int pageNo, int itemSize) {
                        listFragment.completeRefresh();
                    }
                });
        listFragment.disableLoadMore();
        replaceFragment(R.id.fl_layout, listFragment);
    }

    /**
     * The response comes in one of two shapes. A grouped object becomes leader, class and course
     * rows. Otherwise a flat list is used: each entry gets initPinyin with the my-student label,
     * and the two fixed teacher rows are inserted at the top.
     */
    private void loadContacts(boolean isClean, int pageNo, int itemSize) {
        ServiceRegistry.getInstance().getStatistics().getChatbook(new BaseObserver<ChatbookTeacherBean>(this) {
            @Override
            protected void handleSuccess(ChatbookTeacherBean baseBean) {
                listFragment.clearData();
                // contacts is cleared in place rather than replaced, so later filtering works on
                // the fresh data.
                if (contacts == null) {
                    contacts = new ArrayList<>();
                } else {
                    contacts.clear();
                }
                final RecyclerView.ItemDecoration headerDecor;
                if (baseBean.getDataObj() != null) {
                    ChatbookTeacher data = baseBean.getDataObj();
                    // Groups are added in a fixed order: leaders, then classes, then courses. The id
                    // and name are copied from each group; leaders get type 1 for the class screen.
                    for (ChatbookClass chatbookClass : data.getLeaders()) {
                        // Only leader rows get type 1, which sends them to ContactClassActivity
                        // instead of the department screen.
                        Chatbook chatbook = new Chatbook(chatbookClass.getName(), getString(R.string.chat_group_department), R.drawable.icon_chat_class);
                        chatbook.setId(chatbookClass.getId());
                        chatbook.setType(1);
                        contacts.add(chatbook);
                    }
                    for (ChatbookClass chatbookClass : data.getClasses()) {
                        Chatbook chatbook = new Chatbook(chatbookClass.getName(), getString(R.string.chat_group_my_class), R.drawable.icon_chat_class);
                        chatbook.setId(chatbookClass.getId());
                        contacts.add(chatbook);
                    }
                    for (ChatbookClass chatbookClass : data.getCourses()) {
                        Chatbook chatbook = new Chatbook(chatbookClass.getName(), getString(R.string.chat_group_my_course), R.drawable.icon_chat_course);
                        chatbook.setId(chatbookClass.getId());
                        contacts.add(chatbook);
                    }
                    // The decoration at index 0 is removed before a new one is added, so repeated
                    // refreshes do not stack header decorations. The header lambda reads the
                    // fragment's current item at each position, so headers follow filtered data
                    // too.
                    if (listFragment.getRecyclerView().getItemDecorationCount() > 0) {
                        listFragment.getRecyclerView().removeItemDecorationAt(0);
                    }
                    headerDecor = new ContactBookItemDecoration(ContactBookActivity.this,
                            position -> ((Chatbook) listFragment.getItem(position)).getLetter());
                    listFragment.getRecyclerView().addItemDecoration(headerDecor);
                    listFragment.completeRefresh();
                    listFragment.addData(contacts);
                } else {
                    contacts.addAll(baseBean.getData());
                    for (Chatbook chatbook : contacts) {
                        chatbook.initPinyin(getString(R.string.chat_group_my_student2));
                    }
                    if (listFragment.getRecyclerView().getItemDecorationCount() > 0) {
                        listFragment.getRecyclerView().removeItemDecorationAt(0);
                    }
                    headerDecor = new ContactBookItemDecoration(ContactBookActivity.this,
                            position -> ((Chatbook) listFragment.getItem(position)).getLetter());
                    listFragment.getRecyclerView().addItemDecoration(headerDecor);
                    listFragment.completeRefresh();
                    listFragment.addData(contacts);
                    // Inserted after the data, so contacts entry i ends up displayed at position i
                    // + 2.
                    listFragment.addItemAt(0, new Chatbook(getString(R.string.instructor), getString(R.string.chat_group_my_teacher), R.drawable.icon_chat_teacher));
                    listFragment.addItemAt(1, new Chatbook(getString(R.string.teacher2), getString(R.string.chat_group_my_teacher), R.drawable.icon_chat_teacher));
                }
                listFragment.completeRefresh();
            }

            @Override
            protected void handleBusinessError(ChatbookTeacherBean baseBean) {
                // The list was not cleared on this path, so the previous entries stay visible
                // while the refresh indicator stops.
                ToastUtils.showShortToast(baseBean.getD());
                listFragment.completeRefresh();
            }
        });
    }

    /**
     * The search button runs the same filter as typing does.
     */
    @OnClick(R.id.tv_search)
    void click(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                filterContacts();
                break;
        }
    }
}
