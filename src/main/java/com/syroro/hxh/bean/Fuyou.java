/*
 * Payment order data from transaction/getsdkpaydata, under the names the payment SDK posts them.
 */
package com.syroro.hxh.bean;

/**
 * Has no setters and no constructor taking values, so its fields are filled only by reflective
 * JSON mapping. Each getter returns its text exactly as received, null where the answer lacked
 * that key, so the values can be passed on unchanged under the same upper-case names.
 */
public class Fuyou {

    private String MCHNTCD;
    private String AMT;
    private String BACKURL;
    private String BANKCARD;
    private String MCHNTORDERID;
    private String IDTYPE;
    private String USERID;
    private String IDNO;
    private String NAME;
    private String SIGN;
    private String SIGNTP;
    private String TYPE;
    private String VERSION;

    public String getMCHNTCD() {
        return MCHNTCD;
    }

    public String getAMT() {
        return AMT;
    }

    public String getBACKURL() {
        return BACKURL;
    }

    public String getBANKCARD() {
        return BANKCARD;
    }

    public String getMCHNTORDERID() {
        return MCHNTORDERID;
    }

    public String getIDTYPE() {
        return IDTYPE;
    }

    public String getUSERID() {
        return USERID;
    }

    public String getIDNO() {
        return IDNO;
    }

    public String getNAME() {
        return NAME;
    }

    public String getSIGN() {
        return SIGN;
    }

    public String getSIGNTP() {
        return SIGNTP;
    }

    public String getTYPE() {
        return TYPE;
    }

    public String getVERSION() {
        return VERSION;
    }
}
