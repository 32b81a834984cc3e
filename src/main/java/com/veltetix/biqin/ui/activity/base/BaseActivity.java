/*
 * Base activity that fixes the template for every screen. `onCreate` locks portrait orientation,
 * inflates `getLayoutId()`, binds views, sets up the status bar, then calls `initData` and
 * `initListener` in that order. Subclasses provide the layout and the two init hooks, and may
 * override the status-bar colour and font darkness. Rx subscriptions registered via
 * `addDisposable` and the view binding are both released in `onDestroy`. Touch, resume and pause
 * events are also forwarded to Bugtags.
 */
package com.veltetix.biqin.ui.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltetix.biqin.R;
import com.veltetix.biqin.util.AppInfo;
import com.veltetix.biqin.widget.TitleView;
import com.bugtags.library.Bugtags;
import com.gyf.immersionbar.ImmersionBar;

import org.apache.commons.lang3.StringUtils;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set in `onCreate`; stays null if `onCreate` did not reach `bind`, which is why `onDestroy`
     * null-checks it.
     */
    private Unbinder unbinder = null;
    /**
     * Created lazily by the first `addDisposable`, so screens that never subscribe allocate
     * nothing.
     */
    private CompositeDisposable compositeDisposable = null;
    protected ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /*设置为竖屏*/
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        super.onCreate(savedInstanceState);
        // The content view must exist before `ButterKnife.bind`, which looks views up in it.
        // `initData` runs after binding so subclasses can use their bound fields.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);

        // Kept protected so subclasses can reconfigure the bar after the defaults applied here.
        immersionBar = ImmersionBar.with(this);
        //默认状态栏字体颜色为黑色
        immersionBar.transparentStatusBar().fitsSystemWindows(true).statusBarColor(getStatusBarColor()).statusBarDarkFont(isStatusBarDarkFont()).init();
        initData(savedInstanceState);
        initListener();
    }

    /**
     * Get the layout id for inflating an activity's layout in onCreate.
     */
    protected abstract int getLayoutId();

    protected void initTitle(TitleView titleView){
        // Uses the "params_title" extra when it is present and non-empty. Otherwise the title set
        // by the layout stays unchanged.
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("params_title"))) {
            titleView.setTitle(getIntent().getStringExtra("params_title"));
        }
    }

    /**
     * 后面拼一个，如：教师
     */
    protected void initTitleWithSuffix(TitleView titleView, @StringRes int roleNameRes){
        // Appends a string resource to the extra. For example, an extra "Li" plus a resource "X"
        // gives the title "LiX". With no extra, nothing changes.
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("params_title"))) {
            titleView.setTitle(getIntent().getStringExtra("params_title") + getString(roleNameRes));
        }
    }

    /**
     * Called in onCreate, initialize the activity's data.
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * Called in onCreate, initialize the activity's listener.
     */
    public abstract void initListener();

    /**
     * 状态栏背景色
     */
    protected int getStatusBarColor() {
        // Returns a colour resource id, not a colour value; it is passed to `statusBarColor`.
        return R.color.color_white;
    }

    /**
     * 状态栏字体颜色,默认为黑色
     */
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    public void addDisposable(Disposable disposableObserver) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        // `clear()` in `onDestroy` disposes every added item.
        compositeDisposable.add(disposableObserver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the subclass's view fields, so no code may use them after `onDestroy`.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    protected void launchActivity(Class<? extends Activity> activity) {
        launchActivity(activity, null);
    }

    protected void launchActivity(Class<? extends Activity> activity, Bundle extras) {
        launchActivityFrom(this, activity, extras);
    }

    protected void launchActivityFrom(Context context, Class<? extends Activity> activity, Bundle extras) {
        // The Intent is built from this activity, while `context` performs the start.
        Intent intent = new Intent(this, activity);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    protected void replaceFragment(@IdRes int layout, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Replace removes any fragment already in the container. Commit schedules the change
        // rather than applying it immediately.
        ft.replace(layout, fragment);
        ft.commit();
    }

    protected void addFragment(@IdRes int layout, Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(layout, fragment);
        ft.commit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event of a gesture is passed on, together with the currently focused view,
        // which may be null.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            AppInfo.handleTouchDown(ev, v, this);
        }
        // Bugtags receives every event before normal dispatch; its return value is not used.
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bugtags.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
    }
}
