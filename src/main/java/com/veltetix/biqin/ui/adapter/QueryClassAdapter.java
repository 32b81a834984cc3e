/*
 * Shows a four-level tree of query classes as one expandable list with a checkbox on every row.
 * Item types 1 to 4 map to QueryClass, QueryClass0, QueryClass1 and QueryClass2, and a child
 * points at its parent through pId equal to the parent's id. Ticking a box flips that item's
 * choose flag, pushes the new value down to every descendant, then re-derives each ancestor's flag
 * from its children. After that the whole list is redrawn. The only shared state is the choose
 * flags on the item objects themselves.
 */
package com.veltetix.biqin.ui.adapter;

import com.veltetix.biqin.R;
import com.veltetix.biqin.util.LogUtils;
import com.veltetix.biqin.bean.IChoose;
import com.veltetix.biqin.bean.entity.QueryClass;
import com.veltetix.biqin.bean.entity.QueryClass0;
import com.veltetix.biqin.bean.entity.QueryClass1;
import com.veltetix.biqin.bean.entity.QueryClass2;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class QueryClassAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    /**
     * The numbers passed to addItemType must match each entity's getItemType(), because convert
     * and the helpers cast on those same numbers.
     */
    public QueryClassAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.rv_query_class_first_item);
        addItemType(2, R.layout.rv_query_class_second_item);
        addItemType(3, R.layout.rv_query_class_third_item);
        addItemType(4, R.layout.rv_query_class_fourth_item);
    }

    /**
     * Walks the adapter data and sets every direct child of the given parent id to isChoose,
     * recursing with the next level. For example, setChildrenChoose(5, true, 2) chooses each
     * type-2 item with pId 5 and level 2, then their type-3 children at level 3, then the type-4
     * leaves.
     */
    private void setChildrenChoose(int id, boolean isChoose, int level) {
        for (MultiItemEntity item : getData()) {
            switch (item.getItemType()) {
                case 2:
                    QueryClass0 queryClass0 = (QueryClass0) item;
                    if (queryClass0.getpId() == id && level == queryClass0.getLevel()) {
                        setChildrenChoose(queryClass0.getId(), isChoose, 3);
                        queryClass0.setChoose(isChoose);
                    }
                    break;
                case 3:
                    QueryClass1 queryClass1 = (QueryClass1) item;
                    if (queryClass1.getpId() == id && level == queryClass1.getLevel()) {
                        setChildrenChoose(queryClass1.getId(), isChoose, 4);
                        queryClass1.setChoose(isChoose);
                    }
                    break;
                case 4:
                    QueryClass2 queryClass2 = (QueryClass2) item;
                    // Leaves are matched by parent id alone; the level argument is not checked for
                    // type 4.
                    if (queryClass2.getpId() == id) {
                        queryClass2.setChoose(isChoose);
                    }
                    break;
            }
            // collapsed items keep their children outside the adapter data
            if (item instanceof AbstractExpandableItem) {
                AbstractExpandableItem bean = (AbstractExpandableItem) item;
                if (!bean.isExpanded()) {
                    setSubItemsChoose(id, isChoose, level, bean.getSubItems());
                }
            }
        }
    }

    /**
     * Same cascade as setChildrenChoose but over a collapsed item's own sub-item list rather than
     * the adapter data. It recurses into each matching item's sub-items, and a null or empty list
     * ends that branch.
     */
    private void setSubItemsChoose(int id, boolean isChoose, int level, List<MultiItemEntity> subItems) {
        if (subItems == null || subItems.size() == 0) return;
        for (MultiItemEntity item : subItems) {
            switch (item.getItemType()) {
                case 2:
                    QueryClass0 queryClass0 = (QueryClass0) item;
                    if (queryClass0.getpId() == id && level == queryClass0.getLevel()) {
                        queryClass0.setChoose(isChoose);
                        setSubItemsChoose(queryClass0.getId(), isChoose, 3, ((AbstractExpandableItem) item).getSubItems());
                    }
                    break;
                case 3:
                    QueryClass1 queryClass1 = (QueryClass1) item;
                    if (queryClass1.getpId() == id && level == queryClass1.getLevel()) {
                        queryClass1.setChoose(isChoose);
                        setSubItemsChoose(queryClass1.getId(), isChoose, 3, ((AbstractExpandableItem) item).getSubItems());
                    }
                    break;
                case 4:
                    QueryClass2 queryClass2 = (QueryClass2) item;
                    if (queryClass2.getpId() == id) {
                        queryClass2.setChoose(isChoose);
                    }
                    break;
            }
        }
    }

    /**
     * Returns true when every item in the list, and, for chosen expandable items with children,
     * their descendants, is chosen. The first unchosen item stops the loop with false. An empty
     * list yields true.
     */
    private boolean isAllSubItemsChosen(List<MultiItemEntity> list) {
        boolean isAllChosen = true;
        for (MultiItemEntity item : list) {
            try {
                IChoose itemChoose = (IChoose) item;
                if (itemChoose.isChoose()) {
                    if (item instanceof AbstractExpandableItem) {
                        AbstractExpandableItem<MultiItemEntity> parent = (AbstractExpandableItem<MultiItemEntity>) item;
                        if (parent.hasSubItem()) {
                            isAllChosen = isAllSubItemsChosen(parent.getSubItems());
                        }
                    }
                } else {
                    isAllChosen = false;
                    break;
                }
            } catch (Exception e) {
                LogUtils.logError(e.getMessage());
            }

        }
        return isAllChosen;
    }

    /**
     * Finds each item of type 1 to 3 whose id equals the given id and sets its flag to whether all
     * its sub-items are chosen. It then climbs to that item's own parent. For example, unticking a
     * leaf with pId 12 unchecks item 12, then item 12's parent, and so on up.
     */
    private void updateParentChoose(int id) {
        for (MultiItemEntity data : getData()) {
            int pid = -1;
            boolean wasFound = false;
            switch (data.getItemType()) {
                case 1:
                    QueryClass one = (QueryClass) data;
                    if (one.getId() == id) {
                        pid = one.getpId();
                        wasFound = true;
                    }
                    break;
                case 2:
                    QueryClass0 zero = (QueryClass0) data;
                    if (zero.getId() == id) {
                        pid = zero.getpId();
                        wasFound = true;
                    }
                    break;
                case 3:
                    QueryClass1 first = (QueryClass1) data;
                    if (first.getId() == id) {
                        pid = first.getpId();
                        wasFound = true;
                    }
                    break;
            }
            // Only rows present in the adapter data are searched, so an ancestor not currently in
            // the list is not updated.
            if (wasFound) {
                // If anything here throws, such as a failed cast or a null sub-item list, the
                // error is logged. This item's flag and those of its ancestors then stay
                // unchanged.
                try {
                    IChoose itemChoose = (IChoose) data;
                    AbstractExpandableItem<MultiItemEntity> parent = (AbstractExpandableItem<MultiItemEntity>) data;
                    itemChoose.setChoose(isAllSubItemsChosen(parent.getSubItems()));
                    // A pid of zero or below marks the top of the tree and stops the climb.
                    if (pid > 0) {
                        updateParentChoose(pid);
                    }
                } catch (Exception e) {
                    LogUtils.logError(e.getMessage());
                }
            }

        }

    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        if (item instanceof AbstractExpandableItem) {
            final AbstractExpandableItem bean = (AbstractExpandableItem) item;
            // With the library's setGone semantics, true shows the arrow; so the arrow is visible
            // only for items that have sub-items.
            if (bean.getSubItems() != null && bean.getSubItems().size() > 0) {
                holder.setGone(R.id.iv_pick_up, true);
            } else {
                holder.setGone(R.id.iv_pick_up, false);
            }

            if (bean.isExpanded()) {
                holder.setImageResource(R.id.iv_pick_up, R.drawable.icon_menu_arrow_up);
            } else {
                holder.setImageResource(R.id.iv_pick_up, R.drawable.icon_menu_arrow_down);
            }

            // The position is read at click time because rows shift as siblings expand or
            // collapse; the false argument turns off animation.
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (bean.isExpanded()) {
                    collapse(pos, false);
                } else {
                    expand(pos, false);
                }
            });

        }
        switch (holder.getItemViewType()) {
            case 1:
                QueryClass queryClass = (QueryClass) item;
                holder.setText(R.id.tv_title, queryClass.getTitle());
                holder.setImageResource(R.id.iv_choose, queryClass.isChoose() ? R.drawable.cb_select : R.drawable.cb_normal);
                // Top-level rows have no parent, so only the downward cascade runs.
                // notifyDataSetChanged is used because any number of rows may have changed.
                holder.getView(R.id.iv_choose).setOnClickListener(v -> {
                    queryClass.setChoose(!queryClass.isChoose());
                    setChildrenChoose(queryClass.getId(), queryClass.isChoose(), 2);
                    notifyDataSetChanged();
                });
                break;
            case 2:
                QueryClass0 queryClass0 = (QueryClass0) item;
                holder.setText(R.id.tv_title, queryClass0.getTitle());
                holder.setImageResource(R.id.iv_choose, queryClass0.isChoose() ? R.drawable.cb_select : R.drawable.cb_normal);
                // The order matters: children are updated first, so the ancestor check that
                // follows sees their new state.
                holder.getView(R.id.iv_choose).setOnClickListener(v -> {
                    queryClass0.setChoose(!queryClass0.isChoose());
                    setChildrenChoose(queryClass0.getId(), queryClass0.isChoose(), 3);
                    updateParentChoose(queryClass0.getpId());
                    notifyDataSetChanged();
                });
                break;
            case 3:
                QueryClass1 queryClass1 = (QueryClass1) item;
                holder.setText(R.id.tv_title, queryClass1.getTitle());
                holder.setImageResource(R.id.iv_choose, queryClass1.isChoose() ? R.drawable.cb_select : R.drawable.cb_normal);
                holder.getView(R.id.iv_choose).setOnClickListener(v -> {
                    queryClass1.setChoose(!queryClass1.isChoose());
                    setChildrenChoose(queryClass1.getId(), queryClass1.isChoose(), 4);
                    updateParentChoose(queryClass1.getpId());
                    notifyDataSetChanged();
                });
                break;
            case 4:
                QueryClass2 queryClass2 = (QueryClass2) item;
                holder.setText(R.id.tv_title, queryClass2.getTitle());
                holder.setImageResource(R.id.iv_choose, queryClass2.isChoose() ? R.drawable.cb_select : R.drawable.cb_normal);
                // Leaves have no children, so only the ancestors are re-evaluated.
                holder.getView(R.id.iv_choose).setOnClickListener(v -> {
                    queryClass2.setChoose(!queryClass2.isChoose());
                    updateParentChoose(queryClass2.getpId());
                    notifyDataSetChanged();
                });
                break;
        }
    }
}
