// 替代 BaseRecyclerViewAdapterHelper 2.x 的 com.chad.library.adapter.base.BaseQuickAdapter（本地实现）
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 基于 RecyclerView.Adapter 的通用适配器：
 * 头部视图（全部放在一个 LinearLayout 里，占列表第 0 行）、空视图（数据为空时代替整个列表）、
 * 列表项与子 View 的点击回调（回调的位置都是数据位置，已减去头部行）、可展开项的展开/收起。
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int HEADER_VIEW = 0x00000111;
    private static final int EMPTY_VIEW = 0x00000555;

    /** 创建列表项时取自 RecyclerView */
    protected Context mContext;
    private final int mLayoutResId;
    private LayoutInflater mLayoutInflater;
    private final List<T> mData;

    private LinearLayout mHeaderLayout;
    private FrameLayout mEmptyLayout;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    /**
     * 把数据填到列表项上
     */
    protected abstract void convert(K helper, T item);

    @NonNull
    public List<T> getData() {
        return mData;
    }

    /**
     * 数据位置上的项，越界时为 null
     */
    @Nullable
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /**
     * 用新数据替换原有内容（列表对象不变）
     */
    public void replaceData(@NonNull Collection<? extends T> data) {
        if (data != mData) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    // ---------------- 头部 / 空视图 ----------------

    /**
     * 头部视图依次竖直排列在列表第 0 行
     */
    public int addHeaderView(View header) {
        return addHeaderView(header, -1, LinearLayout.VERTICAL);
    }

    /**
     * 把头部视图放到头部容器的第 index 个（越界时放到最后）；orientation 为容器首次创建时的排列方向
     */
    public int addHeaderView(View header, int index, int orientation) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            if (orientation == LinearLayout.VERTICAL) {
                mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
                mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                mHeaderLayout.setOrientation(LinearLayout.HORIZONTAL);
                mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        detach(header);
        int childCount = mHeaderLayout.getChildCount();
        if (index < 0 || index > childCount) {
            index = childCount;
        }
        mHeaderLayout.addView(header, index);
        if (mHeaderLayout.getChildCount() == 1 && getEmptyViewCount() == 0) {
            notifyItemInserted(0);
        } else {
            notifyDataSetChanged();
        }
        return index;
    }

    int getHeaderLayoutCount() {
        if (mHeaderLayout == null || mHeaderLayout.getChildCount() == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * 数据为空时，列表只显示这个空视图
     */
    public void setEmptyView(View emptyView) {
        boolean insert = false;
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    lp != null ? lp.height : ViewGroup.LayoutParams.MATCH_PARENT);
            mEmptyLayout.setLayoutParams(layoutParams);
            insert = true;
        }
        detach(emptyView);
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        if (insert && getEmptyViewCount() == 1) {
            notifyDataSetChanged();
        }
    }

    private int getEmptyViewCount() {
        if (mEmptyLayout == null || mEmptyLayout.getChildCount() == 0) {
            return 0;
        }
        return mData.size() == 0 ? 1 : 0;
    }

    // ---------------- 点击回调 ----------------

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    // ---------------- RecyclerView.Adapter ----------------

    @Override
    public int getItemCount() {
        if (getEmptyViewCount() == 1) {
            return 1;
        }
        return getHeaderLayoutCount() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (getEmptyViewCount() == 1) {
            return EMPTY_VIEW;
        }
        int headerCount = getHeaderLayoutCount();
        if (position < headerCount) {
            return HEADER_VIEW;
        }
        return getDefItemViewType(position - headerCount);
    }

    /**
     * 数据项的类型；多类型适配器覆盖它
     */
    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
                detach(mHeaderLayout);
                holder = createBaseViewHolder(mHeaderLayout);
                break;
            case EMPTY_VIEW:
                detach(mEmptyLayout);
                holder = createBaseViewHolder(mEmptyLayout);
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
                bindViewClickListener(holder);
                break;
        }
        holder.setAdapter(this);
        return holder;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    private void bindViewClickListener(final K holder) {
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getLayoutPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == HEADER_VIEW || viewType == EMPTY_VIEW) {
            return;
        }
        convert(holder, getItem(position - getHeaderLayoutCount()));
    }

    /**
     * 表格布局时头部和空视图占满一整行
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup defLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == HEADER_VIEW || type == EMPTY_VIEW) {
                        return gridManager.getSpanCount();
                    }
                    return defLookup.getSpanSize(position);
                }
            });
        }
    }

    // ---------------- 展开 / 收起 ----------------

    /**
     * 展开 position（列表位置，含头部行）上的可展开项：其子项插到它后面；
     * 子项自身处于展开状态时，它的子项也一并插入。返回插入的行数。
     */
    public int expand(int position, boolean animate) {
        int dataPosition = position - getHeaderLayoutCount();
        AbstractExpandableItem expandable = getExpandableItem(dataPosition);
        if (expandable == null || expandable.isExpanded()) {
            return 0;
        }
        expandable.setExpanded(true);
        List<T> rows = new ArrayList<>();
        flattenVisible(expandable, rows);
        mData.addAll(dataPosition + 1, rows);
        // The animate flag is ignored, so the change is always reported as one changed row plus an
        // inserted range. The library reports a full data-set change when animate is false.
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, rows.size());
        return rows.size();
    }

    /**
     * 收起 position（列表位置，含头部行）上的可展开项：移除它下面所有显示中的后代行。返回移除的行数。
     */
    public int collapse(int position, boolean animate) {
        int dataPosition = position - getHeaderLayoutCount();
        AbstractExpandableItem expandable = getExpandableItem(dataPosition);
        if (expandable == null || !expandable.isExpanded()) {
            return 0;
        }
        List<T> rows = new ArrayList<>();
        flattenVisible(expandable, rows);
        expandable.setExpanded(false);
        for (int i = 0; i < rows.size(); i++) {
            mData.remove(dataPosition + 1);
        }
        // As in expand, animate is ignored and removals are always reported as a row range.
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, rows.size());
        return rows.size();
    }

    /**
     * 把所有可展开项（含各级子项）都展开
     */
    public void expandAll() {
        for (int i = mData.size() - 1; i >= 0; i--) {
            T item = mData.get(i);
            if (item instanceof AbstractExpandableItem && !((AbstractExpandableItem) item).isExpanded()) {
                AbstractExpandableItem expandable = (AbstractExpandableItem) item;
                markExpanded(expandable);
                List<T> rows = new ArrayList<>();
                flattenVisible(expandable, rows);
                mData.addAll(i + 1, rows);
            }
        }
        notifyDataSetChanged();
    }

    @Nullable
    private AbstractExpandableItem getExpandableItem(int dataPosition) {
        T item = getItem(dataPosition);
        if (item instanceof AbstractExpandableItem && ((AbstractExpandableItem) item).hasSubItem()) {
            return (AbstractExpandableItem) item;
        }
        return null;
    }

    private static void markExpanded(AbstractExpandableItem expandable) {
        expandable.setExpanded(true);
        if (expandable.hasSubItem()) {
            for (Object sub : expandable.getSubItems()) {
                if (sub instanceof AbstractExpandableItem) {
                    markExpanded((AbstractExpandableItem) sub);
                }
            }
        }
    }

    /**
     * 展开状态下应显示在 expandable 下面的行（子项，以及展开中的子项的后代）
     */
    @SuppressWarnings("unchecked")
    private void flattenVisible(AbstractExpandableItem expandable, List<T> out) {
        if (!expandable.hasSubItem()) {
            return;
        }
        for (Object sub : expandable.getSubItems()) {
            out.add((T) sub);
            if (sub instanceof AbstractExpandableItem && ((AbstractExpandableItem) sub).isExpanded()) {
                flattenVisible((AbstractExpandableItem) sub, out);
            }
        }
    }
}
