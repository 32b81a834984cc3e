package com.veltetix.biqin;

import static com.veltetix.biqin.AppTestSupport.PASSWORD;
import static com.veltetix.biqin.AppTestSupport.dropStartedActivities;
import static com.veltetix.biqin.AppTestSupport.findView;
import static com.veltetix.biqin.AppTestSupport.layOut;
import static com.veltetix.biqin.AppTestSupport.loginPassingGuide;
import static com.veltetix.biqin.AppTestSupport.row;
import static com.veltetix.biqin.AppTestSupport.tap;
import static com.veltetix.biqin.AppTestSupport.texts;
import static com.veltetix.biqin.AppTestSupport.waitUntil;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.ui.activity.MainActivity;
import com.veltetix.biqin.util.ActionRouter;
import com.veltetix.biqin.widget.ClassScheduleChildView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * What the timetable tests do on the screens beyond AppTestSupport: log in to the main screen once
 * the term dates are in, open a menu key, read list rows and find timetable cells.
 */
final class TimetableScreens {
    private TimetableScreens() {
    }

    /** Logs in through LoginActivity (and the guide when it shows), creates MainActivity and waits for the term dates it loads. */
    static MainActivity loginToMain(String account) {
        // Cleared so the wait below passes only once this login's setting arrives, not one left by
        // a previous test.
        AppConfig.setting = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class, loginPassingGuide(account, PASSWORD)).setup().get();
        waitUntil("the term dates", () -> AppConfig.setting != null);
        // whatever the home screen starts on its own is not part of these jobs
        dropStartedActivities();
        return main;
    }

    /** Opens a menu key the way the home and "more" screens do. */
    static void route(Activity from, String key) {
        ActionRouter.getInstance().route(from, key, null, "");
    }

    /** The first list in the screen (the one its CommonListFragment shows). */
    static RecyclerView list(View root) {
        RecyclerView found = findView(root, RecyclerView.class);
        assertNotNull("no list", found);
        return found;
    }

    static RecyclerView list(Activity activity) {
        // fl_layout holds the fragment whose list is wanted.
        return list(activity.findViewById(R.id.fl_layout));
    }

    /** The texts of each row of a list, in order. */
    static List<List<String>> rows(RecyclerView list) {
        // An unlaid RecyclerView has no child views, so it is laid out before reading.
        layOut(list);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)));
        return rows;
    }

    /** The row at a position of a list without header rows. */
    static View rowAt(RecyclerView list, int position) {
        layOut(list);
        // getChildAt counts visible children, which equals the adapter position only while the
        // list shows from its first row.
        return list.getChildAt(position);
    }

    /** Taps a view inside the row of a list that shows the text. */
    static void clickInRow(RecyclerView list, String shown, int id) {
        tap(row(list, shown).findViewById(id));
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
            // Cells are placed by margins, so a cell is found by its top-left corner; a
            // multi-section cell matches only its starting line.
            if (lp.leftMargin == column * width && lp.topMargin == line * height) return cell;
        }
        throw new AssertionError("no cell at column " + column + ", line " + line);
    }
}
