/*
 * Screen where the user buys into the current plan. The typed amount in yuan drives a live
 * one-year interest estimate. Confirming first checks it locally (not empty, at least 100), then
 * through the transaction/estbuybiddemand call, and only that call's success opens the payment
 * dialog. That dialog loads the balance and saved cards and lets the user toggle balance and/or
 * card payment. A valid choice opens the password dialog, whose finished entry posts amount, card,
 * balance flag and password to transaction/buybiddemand. balanceStatus, bankStatus, bankId and
 * allBalanceDou carry the dialog's choices, so the payment dialog must run before the password
 * dialog.
 */
package com.syroro.hxh.current;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.syroro.hxh.bean.Balance;
import com.syroro.hxh.bean.BankCard;
import com.syroro.hxh.bean.BuySuccess;
import com.syroro.hxh.connections.Api;
import com.syroro.hxh.home.WebViewActivity;
import com.syroro.hxh.mine.ForgotPasswordActivity;
import com.syroro.hxh.regular.InvestSuccessActivity;
import com.syroro.hxh.utils.StringUtils;
import com.jungly.gridpasswordview.GridPasswordView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 现金计划买入标页面
 */
public class TakeInActivity extends BaseActivity {

    /**
     * One shared toast, centred in init and reused by takeIn, so each prompt changes the text of
     * the same toast instead of building a new one; the payment dialog makes its own short toasts
     * instead.
     */
    private Toast toast;
    private Context context;
    @BindView(R.id.back) RelativeLayout back;
    @BindView(R.id.take_in_money_et) EditText takeInMoneyEt;
    @BindView(R.id.make_sure_take_in) Button makeSureTakeIn;
    @BindView(R.id.current_help_rv) RelativeLayout currentHelpRv;
    @BindView(R.id.take_in_money_clear_rl) RelativeLayout takeInMoneyClearRl;
    @BindView(R.id.estimate_money_tv) TextView estimateMoneyTv;
    @BindView(R.id.tender_name_tv) TextView tenderNameTv;

