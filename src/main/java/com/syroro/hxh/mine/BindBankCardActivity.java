/*
 * First step of binding a bank card. It shows the logged-in user's name and ID number and lets the
 * user pick a bank on SelectBankActivity. It then forwards the chosen bank's name and code to
 * BindBankCardInfoActivity. The picked bank returns through onActivityResult and is kept in two
 * fields that the finish button checks.
 */
package com.syroro.hxh.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroro.hxh.R;
import com.syroro.hxh.application.App;
import com.syroro.hxh.base.BaseActivity;

public class BindBankCardActivity extends BaseActivity {

    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.select_bank_ll)
    LinearLayout selectBankLl;
    private Context context;
    @BindView(R.id.bind_user_real_name_tv)
    TextView bindUserRealNameTv;
    @BindView(R.id.bind_user_id_card_tv)
    TextView bindUserIdCardTv;
    @BindView(R.id.selected_bank_tv)
    TextView selectedBankTv;
    private Toast toast;
    /**
     * Matched in onActivityResult to recognize the bank picker's reply.
     */
    private int REQUEST_CODE = 20;
    /**
     * An empty value means no bank has been picked yet. The finish button goes on only when both
     * name and code are non-empty.
     */
    private String bankName = "";
    private String bankCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_bind_bank_card);
        ButterKnife.bind(this);
        context = this;
        init();
    }

    private void init() {
        if (App.user == null) {
            startActivity(new Intent(context, LoginActivity.class));
            // finish does not return from init, so the toast below is still created in this
            // branch.
            finish();
        } else {
            bindUserRealNameTv.setText(App.user.getUserName());
            bindUserIdCardTv.setText(App.user.getIdCard());
        }
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        // One centered toast is reused, and onClick swaps its text before showing it.
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    @OnClick({R.id.cancel_tv, R.id.select_bank_ll, R.id.finist_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.select_bank_ll:
                startActivityForResult(new Intent(context, SelectBankActivity.class), REQUEST_CODE);
                break;
            case R.id.finist_btn:
                if (!bankName.equals("") && !bankCode.equals("")) {
                    startActivity(new Intent(context, BindBankCardInfoActivity.class)
                            .putExtra("bankName", bankName)
                            .putExtra("bankCode", bankCode));
                } else {
                    toast.setText("请选择要绑定的银行");
                    toast.show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to this request updates the choice, so a cancelled pick keeps
        // the earlier bank. The color change marks the field as filled in.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            bankName = data.getStringExtra("bankName");
            bankCode = data.getStringExtra("bankCode");
            selectedBankTv.setText(bankName);
            selectedBankTv.setTextColor(getResources().getColor(R.color.fontNormal));
        }
    }
}
