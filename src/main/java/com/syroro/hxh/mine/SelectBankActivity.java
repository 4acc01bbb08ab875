/*
 * Shows the banks supported for withdrawal as a vertical list and returns the tapped bank to the
 * calling screen. On create it requests "bankcard/getcardsupport" with an empty body, and the
 * adapter, layout manager and item-tap listener are set up only inside the success callback, so
 * the list stays empty until the server answers. A tap puts the bank's name and code into the
 * result intent with RESULT_OK and closes the screen. Cancel closes the screen without calling
 * setResult.
 */
package com.syroro.hxh.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.syroro.hxh.adapter.SelectBankItemAdapter;
import com.syroro.hxh.base.BaseActivity;
import com.syroro.hxh.bean.BankCard;
import com.syroro.hxh.connections.Api;

import java.util.List;

import org.json.JSONObject;

/**
 * 选择可提现的银行
 */
public class SelectBankActivity extends BaseActivity {

  @BindView(R.id.cancel_tv)
  TextView cancelTv;
  @BindView(R.id.select_bank_rv)
  RecyclerView selectBankRv;

  private Context context;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mine_select_bank);
    ButterKnife.bind(this);
    // context must be assigned before getBankList(), because the callback and the layout manager
    // both use it.
    context = this;
    getBankList();
  }

  //获取可提现的银行列表
  private void getBankList() {
    Api.connect("bankcard/getcardsupport", new JSONObject(), context, new Api.JudgeCode() {
      @Override
      public void code200(String data) {
        Gson gson = new Gson();
        // The response is parsed as a Gson JsonArray first, then mapped to BankCard objects; the
        // TypeToken supplies the List<BankCard> element type that plain Class arguments cannot
        // express.
        JsonArray array = gson.fromJson(data, JsonArray.class);
        final List<BankCard> bankList = gson.fromJson(array, new TypeToken<List<BankCard>>() {
        }.getType());
        SelectBankItemAdapter selectBankItemAdapter =
            new SelectBankItemAdapter(R.layout.adapter_mine_bank_select_item, bankList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        selectBankRv.setAdapter(selectBankItemAdapter);
        selectBankRv.setLayoutManager(linearLayoutManager);
        // The position i indexes bankList directly because the adapter was built from that same
        // list; the caller reads the "bankName" and "bankCode" extras from the result.
        selectBankRv.addOnItemTouchListener(new OnItemClickListener() {
          @Override
          public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            Intent intent = new Intent();
            intent.putExtra("bankName", bankList.get(i).getBankName())
                .putExtra("bankCode", bankList.get(i).getBankCode());
            setResult(Activity.RESULT_OK, intent);
            finish();
          }
        });
      }
    });
  }

  /**
   * Only cancel_tv has a case in the switch; list taps are handled by the item touch listener set
   * in getBankList().
   */
  @OnClick({R.id.cancel_tv, R.id.select_bank_rv})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.cancel_tv:
        finish();
        break;
    }
  }

}
