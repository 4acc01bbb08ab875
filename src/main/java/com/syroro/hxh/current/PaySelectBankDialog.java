/*
 * Pay-with dialog (balance, the usual card, or the card list); the caller wires its views.
 */
package com.syroro.hxh.current;

import android.app.Dialog;
import android.content.Context;

import com.syroro.hxh.R;

public class PaySelectBankDialog extends Dialog {

    public PaySelectBankDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_select_pay_bank);
    }
}
