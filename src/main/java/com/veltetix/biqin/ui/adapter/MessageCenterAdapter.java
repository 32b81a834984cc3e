/*
 * Builds the message-center list, with four row layouts picked by the item type: leave request
 * (1), notice (2), check-in warning (3) and class schedule (4). Each row shows its text and an
 * unread dot. Tapping a row opens a matching activity, then asks the server to mark the message
 * read; when that succeeds, the item's isRead becomes 1 and the whole list is redrawn. A long
 * press goes through a one-entry menu, then a confirm dialog, then a server delete. Both dialogs
 * are built once and reused, so they act on the shared pendingPosition as it stands when they are
 * clicked.
 */
package com.veltetix.biqin.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.Message;
import com.veltetix.biqin.ui.activity.CheckNoticeActivity;
import com.veltetix.biqin.ui.activity.CheckinWarningActivity;
import com.veltetix.biqin.ui.activity.CheckinWarningLeaderActivity;
import com.veltetix.biqin.ui.activity.ClassScheduleActivity;
import com.veltetix.biqin.ui.activity.WrittenRequestForLeaveDetailActivity;
import com.veltetix.biqin.widget.dialog.ConfirmDialog;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MessageCenterAdapter extends BaseMultiItemQuickAdapter<Message, BaseViewHolder> {

    /**
     * Built on the first long press and reused after that; its item listener reads pendingPosition
     * when clicked, not a position fixed when it was built.
     */
    private AlertDialog itemMenuDialog = null;
    private ConfirmDialog confirmDialog = null;
    // position of the item the cached dialogs currently act on
    private int pendingPosition;

    public MessageCenterAdapter(@Nullable List<Message> data) {
        super(data);
        // Item types 1 to 4 must match the values the Message items report, because the switch in
        // convert picks its branch by the same numbers.
        addItemType(1, R.layout.rv_message_center_leave_item);
        addItemType(2, R.layout.rv_message_center_notice_item);
        addItemType(3, R.layout.rv_message_center_checkin_warning_item);
        addItemType(4, R.layout.rv_message_center_schedule_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Message item) {
        // The position is read when the press happens, not when the row is bound, so it stays
        // correct after items above it move or are removed.
        helper.itemView.setOnLongClickListener(v -> {
            showItemMenu(helper.getAdapterPosition());
            return true;
        });
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_date, item.getAddTime());
                String leaveTypeStr = "";
                // Leave kinds 1, 2 and 3 map to personal, sick and other; any other value leaves
                // the label empty.
                switch (item.getType()) {
                    case 1:
                        leaveTypeStr = mContext.getResources().getString(R.string.leave_type_personal);
                        break;
                    case 2:
                        leaveTypeStr = mContext.getResources().getString(R.string.leave_type_sick);
                        break;
                    case 3:
                        leaveTypeStr = mContext.getResources().getString(R.string.leave_type_other);
                        break;
                }
                // Title on the first line, then the leave kind followed by the duration, e.g. sick
                // with 0.5 days gives the sick label plus the half-day string.
                helper.setText(R.id.tv_name, item
                        .getTitle()
                        + "\n"
                        + leaveTypeStr
                        + formatDuration(mContext, item.getMessage().getDuration()));
                //驳回原因
                helper.setGone(R.id.tv_reject_reason, StringUtils.isNotEmpty(item.getMessage().getRemark()));
                // The view above is visible only when the remark is non-empty, but its text is set
                // either way. Each end of the leave period below indexes AppConfig.weekNames by
                // getWeek(), so that value must be a valid index.
                helper.setText(R.id.tv_reject_reason, mContext.getString(R.string.reject_reason) + item.getMessage().getRemark());
                //请假详情
                helper.setText(R.id.tv_teacher,
                        String.format(mContext.getString(R.string.message_leave_time),
                                item.getMessage().getStart().getDate(),
                                item.getMessage().getStart().getWeekIndex(),
                                AppConfig.weekNames[item.getMessage().getStart().getWeek()],
                                item.getMessage().getStart().getDayIndex(),

                                item.getMessage().getEnd().getDate(),
                                item.getMessage().getEnd().getWeekIndex(),
                                AppConfig.weekNames[item.getMessage().getEnd().getWeek()],
                                item.getMessage().getEnd().getDayIndex()
                        ));
                // Listeners are set again on every bind, so each one holds the item now shown in
                // the recycled row.
                helper.itemView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    //targetId=请假id
                    bundle.putInt("params_id", item.getTargetId());
                    // params_type is 1 only when the leave status is 7, otherwise 0.
                    bundle.putInt("params_type", item.getMessage().getStatus() == 7 ? 1 : 0);
                    startActivity(mContext, WrittenRequestForLeaveDetailActivity.class, bundle);
                    markMessageRead(item);
                });
                // setGone shows the dot when its flag is true, so the dot appears only for isRead
                // == 2; a successful mark-read sets 1 and the dot goes away.
                helper.setGone(R.id.v_unread, item.getIsRead() == 2);
                break;
            case 2:
                helper.setText(R.id.tv_date, item.getAddTime());
                helper.setText(R.id.tv_name, item.getTitle());
                helper.setText(R.id.tv_teacher, mContext.getString(R.string.from) + item.getMessage().getFrom());
                helper.itemView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("params_id", item.getTargetId());
                    startActivity(mContext, CheckNoticeActivity.class, bundle);
                    markMessageRead(item);
                });
                helper.setGone(R.id.v_unread, item.getIsRead() == 2);
                break;
            case 3:
                helper.setText(R.id.tv_date, item.getAddTime());
                helper.setText(R.id.tv_name, item.getTitle());
                helper.setText(R.id.tv_teacher, item.getMessage().getContent());
                helper.itemView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    // A teacher who is an attendance manager opens the leader screen with no
                    // extras; any other teacher opens the warning screen with action 2; everyone
                    // else gets action 1.
                    if (AppSession.getUserInfo().isTeacher()) {
                        if (AppSession.getUserInfo().isAttendManager()) {
                            startActivity(mContext, CheckinWarningLeaderActivity.class, null);
                        } else {
                            bundle.putInt("params_action", 2);
                            startActivity(mContext, CheckinWarningActivity.class, bundle);
                        }
                    } else {
                        bundle.putInt("params_action", 1);
                        startActivity(mContext, CheckinWarningActivity.class, bundle);
                    }
                    markMessageRead(item);
                });
                helper.setGone(R.id.v_unread, item.getIsRead() == 2);
                break;
            case 4:
                helper.setText(R.id.tv_date, item.getAddTime());
                helper.setText(R.id.tv_name, item.getTitle());
                helper.itemView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    // params_is_edit is set to false for teachers and for students who are not
                    // attendance managers; for other users the key is left out. params_show_enter
                    // is always true.
                    if (AppSession.getUserInfo().isTeacher())
                        bundle.putBoolean("params_is_edit", false);
                    if (AppSession.getUserInfo().isStudent() && !AppSession.getUserInfo().isAttendManager())
                        bundle.putBoolean("params_is_edit", false);
                    bundle.putBoolean("params_show_enter", true);
                    startActivity(mContext, ClassScheduleActivity.class, bundle);
                    markMessageRead(item);
                });
                helper.setGone(R.id.v_unread, item.getIsRead() == 2);
                break;
        }
    }

    private void markMessageRead(Message item) {
        requestMarkRead(item.getId(), item);
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    protected void startActivity(Context context, Class<? extends Activity> activity, Bundle bundle) {
        Intent intent = new Intent(context, activity);
        if (bundle != null)
            intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void requestMarkRead(int id, Message item) {
        // On success only the tapped item is changed, but notifyDataSetChanged redraws every row.
        // A business error shows the server's message as a toast and leaves isRead as it was.
        ServiceRegistry.getInstance().getCache().readMessage(id,
                new BaseObserver<BaseBean>(mContext) {
                    @Override
                    protected void handleSuccess(BaseBean baseBean) {
                        item.setIsRead(1);
                        MessageCenterAdapter.this.notifyDataSetChanged();
                    }

                    @Override
                    protected void handleBusinessError(BaseBean baseBean) {
                        ToastUtils.showShortToast(baseBean.getD());
                    }
                }
        );
    }

    //<=0.5半天||>0.5天
    public String formatDuration(Context context, float duration) {
        // Inclusive threshold: 0.5 or less gives the fixed half-day string; 1.5 passes 1.5 and 1
        // to ViewUtils.formatPrice and puts the result into the second format string.
        if (duration <= 0.5) {
            return mContext.getString(R.string.leave_type_duration);
        } else {
            return String.format(mContext.getString(R.string.leave_type_duration2), ViewUtils.formatPrice(duration, 1));
        }
    }

    /**
     * pendingPosition has to be stored before show(), because the reused dialog's listener reads
     * it at click time.
     */
    private void showItemMenu(int position) {
        pendingPosition = position;
        if (itemMenuDialog == null) {
            itemMenuDialog = new AlertDialog.Builder(mContext)
                    .setItems(new String[]{mContext.getString(R.string.common_delete)}, (dialog, which) -> confirmDelete(pendingPosition))
                    .create();
        }
        itemMenuDialog.show();
    }

    /**
     * The confirm dialog is also created once. Its key listener returns true for the back key,
     * which consumes the back press.
     */
    private void confirmDelete(int position) {
        pendingPosition = position;
        if (confirmDialog == null) {
            ConfirmDialog newDialog = new ConfirmDialog(mContext);
            newDialog.setMessage(mContext.getString(R.string.delete_this_message));
            newDialog.setCallback((dialog, confirm) -> {
                if (confirm) {
                    deleteMessage(pendingPosition);
                }
            });
            confirmDialog = newDialog;
            confirmDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }
        confirmDialog.show();
    }

    /**
     * Looks up the id at the stored position now. On success it removes the item at that same
     * index and redraws the list; on a business error it shows a toast and keeps the item.
     */
    private void deleteMessage(int position) {
        Message message = this.getData().get(position);
        ServiceRegistry.getInstance().getCache().deleteMessage(message.getId(), new BaseObserver<BaseBean>(mContext) {
            @Override
            protected void handleSuccess(BaseBean baseBean) {
                MessageCenterAdapter.this.getData().remove(position);
                MessageCenterAdapter.this.notifyDataSetChanged();
            }

            @Override
            protected void handleBusinessError(BaseBean baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }
}
