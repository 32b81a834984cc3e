/*
 * Binds the student rows for assigning permissions. A letter header appears only when a student's
 * first pinyin letter differs from the one in the row above. Each row shows the avatar, attendance
 * and code, and a permission label that is visible when any of the five manager flags is 1. In
 * appoint mode the label shows a fixed string; otherwise it shows the granted permission names
 * joined by "/".
 */
package com.veltetix.biqin.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.AttendStudent;
import com.veltetix.biqin.util.LogUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.util.imageutil.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AppointChooseAdapter extends BaseQuickAdapter<AttendStudent, BaseViewHolder> {
    /**
     * Set before the list binds; changing it does not redraw rows by itself.
     */
    private boolean appointMode = false;

    public AppointChooseAdapter(@Nullable List<AttendStudent> data) {
        super(R.layout.rv_appoint_choose_item, data);
    }

    public void setAppointMode(boolean electiveCourse) {
        this.appointMode = electiveCourse;
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendStudent item) {
        // The first row always shows its letter. Each other row compares the first pinyin
        // character with the previous data item, so pinyin must be non-empty.
        boolean showLetterFlag = true;
        if (helper.getAdapterPosition() > 0) {
            String lastLetter = getData().get(helper.getAdapterPosition() - 1).getPinyin().substring(0, 1);
            String current = item.getPinyin().substring(0, 1);
            showLetterFlag = !current.equals(lastLetter);
        }

        helper.setText(R.id.tv_letter, item.getPinyin().substring(0, 1).toUpperCase());
        helper.getView(R.id.tv_letter).setVisibility(showLetterFlag ? View.VISIBLE : View.GONE);

        helper.setText(R.id.tv_name, item.getName());
        ImageLoader.loadImageWithPlaceholder(mContext, item.getImagePath(), (ImageView) helper.getView(R.id.iv_logo), R.drawable.default_avatar);
        helper.setText(R.id.tv_attendance, ViewUtils.formatAttendance(item.getAttendance()));

        helper.setText(R.id.tv_student_code, mContext.getString(R.string.student_number2) + item.getCode());

        // Visibility depends only on the flags, in both modes.
        helper.getView(R.id.tv_permission).setVisibility((item.getIsAttendManager() == 1 || item.getIsNotificationManager() == 1 || item.getIsLeaveManager() == 1
                || item.getIsScheduleManager() == 1 || item.getIsTestManager() == 1) ? View.VISIBLE : View.GONE);

        if (appointMode) {
            helper.setText(R.id.tv_permission, R.string.checkin_already_appoint);
        } else {
            // Each granted permission appends its name followed by "/". For example, the check-in
            // and approval flags give "<checkin>/<approval>/", and the trailing slash is cut
            // below.
            StringBuffer sb = new StringBuffer();
            if (item.getIsAttendManager() == 1) {
                sb.append(mContext.getString(R.string.appoint_permission_checkin));sb.append("/");
            }
            if (item.getIsNotificationManager() == 1) {
                sb.append(mContext.getString(R.string.appoint_permission_notice));sb.append("/");
            }
            if (item.getIsLeaveManager() == 1) {
                sb.append(mContext.getString(R.string.appoint_permission_approval));sb.append("/");
            }
            if (item.getIsScheduleManager() == 1) {
                sb.append(mContext.getString(R.string.appoint_permission_courses));sb.append("/");
            }
            if (item.getIsTestManager() == 1) {
                sb.append(mContext.getString(R.string.appoint_permission_test));sb.append("/");
            }

            String permissionStr = sb.toString();

            if (permissionStr.length() > 0) {
                permissionStr = permissionStr.substring(0, permissionStr.length() - 1);
                LogUtils.logDebug(item.getName() + ":" + permissionStr);
                helper.setText(R.id.tv_permission, permissionStr);
            } else {
                // With no flags set the label is already GONE; clearing the text keeps a recycled
                // view from showing another student's permissions.
                helper.setText(R.id.tv_permission, "");
            }
        }
    }
}
