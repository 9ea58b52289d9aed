/*
 * Returns a builder for a titled list dialog, leaving the caller to show() it; the listener
 * receives the index of the chosen item.
 */
package com.mivevel.mall.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 选择头像来源（拍照、相册）的列表对话框
 */
public class UploadImagDialog {

    public static AlertDialog.Builder getListDialogBuilder(Context context, String[] items, String title,
                                                           DialogInterface.OnClickListener listener) {
        // Items are shown in array order, so the caller must match indices, for example 0 camera
        // and 1 gallery.
        return new AlertDialog.Builder(context).setTitle(title).setItems(items, listener);
    }
}
