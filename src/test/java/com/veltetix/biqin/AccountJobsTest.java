/*
 * Drives the account screens under Robolectric against a server created fresh for every test. Each
 * test checks both what the app keeps locally in AppSession and AppConfig and what the server
 * recorded, read through AccountServerState. The first group walks each job end to end: login,
 * logout and forced logout, profile edits, avatar upload, and changing or first setting a
 * password. The second group covers input checks and the server's refusals, asserting that a
 * failed check neither reaches the server nor changes the session. The helpers at the end chain
 * login, the Mine tab and the screen that a row opens.
 */
package com.veltetix.biqin;

import static com.veltetix.biqin.AppTestSupport.PASSWORD;
import static com.veltetix.biqin.AppTestSupport.SCHOOL;
import static com.veltetix.biqin.AppTestSupport.assertStarts;
import static com.veltetix.biqin.AppTestSupport.freshServer;
import static com.veltetix.biqin.AppTestSupport.grantStoragePermissions;
import static com.veltetix.biqin.AppTestSupport.idle;
import static com.veltetix.biqin.AppTestSupport.lastToast;
import static com.veltetix.biqin.AppTestSupport.launchNext;
import static com.veltetix.biqin.AppTestSupport.loginPassingGuide;
import static com.veltetix.biqin.AppTestSupport.menuText;
import static com.veltetix.biqin.AppTestSupport.nextStarted;
import static com.veltetix.biqin.AppTestSupport.onePixelPng;
import static com.veltetix.biqin.AppTestSupport.openTab;
import static com.veltetix.biqin.AppTestSupport.pickedPhoto;
import static com.veltetix.biqin.AppTestSupport.submitLogin;
import static com.veltetix.biqin.AppTestSupport.tap;
import static com.veltetix.biqin.AppTestSupport.text;
import static com.veltetix.biqin.AppTestSupport.type;
import static com.veltetix.biqin.AppTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.b.rx.RxBus;
import com.veltetix.biqin.bean.event.UserEvent;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.ui.activity.GuideActivity;
import com.veltetix.biqin.ui.activity.LoginActivity;
import com.veltetix.biqin.ui.activity.MainActivity;
import com.veltetix.biqin.ui.activity.ModifyPasswordActivity;
import com.veltetix.biqin.ui.activity.PersonalInfoActivity;
import com.veltetix.biqin.ui.activity.SetPasswordActivity;
import com.veltetix.biqin.ui.fragment.MineFragment;
import com.veltetix.biqin.util.Md5Utils;
import com.veltetix.biqin.widget.TitleView;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stub.server.AccountServerState;
import stub.server.StubServer;

