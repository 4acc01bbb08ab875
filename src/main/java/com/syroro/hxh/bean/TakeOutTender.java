/*
 * Serializable record of one holding with its amounts, earnings, rates and day counts, plus
 * RateShow and NextRateShow texts; accessors only store and return values, so no figure is derived
 * from another.
 */
package com.syroro.hxh.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing fields changes the derived one and breaks reading
 * records serialized earlier.
 */
public class TakeOutTender implements Serializable{

    /**
     * Id : 59
     * UserId : 7
     * Number : 4000000
     * PayNumber : 2000000
     * DrawNumber : 0
     * EarningsNumber : 0
     * YesterEarningsNumber : 0
     * RemainNumber : 2000000
     * Status : 0
     * UpdateTime
     * CreateTime
     */

    private int Id;
    private int UserId;
    private int Number;
    private int PayNumber;
    private int DrawNumber;
    private int EarningsNumber;
    /**
     * Rate is an int and RateShow a string; nothing keeps them matched, so updating one leaves the
     * other stale.
     */
    private int Rate;
    private int YesterEarningsNumber;
    /**
     * NextDays and NextRateShow form a second pair like Days and RateShow, also with no link
     * enforced between them.
     */
    private int NextDays;
    private int Days;
    /**
     * In the sample above, 4000000 minus 2000000 equals RemainNumber 2000000, but nothing here
     * computes or checks that relation, and each int caps at 2147483647.
     */
    private int RemainNumber;
    /**
     * Status is a bare int with no range check.
     */
    private int Status;
    private String UpdateTime;
    private String CreateTime;
    private String RateShow;
    private String NextRateShow;


    public String getNextRateShow() {
        return NextRateShow;
    }

    /**
     * The parameter names here are lower case and don't shadow the fields, so the assignment needs
     * no this.
     */
    public void setNextRateShow(String nextRateShow) {
        NextRateShow = nextRateShow;
    }

    public int getNextDays() {
        return NextDays;
    }

    public void setNextDays(int nextDays) {
        NextDays = nextDays;
    }

    public int getRate() {
        return Rate;
    }

    public void setRate(int rate) {
        Rate = rate;
    }

    public int getDays() {
        return Days;
    }

    public void setDays(int days) {
        Days = days;
    }

    public String getRateShow() {
        return RateShow;
    }

    public void setRateShow(String rateShow) {
        RateShow = rateShow;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public int getDrawNumber() {
        return DrawNumber;
    }

    public void setDrawNumber(int DrawNumber) {
        this.DrawNumber = DrawNumber;
    }

    public int getEarningsNumber() {
        return EarningsNumber;
    }

    public void setEarningsNumber(int EarningsNumber) {
        this.EarningsNumber = EarningsNumber;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int Number) {
        this.Number = Number;
    }

    public int getPayNumber() {
        return PayNumber;
    }

    public void setPayNumber(int PayNumber) {
        this.PayNumber = PayNumber;
    }

    public int getRemainNumber() {
        return RemainNumber;
    }

    public void setRemainNumber(int RemainNumber) {
        this.RemainNumber = RemainNumber;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public int getYesterEarningsNumber() {
        return YesterEarningsNumber;
    }

    public void setYesterEarningsNumber(int YesterEarningsNumber) {
        this.YesterEarningsNumber = YesterEarningsNumber;
    }
}
