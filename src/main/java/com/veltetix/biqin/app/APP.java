/*
 * Application subclass that sets up the process on start. It exposes a static context and copies
 * the saved school server and user from AppSession into AppConfig. It then sets up crash
 * reporting, logging, screen adaptation and push, plus LeakCanary only when AppConfig.debug is
 * true. It opens the GreenDao database last, so getDaoSession returns null until onCreate has
 * finished initDatabase.
 */
package com.veltetix.biqin.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.multidex.MultiDexApplication;

import com.veltetix.biqin.greendao.gen.DaoMaster;
import com.veltetix.biqin.greendao.gen.DaoSession;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.util.PushUtils;
import com.veltetix.biqin.util.LogUtils;
import com.veltetix.biqin.util.ScreenAdapter;
import com.veltetix.biqin.util.ScreenUtils;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.crashreport.CrashReport;

public class APP extends MultiDexApplication {
    /**
     * Assigned only in onCreate, so getAppContext returns null if called before the Application is
     * created.
     */
    private static Context appContext;
    private static DaoSession daoSession = null;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;

        // Read first so that the setup calls after it, and any later code, see the stored server
        // and user in AppConfig.
        AppConfig.schoolServer = AppSession.getSchoolServer();
        AppConfig.currentUser = AppSession.getUserInfo();

        // 集成Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", AppConfig.debug);
        //打印log
        LogUtils.setDebugMode(AppConfig.debug);
        ScreenUtils.init(getApplicationContext());
        //初始化LeakCanary
        if (AppConfig.debug) {
            LeakCanary.install(this);
        }

        //屏幕适配
        ScreenAdapter.adaptScreen(this);
        ScreenAdapter.registerActivityAdaptation(this, 360.0F, 0, 0);
        PushUtils.initJPush();
        //配置GreenDao数据
        initDatabase();
    }

    /**
     * 配置GreenDao数据
     */
    private void initDatabase() {
        //获取数据库
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "biqin");
        //获取可写数据库
        SQLiteDatabase db = helper.getWritableDatabase();
        //获取数据库的对象
        DaoMaster daoMaster = new DaoMaster(db);
        //获取DaoSession对象
        daoSession = daoMaster.newSession();
    }

    /**
     * 获取DaoSession对象
     */
    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
