/*
 * Shows the user's messages in a paged list and lets the user delete them all. A
 * CommonListFragment placed in R.id.fl_layout requests pages through its PagingListener, and
 * loadMessages fills it: a refresh clears the list before adding, while a load-more appends. The
 * title bar's right text opens a confirm dialog that calls clearMessages on confirm and empties
 * the list once the call succeeds.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.Message;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.MessageCenterAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.widget.TitleView;
import com.veltetix.biqin.widget.dialog.ConfirmDialog;

import java.util.List;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;

    /**
     * Created in initList and used by every response handler, so loadMessages and
     * deleteAllMessages work only after initData has run.
     */
    private CommonListFragment listFragment = null;
    private ConfirmDialog deleteDialog = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
        titleView.setRightTextClick(R.string.clear_all, v -> showDeleteDialog());
        initList();
    }

    @Override
    public void initListener() {

    }

    private void initList() {
        listFragment = CommonListFragment.newInstance(MessageCenterAdapter.class, new LinearLayoutManager(this), (adapter, view, position) -> {
        }, new CommonListFragment.PagingListener() {
            @Override
            public void onPageRefresh(int page, int pagesize) {
                loadMessages(true, page, pagesize);
            }

            @Override
            public void onPageLoadMore(int page, int pagesize) {
                loadMessages(false, page, pagesize);
            }
        });
        replaceFragment(R.id.fl_layout, listFragment);
    }

    /**
     * onPageRefresh passes isClean as true, so the shown items are dropped before the page is
     * added; onPageLoadMore passes false and appends the page to what is already there.
     */
    private void loadMessages(final boolean isClean, int page, int pagesize) {
        ServiceRegistry.getInstance().getCache().getMessages(page, pagesize, new BaseObserver<BaseBean<List<Message>>>(this) {
            @Override
            protected void handleSuccess(BaseBean<List<Message>> baseBean) {
                if (isClean) listFragment.clearData();
                listFragment.addData(baseBean.getData());
                // Ends the refresh indicator once the data is in place. It is also called on
                // business errors.
                listFragment.completeRefresh();
            }

            @Override
            protected void handleBusinessError(BaseBean<List<Message>> baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
                // Stops the refresh indicator on failure too, so the list is not left in a loading
                // state.
                listFragment.completeRefresh();
            }
        });
    }

    /**
     * The dialog is built once and reused. Confirm deletes everything and cancel only closes it,
     * while the back key is consumed so it cannot close the dialog.
     */
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setMessage(getString(R.string.delete_all_message));
            dialog.setCallback((dialog1, confirm) -> {
                if (confirm) {
                    deleteAllMessages();
                }
            });
            deleteDialog = dialog;
            deleteDialog.setOnKeyListener((dialog12, keyCode, event) -> {
                return keyCode == KeyEvent.KEYCODE_BACK;
            });
        }
        deleteDialog.show();
    }

    private void deleteAllMessages() {
        ServiceRegistry.getInstance().getCache().clearMessages(new BaseObserver<BaseBean>(this) {
            @Override
            protected void handleSuccess(BaseBean baseBean) {
                // After the server call succeeds the local list is emptied without a reload; on a
                // business error the list is left unchanged.
                listFragment.clearData();
                listFragment.completeRefresh();
            }

            @Override
            protected void handleBusinessError(BaseBean baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }
}
