package com.veltetix.biqin;

import static com.veltetix.biqin.AppTestSupport.freshServer;
import static com.veltetix.biqin.AppTestSupport.launchNext;
import static com.veltetix.biqin.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertTrue;

import com.veltetix.biqin.ui.activity.LoginActivity;
import com.veltetix.biqin.ui.activity.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program as a launcher would: MainActivity with no session, against the stub server.
 * Its first calls get the server's business error, and its handler opens LoginActivity. Prints
 * what each screen shows (the README's start command runs this test with its output shown).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherWithoutASessionOpensLogin() {
        freshServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("== MainActivity: " + visibleTexts(main));
        LoginActivity login = launchNext(LoginActivity.class);
        List<String> texts = visibleTexts(login);
        System.out.println("== LoginActivity: " + texts);
        assertTrue(texts.toString(), texts.contains("登录"));
    }
}
