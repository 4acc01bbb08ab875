/*
 * Withdrawal screen. It shows the balance passed in the "balance" extra, an integer in hundredths
 * of the amount the user types. Pressing the withdraw button checks the typed amount against that
 * balance and then opens PaySelectBankDialog. The dialog loads withdrawal cards from
 * "users/getwithdrawbankcard", preselects the first card and lets the user switch cards through a
 * list inside it. Confirming sends "withdraw/submit" with the chosen card id and the amount in
 * hundredths. The callbacks share the toast, dialog and bankId fields, and bankId holds whichever
 * card was last shown as selected.
 */
package com.syroro.hxh.mine;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.syroro.hxh.R;
import com.syroro.hxh.adapter.SelectBankCardItemAdapter;
import com.syroro.hxh.base.BaseActivity;
import com.syroro.hxh.bean.BankCard;
import com.syroro.hxh.connections.Api;
import com.syroro.hxh.current.PaySelectBankDialog;
import com.syroro.hxh.utils.StringUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现
 */

public class TakeMoneyOutActivity extends BaseActivity
{
    @BindView(R.id.take_money_out_balance_tv)
    TextView takeMoneyOutBalanceTv;
    @BindView(R.id.will_take_out_et)
    EditText willTakeOutEt;
    @BindView(R.id.take_money_out_btn)
    Button takeMoneyOutBtn;
    @BindView(R.id.back)
    RelativeLayout back;

