/*
 * Confirms a completed transfer-in by showing its amount, read from the BuySuccess object the
 * launching intent carries under "success" and formatted as money. Tapping the finish text starts
 * MainActivity and closes this screen.
 */
package com.syroro.hxh.regular;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroro.hxh.R;
import com.syroro.hxh.base.BaseActivity;
import com.syroro.hxh.bean.BuySuccess;
import com.syroro.hxh.home.MainActivity;
import com.syroro.hxh.utils.StringUtils;

public class InvestSuccessActivity extends BaseActivity {

    private Context context;
    @BindView(R.id.success_money_tv)
    TextView successMoneyTv;
    @BindView(R.id.invest_success_finish_tv)
    TextView investSuccessFinishTv;
    private BuySuccess buySuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regular_invest_success);
        ButterKnife.bind(this);
        context = this;
        init();
    }

    private void init() {
        // The caller must put a BuySuccess under "success"; if the extra is absent it is null and
        // getNumber on the next line throws.
        buySuccess = (BuySuccess) getIntent().getSerializableExtra("success");
        successMoneyTv.setText("成功转入" + StringUtils.number2money(buySuccess.getNumber()) + "元");
    }

    @OnClick(R.id.invest_success_finish_tv)
    public void onClick() {
        startActivity(new Intent(context, MainActivity.class));
        // Calling finish after starting MainActivity removes this screen from the back stack, so
        // Back does not return to it.
        finish();
    }
}
