/*
 * One withdrawal record (amount in fen); State 230 = done, anything else = processing.
 */
package com.syroro.hxh.bean;

public class Stream {

    private String CreateTime;
    private int DrawNumber;
    private int State;

    public String getCreateTime() {
        return CreateTime;
    }

    public int getDrawNumber() {
        return DrawNumber;
    }

    public int getState() {
        return State;
    }
}