/**
 * The account jobs A1–A5 through the app's own screens against the stub server, then the login
 * and password rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Replaced before every test, so sessions, passwords and phone numbers never carry over from
     * one test to the next.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = freshServer();
    }

    // ------------------------------------------------------------------ the jobs

    /** A1: SchoolList → UserLogin → UserDetails, stored, UserEvent 1, guide, then Main. */
    @Test
    public void a1_loginStoresTheSchoolSessionAndUserThenOpensGuideAndMain() {
        List<Integer> events = new ArrayList<>();
        // Collects the type of each UserEvent posted during login; the subscription is disposed
        // once the guide has opened, so later events stay out of the list.
        Disposable subscription = RxBus.getInstance().toObservable(UserEvent.class).subscribe(e -> events.add(e.getType()));
        LoginActivity login = submitLogin(SCHOOL, "student", PASSWORD);
        GuideActivity guide = launchNext(GuideActivity.class);
        subscription.dispose();

        // The in-memory server address and the stored one must both equal the school's address on
        // the server.
        assertEquals(server.schoolUrl(SCHOOL), AppConfig.schoolServer);
        assertEquals(server.schoolUrl(SCHOOL), AppSession.getSchoolServer());
        assertTrue(AppSession.isLoggedIn());
        // The locally stored session id must be one the server actually issued.
        assertTrue(AccountServerState.hasSession(server, AppSession.getSessionId()));
        assertEquals("张明", AppSession.getUserInfo().getName());
        assertEquals("张明", AppConfig.currentUser.getName());
        assertEquals(SCHOOL, AppSession.getLoginInfo().getSchoolCode());
        assertEquals("student", AppSession.getLoginInfo().getAccount());
        assertEquals(1, (int) events.get(0));
        // Login finishes itself after handing over to the guide.
        assertTrue(login.isFinishing());

        tap(guide.findViewById(R.id.btn_enter));
        launchNext(MainActivity.class);
        // the next login goes straight to Main, with school and account filled in from the last one
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(SCHOOL, text(again, R.id.et_login_school));
        assertEquals("student", text(again, R.id.et_login_account));
        type(again, R.id.et_login_password, PASSWORD);
        tap(again.findViewById(R.id.btn_login));
        // This second login skips the guide.
        assertStarts(MainActivity.class);
    }

    /** A2: Mine → profile → log out: UserLogout, the session is cleared, Main type 1001 opens Login. */
    @Test
    public void a2_logoutFromTheProfileEndsTheSessionAndReturnsToLogin() {
        ActivityController<MainActivity> main = loginToMain("student", PASSWORD);
        // Kept before logout so the server's record of this session can be checked afterwards.
        String session = AppSession.getSessionId();
        PersonalInfoActivity info = openProfile(main.get());

        tap(info.findViewById(R.id.tv_exit));
        Intent back = nextStarted();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1001, back.getIntExtra("type", -1));
        assertFalse(AppSession.isLoggedIn());
        assertNull(AppSession.getUserInfo());
        // The cleared session id is an empty string, not null.
        assertTrue(AppSession.getSessionId().isEmpty());
        assertFalse(AccountServerState.hasSession(server, session));

        // Delivering the intent to the running Main reproduces what the app does on logout: Main
        // opens Login and finishes.
        main.newIntent(back);
        assertStarts(LoginActivity.class);
        assertTrue(main.get().isFinishing());
    }

    /** A2, forced: the account logs in elsewhere; the first device's next call gets ss 3 → Main type 1000 → Login. */
    @Test
    public void a2_loginElsewhereSendsTheFirstDeviceBackToLogin() {
        ActivityController<MainActivity> main = loginToMain("student", PASSWORD);
        // The server ends the first device's session; the app only learns this on its next call.
        AccountServerState.loginElsewhere(server, SCHOOL, "student");

        openMine(main.get()); // its next call: the tab reloads the statistics (UserDetails a=2)
        Intent forced = nextStarted();
        assertEquals(MainActivity.class.getName(), forced.getComponent().getClassName());
        assertEquals(1000, forced.getIntExtra("type", -1));
        // The toast text is what the app shows for a session taken over by another login.
        assertEquals("您的账号已在其他设备登录", lastToast());
        assertFalse(AppSession.isLoggedIn());
        assertNull(AppSession.getUserInfo());

        main.newIntent(forced);
        assertStarts(LoginActivity.class);
        // Unlike a normal logout, Main does not finish on type 1000.
        assertFalse(main.get().isFinishing());
    }

    /** A3: the profile shows the student's fields; a teacher sees the teacher's and changes the phone (UserUpdate a=2). */
    @Test
    public void a3_profileShowsTheRolesFieldsAndTheTeacherChangesThePhone() {
        PersonalInfoActivity student = openProfile(loginToMain("student", PASSWORD).get());
        // The profile fills in after its data loads asynchronously, hence the wait.
        waitUntil("the student's profile", () -> "软件2201班".equals(menuText(student, R.id.mv_grade)));
        assertEquals("2022010101", menuText(student, R.id.mv_student_number));
        assertEquals("2022", menuText(student, R.id.mv_enrollment_year));
        assertEquals("信息工程学院", menuText(student, R.id.mv_department));
        assertEquals("陈老师", menuText(student, R.id.mv_instructor));
        assertEquals("13800000001", text(student, R.id.et_phone));
        assertEquals(View.GONE, student.findViewById(R.id.mv_teacher_department).getVisibility());

        // Logs out locally without a server call, so the teacher's login starts from an empty
        // session.
        AppSession.setLoggedIn(false);
        AppSession.clearSession();
        PersonalInfoActivity teacher = openProfile(loginToMain("teacher", PASSWORD).get());
        waitUntil("the teacher's profile", () -> "信息工程学院".equals(menuText(teacher, R.id.mv_teacher_department)));
        assertEquals("示例职业技术学院", menuText(teacher, R.id.mv_teacher_college));
        assertEquals(View.GONE, teacher.findViewById(R.id.mv_grade).getVisibility());

        TitleView title = teacher.findViewById(R.id.titleView);
        EditText phone = teacher.findViewById(R.id.et_phone);
        // The phone field is read-only until the right title action is tapped; a second tap saves,
        // and a successful save makes the field read-only again.
        assertFalse(phone.isEnabled());
        tap(title.getTxRight());
        assertTrue(phone.isEnabled());
        phone.setText("13912345678");
        tap(title.getTxRight());
        waitUntil("the phone saved", () -> !phone.isEnabled());
        assertEquals("13912345678", AccountServerState.mobile(server, SCHOOL, "teacher"));
    }

    /** A4: storage permission → picker (ACTION_GET_CONTENT) → Luban → UploadFiles → UserUpdate a=4. */
    @Test
    public void a4_pickedImageIsUploadedAndBecomesTheAvatar() throws IOException {
        PersonalInfoActivity info = openProfile(loginToMain("student", PASSWORD).get());
        // Granted before the avatar is tapped, so the tap goes straight to the picker.
        grantStoragePermissions();
        byte[] png = onePixelPng();
        File photo = pickedPhoto(info);

        tap(info.findViewById(R.id.iv_avatar));
        ShadowActivity.IntentForResult picker = shadowOf(info).getNextStartedActivityForResult();
        assertNotNull(picker);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Feeds the file's Uri back as the picker's result, which starts compression and upload.
        shadowOf(info).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        waitUntil("the avatar set on the server", () -> AccountServerState.imagePath(server, SCHOOL, "student") != null);
        // The server's stored upload must match the picked PNG byte for byte.
        assertArrayEquals(png, AccountServerState.upload(server, SCHOOL, AccountServerState.imagePath(server, SCHOOL, "student")));
    }

    /** A5: Mine → change password (UserUpdate a=3, old one checked) → logged out to Main type 1001; the new one logs in. */
    @Test
    public void a5_changedPasswordLogsOutAndTheNewOneLogsIn() {
        ActivityController<MainActivity> main = loginToMain("student", PASSWORD);
        ModifyPasswordActivity modify = openFromMine(main.get(), R.id.mv_change_password, ModifyPasswordActivity.class);
        type(modify, R.id.et_old_password, PASSWORD);
        type(modify, R.id.et_new_password, "654321");
        type(modify, R.id.et_new_confirm_password, "654321");
        tap(modify.findViewById(R.id.tv_ok));

        Intent back = nextStarted();
        assertEquals(1001, back.getIntExtra("type", -1));
        // The server stores the MD5 of the new password, the same value Md5Utils.encrypt gives.
        assertEquals(Md5Utils.md5("654321"), AccountServerState.password(server, SCHOOL, "student"));
        assertFalse(AppSession.isLoggedIn());

        submitLogin(SCHOOL, "student", "654321");
        assertStarts(MainActivity.class);
    }

    /** A5: a user without a password ("nopass") is sent to SetPasswordActivity from Mine and sets one (a=1). */
    @Test
    public void a5_userWithoutPasswordIsAskedToSetOne() {
        // The nopass account logs in with the password nopass and is then sent on to
        // SetPasswordActivity.
        loginToMain("nopass", "nopass");
        SetPasswordActivity set = launchNext(SetPasswordActivity.class);
        type(set, R.id.et_mobile, "13700000003");
        type(set, R.id.et_password, "abcdef");
        tap(set.findViewById(R.id.btn_submit));

        waitUntil("the password set", set::isFinishing);
        // Both the hashed password and the phone given on the form must reach the server.
        assertEquals(Md5Utils.md5("abcdef"), AccountServerState.password(server, SCHOOL, "nopass"));
        assertEquals("13700000003", AccountServerState.mobile(server, SCHOOL, "nopass"));
    }

    // ------------------------------------------------------------------ rules and error paths

    /** Login: any empty field disables the button; an unknown school, a wrong password and a locked account each get their message. */
    @Test
    public void loginChecksFieldsSchoolAndPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View button = login.findViewById(R.id.btn_login);
        type(login, R.id.et_login_school, SCHOOL);
        type(login, R.id.et_login_account, "student");
        // The button stays disabled until school, account and password are all non-empty.
        assertFalse(button.isEnabled());
        type(login, R.id.et_login_password, PASSWORD);
        assertTrue(button.isEnabled());
        type(login, R.id.et_login_school, "");
        assertFalse(button.isEnabled());

        // For an unknown school code the app shows its own message from resources; the wait covers
        // the asynchronous lookup.
        type(login, R.id.et_login_school, "99999");
        tap(button);
        String unknown = login.getString(R.string.please_input_school_code_tip);
        waitUntil("the unknown school message", () -> unknown.equals(lastToast()));

        type(login, R.id.et_login_school, SCHOOL);
        type(login, R.id.et_login_password, "000000");
        tap(button);
        // A wrong password is refused by the server, and its message is shown verbatim.
        waitUntil("the server's refusal", () -> "账号或密码错误".equals(lastToast()));

        type(login, R.id.et_login_account, "locked");
        type(login, R.id.et_login_password, PASSWORD);
        tap(button);
        waitUntil("the locked account's message", () -> "账号已被锁定，请联系管理员".equals(lastToast()));
        assertFalse(AppSession.isLoggedIn());
        assertNull(AppSession.getUserInfo());
        // None of the three failures logs in or starts another screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Passwords: the app's own checks stop before the server; a wrong old password gets the server's message. */
    @Test
    public void passwordChecks() {
        ActivityController<MainActivity> main = loginToMain("student", PASSWORD);
        ModifyPasswordActivity modify = openFromMine(main.get(), R.id.mv_change_password, ModifyPasswordActivity.class);
        type(modify, R.id.et_old_password, PASSWORD);
        type(modify, R.id.et_new_password, "654321");
        type(modify, R.id.et_new_confirm_password, "654320");
        tap(modify.findViewById(R.id.tv_ok));
        // A mismatched confirmation is caught at once by the app, so no wait is needed.
        assertEquals(modify.getString(R.string.please_confirm_new_password_error), lastToast());

        // A five-character old password is also refused by the app before any request.
        type(modify, R.id.et_old_password, "12345");
        type(modify, R.id.et_new_confirm_password, "654321");
        tap(modify.findViewById(R.id.tv_ok));
        assertEquals(modify.getString(R.string.please_enter_old_password_tip), lastToast());

        // Six characters pass the app's checks, so the server decides, refuses, and leaves the
        // password, the session and the screen unchanged.
        type(modify, R.id.et_old_password, "111111");
        tap(modify.findViewById(R.id.tv_ok));
        waitUntil("the server's refusal", () -> "原密码错误".equals(lastToast()));
        assertEquals(Md5Utils.md5(PASSWORD), AccountServerState.password(server, SCHOOL, "student"));
        assertTrue(AppSession.isLoggedIn());
        assertFalse(modify.isFinishing());
    }

    /** Setting a password: both fields needed to enable submit, an 11-digit phone and 6 characters required. */
    @Test
    public void setPasswordChecks() {
        loginToMain("nopass", "nopass");
        SetPasswordActivity set = launchNext(SetPasswordActivity.class);
        View submit = set.findViewById(R.id.btn_submit);
        type(set, R.id.et_mobile, "1370000");
        assertFalse(submit.isEnabled());
        type(set, R.id.et_password, "abc");
        // Submit is enabled as soon as both fields have text, whether or not the values are valid.
        assertTrue(submit.isEnabled());
        tap(submit);
        // The seven-digit phone is reported first; once it has 11 digits, the three-character
        // password is reported.
        assertEquals(set.getString(R.string.please_enter_your_mobile_tip), lastToast());
        type(set, R.id.et_mobile, "13700000003");
        tap(submit);
        assertEquals(set.getString(R.string.please_enter_your_password_tip), lastToast());
        // Runs pending work before checking that the server still has no password.
        idle();
        assertNull(AccountServerState.password(server, SCHOOL, "nopass"));
    }

    /** The phone on the profile must have 11 digits before it is sent. */
    @Test
    public void phoneMustHaveElevenDigits() {
        PersonalInfoActivity info = openProfile(loginToMain("student", PASSWORD).get());
        TitleView title = info.findViewById(R.id.titleView);
        tap(title.getTxRight());
        type(info, R.id.et_phone, "1391234");
        // Seven digits are rejected by the app; the field stays editable and the server keeps the
        // old number.
        tap(title.getTxRight());
        assertEquals(info.getString(R.string.please_enter_phone_tip), lastToast());
        assertTrue(info.findViewById(R.id.et_phone).isEnabled());
        assertEquals("13800000001", AccountServerState.mobile(server, SCHOOL, "student"));
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in through LoginActivity, passes the guide and returns the started MainActivity. */
    private static ActivityController<MainActivity> loginToMain(String account, String password) {
        // Builds Main from the intent loginPassingGuide returns and runs it through create, start
        // and resume.
        return Robolectric.buildActivity(MainActivity.class, loginPassingGuide(account, password)).setup();
    }

    /** Taps the Mine tab. */
    private static MineFragment openMine(MainActivity main) {
        // The Mine tab is at index 3.
        return openTab(main, 3, MineFragment.class);
    }

    /** Taps a row on the Mine tab and creates the screen it opens. */
    private static <T extends Activity> T openFromMine(MainActivity main, int row, Class<T> screen) {
        // The row is looked up in the Mine fragment's view, and the screen it starts is then
        // created.
        tap(openMine(main).getView().findViewById(row));
        return launchNext(screen);
    }

    /**
     * The cl_user_info row on the Mine tab opens the profile.
     */
    private static PersonalInfoActivity openProfile(MainActivity main) {
        return openFromMine(main, R.id.cl_user_info, PersonalInfoActivity.class);
    }
}
