/*
 * Shows the amount of a completed transfer-out, passed in as the "takeOutMoney" string extra, and
 * offers two exits: the finish text leads to MainActivity and the button to
 * AccountBalanceActivity.
 */
package com.syroro.hxh.current;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroro.hxh.R;
import com.syroro.hxh.base.BaseActivity;
import com.syroro.hxh.home.MainActivity;
import com.syroro.hxh.mine.AccountBalanceActivity;

public class TakeOutResultActivity extends BaseActivity {
    private Context context;

    @BindView(R.id.finish_tv) TextView finishTv;
    @BindView(R.id.go_to_my_balance_btn) Button goToMyBalanceBtn;
    @BindView(R.id.take_out_money_tv) TextView takeOutMoneyTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_take_out_result);
        ButterKnife.bind(this);
        context = this;
        init();
    }

    private void init(){
        Intent intent = getIntent();
        // The text is shown as passed, with no formatting; a missing extra gives null.
        takeOutMoneyTv.setText(intent.getStringExtra("takeOutMoney"));
    }
    @OnClick({R.id.finish_tv, R.id.go_to_my_balance_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish_tv:
                // Finishing after each start drops this result screen, so Back from the next
                // screen does not come back here.
                startActivity(new Intent(context, MainActivity.class));
                finish();
                break;
            case R.id.go_to_my_balance_btn:
                startActivity(new Intent(context, AccountBalanceActivity.class));
                finish();
                break;
        }
    }
}
