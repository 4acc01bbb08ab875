/*
 * Sets the payment password. The user types it twice; it is checked on the device, sent to
 * "users/setpaypwd", and on success a confirmation dialog appears whose OK button opens
 * MainActivity and closes this screen. The checks run in a fixed order (empty, length 6,
 * confirmation empty, mismatch), and only the first failing one shows a message. A single centred
 * Toast is built in init() and reused for every message, so a new message replaces the previous
 * text instead of queuing another toast.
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

/**
 * 设置支付密码
 */
public class SetPayPasswordActivity extends BaseActivity
{

    @BindView(R.id.finist_btn)
    Button finistBtn;
    @BindView(R.id.pay_password_et)
    EditText payPasswordEt;
    @BindView(R.id.pay_password_again_et)
    EditText payPasswordAgainEt;

    private Context context;
    /**
     * Created once in init(). setText()/show() on the same instance updates the one toast that is
     * showing.
     */
    private Toast toast;
    private SetPayPasswordSuccessDialog setPayPasswordSuccessDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_set_pay_password);
        ButterKnife.bind(this);
        context = this;
        init();
    }

    private void init()
    {
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    @OnClick(R.id.finist_btn)
    public void onClick()
    {
        // Example: "12345" with an empty confirmation shows the length message, because the length
        // check comes before the confirmation check.
        if (TextUtils.isEmpty(payPasswordEt.getText().toString()))
        {
            toast.setText("请输入交易密码");
            toast.show();
        }
        else if (payPasswordEt.getText().toString().length() != 6)
        {
            toast.setText("交易密码为纯6位数字");
            toast.show();
        }
        else if (TextUtils.isEmpty(payPasswordAgainEt.getText().toString()))
        {
            toast.setText("请确认交易密码");
            toast.show();
        }
        else if (!payPasswordEt.getText().toString().equals(payPasswordAgainEt.getText().toString()))
        {
            toast.setText("密码输入不一致");
            toast.show();
        }
        else
        {
            // The body holds a single key, for example {"Pwd":"123456"}.
            Map<String, String> map = new HashMap<>();
            map.put("Pwd", payPasswordEt.getText().toString());
            JSONObject params = new JSONObject(map);
            Api.connect("users/setpaypwd", params, context, new Api.JudgeCode()
            {
                @Override
                public void code200(String data)
                {
                    //显示设置成功对话框
                    setPayPasswordSuccessDialog = new SetPayPasswordSuccessDialog(context, R.style.dialog);
                    setPayPasswordSuccessDialog.show();
                    // ok_tv is looked up after show(); the dialog's layout must contain that id,
                    // otherwise okTv is null.
                    TextView okTv = (TextView) setPayPasswordSuccessDialog.findViewById(R.id.ok_tv);
                    okTv.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            setPayPasswordSuccessDialog.dismiss();
                            //跳转到主页
                            startActivity(new Intent(context, MainActivity.class));
                            finish();
                        }
                    });
                }
            });
        }
    }
}
