/*
 * Serializable record of one bank card tied to a user, holding numeric identifiers and totals as
 * ints and everything else, including the limits and creation time, as strings. Values are only
 * stored and returned through accessors, and toString is the one method that reads them all
 * together, producing a single line that lists every field.
 */
package com.syroro.hxh.bean;

import java.io.Serializable;

/**
 * As with the other serializable beans, no serialVersionUID is declared, so changing the field
 * list changes the derived one and breaks reading cards serialized earlier.
 */
public class BankCard implements Serializable {

    /**
     * Id
     * UserId
     * State
     * PayWay
     * TotalIn
     * TotalOut
     * Phone
     * Card
     * BankName
     * BankDesc
     * CreateTime
     * BankCode
     */

    private int Id;
    private int UserId;
    private int State;
    private int PayWay;
    /**
     * TotalIn and TotalOut are ints with no range check, so their setters accept negative values
     * as given.
     */
    private int TotalIn;
    private int TotalOut;
    private String Phone;
    private String Card;
    private String BankName;
    private String BankDesc;
    private String CreateTime;
    /**
     * SingleLimit and DayLimit are not in the list above and are held as text, so anything
     * comparing an amount against them must parse them first; null or non-numeric text is not
     * guarded against here.
     */
    private String SingleLimit;
    private String DayLimit;
    private String BankCode;

    public String getBankCode() {
        return BankCode;
    }

    public void setBankCode(String bankCode) {
        BankCode = bankCode;
    }

    public String getSingleLimit() {
        return SingleLimit;
    }

    public void setSingleLimit(String singleLimit) {
        SingleLimit = singleLimit;
    }

    public String getDayLimit() {
        return DayLimit;
    }

    public void setDayLimit(String dayLimit) {
        DayLimit = dayLimit;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public int getPayWay() {
        return PayWay;
    }

    public void setPayWay(int PayWay) {
        this.PayWay = PayWay;
    }

    public int getTotalIn() {
        return TotalIn;
    }

    public void setTotalIn(int TotalIn) {
        this.TotalIn = TotalIn;
    }

    public int getTotalOut() {
        return TotalOut;
    }

    public void setTotalOut(int TotalOut) {
        this.TotalOut = TotalOut;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getCard() {
        return Card;
    }

    public void setCard(String Card) {
        this.Card = Card;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    public String getBankDesc() {
        return BankDesc;
    }

    public void setBankDesc(String BankDesc) {
        this.BankDesc = BankDesc;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    /**
     * Strings are wrapped in single quotes and ints printed bare, so a card with only Id 3 set
     * prints Id=3, UserId=0 and Phone='null'; the full Phone and Card values appear in the output.
     */
    @Override
    public String toString() {
        return "BankCard{" +
                "Id=" + Id +
                ", UserId=" + UserId +
                ", State=" + State +
                ", PayWay=" + PayWay +
                ", TotalIn=" + TotalIn +
                ", TotalOut=" + TotalOut +
                ", Phone='" + Phone + '\'' +
                ", Card='" + Card + '\'' +
                ", BankName='" + BankName + '\'' +
                ", BankDesc='" + BankDesc + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", SingleLimit='" + SingleLimit + '\'' +
                ", DayLimit='" + DayLimit + '\'' +
                ", BankCode='" + BankCode + '\'' +
                '}';
    }
}
