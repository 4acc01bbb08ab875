/*
 * Reports the active network's ConnectivityManager type constant, or -1 when there is no active
 * network or it is not connected.
 */
package com.talvatia.pay.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {
    public static int getNetworkType(Context ctx) {
        NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }
}
