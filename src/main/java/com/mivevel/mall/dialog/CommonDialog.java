/*
 * Shows a two-button confirmation prompt with a fixed title and the message as its body, putting
 * the left label on the negative button and the right label on the positive one. Both show
 * overloads first dismiss any prompt still on screen, build a new one into the shared static
 * reference, and attach FORGET so the reference is cleared when that prompt closes. The confirm
 * button dismisses before calling doConfirm, and the second overload also reports the negative
 * button through doCancel.
 */
package com.mivevel.mall.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * dialog
 */
public class CommonDialog {


    private DialogClickListener dialogClickListener;

    public interface DialogClickListener {
        void doConfirm();
    }

    public interface CancelDialogClickListener{
        void doCancel();
    }

    /**
     * Only one prompt is tracked at a time. Each show() replaces this reference, and the button
     * handlers dismiss whichever dialog it points to when they run. It is dropped when that
     * prompt closes, so a closed prompt does not keep its activity.
     */
    private static AlertDialog dlg;

    /**
     * Clears the shared reference only when the closing dialog is the one it still holds. A
     * dismissed older prompt can report after show() has stored a newer one, and this check keeps
     * the newer one reachable by its buttons.
     */
    private static final DialogInterface.OnDismissListener FORGET = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (dlg == dialog) {
                dlg = null;
            }
        }
    };

    public static void show(Context context, String msg, String leftBtn, String rightBtn,
                            final DialogClickListener dialogClickListener) {
        if (dlg != null && dlg.isShowing()) {
            dlg.dismiss();
        }
        dlg = new AlertDialog.Builder(context).setPositiveButton(rightBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing before the callback means a listener that calls show() again finds no
                // prompt still open.
                dlg.dismiss();
                if (dialogClickListener != null) {
                    dialogClickListener.doConfirm();
                }
            }
        }).setNegativeButton(leftBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dlg.dismiss();
            }
        }).create();
        dlg.setMessage(msg);
        dlg.setTitle("提示");
        dlg.setOnDismissListener(FORGET);
        dlg.show();
    }

    /**
     * Works like the first overload, except the negative button also calls doCancel after
     * dismissing; a null listener for either button just skips that call.
     */
    public static void show(Context context, String msg,  String leftBtn, String rightBtn,
                            final DialogClickListener dialogClickListener,
                            final CancelDialogClickListener cancelDialogClick) {
        if (dlg != null && dlg.isShowing()) {
            dlg.dismiss();
        }
        dlg = new AlertDialog.Builder(context).setPositiveButton(rightBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dlg.dismiss();
                if (dialogClickListener != null) {
                    dialogClickListener.doConfirm();
                }
            }
        }).setNegativeButton(leftBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dlg.dismiss();
                if(cancelDialogClick != null){
                    cancelDialogClick.doCancel();
                }
            }
        }).create();
        dlg.setMessage(msg);
        dlg.setTitle("提示");
        dlg.setOnDismissListener(FORGET);
        dlg.show();
    }
}
