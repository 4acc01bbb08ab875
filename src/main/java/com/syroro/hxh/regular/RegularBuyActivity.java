/*
 * Runs the purchase flow for one fixed-term bid, whose id arrives as an Intent string extra. init
 * loads the bid through transaction/getbid into tender, fills the header views, and wires the
 * amount field to a live earnings estimate and a coupon reset. Coupon choice round-trips through
 * MySaleCardsActivity and comes back into saleId via onActivityResult. The buy button checks the
 * amount, runs the transaction/estbuybidnormal pre-check, then opens a payment dialog that loads
 * the balance and bank cards and sets balanceStatus, bankStatus and bankId. Confirming opens a
 * password dialog whose finished entry sends transaction/buybidnormal2 with that shared state, so
 * most handlers assume getbid has already answered and tender is set.
 */
package com.syroro.hxh.regular;

import android.content.Context;
import android.content.Intent;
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
import com.syroro.hxh.bean.RegularTender;
import com.syroro.hxh.bean.SaleCard;
import com.syroro.hxh.connections.Api;
import com.syroro.hxh.current.PasswordDialog;
import com.syroro.hxh.current.PaySelectBankDialog;
import com.syroro.hxh.mine.ForgotPasswordActivity;
import com.syroro.hxh.mine.MySaleCardsActivity;
import com.syroro.hxh.utils.StringUtils;
import com.jungly.gridpasswordview.GridPasswordView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for entering an amount, picking a coupon and a payment source, and paying for one bid.
 */
public class RegularBuyActivity extends BaseActivity {

    private Context context;
    /**
     * Bid id parsed from the "id" extra; sent as BidId in the load, pre-check and purchase
     * requests.
     */
    private int id;
    /**
     * Bid returned by transaction/getbid; null until that response arrives, yet willGet and the
     * coupon and buy clicks dereference it.
     */
    private RegularTender tender;
    @BindView(R.id.regular_buy_has_no_buy_tv)
    TextView regularBuyHasNoBuyTv;
    @BindView(R.id.regular_buy_days_tv)
    TextView regularBuyDaysTv;
    @BindView(R.id.regular_buy_real_rate_tv)
    TextView regularBuyRealRateTv;
    @BindView(R.id.regular_buy_step_tv)
    TextView regularBuyStepTv;
    @BindView(R.id.regular_buy_money_et)
    EditText regularBuyMoneyEt;
    @BindView(R.id.regular_buy_will_get_tv)
    TextView regularBuyWillGetTv;
    @BindView(R.id.regular_buy_btn)
    Button regularBuyBtn;
    @BindView(R.id.regular_buy_sale_info)
    TextView regularBuySaleInfo;
    @BindView(R.id.regular_buy_sale_tag)
    TextView regularBuySaleTag;
    @BindView(R.id.to_select_sale_ll)
    LinearLayout toSelectSaleLl;
    @BindView(R.id.selected_sale_ll)
    LinearLayout selectedSaleLl;
    @BindView(R.id.regular_buy_name_tv)
    TextView regularBuyNameTv;
    @BindView(R.id.back)
    RelativeLayout back;
    /**
     * One Toast reused for the validation messages, so a new message replaces the one on screen
     * instead of stacking.
     */
    private Toast toast;
    /**
     * Id of the chosen coupon, sent as UserCouponId in the final purchase; 0 means none and is
     * restored whenever the amount text changes.
     */
    private int saleId = 0;
    /**
     * Request code shared by every MySaleCardsActivity launch and checked again in
     * onActivityResult.
     */
    private int REQUEST_CODE = 10;

