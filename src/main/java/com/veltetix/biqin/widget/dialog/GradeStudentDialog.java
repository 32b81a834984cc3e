/*
 * Lets a teacher adjust a student's score by one to five points from two radio groups, one adding
 * and one subtracting. setStudent supplies the name, avatar and base score; each user tap goes
 * through applyScore, which clears the opposite group and shows the equation, for example base 100
 * and minus 3 giving "100-3=97". The OK button passes only the signed delta to ScoreCallback and
 * refuses to close until a choice has set resultScore. clearChecks resets that state so the same
 * instance can be shown again for another student.
 */
package com.veltetix.biqin.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.util.imageutil.ImageLoader;

/**
 *
 * 教师评分时，选择分数的弹窗
 *
 */

public class GradeStudentDialog extends BaseDialog {

    private TextView        nameView;
    private TextView        scoreView;
    private ImageView       avatarView;

    private RadioGroup      minusGroup;
    private RadioGroup      addGroup;

    /**
     * Base score that the delta is applied to; replaced by setStudent, and 100 only if setStudent
     * is never called.
     */
    private int     maxScore        = 100;
    /**
     * Zero means nothing has been chosen yet, which the OK handler uses to block submission.
     */
    private int     resultScore     = 0;
    /**
     * Signed change sent to the callback: positive from the add group, negative from the minus
     * group.
     */
    private int     scoreDelta      = 0;
    private String  studentName     = "";
    private String  avatarUrl       = "";
    private ScoreCallback  callback        = null;

    public GradeStudentDialog() {}

    public static GradeStudentDialog newInstance() {
        GradeStudentDialog selectDialog = new GradeStudentDialog();
        Bundle bundle = new Bundle();
        selectDialog.setArguments(bundle);
        return selectDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_grade_student, container);
        nameView = rootView.findViewById(R.id.tv_name);
        scoreView = rootView.findViewById(R.id.tv_score);
        avatarView = rootView.findViewById(R.id.iv_logo);
        minusGroup = rootView.findViewById(R.id.rg_minus);
        addGroup = rootView.findViewById(R.id.rg_add);

        addGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // clearCheck and setChecked also fire this listener, with -1 or with a button that is
            // not pressed, so only real taps reach applyScore and clearing one group cannot
            // recurse into the other.
            if (checkedId > 0 && group.findViewById(checkedId).isPressed()) {
                switch (checkedId) {
                    case R.id.rb_add_1:
                        applyScore(true, 1);
                        break;
                    case R.id.rb_add_2:
                        applyScore(true, 2);
                        break;
                    case R.id.rb_add_3:
                        applyScore(true, 3);
                        break;
                    case R.id.rb_add_4:
                        applyScore(true, 4);
                        break;
                    case R.id.rb_add_5:
                        applyScore(true, 5);
                        break;
                }
            }
        });

        minusGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId > 0 && group.findViewById(checkedId).isPressed()) {
                switch (checkedId) {
                    case R.id.rb_minus_1:
                        applyScore(false, 1);
                        break;
                    case R.id.rb_minus_2:
                        applyScore(false, 2);
                        break;
                    case R.id.rb_minus_3:
                        applyScore(false, 3);
                        break;
                    case R.id.rb_minus_4:
                        applyScore(false, 4);
                        break;
                    case R.id.rb_minus_5:
                        applyScore(false, 5);
                        break;
                }
            }
        });

        rootView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        rootView.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            // A zero result is treated as no selection and shows a toast instead of closing.
            if (resultScore == 0) {
                ToastUtils.showShortToastRes(R.string.please_choose_score);
            } else {
                if (callback != null) {
                    // Only the delta is passed; the caller applies it to its own copy of the
                    // score.
                    callback.onScoreSelected(scoreDelta);
                }
                dismiss();
            }
        });

        // Applies values stored by setStudent before the view existed.
        ViewUtils.setText(nameView, studentName);
        ImageLoader.loadImage(getContext(), avatarUrl, avatarView, R.drawable.default_avatar);

        return rootView;
    }

    /**
     * Example: add false and delta 2 with maxScore 90 give scoreDelta -2, resultScore 88 and the
     * label text ending "90-2=88".
     */
    private void applyScore(boolean add, int delta) {
        // Sign is taken from the group so a single field carries both direction and size.
        scoreDelta = add ?  delta : -delta;
        if (add) {
            // Keeps at most one button checked across both groups; the listener ignores this
            // programmatic change.
            minusGroup.clearCheck();
        } else {
            addGroup.clearCheck();
        }
        resultScore = add ? (maxScore + delta) : (maxScore - delta);
        ViewUtils.setText(scoreView, getResources().getString(R.string.my_teach_grade_student_score) + maxScore + (add ? "+" : "-") + delta + "=" + resultScore);
    }

    public void setCallback(ScoreCallback callback) {
        this.callback = callback;
    }

    /**
     * Values are saved in fields for onCreateView, and the views are also refreshed here when the
     * fragment already has a context.
     */
    public void setStudent(String name, String imagePath, int score) {
        studentName = name;
        avatarUrl = imagePath;
        maxScore = score;
        if (getContext() != null) {
            ViewUtils.setText(nameView, name);
            ImageLoader.loadImage(getContext(), imagePath, avatarView, R.drawable.default_avatar);
        }
    }


    /**
     * Resets the selection so the next OK press requires a new choice; the unchecks are
     * programmatic and so do not trigger applyScore.
     */
    public void clearChecks() {
        resultScore = 0;
        scoreDelta = 0;
        // Before onCreateView the groups are null, and only the score fields are reset.
        if (minusGroup != null && addGroup != null) {
            for (int i = 0; i < minusGroup.getChildCount(); i++) {
                // Every child of both groups must be a RadioButton or this cast throws.
                RadioButton rb = (RadioButton) minusGroup.getChildAt(i);
                rb.setChecked(false);
            }
            for (int i = 0; i < addGroup.getChildCount(); i++) {
                RadioButton rb = (RadioButton) addGroup.getChildAt(i);
                rb.setChecked(false);
            }
        }
    }

    public interface ScoreCallback {
        void onScoreSelected(int delta);
    }
}
