// Stand-in for the GridPasswordView widget: a 6-digit hidden number entry reporting each change and the finished entry.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

public class GridPasswordView extends LinearLayout {
    /**
     * Fixed at six here and layout attributes are ignored; the library reads the length from an
     * attribute, six by default, and draws one cell per digit rather than a single spaced
     * EditText.
     */
    private static final int LENGTH = 6;
    private final EditText input;
    private OnPasswordChangedListener listener;

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        input.setGravity(Gravity.CENTER);
        input.setLetterSpacing(1.5f);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) {
                    return;
                }
                String psw = s.toString();
                listener.onTextChanged(psw);
                if (psw.length() == LENGTH) {
                    listener.onInputFinish(psw);
                }
            }
        });
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public String getPassWord() {
        return input.getText().toString();
    }
}
