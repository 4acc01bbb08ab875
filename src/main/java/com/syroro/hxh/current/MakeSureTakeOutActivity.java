/*
 * Confirmation screen for withdrawing a current-deposit holding. It expects a TakeOutTender in the
 * launching intent and renders it at once. It shows the next-tier days and rates, the amount that
 * will be withdrawn (principal plus earnings) and an estimate of 30 days of interest that would be
 * given up. Withdrawal takes two dialogs in order: a prompt that must be confirmed, then a
 * password grid. When the password is complete, a redeem request is sent. On success the result
 * screen opens and this screen finishes.
 */
package com.syroro.hxh.current;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroro.hxh.R;
import com.syroro.hxh.base.BaseActivity;
import com.syroro.hxh.bean.TakeOutTender;
import com.syroro.hxh.connections.Api;
import com.syroro.hxh.mine.ForgotPasswordActivity;
import com.syroro.hxh.mine.NormalPromptDialog;
import com.syroro.hxh.utils.StringUtils;
import com.jungly.gridpasswordview.GridPasswordView;
import com.socks.library.KLog;

import org.json.JSONException;
import org.json.JSONObject;

public class MakeSureTakeOutActivity extends BaseActivity {

	@BindView(R.id.back)
	RelativeLayout back;
	@BindView(R.id.progressBar)
	ProgressBar progressBar;
	@BindView(R.id.make_sure_take_out_next_time_tv)
	TextView makeSureTakeOutNextTimeTv;
	@BindView(R.id.make_sure_take_out_annual_next_tv)
	TextView makeSureTakeOutAnnualNextTv;
	@BindView(R.id.take_out_now_btn)
	TextView takeOutNowBtn;
	@BindView(R.id.make_sure_take_out_money_tv)
	TextView makeSureTakeOutMoneyTv;
	@BindView(R.id.next_profit_ll)
	LinearLayout nextProfitLl;
	@BindView(R.id.make_sure_take_out_lost_money_tv)
	TextView makeSureTakeOutLostMoneyTv;
	@BindView(R.id.make_sure_take_out_annual_now_tv)
	TextView makeSureTakeOutAnnualNowTv;