    private PaySelectBankDialog paySelectBankDialog;
    /**
     * Holds BALANCE_NORMAL or BALANCE_PRESSED once the payment dialog has opened; the initial 0
     * matches neither constant.
     */
    private int balanceStatus = 0;// 表示余额未选中
    /**
     * Holds BANK_NORMAL or BANK_PRESSED once the payment dialog has opened; the initial 0 matches
     * neither constant.
     */
    private int bankStatus = 0;// 表示银行卡未选中
    /**
     * Values 1 and 2 belong to balanceStatus and 3 and 4 to bankStatus, so the two states can
     * never be mixed up in a comparison.
     */
    private static final int BALANCE_NORMAL = 1;
    private static final int BALANCE_PRESSED = 2;
    private static final int BANK_NORMAL = 3;
    private static final int BANK_PRESSED = 4;
    /**
     * Formatted balance text from assets/getsum, used only for the dialog label.
     */
    private String allBalance = "";
    /**
     * Balance divided by 100, compared with the typed amount when paying from balance; it stays
     * 0.0 until the first getsum response arrives.
     */
    private double allBalanceDou = 0.0;
    /**
     * Card sent as BankcardId when bank payment is chosen; set to the first card on load and
     * replaced by a tap in the card list.
     */
    private int bankId = 0;
    private PasswordDialog passwordDialog;


