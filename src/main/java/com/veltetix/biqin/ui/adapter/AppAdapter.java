/*
 * Outer list of the home-screen app groups. Each row hosts a nested RecyclerView that shows the
 * group's entries through AppContentAdapter in a four-column grid. The edit-mode flag is pushed
 * into each inner adapter as the row binds.
 */
package com.veltetix.biqin.ui.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.App;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 首页应用-外
 */

public class AppAdapter extends BaseQuickAdapter<App, BaseViewHolder> {
    private boolean editMode = false;

    public AppAdapter(@Nullable List<App> data) {
        super(R.layout.rv_app_item, data);
    }

    public void setEditMode(boolean edit) {
        editMode = edit;
        // Rebinding every row is what propagates the flag, since the inner adapters read it only
        // when they are created in `convert`.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, App item) {
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A fresh inner adapter is built on each bind. Any per-entry state must therefore live in
        // the item's list, not in the adapter.
        AppContentAdapter appContentAdapter = new AppContentAdapter(item.getList());
        recyclerView.setAdapter(appContentAdapter);
        appContentAdapter.setEditMode(editMode);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));

    }
}
