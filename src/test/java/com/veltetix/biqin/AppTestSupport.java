package com.veltetix.biqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.b.http.ApiClient;
import com.veltetix.biqin.b.rx.RxBus;
import com.veltetix.biqin.ui.activity.LoginActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/**
 * What the job tests share: the stub school server (started once, reset to its seed data per
 * test), waiting for answers that arrive on the main looper, logging in through LoginActivity, and
 * reading what a screen shows.
 */
public final class AppTestSupport {
    public static final String SCHOOL = "10001";
    public static final String PASSWORD = "123456";
    private static StubServer server;

    private AppTestSupport() {
    }

    /** Starts the stub once and points the app's center server setting at it; returns it reset. */
    public static StubServer freshServer() {
        if (server == null) {
            server = StubServer.start();
            System.setProperty("biqin.center", server.centerUrl());
        }
        AppConfig.centerServer = server.centerUrl();
        settleEarlierTests();
        server.reset();
        enableButterKnifeClicks();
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
            Field instance = ApiClient.class.getDeclaredField("instance");
            instance.setAccessible(true);
            Object client = instance.get(null);
            if (client != null) {
                Field okHttp = ApiClient.class.getDeclaredField("okHttpClient");
                okHttp.setAccessible(true);
                Dispatcher dispatcher = ((OkHttpClient) okHttp.get(client)).dispatcher();
                long end = System.currentTimeMillis() + 10000;
                while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) Thread.sleep(20);
                Thread.sleep(50);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
        for (int i = 0; i < 5; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                break;
            } catch (RuntimeException staleScreen) {
                // an earlier test's screen failing on its late answer is not this test's business
            }
        }
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
        ShadowToast.reset();
    }

    /**
     * ButterKnife's click debouncing turns clicks off in a static flag until a task on the main
     * looper turns them on again; a test that ends before that task runs would leave them off.
     */
    private static void enableButterKnifeClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, for at most 30 seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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
        waitUntil("an activity to start", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the next activity that the app starts, checks its class and creates it. */
    public static <T extends Activity> T launchNext(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Types into a text field as a user would. */
    public static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.setText(text);
    }

    /** Fills LoginActivity's fields and taps the login button; returns the screen. */
    public static LoginActivity submitLogin(String school, String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_school, school);
        type(login, R.id.et_login_account, account);
        type(login, R.id.et_login_password, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs in through LoginActivity and waits until it opens the next screen. */
    public static Intent login(String account) {
        submitLogin(SCHOOL, account, PASSWORD);
        Intent next = nextStarted();
        assertNotNull(AppConfig.currentUser);
        return next;
    }

    /** The latest toast's text, or null. */
    public static String lastToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** The texts of the visible text views in an activity's window, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String value = text.getText().toString().trim();
            if (value.isEmpty() && text.getHint() != null) value = text.getHint().toString().trim();
            if (!value.isEmpty()) texts.add(value);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
