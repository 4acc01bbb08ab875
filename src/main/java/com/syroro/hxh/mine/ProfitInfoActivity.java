/*
 * Shows an earnings breakdown in one of two layouts, selected by the "extra" intent value. For
 * "current" it shows a single headline figure taken from the intent and lists records from
 * record/getdemandhistory. For "mine" it shows two figures computed from a Balance passed in the
 * intent and lists records from record/gethistory. Both branches request the first 30 records and
 * fill the same RecyclerView through ProfitInfoItemAdapter, while any other value keeps the
 * layout's default visibility and loads nothing.
 */
package com.syroro.hxh.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.syroro.hxh.R;
import com.syroro.hxh.adapter.ProfitInfoItemAdapter;
import com.syroro.hxh.base.BaseActivity;
import com.syroro.hxh.bean.Balance;
import com.syroro.hxh.bean.ProfitInfo;
import com.syroro.hxh.connections.Api;
import com.syroro.hxh.utils.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收益详情
 */
public class ProfitInfoActivity extends BaseActivity {

    private Context context;
    /**
     * Mode selector read from the intent; only "current" and "mine" are handled.
     */
    private String extra;
    /**
     * Used only in "current" mode, to choose between the yesterday figure and the cumulative
     * figure.
     */
    private String tag;
    /**
     * Only set in "mine" mode.
     */
    private Balance balance;

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.profit_info_rv)
    RecyclerView profitInfoRv;
    @BindView(R.id.mine_current_profit_title_ll)
    LinearLayout mineCurrentProfitLastLl;
    @BindView(R.id.mine_current_profit_title_line)
    View mineCurrentProfitTitleLine;
    @BindView(R.id.current_profit_yesterday_tv)
    TextView currentProfitYesterdayTv;
    @BindView(R.id.current_profit_yesterday_ll)
    LinearLayout currentProfitYesterdayLl;
    @BindView(R.id.profit_tag_tv)
    TextView profitTagTv;
    @BindView(R.id.profit_all_profit_tv)
    TextView profitAllProfitTv;
    @BindView(R.id.profit_yesterday_profit_tv)
    TextView profitYesterdayProfitTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_profit_info);
        ButterKnife.bind(this);
        // context must be assigned before init, because setFontTypeFace loads the font through
        // context.getAssets().
        context = this;

        init();
    }

    private void init() {
        setFontTypeFace();

        Intent intent = getIntent();
        extra = intent.getStringExtra("extra");
        // The literal sits on the left of equals, so a missing extra gives false instead of a
        // NullPointerException.
        if ("current".equals(extra)) {
            //活期
            mineCurrentProfitLastLl.setVisibility(View.GONE);
            mineCurrentProfitTitleLine.setVisibility(View.GONE);
            currentProfitYesterdayLl.setVisibility(View.VISIBLE);

            tag = intent.getStringExtra("tag");
            // Any tag other than "yesterday" or "all" leaves the label and the figure as the
            // layout defines them.
            if ("yesterday".equals(tag)) {
                profitTagTv.setText("昨日收益");
                String profitYesterday = intent.getStringExtra("yesterday");
                // The figure is shown exactly as it was passed in the intent, with no formatting.
                currentProfitYesterdayTv.setText(profitYesterday);
            } else if ("all".equals(tag)) {
                profitTagTv.setText("累计收益");
                String profitAll = intent.getStringExtra("all");
                currentProfitYesterdayTv.setText(profitAll);
            }

            JSONObject object = new JSONObject();
            try {
                // Limit 30 with Offset 0 asks for the first 30 records, and nothing here requests
                // further pages.
                object.put("Limit", 30);
                object.put("Offset", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Api.connect("record/getdemandhistory", object, context, new Api.JudgeCode() {
                @Override
                public void code200(String result) {
                    Gson gson = new Gson();
                    // The result must be a JSON array. It is parsed to a JsonArray and then mapped
                    // to List<ProfitInfo> through a TypeToken, so Gson knows the element type.
                    JsonArray json = gson.fromJson(result, JsonArray.class);
                    List<ProfitInfo> data = gson.fromJson(json, new TypeToken<List<ProfitInfo>>() {
                    }.getType());

                    ProfitInfoItemAdapter itemAdapter = new ProfitInfoItemAdapter(R.layout.adapter_mine_profit_info_item, data);
                    LinearLayoutManager mlayoutManager_my_investment = new LinearLayoutManager(context);
                    mlayoutManager_my_investment.setOrientation(mlayoutManager_my_investment.VERTICAL);
                    profitInfoRv.setAdapter(itemAdapter);
                    profitInfoRv.setLayoutManager(mlayoutManager_my_investment);
                }
            });
        } else if ("mine".equals(extra)) {
            //我的收益
            balance = (Balance) intent.getSerializableExtra("balance");
            // The "balance" extra must be a Serializable Balance. If it is missing, balance is
            // null and these calls throw NullPointerException. Both displayed values pass through
            // StringUtils.number2money.
            profitAllProfitTv.setText(StringUtils.number2money(balance.getEarningsNumber() + balance.getHistoryNumber()));
            profitYesterdayProfitTv.setText(StringUtils.number2money(balance.getYesterEarningsNumber()));

            // The reverse of the "current" branch: the two-figure header and its divider are
            // shown, and the single-figure row is hidden.
            mineCurrentProfitLastLl.setVisibility(View.VISIBLE);
            mineCurrentProfitTitleLine.setVisibility(View.VISIBLE);
            currentProfitYesterdayLl.setVisibility(View.GONE);

            JSONObject object1 = new JSONObject();
            try {
                object1.put("Limit", 30);
                object1.put("Offset", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Same request shape and list handling as the "current" branch, but sent to
            // record/gethistory.
            Api.connect("record/gethistory", object1, context, new Api.JudgeCode() {
                @Override
                public void code200(String result) {
                    Gson gson = new Gson();
                    JsonArray json = gson.fromJson(result, JsonArray.class);
                    List<ProfitInfo> data = gson.fromJson(json, new TypeToken<List<ProfitInfo>>() {
                    }.getType());

                    ProfitInfoItemAdapter itemAdapter = new ProfitInfoItemAdapter(R.layout.adapter_mine_profit_info_item, data);
                    LinearLayoutManager mlayoutManager_my_investment = new LinearLayoutManager(context);
                    mlayoutManager_my_investment.setOrientation(mlayoutManager_my_investment.VERTICAL);
                    profitInfoRv.setAdapter(itemAdapter);
                    profitInfoRv.setLayoutManager(mlayoutManager_my_investment);
                }
            });
        }
    }

    private void setFontTypeFace() {
        // The font is read from the app's assets, and Typeface.createFromAsset throws if the path
        // is not found. Only the two "mine" figures receive it, and this runs in both modes.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        profitYesterdayProfitTv.setTypeface(tf);
        profitAllProfitTv.setTypeface(tf);
    }

    /**
     * Bound to the back view only; it ends the activity without setting a result.
     */
    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
