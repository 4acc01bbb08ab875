/*
 * The Application: holds the logged-in user (null while logged out) and reads the server URLs
 * from the string resources at start.
 */
package com.syroro.hxh.application;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.syroro.hxh.R;
import com.syroro.hxh.bean.User;
import com.syroro.hxh.connections.Api;
import com.talvatia.pay.http.HttpClient;

public class App extends Application {

    public static User user;

    @Override
    public void onCreate() {
        super.onCreate();
        Api.url = getString(R.string.api_url);
        HttpClient.url = getString(R.string.pay_url);
        OkGo.init(this);
    }
}
