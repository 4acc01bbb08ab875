/*
 * A WebView created with JavaScript and file access switched on in its settings.
 */
package com.talvatia.pay.view;

import android.content.Context;
import android.webkit.WebView;

public class FyWebView extends WebView {
    public FyWebView(Context ctx) {
        super(ctx);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowFileAccess(true);
    }
}
