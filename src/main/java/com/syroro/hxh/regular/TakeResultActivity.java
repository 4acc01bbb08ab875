/*
 * Shows the outcome of a top-up from the "result" intent extra: exactly "success" gives the
 * success title and icon, while any other value or a missing extra gives the failure ones. Both
 * the back row and the OK button only finish the activity.
 */
package com.syroro.hxh.regular;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroro.hxh.R;
import com.syroro.hxh.base.BaseActivity;

public class TakeResultActivity extends BaseActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.resulet_iv)
    ImageView resuletIv;
    @BindView(R.id.ok_btn)
    Button okBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_result);
        ButterKnife.bind(this);
        String result = getIntent().getStringExtra("result");
        // Comparing on the literal means a null extra falls into the failure branch instead of
        // throwing.
        if ("success".equals(result)) {
            titleTv.setText("充值成功");
            resuletIv.setImageResource(R.mipmap.chenggo_icon2);
        } else {
            titleTv.setText("充值失败");
            resuletIv.setImageResource(R.mipmap.shibai_icon2);
        }
    }

    @OnClick({R.id.back, R.id.ok_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ok_btn:
                finish();
                break;
        }
    }
}
