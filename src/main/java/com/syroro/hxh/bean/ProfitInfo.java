/*
 * One day's profit (fen) in the profit records.
 */
package com.syroro.hxh.bean;

public class ProfitInfo {

    private int Number;
    private String Date;

    public int getNumber() {
        return Number;
    }

    public String getDate() {
        return Date;
    }
}
