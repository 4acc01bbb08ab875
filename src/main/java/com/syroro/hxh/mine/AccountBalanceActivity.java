/*
 * Shows the user's balance totals and two record lists, withdrawals and balance changes, with tabs
 * that switch between the lists. onCreate sets the digit font and requests each list once, up to
 * 30 rows from offset 0. It then selects the balance-change tab. onResume requests the totals each
 * time the screen comes back. The loaded Balance is kept because the withdraw button passes its
 * usable amount on to TakeMoneyOutActivity, and the button does nothing until that reply has
 * arrived.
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
import com.syroro.hxh.adapter.ReflectItemAdapter;
import com.syroro.hxh.adapter.UsableBalanceItemAdapter;
import com.syroro.hxh.base.BaseActivity;
import com.syroro.hxh.bean.Balance;
import com.syroro.hxh.bean.Stream;
import com.syroro.hxh.bean.UsableBalance;
import com.syroro.hxh.connections.Api;
import com.syroro.hxh.utils.StringUtils;
import com.socks.library.KLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountBalanceActivity extends BaseActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.account_all_balance_tv)
    TextView accountAllBalanceTv;
    @BindView(R.id.account_withdraw_money_tv)
    TextView accountWithdrawMoneyTv;
    @BindView(R.id.account_usable_money_tv)
    TextView accountUsableMoneyTv;
    @BindView(R.id.balance_take_money_out)
    TextView balanceTakeMoneyOut;
    @BindView(R.id.usable_balance_rv)
    RecyclerView usableBalanceRv;
    @BindView(R.id.usable_balance_ll)
    LinearLayout usableBalanceLl;
    @BindView(R.id.reflect_rv)
    RecyclerView reflectRv;
    @BindView(R.id.reflect_ll)
    LinearLayout reflectLl;
    @BindView(R.id.usable_balance_line)
    View usableBalanceLine;
    @BindView(R.id.reflect_line)
    View reflectLine;
    private Context context;
    /**
     * Null until the first assets/getsum reply arrives. onClick checks it before starting a
     * withdrawal.
     */
    private Balance balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_account_balance);
        ButterKnife.bind(this);
        context = this;
        init();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on first show, since onResume follows onCreate. It runs again on every
        // return, so the totals are refetched but the two lists are not.
        getBalance();
    }

    private void init() {
        setFontTypeFace();
        getAccountBalance();
        getReflect();
        // render runs right after the requests are sent, so the balance-change tab is already
        // selected before either list arrives.
        render();
    }

    private void getReflect() {
        //得到账户提现记录
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the first page of at most 30 records is requested, and nothing fetches beyond
            // offset 0.
            jsonObject.put("Limit", 30);
            jsonObject.put("Offset", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Api.connect("record/withdraw", jsonObject, context, new Api.JudgeCode() {
            @Override
            public void code200(String response) {
                Gson gson = new Gson();
                // The reply body must be a JSON array. It is parsed to a JsonArray and then mapped
                // to Stream objects.
                JsonArray toJsonArray = gson.fromJson(response, JsonArray.class);
                List<Stream> streamList = gson.fromJson(toJsonArray, new TypeToken<List<Stream>>() {
                }.getType());


                // The adapter and layout manager are attached when the reply arrives. reflectRv
                // stays hidden until its tab is chosen.
                ReflectItemAdapter reflectItemAdapter = new ReflectItemAdapter(R.layout.adapter_current_stream_item, streamList);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                reflectRv.setAdapter(reflectItemAdapter);
                reflectRv.setLayoutManager(linearLayoutManager);
            }
        });

    }

    private void getAccountBalance() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Limit", 30);
            jsonObject.put("Offset", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Api.connect("record/balance", jsonObject, context, new Api.JudgeCode() {
            @Override
            public void code200(String response) {
                KLog.json(response);
                Gson gson = new Gson();
                JsonArray toJsonArray = gson.fromJson(response, JsonArray.class);
                List<UsableBalance> usableBalanceList = gson.fromJson(toJsonArray, new TypeToken<List<UsableBalance>>() {
                }.getType());


                // This uses the same row layout as the withdrawal list.
                UsableBalanceItemAdapter usableBalanceItemAdapter = new UsableBalanceItemAdapter(R.layout.adapter_current_stream_item, usableBalanceList);
                LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context);
                linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
                usableBalanceRv.setAdapter(usableBalanceItemAdapter);
                usableBalanceRv.setLayoutManager(linearLayoutManager1);

            }
        });
    }

    private void getBalance() {
        //得到账户总余额可用余额冻结余额

        Api.connect("assets/getsum", new JSONObject(), context, new Api.JudgeCode() {
            @Override
            public void code200(String response) {
                Gson gson = new Gson();
                balance = gson.fromJson(response, Balance.class);
                // The total is usable plus frozen. With number 150.5 and freezeNumber 20, the
                // total is 170.5 before number2money formats it. The withdraw view shows the
                // frozen 20.
                accountAllBalanceTv.setText(StringUtils.number2money(balance.getNumber() + balance.getFreezeNumber()));
                accountUsableMoneyTv.setText(StringUtils.number2money(balance.getNumber()));
                accountWithdrawMoneyTv.setText(StringUtils.number2money(balance.getFreezeNumber()));
            }
        });
    }


    @OnClick({R.id.back, R.id.usable_balance_ll, R.id.reflect_ll, R.id.balance_take_money_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.balance_take_money_out:
                if (balance != null) {
                    // The usable amount is turned into a String by concatenation before it is
                    // passed on.
                    startActivity(new Intent(context, TakeMoneyOutActivity.class).putExtra("balance", balance.getNumber() + ""));
                }
                break;
            case R.id.usable_balance_ll:
                //可用余额明细
                render();

                break;
            case R.id.reflect_ll:
                //提现流水
                reflectRv.setVisibility(View.VISIBLE);
                usableBalanceRv.setVisibility(View.GONE);
                // Mirror of render: the active tab's underline takes the font color and the other
                // goes back to the background color.
                reflectLine.setBackgroundColor(getResources().getColor(R.color.font));
                usableBalanceLine.setBackgroundColor(getResources().getColor(R.color.bgColor));
                break;
        }
    }

    private void setFontTypeFace() {
        // Applies one thin font from assets to the three amount views.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        accountUsableMoneyTv.setTypeface(tf);
        accountWithdrawMoneyTv.setTypeface(tf);
        accountAllBalanceTv.setTypeface(tf);
    }

    private void render() {
        reflectRv.setVisibility(View.GONE);
        usableBalanceRv.setVisibility(View.VISIBLE);
        reflectLine.setBackgroundColor(getResources().getColor(R.color.bgColor));
        usableBalanceLine.setBackgroundColor(getResources().getColor(R.color.font));
    }


}
