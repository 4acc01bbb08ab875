/*
 * Serializable record of one coupon a user holds, with ids, state, type and amounts as ints and
 * names, description, times and logo as strings; every value is simply stored and returned through
 * accessors.
 */
package com.syroro.hxh.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any field change alters the derived one and breaks
 * deserializing coupons written earlier.
 */
public class SaleCard implements Serializable {

    /**
     * Id : 8
     * CouponId : 1
     * UserId : 3
     * State : 1
     * CreateTime
     * CouponName : 1.2%加息券
     * Minus : 2000
     * CouponDesc : 全场可用，无限制
     * CouponType : 1
     * MoneyMin : 200000
     * BeginTime
     * EndTime
     */

    private int Id;
    private int CouponId;
    private int UserId;
    /**
     * State and CouponType are bare ints; no range is enforced, so any number set is kept.
     */
    private int State;
    private String CreateTime;
    private String CouponName;
    private int Minus;
    private String CouponDesc;
    private int CouponType;
    /**
     * Minus and MoneyMin are only stored; this class never compares them with an amount, so a
     * Minus larger than MoneyMin is accepted as is.
     */
    private int MoneyMin;
    private String BeginTime;
    private String EndTime;
    /**
     * TimeNow is an int while BeginTime and EndTime are strings, so checking whether a coupon is
     * within its period needs a conversion this class does not provide.
     */
    private int TimeNow;
    private String Logo;

    /**
     * Logo is not in the list above; like the other strings it is null until set.
     */
    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String BeginTime) {
        this.BeginTime = BeginTime;
    }

    public int getCouponId() {
        return CouponId;
    }

    public void setCouponId(int CouponId) {
        this.CouponId = CouponId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getCouponDesc() {
        return CouponDesc;
    }

    public void setCouponDesc(String CouponDesc) {
        this.CouponDesc = CouponDesc;
    }

    public String getCouponName() {
        return CouponName;
    }

    public void setCouponName(String CouponName) {
        this.CouponName = CouponName;
    }

    public int getCouponType() {
        return CouponType;
    }

    public void setCouponType(int CouponType) {
        this.CouponType = CouponType;
    }

    public int getMinus() {
        return Minus;
    }

    public void setMinus(int Minus) {
        this.Minus = Minus;
    }

    public int getMoneyMin() {
        return MoneyMin;
    }

    public void setMoneyMin(int MoneyMin) {
        this.MoneyMin = MoneyMin;
    }

    public int getTimeNow() {
        return TimeNow;
    }

    public void setTimeNow(int TimeNow) {
        this.TimeNow = TimeNow;
    }
}
