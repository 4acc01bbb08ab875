/*
 * Top-level screen for the current-deposit product. onResume fetches a summary from the server
 * every time the fragment resumes and stores four derived amounts in fields. It then writes three
 * of them, formatted by StringUtils.number2money, into text views. Those fields also supply the
 * pre-formatted amounts passed to ProfitInfoActivity, so a click shows the values from the last
 * successful fetch, or 0 before any fetch. The other clicks open help, records, deposit or
 * withdrawal screens.
 */
package com.syroro.hxh.current;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroro.hxh.R;
import com.syroro.hxh.connections.Api;
import com.syroro.hxh.home.WebViewActivity;
import com.syroro.hxh.mine.ProfitInfoActivity;
import com.syroro.hxh.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrentFragment extends Fragment {

	@BindView(R.id.current_assets_tv)
	TextView currentAssetsTv;
	@BindView(R.id.take_out_btn)
	Button takeOutBtn;
	@BindView(R.id.current_asset_ll)
	LinearLayout currentAssetLl;
	@BindView(R.id.profit_today_ll)
	LinearLayout profitTodayLl;
	@BindView(R.id.profit_all_ll)
	LinearLayout profitAllLl;
	@BindView(R.id.take_in_btn)
	Button takeInBtn;
	@BindView(R.id.current_help_iv)
	ImageView currentHelpIv;
	@BindView(R.id.current_help_rv)
	RelativeLayout currentHelpRv;
	@BindView(R.id.current_income_yesterday_tv)
	TextView currentIncomeYesterdayTv;
	@BindView(R.id.current_income_all_tv)
	TextView currentIncomeAllTv;

	private View view;

	/**
	 * Last fetched summary values; they start at 0 and are overwritten only by getCurrentInfo's
	 * callback.
	 */
	private JSONObject jsonObject = null;
	private int currentAsset = 0;
	private int incomeYesterday = 0;
	private int incomeAll = 0;
	private int totalAll = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_current, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The typeface is applied here, after onCreateView has bound the text views, so the fields
		// are no longer null.
		setFontTypeFace();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshing on every resume makes the totals update after returning from a deposit or
		// withdrawal screen.
		getCurrentInfo();
	}

	private void getCurrentInfo() {
		// The summary call needs no parameters, so it sends an empty JSON object.
		Api.connect("assets/getdemandsum", new JSONObject(), getActivity(), new Api.JudgeCode() {
			@Override
			public void code200(String json) {
				try {
					jsonObject = new JSONObject(json);
					incomeAll = jsonObject.getInt("EarningsNumber");
					// Example: EarningsNumber 50, HistoryNumber 200 and DrawNumber 1000 give
					// incomeAll 50, totalAll 250 and currentAsset 1050.
					totalAll = incomeAll + jsonObject.getInt("HistoryNumber");
					currentAsset = jsonObject.getInt("DrawNumber") + incomeAll;
					incomeYesterday = jsonObject.getInt("YesterEarningsNumber");
				} catch (JSONException e) {
					// If a key is missing, the fields assigned before it keep their new values and
					// the rest keep their previous values; the text views are still updated below.
					e.printStackTrace();
				}
				currentAssetsTv.setText(StringUtils.number2money(currentAsset));
				currentIncomeYesterdayTv.setText(StringUtils.number2money(incomeYesterday));
				currentIncomeAllTv.setText(StringUtils.number2money(totalAll));
			}
		});
	}

	private void setFontTypeFace() {
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
		currentAssetsTv.setTypeface(tf);
		currentIncomeYesterdayTv.setTypeface(tf);
		currentIncomeAllTv.setTypeface(tf);
	}

	@OnClick({R.id.take_out_btn, R.id.current_help_rv, R.id.current_asset_ll, R.id.profit_today_ll, R.id.profit_all_ll, R.id.take_in_btn, R.id.current_help_iv})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.current_help_rv:
				// The help row and the help icon both open the same web page with head
				// "currentHelp".
				startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("head", "currentHelp"));
				break;
			case R.id.current_asset_ll:
				startActivity(new Intent(getActivity(), AssetActivity.class));
				break;
			case R.id.profit_today_ll:
				// ProfitInfoActivity receives the amount already formatted, plus tag "yesterday"
				// or "all" to choose which figure it shows.
				startActivity(new Intent(getActivity(), ProfitInfoActivity.class).putExtra("extra", "current").putExtra("tag", "yesterday").putExtra("yesterday", StringUtils.number2money(incomeYesterday)));
				break;
			case R.id.profit_all_ll:
				startActivity(new Intent(getActivity(), ProfitInfoActivity.class).putExtra("extra", "current").putExtra("tag", "all").putExtra("all", StringUtils.number2money(totalAll)));
				break;
			case R.id.current_help_iv:
				startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("head", "currentHelp"));
				break;
			case R.id.take_out_btn:
				startActivity(new Intent(getActivity(), TakeOutActivity.class));
				break;
			case R.id.take_in_btn:
				startActivity(new Intent(getActivity(), TakeInActivity.class));
				break;
			default:
				break;
		}
	}
}
