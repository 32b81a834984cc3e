package com.veltetix.biqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.b.http.ApiClient;
import com.veltetix.biqin.b.rx.RxBus;
import com.veltetix.biqin.ui.activity.GuideActivity;
import com.veltetix.biqin.ui.activity.LoginActivity;
import com.veltetix.biqin.ui.activity.MainActivity;
import com.veltetix.biqin.widget.MenuView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/**
 * What the job tests share: the stub school server (started once, reset to its seed data per
 * test), waiting for answers that arrive on the main looper, logging in through LoginActivity,
 * tapping as a user does, and reading what a screen, a list or a dialog shows.
 */
public final class AppTestSupport {
    public static final String SCHOOL = "10001";
    public static final String PASSWORD = "123456";
    /** A 1×1 PNG, the photo a user picks. */
    private static final String ONE_PIXEL_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
    private static StubServer server;

    private AppTestSupport() {
    }

    /** Starts the stub once and points the app's center server setting at it; returns it reset. */
    public static StubServer freshServer() {
        // The stub starts only while the static field is still null, so one server serves every
        // test in the class loader. The system property is set only at that start.
        if (server == null) {
            server = StubServer.start();
            System.setProperty("biqin.center", server.centerUrl());
        }
        // Set on every call, so each test talks to the stub whatever an earlier test left in these
        // static fields.
        AppConfig.centerServer = server.centerUrl();
        AppConfig.centerFileServer = server.centerUrl();
        // Before the reset: requests that earlier screens still have in flight reach the stub
        // before its seed data comes back, not after.
        settleEarlierTests();
        server.reset();
        // After settleEarlierTests, so the flag is forced on whatever that idle left behind.
        enableButterKnifeClicks();
        // Last step, so a screen that subscribed during the idle above holds the old bus, not the
        // one this test uses.
        emptyEventBus();
        return server;
    }

