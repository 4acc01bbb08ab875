// Stand-in for OkGo 2.x's GetRequest: runs the GET on OkHttp's background thread and hands the answer to the callback.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class GetRequest {
    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public void execute(final FileCallback callback) {
        Call call;
        try {
            call = OkGo.getOkHttpClient().newCall(new Request.Builder().url(url).build());
        } catch (IllegalArgumentException e) {
            callback.fail(null, null, e);
            return;
        }
        // Both callbacks run on OkHttp's worker thread here, while OkGo itself delivers onSuccess
        // and onError on the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.fail(call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                callback.save(call, response);
            }
        });
    }
}
