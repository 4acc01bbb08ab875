/*
 * Absolute path of "fypay" under the app's internal files directory; nothing is created.
 */
package com.talvatia.pay.util;

import android.content.Context;

import java.io.File;

public final class ZipUtil {
    public static String getRootPath(Context ctx) {
        return new File(ctx.getFilesDir(), "fypay").getAbsolutePath();
    }
}
