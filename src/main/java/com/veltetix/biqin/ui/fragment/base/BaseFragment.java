/*
 * Gives fragments a shared lifecycle: the layout is inflated once, its views are bound with
 * ButterKnife, and then initView and initData run in that order. Each time the fragment is shown
 * again, ImmersionBar status-bar styling is reapplied using three overridable hooks for colour,
 * window fitting and font shade. Rx subscriptions registered through addDisposable are cleared in
 * onDestroy, and the view binding is released at the same point.
 */
package com.veltetix.biqin.ui.fragment.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltetix.biqin.R;
import com.gyf.immersionbar.ImmersionBar;

public abstract class BaseFragment extends Fragment {

    /**
     * Set only when the root view is bound, so it stays null if onCreateView never ran; onDestroy
     * checks for that.
     */
    private Unbinder unbinder = null;
    /**
     * Created lazily by the first addDisposable call; it stays null for fragments that never
     * register a subscription.
     */
    private CompositeDisposable disposables = null;
    /**
     * Never reset here, so a later onCreateView call returns this same view tree without running
     * initView or initData again.
     */
    private View rootView = null;

    protected ImmersionBar immersionBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound only once and reused afterwards
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // initView runs before initData, so data loading can rely on the views being prepared.
            initView();
            initData();
        }
        // A fresh ImmersionBar is taken on every onCreateView call, but no styling is applied
        // here; that happens only in onHiddenChanged.
        immersionBar = ImmersionBar.with(this);
        return rootView;
    }

    protected abstract int getLayoutId();
    protected abstract void initData();
    protected abstract void initView();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Styling is applied only when the fragment becomes visible, and only after onCreateView
        // has assigned immersionBar.
        if (!hidden && immersionBar != null) {
            immersionBar.transparentStatusBar()
                    .statusBarColor(getStatusBarColor())
                    .fitsSystemWindows(isFitsSystemWindows())
                    .statusBarDarkFont(isStatusBarDarkFont())
                    .init();
        }
    }

    /**
     * Returns a colour resource id; subclasses override it to change the status-bar colour.
     */
    protected int getStatusBarColor() {
        return R.color.color_white;
    }

    protected boolean isFitsSystemWindows() {
        return true;
    }

    protected boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
        }
        if (disposables != null) {
            // clear disposes every registered subscription and leaves the container usable for
            // later additions.
            disposables.clear();
        }
    }

    protected void openActivity(Class<? extends Activity> clazz) {
        openActivity(clazz, null);
    }

    protected void openActivity(Class<? extends Activity> clazz, Bundle bundle) {
        Intent intent = new Intent(getContext(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void addDisposable(Disposable d) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(d);
    }

    /**
     * Uses the child fragment manager, so the new fragment is nested inside this fragment's view;
     * commit schedules the change rather than running it at once.
     */
    protected void replaceChildFragment(@IdRes int viewId, Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(viewId, fragment);
        transaction.commit();
    }

}
