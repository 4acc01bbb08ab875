/*
 * Digit pad built entirely in code: a centered text display above four rows of three buttons.
 * initKeyboard adds it to the bottom of a window's decor view. Each key press edits one shared
 * input buffer and refreshes the display. The confirm key detaches the view and passes the typed
 * text to the registered callback.
 */
package com.talvatia.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

// A digit pad laid over the bottom of the window; 确定 hands back what was typed.
public class KeyBoardView extends LinearLayout implements View.OnClickListener {
    public enum KEYBOARD_TYPE {
        PLAINTEXT
    }

    public interface onResultCallback {
        void onResult(String random, String result);
    }

    private final TextView display;
    private final StringBuilder input = new StringBuilder();
    private onResultCallback callback;

    public KeyBoardView(Context ctx) {
        super(ctx);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.LTGRAY);
        display = new TextView(ctx);
        display.setGravity(Gravity.CENTER);
        display.setTextSize(20);
        addView(display);
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "删除", "0", "确定"};
        LinearLayout row = null;
        // A new row starts at every third key, so the twelve labels form 1 2 3 / 4 5 6 / 7 8 9 /
        // 删除 0 确定.
        for (int i = 0; i < keys.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(ctx);
                addView(row);
            }
            Button b = new Button(ctx);
            b.setText(keys[i]);
            b.setOnClickListener(this);
            // Zero width with weight 1 splits each row into three equal columns.
            row.addView(b, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * The decor view must be a ViewGroup that accepts FrameLayout params; adding a view that
     * already has a parent throws, so attach once per showing.
     */
    public void initKeyboard(View decor, KEYBOARD_TYPE type) {
        ((ViewGroup) decor).addView(this, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setOnResultCallback(onResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The button label doubles as the key code, so renaming a label changes what the key does.
        String key = ((Button) v).getText().toString();
        // The pad is detached before the callback runs, and the buffer is not cleared, so a
        // reattached pad starts with the old text.
        if ("确定".equals(key)) {
            ((ViewGroup) getParent()).removeView(this);
            if (callback != null) {
                // The first argument is always empty here.
                callback.onResult("", input.toString());
            }
            return;
        }
        if ("删除".equals(key)) {
            if (input.length() > 0) {
                input.deleteCharAt(input.length() - 1);
            }
        } else {
            input.append(key);
        }
        // The display shows the typed digits as they are.
        display.setText(input);
    }
}
