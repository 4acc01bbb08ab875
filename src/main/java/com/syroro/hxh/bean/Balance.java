/*
 * Serializable holder for a set of account figures, each a plain int read and written through a
 * getter and setter with no checks, totals or conversions, so every figure is 0 until it is set.
 */
package com.syroro.hxh.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * renaming a field makes instances serialized before the change fail to deserialize.
 */
public class Balance implements Serializable{

    /**
     * 余额
     */
    private int Number;
    /**
     * 已提现
     */
    private int DrawNumber;
    /**
     * 累计收益
     */
    private int EarningsNumber;
    /**
     * 昨日收益/本月收益
     */
    private int YesterEarningsNumber;
    /**
     * 体验金
     */
    private int ExperienceNumber;
    /**
     * 冻结
     */
    private int FreezeNumber;
    /**
     * H币
     */
    private int HistoryNumber;

    public int getHistoryNumber() {
        return HistoryNumber;
    }

    public void setHistoryNumber(int historyNumber) {
        HistoryNumber = historyNumber;
    }

    public int getNumber() {
        return Number;
    }

    /**
     * The parameter shares the field's name, so this. is what makes the value reach the field
     * instead of the parameter.
     */
    public void setNumber(int Number) {
        this.Number = Number;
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

    public int getYesterEarningsNumber() {
        return YesterEarningsNumber;
    }

    public void setYesterEarningsNumber(int YesterEarningsNumber) {
        this.YesterEarningsNumber = YesterEarningsNumber;
    }

    public int getExperienceNumber() {
        return ExperienceNumber;
    }

    public void setExperienceNumber(int ExperienceNumber) {
        this.ExperienceNumber = ExperienceNumber;
    }

    public int getFreezeNumber() {
        return FreezeNumber;
    }

    public void setFreezeNumber(int FreezeNumber) {
        this.FreezeNumber = FreezeNumber;
    }
}
