/*
 * Builds a 40dp-high clickable menu row from an inflated layout holding an icon, title, content
 * text, arrow and divider. Styleable attributes decide the background, the texts, whether the icon
 * is shown, and the arrow and divider visibility. -2 serves as the "not set" marker for the icon
 * and the colour. Afterwards the content text can be read, replaced, restyled or realigned.
 */
package com.veltetix.biqin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.veltetix.biqin.R;
import com.veltetix.biqin.util.ViewUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 菜单条目，带图标、标题、内容、箭头和分割线
 */
public class MenuView extends RelativeLayout {
    private ImageView icon;
    private TextView titleText;
    private TextView contentText;
    private TextView arrowView;
    private View lineView;


    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.dimen_40dp));
        setLayoutParams(lp);
        // The row is made clickable so that the selector background below can show its pressed
        // state.
        setClickable(true);

        LayoutInflater.from(context).inflate(R.layout.view_menu, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuView);
        String title = typedArray.getString(12);
        String content = typedArray.getString(10);
        // -2 marks a missing icon, so the icon view is hidden further down.
        int iconRes = typedArray.getResourceId(7, -2);
        boolean arrowEnable = typedArray.getBoolean(14, true);
        boolean clickBg = typedArray.getBoolean(9, true);
        int bg = typedArray.getColor(8, -2);
        boolean lineEnable = typedArray.getBoolean(11, true);


        icon = findViewById(R.id.iv_logo);
        titleText = findViewById(R.id.tv_title);
        contentText = findViewById(R.id.tv_content);
        arrowView = findViewById(R.id.tv_arrow);
        lineView = findViewById(R.id.v_line);

        // The background is either the pressed-state selector (the default) or plain white.
        if (clickBg) {
            setBackgroundResource(R.drawable.common_item_selector);
        } else {
            setBackgroundColor(Color.WHITE);
        }

        // An explicit colour is applied last, so it replaces the selector as well; the row then
        // loses its pressed feedback.
        if (bg != -2) {
            setBackgroundColor(bg);
        }

        if (StringUtils.isNotEmpty(title)) {
            titleText.setText(title);
        }
        if (StringUtils.isNotEmpty(content)) {
            contentText.setText(content);
        }

        if (iconRes != -2) {
            icon.setImageResource(iconRes);
            icon.setVisibility(VISIBLE);
        } else {
            icon.setVisibility(GONE);
        }
        arrowView.setVisibility(arrowEnable ? VISIBLE : GONE);
        // The divider uses INVISIBLE rather than GONE, so it keeps its space and the row height
        // does not change.
        lineView.setVisibility(lineEnable ? VISIBLE : INVISIBLE);
    }


    public String getText() {
        if (null == contentText) {
            return "";
        }

        // Returns the trimmed content, and an empty string when the view is missing.
        return contentText.getText().toString().trim();
    }

    public void setText(String text) {
        if (null != contentText) {
            ViewUtils.setText(contentText, text);
        }
    }

    /**
     * The color is a resource id, resolved here. The int size goes to setTextSize(float), which
     * treats it as sp.
     */
    public void setContentStyle(@ColorRes int color, int size) {
        contentText.setTextColor(getResources().getColor(color));
        contentText.setTextSize(size);
    }

    public void setContentGrav(int grav) {
        // The horizontal gravity is always combined with CENTER_VERTICAL, the same way
        // MenuEditView does it.
        contentText.setGravity(grav | Gravity.CENTER_VERTICAL);
    }
}
