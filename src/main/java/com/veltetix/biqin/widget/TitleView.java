/*
 * A header bar inflated from a layout, holding a title, left and right icons, and right-side text.
 * The styleable gives the title text (index 2), background colour (index 0) and title colour
 * (index 1), with -2 as the "not set" marker. The background falls back to the white resource.
 * Each setter that attaches a click listener or content to the left icon, right icon or right text
 * also makes that view visible. setLeftIcon and setRightViewClick do not change visibility, so
 * those views keep whatever state the layout or earlier calls gave them.
 */
package com.veltetix.biqin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.veltetix.biqin.R;

import org.apache.commons.lang3.StringUtils;

/**
 * 公共标题
 */
public class TitleView extends RelativeLayout {
    private RelativeLayout titleLayout;
    private TextView titleText;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private TextView rightText;


    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_title_view, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleView);

        String text = typedArray.getString(2);
        int bgColor = typedArray.getColor(0, -2);
        int titleColor = typedArray.getColor(1, -2);


        titleLayout = findViewById(R.id.rl_layout);
        titleText = findViewById(R.id.tv_title);
        leftIcon = findViewById(R.id.iv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);


        if (StringUtils.isNotEmpty(text)) {
            titleText.setText(text);
        }
        // The white fallback is always applied, so whatever background the layout set on this bar
        // is replaced either way.
        if (bgColor != -2) {
            titleLayout.setBackgroundColor(bgColor);
        } else {
            titleLayout.setBackgroundColor(getResources().getColor(R.color.color_white));
        }

        // Without the attribute, the title keeps the colour from the layout.
        if (titleColor != -2) {
            titleText.setTextColor(titleColor);
        }

    }


    public void setTitle(@StringRes int text) {
        titleText.setText(text);
    }

    public void setTitle(String text) {
        titleText.setText(text);
    }

    /**
     * Showing the left icon and wiring its click happen together; setLeftIcon alone leaves it
     * hidden if the layout hides it.
     */
    public void setLeftClick(View.OnClickListener listener) {
        leftIcon.setVisibility(VISIBLE);
        leftIcon.setOnClickListener(listener);
    }

    public void setTitleAndLeftClick(String title, View.OnClickListener listener) {
        titleText.setText(title);
        leftIcon.setVisibility(VISIBLE);
        leftIcon.setOnClickListener(listener);
    }

    /**
     * One listener goes on both the right icon and the right text, and neither becomes visible.
     */
    public void setRightViewClick(View.OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
        rightText.setOnClickListener(listener);
    }

    public void setLeftIcon(@DrawableRes int iconRes) {
        leftIcon.setImageResource(iconRes);
    }

    /**
     * Unlike setLeftIcon, this makes the icon visible.
     */
    public void setRightIcon(@DrawableRes int iconRes) {
        rightIcon.setImageResource(iconRes);
        rightIcon.setVisibility(VISIBLE);
    }

    public void setTitleColor(@ColorRes int titleColor) {
        // The argument is a colour resource id, resolved here.
        titleText.setTextColor(getContext().getResources().getColor(titleColor));
    }

    public void setRightTextClick(@StringRes int textRes, View.OnClickListener listener) {
        rightText.setText(textRes);
        rightText.setOnClickListener(listener);
        rightText.setVisibility(VISIBLE);
    }

    public void setRightTextClick(String text, View.OnClickListener listener) {
        rightText.setText(text);
        rightText.setOnClickListener(listener);
        rightText.setVisibility(VISIBLE);
    }

    public void setRightText(@StringRes int textRes) {
        rightText.setText(textRes);
        rightText.setVisibility(VISIBLE);
    }

    public void setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
    }

    /**
     * Exposes the right icon and text so that callers can adjust them beyond these setters.
     */
    public ImageView getIvRight() {
        return rightIcon;
    }

    public TextView getTxRight(){
        return rightText;
    }
}