    /**
     * Binds the views with ButterKnife before init runs, because init touches the bound fields
     * straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regular_buy);
        ButterKnife.bind(this);
        context = this;
        init();
    }

    /**
     * Sets up the toast, reads the bid id, requests the bid details, and attaches the amount
     * watcher.
     */
    private void init() {
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The "id" extra must be a decimal integer string; a missing or non-numeric value makes
        // Integer.valueOf throw and the screen fails to open.
        id = Integer.valueOf(getIntent().getStringExtra("id"));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("BidId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request runs asynchronously, so the views stay empty and tender stays null until
        // code200 runs.
        Api.connect("transaction/getbid", jsonObject, context, new Api.JudgeCode() {
            @Override
            public void code200(String response) {
                Gson gson = new Gson();
                tender = gson.fromJson(response, RegularTender.class);
                regularBuyHasNoBuyTv.setText(StringUtils.number2money(tender.getRemainNumber()) + "");
                regularBuyDaysTv.setText(tender.getDaysLimit() + "");
                // getBidRate is a numeric string; it is parsed as an int here but as a double in
                // willGet.
                regularBuyRealRateTv.setText(StringUtils.rateFormat(Integer.valueOf(tender.getBidRate())) + "%");
                // Divides by 100, the same scale by which the typed amount is multiplied before it
                // is sent or estimated.
                regularBuyStepTv.setText((tender.getStepNumber() / 100) + "");
                regularBuyNameTv.setText(tender.getBidName());
            }
        });
        regularBuyMoneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field leaves the previous estimate on screen rather than clearing it.
                if (!TextUtils.isEmpty(regularBuyMoneyEt.getText().toString())) {
                    // Converts the typed amount to the scaled integer with a plain cast, which
                    // truncates; for example 0.29 times 100 is 28.999999999999996 in double and
                    // becomes 28.
                    regularBuyWillGetTv.setText(willGet((int) (100 * Double.valueOf(regularBuyMoneyEt
                            .getText().toString()))));
                }
            }

            // Runs after every edit, including deleting the text, so any change to the amount
            // discards a coupon chosen for the old amount.
            @Override
            public void afterTextChanged(Editable s) {
                // 金额变化后需重新选择优惠券
                toSelectSaleLl.setVisibility(View.VISIBLE);
                selectedSaleLl.setVisibility(View.GONE);
                saleId = 0;
            }
        });
    }


    /**
     * Simple-interest estimate: the rate string over 100000 is the yearly rate, which is spread
     * over 365 days and multiplied by the money and tender.getDays(). For example, a rate of
     * "8000" gives 0.08 a year, about 0.000219 a day; an amount of 1000.00 passed as 100000 earns
     * about 21.9 a day and about 657.5 over 30 days, before number2money formats it.
     */
    private String willGet(int money) {
        double dayRate = Double.valueOf(tender.getBidRate()) / 100000 / 365;// 日利率
        double dayProfit = money * dayRate;
        return StringUtils.number2money(dayProfit * tender.getDays()) + "";
    }

    /**
     * A single handler for the back arrow, buy button and both coupon rows, switched on the view
     * id.
     */
    @OnClick({R.id.back, R.id.regular_buy_btn, R.id.to_select_sale_ll, R.id.selected_sale_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // An empty amount is sent as "0", otherwise the raw text, so the coupon page receives
            // the amount it should filter against along with the bid id.
            case R.id.to_select_sale_ll:// 跳转选择优惠券页面
                if (TextUtils.isEmpty(regularBuyMoneyEt.getText().toString())) {
                    startActivityForResult(new Intent(context, MySaleCardsActivity.class)
                            .putExtra("from", "tender")
                            .putExtra("num", "0")
                            .putExtra("id", tender.getId() + ""), REQUEST_CODE);
                } else {
                    startActivityForResult(new Intent(context, MySaleCardsActivity.class)
                            .putExtra("from", "tender")
                            .putExtra("num", regularBuyMoneyEt.getText().toString())
                            .putExtra("id", tender.getId() + ""), REQUEST_CODE);
                }
                break;
            // The row that shows a chosen coupon opens the same picker, so the user can change the
            // selection.
            case R.id.selected_sale_ll:
                if (TextUtils.isEmpty(regularBuyMoneyEt.getText().toString())) {
                    startActivityForResult(new Intent(context, MySaleCardsActivity.class)
                            .putExtra("from", "tender")
                            .putExtra("num", "0")
                            .putExtra("id", tender.getId() + ""), REQUEST_CODE);
                } else {
                    startActivityForResult(new Intent(context, MySaleCardsActivity.class)
                            .putExtra("from", "tender")
                            .putExtra("num", regularBuyMoneyEt.getText().toString())
                            .putExtra("id", tender.getId() + ""), REQUEST_CODE);
                }
                break;
            // Checks run in order: an empty amount first, then an amount above the bid's remaining
            // quota, and only then the server pre-check.
            case R.id.regular_buy_btn:
                if (TextUtils.isEmpty(regularBuyMoneyEt.getText().toString())) {
                    toast.setText("请输入投资金额");
                    toast.show();
                } else if (StringUtils.money2number(regularBuyMoneyEt.getText().toString()) >
                        tender.getRemainNumber()) {
                    toast.setText("投资金额不得大于可投金额");
                    toast.show();
                } else {
                    // The payment dialog only opens once the pre-check request returns code200.
                    estBuy();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The pre-check sends the amount converted by money2number and always sends UserCouponId 0;
     * the chosen coupon is only sent in the final purchase.
     */
    private void estBuy() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("BidId", id)
                    .put("Number", StringUtils.money2number(regularBuyMoneyEt.getText().toString()))
                    .put("UserCouponId", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Api.connect("transaction/estbuybidnormal", jsonObject, context, new Api.JudgeCode() {
            @Override
            public void code200(String response) {
                showPaySelectDialog();
            }
        });
    }

    /**
     * Builds the payment dialog, resets both selections to unselected, and starts two independent
     * requests whose responses may arrive in either order.
     */
    private void showPaySelectDialog() {
        paySelectBankDialog = new PaySelectBankDialog(context, R.style.dialog);
        final LinearLayout paySelectLl = (LinearLayout) paySelectBankDialog.findViewById(R.id.pay_select_ll);
        final RecyclerView paySelectBankRv = (RecyclerView) paySelectBankDialog.findViewById(R.id.pay_select_bank_rv);
        ImageView cancel = (ImageView) paySelectBankDialog.findViewById(R.id.cancel_iv); // 右上角取消按钮
        final TextView changeCardTv = (TextView) paySelectBankDialog.findViewById(R.id.change_card_tv);// 更换银行卡
        Button makeSureTakeInBtn = (Button) paySelectBankDialog.findViewById(R.id.make_sure_take_in_btn);// 确定投资按钮
        // 余额Linearlayout
        LinearLayout balanceLl = (LinearLayout) paySelectBankDialog.findViewById(R.id.pay_dialog_banance_ll);
        // 可用余额
        final TextView allBalanceTv = (TextView) paySelectBankDialog.findViewById(R.id.pay_dialog_all_balance);
        // 余额选中的imageview
        final ImageView balanceSelectIv = (ImageView) paySelectBankDialog.findViewById(R.id.pay_dialog_balance_select_iv);
        // 默认展示的银行卡
        final LinearLayout normalBankInfoLl = (LinearLayout) paySelectBankDialog.findViewById(R.id.dialog_normal_bank_info_ll);
        // 银行icon
        final ImageView normalBankIconIv = (ImageView) paySelectBankDialog.findViewById(R.id.dialog_normal_bank_icon_iv);
        // 银行名
        final TextView normalBankName = (TextView) paySelectBankDialog.findViewById(R.id.dialog_normal_bank_name_tv);
        // 银行限额
        final TextView normalBankLimit = (TextView) paySelectBankDialog.findViewById(R.id.dialog_normal_bank_limit_tv);
        // 银行卡选中的imageview
        final ImageView bankSelectIv = (ImageView) paySelectBankDialog.findViewById(R.id.pay_dialog_bank_select_iv);
        // 银行卡分割线
        View bankLine = paySelectBankDialog.findViewById(R.id.dialog_normal_line);
        // The dialog is shown before the data loads, so the balance label and card row fill in
        // later.
        paySelectBankDialog.show();

        // 默认余额
        balanceStatus = BALANCE_NORMAL;
        // 默认银行卡
        bankStatus = BANK_NORMAL;
        // 隐藏选中图标
        balanceSelectIv.setVisibility(View.GONE);
        bankSelectIv.setVisibility(View.GONE);
        // 连接服务器渲染余额
        Api.connect("assets/getsum", new JSONObject(), context, new Api.JudgeCode() {
            @Override
            public void code200(String response) {
                Gson gson = new Gson();
                Balance balance = gson.fromJson(response, Balance.class);
                // Keeps both a display string and a numeric copy; only allBalanceDou takes part in
                // the sufficiency checks.
                allBalance = StringUtils.number2money(balance.getNumber());
                allBalanceDou = balance.getNumber() / 100.0;
                allBalanceTv.setText("可用余额" + allBalance + "元");
            }
        });
        // 连接服务器渲染银行卡
        Api.connect("users/getbankcard", new JSONObject(), context, new Api.JudgeCode() {
            @Override
            public void code200(String response) {
                // The response must be a JSON array of bank cards.
                JSONArray array = null;
                try {
                    array = new JSONArray(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With at least one card, the first card becomes the default selection and fills
                // the row; with none, the card row, its divider and the change-card link are
                // hidden, so bank payment cannot be selected.
                if (array.length() != 0) {
                    Gson gson = new Gson();
                    JsonArray dataArray = gson.fromJson(response, JsonArray.class);
                    final List<BankCard> bankList = gson.fromJson(dataArray,
                            new TypeToken<List<BankCard>>() {
                            }.getType());
                    // 默认渲染的银行卡限额
                    normalBankLimit.setText("单笔限额 "
                            + bankList.get(0).getSingleLimit() + "   单日限额 "
                            + bankList.get(0).getDayLimit());
                    normalBankName.setText(bankList.get(0).getBankName());
                    // bankId is set even if the user never taps the card row; it is only sent when
                    // bankStatus is BANK_PRESSED.
                    bankId = bankList.get(0).getId();
                    normalBankIconIv.setImageResource(setBankIcon(bankList.get(0).getBankCode()));
                    SelectBankCardItemAdapter selectBankCardItemAdapter =
                            new SelectBankCardItemAdapter(R.layout.dialog_select_pay_bank_item, bankList);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    paySelectBankRv.setAdapter(selectBankCardItemAdapter);
                    paySelectBankRv.setLayoutManager(layoutManager);
                    // 可选银行卡点击监听
                    paySelectBankRv.addOnItemTouchListener(new OnItemClickListener() {
                        @Override
                        public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                            // Picking a card swaps the list back to the payment panel and replaces
                            // the default card's details and bankId, but leaves bankStatus
                            // unchanged.
                            paySelectLl.setVisibility(View.VISIBLE);
                            paySelectBankRv.setVisibility(View.GONE);
                            normalBankLimit.setText("单笔限额 "
                                    + bankList.get(position).getSingleLimit() + "   单日限额 "
                                    + bankList.get(position).getDayLimit());
                            normalBankName.setText(bankList.get(position).getBankName());
                            bankId = bankList.get(position).getId();
                            normalBankIconIv.setImageResource(setBankIcon(bankList.get(position)
                                    .getBankCode()));
                        }
                    });
                } else {
                    normalBankInfoLl.setVisibility(View.GONE);
                    bankLine.setVisibility(View.GONE);
                    changeCardTv.setVisibility(View.GONE);
                }
            }
        });
        // 余额LinearLayout点击监听
        balanceLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the balance source between unselected and selected and shows or
                // hides its tick; a 0 state would be ignored, but showPaySelectDialog has already
                // set it to BALANCE_NORMAL.
                if (balanceStatus == BALANCE_NORMAL) {// 默认状态下，单击后选中
                    balanceStatus = BALANCE_PRESSED;// 选中后状态为pressed
                    balanceSelectIv.setVisibility(View.VISIBLE);// 出现选中imageview
                } else if (balanceStatus == BALANCE_PRESSED) {// 选中的状态下，单击后取消选中
                    balanceStatus = BALANCE_NORMAL;// 未选中状态为normal
                    balanceSelectIv.setVisibility(View.GONE);// 隐藏
                }
            }
        });
        // 银行卡item点击监听
        normalBankInfoLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same flip as for the balance, applied to the card row and bankStatus.
                if (bankStatus == BANK_NORMAL) {
                    bankStatus = BANK_PRESSED;
                    bankSelectIv.setVisibility(View.VISIBLE);
                } else if (bankStatus == BANK_PRESSED) {
                    bankStatus = BANK_NORMAL;
                    bankSelectIv.setVisibility(View.GONE);
                }
            }
        });
        // 右上角按钮点击监听
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling closes the dialog without a request; both states keep their last
                // values until the dialog opens again.
                paySelectBankDialog.cancel();
            }
        });
        // 更换银行卡
        changeCardTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the payment panel for the card list; choosing an item in SimpleOnItemClick
                // swaps them back.
                paySelectLl.setVisibility(View.GONE);// 支付方式隐藏
                paySelectBankRv.setVisibility(View.VISIBLE);// 银行列表显示
            }
        });
        // 确认投资功能
        makeSureTakeInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decision table: nothing selected gives a prompt; balance alone needs the amount
                // to be within allBalanceDou; card alone always proceeds; both proceed only when
                // the balance is too small. For example, with a balance of 500.00, an amount of
                // 800 and both selected, the password dialog opens, whereas an amount of 300 gives
                // the "balance or card only" message.
                if (balanceStatus == BALANCE_NORMAL && bankStatus == BANK_NORMAL) {
                    Toast.makeText(context, "请选择支付方式", Toast.LENGTH_SHORT).show();
                } else if (balanceStatus == BALANCE_PRESSED && bankStatus == BANK_NORMAL) {
                    // Compares the typed amount in its entered units with the balance divided by
                    // 100; before getsum answers, the comparison is against 0.0.
                    if (Double.valueOf(regularBuyMoneyEt.getText().toString()) <= allBalanceDou) {
                        showPasswordDialog();// 显示输入密码dialog
                        paySelectBankDialog.dismiss();
                    } else {
                        Toast.makeText(context, "您的余额不够", Toast.LENGTH_SHORT).show();
                    }
                } else if (balanceStatus == BALANCE_NORMAL && bankStatus == BANK_PRESSED) {
                    showPasswordDialog();// 显示输入密码dialog
                    paySelectBankDialog.dismiss();
                } else if (balanceStatus == BALANCE_PRESSED && bankStatus == BANK_PRESSED) {
                    if (Double.valueOf(regularBuyMoneyEt.getText().toString()) <= allBalanceDou) {
                        // 两个方式都选中
                        Toast.makeText(context, "只能选择余额或者银行卡", Toast.LENGTH_SHORT).show();
                    } else {
                        showPasswordDialog();// 显示输入密码dialog
                        paySelectBankDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Builds the password dialog; finishing the six-digit grid triggers the purchase, using
     * whatever balanceStatus, bankStatus, bankId and saleId hold at that moment.
     */
    private void showPasswordDialog() {
        passwordDialog = new PasswordDialog(context, R.style.dialog);
        final GridPasswordView passwordView = (GridPasswordView) passwordDialog.findViewById(R.id.password_view);
        RelativeLayout cancel = (RelativeLayout) passwordDialog.findViewById(R.id.cancel_rl);
        TextView forgotPasswordTv = (TextView) passwordDialog.findViewById(R.id.forgot_password_tv);
        passwordDialog.show();
        // 取消按钮
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordDialog.dismiss();
            }
        });
        // 忘记密码
        forgotPasswordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forgot password leaves the purchase entirely: it opens the reset screen in "pay"
                // mode and finishes this activity.
                passwordDialog.dismiss();
                startActivity(new Intent(context, ForgotPasswordActivity.class)
                        .putExtra("extra", "pay"));
                finish();
            }
        });
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // The dialog closes before the request is sent, so a failed purchase needs the
                // whole flow to be started again.
                passwordDialog.dismiss();
                // 输入完成后执行支付
                JSONObject jsonObject = new JSONObject();
                // BankcardId is 0 unless the card row is selected, and IsBalance is 1 only when
                // the balance is selected; choosing both sends both.
                if (bankStatus == BANK_NORMAL) {
                    try {
                        jsonObject.put("BankcardId", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        jsonObject.put("BankcardId", bankId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (balanceStatus == BALANCE_NORMAL) {
                    try {
                        jsonObject.put("IsBalance", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        jsonObject.put("IsBalance", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Math.round is used here rather than the truncating cast in onTextChanged, so
                    // 0.29 is sent as 29 while the estimate used 28.
                    jsonObject.put("Number", (int) Math.round(100
                            * Double.valueOf(regularBuyMoneyEt.getText().toString())))
                            .put("PayPwd", passwordView.getPassWord())
                            .put("BidId", id)
                            .put("UserCouponId", saleId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On success the receipt is handed to InvestSuccessActivity; this screen is not
                // finished and stays on the back stack.
                Api.connect("transaction/buybidnormal2", jsonObject, context, new Api.JudgeCode() {
                    @Override
                    public void code200(String response) {
                        Gson gson = new Gson();
                        BuySuccess buySuccess = gson.fromJson(response, BuySuccess.class);
                        startActivity(new Intent(context, InvestSuccessActivity.class)
                                .putExtra("success", buySuccess));
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results and any other request codes; a successful result must carry a
        // SaleCard under "card", otherwise card.getId() fails.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            SaleCard card = (SaleCard) data.getSerializableExtra("card");
            saleId = card.getId();

            regularBuySaleInfo.setText(card.getCouponDesc());
            // Type 501 is labelled as a discount coupon and 502 as a rate-boost coupon; any other
            // type leaves the earlier tag text in place.
            if (card.getCouponType() == 501) {
                regularBuySaleTag.setText("优惠券");
            } else if (card.getCouponType() == 502) {
                regularBuySaleTag.setText("加息券");
            }
            // Shows the selected-coupon row; the next edit to the amount reverses this through
            // afterTextChanged.
            toSelectSaleLl.setVisibility(View.GONE);
            selectedSaleLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps a bank code to its icon resource by exact, case-sensitive match; the literal goes first
     * in equals, so a null code is safe.
     */
    private int setBankIcon(String code) {
        if ("BOC".equals(code)) {// 中国银行
            return R.mipmap.zg;
        } else if ("CIB".equals(code)) {// 兴业银行
            return R.mipmap.xy;
        } else if ("CITIC".equals(code)) {// 中信银行
            return R.mipmap.zx;
        } else if ("PAB".equals(code)) {// 平安银行
            return R.mipmap.pa;
        } else if ("SHB".equals(code)) {// 上海银行
            return R.mipmap.sh;
        } else if ("SPDB".equals(code)) {// 浦发银行
            return R.mipmap.pf;
        } else if ("ICBC".equals(code)) {// 工商银行
            return R.mipmap.gs;
        } else if ("ABC".equals(code)) {// 农业银行
            return R.mipmap.nh;
        } else if ("CCB".equals(code)) {// 建设银行
            return R.mipmap.jh;
        } else if ("BCOM".equals(code)) {// 交通银行
            return R.mipmap.jt;
        } else if ("CEB".equals(code)) {// 光大银行
            return R.mipmap.gd;
        } else if ("PSBC".equals(code)) {// 邮储银行
            return R.mipmap.yz;
        } else if ("CMBC".equals(code)) {// 民生银行
            return R.mipmap.ms;
        } else if ("CMB".equals(code)) {// 招商银行
            return R.mipmap.zs;
        } else if ("GDB".equals(code)) {// 广发银行
            return R.mipmap.gf;
        } else if ("HXB".equals(code)) {// 华夏银行
            return R.mipmap.hx;
        }
        // Any unlisted code, including null, returns 0, which is passed straight to
        // setImageResource.
        return 0;
    }

}
