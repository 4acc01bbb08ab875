/*
 * One message of message/list; State 1201 unread, 1202 read.
 */
package com.syroro.hxh.bean;

/**
 * Read-only holder with getters only; State stays 0 when the answer has no such key.
 */
public class Message {

    private int Id;
    private int State;
    private String Msg;
    private String CreateTime;

    public int getId() {
        return Id;
    }

    public int getState() {
        return State;
    }

    public String getMsg() {
        return Msg;
    }

    public String getCreateTime() {
        return CreateTime;
    }
}
