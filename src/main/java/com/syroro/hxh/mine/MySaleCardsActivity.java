/*
 * Shows the user's coupons in one of two modes chosen by the "from" intent extra. When it is
 * "tender", it posts the bid id and amount from the intent, lists only the coupons usable for that
 * bid, hides the toggle button, and returns the tapped coupon to the caller as a result. Otherwise
 * it sends two independent requests: unused coupons fill mySaleCardsRv, used or expired ones fill
 * overdueCardsRv, and the toggle button swaps which list is visible. onCreate binds the views,
 * then init reads the intent and sets the starting visibility, and getCards needs both to have
 * run.
 */
package com.syroro.hxh.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.syroro.hxh.R;
import com.syroro.hxh.adapter.SaleCardItemAdapter;
import com.syroro.hxh.base.BaseActivity;
import com.syroro.hxh.bean.SaleCard;
import com.syroro.hxh.connections.Api;
import com.syroro.hxh.custom.SpaceItemDecoration;
import com.syroro.hxh.utils.StringUtils;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的优惠券
 */
public class MySaleCardsActivity extends BaseActivity {

    /**
     * Activity context handed to Api.connect and to the layout managers.
     */
    private Context context;
    /**
     * Value of the "from" extra. It decides the mode in getCards and is checked again in the item
     * click handler.
     */
    private String from;
    /**
     * Launching intent, kept so getCards can read the "num" and "id" extras after init.
     */
    Intent intent;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.my_sale_cards_ll)
    LinearLayout mySaleCardsLl;
    @BindView(R.id.see_overdue_cards_btn)
    TextView seeOverdueCardsBtn;
    @BindView(R.id.my_sale_cards_rv)
    RecyclerView mySaleCardsRv;
    @BindView(R.id.overdue_cards_rv)
    RecyclerView overdueCardsRv;
    @BindView(R.id.my_sale_cards_raise_rv)
    RecyclerView mySaleCardsRaiseRv;

    /**
     * num and id are only set in "tender" mode, where they form the body of the usable-coupon
     * request.
     */
    private String num;
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_sale_cards);
        ButterKnife.bind(this);
        context = this;

        // init must run before getCards, which dereferences from and intent. The "from" extra
        // must therefore be present, or equals is called on null.
        init();
        getCards();
    }

    private void init() {
        intent = getIntent();
        from = intent.getStringExtra("from");

        // Start with the usable list visible and the overdue list hidden, so the first tap on the
        // toggle shows the overdue list.
        overdueCardsRv.setVisibility(View.GONE);
        mySaleCardsRv.setVisibility(View.VISIBLE);
    }

    private void getCards() {
        if (from.equals("tender")) {
            num = intent.getStringExtra("num");
            // The "id" extra must be a decimal integer string. Integer.valueOf throws
            // NumberFormatException otherwise, including when the extra is missing.
            id = Integer.valueOf(intent.getStringExtra("id"));

            // Only usable coupons are fetched in this mode, so the toggle to the overdue list is
            // hidden.
            seeOverdueCardsBtn.setVisibility(View.GONE);

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("BidId", id);
                // The amount goes through StringUtils.money2number before it is sent. A
                // JSONException here is only logged, so the request still goes out with whatever
                // keys were already put.
                jsonObject.put("Number", StringUtils.money2number(num));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Api.connect("coupon/getusercouponcanuse", jsonObject, context, new Api.JudgeCode() {
                @Override
                public void code200(String data) {

                    KLog.json(data);
                    Gson gson = new Gson();
                    // The response must be a JSON array. Gson first parses it to a JsonArray, then
                    // maps it to a List<SaleCard> through a TypeToken, which keeps the generic
                    // element type that a plain class literal would lose.
                    JsonArray jsonArray = gson.fromJson(data, JsonArray.class);
                    final List<SaleCard> cardList = gson.fromJson(jsonArray, new TypeToken<List<SaleCard>>() {
                    }.getType());

                    SaleCardItemAdapter saleCardItemAdapter = new SaleCardItemAdapter(R.layout.adapter_sale_card_item, cardList);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(MySaleCardsActivity.this.context);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    mySaleCardsRv.setAdapter(saleCardItemAdapter);
                    mySaleCardsRv.setLayoutManager(layoutManager);

                    mySaleCardsRv.addItemDecoration(new SpaceItemDecoration(20));

                    // A tap hands the chosen SaleCard back to the starting activity under "card"
                    // with RESULT_OK and closes this screen. position indexes cardList, the same
                    // list that was passed to the adapter.
                    mySaleCardsRv.addOnItemTouchListener(new OnItemClickListener() {
                        @Override
                        public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                            if (MySaleCardsActivity.this.from.equals("tender")) {
                                Intent intent = new Intent();
                                // The cast requires SaleCard to implement Serializable; otherwise
                                // it throws ClassCastException here.
                                intent.putExtra("card", (Serializable) cardList.get(position));
                                MySaleCardsActivity.this.setResult(Activity.RESULT_OK, intent);
                                MySaleCardsActivity.this.finish();
                            }
                        }
                    });

                }
            });
        } else {

            // The two requests below are independent and each fills its own RecyclerView, so their
            // responses may arrive in either order.
            Api.connect("coupon/getusercouponunused", new JSONObject(), context, new Api.JudgeCode() {
                @Override
                public void code200(String data) {
                    Gson gson = new Gson();
                    JsonArray jsonArray = gson.fromJson(data, JsonArray.class);
                    final List<SaleCard> cardList = gson.fromJson(jsonArray, new TypeToken<List<SaleCard>>() {
                    }.getType());

                    SaleCardItemAdapter saleCardItemAdapter = new SaleCardItemAdapter(R.layout.adapter_sale_card_item, cardList);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(MySaleCardsActivity.this.context);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    mySaleCardsRv.setAdapter(saleCardItemAdapter);
                    mySaleCardsRv.setLayoutManager(layoutManager);

                    mySaleCardsRv.addItemDecoration(new SpaceItemDecoration(20));
                }
            });

            // Used or expired coupons go to overdueCardsRv, which stays hidden until the toggle is
            // tapped. These items have no click handling, so nothing can be picked from them.
            Api.connect("coupon/getusercouponnotuse", new JSONObject(), context, new Api.JudgeCode() {
                @Override
                public void code200(String data) {

                    KLog.json(data);
                    Gson gson = new Gson();
                    JsonArray jsonArray = gson.fromJson(data, JsonArray.class);
                    List<SaleCard> cardList = gson.fromJson(jsonArray, new TypeToken<List<SaleCard>>() {
                    }.getType());

                    SaleCardItemAdapter saleCardItemAdapter = new SaleCardItemAdapter(R.layout.adapter_sale_card_item, cardList);
                    LinearLayoutManager mlayoutManager = new LinearLayoutManager(MySaleCardsActivity.this.context);
                    mlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    overdueCardsRv.setAdapter(saleCardItemAdapter);
                    overdueCardsRv.setLayoutManager(mlayoutManager);

                    overdueCardsRv.addItemDecoration(new SpaceItemDecoration(20));

                }
            });

        }
    }

    @OnClick({R.id.back, R.id.see_overdue_cards_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.see_overdue_cards_btn:
                // isShown is true only when the view and all its ancestors are visible. Each tap
                // flips both lists and relabels the button to name the list the next tap will
                // switch to.
                if (mySaleCardsRv.isShown()) {
                    mySaleCardsRv.setVisibility(View.GONE);
                    overdueCardsRv.setVisibility(View.VISIBLE);
                    seeOverdueCardsBtn.setText("查看可使用券");
                } else {
                    mySaleCardsRv.setVisibility(View.VISIBLE);
                    overdueCardsRv.setVisibility(View.GONE);
                    seeOverdueCardsBtn.setText("查看已使用或已过期券");
                }
                break;
        }
    }
}
