/*
 * Entry point of the payment module. init creates the module's root folder. pay stores the
 * callback in a static field, loads the order Bundle into the OrderBean singleton, and opens
 * FyWebActivity on checkout.html under HttpClient.url. Only one callback is held at a time, since
 * each pay call replaces it.
 */
package com.talvatia.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talvatia.pay.activity.FyBaseActivity;
import com.talvatia.pay.activity.FyWebActivity;
import com.talvatia.pay.bean.OrderBean;
import com.talvatia.pay.http.HttpClient;
import com.talvatia.pay.util.ZipUtil;

import java.io.File;

public final class FyPay {
    public static FyPayCallBack fyPayCallBack;

    public static void init(Context ctx) {
        new File(ZipUtil.getRootPath(ctx)).mkdirs();
    }

    public static void pay(Context ctx, Bundle bundle, FyPayCallBack callBack) {
        fyPayCallBack = callBack;
        OrderBean.getInstance().init(bundle);
        ctx.startActivity(new Intent(ctx, FyWebActivity.class).setAction(FyBaseActivity.ACTION_PAY)
                .putExtra(FyWebActivity.KEY_URL, HttpClient.url + "checkout.html"));
    }
}
