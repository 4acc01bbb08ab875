// Stand-in for OkGo 2.x's FileCallback: saves the response body in the app's download folder; callbacks run on the main thread.
package com.lzy.okgo.callback;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;

public abstract class FileCallback {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String destFileName;

    public FileCallback(String destFileName) {
        this.destFileName = destFileName;
    }

    public abstract void onSuccess(File file, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
        Log.e("OkGo", "download failed", e);
    }

    public void fail(final Call call, final Response response, final Exception e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                onError(call, response, e);
            }
        });
    }

    public void save(final Call call, final Response response) {
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            Context ctx = OkGo.getContext();
            // Saves under the app's own external download folder, or files/download when that is
            // unavailable; the library's default folder is download on shared external storage.
            File dir = ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                dir = new File(ctx.getFilesDir(), "download");
            }
            dir.mkdirs();
            final File file = new File(dir, destFileName);
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
            }
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(file, call, response);
                }
            });
        } catch (Exception e) {
            response.close();
            fail(call, response, e);
        }
    }
}
