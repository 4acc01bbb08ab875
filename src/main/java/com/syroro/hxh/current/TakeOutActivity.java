/*
 * Lists the user's current-plan holdings that can be transferred out, loaded once from
 * assets/getdemand when the screen is created. The JSON array response is parsed into
 * TakeOutTender objects and shown through TakeOutTenderItemAdapter. Tapping a row opens its detail
 * in WebViewActivity, and tapping its submit2take_out_btn button opens MakeSureTakeOutActivity
 * with that tender. Both listeners read the same list the adapter shows, so position i names the
 * tapped entry.
 */
package com.syroro.hxh.current;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.syroro.hxh.R;
import com.syroro.hxh.adapter.TakeOutTenderItemAdapter;
import com.syroro.hxh.base.BaseActivity;
import com.syroro.hxh.bean.TakeOutTender;
import com.syroro.hxh.connections.Api;
import com.syroro.hxh.custom.SpaceItemDecoration;
import com.syroro.hxh.home.WebViewActivity;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * 转出列表
 */
public class TakeOutActivity extends BaseActivity {

    private Context context;
    @BindView(R.id.back) RelativeLayout back;
    @BindView(R.id.take_out_rv) RecyclerView takeOutRv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_take_out);
        ButterKnife.bind(this);
        context = this;
        // Called only here, so the adapter, the decoration and both listeners are attached once.
        // Each further call would add another decoration and another pair of listeners.
        getTakeOutList();
    }

    private void getTakeOutList(){
        Api.connect("assets/getdemand", new JSONObject(), context, new Api.JudgeCode() {
            @Override
            public void code200(String response) {
                // Logs the raw response as formatted JSON through KLog.
                KLog.json(response);
                Gson gson = new Gson();
                // Parsed in two steps: first into a Gson JsonArray, then into a typed list. The
                // anonymous TypeToken keeps the List<TakeOutTender> element type, which erasure
                // would otherwise lose.
                final JsonArray dataArray = gson.fromJson(response, JsonArray.class);
                //集合
                final List<TakeOutTender> list = gson.fromJson(dataArray, new TypeToken<List<TakeOutTender>>(){}.getType());
                TakeOutTenderItemAdapter takeOutTenderItemAdapter = new TakeOutTenderItemAdapter(R.layout.adapter_current_take_out_item,list);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                takeOutRv.setAdapter(takeOutTenderItemAdapter);
                takeOutRv.setLayoutManager(layoutManager);
                // Adds a gap of 30 between rows through SpaceItemDecoration.
                takeOutRv.addItemDecoration(new SpaceItemDecoration(30));
                takeOutRv.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        // The tender id is turned into a String by concatenation and sent under
                        // "id".
                        startActivity(new Intent(context, WebViewActivity.class)
                                .putExtra("head","takeOutItem")
                                .putExtra("id",list.get(i).getId()+""));
                    }
                });
                // Child clicks are sorted by view id; only the submit button reacts, and any other
                // child view does nothing.
                takeOutRv.addOnItemTouchListener(new OnItemChildClickListener() {
                    @Override
                    public void SimpleOnItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        switch (view.getId()) {
                            case R.id.submit2take_out_btn:
                                //确定转出
                                startActivity(new Intent(context,MakeSureTakeOutActivity.class)
                                        .putExtra("tender",(Serializable) list.get(i)));
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * The back button closes the list.
     */
    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
