/*
 * Prompts the user about a new app version and starts the download on request. The caller sets the
 * version name, change notes and download URL through setUpdateInfo before showing; onCreateView
 * formats the title from the version name and shows the notes. The update button passes the URL
 * and version to AppUpdateService as Intent extras, then dismisses.
 */
package com.veltetix.biqin.widget.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.service.AppUpdateService;

/**
 *
 * 更新版本的弹窗提示
 *
 */

public class UpdateDialog extends BaseDialog {

    /**
     * Needed before onCreateView, which formats the title from it, and read again when the update
     * button starts the service.
     */
    private String versionName;
    private String updateContent;
    private String downloadUrl;

    private TextView    titleView;
    private TextView    contentView;

    public UpdateDialog() {}

    public static UpdateDialog newInstance() {
        UpdateDialog selectDialog = new UpdateDialog();
        Bundle bundle = new Bundle();
        selectDialog.setArguments(bundle);
        return selectDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_update, container);
        titleView = rootView.findViewById(R.id.tv_title);
        contentView = rootView.findViewById(R.id.tv_content);

        // The version name fills the format string, e.g. a placeholder for the version number in
        // the title.
        ViewUtils.setText(titleView, String.format(activity.getString(R.string.version_update_title), versionName));
        ViewUtils.setText(contentView, updateContent);

        rootView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        rootView.findViewById(R.id.tv_update).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), AppUpdateService.class);
            Bundle bundle = new Bundle();
            // These key strings must match those AppUpdateService reads from its Intent.
            bundle.putString("params_download_url", downloadUrl);
            bundle.putString("params_version_name", versionName);
            intent.putExtras(bundle);
            activity.startService(intent);

            dismiss();
        });

        return rootView;
    }

    public void setUpdateInfo(String versionName, String updateContent, String downloadUrl) {
        this.versionName = versionName;
        this.updateContent = updateContent;
        this.downloadUrl = downloadUrl;

        // Once the view exists, this writes the plain version name to the title without the format
        // used in onCreateView.
        ViewUtils.setText(titleView, versionName);
        ViewUtils.setText(contentView, updateContent);
    }


}
