/*
 * Requests a set of runtime permissions from a FragmentActivity and reports one combined result.
 * When all are already granted, the callback fires at once. Otherwise a PermissionFragment with no
 * view is attached and asks the system. It folds the per-permission answers into a Permission,
 * removes itself and hands the result to the callback. The returned Disposable only detaches the
 * callback, so after dispose the system dialog still completes but nothing is reported.
 */
package com.veltetix.biqin.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

/**
 * 运行时权限：一次申请一组权限，回调一个合并后的结果
 */
public class PermissionUtils {
    private static final String FRAGMENT_TAG = "PermissionUtils";
    /**
     * Results carrying any other request code are ignored by PermissionFragment.
     */
    private static final int REQUEST_CODE = 42;

    /**
     * 一组权限的申请结果
     */
    public static class Permission {
        /**
         * 全部已授权
         */
        public final boolean granted;
        /**
         * 有被拒绝的权限，且还可以再次申请（未勾选“不再询问”）
         */
        public final boolean shouldShowRequestPermissionRationale;

        Permission(boolean granted, boolean shouldShowRequestPermissionRationale) {
            this.granted = granted;
            this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
        }
    }

    public interface Callback {
        void onResult(Permission permission);
    }

    /**
     * 申请权限；已全部授权时直接回调。dispose 后不再回调。
     */
    public static Disposable requestPermissions(FragmentActivity activity, Callback callback, String[] permissions) {
        // The immediate path returns a handle that is already disposed, since nothing is left to
        // cancel.
        if (isGranted(activity, permissions)) {
            callback.onResult(new Permission(true, false));
            return Disposables.disposed();
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.callback = callback;
        // commitNow attaches the fragment synchronously, and it must be attached to its host
        // before requestPermissions can be called on it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        fragment.requestPermissions(permissions, REQUEST_CODE);
        // Disposal only clears the callback; the fragment stays attached until the result arrives.
        return Disposables.fromAction(() -> fragment.callback = null);
    }

    private static boolean isGranted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 打开本应用的系统设置页
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * 无界面的 Fragment，用来接收申请结果
     */
    public static class PermissionFragment extends Fragment {
        Callback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            FragmentActivity activity = getActivity();
            // An empty result array, as when the request is interrupted, counts as not granted.
            boolean granted = grantResults.length > 0;
            boolean rationale = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    // Rationale becomes true only if some denied permission may still be asked
                    // again; once the activity is gone it stays false.
                    if (activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                        rationale = true;
                    }
                }
            }
            // The callback is taken and cleared first, so it fires at most once.
            Callback result = callback;
            callback = null;
            if (activity != null) {
                // State loss is allowed because the result can arrive after the activity has saved
                // its state.
                activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (result != null) {
                result.onResult(new Permission(granted, rationale));
            }
        }
    }
}