    /**
     * Starts each test with an empty event bus, as a new process has: screens that earlier tests left
     * open stay subscribed to the shared one and would answer this test's events with requests whose
     * answers overwrite this test's session.
     */
    public static void emptyEventBus() {
        try {
            // Needs RxBus to keep a static field named instance and a no-argument constructor;
            // otherwise setup fails with an AssertionError.
            Field instance = RxBus.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, new RxBus());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets the requests that screens of earlier tests still have in flight finish, and drops what
     * their answers did (started activities, toasts), so they can't reach into this test.
     */
    private static void settleEarlierTests() {
        try {
            // Reads the singleton without creating it. Null means there is no client yet, so there
            // are no calls to drain.
            Field instance = ApiClient.class.getDeclaredField("instance");
            instance.setAccessible(true);
            Object client = instance.get(null);
            if (client != null) {
                Field okHttp = ApiClient.class.getDeclaredField("okHttpClient");
                okHttp.setAccessible(true);
                Dispatcher dispatcher = ((OkHttpClient) okHttp.get(client)).dispatcher();
                // Waits at most 10 seconds for running calls, then goes on with any that are still
                // running.
                long end = System.currentTimeMillis() + 10000;
                while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) Thread.sleep(20);
                // A short grace period so the last finished call can post its answer to the main
                // looper before the idle below.
                Thread.sleep(50);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
        // Up to five passes. A stale screen that throws stops idle() partway, and each retry runs
        // the tasks still queued.
        for (int i = 0; i < 5; i++) {
            try {
                idle();
                break;
            } catch (RuntimeException staleScreen) {
                // an earlier test's screen failing on its late answer is not this test's business
            }
        }
        // Dropped after the idle, since answers run there may start activities or show toasts.
        dropStartedActivities();
        ShadowToast.reset();
    }

    /**
     * ButterKnife's click debouncing turns clicks off in a static flag until a task on the main
     * looper turns them on again; a test that ends before that task runs would leave them off.
     */
    private static void enableButterKnifeClicks() {
        try {
            // Needs ButterKnife's internal static field to be named enabled.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, for at most 30 seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // The condition is checked after every idle, so one that already holds costs a single
        // looper pass. The deadline is checked only once the condition fails.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity that the app starts and returns its intent. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // The array holds the intent because a lambda can't assign a local. getNextStartedActivity
        // removes the intent it returns, so each call takes one.
        waitUntil("an activity to start", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the next activity that the app starts, checks its class and creates it; returns its controller. */
    public static <T extends Activity> ActivityController<T> startNext(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Waits for the next activity that the app starts, checks its class and creates it. */
    public static <T extends Activity> T launchNext(Class<T> type) {
        return startNext(type).get();
    }

    /** Waits for the next activity that the app starts and checks its class. */
    public static void assertStarts(Class<?> type) {
        assertEquals(type.getName(), nextStarted().getComponent().getClassName());
    }

    /** Drops the activities the app has started so far. */
    public static void dropStartedActivities() {
        // Each call removes one intent, so the loop ends once the queue is empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** Types into a text field as a user would. */
    public static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        // setText runs the field's TextWatchers but sends no key events.
        field.setText(text);
    }

    /** Fills LoginActivity's fields and taps the login button; returns the screen. */
    public static LoginActivity submitLogin(String school, String account, String password) {
        // A new LoginActivity on each call, built with no intent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submitLogin(login, school, account, password);
        return login;
    }

    /** Fills the fields of a LoginActivity the app opened and taps its login button. */
    public static void submitLogin(LoginActivity login, String school, String account, String password) {
        type(login, R.id.et_login_school, school);
        type(login, R.id.et_login_account, account);
        type(login, R.id.et_login_password, password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Logs in through LoginActivity and waits until it opens the next screen. */
    public static Intent login(String account) {
        // Checks only that a user was stored; the class of the started screen is left to the
        // caller.
        submitLogin(SCHOOL, account, PASSWORD);
        Intent next = nextStarted();
        assertNotNull(AppConfig.currentUser);
        return next;
    }

    /**
     * Logs in through LoginActivity, passes GuideActivity when it shows (a first login) and returns
     * the intent that opens MainActivity.
     */
    public static Intent loginPassingGuide(String account, String password) {
        submitLogin(SCHOOL, account, password);
        return mainAfterLogin();
    }

    /**
     * Waits for the screen that a submitted login opens, passes GuideActivity when it shows (a first
     * login) and returns the intent that opens MainActivity.
     */
    public static Intent mainAfterLogin() {
        Intent next = nextStarted();
        if (next.getComponent().getClassName().equals(GuideActivity.class.getName())) {
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
            guide.findViewById(R.id.btn_enter).performClick();
            next = nextStarted();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Logs in through LoginActivity (through the guide when it shows) and creates MainActivity;
     * whatever the home screen starts on its own is dropped, as no part of a job.
     */
    public static MainActivity loginToMain(String account) {
        // The idle lets the home screen's own requests answer, and what they start is dropped. A
        // later nextStarted then sees only what the test's own taps open.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, loginPassingGuide(account, PASSWORD)).setup().get();
        idle();
        dropStartedActivities();
        return main;
    }

    /** Taps a button of the main screen's tab bar and returns the fragment that tab shows. */
    public static <T extends Fragment> T openTab(MainActivity main, int index, Class<T> type) {
        ((ViewGroup) main.findViewById(R.id.tab_menu)).getChildAt(index).performClick();
        // Fragments are found by their class name as the tag; the idle runs the tab's fragment
        // commit first.
        idle();
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(type.getName());
        assertNotNull(type.getSimpleName() + " is not showing", fragment);
        return type.cast(fragment);
    }

    // ------------------------------------------------------------------ acting as a user

    /** Runs what the main looper has queued (answers, redraws after a change). */
    public static void idle() {
        // Runs only tasks that are due now; delayed tasks stay queued until the clock moves.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view and lets the main looper run (ButterKnife's click debouncing re-enables clicks there). */
    public static void tap(View view) {
        view.performClick();
        idle();
    }

    /** A radio button as a finger presses it (some screens react only to pressed buttons). */
    public static void press(RadioButton button) {
        // Pressed before the click and released after, so a listener that checks isPressed() sees
        // true.
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
        idle();
    }

    /** Grants the storage permissions that the photo pickers ask for. */
    public static void grantStoragePermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The bytes of a 1×1 PNG. */
    public static byte[] onePixelPng() {
        return Base64.decode(ONE_PIXEL_PNG, Base64.DEFAULT);
    }

    /** Writes the 1×1 PNG into the activity's cache as photo.png: the photo a user picks. */
    public static File pickedPhoto(Activity activity) throws IOException {
        // Always the same name, so a second call overwrites the first photo.
        File photo = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(onePixelPng());
        }
        return photo;
    }

    /** The latest toast's text, or null. */
    public static String lastToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        // Null when no toast has shown since the last ShadowToast.reset().
        return text == null ? null : text.toString();
    }

    // ------------------------------------------------------------------ reading a screen

    /** The texts of the visible text views in an activity's window (a hint where a field is empty), in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), true, texts);
        return texts;
    }

    /** The texts the visible text views under a view show, trimmed, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, false, texts);
        return texts;
    }

    private static void collect(View view, boolean hints, List<String> texts) {
        // An INVISIBLE or GONE view hides its whole subtree. Size, alpha and position on screen
        // are not checked.
        if (view.getVisibility() != View.VISIBLE) return;
        // EditTexts and Buttons are TextViews too, so their texts are collected.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String value = text.getText().toString().trim();
            // A hint stands in only for an empty field, and only for visibleTexts.
            if (hints && value.isEmpty() && text.getHint() != null) value = text.getHint().toString().trim();
            // Empty and blank texts are skipped, so list positions don't match view positions.
            if (!value.isEmpty()) texts.add(value);
        }
        // A parent's text comes before its children's texts (depth first, parent first).
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), hints, texts);
        }
    }

    public static String text(View parent, int id) {
        // A ClassCastException if the id is not a TextView; a NullPointerException if no view has
        // it.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(Fragment fragment, int id) {
        // Fails with a NullPointerException while the fragment has no view.
        return text(fragment.getView(), id);
    }

    /** The value a MenuView row shows. */
    public static String menuText(Activity activity, int id) {
        return ((MenuView) activity.findViewById(id)).getText();
    }

    /** The first view of that class under a view (itself included), depth first, or null. */
    public static <T extends View> T findView(View view, Class<T> type) {
        // The view itself is checked first, so a root of that class wins over any child.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findView(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ lists

    /** Lays a view out on a phone-sized screen so that list rows exist as views. */
    public static void layOut(View view) {
        // An exact 1080×1920 size makes the RecyclerView bind rows for that height. Rows below it
        // don't exist as children and can't be found.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The texts shown in a list's rows, in order. */
    public static List<String> rowTexts(RecyclerView list) {
        layOut(list);
        List<String> texts = new ArrayList<>();
        // Only the rows that fit in the 1920-pixel height are read.
        for (int i = 0; i < list.getChildCount(); i++) collect(list.getChildAt(i), false, texts);
        return texts;
    }

    /** The row of a list that shows the text. */
    public static View row(RecyclerView list, String shown) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches a row whose trimmed texts include this exact string; a text that only
            // contains it doesn't match.
            if (texts(list.getChildAt(i)).contains(shown)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + shown + ": " + rowTexts(list));
    }

    /** The view of the row at an adapter position, laying the list out first. */
    public static View row(RecyclerView list, int position) {
        layOut(list);
        // Null when the position falls outside the laid-out height, which fails the assert.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** Taps the row of a list that shows the text. */
    public static void clickRow(RecyclerView list, String shown) {
        tap(row(list, shown));
    }

    // ------------------------------------------------------------------ fragments and dialogs

    /** The fragment of that class in the screen whose view exists and that the test picks, once there is one. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type, Predicate<T> which) {
        List<T> found = new ArrayList<>();
        // The list carries the match out of the lambda. waitUntil returns at the first add, so it
        // holds exactly one.
        waitUntil(type.getSimpleName(), () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // A view is required so callers can read from it at once.
                if (type.isInstance(f) && f.getView() != null && which.test(type.cast(f))) {
                    found.add(type.cast(f));
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }

    /** The dialog of that class that the screen (or one of its fragments) is showing. */
    public static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        // show() commits the dialog fragment on the looper, so the idle comes first.
        idle();
        T dialog = findDialog(activity.getSupportFragmentManager(), type);
        assertNotNull(type.getSimpleName() + " is not showing", dialog);
        return dialog;
    }

    /** The view of the dialog of that class that the screen (or one of its fragments) is showing. */
    public static View dialogView(FragmentActivity activity, Class<? extends DialogFragment> type) {
        return dialog(activity, type).getView();
    }

    /** The showing dialog of that class among the fragments (and their child fragments), or null. */
    public static <T extends DialogFragment> T findDialog(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            // Only a dialog that is showing counts; a dismissed fragment still listed is skipped.
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return type.cast(f);
            }
            // getChildFragmentManager throws on a fragment with no host, so only added fragments
            // are searched.
            if (f.isAdded()) {
                T inner = findDialog(f.getChildFragmentManager(), type);
                if (inner != null) return inner;
            }
        }
        return null;
    }
}
