/*
 * Runs account registration. The user requests an SMS code for a phone number, then enters the
 * code, a password twice and an optional inviter phone, and keeps the agreement ticked. register
 * validates everything in a fixed order and posts it to "users/registe". A successful send to
 * "users/sendcode" starts a 60-second countdown on the code button, and a successful registration
 * shows a non-cancelable dialog that leads to RealNameOauthActivity. Each input's clear control is
 * shown only while that input holds text, and onDestroy stops any countdown still running.
 */
package com.syroro.hxh.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroro.hxh.R;
import com.syroro.hxh.base.BaseActivity;
import com.syroro.hxh.connections.Api;
import com.syroro.hxh.home.WebViewActivity;
import com.syroro.hxh.utils.RegularUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.register_phone_et)
    EditText registerPhoneEt;
    @BindView(R.id.register_phone_clear_rl)
    RelativeLayout registerPhoneClearRl;
    @BindView(R.id.register_cancel_tv)
    TextView registerCancelTv;
    @BindView(R.id.register_code_et)
    EditText registerCodeEt;
    @BindView(R.id.register_code_clear_rl)
    RelativeLayout registerCodeClearRl;
    @BindView(R.id.register_get_message_btn)
    Button registerGetMessageBtn;
    @BindView(R.id.register_password_et)
    EditText registerPasswordEt;
    @BindView(R.id.register_password_clear_rl)
    RelativeLayout registerPasswordClearRl;
    @BindView(R.id.register_password_again_et)
    EditText registerPasswordAgainEt;
    @BindView(R.id.register_password_again_clear_rl)
    RelativeLayout registerPasswordAgainClearRl;
    @BindView(R.id.register_invitation_et)
    EditText registerInvitationEt;
    @BindView(R.id.register_invitation_clear_rl)
    RelativeLayout registerInvitationClearRl;
    @BindView(R.id.register_next_btn)
    Button registerNextBtn;
    @BindView(R.id.agreement_tag_iv)
    ImageView agreementTagIv;
    @BindView(R.id.agreement_tv)
    TextView agreementTv;
    @BindView(R.id.register_to_login_tv)
    TextView registerToLoginTv;
    private Context context;
    private Toast toast;
    /**
     * Created only after a code request succeeds and null until then, which onDestroy checks.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set to AGREE in init, flipped by taps on the agreement icon and checked last in register.
     */
    private int agreementStatus;
    /**
     * Only these two values are ever stored in agreementStatus.
     */
    private static final int AGREE = 1;
    private static final int DISAGREE = 2;
    private RegisterSuccessDialog registerSuccessDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_register);
        ButterKnife.bind(this);
        context = this;
        init();
    }

    private void init() {
        // The agreement starts accepted, so a user who never taps the icon passes the agreement
        // check.
        agreementStatus = AGREE;
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        setTextWatcher();
    }

    @OnClick({R.id.register_to_login_tv, R.id.register_cancel_tv, R.id.register_phone_clear_rl, R.id.register_code_clear_rl,
            R.id.register_get_message_btn, R.id.register_password_clear_rl, R.id.register_password_again_clear_rl,
            R.id.register_invitation_clear_rl, R.id.register_next_btn, R.id.agreement_tag_iv, R.id.agreement_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_to_login_tv:
                // Finishing here means going back from login does not return to registration.
                startActivity(new Intent(context, LoginActivity.class));
                finish();
                break;
            case R.id.register_cancel_tv:
                finish();
                break;
            case R.id.register_phone_clear_rl:
                // Setting empty text fires the field's watcher, which hides this clear control;
                // the other clear cases work the same way.
                registerPhoneEt.setText("");
                break;
            case R.id.register_code_clear_rl:
                registerCodeEt.setText("");
                break;
            case R.id.register_get_message_btn:
                getMessageCode();
                break;
            case R.id.register_password_clear_rl:
                registerPasswordEt.setText("");
                break;
            case R.id.register_password_again_clear_rl:
                registerPasswordAgainEt.setText("");
                break;
            case R.id.register_invitation_clear_rl:
                registerInvitationEt.setText("");
                break;
            case R.id.register_next_btn:
                register();
                break;
            case R.id.agreement_tag_iv:
                // Each tap flips the state and swaps the icon between R.mipmap.wdj and R.mipmap.dj
                // to match.
                if (agreementStatus == AGREE) {
                    agreementStatus = DISAGREE;
                    agreementTagIv.setImageResource(R.mipmap.wdj);
                } else if (agreementStatus == DISAGREE) {
                    agreementStatus = AGREE;
                    agreementTagIv.setImageResource(R.mipmap.dj);
                }
                break;
            case R.id.agreement_tv:
                // Opens WebViewActivity with the extra "head" set to "agreement" and leaves
                // registration open underneath.
                startActivity(new Intent(this, WebViewActivity.class).putExtra("head", "agreement"));
                break;
        }
    }

    private void getMessageCode() {
        // Uses the same phone checks as register, so a code is requested only for a number that
        // RegularUtils.isMobilePhoneNumber accepts.
        if (TextUtils.isEmpty(registerPhoneEt.getText().toString())) {
            toast.setText("请输入手机号");
            toast.show();
        } else if (!RegularUtils.isMobilePhoneNumber(registerPhoneEt.getText().toString())) {
            toast.setText("请输入正确的手机号");
            toast.show();
        } else {
            HashMap<String, String> params = new HashMap<>();
            // The body carries only the "Mobile" key.
            params.put("Mobile", registerPhoneEt.getText().toString());
            JSONObject jsonObject = new JSONObject(params);
            Api.connect("users/sendcode", jsonObject, context, new Api.JudgeCode() {
                @Override
                public void code200(String response) {
                    // A new timer is made for each successful request: 60,000 ms in total, with a
                    // tick about every 1,000 ms.
                    countDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Shows whole seconds left by integer division; for example, 42,700 ms
                            // remaining displays "42s". Each tick also keeps the button
                            // unclickable.
                            registerGetMessageBtn.setText(millisUntilFinished / 1000 + "s");
                            registerGetMessageBtn.setClickable(false);
                        }

                        @Override
                        public void onFinish() {
                            // After the minute the button can be tapped again to request another
                            // code.
                            registerGetMessageBtn.setText("重新获取");
                            registerGetMessageBtn.setClickable(true);
                        }
                    }.start();
                }
            });
        }
    }

    private void register() {
        // Checks run top to bottom and only the first failure is shown. For example, a valid phone
        // with an empty code reports the SMS-code message and stops there.
        if (TextUtils.isEmpty(registerPhoneEt.getText().toString())) {
            toast.setText("请输入手机号");
            toast.show();
        } else if (!RegularUtils.isMobilePhoneNumber(registerPhoneEt.getText().toString())) {
            toast.setText("请输入正确的手机号");
            toast.show();
        } else if (TextUtils.isEmpty(registerCodeEt.getText().toString())) {
            toast.setText("请输入短信验证码");
            toast.show();
        } else if (TextUtils.isEmpty(registerPasswordEt.getText().toString())) {
            toast.setText("请输入登录密码");
            toast.show();
        } else if (!RegularUtils.isLoginPassword(registerPasswordEt.getText().toString())) {
            // The rule is RegularUtils.isLoginPassword; on failure the message shown speaks of 6
            // to 18 characters.
            toast.setText("密码应该在6-18位之间");
            toast.show();
        } else if (TextUtils.isEmpty(registerPasswordAgainEt.getText().toString())) {
            toast.setText("请输入确认密码");
            toast.show();
        } else if (!registerPasswordEt.getText().toString().equals(registerPasswordAgainEt.getText().toString())) {
            toast.setText("两次密码输入不一致");
            toast.show();
        } else if (!TextUtils.isEmpty(registerInvitationEt.getText().toString())
                & !RegularUtils.isMobilePhoneNumber(registerInvitationEt.getText().toString())) {
            // Reached when the inviter field has text that is not accepted as a mobile number. An
            // empty inviter is allowed.
            toast.setText("请输入正确的邀请人手机号");
            toast.show();
        } else if (registerPhoneEt.getText().toString().equals(registerInvitationEt.getText().toString())) {
            // The phone is already known to be non-empty, so an empty inviter never matches here.
            // This rejects only an inviter equal to the registering number.
            toast.setText("邀请人手机号不能使用注册手机号");
            toast.show();
        } else if (agreementStatus != AGREE) {
            toast.setText("请同意《用户使用及私密协议》");
            toast.show();
        } else {
            // Inviter is always sent, as an empty string when the optional field was left blank.
            HashMap<String, String> registeParams = new HashMap<>();
            registeParams.put("Code", registerCodeEt.getText().toString());
            registeParams.put("Inviter", registerInvitationEt.getText().toString());
            registeParams.put("Mobile", registerPhoneEt.getText().toString());
            registeParams.put("Pwd", registerPasswordEt.getText().toString());
            JSONObject registeJsonObject = new JSONObject(registeParams);
            Api.connect("users/registe", registeJsonObject, context, new Api.JudgeCode() {
                @Override
                public void code200(String response) {
                    registerSuccessDialog = new RegisterSuccessDialog(context);
                    RelativeLayout okRl = (RelativeLayout) registerSuccessDialog.findViewById(R.id.dialog_register_ok_rl);
                    ImageView okIv = (ImageView) registerSuccessDialog.findViewById(R.id.dialog_register_ok_iv);
                    registerSuccessDialog.show();
                    // With the dialog non-cancelable, the only ways forward are the ok area and
                    // the ok icon. Both dismiss it, open RealNameOauthActivity and close this
                    // screen.
                    registerSuccessDialog.setCancelable(false);
                    okRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            registerSuccessDialog.dismiss();
                            startActivity(new Intent(context, RealNameOauthActivity.class));
                            finish();
                        }
                    });
                    okIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            registerSuccessDialog.dismiss();
                            startActivity(new Intent(context, RealNameOauthActivity.class));
                            finish();
                        }
                    });
                }
            });
        }

    }

    /**
     * Installs the same rule on all five inputs: only onTextChanged does work, showing the clear
     * control when the field holds text and hiding it when empty.
     */
    private void setTextWatcher() {
        registerPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(registerPhoneEt.getText().toString())) {
                    registerPhoneClearRl.setVisibility(View.GONE);
                } else {
                    registerPhoneClearRl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        registerCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Same rule for the SMS code field.
                if (TextUtils.isEmpty(registerCodeEt.getText().toString())) {
                    registerCodeClearRl.setVisibility(View.GONE);
                } else {
                    registerCodeClearRl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        registerPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Same rule for the password field.
                if (TextUtils.isEmpty(registerPasswordEt.getText().toString())) {
                    registerPasswordClearRl.setVisibility(View.GONE);
                } else {
                    registerPasswordClearRl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        registerPasswordAgainEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Same rule for the repeated password field.
                if (TextUtils.isEmpty(registerPasswordAgainEt.getText().toString())) {
                    registerPasswordAgainClearRl.setVisibility(View.GONE);
                } else {
                    registerPasswordAgainClearRl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        registerInvitationEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Same rule for the optional inviter field.
                if (TextUtils.isEmpty(registerInvitationEt.getText().toString())) {
                    registerInvitationClearRl.setVisibility(View.GONE);
                } else {
                    registerInvitationClearRl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no code was ever requested. Cancelling stops ticks that would otherwise keep
        // changing registerGetMessageBtn after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
