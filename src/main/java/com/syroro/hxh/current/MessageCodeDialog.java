/*
 * SMS-code dialog; declared as a field type only.
 */
package com.syroro.hxh.current;

import android.app.Dialog;
import android.content.Context;

public class MessageCodeDialog extends Dialog {

    public MessageCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
