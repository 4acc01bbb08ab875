/*
 * Lets the user set a new login password. onCreate binds the views and reads a code from the
 * launching Intent. A tap on submit runs resetPassword, which checks both entries in order and, if
 * all checks pass, sends the password with that code to users/setpwd. On the code200 callback the
 * password is saved in the private "user" preferences, MainActivity starts and this screen
 * finishes; cancel only finishes. One Toast made in init is reused for every message by changing
 * its text.
 */
package com.syroro.hxh.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.syroro.hxh.home.MainActivity;
import com.syroro.hxh.utils.RegularUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ResetLoginPasswordActivity extends BaseActivity {

    private Context context;
    private Toast toast;
    private String code;

    @BindView(R.id.reset_password_cancel_tv)
    TextView resetPasswordCancelTv;
    @BindView(R.id.reset_password_et)
    EditText resetPasswordEt;
    @BindView(R.id.reset_password_again_et)
    EditText resetPasswordAgainEt;
    @BindView(R.id.reset_password_sbumit_btn)
    Button resetPasswordSbumitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_reset_login_password);
        // Binding must follow setContentView, because the views are looked up in the content just
        // set.
        ButterKnife.bind(this);
        context = this;
        init();
    }

    private void init() {
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // getStringExtra returns null when the Intent has no "code" extra, and that null is what
        // goes into the map as Code.
        code = getIntent().getStringExtra("code");
    }

    @OnClick({R.id.reset_password_cancel_tv, R.id.reset_password_sbumit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reset_password_cancel_tv:
                finish();
                break;
            case R.id.reset_password_sbumit_btn:
                resetPassword();
                break;
        }
    }

    /**
     * Checks stop at the first failure, each with its own toast: empty password, a password
     * rejected by RegularUtils.isLoginPassword (the toast speaks of 6-18 characters), empty
     * confirmation, then a mismatch. For example, abc123 and abc124 stop at the mismatch, provided
     * abc123 passes isLoginPassword.
     */
    private void resetPassword() {
        if (TextUtils.isEmpty(resetPasswordEt.getText().toString())) {
            toast.setText("请输入登录密码");
            toast.show();
        } else if (!RegularUtils.isLoginPassword(resetPasswordEt.getText().toString())) {
            toast.setText("密码应该在6-18位之间");
            toast.show();
        } else if (TextUtils.isEmpty(resetPasswordAgainEt.getText().toString())) {
            toast.setText("请输入确认密码");
            toast.show();
        } else if (!resetPasswordEt.getText().toString().equals(resetPasswordAgainEt.getText().toString())) {
            toast.setText("两次密码输入不一致");
            toast.show();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("Pwd", resetPasswordEt.getText().toString());
            map.put("Code", code);
            // The request body is a JSON object with the keys Pwd and Code, built from the map.
            JSONObject jsonObject = new JSONObject(map);
            Api.connect("users/setpwd", jsonObject, context, new Api.JudgeCode() {
                @Override
                public void code200(String response) {
                    toast.setText("密码设置成功");
                    toast.show();
                    // The field is read again inside the callback, so whatever it holds at that
                    // moment is what gets stored. commit writes synchronously, and its boolean
                    // result is ignored.
                    SharedPreferences shareData = getSharedPreferences("user", MODE_PRIVATE);
                    SharedPreferences.Editor editor = shareData.edit();
                    editor.putString("password", resetPasswordEt.getText().toString());
                    editor.commit();
                    startActivity(new Intent(context, MainActivity.class));
                    finish();
                }
            });
        }
    }
}
