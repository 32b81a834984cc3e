/*
 * Hosts the app's four-tab main screen and starts the session's background work. initData builds
 * one tab per entry of the parallel fragment, title and icon arrays, hands the fragments to
 * TabMenuView and listens for download events. initListener loads settings and class schedules
 * into static AppConfig fields and registers the push client. Every onResume rechecks storage and
 * coarse location grants and, while any is missing, shows a confirm dialog whose cancel button
 * finishes the activity. onNewIntent routes the type extras 1000 and 1001 to the login screen, and
 * the back key sends the app to the home launcher instead of closing this screen.
 */
package com.veltetix.biqin.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.Schedule;
import com.veltetix.biqin.bean.entity.Setting;
import com.veltetix.biqin.bean.entity.TabData;
import com.veltetix.biqin.bean.event.DownloadEvent;
import com.veltetix.biqin.service.AppUpdateService;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.fragment.ChatFragment;
import com.veltetix.biqin.ui.fragment.DataFragment;
import com.veltetix.biqin.ui.fragment.HomeFragment;
import com.veltetix.biqin.ui.fragment.MineFragment;
import com.veltetix.biqin.util.LogUtils;
import com.veltetix.biqin.util.PermissionUtils;
import com.veltetix.biqin.util.PushUtils;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.b.rx.RxBus;
import com.veltetix.biqin.widget.dialog.ConfirmDialog;
import com.veltetix.biqin.widget.tabmenu.TabMenuView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    @BindView(R.id.tab_menu)
    TabMenuView tabMenu;

    /** 页面Fragment **/
    private Class[] tabFragments = {HomeFragment.class, DataFragment.class, ChatFragment.class, MineFragment.class};
    /** 底部标题 **/
    private int[] tabTitles = {R.string.tab_home, R.string.tab_data, R.string.tab_contact, R.string.tab_mine};
    /** 底部图标 **/
    private int[] tabIcons = {R.drawable.tab_home_icon_selecor, R.drawable.tab_data_icon_selecor, R.drawable.tab_contact_icon_selecor, R.drawable.tab_mine_icon_selecor};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the return from the settings page opened
        // by requestPermissions, so a grant made there is picked up.
        recheckPermissions(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTabs();
        tabMenu.setupFragments(savedInstanceState, getSupportFragmentManager(), tabFragments);
        // The subscription goes through addDisposable, and only a DownloadEvent of type 3 stops
        // AppUpdateService; other types are ignored here.
        addDisposable(RxBus.getInstance().toObservable(DownloadEvent.class).subscribe(downloadEvent -> {
            if (downloadEvent.getType() == 3) {
                Intent service = new Intent(this, AppUpdateService.class);
                stopService(service);
            }
        }));
    }

    private void initTabs() {
        ArrayList<TabData> list = new ArrayList<>();
        for (int i = 0; i < tabFragments.length; i++) {
            TabData data = new TabData(getString(tabTitles[i]), getResources().getDrawable(tabIcons[i]));
            list.add(data);
        }
        tabMenu.setTabs(list);
        // checkedId is used directly as the tab position, and showCurrentFragment takes no
        // argument, so the position has to be set before it is called.
        tabMenu.setOnCheckedChangeListener((group, checkedId) -> {
            tabMenu.setCurrentTabPosition(checkedId);
            tabMenu.showCurrentFragment();
        });
    }


    @Override
    public void initListener() {
        // Settings and schedules load asynchronously and independently, and neither result is
        // awaited, so readers of AppConfig.setting or AppConfig.schedules may briefly see old or
        // no values.
        loadSetting();
        loadSchedules();
        // Push tags are set only when a user record is stored in the session; the registration id
        // is uploaded either way.
        if(AppSession.getUserInfo() != null) PushUtils.setPushTags(AppSession.getUserInfo().getPushTag());
        uploadPushId();
    }

    /**
     * Sends this device's JPush registration id to the server; success needs no action, and a
     * business error only shows the server's message.
     */
    private void uploadPushId() {
        ServiceRegistry.getInstance().getLessons().uploadRegistrationId(JPushInterface.getRegistrationID(this), new BaseObserver(this) {
            @Override
            protected void handleSuccess(BaseBean baseBean) {

            }

            @Override
            protected void handleBusinessError(BaseBean baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without a type extra the value is -1, which matches no case, so the intent is ignored.
        // 1001 is what ModifyPasswordActivity sends after a password change, and it also finishes
        // this screen; 1000 opens login and keeps this screen in the stack.
        int type = intent.getIntExtra("type", -1);
        switch (type) {
            case 1000:
                launchActivity(LoginActivity.class);
                break;
            case 1001:
                launchActivity(LoginActivity.class);
                finish();
                break;
        }
    }

    private void loadSetting() {
        ServiceRegistry.getInstance().getCache().getSetting(new BaseObserver<BaseBean<Setting>>(this) {
            @Override
            protected void handleSuccess(BaseBean<Setting> baseBean) {
                AppConfig.setting = baseBean.getData();
            }

            @Override
            protected void handleBusinessError(BaseBean<Setting> baseBean) {
                // A business error here takes the session id from the response, sends the user to
                // login and finishes this screen, so the login starts a new one.
                AppSession.setSessionId(baseBean.getS());
                ToastUtils.showShortToast(baseBean.getD());
                launchActivity(LoginActivity.class);
                finish();
            }
        });
    }

    private void loadSchedules() {
        ServiceRegistry.getInstance().getRecords().getClassSchedule(0, -1, new BaseObserver<BaseBean<List<Schedule>>>(this) {
            @Override
            protected void handleSuccess(BaseBean<List<Schedule>> baseBean) {
                // The existing list is cleared and refilled rather than replaced, so code holding
                // a reference to AppConfig.schedules sees the new entries; a new list is created
                // only when it is still null.
                List<Schedule> schedules = AppConfig.schedules;
                if (schedules == null) {
                    AppConfig.schedules = new ArrayList<>();
                } else {
                    AppConfig.schedules.clear();
                }
                AppConfig.schedules.addAll(baseBean.getData());
            }

            @Override
            protected void handleBusinessError(BaseBean<List<Schedule>> baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }

    /**
     * 请求存储和定位权限
     */
    private void requestPermissions() {
        // Requests storage read/write and coarse location together. A result that still allows a
        // rationale goes back to checkPermissions, which shows the dialog again. Any other denial
        // shows a toast and opens the app's settings page, and onResume rechecks when the user
        // returns.
        addDisposable(PermissionUtils.requestPermissions(this, permission -> {
            if (permission.granted) {
            } else if (permission.shouldShowRequestPermissionRationale) {
                checkPermissions(MainActivity.this);
            } else {
                ToastUtils.showShortToastRes(R.string.home_please_accredit_storage_permission);
                PermissionUtils.openAppSettings(this);
            }
        }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION}));
    }

    /**
     * Created once by checkPermissions and reused afterwards.
     */
    private ConfirmDialog permissionDialog;

    /**
     * 检查内存卡和定位权限
     */
    public void checkPermissions(final Activity activity) {
        // The rationale flags are only logged; the decision below rests on the three
        // checkSelfPermission results.
        boolean b1 = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean b2 = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean b3 = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
        LogUtils.logDebug(b1 + "," + b2 + "," + b3);
        int sdPermissionsCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int rdPermissionsCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int locationPermissionsCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
        LogUtils.logDebug(sdPermissionsCheck + "," + rdPermissionsCheck + "," + locationPermissionsCheck);
        if (sdPermissionsCheck == PackageManager.PERMISSION_GRANTED && rdPermissionsCheck == PackageManager.PERMISSION_GRANTED
                && locationPermissionsCheck == PackageManager.PERMISSION_GRANTED)
            return;
        if (permissionDialog == null) {
            ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.setMessage(activity.getString(R.string.home_please_accredit_storage_permission));
            // Confirm starts the runtime request and cancel finishes the activity, so the main
            // screen cannot be used without these permissions.
            dialog.setCallback((dialog1, confirm) -> {
                if (confirm) requestPermissions();
                else activity.finish();
            });
            permissionDialog = dialog;
            // Returning true for the back key consumes it, so the back key cannot close the
            // dialog.
            permissionDialog.setOnKeyListener((dialog12, keyCode, event) -> {
                return keyCode == KeyEvent.KEYCODE_BACK;
            });
        }
        permissionDialog.show();
    }

    /**
     * 重新检查存储权限
     */
    public void recheckPermissions(final Activity activity) {
        // Dismissing first closes a dialog left open from an earlier pass; checkPermissions shows
        // it again only if a grant is still missing.
        if (permissionDialog != null && permissionDialog.isShowing()) permissionDialog.dismiss();
        int sdPermissionsCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int rdPermissionsCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int locationPermissionsCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (sdPermissionsCheck == PackageManager.PERMISSION_GRANTED && rdPermissionsCheck == PackageManager.PERMISSION_GRANTED
                && locationPermissionsCheck == PackageManager.PERMISSION_GRANTED)
            return;
        checkPermissions(activity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and the home launcher is brought to the front instead, so this activity
        // stays in the background rather than finishing; other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
