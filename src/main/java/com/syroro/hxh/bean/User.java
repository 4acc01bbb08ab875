/*
 * Serializable logged-in user as users/getuserinfo returns it: real name, mobile (NickName) and ID card number.
 */
package com.syroro.hxh.bean;

import java.io.Serializable;

public class User implements Serializable{

    private String UserName;
    private String NickName;
    private String IdCard;

    public String getUserName() {
        return UserName;
    }

    public String getNickName() {
        return NickName;
    }

    public String getIdCard() {
        return IdCard;
    }
}
