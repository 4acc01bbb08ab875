/*
 * Lets the user set a new six-character pay password. onCreate binds the views and reads a code
 * from the launching Intent. The submit branch of onClick checks the two entries and, if all
 * checks pass, sends them to users/resetpaypwd. On code200 it shows SetPayPasswordSuccessDialog,
 * and only that dialog's ok_tv tap dismisses it, starts MainActivity and finishes this screen.
 * Cancel finishes at once. One reused Toast carries every validation message.
 */
package com.syroro.hxh.mine;

import android.content.Context;
import android.content.Intent;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ResetPayPasswordActivity extends BaseActivity {

    private Context context;
    private Toast toast;
    /**
     * Package-private, unlike the other fields. It is null when the Intent carries no "code"
     * extra, and is sent as-is.
     */
    String code;
    /**
     * Kept as a field so the ok_tv listener can dismiss the same dialog it was created with.
     */
    private SetPayPasswordSuccessDialog setPayPasswordSuccessDialog;

    @BindView(R.id.reset_pay_cancel_tv)
    TextView resetPayCancelTv;
    @BindView(R.id.reset_pay_password_tv)
    EditText resetPayPasswordTv;
    @BindView(R.id.reset_pay_password_agagin_tv)
    EditText resetPayPasswordAgaginTv;
    @BindView(R.id.reset_pay_btn)
    Button resetPayBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_reset_pay_password);
        ButterKnife.bind(this);
        context = this;
        init();
    }

    private void init() {
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        code = getIntent().getStringExtra("code");
    }

    @OnClick({R.id.reset_pay_cancel_tv, R.id.reset_pay_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reset_pay_cancel_tv:
                finish();
                break;
            case R.id.reset_pay_btn:
                // The checks run in order and stop at the first failure: empty entry, wrong
                // length, empty confirmation, mismatch.
                if (TextUtils.isEmpty(resetPayPasswordTv.getText().toString())) {
                    toast.setText("请输入交易密码");
                    toast.show();
                } else if (resetPayPasswordTv.getText().toString().length() != 6) {
                    toast.setText("交易密码为纯6位数字");
                    toast.show();
                } else if (TextUtils.isEmpty(resetPayPasswordAgaginTv.getText().toString())) {
                    toast.setText("请确认交易密码");
                    toast.show();
                } else if (!resetPayPasswordTv.getText().toString().equals(resetPayPasswordAgaginTv.getText().toString())) {
                    toast.setText("密码输入不一致");
                    toast.show();
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("Pwd", resetPayPasswordTv.getText().toString());
                    map.put("Code", code);
                    // The JSON body has the keys Pwd and Code, taken from the map.
                    JSONObject jsonObject = new JSONObject(map);
                    Api.connect("users/resetpaypwd", jsonObject, context, new Api.JudgeCode() {
                        @Override
                        public void code200(String response) {
                            // A new dialog is built for each successful reply, styled with
                            // R.style.dialog.
                            setPayPasswordSuccessDialog = new SetPayPasswordSuccessDialog(context, R.style.dialog);
                            setPayPasswordSuccessDialog.show();
                            // The lookup comes after show(), so the dialog's content is in place.
                            // If the layout has no ok_tv, findViewById returns null and the next
                            // line throws.
                            TextView okTv = (TextView) setPayPasswordSuccessDialog.findViewById(R.id.ok_tv);
                            okTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    setPayPasswordSuccessDialog.dismiss();
                                    startActivity(new Intent(context, MainActivity.class));
                                    finish();
                                }
                            });
                        }
                    });
                }
                break;
        }
    }
}
