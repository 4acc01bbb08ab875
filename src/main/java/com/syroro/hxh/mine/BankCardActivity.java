/*
 * Lists the user's bank cards from users/getbankcard, or shows an entry for binding a card when
 * there are none. The list is requested once, from onCreate, and the reply decides which of the
 * two views is visible. Tapping the bind entry opens BindBankCardActivity.
 */
package com.syroro.hxh.mine;

import android.content.Context;
import android.content.Intent;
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
import com.syroro.hxh.adapter.BankCardItemAdapter;
import com.syroro.hxh.base.BaseActivity;
import com.syroro.hxh.bean.BankCard;
import com.syroro.hxh.connections.Api;
import com.syroro.hxh.custom.SpaceItemDecoration;

import java.util.List;

import org.json.JSONObject;

public class BankCardActivity extends BaseActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.bank_card_rv)
    RecyclerView bankCardRv;
    @BindView(R.id.bind_card_ll)
    LinearLayout bindCardLl;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_bank_card);
        ButterKnife.bind(this);
        context = this;
        init();
    }

    private void init() {
        getMyBankCards();
    }

    private void getMyBankCards() {
        Api.connect("users/getbankcard", new JSONObject(), context, new Api.JudgeCode() {
            @Override
            public void code200(String response) {
                Gson gson = new Gson();
                JsonArray toJsonArray = gson.fromJson(response, JsonArray.class);
                List<BankCard> bankList = gson.fromJson(toJsonArray, new TypeToken<List<BankCard>>() {
                }.getType());
                // An empty array shows only the bind entry. Any card hides that entry and fills
                // the list.
                if (bankList.size() == 0) {
                    bindCardLl.setVisibility(View.VISIBLE);
                    bankCardRv.setVisibility(View.GONE);
                } else {
                    bindCardLl.setVisibility(View.GONE);
                    bankCardRv.setVisibility(View.VISIBLE);
                    BankCardItemAdapter bankCardItemAdapter = new BankCardItemAdapter(R.layout.adapter_mine_bank_card_bg, bankList);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    bankCardRv.setAdapter(bankCardItemAdapter);
                    bankCardRv.setLayoutManager(linearLayoutManager);
                    // Adds a spacing of 35 between cards. Each call adds another decoration, and
                    // this runs once per reply.
                    bankCardRv.addItemDecoration(new SpaceItemDecoration(35));
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.bind_card_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bind_card_ll:
                // Coming back from that screen does not request the cards again, since the request
                // is made only in onCreate.
                startActivity(new Intent(this, BindBankCardActivity.class));
                break;
        }
    }

    @OnClick(R.id.bind_card_ll)
    public void onViewClicked() {
    }
}
