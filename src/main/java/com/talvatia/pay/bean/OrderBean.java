/*
 * Holds one shared set of payment order fields, filled from a Bundle and turned into JSON for the
 * web page. Callers get the shared object through getInstance and call init with the incoming
 * Bundle; init first wipes the previous order, then copies each known key, passing every read
 * through FyUtil.notNullValue. checkReqInfo then confirms that the required fields are non-empty,
 * and getOrderInfo serializes them. The Bundle itself stays reachable through getmBundle.
 */
package com.talvatia.pay.bean;

import android.os.Bundle;
import android.text.TextUtils;

import com.talvatia.pay.util.AppConfig;
import com.talvatia.pay.util.FyUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单数据类 支持单例模式
 */
public final class OrderBean {
    private String version;
    private String mchntCd;
    private String orderNo;
    private String mchntOrderId;
    private String userId;
    private String cardno;
    private String idcardtype; // idcardtype 证件类型
    private String cardType; // cardType 卡类型
    private String name;
    private String paytype;
    private String money;
    private String yuan;
    private String bankname;
    private String idCard;// 身份证
    private String key;
    /**
     * Created lazily by syncInit and shared by every caller of getInstance.
     */
    private static OrderBean INSTANCE = null;

    /**
     * Synchronized and rechecks for null, so two threads racing through getInstance still create
     * only one object; it also gives the object its starting empty Bundle, which clear relies on.
     */
    private static synchronized void syncInit() {
        if (INSTANCE == null) {
            INSTANCE = new OrderBean();
            INSTANCE.mBundle = new Bundle();
        }
    }

    /**
     * Takes the lock only while no instance exists yet.
     */
    public static OrderBean getInstance() {
        if (INSTANCE == null) {
            syncInit();
        }
        return INSTANCE;
    }

    private Bundle mBundle;


    /**
     * 初始化订单数据
     *
     * @param bundle 解析bundle获取订单数据
     */
    public void init(Bundle bundle) {
        //清除之前订单数据
        OrderBean.getInstance().clear();
        // With a null bundle the order stays cleared, and the old Bundle remains as clear left it,
        // emptied.
        if (bundle != null) {
            // Keeps the caller's Bundle object itself, so a later clear also empties that same
            // Bundle for the caller.
            INSTANCE.mBundle = bundle;
            this.key = FyUtil.notNullValue(bundle.getString("key"));
            // The amount is read from the actualMoney key, not from a key named money.
            this.money = FyUtil.notNullValue(bundle
                    .getString("actualMoney"));

            this.version = FyUtil.notNullValue(bundle.getString("version"));
            this.mchntCd = FyUtil.notNullValue(bundle.getString("mchntCd"));
            this.bankname = FyUtil.notNullValue(bundle.getString("bankname"));
            this.orderNo = FyUtil.notNullValue(bundle.getString("orderNo"));
            this.mchntOrderId = FyUtil.notNullValue(bundle.getString("mchntOrderId"));

            this.userId = FyUtil.notNullValue(bundle.getString("userId"));

            // Several Bundle keys differ in spelling or case from the field names (cardNo,
            // accname, idCardType, payType), so renaming a key here must match whatever fills the
            // Bundle.
            this.cardno = FyUtil.notNullValue(bundle.getString("cardNo"));
            this.name = FyUtil.notNullValue(bundle.getString("accname"));
            this.idCard = FyUtil.notNullValue(bundle.getString("idcard"));//身份证号

            this.cardType = FyUtil.notNullValue(bundle.getString("cardType"));

            this.idcardtype = FyUtil.notNullValue(bundle.getString("idCardType")); // 证件类型

            this.paytype = FyUtil.notNullValue(bundle.getString("payType"));
        }
    }

    /**
     * 清除订单数据
     */
    public void clear() {
        // Fields are reset to empty strings rather than null, so getOrderInfo always writes
        // strings and checkReqInfo treats a cleared order as incomplete.
        this.version = "";
        this.mchntCd = "";
        this.orderNo = "";
        this.name = "";
        this.idCard = "";
        this.mchntOrderId = "";
        this.userId = "";
        this.cardno = "";
        this.idcardtype = "";
        this.bankname = "";
        this.cardType = "";
        this.paytype = "";
        this.money = "";
        this.key = "";
        // Needs mBundle to be non-null, which syncInit ensures for the shared instance.
        mBundle.clear();
    }

    //获取订单信息
    public String getOrderInfo() {
        JSONObject order = new JSONObject();
        try {
            order.put("version", this.version);
            order.put("mchntCd", this.mchntCd);
            order.put("orderNo", this.orderNo);
            order.put("mchntOrderId", this.mchntOrderId);
            order.put("userId", this.userId);
            order.put("cardno", this.cardno);
            order.put("cardType", this.cardType);
            order.put("idCard", this.idCard);
            order.put("name", this.name);
            order.put("paytype", this.paytype);
            // Only money is passed through AppConfig.Fen2Yuan before it is written; every other
            // field goes in unchanged.
            order.put("money", AppConfig.Fen2Yuan(this.money));
            order.put("bankname", this.bankname);
            order.put("idcardtype", this.idcardtype);
            order.put("key", this.key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return order.toString();
    }

    /**
     * 本地检验请求参数是否完整
     *
     * @return 参数完整返回true
     */
    public boolean checkReqInfo() {
        // Every listed field must be non-empty, and key is not among them; right after clear this
        // returns false.
        return !TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(version)
                && !TextUtils.isEmpty(mchntCd)
                && !TextUtils.isEmpty(mchntOrderId)
                && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(cardno)
                && !TextUtils.isEmpty(cardType) && !TextUtils.isEmpty(idCard)
                && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(idcardtype)
                && !TextUtils.isEmpty(paytype) && !TextUtils.isEmpty(money)
                && !TextUtils.isEmpty(bankname);
    }

    public Bundle getmBundle() {
        return mBundle;
    }

    /**
     * 得到卡类型cardType
     *
     * @return cardType
     */
    public String getType() {
        return cardType;
    }
}
