/*
 * Pay password set; the caller wires its OK button.
 */
package com.syroro.hxh.mine;

import android.app.Dialog;
import android.content.Context;

import com.syroro.hxh.R;

public class SetPayPasswordSuccessDialog extends Dialog {

    public SetPayPasswordSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_set_pay_password_success);
    }
}
