/*
 * Binds each string of a dialog list into a row and reports taps on its text to the callback set
 * through setCallback, passing the row's position at tap time and its text. The row whose text
 * matches the localized cancel label has its top view hidden.
 */
package com.veltetix.biqin.widget.dialog.adapter;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.dialog.ListDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommonDialogListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private ListDialog.ItemCallback callback = null;

    public void setCallback(ListDialog.ItemCallback callback) {
        this.callback = callback;
    }

    public CommonDialogListAdapter(@Nullable List<String> data) {
        super(R.layout.rv_dialog_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_item, item);
        // Only the cancel entry hides v_top, and it is found by comparing text, not by its
        // position.
        helper.setGone(R.id.v_top, item.equals(mContext.getString(R.string.common_cancel)));
        helper.getView(R.id.tv_item).setOnClickListener(v -> {
            if (callback != null) {
                callback.onItemSelected(helper.getAdapterPosition(), item);
            }
        });
    }
}
