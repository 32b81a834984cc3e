/*
 * Lets the user choose a range of class sections and a set of weeks. The section range is reported
 * on every tap, and the full choice is reported when OK is pressed. onCreateView builds twelve
 * section items, disabling those before the start section given to newInstance, and one item per
 * week of the configured term, disabling weeks given to setDisabledWeeks. Weeks are chosen by a
 * pattern (all, odd, even) or by tapping them as a custom set. OK turns a pattern into a custom
 * set when it covers a disabled week. restoreSelection stores an earlier choice, which
 * onViewStateRestored reapplies.
 */
package com.veltetix.biqin.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.util.ScreenUtils;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.bean.entity.ChooseTime;
import com.veltetix.biqin.ui.adapter.ChooseClassTimeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChooseClassTimeDialog extends BaseDialog {

    public ChooseClassTimeDialog() {

    }

    /**
     * The start section is stored under the "section" argument; sections numbered below it are
     * shown disabled.
     */
    public static ChooseClassTimeDialog newInstance(int startSection) {
        ChooseClassTimeDialog selectDialog = new ChooseClassTimeDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("section", startSection);
        selectDialog.setArguments(bundle);
        return selectDialog;
    }

    /**
     * Runs after BaseDialog.onStart, so this second setAttributes call replaces the centered
     * four-fifths layout with a full-width window at the bottom.
     */
    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams attributes = this.getDialog().getWindow().getAttributes();
        attributes.width = ScreenUtils.screenWidth;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        this.getDialog().getWindow().setAttributes(attributes);
    }

    private List<ChooseTime> sections = null;

    private ChooseClassTimeAdapter sectionAdapter = null;

    private RecyclerView sectionRecycler;

    private List<ChooseTime> weeks = null;

    private ChooseClassTimeAdapter weekAdapter = null;

    private RecyclerView weekRecycler;

    private RadioGroup weekTypeGroup;

    /**
     * -1 means no section has been chosen. In that case onViewStateRestored skips restoring, and
     * OK reports -1 for both values.
     */
    private int startSection = -1;
    private int endSection = -1;
    // 1: all weeks, 2: odd weeks, 3: even weeks, 4: custom selection
    private int weekType = -1;

    /**
     * Used as a set of week numbers; only the keys are read, and the values are always false.
     */
    private Map<Integer, Boolean> disabledWeeks = null;
    private int initialSection = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_choose_class_time, container);

        initialSection = getArguments().getInt("section", 0);

        sectionRecycler = rootView.findViewById(R.id.rl_section);
        sectionRecycler.setLayoutManager(new GridLayoutManager(getContext(), 5));
        sections = new ArrayList<>();

        for (int i = 0; i < 12; i++) {
            ChooseTime chooseTime = new ChooseTime(i);
            // Section items are numbered 0 to 11. Example: a start section of 3 disables items 0,
            // 1 and 2, and a missing argument disables none.
            if (i < initialSection) {
                chooseTime.setEnable(false);
            }
            sections.add(chooseTime);
        }

        sectionAdapter = new ChooseClassTimeAdapter(sections);
        sectionAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!sections.get(position).isEnable()) {
                return;
            }
            // The start is always the initial section and the end is the tapped item. Every item
            // up to the tapped one is marked, including disabled ones below the start. Example:
            // initial section 2 and a tap on item 5 give 2 to 5, with items 0 to 5 marked, and the
            // two-argument listener is told at once.
            startSection = initialSection;
            endSection = position;
            for (int i = 0; i < sections.size(); i++) {
                ChooseTime time = sections.get(i);
                if (i <= position) {
                    time.setChoose(true);
                } else {
                    time.setChoose(false);
                }
            }
            if (listener != null) {
                listener.onTimeSelected(startSection, endSection);
            }
            adapter.notifyDataSetChanged();
        });

        sectionRecycler.setAdapter(sectionAdapter);

        weekRecycler = rootView.findViewById(R.id.rl_week);
        weekRecycler.setLayoutManager(new GridLayoutManager(getContext(), 5));
        weeks = new ArrayList<>();

        // Reads the week count from the term in the settings each time the view is built.
        for (int i = 1; i <= AppConfig.setting.getTerm().getStatWeek(); i++) {
            weeks.add(new ChooseTime(i));
        }
        // Weeks run from 1 to the term's week count, so a count of zero or less leaves this list
        // empty. Disabled weeks set before the view existed are applied here; later calls to
        // setDisabledWeeks update the items directly.
        if (disabledWeeks != null) {
            for (ChooseTime time : weeks) {
                if (disabledWeeks.containsKey(time.getNumber())) {
                    time.setEnable(false);
                }
            }
        }

        weekAdapter = new ChooseClassTimeAdapter(weeks);
        weekAdapter.setOnItemClickListener((adapter, view, position) -> {
            ChooseTime time = weeks.get(position);
            if (!time.isEnable()) {
                return;
            }
            // A manual tap switches to the custom type and clears the radio buttons. clearCheck
            // calls the group listener with -1, which matches no case, so the week choices and the
            // custom type survive it.
            weekType = 4;
            weekTypeGroup.clearCheck();
            time.setChoose(!time.isChoose());
            adapter.notifyDataSetChanged();
        });

        weekRecycler.setAdapter(weekAdapter);

        weekTypeGroup = rootView.findViewById(R.id.rg_week);
        weekTypeGroup.setOnCheckedChangeListener((group, checkedId) -> {

            // The pattern marks every week, disabled ones too, and OK checks for them later.
            // weekType is set inside the loop, so with no weeks it keeps its old value.
            for (ChooseTime time : weeks) {
                switch (checkedId) {
                    case R.id.rb_all:
                        weekType = 1;
                        time.setChoose(true);
                        break;
                    case R.id.rb_odd:
                        weekType = 2;
                        time.setChoose(time.getNumber() % 2 != 0);
                        break;
                    case R.id.rb_even:
                        weekType = 3;
                        time.setChoose(time.getNumber() % 2 == 0);
                        break;
                }
            }

            weekAdapter.notifyDataSetChanged();

        });

        rootView.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            dismiss();
        });

        // OK does nothing without a listener, and it never dismisses the dialog itself.
        rootView.findViewById(R.id.tv_ok).setOnClickListener(view -> {
            if (listener != null) {
                List<Integer> list = new ArrayList<>();
                boolean ensure = true;

                // Looks for a disabled week that the chosen pattern would cover: any week for all
                // weeks, an even one for even weeks, an odd one for odd weeks.
                for (int i = 0; i < weeks.size(); i++) {
                    ChooseTime time = weeks.get(i);
                    if (weekType == 1) {
                        if (!time.isEnable()) {
                            ensure = false;
                            break;
                        }
                    }
                    if (weekType == 3) {
                        if (!time.isEnable() && time.getNumber() % 2 == 0) {
                            ensure = false;
                            break;
                        }
                    }
                    if (weekType == 2) {
                        if (!time.isEnable() && time.getNumber() % 2 == 1) {
                            ensure = false;
                            break;
                        }
                    }
                }

                // A pattern that hits a disabled week, or no week choice at all, becomes custom.
                // Example: with 16 weeks, week 4 disabled and even weeks chosen, the result is
                // custom weeks 2, 6, 8, 10, 12, 14 and 16.
                if (!ensure || weekType == -1) {
                    weekType = 4;
                }
                if (weekType == 4) {
                    for (ChooseTime time : weeks) {
                        if (time.isChoose()) {
                            if (time.isEnable()) {
                                list.add(time.getNumber());
                            }
                        }
                    }
                    // An empty custom choice shows a toast and keeps the dialog open.
                    if (list.size() == 0) {
                        ToastUtils.showShortToastRes(R.string.please_choose_weekindex);
                        return;
                    }
                }
                // For the three patterns the list passed is empty, so only weekType carries the
                // choice. The section values are still -1 if no section was tapped.
                listener.onTimeSelected(startSection, endSection, weekType, list);
            }
        });

        return rootView;
    }

    public void setListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    private OnTimeSelectedListener listener;

    /**
     * The two-argument method fires on each section tap; the four-argument one fires on OK.
     */
    public interface OnTimeSelectedListener {

        void onTimeSelected(int startSection, int endSection, int weekType, List<Integer> numbers);

        void onTimeSelected(int startSection, int endSection);
    }

    /**
     * Read only when the restored week type is 4, and it must then be non-null.
     */
    private List<Integer> selectedWeeks = null;

    /**
     * Only stores the values. They are applied in onViewStateRestored, so call this before the
     * dialog's view is restored.
     */
    public void restoreSelection(int startSection, int endSection, int weekType, List<Integer> selectedWeeks) {
        this.startSection = startSection;
        this.endSection = endSection;
        this.weekType = weekType;
        this.selectedWeeks = selectedWeeks;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // There is nothing to restore if no section was given, and nothing to apply it to before
        // onCreateView has built the lists.
        if (startSection == -1) {
            return;
        }
        if (weeks == null) {
            return;
        }
        if (sections == null) {
            return;
        }

        // A tap marks from item 0, but restoring marks only start to end inclusive: a start of 2
        // and an end of 4 mark items 2, 3 and 4.
        for (ChooseTime time : sections) {
            if (time.getNumber() >= startSection && time.getNumber() <= endSection) {
                time.setChoose(true);
            } else {
                time.setChoose(false);
            }
        }
        sectionAdapter.notifyDataSetChanged();

        // Checking a button also runs the group listener, which marks the weeks for that pattern
        // and sets weekType again.
        switch (weekType) {
            case 1:
                weekTypeGroup.check(R.id.rb_all);
                break;
            case 2:
                weekTypeGroup.check(R.id.rb_odd);
                break;
            case 3:
                weekTypeGroup.check(R.id.rb_even);
                break;
        }

        Set<Integer> chooseNumbers = new HashSet<>();
        if (weekType == 4) {
            for (Integer num : selectedWeeks) {
                chooseNumbers.add(num);
            }
        }

        for (ChooseTime time : weeks) {

            // Patterns only add marks here; for custom, weeks not in the set are cleared.
            switch (weekType) {
                case 1:
                    time.setChoose(true);
                    break;
                case 2:
                    if (time.getNumber() % 2 == 1) {
                        time.setChoose(true);
                    }
                    break;
                case 3:
                    if (time.getNumber() % 2 == 0) {
                        time.setChoose(true);
                    }
                    break;
                case 4:
                    if (chooseNumbers.contains(time.getNumber())) {
                        time.setChoose(true);
                    } else {
                        time.setChoose(false);
                    }
                    break;
            }

            weekAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Replaces any earlier disabled set, and the list must not be null. Before onCreateView the
     * set is only stored; afterwards each week is enabled or disabled by membership and the
     * adapter is refreshed. Marks on newly disabled weeks are kept, but OK skips disabled weeks in
     * a custom choice.
     */
    public void setDisabledWeeks(List<Integer> chooseWeekList) {
        if (disabledWeeks == null) {
            disabledWeeks = new HashMap<>();
        } else {
            disabledWeeks.clear();
        }
        for (Integer num : chooseWeekList) {
            disabledWeeks.put(num, false);
        }

        if (weeks == null) {
            return;
        }
        for (ChooseTime time : weeks) {
            if (disabledWeeks.containsKey(time.getNumber())) {
                time.setEnable(false);
            } else {
                time.setEnable(true);
            }
        }
        weekAdapter.notifyDataSetChanged();
    }

}