    private PaySelectBankDialog paySelectBankDialog;
    private PasswordDialog passwordDialog;
    private MessageCodeDialog messageCodeDialog;
    /**
     * allBalance holds the formatted balance for display, and allBalanceDou holds the same balance
     * in yuan (cents divided by 100) for comparison with the typed amount. Only the assets/getsum
     * response fills them, so allBalanceDou stays 0 until it arrives and balance-only payment is
     * refused until then.
     */
    private String allBalance = "";
    private double allBalanceDou = 0;
    /**
     * Each payment toggle flips between its NORMAL and PRESSED constants when its row is tapped.
     * Both start at 0, which matches neither constant, until showSelectBankDialog sets them to
     * NORMAL. The confirm button reads them to pick a route, and onInputFinish reads them to set
     * BankcardId and IsBalance.
     */
    private int balanceStatus = 0;
    private static final int BALANCE_NORMAL = 1;
    private static final int BALANCE_PRESSED = 2;
    private int bankStatus = 0;
    private static final int BANK_NORMAL = 3;
    private static final int BANK_PRESSED = 4;
    /**
     * Id of the card shown in the dialog. It is set to the first saved card when the list arrives
     * and replaced when a card in the list is tapped. It is sent as BankcardId only when
     * bankStatus is BANK_PRESSED.
     */
    private int bankId = 0;//选中银行卡

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_take_in);
        // Binding must come after setContentView and before init, because init and its watcher use
        // the bound views takeInMoneyEt, takeInMoneyClearRl and estimateMoneyTv.
        ButterKnife.bind(this);
        context = this;
        init();
    }


    private void init(){
        toast = Toast.makeText(context,"",Toast.LENGTH_SHORT);
        //设置toast显示居中
        toast.setGravity(Gravity.CENTER, 0, 0);
        setFontFaceType();
        //监听taInET
        takeInMoneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text only hides the clear button and leaves the last estimate on screen,
                // since the estimate is not recomputed here.
                if (TextUtils.isEmpty(takeInMoneyEt.getText().toString())){
                    takeInMoneyClearRl.setVisibility(View.GONE);
                }else{
                    takeInMoneyClearRl.setVisibility(View.VISIBLE);
                    // A lone "." is skipped because Double.valueOf(".") throws
                    // NumberFormatException. Any other text is turned into cents and rounded
                    // before willGet, e.g. "12.345" → 1234.5 → Math.round → 1235.
                    if (!".".equals(takeInMoneyEt.getText().toString())){
                        estimateMoneyTv.setText(willGet((int)Math.round(100 * Double.valueOf(takeInMoneyEt.getText().toString()))));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    /**
     * 查看预计收益
     * 年化1.072，按日复利计算365天
     * @param buy int单位分
     */
    private String willGet(int buy){
        // Builds a daily factor as the 365th root of 1.072 and multiplies by it 365 times, so the
        // amount grows to about 1.072 times the start, and returns only the gain. Example: buy =
        // 10000 cents (100 yuan) grows to about 10720, so about 720 cents is passed to
        // StringUtils.number2money.
        double i = 1.072;
        double dayRate = Math.pow(i,(double) 1/ (double)365);
        double money = buy;
        for(int j=0;j<365;j++){
            money = money * dayRate;
        }
        return StringUtils.number2money(money - buy);
    }


    @OnClick({R.id.back, R.id.current_help_rv, R.id.take_in_money_clear_rl,R.id.make_sure_take_in})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.current_help_rv:
                startActivity(new Intent(this,WebViewActivity.class)
                        .putExtra("head","currentHelp"));
                break;
            // Clearing the text fires the watcher, which hides this clear button again.
            case R.id.take_in_money_clear_rl:
                takeInMoneyEt.setText("");
                break;
            case R.id.make_sure_take_in:
                takeIn();
                break;
        }

    }

    /**
     * 设置金额显示字体
     */
    private void setFontFaceType(){
        // Loads the typeface from the app assets on each call; only the estimate text uses it.
        Typeface tf= Typeface.createFromAsset(context.getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        estimateMoneyTv.setTypeface(tf);
    }

    /**
     * 加入，此处呼起支付弹框
     */
    private void takeIn(){
        // Same guard as the watcher: an empty field or a lone "." stops here with a prompt, before
        // parseDouble could throw.
        if (TextUtils.isEmpty(takeInMoneyEt.getText().toString()) || ".".equals(takeInMoneyEt.getText().toString())){
            toast.setText("请输入投资金额");
            toast.show();
            return;
        }
        // The minimum is checked in yuan before any conversion: 99.99 is refused, 100 passes.
        if (Double.parseDouble(takeInMoneyEt.getText().toString()) < 100){
            toast.setText("起投金额不得低于100元");
            toast.show();
            return;
        }
        Map<String,Integer> map = new HashMap<>();
        // Sends the amount in cents under "Number", e.g. "150.5" → 15050. The payment dialog opens
        // only from this call's code200 callback.
        map.put("Number",(int)Math.round(Double.parseDouble(takeInMoneyEt.getText().toString())*100));
        JSONObject params = new JSONObject(map);
        Api.connect("transaction/estbuybiddemand", params , context, new Api.JudgeCode() {
            @Override
            public void code200(String response) {
                showSelectBankDialog();
            }
        });
    }
    /**
     * 显示支付方式选择的dialog
     */
    public void showSelectBankDialog(){
        // Each call builds a new dialog and looks up all its views before show(). Every listener
        // below is bound to this instance and its views.
        paySelectBankDialog = new PaySelectBankDialog(context,R.style.dialog);
        LinearLayout paySelectLl = (LinearLayout) paySelectBankDialog.findViewById(R.id.pay_select_ll);
        RecyclerView paySelectBankRv = (RecyclerView) paySelectBankDialog.findViewById(R.id.pay_select_bank_rv);
        ImageView cancel = (ImageView) paySelectBankDialog.findViewById(R.id.cancel_iv);
        TextView changeCardTv = (TextView) paySelectBankDialog.findViewById(R.id.change_card_tv);
        Button makeSureTakeInBtn = (Button) paySelectBankDialog.findViewById(R.id.make_sure_take_in_btn);
        LinearLayout balanceLl = (LinearLayout) paySelectBankDialog.findViewById(R.id.pay_dialog_banance_ll);
        TextView allBalanceTv = (TextView) paySelectBankDialog.findViewById(R.id.pay_dialog_all_balance);
        final ImageView balanceSelectIv = (ImageView) paySelectBankDialog.findViewById(R.id.pay_dialog_balance_select_iv);
        final LinearLayout normalBankInfoLl = (LinearLayout) paySelectBankDialog.findViewById(R.id.dialog_normal_bank_info_ll);
        final ImageView normalBankIconIv = (ImageView) paySelectBankDialog.findViewById(R.id.dialog_normal_bank_icon_iv);
        final TextView normalBankName = (TextView) paySelectBankDialog.findViewById(R.id.dialog_normal_bank_name_tv);
        final TextView normalBankLimit = (TextView) paySelectBankDialog.findViewById(R.id.dialog_normal_bank_limit_tv);
        final ImageView bankSelectIv = (ImageView) paySelectBankDialog.findViewById(R.id.pay_dialog_bank_select_iv);
        View bankLine = paySelectBankDialog.findViewById(R.id.dialog_normal_line);
        paySelectBankDialog.show();

        // Every opening starts with neither method chosen and both check marks hidden, whatever an
        // earlier dialog had picked.
        balanceStatus = BALANCE_NORMAL;
        bankStatus = BANK_NORMAL;
        balanceSelectIv.setVisibility(View.GONE);
        bankSelectIv.setVisibility(View.GONE);

        //网络请求
        //获取可用余额
        Api.connect("assets/getsum", new JSONObject(), context, new Api.JudgeCode() {
            @Override
            public void code200(String response) {
                Gson gson = new Gson();
                Balance balance = gson.fromJson(response, Balance.class);
                allBalance = StringUtils.number2money(balance.getNumber());
                allBalanceDou = balance.getNumber()/100.0;
                allBalanceTv.setText("可用余额"+allBalance+"元");
            }
        });
        //获取常用银行卡
        Api.connect("users/getbankcard", new JSONObject(), context, new Api.JudgeCode() {
            @Override
            public void code200(String response) {
                // The org.json parse here only serves to test whether the card list is empty; Gson
                // then parses the same text again into BankCard objects.
                JSONArray array = null;
                try {
                    array = new JSONArray(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (array.length() != 0){
                    //常用银行卡信息获取
                    Gson gson = new Gson();
                    final JsonArray dataArray = gson.fromJson(response, JsonArray.class);
                    final List<BankCard> bankList = gson.fromJson(dataArray, new TypeToken<List<BankCard>>(){}.getType());
                    // The first card in the response is shown as the default and its id goes into
                    // bankId, so picking the card row without opening the list pays with that
                    // first card.
                    normalBankLimit.setText("单笔限额 "+bankList.get(0).getSingleLimit()+"   单日限额 "+bankList.get(0).getDayLimit());
                    normalBankName.setText(bankList.get(0).getBankName());
                    bankId = bankList.get(0).getId();
                    normalBankIconIv.setImageResource(setBankIcon(bankList.get(0).getBankCode()));
                    //支付银行的列表
                    SelectBankCardItemAdapter selectBankCardItemAdapter = new SelectBankCardItemAdapter(R.layout.dialog_select_pay_bank_item,bankList);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    paySelectBankRv.setAdapter(selectBankCardItemAdapter);
                    paySelectBankRv.setLayoutManager(layoutManager);
                    // Tapping card i returns to the main panel and replaces the shown card and
                    // bankId with that entry. It does not change bankStatus, so the card row must
                    // still be tapped to choose card payment.
                    paySelectBankRv.addOnItemTouchListener(new OnItemClickListener() {
                        @Override
                        public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                            paySelectLl.setVisibility(View.VISIBLE);
                            paySelectBankRv.setVisibility(View.GONE);
                            normalBankLimit.setText("单笔限额 "+bankList.get(i).getSingleLimit()+"   单日限额 "+bankList.get(i).getDayLimit());
                            normalBankName.setText(bankList.get(i).getBankName());
                            bankId = bankList.get(i).getId();
                            normalBankIconIv.setImageResource(setBankIcon(bankList.get(i).getBankCode()));
                        }
                    });
                }else {
                    //无银行卡，隐藏
                    normalBankInfoLl.setVisibility(View.GONE);
                    bankLine.setVisibility(View.GONE);
                    changeCardTv.setVisibility(View.GONE);
                }
            }
        });
        //选择余额支付
        balanceLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the balance choice and its check mark. The card row below works
                // the same way and on its own, so both methods can be on at once.
                if (balanceStatus == BALANCE_NORMAL){
                    balanceStatus = BALANCE_PRESSED;
                    balanceSelectIv.setVisibility(View.VISIBLE);
                }else if(balanceStatus == BALANCE_PRESSED){
                    balanceStatus = BALANCE_NORMAL;
                    balanceSelectIv.setVisibility(View.GONE);
                }
            }
        });
        //选择银行卡支付
        normalBankInfoLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bankStatus == BANK_NORMAL){
                    bankStatus = BANK_PRESSED;
                    bankSelectIv.setVisibility(View.VISIBLE);
                }else if(bankStatus == BANK_PRESSED){
                    bankStatus = BANK_NORMAL;
                    bankSelectIv.setVisibility(View.GONE);
                }
            }
        });
        //取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paySelectBankDialog.cancel();
            }
        });
        //更换银行卡
        changeCardTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the main panel for the card list; tapping a card in the list swaps back.
                paySelectLl.setVisibility(View.GONE);
                paySelectBankRv.setVisibility(View.VISIBLE);
            }
        });
        //确定支付
        makeSureTakeInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes on the two toggles. With neither picked it prompts for a method. Balance
                // alone needs the typed amount ≤ allBalanceDou. Card alone goes straight on. With
                // both picked it refuses when the balance alone covers the amount, and otherwise
                // goes on as a combined payment. Example with an 80 yuan balance and both picked:
                // 50 is refused, 150 goes on.
                if (balanceStatus == BALANCE_NORMAL && bankStatus == BANK_NORMAL){
                    Toast.makeText(context,"请选择支付方式",Toast.LENGTH_SHORT).show();
                }else if(balanceStatus == BALANCE_PRESSED && bankStatus == BANK_NORMAL){
                    //只选择余额
                    if (Double.valueOf(takeInMoneyEt.getText().toString()) <= allBalanceDou){
                        //余额够，结束对话框，呼起密码输入框
                        showPasswordDialog();
                        // The payment dialog is dismissed only after the password dialog is built.
                        // The toggles and bankId stay in the fields for onInputFinish.
                        paySelectBankDialog.dismiss();
                    }else {
                        //余额不足
                        Toast.makeText(context,"您的余额不够",Toast.LENGTH_SHORT).show();
                    }
                }else if(balanceStatus == BALANCE_NORMAL && bankStatus == BANK_PRESSED){
                    showPasswordDialog();
                    paySelectBankDialog.dismiss();
                }else if(balanceStatus == BALANCE_PRESSED && bankStatus == BANK_PRESSED){
                    if (Double.valueOf(takeInMoneyEt.getText().toString()) <= allBalanceDou){
                        //余额够
                        Toast.makeText(context,"只能选择余额或者银行卡",Toast.LENGTH_SHORT).show();
                    }else {
                        //余额不足
                        showPasswordDialog();
                        paySelectBankDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 根据不同的银行编码 返回银行iconId
     * @param bankCode String
     * @return int
     */
    private int setBankIcon( String bankCode){
        // Maps a bank code to its icon resource through 16 exact, case-sensitive comparisons, so
        // "CMB" and "CMBC" don't collide. Any other code, null included, falls through to 0.
        return  ("BOC".equals(bankCode)? R.mipmap.zg:
                ("CIB".equals(bankCode)? R.mipmap.xy:
                        ("CITIC".equals(bankCode)? R.mipmap.zx:
                                ("PAB".equals(bankCode)? R.mipmap.pa:
                                        ("SHB".equals(bankCode)? R.mipmap.sh:
                                                ("SPDB".equals(bankCode)? R.mipmap.pf:
                                                        ("ICBC".equals(bankCode)? R.mipmap.gs:
                                                                ("ABC".equals(bankCode)? R.mipmap.nh:
                                                                        ("CCB".equals(bankCode)? R.mipmap.jh:
                                                                                ("BCOM".equals(bankCode)? R.mipmap.jt:
                                                                                        ("CEB".equals(bankCode)? R.mipmap.gd:
                                                                                                ("PSBC".equals(bankCode)? R.mipmap.yz:
                                                                                                        ("CMBC".equals(bankCode)? R.mipmap.ms:
                                                                                                                ("CMB".equals(bankCode)? R.mipmap.zs:
                                                                                                                        ("GDB".equals(bankCode)? R.mipmap.gf:
                                                                                                                                ("HXB".equals(bankCode)? R.mipmap.hx:0))))))))))))))));
    }
    /**
     * 呼出密码输入框
     */
    private void showPasswordDialog() {
        // Each call builds a new password dialog. Its cancel only dismisses it, and the toggles
        // stay as they were set.
        passwordDialog = new PasswordDialog(context,R.style.dialog);
        GridPasswordView passwordView = (GridPasswordView) passwordDialog.findViewById(R.id.password_view);
        RelativeLayout cancel = (RelativeLayout) passwordDialog.findViewById(R.id.cancel_rl);
        TextView forgotPasswordTv = (TextView) passwordDialog.findViewById(R.id.forgot_password_tv);
        passwordDialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordDialog.dismiss();
            }
        });
        forgotPasswordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordDialog.dismiss();
                // Forgot-password leaves the purchase flow. It opens ForgotPasswordActivity with
                // extra "pay" and finishes this screen, so the typed amount is not kept.
                startActivity(new Intent(context, ForgotPasswordActivity.class).putExtra("extra", "pay"));
                finish();
            }
        });
        //返回密码后
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // Runs once the password grid is full. BankcardId is bankId only when the card row
                // was picked, and 0 otherwise. IsBalance is 1 only when balance was picked.
                // Example: both picked with too small a balance sends the card id and IsBalance 1.
                passwordDialog.dismiss();
                JSONObject jsonObject = new JSONObject();
                if (bankStatus == BANK_NORMAL) {
                    try {
                        jsonObject.put("BankcardId", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    try {
                        jsonObject.put("BankcardId", bankId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (balanceStatus == BALANCE_NORMAL){
                    try {
                        jsonObject.put("IsBalance", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    try {
                        jsonObject.put("IsBalance", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Uses the same cents conversion as takeIn, e.g. "200" → 20000. PayPwd is the
                    // grid text as entered.
                    jsonObject.put("Number", (int)Math.round(Double.valueOf(takeInMoneyEt.getText().toString())*100));
                    jsonObject.put("PayPwd", passwordView.getPassWord());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Api.connect("transaction/buybiddemand", jsonObject, context, new Api.JudgeCode() {
                    @Override
                    public void code200(String response) {
                        Gson gson = new Gson();
                        // On success the response becomes a BuySuccess, which is handed to
                        // InvestSuccessActivity under "success". This activity is not finished
                        // here.
                        BuySuccess buySuccess = gson.fromJson(response,BuySuccess.class);
                        startActivity(new Intent(context, InvestSuccessActivity.class)
                                .putExtra("success", buySuccess));
                    }
                });


            }
        });

    }
}
