/*
 * A PopupWindow that lists BasePop items by name in a ListView. Tapping an item hands it to the
 * callback and dismisses the popup. The callback hears start before the popup shows and dismiss
 * after it closes. setItems changes only the backing list; the adapter is refreshed in
 * showAsDropDown, so items should be set before the popup is shown.
 */
package com.veltetix.biqin.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.BasePop;
import com.veltetix.biqin.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择组件
 */
public class SelectPopup<T extends BasePop> extends PopupWindow {
    private LinearLayout bgLayout;
    private ListView listView;
    private List<T> items;
    /**
     * Raw pixel defaults used by the three-argument constructor. The one-argument constructor
     * replaces them with 10dp and 5dp.
     */
    private int itemPaddingVertical = 20;
    private int itemPaddingHorizontal = 10;
    /**
     * Raw type, so onSelect receives items without any type check against this popup's T.
     */
    private SelectCallback callback = null;
    private Context context;
    private View contentView;

    public void setCallback(SelectCallback callback) {
        this.callback = callback;
    }

    public interface SelectCallback<T> {
        void onSelect(T item);
        void start();
        void dismiss();
    }

    public SelectPopup(Context context, int with, int height) {
        this.context = context;

        this.setWidth(with);
        this.setHeight(height);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // A non-null background lets outside touches dismiss the popup, together with
        // outside-touchable.
        this.setBackgroundDrawable(new BitmapDrawable());
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_custom, null);
        setContentView(contentView);
        // The adapter is already set, because field initializers run before the constructor body.
        initView();
    }


    public SelectPopup(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These run after initView, but item views are created lazily in getView, so the new
        // padding still applies to every row.
        this.itemPaddingVertical = ScreenUtils.dp2px(context, 10.0F);
        this.itemPaddingHorizontal = ScreenUtils.dp2px(context, 5.0F);
    }

    /**
     * 设置内容
     */
    public void setItems(List<T> list) {
        // Replaces the contents in place, so the adapter keeps the same list object. The list must
        // be non-null.
        items.clear();
        items.addAll(list);
        // More than 4 items caps the list at 150dp. The height is never restored, so a later,
        // shorter list keeps the cap.
        if (items.size() > 4) {
            ViewGroup.LayoutParams lp = listView.getLayoutParams();
            lp.height = context.getResources().getDimensionPixelOffset(R.dimen.dimen_150dp);
        }
    }

    private void initView() {
        listView = contentView.findViewById(R.id.title_list);
        bgLayout = contentView.findViewById(R.id.ll_bg);
        items = new ArrayList<>();
        listView.setAdapter(adapter);
        // The position indexes straight into items, which mirrors the adapter.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (null != callback) {
                callback.onSelect(items.get(position));
            }
            dismiss();
        });
    }

    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView itemView;
            // Styling is applied only to new rows; reused rows keep it and only have their text
            // replaced.
            if (null == convertView) {
                itemView = new TextView(context);
                itemView.setTextColor(context.getResources().getColor(R.color.color_333333));
                itemView.setTextSize(12.0F);
                itemView.setGravity(Gravity.CENTER);
                itemView.setPadding(itemPaddingHorizontal, itemPaddingVertical, itemPaddingHorizontal, itemPaddingVertical);
                itemView.setSingleLine(true);
            } else {
                itemView = (TextView) convertView;
            }
            itemView.setText(items.get(position).getName());
            return itemView;
        }
    };

    @Override
    public void showAsDropDown(View anchor) {
        // Refreshes the rows here so that changes made by setItems appear when the popup opens.
        adapter.notifyDataSetChanged();

        if (null != callback) {
            callback.start();
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void dismiss() {
        // The window closes first, then the callback is told. Item taps also come through here.
        super.dismiss();
        if (null != callback) {
            callback.dismiss();
        }
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        // If a callback is already set, registering a dismiss listener also fires callback.dismiss
        // right away.
        super.setOnDismissListener(onDismissListener);
        if (null != callback) {
            callback.dismiss();
        }
    }

    public void setBackgroundRes(@DrawableRes int bg) {
        if (null != bgLayout) {
            bgLayout.setBackgroundResource(bg);
        }
    }
}
