/*
 * Serializable result holding a purchase pool id and an amount as ints plus two dates kept as
 * strings, all set and read through plain accessors.
 */
package com.syroro.hxh.bean;

import java.io.Serializable;

public class BuySuccess implements Serializable{


    /**
     * PurchasePoolId
     * Number
     * IncomeDate
     * RefreshDate
     */

    private int PurchasePoolId;
    private int Number;
    /**
     * Neither date is parsed or checked here, so a null or empty string is stored and returned
     * unchanged.
     */
    private String IncomeDate;
    private String RefreshDate;

    public String getIncomeDate() {
        return IncomeDate;
    }

    public void setIncomeDate(String IncomeDate) {
        this.IncomeDate = IncomeDate;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int Number) {
        this.Number = Number;
    }

    public int getPurchasePoolId() {
        return PurchasePoolId;
    }

    public void setPurchasePoolId(int PurchasePoolId) {
        this.PurchasePoolId = PurchasePoolId;
    }

    public String getRefreshDate() {
        return RefreshDate;
    }

    public void setRefreshDate(String RefreshDate) {
        this.RefreshDate = RefreshDate;
    }
}
