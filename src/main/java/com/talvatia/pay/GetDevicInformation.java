/*
 * Reads device identifiers for the payment module, returning "" instead of throwing when one is
 * unavailable.
 */
package com.talvatia.pay;

import android.content.Context;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;

public final class GetDevicInformation {
    public static String getDevMac(Context ctx) {
        try {
            // Takes the first interface, in enumeration order, that has a non-empty hardware
            // address.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Builds colon-separated, upper-case hex pairs. Bytes 0x0A and 0xFB give
                    // "0A:FB"; %02X prints a negative byte as its two unsigned digits.
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        // Also reached when no interface has an address.
        return "";
    }

    public static String getDevSn(Context ctx) {
        try {
            String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
