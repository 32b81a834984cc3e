/*
 * Tests how BaseObserver routes a decoded BaseBean answer or a failed request. The routing depends
 * on the answer's ss code. Probe subclasses the observer and records which handler ran, and
 * Robolectric lets each test read the intent that was started. Before every test a fresh activity
 * and probe are built and the session is marked logged in. The expected outcomes are: ss 1 reaches
 * the success handler; ss 0 reaches the error handler with no navigation; ss 2 logs out and opens
 * MainActivity with type 1000; ss 4 does both; an HTTP 404 logs out and opens MainActivity from
 * the application with type 1001.
 */
package com.veltetix.biqin.b.http.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.ui.activity.MainActivity;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {
    private Activity activity;
    private Probe probe;

    /** Records which handler the observer routed an answer to. */
    private static class Probe extends BaseObserver<BaseBean> {
        /**
         * Stays null until a handler runs, so a null value shows that neither handler was called.
         */
        String handled;

        Probe(Activity activity) {
            super(activity);
        }

        @Override
        protected void handleSuccess(BaseBean bean) {
            handled = "success";
        }

        @Override
        protected void handleBusinessError(BaseBean bean) {
            // The "d" message is appended so tests can check that the server's text reaches this
            // handler.
            handled = "error:" + bean.getD();
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        probe = new Probe(activity);
        // AppSession is reached through static calls, so each test sets it to logged in here; the
        // logout cases then see it change to false.
        AppSession.setLoggedIn(true);
    }

    /**
     * For example, answer(2, "会话超时") parses {"ss":2,"s":"S9","d":"会话超时"}. Every answer carries the
     * session id S9.
     */
    private static BaseBean answer(int ss, String message) {
        return new Gson().fromJson("{\"ss\":" + ss + ",\"s\":\"S9\",\"d\":\"" + message + "\"}", BaseBean.class);
    }

    @Test
    public void successKeepsTheSessionAndBusinessErrorGoesToItsHandler() {
        probe.onNext(answer(1, ""));
        assertEquals("success", probe.handled);
        // After a success the session id is expected to equal the answer's "s" field.
        assertEquals("S9", AppSession.getSessionId());

        probe.onNext(answer(0, "请先登录"));
        assertEquals("error:请先登录", probe.handled);
        // With ss 0 no activity is started, and the login stays as it was.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(AppSession.isLoggedIn());
    }

    @Test
    public void sessionTimeoutLogsOutAndOpensMainWithType1000() {
        probe.onNext(answer(2, "会话超时"));
        // A timeout bypasses both handlers, so handled is still null.
        assertNull(probe.handled);
        assertFalse(AppSession.isLoggedIn());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1000, next.getIntExtra("type", -1));
    }

    @Test
    public void lockedUserIsLoggedOutAndAlsoReachesTheErrorHandler() {
        probe.onNext(answer(4, "账号已锁定"));
        assertEquals("error:账号已锁定", probe.handled);
        // A locked account gets the same type-1000 navigation as a timeout, on top of the error
        // handler.
        assertEquals(1000, shadowOf(activity).getNextStartedActivity().getIntExtra("type", -1));
    }

    @Test
    public void http404LogsOutAndOpensMainInANewTaskWithType1001() {
        // A 404 arrives through onError as a retrofit HttpException, not as a decoded answer.
        probe.onError(new HttpException(Response.error(404, ResponseBody.create(MediaType.parse("text/plain"), ""))));
        assertFalse(AppSession.isLoggedIn());
        Application app = RuntimeEnvironment.getApplication();
        // This intent is read from the application's shadow rather than the activity's, because
        // the test expects it to be started from the application context.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1001, next.getIntExtra("type", -1));
        // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
