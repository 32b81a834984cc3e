/*
 * Shows five permission checkboxes, prefilled from flags given to setPermissions, and on OK
 * reports the checked ones to a listener as a string of codes. onCreateView builds the view once
 * and reuses it on later calls. onViewStateRestored copies the five flags into the boxes. The OK
 * handler turns the checked boxes into codes 1 to 5.
 */
package com.veltetix.biqin.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * @description 赋予和更改教师的管理权限
 */
public class GivePermissionDialog extends BaseDialog {

    /**
     * Public no-arg constructor is required for system recreation; callers use newInstance.
     */
    public GivePermissionDialog() {
    }

    /**
     * The flags map in order to the check-in, notice, approval, courses and test boxes. They reach
     * the boxes only in onViewStateRestored, so call this before showing.
     */
    public void setPermissions(boolean attendManager,boolean notificationManager,boolean leaveManager,
    boolean scheduleManager,boolean testManager){
        this.attendManager=attendManager;
        this.notificationManager=notificationManager;
        this.leaveManager=leaveManager;
        this.scheduleManager=scheduleManager;
        this.testManager=testManager;
    }

    public static GivePermissionDialog newInstance() {
        GivePermissionDialog selectDialog = new GivePermissionDialog();
        Bundle bundle = new Bundle();
        selectDialog.setArguments(bundle);
        return selectDialog;
    }

    private CheckBox checkinBox;
    private CheckBox noticeBox;
    private CheckBox approvalBox;
    private CheckBox coursesBox;
    private CheckBox testBox;

    /**
     * All five default to false, so permissions that were never set show unchecked.
     */
    private boolean attendManager = false;
    private boolean notificationManager = false;
    private boolean leaveManager = false;
    private boolean scheduleManager = false;
    private boolean testManager = false;

    /**
     * Holds the codes of the checked boxes; it is cleared and rebuilt on each OK.
     */
    private List<Integer> selectedPermissions;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and cached in rootView. When onCreateView runs again on the
        // same instance, the cached view is first removed from its old parent, because a view that
        // still has a parent cannot be added to another.
        if (rootView == null) {
            selectedPermissions = new ArrayList<>();
            rootView = inflater.inflate(R.layout.dialog_give_permission, container);

            checkinBox = (CheckBox) rootView.findViewById(R.id.cb_checkin);
            noticeBox = (CheckBox) rootView.findViewById(R.id.cb_notice);
            approvalBox = (CheckBox) rootView.findViewById(R.id.cb_approval);
            coursesBox = (CheckBox) rootView.findViewById(R.id.cb_courses);
            testBox = (CheckBox) rootView.findViewById(R.id.cb_test);

            rootView.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
                dismiss();
            });

            // Without a listener, OK does nothing and the dialog stays open.
            rootView.findViewById(R.id.tv_ok).setOnClickListener(view -> {
                LogUtils.logDebug(checkinBox.getId()+"");
                LogUtils.logDebug(checkinBox.isChecked()+","+noticeBox.isChecked()+","+approvalBox.isChecked()+","+coursesBox.isChecked());
                if (listener != null) {
                    selectedPermissions.clear();
                    // Codes follow box order: check-in 1, notice 2, approval 3, courses 4, test 5.
                    // Example: check-in, approval and test checked give the list 1, 3, 5, which
                    // ArrayUtils.toString turns into the string passed on.
                    if (checkinBox.isChecked()) {
                        selectedPermissions.add(1);
                    }
                    if (noticeBox.isChecked()) {
                        selectedPermissions.add(2);
                    }
                    if (approvalBox.isChecked()) {
                        selectedPermissions.add(3);
                    }
                    if (coursesBox.isChecked()) {
                        selectedPermissions.add(4);
                    }
                    if (testBox.isChecked()) {
                        selectedPermissions.add(5);
                    }
                    listener.onPermissionChanged(ArrayUtils.toString(selectedPermissions));
                    dismiss();
                }
            });
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null){
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after the superclass restores saved view state, so the flags override any box state
        // the system restored.
        checkinBox.setChecked(attendManager);
        noticeBox.setChecked(notificationManager);
        approvalBox.setChecked(leaveManager);
        coursesBox.setChecked(scheduleManager);
        testBox.setChecked(testManager);
    }

    private OnPermissionChangedListener listener;

    public void setListener(OnPermissionChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the string form of the code list, not the list itself.
     */
    public interface OnPermissionChangedListener {
        void onPermissionChanged(String destList);
    }
}