	private Context context;
	private NormalPromptDialog normalPromptDialog;
	private PasswordDialog passwordDialog;
	/**
	 * Set once in init from the intent and read by render, getLostMoney and takeOut; it must be
	 * present, because every one of them dereferences it.
	 */
	private TakeOutTender tender;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_current_make_sure_take_out);
		ButterKnife.bind(this);
		context = this;

		init();
	}

	private void init() {
		// The launching screen must put a Serializable TakeOutTender under the key "tender"; with
		// no extra this is null and render fails.
		tender = (TakeOutTender) getIntent().getSerializableExtra("tender");
		render();
		setFontTypeFace();
	}

	private void setFontTypeFace() {
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
		makeSureTakeOutMoneyTv.setTypeface(tf);
		makeSureTakeOutAnnualNextTv.setTypeface(tf);
		makeSureTakeOutAnnualNowTv.setTypeface(tf);
		makeSureTakeOutLostMoneyTv.setTypeface(tf);
	}

	private void render() {
		makeSureTakeOutNextTimeTv.setText(tender.getNextDays() + "");
		makeSureTakeOutAnnualNextTv.setText(tender.getNextRateShow());
		makeSureTakeOutAnnualNowTv.setText(tender.getRateShow());
		// The amount shown, and later passed to the result screen, is principal (DrawNumber) plus
		// accrued earnings.
		makeSureTakeOutMoneyTv.setText(StringUtils.number2money(tender.getDrawNumber() + tender.getEarningsNumber()));
		makeSureTakeOutLostMoneyTv.setText(getLostMoney(tender));
	}

	// Interest over 30 days at the daily rate derived from the annual rate, truncated each day
	private String getLostMoney(TakeOutTender tender) {
		// The rate is treated as an integer scaled by 100000, so a rate of 5000 means 5% and gives
		// 1.05; the 365th root turns it into a daily growth factor of about 1.0001337.
		double rate = 1 + (double) tender.getRate() / 100000;
		double oneDayRate = Math.pow(rate, (double) 1 / 365);
		int money = tender.getDrawNumber();
		// Casting to int each day drops the fraction. Example: 100000 grows by about 13.37 a day,
		// but only 13 is kept, so after 30 days money is 100390.
		for (int i = 0; i < 30; i++) {
			money = (int) (money * oneDayRate);
		}
		// Only the growth over principal is returned; 390 in the example above.
		return StringUtils.number2money(money - tender.getDrawNumber());
	}

	@OnClick({R.id.back, R.id.take_out_now_btn})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.take_out_now_btn:
				showPromptDialog();
				break;
			default:
				break;
		}
	}

	/**
	 * Counts days left to the next 30-day boundary: 45 gives 15 and 0 gives 30; negative values or
	 * values of 90 and above give an empty string.
	 */
	private String getNextProfitDay(int nextDays) {
		if (nextDays >= 0 && nextDays < 30) {
			return (30 - nextDays) + "天";
		} else if (nextDays >= 30 && nextDays < 60) {
			return (60 - nextDays) + "天";
		} else if (nextDays >= 60 && nextDays < 90) {
			return (90 - nextDays) + "天";
		} else {
			return "";
		}
	}

	/**
	 * First of the two dialogs; the password dialog is reached only through its confirm button.
	 */
	private void showPromptDialog() {
		normalPromptDialog = new NormalPromptDialog(context, R.style.dialog);
		TextView cancelTv, makeSureTv;
		TextView describe1, describe2;
		cancelTv = (TextView) normalPromptDialog.findViewById(R.id.dialog_prompt_cancel_tv);
		makeSureTv = (TextView) normalPromptDialog.findViewById(R.id.dialog_prompt_make_sure_tv);
		describe1 = (TextView) normalPromptDialog.findViewById(R.id.dialog_prompt_describe1_tv);
		describe2 = (TextView) normalPromptDialog.findViewById(R.id.dialog_prompt_describe2_tv);

		// Texts are set after show; the views were already looked up from the dialog instance
		// above.
		normalPromptDialog.show();

		describe1.setText("转出资金后，您将放弃已得的利率加成，");
		describe2.setText("下次转入时将从基础利率开始计息");

		cancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				normalPromptDialog.dismiss();
			}
		});

		makeSureTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				normalPromptDialog.dismiss();
				// The prompt is dismissed before the password dialog is created, so only one
				// dialog is visible at a time.
				showPasswordDialog();
			}
		});
	}

	private void showPasswordDialog() {
		passwordDialog = new PasswordDialog(context, R.style.dialog);
		passwordDialog.show();

		RelativeLayout cancelRl;
		TextView forgotPasswordTv;
		GridPasswordView passwordView;

		cancelRl = (RelativeLayout) passwordDialog.findViewById(R.id.cancel_rl);
		forgotPasswordTv = (TextView) passwordDialog.findViewById(R.id.forgot_password_tv);
		passwordView = (GridPasswordView) passwordDialog.findViewById(R.id.password_view);

		cancelRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				passwordDialog.dismiss();
			}
		});

		// Forgotten password opens the pay-password reset flow (extra "pay") and closes this
		// screen, so the user must start the withdrawal again afterwards.
		forgotPasswordTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				passwordDialog.dismiss();
				startActivity(new Intent(context, ForgotPasswordActivity.class).putExtra("extra", "pay"));
				finish();
			}
		});

		passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
			@Override
			public void onTextChanged(String s) {
			}

			@Override
			public void onInputFinish(String s) {
				passwordDialog.dismiss();
				takeOut(s);
			}
		});
	}

	private void takeOut(String password) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("PayPwd", password);
			// The tender's id identifies which purchase record is redeemed.
			jsonObject.put("PurchaseRecordPoolId", tender.getId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Api.connect("transaction/redeembiddemand", jsonObject, context, new Api.JudgeCode() {
			@Override
			public void code200(String json) {
				KLog.json(json);
				// The result screen gets the same principal-plus-earnings figure shown on this
				// screen, formatted, not a value from the response.
				startActivity(new Intent(context, TakeOutResultActivity.class).putExtra("takeOutMoney", StringUtils.number2money(tender.getDrawNumber() + tender.getEarningsNumber())));
				finish();
			}
		});
	}
}
