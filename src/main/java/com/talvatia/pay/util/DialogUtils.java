/*
 * Builds and shows an AlertDialog in one call: a notice with a fixed title and one button, a
 * confirm dialog whose cancel button only dismisses, or a one-button dialog whose back-press
 * dismissal follows cancelable.
 */
package com.talvatia.pay.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class DialogUtils {
    public static void showDialog(Context ctx, String msg) {
        // With a null listener, pressing 确定 only closes the dialog.
        new AlertDialog.Builder(ctx).setTitle("提示").setMessage(msg).setPositiveButton("确定", null).show();
    }

    public static void showDialog(Context ctx, String msg, String title, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(ctx).setTitle(title).setMessage(msg)
                .setPositiveButton("确定", listener).setNegativeButton("取消", null).show();
    }

    public static void showDialogOneBtn(Context ctx, String msg, String title, boolean cancelable,
                                        DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(ctx).setTitle(title).setMessage(msg).setCancelable(cancelable)
                .setPositiveButton("确定", listener).show();
    }
}
