/*
 * Requests at runtime each permission declared in the manifest that is not yet granted, and
 * reports the outcome through one PermissionsResultAction.
 * requestAllManifestPermissionsIfNecessary fills mPending and stores mAction. The Activity must
 * forward onRequestPermissionsResult to notifyPermissionsChange, which removes granted entries and
 * fires at most one callback, clearing mAction first. Only one request is tracked at a time: a new
 * request replaces the pending list and the action.
 */
package com.mivevel.mall.runtimepermissions;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请
 */
public class PermissionsManager {
    /**
     * notifyPermissionsChange does not check this code, so the forwarding Activity decides which
     * results reach it.
     */
    private static final int REQUEST_CODE = 1;
    private static PermissionsManager mInstance;
    /**
     * Set only when a system request is made; notifyPermissionsChange clears it before either
     * callback runs.
     */
    private PermissionsResultAction mAction;
    private List<String> mPending = new ArrayList<>();

    public static PermissionsManager getInstance() {
        if (mInstance == null) {
            mInstance = new PermissionsManager();
        }
        return mInstance;
    }

    /**
     * 申请清单中声明、尚未授予的所有权限，都已授予时直接回调onGranted
     */
    public void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        String[] permissions = null;
        try {
            // If the lookup fails, permissions stays null and the method behaves as if everything
            // were granted.
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            permissions = info.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mPending.clear();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    mPending.add(permission);
                }
            }
        }
        if (mPending.isEmpty()) {
            // Nothing to ask for, so onGranted runs synchronously and no result arrives later.
            action.onGranted();
            return;
        }
        mAction = action;
        ActivityCompat.requestPermissions(activity, mPending.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * 由Activity.onRequestPermissionsResult转来，拒绝一项即回调onDenied，全部授予回调onGranted
     */
    public void notifyPermissionsChange(String[] permissions, int[] results) {
        if (mAction == null) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            // The first denied entry ends processing: onDenied gets that permission and later
            // entries are ignored.
            if (results[i] != PackageManager.PERMISSION_GRANTED) {
                PermissionsResultAction action = mAction;
                // Cleared before the call, so a callback that starts a new request keeps its new
                // action, and repeated results are ignored.
                mAction = null;
                action.onDenied(permissions[i]);
                return;
            }
            mPending.remove(permissions[i]);
        }
        // If the results covered only part of mPending, nothing fires and mAction stays set for a
        // later result.
        if (mPending.isEmpty()) {
            PermissionsResultAction action = mAction;
            mAction = null;
            action.onGranted();
        }
    }
}
