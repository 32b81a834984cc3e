/*
 * Builds a white, 40dp-high row: a title label and an edit field inflated from a layout. The
 * title, content, hint and enabled flag are read from the MenuEditView styleable at indices 2, 0,
 * 1 and 3. Only non-empty strings are applied, so any text set in the layout stays otherwise.
 */
package com.veltetix.biqin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.util.ViewUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 带编辑内容的菜单
 */
public class MenuEditView extends RelativeLayout {
    private TextView titleView;
    private EditText contentEdit;


    public MenuEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.dimen_40dp));
        setLayoutParams(lp);
        setBackgroundColor(Color.WHITE);

        LayoutInflater.from(context).inflate(R.layout.view_menu_edit, this);
        // The attributes are read after inflation, but they are applied only once the child views
        // have been looked up below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuEditView);
        String title = typedArray.getString(2);
        String content = typedArray.getString(0);
        String hint = typedArray.getString(1);
        // When the attribute is absent, the edit field stays enabled.
        boolean enable = typedArray.getBoolean(3, true);


        titleView = findViewById(R.id.tv_title);
        contentEdit = findViewById(R.id.et_content);
        if (StringUtils.isNotEmpty(title)) {
            titleView.setText(title);
        }
        if (StringUtils.isNotEmpty(content)) {
            contentEdit.setText(content);
        }
        if (StringUtils.isNotEmpty(hint)) {
            contentEdit.setHint(hint);
        }
        contentEdit.setEnabled(enable);
    }

    public void setContent(String content) {
        // The content goes through ViewUtils rather than directly to the EditText.
        ViewUtils.setText(contentEdit, content);
    }

    public void setContentGrav(int grav) {
        // The caller's horizontal gravity is always combined with CENTER_VERTICAL. For example,
        // Gravity.END becomes END | CENTER_VERTICAL, so the text stays vertically centred.
        contentEdit.setGravity(grav | Gravity.CENTER_VERTICAL);
    }

}
