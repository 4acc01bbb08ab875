/*
 * Builds a dialog that shows the dialog_register_success layout centred on screen, sized to its
 * content, over a transparent window background.
 */
package com.syroro.hxh.mine;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.syroro.hxh.R;

public class RegisterSuccessDialog extends Dialog {

    public RegisterSuccessDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_register_success);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The transparent background leaves only the layout's own drawing visible. The edited
        // attributes take effect only once they are passed back through setAttributes.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }
}
