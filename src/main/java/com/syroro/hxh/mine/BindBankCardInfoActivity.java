/*
 * Collects a card number and its reserved mobile number for a bank picked earlier; bankCode and
 * bankName arrive in the Intent. It posts them to users/bindbankcard, and on success opens
 * SetPayPasswordActivity and closes itself. The checks run in order and stop at the first failure,
 * each shown through one reused, centred Toast.
 */
package com.syroro.hxh.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
 * 绑定银行卡：填写卡号与预留手机号
 */
public class BindBankCardInfoActivity extends BaseActivity {
    @BindView(R.id.bind_bank_name_tv)
    TextView bindBankNameTv;
    @BindView(R.id.bind_card_number_et)
    EditText bindCardNumberEt;
    @BindView(R.id.bind_phone_et)
    EditText bindPhoneEt;
    private Context context;
    private Toast toast;
    /**
     * Sent as BankCode. It is null when the launching Intent lacks the extra.
     */
    private String bankCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_bind_bank_card_info);
        ButterKnife.bind(this);
        context = this;
        bankCode = getIntent().getStringExtra("bankCode");
        bindBankNameTv.setText(getIntent().getStringExtra("bankName"));
        // One Toast is made up front and given new text each time, so repeated errors replace each
        // other instead of queueing.
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    @OnClick({R.id.cancel_tv, R.id.finist_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.finist_btn:
                bind();
                break;
        }
    }

    private void bind() {
        // The card number is only checked for emptiness. The phone must match isMobilePhoneNumber:
        // 1 followed by ten digits.
        if (TextUtils.isEmpty(bindCardNumberEt.getText().toString())) {
            toast.setText("请输入银行卡号");
            toast.show();
        } else if (!RegularUtils.isMobilePhoneNumber(bindPhoneEt.getText().toString())) {
            toast.setText("请输入正确的手机号");
            toast.show();
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("BankCode", bankCode);
            params.put("Card", bindCardNumberEt.getText().toString());
            params.put("Phone", bindPhoneEt.getText().toString());
            Api.connect("users/bindbankcard", new JSONObject(params), context, new Api.JudgeCode() {
                @Override
                public void code200(String response) {
                    startActivity(new Intent(context, SetPayPasswordActivity.class));
                    // Finishing after starting the next screen means Back from there skips this
                    // form.
                    finish();
                }
            });
        }
    }
}
