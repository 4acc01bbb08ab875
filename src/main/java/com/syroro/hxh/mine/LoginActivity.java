/*
 * Runs the phone-and-password login screen. onCreate binds the views, and init then builds one
 * reusable centred toast and adds watchers that show each clear button only while its field has
 * text. A login click validates the inputs, posts them to users/login, saves the phone and
 * password in the private "user" preferences, then fetches users/getuserinfo, stores the parsed
 * User in App.user and opens MainActivity. When this screen is on top of the task, the app exits
 * only after a second back press within two seconds.
 */
package com.syroro.hxh.mine;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.syroro.hxh.R;
import com.syroro.hxh.application.App;
import com.syroro.hxh.base.BaseActivity;
import com.syroro.hxh.bean.User;
import com.syroro.hxh.connections.Api;
import com.syroro.hxh.home.MainActivity;
import com.syroro.hxh.utils.ActivityUtils;
import com.syroro.hxh.utils.RegularUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.login_to_register_tv)
    TextView loginToRegisterTv;
    @BindView(R.id.login_phone_et)
    EditText loginPhoneEt;
    @BindView(R.id.login_clear_phone_rl)
    RelativeLayout loginClearPhoneRl;
    @BindView(R.id.login_password_et)
    EditText loginPasswordEt;
    @BindView(R.id.login_clear_password_rl)
    RelativeLayout loginClearPasswordRl;
    @BindView(R.id.login_forgot_password_tv)
    TextView loginForgotPasswordTv;
    @BindView(R.id.login_login_btn)
    Button loginLoginBtn;

    /**
     * Set to this in onCreate and used for the Intents, the Toasts and the Api.connect calls.
     */
    private Context context;
    /**
     * A single Toast is reused for every validation message in login(); its text is replaced
     * before each show.
     */
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_login);
        // Binding must follow setContentView because it looks the views up in the inflated layout,
        // and init below relies on the bound fields.
        ButterKnife.bind(this);
        context = this;
        init();
    }

    private void init() {
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);

        setTextWatcher();
    }

    @OnClick({R.id.login_to_register_tv, R.id.login_clear_phone_rl, R.id.login_clear_password_rl, R.id.login_forgot_password_tv, R.id.login_login_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_to_register_tv:
                startActivity(new Intent(context, RegisterActivity.class));
                // finish removes the login screen when switching to registration, while the
                // forgot-password path below leaves it open underneath.
                finish();
                break;
            case R.id.login_clear_phone_rl:
                loginPhoneEt.setText("");
                break;
            case R.id.login_clear_password_rl:
                loginPasswordEt.setText("");
                break;
            case R.id.login_forgot_password_tv:
                // Passes "login" under the key "extra" to the forgot-password screen.
                startActivity(new Intent(context, ForgotPasswordActivity.class).putExtra("extra", "login"));
                break;
            case R.id.login_login_btn:
                login();
                break;
        }
    }

    //登陆
    private void login() {
        // The checks run in order and stop at the first failure, so only one message shows: empty
        // phone, then bad phone format, then empty password, then a password rejected by
        // isLoginPassword.
        if (TextUtils.isEmpty(loginPhoneEt.getText().toString())) {
            toast.setText("请输入手机号");
            toast.show();
        } else if (!RegularUtils.isMobilePhoneNumber(loginPhoneEt.getText().toString())) {
            toast.setText("请输入正确的手机号");
            toast.show();
        } else if (TextUtils.isEmpty(loginPasswordEt.getText().toString())) {
            toast.setText("请输入登录密码");
            toast.show();
        } else if (!RegularUtils.isLoginPassword(loginPasswordEt.getText().toString())) {
            toast.setText("密码应该在6-18位之间");
            toast.show();
        } else {
            // The keys Account and Pwd form the JSON request body.
            HashMap<String, String> params = new HashMap<>();
            params.put("Account", loginPhoneEt.getText().toString());
            params.put("Pwd", loginPasswordEt.getText().toString());
            JSONObject jsonObject = new JSONObject(params);

            // Only the success callback is supplied, so nothing in this class reacts to any other
            // outcome of the request.
            Api.connect("users/login", jsonObject, context, new Api.JudgeCode() {
                @Override
                public void code200(String response) {
                    //将登录信息保存在本地
                    SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("mobile", loginPhoneEt.getText().toString());
                    editor.putString("password", loginPasswordEt.getText().toString());
                    editor.commit();

                    // The user-info request is chained inside the login success callback, so it is
                    // sent only after a successful login.
                    getUserInfo();
                }
            });
        }
    }

    //登陆成功 获取用户信息
    private void getUserInfo() {
        Api.connect("users/getuserinfo", new JSONObject(), context, new Api.JudgeCode() {
            @Override
            public void code200(String response) {
                Gson gson = new Gson();
                // The whole response body is parsed into a User, and App.user is set before
                // MainActivity is started.
                User user = gson.fromJson(response, User.class);
                App.user = user;
                startActivity(new Intent(context, MainActivity.class));
                // The login screen is finished after MainActivity starts, so back from the main
                // screen does not return here.
                finish();
            }
        });
    }

    //设置EditText监听
    private void setTextWatcher() {
        //手机号
        loginPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This runs after every edit, including setText("") from the clear buttons, so
                // clearing a field also hides its clear button.
                if (TextUtils.isEmpty(loginPhoneEt.getText().toString())) {
                    loginClearPhoneRl.setVisibility(View.GONE);
                } else {
                    loginClearPhoneRl.setVisibility(View.VISIBLE);
                }
            }
        });
        //密码
        loginPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(loginPasswordEt.getText().toString())) {
                    loginClearPasswordRl.setVisibility(View.GONE);
                } else {
                    loginClearPasswordRl.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //退出应用
    private static boolean backKeyPressed = false;
    @Override
    public void onBackPressed() {
        // When another activity is on top, the press is ignored and super is never called, so back
        // does nothing.
        if (isTaskTop("LoginActivity")) {
            if (!backKeyPressed) {
                Toast.makeText(this, "再按一次退出和祥行", Toast.LENGTH_SHORT).show();
                backKeyPressed = true;
                // For example, a first press at t=0 sets the flag and schedules a reset at t=2000
                // ms; a second press before then exits, and a press after it shows the toast
                // again. The task cancels its own Timer after its single run.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        backKeyPressed = false;
                        timer.cancel();
                    }
                }, 2000);
            } else {
                // Finishes this screen, has ActivityUtils remove the main and loading activities,
                // then ends the process.
                finish();
                ActivityUtils.removeMainActivity();
                ActivityUtils.removeLoadingActivity();
                System.exit(0);
            }
        }
    }

    //判断最顶层activity是否为指定的activity
    private boolean isTaskTop(String currentActivityName) {
        // getRunningTasks(1) asks for at most the top task, and getShortClassName gives a
        // dot-prefixed name for activities in the app package, which is why the match below uses
        // contains rather than equals.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = am.getRunningTasks(1);
        String topActivityName = null;
        // If the list is null, the name stays null and the empty check below returns false.
        if (runningTaskInfoList != null) {
            topActivityName = runningTaskInfoList.get(0).topActivity.getShortClassName();
        }

        if (TextUtils.isEmpty(topActivityName)) {
            return false;
        }
        // This check comes after the top-name check, so an empty argument throws only when a top
        // activity name was found.
        if (TextUtils.isEmpty(currentActivityName)) {
            throw new IllegalArgumentException();
        }
        return topActivityName.contains(currentActivityName);
    }
}
