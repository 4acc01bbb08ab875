/*
 * Shows the user's purchase and redemption records as two tabs, each a list in its own
 * RecyclerView. init sends two independent requests, both for the first 30 records, and each
 * response fills only its own list when it arrives. The tabs share one screen. Switching tabs
 * hides one list, shows the other and swaps the colours of the two underline views. render and the
 * take-out click branch are the only places that set this tab state.
 */
package com.syroro.hxh.current;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.syroro.hxh.R;
import com.syroro.hxh.adapter.CurrentRecordItemAdapter;
import com.syroro.hxh.base.BaseActivity;
import com.syroro.hxh.bean.CurrentRecord;
import com.syroro.hxh.connections.Api;
import com.socks.library.KLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetActivity extends BaseActivity {

	@BindView(R.id.back)
	RelativeLayout back;
	@BindView(R.id.record_take_in_rv)
	RecyclerView recordTakeInRv;
	@BindView(R.id.record_take_out_rv)
	RecyclerView recordTakeOutRv;
	@BindView(R.id.record_take_in_ll)
	LinearLayout recordTakeInLl;
	@BindView(R.id.record_take_out_ll)
	LinearLayout recordTakeOutLl;
	@BindView(R.id.record_take_in_line)
	View recordTakeInLine;
	@BindView(R.id.record_take_out_line)
	View recordTakeOutLine;

	/**
	 * Set to the activity in onCreate so that the anonymous Api callbacks can pass it to
	 * Api.connect and to LinearLayoutManager.
	 */
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_current_asset);
		// Binding must follow setContentView so the @BindView fields resolve against the inflated
		// layout; init dereferences them right after.
		ButterKnife.bind(this);
		context = this;
		init();
	}

	private void init() {
		// Paging body for the request: Limit 30 and Offset 0 ask for the first page of up to 30
		// records, with no later page requested.
		JSONObject jsonObject1 = new JSONObject();
		try {
			jsonObject1.put("Limit", 30);
			jsonObject1.put("Offset", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Api.connect("record/getdemandpurchase", jsonObject1, context, new Api.JudgeCode() {
			@Override
			public void code200(String json) {

				KLog.json(json);
				Gson gson = new Gson();
				// The body is parsed as a top-level JSON array and then mapped to CurrentRecord
				// objects through a TypeToken, which keeps the generic List type that Gson needs
				// for element conversion.
				JsonArray array = gson.fromJson(json, JsonArray.class);
				List<CurrentRecord> list = gson.fromJson(array, new TypeToken<List<CurrentRecord>>() {
				}.getType());
				CurrentRecordItemAdapter adapter = new CurrentRecordItemAdapter(R.layout.adapter_current_stream_item, list);
				// Each list gets its own layout manager, because one LinearLayoutManager cannot be
				// attached to two RecyclerViews at once.
				LinearLayoutManager manager = new LinearLayoutManager(context);
				manager.setOrientation(LinearLayoutManager.VERTICAL);
				recordTakeInRv.setAdapter(adapter);
				recordTakeInRv.setLayoutManager(manager);

			}
		});

		JSONObject jsonObject2 = new JSONObject();
		try {
			jsonObject2.put("Limit", 30);
			jsonObject2.put("Offset", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Same request shape as the purchase call, but its result feeds recordTakeOutRv; the two
		// callbacks may finish in either order.
		Api.connect("record/getdemandreturned", jsonObject2, context, new Api.JudgeCode() {
			@Override
			public void code200(String json) {
				KLog.json(json);
				Gson gson = new Gson();
				JsonArray array = gson.fromJson(json, JsonArray.class);
				List<CurrentRecord> list = gson.fromJson(array, new TypeToken<List<CurrentRecord>>() {
				}.getType());
				CurrentRecordItemAdapter adapter = new CurrentRecordItemAdapter(R.layout.adapter_current_stream_item, list);
				LinearLayoutManager manager = new LinearLayoutManager(context);
				manager.setOrientation(LinearLayoutManager.VERTICAL);
				recordTakeOutRv.setAdapter(adapter);
				recordTakeOutRv.setLayoutManager(manager);
			}
		});

		// Runs as soon as both requests are sent, not after they answer, so the purchase tab is
		// selected first and its list may stay empty until its response arrives.
		render();
	}

	@OnClick({R.id.back, R.id.record_take_in_ll, R.id.record_take_out_ll})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.record_take_in_ll:
				render();
				break;
			case R.id.record_take_out_ll:
				// Mirror image of render: shows the redemption list and gives its underline the
				// highlight colour while the other underline takes the background colour.
				recordTakeInRv.setVisibility(View.GONE);
				recordTakeOutRv.setVisibility(View.VISIBLE);
				recordTakeInLine.setBackgroundColor(getResources().getColor(R.color.bgColor));
				recordTakeOutLine.setBackgroundColor(getResources().getColor(R.color.font));
				break;
			default:
				break;
		}
	}

	private void render() {
		recordTakeInRv.setVisibility(View.VISIBLE);
		recordTakeOutRv.setVisibility(View.GONE);
		recordTakeInLine.setBackgroundColor(getResources().getColor(R.color.font));
		recordTakeOutLine.setBackgroundColor(getResources().getColor(R.color.bgColor));
	}
}
