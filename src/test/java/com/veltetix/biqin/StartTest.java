package com.veltetix.biqin;

import static com.veltetix.biqin.AppTestSupport.PASSWORD;
import static com.veltetix.biqin.AppTestSupport.SCHOOL;
import static com.veltetix.biqin.AppTestSupport.freshServer;
import static com.veltetix.biqin.AppTestSupport.launchNext;
import static com.veltetix.biqin.AppTestSupport.mainAfterLogin;
import static com.veltetix.biqin.AppTestSupport.rowTexts;
import static com.veltetix.biqin.AppTestSupport.submitLogin;
import static com.veltetix.biqin.AppTestSupport.visibleTexts;
import static com.veltetix.biqin.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.ui.activity.LoginActivity;
import com.veltetix.biqin.ui.activity.MainActivity;
import com.veltetix.biqin.ui.fragment.HomeFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the program as a launcher would: the manifest's launcher intent with no session, against
 * the stub server. Its first calls get the server's business error, and its handler opens
 * LoginActivity; the user logs in there and gets the home screen. Prints what each screen shows (the
 * README's start command runs this test with its output shown).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherWithoutASessionOpensLoginThenTheLoggedInHome() {
        freshServer();
        // Cleared so the wait after login proves that the settings were fetched again.
        AppConfig.setting = null;
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest, so this also checks that MainActivity is
        // the launcher activity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() runs create, start and resume, so the first calls go out as they would on a real
        // start.
        ActivityController<MainActivity> launched = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        System.out.println("== MainActivity: " + visibleTexts(launched.get()));
        // With no session the first calls fail, and the handler opens LoginActivity.
        LoginActivity login = launchNext(LoginActivity.class);
        List<String> texts = visibleTexts(login);
        System.out.println("== LoginActivity: " + texts);
        assertTrue(texts.toString(), texts.contains("登录"));

        submitLogin(login, SCHOOL, "student", PASSWORD);
        // The intent that the login sends to MainActivity.
        Intent next = mainAfterLogin();
        // MainActivity is singleTask: a live instance gets the intent instead of a new one being made
        MainActivity main;
        if (launched.get().isFinishing()) {
            main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        } else {
            main = launched.newIntent(next).get();
        }

        // HomeFragment is added under its class name as the tag.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        RecyclerView menu = home.getView().findViewById(R.id.rv_ment);
        // The home apps and AppConfig.setting both load after login, and both must be in before
        // the screen is printed.
        waitUntil("the student's home apps and the settings",
                () -> rowTexts(menu).contains("课程表") && AppConfig.setting != null);
        System.out.println("== MainActivity: " + visibleTexts(main));
    }
}
