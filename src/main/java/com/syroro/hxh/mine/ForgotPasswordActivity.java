/*
 * Recovers either the login password or the pay password. An "extra" value of "pay" picks the pay
 * flow; anything else, including a missing value, picks the login flow. The user requests an SMS
 * code through users/sendcode, and a successful send locks the button for a 60-second countdown.
 * Submitting only checks that the code is non-empty. It then hands the code as "code" to
 * ResetPayPasswordActivity or ResetLoginPasswordActivity and closes this screen. No request is
 * made to verify the code here.
 */
package com.syroro.hxh.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroro.hxh.R;
import com.syroro.hxh.base.BaseActivity;
import com.syroro.hxh.connections.Api;
import com.syroro.hxh.utils.RegularUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 找回密码（视图由 ForgotPasswordActivity_ViewBinding 绑定）
 */
public class ForgotPasswordActivity extends BaseActivity {
    @BindView(R.id.submit2reset_btn)
    Button submit2resetBtn;
    @BindView(R.id.reset_password_title_tv)
    TextView resetPasswordTitleTv;
    @BindView(R.id.forgot_phone_et)
    EditText forgotPhoneEt;
    @BindView(R.id.forgot_code_et)
    EditText forgotCodeEt;
    @BindView(R.id.forgot_get_code_btn)
    Button forgotGetCodeBtn;
    @BindView(R.id.fotgot_cancel_tv)
    TextView fotgotCancelTv;

    private Context context;
    private Toast toast;
    private String extra;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_forgot_password);
        ButterKnife.bind(this);
        context = this;
        extra = getIntent().getStringExtra("extra");
        // equals is called on the literal, so a missing extra falls to the login title instead of
        // throwing.
        resetPasswordTitleTv.setText("pay".equals(extra) ? "找回交易密码" : "找回登录密码");
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    @OnClick({R.id.submit2reset_btn, R.id.forgot_get_code_btn, R.id.fotgot_cancel_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fotgot_cancel_tv:
                finish();
                break;
            case R.id.forgot_get_code_btn:
                getMessageCode();
                break;
            case R.id.submit2reset_btn:
                // The break leaves the switch, so no screen opens while the code field is empty.
                if (TextUtils.isEmpty(forgotCodeEt.getText().toString())) {
                    toast.setText("请输入短信验证码");
                    toast.show();
                    break;
                }
                // Only the code travels on; the typed phone number is not passed.
                startActivity(new Intent(context, "pay".equals(extra) ? ResetPayPasswordActivity.class : ResetLoginPasswordActivity.class)
                        .putExtra("code", forgotCodeEt.getText().toString()));
                finish();
                break;
        }
    }

    private void getMessageCode() {
        String phone = forgotPhoneEt.getText().toString();
        // Empty input and a malformed number are told apart so that each gets its own message.
        if (TextUtils.isEmpty(phone)) {
            toast.setText("请输入手机号");
            toast.show();
        } else if (!RegularUtils.isMobilePhoneNumber(phone)) {
            toast.setText("请输入正确的手机号");
            toast.show();
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("Mobile", phone);
            Api.connect("users/sendcode", new JSONObject(params), context, new Api.JudgeCode() {
                @Override
                public void code200(String response) {
                    // Started only after the server accepts the send, so a failed request leaves
                    // the button usable.
                    countDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Shows whole seconds by integer division: 42500 ms left shows "42s".
                            forgotGetCodeBtn.setText(millisUntilFinished / 1000 + "s");
                            // Set on every tick, so the button stays locked until onFinish
                            // re-enables it.
                            forgotGetCodeBtn.setClickable(false);
                        }

                        @Override
                        public void onFinish() {
                            forgotGetCodeBtn.setText("重新获取");
                            forgotGetCodeBtn.setClickable(true);
                        }
                    }.start();
                }
            });
        }
    }
}
