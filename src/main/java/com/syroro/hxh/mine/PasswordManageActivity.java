/*
 * Presents the password management menu and routes each row to ForgotPasswordActivity. Both the
 * reset row and the find row for the login password pass "login" under the "extra" key. Both rows
 * for the payment password pass "pay", so the target screen chooses its flow from that value
 * alone.
 */
package com.syroro.hxh.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroro.hxh.R;
import com.syroro.hxh.base.BaseActivity;

/**
 * 密码管理
 */
public class PasswordManageActivity extends BaseActivity {

    /**
     * Assigned in onCreate and used as the launch context for every intent that the click handler
     * builds.
     */
    private Context context;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.reset_password_rl)
    RelativeLayout resetPasswordRl;
    @BindView(R.id.reset_pay_password_rl)
    RelativeLayout resetPayPasswordRl;
    @BindView(R.id.find_password_rl)
    RelativeLayout findPasswordRl;
    @BindView(R.id.find_pay_password_rl)
    RelativeLayout findPayPasswordRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_password_manage);
        ButterKnife.bind(this);
        context = this;
    }

    /**
     * One handler serves all five rows and is attached by ButterKnife.bind in onCreate. An id not
     * listed here falls to the empty default case.
     */
    @OnClick({R.id.back, R.id.find_password_rl, R.id.find_pay_password_rl, R.id.reset_password_rl, R.id.reset_pay_password_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.reset_password_rl:
                startActivity(new Intent(context, ForgotPasswordActivity.class).putExtra("extra", "login"));
                break;

            case R.id.find_password_rl:
                startActivity(new Intent(context, ForgotPasswordActivity.class).putExtra("extra", "login"));
                break;

            case R.id.reset_pay_password_rl:
                startActivity(new Intent(context, ForgotPasswordActivity.class).putExtra("extra", "pay"));
                break;

            case R.id.find_pay_password_rl:
                startActivity(new Intent(context, ForgotPasswordActivity.class).putExtra("extra", "pay"));
                break;

            default:
                break;
        }
    }
}
