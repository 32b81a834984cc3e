/*
 * Bottom-anchored dialog listing a string array in a RecyclerView, with an optional title. The
 * constructor stores the title, items and callback; onCreate builds the list and hands the
 * callback to CommonDialogListAdapter, which owns item clicks. Because the adapter reads the
 * callback only once, setCallback must run before the dialog is first shown.
 */
package com.veltetix.biqin.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.widget.dialog.adapter.CommonDialogListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ListDialog extends Dialog {


    private ItemCallback callback   = null;
    private String[]     items      = null;
    private String       title      = null;


    /**
     * Uses the BottomDialog style as the theme; a null callback leaves the field null.
     */
    public ListDialog(@NonNull Context context, String title, String[] items, ItemCallback callback) {
        super(context, R.style.BottomDialog);
        this.title = title;
        this.items = items;
        if (callback != null) {
            this.callback = callback;
        }
    }

    public ListDialog(@NonNull Context context, String title, String[] items) {
        this(context, title, items, null);
    }

    /**
     * Has effect only before onCreate, since initViews copies the callback into the adapter just
     * once.
     */
    public void setCallback(ItemCallback callback) {
        this.callback = callback;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list);
        setCanceledOnTouchOutside(true);
        initViews();
    }

    private void initViews() {

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        TextView tv_title = findViewById(R.id.tv_title);
        // The title view becomes visible only for a non-empty title; otherwise its layout
        // visibility is kept.
        if (StringUtils.isNotEmpty(title)) {
            ViewUtils.setText(tv_title, title);
            tv_title.setVisibility(View.VISIBLE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        List<String> list = new ArrayList<>();
        // items must be non-null, or this loop throws; an empty array gives an empty list.
        for (String item : items) {
            list.add(item);
        }
        CommonDialogListAdapter commonDialogListAdapter = new CommonDialogListAdapter(list);
        commonDialogListAdapter.setCallback(callback);
        recyclerView.setAdapter(commonDialogListAdapter);

        // Returning false consumes no touch events, so scrolling and item clicks work as usual.
        recyclerView.setOnTouchListener((view, event) -> false);

        Window window = getWindow();
        // Window sizing is set after setContentView, giving a full-width sheet fitted to its
        // content at the bottom.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog);
    }


    public interface ItemCallback {
        void onItemSelected(int position, String item);
    }
}
