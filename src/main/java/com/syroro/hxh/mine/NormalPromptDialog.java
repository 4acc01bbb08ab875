/*
 * Two-line prompt with cancel / confirm; the caller wires its views.
 */
package com.syroro.hxh.mine;

import android.app.Dialog;
import android.content.Context;

import com.syroro.hxh.R;

public class NormalPromptDialog extends Dialog {

    public NormalPromptDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_normal_prompt);
    }
}
