/*
 * Holds four device fields and serializes them as a single JSON object text through toString.
 */
package com.talvatia.pay.bean;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceBean {
    private String devMac;
    private String devModel;
    private String devSn;
    private String sysVersion;

    public void setDevMac(String devMac) {
        this.devMac = devMac;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    @Override
    public String toString() {
        JSONObject o = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so unset fields are left out of
            // the text.
            o.put("devMac", devMac).put("devModel", devModel).put("devSn", devSn).put("sysVersion", sysVersion);
        } catch (JSONException ignored) {
        }
        // Single quotes are stripped from the finished text, including any inside values.
        return o.toString().replace("'", "");
    }
}
