/*
 * Runs a one-to-one chat with the user given by params_id: it pages the conversation from the
 * server into the embedded list, sends new text, and records the last sent message in the local
 * greenDAO store. Pull-to-refresh resets to page 1 and replaces the rows, while load-more advances
 * the page and prepends it above the current rows. The send button is shown only while the input
 * has text. A successful send upserts a local Message row for this peer and the current user, then
 * appends the text to the bottom of the list and clears the input.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.app.APP;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.util.SoftKeyboardResizer;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.util.DateUtils;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.dao.Message;
import com.veltetix.biqin.bean.entity.ChatMessage;
import com.veltetix.biqin.greendao.gen.MessageDao;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.ContactMessageAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.widget.TitleView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ContactMessageActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;

    @BindView(R.id.fl_layout)
    FrameLayout flLayout;

    @BindView(R.id.et_message)
    EditText etMessage;

    @BindView(R.id.tv_send)
    TextView tvSend;

    private CommonListFragment listFragment = null;
    /**
     * Peer user id from params_id, used for fetching, sending and the local Message lookup; it is
     * -1 if the extra is absent.
     */
    private int userId = -1;
    private String title = "";
    /**
     * Title and image path of the peer, stored on the local Message row after each send.
     */
    private String imagePath = "";

    /**
     * Next page to request; pageSize fixes 10 messages per request.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * True until the first loadMessages call, which is then forced to page 1 with clearing.
     */
    private boolean firstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_message;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(view -> {
            finish();
        });
        initTitle(titleView);
        SoftKeyboardResizer.install(this);
        userId = getIntent().getIntExtra("params_id", -1);
        title = getIntent().getStringExtra("params_title");
        imagePath = getIntent().getStringExtra("params_imagepath");
        initList();

        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String message = ViewUtils.getText(etMessage);
                // Clearing the input after a send also fires this watcher, so the send button
                // hides again once a message goes out.
                tvSend.setVisibility(StringUtils.isNotEmpty(message) ? View.VISIBLE : View.GONE);
            }
        });

    }

    @Override
    public void initListener() {

    }


    private void initList() {

        // No paging listener is passed; refresh and load-more are handled instead by the listener
        // set just below.
        listFragment = CommonListFragment.newInstance(ContactMessageAdapter.class, new LinearLayoutManager
                (ContactMessageActivity.this), (adapter, view, position) -> {
        }, null);
        listFragment.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after a refresh page is 1, so the first load-more requests page 2 and
                // keeps the rows already shown.
                page++;
                loadMessages(false,page,pageSize);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadMessages(true,page,pageSize);
            }
        });
        replaceFragment(R.id.fl_layout, listFragment);
    }


    @OnClick({R.id.tv_send})
    void click(View view) {
        if (view.getId() == R.id.tv_send) {
            sendMessage();
        }
    }


    private void loadMessages(boolean isClean, int page,int pageSize){
        // The first request always starts at page 1 and replaces the list
        if(firstLoad){
            // Example: if the first call comes from load-more, the field page is already 2, but
            // this request still asks for page 1 and clears the list.
            page = 1;
            isClean = true;
            firstLoad = false;
        }
        // A copy is needed because the callback can capture only effectively final locals, and
        // isClean may be reassigned above.
        boolean finalIsClean = isClean;
        ServiceRegistry.getInstance().getStatistics().getChatMessages(userId, page,pageSize, new BaseObserver<BaseBean<List<ChatMessage>>>(ContactMessageActivity.this) {
            @Override
            protected void handleSuccess(BaseBean<List<ChatMessage>> baseBean) {
                if(finalIsClean){
                    listFragment.clearData();
                }
                for(ChatMessage tempMessage : baseBean.getData()){
                    // Type 2 marks messages written by the current user and type 1 marks those
                    // from the peer; sendMessage also uses type 2 for its own bubble.
                    if(tempMessage.getUserId() == AppConfig.currentUser.getId()){
                        tempMessage.setType(2);
                    }else{
                        tempMessage.setType(1);
                    }
                    // Each item is inserted at index 0, so a page lands in reverse order above the
                    // existing rows: for a page a, b, c the top becomes c, b, a.
                    listFragment.addItemAt(0,tempMessage);
                }
                listFragment.completeRefresh();
                if(finalIsClean){
                    // On a full reload the list scrolls to its last row 500 ms later through a
                    // posted Handler task; load-more keeps the current position.
                    new Handler().postDelayed(() -> listFragment.getRecyclerView().scrollToPosition(listFragment.getDataSize() - 1), 500);
                }

            }

            @Override
            protected void handleBusinessError(BaseBean<List<ChatMessage>> baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
                listFragment.completeRefresh();
            }
        });
    }

    private void sendMessage(){
        String msg = ViewUtils.getText(etMessage);
        ServiceRegistry.getInstance().getStatistics().sendChatMessage(userId, msg,new BaseObserver<BaseBean>(ContactMessageActivity.this) {
            @Override
            protected void handleSuccess(BaseBean baseBean) {

                boolean isUpdate = true;

                // The local row is keyed by the peer's userId together with the current user's id
                // as DbFromId, so each account keeps one latest-message row per peer.
                QueryBuilder<Message> queryBuilder = APP.getDaoSession().queryBuilder(Message.class);
                queryBuilder.where(MessageDao.Properties.UserId.eq(userId));
                queryBuilder.where(MessageDao.Properties.DbFromId.eq(AppSession.getUserInfo().getId()));

                // unique returns null when no row matches, which switches to an insert; otherwise
                // the matching row is overwritten with the new content and time.
                Message message = queryBuilder.unique();
                if(message == null){
                    message = new Message();
                    isUpdate = false;
                }
                message.setUserId(userId);
                message.setName(title);
                message.setContent(msg);
                message.setImagePath(imagePath);
                message.setAddTime(DateUtils.formatTime(new Date().getTime(), "yyyy-MM-dd HH:mm:ss"));
                message.setDbFromId(AppSession.getUserInfo().getId());

                if(isUpdate){
                    APP.getDaoSession().update(message);
                }else{
                    APP.getDaoSession().insert(message);
                }

                // The sent text is shown locally with the current user's image and type 2, instead
                // of reloading the conversation.
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setContent(msg);
                chatMessage.setImagePath(AppConfig.currentUser.getImagePath());
                chatMessage.setType(2);
                listFragment.addItem(chatMessage);
                listFragment.completeRefresh();
                // Scrolling to the last index keeps the just-sent message in view.
                listFragment.getRecyclerView().scrollToPosition(listFragment.getDataSize() - 1);
                ViewUtils.clearText(etMessage);
            }

            @Override
            protected void handleBusinessError(BaseBean baseBean) {
                // On failure the input keeps its text, so the user can try sending it again.
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }


}
