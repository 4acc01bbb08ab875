/*
 * Serializable record that puts a user's holding (Id, UserId, Number, PayNumber) together with its
 * own copy of the bid it belongs to and running figures such as DrawNumber, EarningsNumber and
 * RemainNumber. There is no constructor and no logic: the default constructor gives an empty
 * record with ints at 0 and strings at null, and each value is then set one by one through its
 * setter. Many names match RegularTender, Balance and TakeOutTender, but the types are not always
 * the same, so values cannot always be copied across as they are.
 */
package com.syroro.hxh.bean;

import java.io.Serializable;

/**
 * Without a toString override, printing a record gives only the class name and hash code, and
 * without a serialVersionUID any field change breaks reading records serialized earlier.
 */
public class RecordTender implements Serializable{
    private int Id;
    private int UserId;
    private int Number;
    private int PayNumber;

    /**
     * Bid details are held here as separate values, so later changes to a RegularTender with the
     * same BidId never reach this record.
     */
    private int BidId;
    private int BidMark;
    private String BidName;
    private String BidNo;
    private String BidRateShow;
    private int  BidType;

    private int PurchaseRecordId;
    private int PurchaseRecordPoolId;
    private int DrawNumber;
    private int EarningsNumber;
    private int YesterEarningsNumber;
    /**
     * ExpireNumber and ExpireEarningsNumber are separate fields with no link between them; setting
     * one never updates the other.
     */
    private int ExpireNumber;

    private int TotalNumber;
    private int RemainNumber;
    private int Days;
    /**
     * BidRate is an int here but a String in RegularTender, and nothing keeps it in step with
     * BidRateShow, so setting one leaves the other unchanged.
     */
    private int BidRate;

    /**
     * All time values stay as raw strings with no parsing, so any ordering by BeginTime or EndTime
     * would compare text rather than instants.
     */
    private String CheckDate;
    private String BeginTime;
    private String EndTime;
    private String CreateTime;
    private String UpdateTime;

    private String BidRule;
    private String CouponRules;
    private String BidDesc;

    /**
     * The setters for these three take lower-case parameter names that don't shadow the fields, so
     * their assignments need no this.
     */
    private int DaysLimit;
    private int IsIncome;
    private int ExpireEarningsNumber;

    public int getDaysLimit() {
        return DaysLimit;
    }

    public void setDaysLimit(int daysLimit) {
        DaysLimit = daysLimit;
    }

    /**
     * IsIncome is an int, not a boolean, so it is tested against a number; any int value is
     * accepted.
     */
    public int getIsIncome() {
        return IsIncome;
    }

    public void setIsIncome(int isIncome) {
        IsIncome = isIncome;
    }

    public int getExpireEarningsNumber() {
        return ExpireEarningsNumber;
    }

    public void setExpireEarningsNumber(int expireEarningsNumber) {
        ExpireEarningsNumber = expireEarningsNumber;
    }

    public int getBidRate() {
        return BidRate;
    }

    public void setBidRate(int bidRate) {
        BidRate = bidRate;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String BeginTime) {
        this.BeginTime = BeginTime;
    }

    public String getBidDesc() {
        return BidDesc;
    }

    public void setBidDesc(String BidDesc) {
        this.BidDesc = BidDesc;
    }

    public int getBidId() {
        return BidId;
    }

    public void setBidId(int BidId) {
        this.BidId = BidId;
    }

    public int getBidMark() {
        return BidMark;
    }

    public void setBidMark(int BidMark) {
        this.BidMark = BidMark;
    }

    public String getBidName() {
        return BidName;
    }

    public void setBidName(String BidName) {
        this.BidName = BidName;
    }

    public String getBidNo() {
        return BidNo;
    }

    public void setBidNo(String BidNo) {
        this.BidNo = BidNo;
    }

    public String getBidRateShow() {
        return BidRateShow;
    }

    public void setBidRateShow(String BidRateShow) {
        this.BidRateShow = BidRateShow;
    }

    public String getBidRule() {
        return BidRule;
    }

    public void setBidRule(String BidRule) {
        this.BidRule = BidRule;
    }

    public int getBidType() {
        return BidType;
    }

    public void setBidType(int BidType) {
        this.BidType = BidType;
    }

    public String getCheckDate() {
        return CheckDate;
    }

    public void setCheckDate(String CheckDate) {
        this.CheckDate = CheckDate;
    }

    public String getCouponRules() {
        return CouponRules;
    }

    public void setCouponRules(String CouponRules) {
        this.CouponRules = CouponRules;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public int getDays() {
        return Days;
    }

    public void setDays(int Days) {
        this.Days = Days;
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

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public int getExpireNumber() {
        return ExpireNumber;
    }

    public void setExpireNumber(int ExpireNumber) {
        this.ExpireNumber = ExpireNumber;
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

    public int getPurchaseRecordId() {
        return PurchaseRecordId;
    }

    public void setPurchaseRecordId(int PurchaseRecordId) {
        this.PurchaseRecordId = PurchaseRecordId;
    }

    public int getPurchaseRecordPoolId() {
        return PurchaseRecordPoolId;
    }

    public void setPurchaseRecordPoolId(int PurchaseRecordPoolId) {
        this.PurchaseRecordPoolId = PurchaseRecordPoolId;
    }

    public int getRemainNumber() {
        return RemainNumber;
    }

    public void setRemainNumber(int RemainNumber) {
        this.RemainNumber = RemainNumber;
    }

    public int getTotalNumber() {
        return TotalNumber;
    }

    public void setTotalNumber(int TotalNumber) {
        this.TotalNumber = TotalNumber;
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

    /**
     * Like every setter in this class, this stores the value as given, so negative figures pass
     * through untouched.
     */
    public int getYesterEarningsNumber() {
        return YesterEarningsNumber;
    }

    public void setYesterEarningsNumber(int YesterEarningsNumber) {
        this.YesterEarningsNumber = YesterEarningsNumber;
    }
}
