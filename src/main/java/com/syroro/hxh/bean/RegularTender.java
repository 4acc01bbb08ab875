/*
 * Serializable description of one bid that also serves as an entry in a sectioned list by
 * extending SectionEntity. The single constructor hands a header flag and text to SectionEntity,
 * after which the bid values are filled in one by one through setters with no validation.
 * RegularList keeps these in its list, and toString prints every bid field on one line.
 */
package com.syroro.hxh.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from this class's shape, and adding or
 * renaming a field breaks reading instances serialized before.
 */
public class RegularTender extends SectionEntity<String> implements Serializable {

    /**
     * BidType : 3 0 活期 1 1月标 2 3月标 3 6月标 40 人气 41 推荐 42 新手 43 爆款 44 会员标
     * BidRule : 当天起息，到期还本付息。提前退出收取逾期罚金，即剩余剩余持有天数乘以1%的日利率。
     * TotalNumber : 1000000
     * RemainNumber : 2135
     * BidRate/IncomeDate
     * BidNo : 03276478926486
     * BidDesc : 百分百本息保障
     * BidName : 稳健无忧
     * BidRateShow : 10%
     * CheckDate
     * BeginTime
     * EndTime
     * CreateTime
     * UpdateTime
     * Name
     * Pic
     * Days
     * DaysLimit
     * MinNumber
     * StepNumber
     */

    private int MinNumber;
    private String IncomeDate;
    /**
     * IncomeDate and BidRate are strings here, while RecordTender holds BidRate as an int, so
     * moving a rate between the two needs a conversion this code does not do.
     */
    private String BidRate;
    /**
     * MinNumber and StepNumber are stored only; no method here checks that an amount reaches
     * MinNumber or fits StepNumber, and zero or negative values are accepted.
     */
    private int StepNumber;
    private int Days;
    private String Name;
    private String Pic;
    private int Id;
    /**
     * BidType is a bare int; the codes listed above are not enforced, so any number is stored.
     */
    private int BidType;
    private int BidMark;
    private String BidRule;
    private int TotalNumber;
    /**
     * No invariant keeps RemainNumber at or below TotalNumber; the pair 1000000 and 2135 in the
     * comment above is only what a filled object can hold.
     */
    private int RemainNumber;
    private String BidNo;
    private String BidDesc;
    private String BidName;
    private String BidRateShow;
    private String CheckDate;
    private String BeginTime;
    private String EndTime;
    private String CreateTime;
    private String UpdateTime;

    private int DaysLimit;
    /**
     * isRank keeps a lower-case name unlike the other fields; its accessors are getIsRank and
     * setIsRank.
     */
    private int isRank;

    public int getDaysLimit() {
        return DaysLimit;
    }

    public void setDaysLimit(int daysLimit) {
        DaysLimit = daysLimit;
    }

    public int getIsRank() {
        return isRank;
    }

    public void setIsRank(int isRank) {
        this.isRank = isRank;
    }

    /**
     * The flag and text go straight to SectionEntity; with no no-argument constructor, each place
     * that creates one must choose header or item, and the bid fields start at 0 or null.
     */
    public RegularTender(boolean isHeader, String t) {
        super(isHeader, t);
    }

    public int getStepNumber() {
        return StepNumber;
    }

    public void setStepNumber(int stepNumber) {
        StepNumber = stepNumber;
    }

    public String getBidRate() {
        return BidRate;
    }

    public void setBidRate(String bidRate) {
        BidRate = bidRate;
    }

    public String getIncomeDate() {
        return IncomeDate;
    }

    public void setIncomeDate(String incomeDate) {
        IncomeDate = incomeDate;
    }

    public int getMinNumber() {
        return MinNumber;
    }

    public void setMinNumber(int minNumber) {
        MinNumber = minNumber;
    }

    public int getDays() {
        return Days;
    }

    public void setDays(int days) {
        Days = days;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPic() {
        return Pic;
    }

    public void setPic(String pic) {
        Pic = pic;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getBidType() {
        return BidType;
    }

    public void setBidType(int BidType) {
        this.BidType = BidType;
    }

    public int getBidMark() {
        return BidMark;
    }

    public void setBidMark(int BidMark) {
        this.BidMark = BidMark;
    }

    public String getBidRule() {
        return BidRule;
    }

    public void setBidRule(String BidRule) {
        this.BidRule = BidRule;
    }

    public int getTotalNumber() {
        return TotalNumber;
    }

    public void setTotalNumber(int TotalNumber) {
        this.TotalNumber = TotalNumber;
    }

    public int getRemainNumber() {
        return RemainNumber;
    }

    public void setRemainNumber(int RemainNumber) {
        this.RemainNumber = RemainNumber;
    }

    public String getBidNo() {
        return BidNo;
    }

    public void setBidNo(String BidNo) {
        this.BidNo = BidNo;
    }

    public String getBidDesc() {
        return BidDesc;
    }

    public void setBidDesc(String BidDesc) {
        this.BidDesc = BidDesc;
    }

    public String getBidName() {
        return BidName;
    }

    public void setBidName(String BidName) {
        this.BidName = BidName;
    }

    public String getBidRateShow() {
        return BidRateShow;
    }

    public void setBidRateShow(String BidRateShow) {
        this.BidRateShow = BidRateShow;
    }

    public String getCheckDate() {
        return CheckDate;
    }

    public void setCheckDate(String CheckDate) {
        this.CheckDate = CheckDate;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String BeginTime) {
        this.BeginTime = BeginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    /**
     * Strings are quoted and ints printed bare, so an unfilled item prints Id=0 and
     * BidRule='null'; the order follows this list rather than the declarations, and inherited
     * header data is left out.
     */
    @Override
    public String toString() {
        return "RegularTender{" +
                "Id=" + Id +
                ", BidType=" + BidType +
                ", BidMark=" + BidMark +
                ", BidRule='" + BidRule + '\'' +
                ", TotalNumber=" + TotalNumber +
                ", RemainNumber=" + RemainNumber +
                ", BidNo='" + BidNo + '\'' +
                ", BidDesc='" + BidDesc + '\'' +
                ", BidName='" + BidName + '\'' +
                ", BidRateShow='" + BidRateShow + '\'' +
                ", CheckDate='" + CheckDate + '\'' +
                ", BeginTime='" + BeginTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", UpdateTime='" + UpdateTime + '\'' +
                ", Name='" + Name + '\'' +
                ", Pic='" + Pic + '\'' +
                ", Days=" + Days +
                ", DaysLimit=" + DaysLimit +
                ", MinNumber=" + MinNumber +
                ", StepNumber=" + StepNumber +
                ", IncomeDate='" + IncomeDate + '\'' +
                ", BidRate='" + BidRate + '\'' +
                ", isRank=" + isRank +
                '}';
    }
}
