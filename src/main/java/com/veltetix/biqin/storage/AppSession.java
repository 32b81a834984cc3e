/*
 * Static facade over SharedPrefs for login state: session id, login flag, user and login info as
 * JSON, school server address and the guide flag, all reached through the application context.
 * setLoggedIn(false) blanks the user info and the session id; clearSession also resets the school
 * server, which is mirrored into AppConfig.schoolServer.
 */
package com.veltetix.biqin.storage;

import com.veltetix.biqin.app.APP;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.bean.entity.LoginInfo;
import com.veltetix.biqin.bean.entity.User;
import com.veltetix.biqin.util.JsonUtils;

import org.apache.commons.lang3.StringUtils;

public class AppSession {

    /**
     * 保存Session
     *
     * @param sessionId 返回的SessionId
     */
    public static void setSessionId(String sessionId) {
        SharedPrefs.putString(APP.getAppContext(), "SESSION_ID", sessionId);
    }

    /**
     * 获取Session
     *
     * @return sessionId
     */
    public static String getSessionId() {
        // Null if never saved, "" after logout.
        return SharedPrefs.getString(APP.getAppContext(), "SESSION_ID");
    }

    /**
     * 登录状态
     */
    public static void setLoggedIn(boolean loginFlag) {
        SharedPrefs.putBoolean(APP.getAppContext(), "LOGIN_FLAG", loginFlag);
        //退出登录时清除用户信息和Session
        if (!loginFlag) {
            SharedPrefs.putString(APP.getAppContext(), "USER_INFO", "");
            // Blanked to "" rather than removed, so getSessionId returns "" instead of null
            // afterwards.
            setSessionId("");
        }
    }

    /**
     * 登录状态
     *
     * @return 是否登录
     */
    public static boolean isLoggedIn() {
        return SharedPrefs.getBoolean(APP.getAppContext(), "LOGIN_FLAG");
    }

    /**
     * 保存用户信息
     *
     * @param user 用户信息
     */
    public static void setUserInfo(User user) {
        SharedPrefs.putString(APP.getAppContext(), "USER_INFO", JsonUtils.toJson(user));
    }

    /**
     * 获取用户信息
     */
    public static User getUserInfo() {
        String userJSON = SharedPrefs.getString(APP.getAppContext(), "USER_INFO");
        // Null or "" both give null, so never-saved and logged-out users look the same to callers.
        if (StringUtils.isNotEmpty(userJSON))
            return JsonUtils.fromJson(userJSON, User.class);
        return null;
    }

    /**
     * 用户退出登录
     */
    public static void clearSession() {
        // setLoggedIn(false) also blanks the user info and session id, then the school server is
        // reset.
        setUserInfo(null);
        setLoggedIn(false);
        setSchoolServer("");
    }

    /**
     * 保存学校服务器地址
     *
     * @param server 服务器地址
     */
    public static void setSchoolServer(String server) {
        // The static field is updated together with the stored value so in-memory readers see the
        // change at once; getSchoolServer reads only the stored value.
        AppConfig.schoolServer = server;
        SharedPrefs.putString(APP.getAppContext(), "SCHOOL_SERVER", server);
    }

    /**
     * 获取学校服务器地址
     *
     * @return 服务器地址
     */
    public static String getSchoolServer() {
        return SharedPrefs.getString(APP.getAppContext(), "SCHOOL_SERVER");
    }

    public static void setGuideShown(boolean flag) {
        SharedPrefs.putBoolean(APP.getAppContext(), "GUIDE_FLAG", flag);
    }

    public static boolean isGuideShown() {
        // Defaults to true when never written, unlike the other flags, which default to false.
        return SharedPrefs.getBoolean(APP.getAppContext(), "GUIDE_FLAG", true);
    }

    public static void setLoginInfo(LoginInfo loginInfo) {
        SharedPrefs.putString(APP.getAppContext(), "LOGIN_INFO", JsonUtils.toJson(loginInfo));
    }

    public static LoginInfo getLoginInfo() {
        String loginInfoString = SharedPrefs.getString(APP.getAppContext(), "LOGIN_INFO");
        // Same empty handling as getUserInfo: a missing or blank value gives null.
        return StringUtils.isNotEmpty(loginInfoString) ? JsonUtils.fromJson(loginInfoString, LoginInfo.class) : null;
    }
}
