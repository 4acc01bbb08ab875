/*
 * Pay-password entry dialog; the caller wires its views.
 */
package com.syroro.hxh.current;

import android.app.Dialog;
import android.content.Context;

import com.syroro.hxh.R;

public class PasswordDialog extends Dialog {

    public PasswordDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_password);
    }
}
