/*
 * Null-tolerant helpers for setting and reading TextView text, number and percentage formatting,
 * and one fixed TabLayout style.
 */
package com.veltetix.biqin.util;

import android.widget.EditText;
import android.widget.TextView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.app.APP;
import com.google.android.material.tabs.TabLayout;

import org.apache.commons.lang3.StringUtils;

/**
 * view 工具类
 */

public class ViewUtils {
    public static void setTextRes(TextView view, int msgRes) {
        // A negative resource id is ignored.
        if (view == null || msgRes < 0)
            return;
        view.setText(msgRes);
    }

    public static void setText(TextView view, String msg) {
        if (view == null)
            return;
        // A null or empty msg sets "".
        view.setText(StringUtils.isEmpty(msg) ? "" : msg);
    }

    public static String getText(TextView view) {
        if (view == null)
            return "";
        // A null view reads as ""; otherwise the text is trimmed.
        return view.getText().toString().trim();
    }

    /**
     * A whole multiple of length is printed with no decimals, and anything else uses Float's
     * default text. With length 1, 12.0 gives "12" and 12.5 gives "12.5".
     */
    public static String formatPrice(float num, int length) {
        String format = "%.0f";
        if (num % length > 0) {
            return num + "";
        }
        return String.format(format, num);
    }

    /**
     * Prints one decimal when num is not a multiple of length. With length 1, 90.0 gives "90" and
     * 87.6 gives "87.6".
     */
    public static String formatNumber(float num, int length) {
        String format = "%.0f";
        if (num%length>0){
            format =  "%.1f";
        }
        return String.format(format, num);
    }

    public static void clearText(EditText edit) {
        if (edit == null) return;
        edit.setText("");
    }

    public static void styleTabLayout(TabLayout tabLayout) {
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Unselected tabs use color_666666; the selected tab and its indicator use color_85C226.
        tabLayout.setTabTextColors(APP.getAppContext().getResources().getColor(R.color.color_666666), APP.getAppContext().getResources().getColor(R.color.color_85C226));
        tabLayout.setSelectedTabIndicatorColor(APP.getAppContext().getResources().getColor(R.color.color_85C226));
        tabLayout.setTabIndicatorFullWidth(false);
    }

    public static String formatAttendance(Float attendance) {
        // null gives "--%"; otherwise Float's text is used, so 100 gives "100.0%".
        return attendance == null ? "--%" : attendance + "%";
    }

    public static String formatAttendanceDecimal(Float attendance){
        // Uses formatNumber, so 100 gives "100%" and 95.5 gives "95.5%".
        return attendance == null ? "--%" : formatNumber(attendance, 1) + "%";
    }
}
