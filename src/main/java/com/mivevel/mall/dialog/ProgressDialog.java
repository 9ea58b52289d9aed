/*
 * Keeps a single loading dialog in a static field, built lazily on whatever Activity
 * Basic.getActivity() returns, and shows it only while that activity is non-null. Both dismiss
 * methods drop the reference, so the next show builds a fresh dialog on the then-current activity.
 */
package com.mivevel.mall.dialog;

import android.annotation.SuppressLint;

import com.mivevel.mall.base.Basic;

public class ProgressDialog extends Basic {
    
    @SuppressLint("StaticFieldLeak")
    private static NetLoadingDialog mDialog;

    /**
     * 显示对话框
     */
    public static void showLoadDialog() {
        if (mDialog == null && getActivity() != null) {
            mDialog = new NetLoadingDialog(getActivity());

        }
        if (mDialog != null && getActivity() != null) {
            mDialog.show();
        }
    }
    
    /**
     * 对应界面显示不同的对话框提示
     */
    public static void showLoadDialog(String msg) {
        if (mDialog == null && getActivity() != null) {
            mDialog = new NetLoadingDialog(getActivity());
            
        }
        if (mDialog != null && getActivity() != null) {
            mDialog.show();
        }
        // The title is set even when no activity was available and the existing dialog was
        // therefore not shown.
        if (mDialog != null) {
            mDialog.setTitle(msg);
        }
    }

    public static void dissmisLoadingdialog() {
        if (mDialog != null && mDialog.isShowing() && getActivity() != null) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    public static void destroyView() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

}
