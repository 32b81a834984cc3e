package com.veltetix.biqin;

import static com.veltetix.biqin.AppTestSupport.PASSWORD;
import static com.veltetix.biqin.AppTestSupport.SCHOOL;
import static com.veltetix.biqin.AppTestSupport.nextStarted;
import static com.veltetix.biqin.AppTestSupport.submitLogin;
import static com.veltetix.biqin.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.ui.activity.GuideActivity;
import com.veltetix.biqin.ui.activity.MainActivity;
import com.veltetix.biqin.util.ActionRouter;
import com.veltetix.biqin.widget.ClassScheduleChildView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the timetable tests do on the screens: log in to the main screen, open a menu key, read and
 * tap list rows, timetable cells and dialogs.
 */
final class TimetableScreens {
    private TimetableScreens() {
    }

    /** Logs in through LoginActivity (and the guide when it shows), creates MainActivity and waits for the term dates it loads. */
    static MainActivity loginToMain(String account) {
        AppConfig.setting = null;
        submitLogin(SCHOOL, account, PASSWORD);
        Intent next = nextStarted();
        if (next.getComponent().getClassName().equals(GuideActivity.class.getName())) {
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
            guide.findViewById(R.id.btn_enter).performClick();
            next = nextStarted();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitUntil("the term dates", () -> AppConfig.setting != null);
        // whatever the home screen starts on its own is not part of these jobs
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drained
        }
        return main;
    }

    /** Opens a menu key the way the home and "more" screens do. */
    static void route(Activity from, String key) {
        ActionRouter.getInstance().route(from, key, null, "");
    }

    /** Lays a view out on a phone-sized screen so that list rows exist as views. */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            String value = ((TextView) view).getText().toString().trim();
            if (!value.isEmpty()) texts.add(value);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The first list in the screen (the one its CommonListFragment shows). */
    static RecyclerView list(View root) {
        RecyclerView found = find(root, RecyclerView.class);
        assertNotNull("no list", found);
        return found;
    }

    static RecyclerView list(Activity activity) {
        return list(activity.findViewById(R.id.fl_layout));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of each row of a list, in order. */
    static List<List<String>> rows(RecyclerView list) {
        layOut(list);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)));
        return rows;
    }

    /** All texts a list shows. */
    static List<String> rowTexts(RecyclerView list) {
        List<String> all = new ArrayList<>();
        for (List<String> row : rows(list)) all.addAll(row);
        return all;
    }

    /** The row of a list that shows the text. */
    static View row(RecyclerView list, String shown) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(shown)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + shown + ": " + rowTexts(list));
    }

    /** The row at a position of a list without header rows. */
    static View rowAt(RecyclerView list, int position) {
        layOut(list);
        return list.getChildAt(position);
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of a list that shows the text. */
    static void clickRow(RecyclerView list, String shown) {
        click(row(list, shown));
    }

    /** Taps a view inside the row of a list that shows the text. */
    static void clickInRow(RecyclerView list, String shown, int id) {
        click(row(list, shown).findViewById(id));
    }

    /** The timetable cell in a weekday column (0 Monday) starting at a section line. */
    static View cell(Activity schedule, int column, int line) {
        return cell(schedule.getWindow().getDecorView(), column, line);
    }

    /** The timetable cell in a weekday column (0 Monday) starting at a section line, inside a timetable view. */
    static View cell(View schedule, int column, int line) {
        ClassScheduleChildView cells = schedule.findViewById(R.id.cscv_class);
        int width = schedule.getResources().getDimensionPixelOffset(R.dimen.classschedule_item_width);
        int height = schedule.getResources().getDimensionPixelOffset(R.dimen.classschedule_item_height);
        for (int i = 0; i < cells.getChildCount(); i++) {
            View cell = cells.getChildAt(i);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cell.getLayoutParams();
            if (lp.leftMargin == column * width && lp.topMargin == line * height) return cell;
        }
        throw new AssertionError("no cell at column " + column + ", line " + line);
    }

    /** The view of the dialog of that class that the screen (or one of its fragments) is showing. */
    static View dialogView(FragmentActivity activity, Class<? extends DialogFragment> type) {
        return dialog(activity, type).getView();
    }

    static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        T dialog = findDialog(activity.getSupportFragmentManager(), type);
        assertNotNull(type.getSimpleName() + " is not showing", dialog);
        return dialog;
    }

    private static <T extends DialogFragment> T findDialog(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                T inner = findDialog(f.getChildFragmentManager(), type);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    /** The fragment of that class in the screen whose view exists and that the test picks. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type, java.util.function.Predicate<T> which) {
        List<T> found = new ArrayList<>();
        waitUntil(type.getSimpleName(), () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null && which.test(type.cast(f))) {
                    found.add(type.cast(f));
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }
}
