// Stand-in for the KLog logging library: writes to android.util.Log, JSON pretty-printed.
package com.socks.library;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KLog {
    private static final String TAG = "KLog";

    public static void json(String json) {
        String text = json;
        try {
            String s = json == null ? "" : json.trim();
            if (s.startsWith("{")) {
                text = new JSONObject(s).toString(4);
            } else if (s.startsWith("[")) {
                text = new JSONArray(s).toString(4);
            }
        } catch (JSONException e) {
            text = json;
        }
        Log.d(TAG, String.valueOf(text));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
