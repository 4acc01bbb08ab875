/*
 * One current-deposit record: Status 0 is a take-out (Earnings + Draw), any other a take-in (Number); amounts in fen.
 */
package com.syroro.hxh.bean;

public class CurrentRecord {

    private String CreateTime;
    private int Status;
    private int EarningsNumber;
    private int DrawNumber;
    private int Number;

    public String getCreateTime() {
        return CreateTime;
    }

    public int getStatus() {
        return Status;
    }

    public int getEarningsNumber() {
        return EarningsNumber;
    }

    public int getDrawNumber() {
        return DrawNumber;
    }

    public int getNumber() {
        return Number;
    }
}