    private Context context;
    private Toast toast;
    /**
     * balance is in hundredths (for example 1200 means 12.00). bankId starts at 0 and changes only
     * when cards load or a card is tapped.
     */
    private int balance, bankId = 0;
    private PaySelectBankDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_take_money_out);
        ButterKnife.bind(this);
        context = this;
        init();
    }

    private void init()
    {
        setFontTypeFace();
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The extra must be an integer string: null or "12.5" makes Integer.valueOf throw
        // NumberFormatException.
        balance = Integer.valueOf(getIntent().getStringExtra("balance"));
        takeMoneyOutBalanceTv.setText(StringUtils.number2money(balance));
    }

    //设置字体格式
    private void setFontTypeFace()
    {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        takeMoneyOutBalanceTv.setTypeface(tf);
    }

    @OnClick({R.id.back, R.id.take_money_out_btn})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.take_money_out_btn:
                // A lone "." is rejected here because Double.parseDouble(".") would throw in the
                // balance check below.
                if (TextUtils.isEmpty(willTakeOutEt.getText().toString()) || ".".equals(willTakeOutEt.getText().toString()))
                {
                    toast.setText("请输入提现金额");
                    toast.show();
                }
                else if (Double.parseDouble(willTakeOutEt.getText().toString()) * 100 > balance)
                {
                    toast.setText("您的余额不足");
                    toast.show();
                }
                else
                {
                    //提现操作
                    dialog = new PaySelectBankDialog(context, R.style.dialog);
                    //dialog全体
                    final LinearLayout paySelectLl = (LinearLayout) dialog.findViewById(R.id.pay_select_ll);
                    //选择银行卡
                    final RecyclerView paySelectBankRv = (RecyclerView) dialog.findViewById(R.id.pay_select_bank_rv);
                    //取消
                    ImageView cancel = (ImageView) dialog.findViewById(R.id.cancel_iv);
                    //更换银行卡
                    final TextView changeCardTv = (TextView) dialog.findViewById(R.id.change_card_tv);
                    // 确认提现
                    Button makeSureTakeInBtn = (Button) dialog.findViewById(R.id.make_sure_take_in_btn);
                    //跟存入金额不同，需要修改
                    TextView title = (TextView) dialog.findViewById(R.id.dialog_title_tv);
                    //不要余额显示
                    LinearLayout noBanlance = (LinearLayout) dialog.findViewById(R.id.pay_dialog_banance_ll);
                    noBanlance.setVisibility(View.GONE);
                    //银行卡图标
                    final ImageView normalBankIconIv = (ImageView) dialog.findViewById(R.id.dialog_normal_bank_icon_iv);
                    //银行卡名称
                    final TextView normalBankName = (TextView) dialog.findViewById(R.id.dialog_normal_bank_name_tv);
                    //银行卡限额
                    final TextView normalBankLimit = (TextView) dialog.findViewById(R.id.dialog_normal_bank_limit_tv);
                    //更换银行卡上面的分割线
                    final View bankLine = dialog.findViewById(R.id.dialog_normal_line);
                    // This swaps the card summary for the card list. Tapping a list item swaps
                    // them back.
                    changeCardTv.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            paySelectLl.setVisibility(View.GONE);
                            paySelectBankRv.setVisibility(View.VISIBLE);
                        }
                    });
                    title.setText("提现方式");
                    makeSureTakeInBtn.setText("确认提现");


                    // The dialog appears before the card request returns, so until the callback
                    // runs, bankId keeps its earlier value (0 on the first load).
                    dialog.show();
                    //请求银行卡
                    Api.connect("users/getwithdrawbankcard", new JSONObject(), context, new Api.JudgeCode()
                    {
                        @Override
                        public void code200(String data)
                        {
                            JSONArray jsonArray = null;
                            try
                            {
                                // The response is parsed with org.json only to test whether it is
                                // empty; Gson then parses the same string again into BankCard
                                // objects.
                                jsonArray = new JSONArray(data);
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            // If there are cards, the first one becomes the default. If there are
                            // none, only the change-card control and its divider are hidden, and
                            // bankId is left as it was.
                            if (jsonArray.length() != 0)
                            {
                                Gson gson = new Gson();
                                JsonArray array = gson.fromJson(data, JsonArray.class);
                                final List<BankCard> bankList = gson.fromJson(array,new TypeToken<List<BankCard>>() {}.getType());
                                normalBankLimit.setText("单笔限额 " + bankList.get(0).getSingleLimit() + "   单日限额 " + bankList
                                    .get(0).getDayLimit());
                                normalBankName.setText(bankList.get(0).getBankName());
                                bankId = bankList.get(0).getId();
                                normalBankIconIv.setImageResource(setBankIcon(bankList.get(0).getBankCode()));
                                SelectBankCardItemAdapter selectBankCardItemAdapter =
                                    new SelectBankCardItemAdapter(R.layout.dialog_select_pay_bank_item, bankList);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                paySelectBankRv.setAdapter(selectBankCardItemAdapter);
                                paySelectBankRv.setLayoutManager(linearLayoutManager);
                                // A tapped card updates the summary views and bankId, and the
                                // confirm button reads bankId when it is clicked.
                                paySelectBankRv.addOnItemTouchListener(new OnItemClickListener()
                                {
                                    @Override
                                    public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i)
                                    {
                                        paySelectLl.setVisibility(View.VISIBLE);
                                        paySelectBankRv.setVisibility(View.GONE);
                                        normalBankLimit.setText("单笔限额 " + bankList.get(i).getSingleLimit() + "   单日限额 " +
                                            bankList.get(i).getDayLimit());
                                        normalBankName.setText(bankList.get(i).getBankName());
                                        bankId = bankList.get(i).getId();
                                        normalBankIconIv.setImageResource(setBankIcon(bankList.get(i).getBankCode()));
                                    }
                                });
                            }
                            else
                            {//隐藏更换银行卡控件
                                bankLine.setVisibility(View.GONE);
                                changeCardTv.setVisibility(View.GONE);
                            }
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            dialog.cancel();
                        }
                    });
                    makeSureTakeInBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            // The amount is read from the field again when confirm is tapped, so
                            // it reflects any edits made after the dialog opened.
                            JSONObject jsonObject = new JSONObject();
                            try
                            {
                                jsonObject.put("BankcardId", bankId);
                                // Rounding guards against floating-point error: 0.29 * 100 is
                                // 28.999999999999996, so a bare (int) cast would send 28, while
                                // Math.round gives 29.
                                jsonObject.put("Number", (int) Math.round(Double.parseDouble(willTakeOutEt.getText().toString()) *
                                        100));
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            // On success the toast is shown, then the dialog is dismissed and the
                            // screen closes.
                            Api.connect("withdraw/submit", jsonObject, context, new Api.JudgeCode()
                            {
                                @Override
                                public void code200(String data)
                                {
                                    toast.setText("提现申请成功");
                                    toast.show();
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                        }
                    });

                }

                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Maps a bank code to its icon resource by exact, case-sensitive match. A null or unlisted
     * code returns 0; the literal-first equals() means null cannot throw.
     */
    private int setBankIcon(String BankCode)
    {

        int iconSrc = 0;
        if ("BOC".equals(BankCode))
        {
            iconSrc = R.mipmap.zg;
        }
        else if ("CIB".equals(BankCode))
        {
            iconSrc = R.mipmap.xy;
        }
        else if ("CITIC".equals(BankCode))
        {
            iconSrc = R.mipmap.zx;
        }
        else if ("PAB".equals(BankCode))
        {
            iconSrc = R.mipmap.pa;
        }
        else if ("SHB".equals(BankCode))
        {
            iconSrc = R.mipmap.sh;
        }
        else if ("SPDB".equals(BankCode))
        {
            iconSrc = R.mipmap.pf;
        }
        else if ("ICBC".equals(BankCode))
        {
            iconSrc = R.mipmap.gs;
        }
        else if ("ABC".equals(BankCode))
        {
            iconSrc = R.mipmap.nh;
        }
        else if ("CCB".equals(BankCode))
        {
            iconSrc = R.mipmap.jh;
        }
        else if ("BCOM".equals(BankCode))
        {
            iconSrc = R.mipmap.jt;
        }
        else if ("CEB".equals(BankCode))
        {
            iconSrc = R.mipmap.gd;
        }
        else if ("PSBC".equals(BankCode))
        {
            iconSrc = R.mipmap.yz;
        }
        else if ("CMBC".equals(BankCode))
        {
            iconSrc = R.mipmap.ms;
        }
        else if ("CMB".equals(BankCode))
        {
            iconSrc = R.mipmap.zs;
        }
        else if ("GDB".equals(BankCode))
        {
            iconSrc = R.mipmap.gf;
        }
        else if ("HXB".equals(BankCode))
        {
            iconSrc = R.mipmap.hx;
        }
        return iconSrc;
    }

}
