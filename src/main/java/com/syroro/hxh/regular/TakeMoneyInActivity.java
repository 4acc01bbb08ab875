/*
 * Lets the user top up from the first bound bank card through the FyPay SDK. On create it requests
 * the user's cards, and again on each return to it, then shows either the first card with its limits or a
 * prompt to bind one.
 * Submitting sends that card's id and the amount to the server, copies the returned order fields
 * into AppConfig and starts RequestOrder. The outcome comes back through AppConfig keys read in
 * onStart, which opens TakeResultActivity when a result is present and then always clears those
 * keys. Only bankList.get(0) is ever used.
 */
package com.syroro.hxh.regular;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.talvatia.pay.FyPay;
import com.talvatia.pay.activity.RequestOrder;
import com.talvatia.pay.util.AppConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.syroro.hxh.R;
import com.syroro.hxh.base.BaseActivity;
import com.syroro.hxh.bean.BankCard;
import com.syroro.hxh.bean.Fuyou;
import com.syroro.hxh.connections.Api;
import com.syroro.hxh.mine.BindBankCardActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TakeMoneyInActivity extends BaseActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.take_in_money_et)
    EditText takeInMoneyEt;
    @BindView(R.id.bank_icon_iv)
    ImageView bankIconIv;
    @BindView(R.id.bank_num_tv)
    TextView bankNumTv;
    @BindView(R.id.bank_quota_tv)
    TextView bankQuotaTv;
    @BindView(R.id.has_card_ll)
    LinearLayout hasCardLl;
    @BindView(R.id.bind_card_ll)
    LinearLayout bindCardLl;
    @BindView(R.id.submit_btn)
    Button submitBtn;

    /**
     * Filled by the users/getbankcard callback and null until that response arrives; takeIn reads
     * only its first entry.
     */
    List<BankCard> bankList = null;
    /**
     * Created in init with this activity; takeIn calls Request() on it only after all order fields
     * are stored.
     */
    public RequestOrder requestOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_money_in);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Card loading is asynchronous, so the card views keep their layout state until code200 runs.
     */
    private void init() {
        getMyBankCards();
        FyPay.init(this);
        requestOrder = new RequestOrder(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getMyBankCards();
    }

    /**
     * 获取充值银行卡
     */
    private void getMyBankCards() {
        // Sends an empty JSON body; code200 receives the data as a JSON array string, which Gson
        // turns into a BankCard list.
        Api.connect("users/getbankcard", new JSONObject(), this, new Api.JudgeCode() {
            @Override
            public void code200(String data) {
                Gson gson = new Gson();
                JsonArray array = gson.fromJson(data, JsonArray.class);
                bankList = gson.fromJson(array, new TypeToken<List<BankCard>>() {
                }.getType());

                // An empty list shows the bind-card row and hides the card row; otherwise the
                // first card's name, number, single and daily limits and icon are shown.
                if (bankList.size() == 0) {
                    bindCardLl.setVisibility(View.VISIBLE);
                    hasCardLl.setVisibility(View.GONE);
                } else {
                    bindCardLl.setVisibility(View.GONE);
                    hasCardLl.setVisibility(View.VISIBLE);
                    bankNumTv.setText(bankList.get(0).getBankName() + "  " + bankList.get(0).getCard());
                    bankQuotaTv.setText("单笔限额  " + bankList.get(0).getSingleLimit() + "    单日限额 " + bankList.get(0).getDayLimit());
                    setBankIcon(bankList.get(0).getBankCode());
                }
            }
        });
    }

    /**
     * 设置银行图标
     */
    private void setBankIcon(String code) {
        // Maps the card's bank code to its icon; equals on the literal also handles a null code,
        // and an unknown code leaves the current background unchanged.
        if ("BOC".equals(code)) {
            bankIconIv.setBackgroundResource(R.mipmap.boc);
        } else if ("CIB".equals(code)) {
            bankIconIv.setBackgroundResource(R.mipmap.cib);
        } else if ("CITIC".equals(code)) {
            bankIconIv.setBackgroundResource(R.mipmap.citic);
        } else if ("PAB".equals(code)) {
            bankIconIv.setBackgroundResource(R.mipmap.pab);
        } else if ("SHB".equals(code)) {
            bankIconIv.setBackgroundResource(R.mipmap.shb);
        } else if ("SPDB".equals(code)) {
            bankIconIv.setBackgroundResource(R.mipmap.spdb);
        } else if ("ICBC".equals(code)) {
            bankIconIv.setBackgroundResource(R.mipmap.icbc);
        } else if ("ABC".equals(code)) {
            bankIconIv.setBackgroundResource(R.mipmap.abc);
        } else if ("CCB".equals(code)) {
            bankIconIv.setBackgroundResource(R.mipmap.icon_bank);
        } else if ("BCOM".equals(code)) {
            bankIconIv.setBackgroundResource(R.mipmap.bcm);
        } else if ("CEB".equals(code)) {
            bankIconIv.setBackgroundResource(R.mipmap.ceb);
        } else if ("PSBC".equals(code)) {
            bankIconIv.setBackgroundResource(R.mipmap.psbc);
        } else if ("CMBC".equals(code)) {
            bankIconIv.setBackgroundResource(R.mipmap.cmsb);
        } else if ("CMB".equals(code)) {
            bankIconIv.setBackgroundResource(R.mipmap.cmbc);
        } else if ("GDB".equals(code)) {
            bankIconIv.setBackgroundResource(R.mipmap.gdb);
        } else if ("HXB".equals(code)) {
            bankIconIv.setBackgroundResource(R.mipmap.hb);
        }
    }

    @OnClick({R.id.back, R.id.bind_card_ll, R.id.submit_btn})
    public void onViewClicked(View view) {
        // Clicks are routed by view id to close the screen, open the bind-card screen or submit
        // the top-up.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bind_card_ll:
                // Cards are reloaded by onRestart when returning from this screen.
                startActivity(new Intent(this, BindBankCardActivity.class));
                break;
            case R.id.submit_btn:
                takeIn();
                break;
        }
    }

    /**
     * 充值
     */
    private void takeIn() {
        if (bankList == null || bankList.size() == 0) {
            Toast.makeText(this, "请先绑定银行卡", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(takeInMoneyEt.getText().toString())) {
            Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("BankcardId", bankList.get(0).getId());
            // The amount is sent multiplied by 100, so an entry of 50 becomes 5000; the field takes
            // digits only and an empty one is refused above.
            jsonObject.put("Number", Integer.valueOf(takeInMoneyEt.getText().toString()) * 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On success the response is read as a Fuyou object whose fields are copied into AppConfig
        // under the mchnt_* keys one by one.
        Api.connect("transaction/getsdkpaydata", jsonObject, this, new Api.JudgeCode() {
            @Override
            public void code200(String data) {
                Gson gson = new Gson();
                Fuyou fuyou = gson.fromJson(data, Fuyou.class);
                AppConfig.setData(TakeMoneyInActivity.this, "mchnt_cd", fuyou.getMCHNTCD()); //商户号
                AppConfig.setData(TakeMoneyInActivity.this, "mchnt_amt", fuyou.getAMT()); //交易金额
                AppConfig.setData(TakeMoneyInActivity.this, "mchnt_url", fuyou.getBACKURL()); //商户后台通知地址
                AppConfig.setData(TakeMoneyInActivity.this, "mchnt_bank_number", fuyou.getBANKCARD()); //银行卡号
                AppConfig.setData(TakeMoneyInActivity.this, "mchnt_order_id", fuyou.getMCHNTORDERID()); //订单号
                AppConfig.setData(TakeMoneyInActivity.this, "mchnt_user_idcard_type", fuyou.getIDTYPE()); //身份证类型
                AppConfig.setData(TakeMoneyInActivity.this, "mchnt_user_id", fuyou.getUSERID()); //支付用户id
                AppConfig.setData(TakeMoneyInActivity.this, "mchnt_user_idnu", fuyou.getIDNO()); //证件号码
                AppConfig.setData(TakeMoneyInActivity.this, "mchnt_user_name", fuyou.getNAME()); //姓名
                AppConfig.setData(TakeMoneyInActivity.this, "mchnt_sing_key", fuyou.getSIGN()); //签名
                AppConfig.setData(TakeMoneyInActivity.this, "mchnt_sdk_signtp", fuyou.getSIGNTP()); //加密方式
                AppConfig.setData(TakeMoneyInActivity.this, "mchnt_sdk_type", fuyou.getTYPE());
                AppConfig.setData(TakeMoneyInActivity.this, "mchnt_SDK_version", fuyou.getVERSION());
                // Called last so every mchnt_* value is already stored when the order request
                // starts.
                requestOrder.Request();
            }
        });
    }

    /**
     * 充值
     */
    private String REQUEST_TALVATIA_SDK_DATA = "";
    /**
     * These three hold the sdk_data, rsp_code and rsp_desc values read in onStart; an empty string
     * marks a value as absent.
     */
    private String REQUEST_TALVATIA_SDK_CODE = "";
    private String REQUEST_TALVATIA_SDK_DESC = "";

    private void initTalvatiaSDKData() {
        REQUEST_TALVATIA_SDK_DATA = AppConfig.getData(TakeMoneyInActivity.this, "sdk_data");
        REQUEST_TALVATIA_SDK_DESC = AppConfig.getData(TakeMoneyInActivity.this, "rsp_desc");
        REQUEST_TALVATIA_SDK_CODE = AppConfig.getData(TakeMoneyInActivity.this, "rsp_code");
    }

    /**
     * 第进入程序时状态
     *
     * @return
     */
    private boolean onFirst() {
        // True only when all three values are empty.
        if (REQUEST_TALVATIA_SDK_DATA.equals("") && REQUEST_TALVATIA_SDK_CODE.equals("") && REQUEST_TALVATIA_SDK_DESC.equals("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 订单后请求状态
     *
     * @return
     */
    private boolean onPayBack() {
        // True only when rsp_code and rsp_desc are set and sdk_data is empty.
        if (REQUEST_TALVATIA_SDK_DATA.equals("") && !REQUEST_TALVATIA_SDK_CODE.equals("") && !REQUEST_TALVATIA_SDK_DESC.equals("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 订单返回后的状态
     *
     * @return
     */
    private boolean onPayResult() {
        // True only when sdk_data is set and both response fields are empty; this is the one state
        // onStart acts on.
        if (!REQUEST_TALVATIA_SDK_DATA.equals("") && REQUEST_TALVATIA_SDK_CODE.equals("") && REQUEST_TALVATIA_SDK_DESC.equals("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 重置数据
     */
    private void reset() {
        // Writing empty strings makes the next initTalvatiaSDKData read all three as empty, so
        // onFirst is true and the same result is not handled twice.
        AppConfig.setData(TakeMoneyInActivity.this, "rsp_code", "");
        AppConfig.setData(TakeMoneyInActivity.this, "rsp_desc", "");
        AppConfig.setData(TakeMoneyInActivity.this, "sdk_data", "");
    }

    @Override
    protected void onStart() {
        // Reloads the three values on every start, including the return from the payment screen.
        initTalvatiaSDKData();

        if (onFirst()) {
        } else if (onPayBack()) {
        }
        if (onPayResult()) {
            // Success needs both "0000" and "成功" to occur in sdk_data at an index above zero; any
            // other content counts as failure and sends "file", which TakeResultActivity treats as
            // not success.
            if (REQUEST_TALVATIA_SDK_DATA.indexOf("0000") > 0 && REQUEST_TALVATIA_SDK_DATA.indexOf("成功") > 0) {
                Toast.makeText(this, "充值成功", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, TakeResultActivity.class).putExtra("result", "success"));
                finish();
            } else {
                Toast.makeText(this, "充值失败", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, TakeResultActivity.class).putExtra("result", "file"));
                finish();
            }
        }
        // Runs on every start, whichever branch was taken, before super.onStart().
        reset();
        super.onStart();
    }
}
