/*
 * Shows the user's tender records: two totals from "assets/getnormalsum", formatted as money, and
 * two lists, each in its own RecyclerView. One list comes from "assets/getnormal"; the other comes
 * from "assets/getnormalrecord", requested with Limit 30 and Offset 0. The two buttons switch
 * which list and wait layout are visible: render sets the starting state and the record_finish_btn
 * branch of onClick reverses it. Tapping a child view of any item opens WebViewActivity with head
 * "recordAgree" and that item's purchase record id. getCurrentInfo separately fills the incomeAll
 * and currentAsset fields from "assets/getdemandsum".
 */
package com.syroro.hxh.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.syroro.hxh.R;
import com.syroro.hxh.adapter.RecordTenderItemAdapter;
import com.syroro.hxh.base.BaseActivity;
import com.syroro.hxh.bean.RecordTender;
import com.syroro.hxh.connections.Api;
import com.syroro.hxh.custom.SpaceItemDecoration;
import com.syroro.hxh.home.WebViewActivity;
import com.syroro.hxh.utils.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TenderRecordActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate before init runs, because init and every response callback
     * use it for requests, layout managers and intents.
     */
    private Context context;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.record_earnings_tv)
    TextView recordEarningsTv;
    @BindView(R.id.record_draw_tv)
    TextView recordDrawTv;

    @BindView(R.id.record_finish_btn)
    Button recordFinishBtn;
    @BindView(R.id.record_ing_btn)
    Button recordIngBtn;

    @BindView(R.id.record_tender_wait_Ll)
    LinearLayout recordTenderWaitLl;
    @BindView(R.id.record_tender_rv)
    RecyclerView recordTenderRv;
    @BindView(R.id.record_tender_finish_rv)
    RecyclerView recordTenderFinishRv;
    /**
     * Assigned only inside getCurrentInfo's callback; the jsonObject locals in init shadow it.
     */
    private JSONObject jsonObject;
    /**
     * Both stay 0 until the getdemandsum response parses; e.g. EarningsNumber 50 and DrawNumber
     * 200 give incomeAll 50 and currentAsset 250.
     */
    private int incomeAll, currentAsset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_tender_record);
        // Binding must come before init and render, since both touch the bound views straight
        // away.
        ButterKnife.bind(this);
        context = this;
        init();
        // render puts the tab buttons and lists into their starting state before any click can
        // arrive.
        render();
        getCurrentInfo();
    }

    private void init() {
        setFontTypeFace();
        // Only the code200 callback is overridden here, so the totals are set only on that path.
        Api.connect("assets/getnormalsum", new JSONObject(), context, new Api.JudgeCode() {
            @Override
            public void code200(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // If DrawNumber is missing or not an int, getInt throws before the earnings
                    // line runs, so neither total is updated.
                    recordDrawTv.setText(StringUtils.number2money(jsonObject.getInt("DrawNumber")));
                    recordEarningsTv.setText(StringUtils.number2money(jsonObject.getInt("EarningsNumber")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        Api.connect("assets/getnormal", new JSONObject(), context, new Api.JudgeCode() {
            @Override
            public void code200(String response) {
                Gson gson = new Gson();
                // The response must be a JSON array; the TypeToken keeps the RecordTender element
                // type that the erased List type would lose.
                JsonArray dataArray = gson.fromJson(response, JsonArray.class);
                // Declared final so the click listener below can index it with the adapter
                // position it receives.
                final List<RecordTender> list = gson.fromJson(dataArray, new TypeToken<List<RecordTender>>() {
                }.getType());
                RecordTenderItemAdapter recordTenderItemAdapter = new RecordTenderItemAdapter(R.layout.adapter_mine_tender_record_item, list);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recordTenderRv.setAdapter(recordTenderItemAdapter);
                recordTenderRv.setLayoutManager(layoutManager);
                // SpaceItemDecoration is given 30 as the spacing between rows.
                recordTenderRv.addItemDecoration(new SpaceItemDecoration(30));
                // Reacts to clicks on child views inside a row; position i selects the matching
                // RecordTender in list.
                recordTenderRv.addOnItemTouchListener(new OnItemChildClickListener() {
                    @Override
                    public void SimpleOnItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        context.startActivity(new Intent(context, WebViewActivity.class)
                                .putExtra("head", "recordAgree")
                                .putExtra("id", list.get(i).getPurchaseRecordId()));
                    }
                });
            }
        });
        JSONObject jsonObject = new JSONObject();
        try {
            // If put throws, the exception is only printed and the request below is still sent
            // with whatever was added.
            jsonObject.put("Limit", 30).put("Offset", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same parsing and click handling as getnormal, but the adapter fills the second list,
        // which is hidden until record_finish_btn is tapped.
        Api.connect("assets/getnormalrecord", jsonObject, context, new Api.JudgeCode() {
            @Override
            public void code200(String response) {
                Gson gson = new Gson();
                JsonArray dataArray = gson.fromJson(response, JsonArray.class);
                final List<RecordTender> list = gson.fromJson(dataArray, new TypeToken<List<RecordTender>>() {
                }.getType());
                RecordTenderItemAdapter recordTenderItemAdapter = new RecordTenderItemAdapter(R.layout.adapter_mine_tender_record_item, list);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recordTenderFinishRv.setAdapter(recordTenderItemAdapter);
                recordTenderFinishRv.setLayoutManager(layoutManager);
                recordTenderFinishRv.addItemDecoration(new SpaceItemDecoration(30));
                recordTenderFinishRv.addOnItemTouchListener(new OnItemChildClickListener() {
                    @Override
                    public void SimpleOnItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        context.startActivity(new Intent(context, WebViewActivity.class)
                                .putExtra("head", "recordAgree")
                                .putExtra("id", list.get(i).getPurchaseRecordId()));
                    }
                });
            }
        });
    }

    private void getCurrentInfo() {
        Api.connect("assets/getdemandsum", new JSONObject(), context, new Api.JudgeCode() {
            @Override
            public void code200(String response) {
                try {
                    jsonObject = new JSONObject(response);
                    incomeAll = jsonObject.getInt("EarningsNumber");
                    // currentAsset is DrawNumber plus EarningsNumber, so the draw value is read
                    // after incomeAll has been set.
                    currentAsset = jsonObject.getInt("DrawNumber") + incomeAll;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setFontTypeFace() {
        // createFromAsset throws if this font file is not in the app's assets, which would stop
        // init before any request is sent.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        recordDrawTv.setTypeface(tf);
        recordEarningsTv.setTypeface(tf);
    }

    /**
     * One handler serves all three views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.back, R.id.record_ing_btn, R.id.record_finish_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.record_ing_btn:
                render();
                break;
            case R.id.record_finish_btn:
                // Mirror of render: hides the wait layout and first list, shows the finish list,
                // and swaps the selected state and text colours.
                recordTenderWaitLl.setVisibility(View.GONE);
                recordFinishBtn.setSelected(false);
                recordIngBtn.setSelected(true);
                recordFinishBtn.setTextColor(getResources().getColor(R.color.white));
                recordIngBtn.setTextColor(getResources().getColor(R.color.font));
                recordIngBtn.setClickable(true);
                recordTenderRv.setVisibility(View.GONE);
                recordTenderFinishRv.setVisibility(View.VISIBLE);
                // Making this button unclickable while recordIngBtn becomes clickable means only
                // the other tab reacts to taps.
                recordFinishBtn.setClickable(false);
                break;
        }
    }

    /**
     * Shows the wait layout and recordTenderRv, hides recordTenderFinishRv, and makes only
     * record_finish_btn clickable, so repeat taps on record_ing_btn do nothing.
     */
    private void render() {
        recordTenderWaitLl.setVisibility(View.VISIBLE);
        recordFinishBtn.setSelected(true);
        recordIngBtn.setSelected(false);
        recordFinishBtn.setTextColor(getResources().getColor(R.color.font));
        recordIngBtn.setTextColor(getResources().getColor(R.color.white));
        recordTenderRv.setVisibility(View.VISIBLE);
        recordTenderFinishRv.setVisibility(View.GONE);
        recordIngBtn.setClickable(false);
        recordFinishBtn.setClickable(true);
    }
}
