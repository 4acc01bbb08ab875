/*
 * Decides where the app goes at launch. If a mobile number and password are both saved in the
 * "user" preferences, it logs in with them and then fetches the user profile. It stores that
 * profile in App.user and only then opens the main screen. If either value is missing, it opens
 * the main screen right away with no user loaded. Each path ends by finishing this activity, so
 * Back does not return to it.
 */
package com.syroro.hxh.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.syroro.hxh.R;
import com.syroro.hxh.application.App;
import com.syroro.hxh.base.BaseActivity;
import com.syroro.hxh.bean.User;
import com.syroro.hxh.connections.Api;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoadingActivity extends BaseActivity {

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_loading);
        ButterKnife.bind(this);

        context = this;

        init();
    }

    private void init() {

        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);

        String mobile = sp.getString("mobile", "");
        String password = sp.getString("password", "");

        // An empty string stands for a value that was never saved, so both must be present to try
        // a login.
        if (!mobile.equals("") && !password.equals("")) {
            Map<String, String> data = new HashMap<>();
            // Account and Pwd are the key names the login endpoint reads from the JSON body.
            data.put("Account", mobile);
            data.put("Pwd", password);



            JSONObject jo = new JSONObject(data);

            Api.connect("users/login", jo, context, new Api.JudgeCode() {

                @Override
                public void code200(String response) {

                    // The profile is requested only after login succeeds; only this success path
                    // goes on to the main screen.
                    getUserInfo();

                }
            });
        }else {
            startActivity(new Intent(context, MainActivity.class));
            finish();
        }

    }

    private void getUserInfo() {
        Api.connect("users/getuserinfo", new JSONObject(), context, new Api.JudgeCode() {
            @Override
            public void code200(String response) {
                Gson gson = new Gson();

                User user = gson.fromJson(response,User.class);

                // A shared static that other screens read for the signed-in user.
                App.user = user;

                startActivity(new Intent(context,MainActivity.class));
                finish();

            }
        });
    }
}
