/*
 * Bottom dialog with two wheels for choosing a start and an end class section from twelve options.
 * Both wheels show the same labels built from a format string, and OK reports both picks as
 * 1-based section numbers. OK does not dismiss by itself; SectionCallback receives the dialog so
 * the caller can validate and close it.
 */
package com.veltetix.biqin.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.qqtheme.framework.widget.WheelView;

import com.veltetix.biqin.R;

/**
 *
 * 选择起止节次的底部弹窗
 *
 */
public class SearchEmptyChooseSectionDialog extends BaseBottomDialog {

    /**
     * Unset callback makes OK do nothing, leaving the dialog open.
     */
    private SectionCallback callback;

    public SearchEmptyChooseSectionDialog() {}

    public static SearchEmptyChooseSectionDialog newInstance() {
        SearchEmptyChooseSectionDialog selectDialog = new SearchEmptyChooseSectionDialog();
        Bundle bundle = new Bundle();
        selectDialog.setArguments(bundle);
        return selectDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_search_empty_choose_section, container);
        WheelView wvStart = rootView.findViewById(R.id.wv_start_section);
        WheelView wvEnd = rootView.findViewById(R.id.wv_end_section);

        // Twelve entries, sections 1 to 12; the selected index plus one is passed back, so callers
        // get the section numbers.
        String[] sections = new String[12];
        for (int i = 0; i < 12; i ++) {
            sections[i] = String.format(getString(R.string.search_empty_section), i + 1);
        }

        // Index 0 selects section 1 as the initial value on both wheels.
        wvStart.setItems(sections, 0);
        wvStart.setTextSize(14);
        // Both wheels share the same text size, colors and divider so they look like a matched
        // pair.
        wvStart.setTextColor(getResources().getColor(R.color.color_999999), getResources().getColor(R.color.color_333333));
        wvStart.setDividerColor(getResources().getColor(R.color.color_999999));

        wvEnd.setItems(sections, 0);
        wvEnd.setTextSize(14);
        wvEnd.setTextColor(getResources().getColor(R.color.color_999999), getResources().getColor(R.color.color_333333));
        wvEnd.setDividerColor(getResources().getColor(R.color.color_999999));

        rootView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // Example: start index 2 and end index 5 are reported as sections 3 and 6.
        rootView.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            if (callback != null) {
                callback.onSectionsSelected(SearchEmptyChooseSectionDialog.this, wvStart.getSelectedIndex() + 1, wvEnd.getSelectedIndex() + 1);
            }
        });
        return rootView;
    }

    public void setCallback(SectionCallback callback) {
        this.callback = callback;
    }

    public interface SectionCallback {
        /**
         * dialog is passed so the receiver can dismiss it once the range is accepted.
         */
        void onSectionsSelected(BaseBottomDialog dialog, int start, int end);
    }
}
