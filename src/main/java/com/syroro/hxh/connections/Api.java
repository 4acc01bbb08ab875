/*
 * The app's backend client: POSTs a JSON body to url + path on one shared OkHttpClient, unwraps the
 * {"Code","Msg","Data"} answer and calls code200 on the main thread; every failure is shown as a Toast.
 * The session lives in cookies, kept by the client's CookieJar.
 */
package com.syroro.hxh.connections;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.syroro.hxh.mine.LoginActivity;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Api {

    public static String url;
    /**
     * Shared by every request. CopyOnWriteArrayList lets saveFromResponse remove entries while it
     * iterates, without a ConcurrentModificationException.
     */
    public static List<Cookie> cookies = new CopyOnWriteArrayList<>();

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * One client serves all calls, so the cookie jar and the connection pool are shared between
     * them.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder().cookieJar(new CookieJar() {
        @Override
        public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
            for (Cookie cookie : list) {
                // A new cookie first evicts every stored cookie with the same name, whatever its
                // domain or path.
                for (Cookie old : cookies) {
                    if (old.name().equals(cookie.name())) {
                        cookies.remove(old);
                    }
                }
                // Only unexpired cookies are stored. A server that sends an already-expired cookie
                // therefore deletes it, because the eviction above has already run.
                if (cookie.expiresAt() > System.currentTimeMillis()) {
                    cookies.add(cookie);
                }
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl httpUrl) {
            // A copy of every stored cookie goes with each request, whatever the host.
            return new ArrayList<>(cookies);
        }
    }).build();

    public interface JudgeCode {
        /**
         * data is the Data field as text: an object or array in JSON form, a scalar as its string,
         * or "null" when Data is absent or JSON null.
         */
        void code200(String data);
    }

    public static void connect(String path, JSONObject body, final Context context, final JudgeCode judge) {
        Request request = new Request.Builder().url(url + path).post(RequestBody.create(JSON, body.toString())).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // onFailure runs on an OkHttp worker thread, so the toast is posted to the main
                // looper.
                toast(context, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // string() reads the whole body. A non-JSON body or a missing Code throws here
                    // and ends in the catch below.
                    JSONObject answer = new JSONObject(response.body().string());
                    final int code = answer.getInt("Code");
                    final String msg = answer.optString("Msg");
                    Object data = answer.opt("Data");
                    // Example: {"Code":200,"Data":{"Id":1}} yields the text {"Id":1}, and
                    // {"Code":200} yields "null".
                    final String text = data == null || data == JSONObject.NULL ? "null" : data.toString();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 200) {
                                judge.code200(text);
                                return;
                            }
                            // Any code other than 200 shows Msg, which is empty when missing, and
                            // never calls code200.
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            if (code == 401) {
                                // NEW_TASK is needed because the context passed in may not be an
                                // Activity.
                                context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        }
                    });
                } catch (Exception e) {
                    toast(context, "服务器数据异常");
                } finally {
                    // Closed in every case, including a parse failure, which releases the
                    // connection.
                    response.close();
                }
            }
        });
    }

    private static void toast(final Context context, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
