/*
 * One balance record; Number is the amount as display text.
 */
package com.syroro.hxh.bean;

public class UsableBalance {

    private String CreateTime;
    private String Number;
    private String Msg;

    public String getCreateTime() {
        return CreateTime;
    }

    public String getNumber() {
        return Number;
    }

    public String getMsg() {
        return Msg;
    }
}
