/*
 * Answer of feedback/version: the two flags are the texts "true"/"false"; Url is the apk to download.
 */
package com.syroro.hxh.bean;

public class IsUpdate {

    private String MustUpdate;
    private String Update;
    private String Url;

    public String getMustUpdate() {
        return MustUpdate;
    }

    public void setMustUpdate(String MustUpdate) {
        this.MustUpdate = MustUpdate;
    }

    public String getUpdate() {
        return Update;
    }

    public void setUpdate(String Update) {
        this.Update = Update;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }
}
