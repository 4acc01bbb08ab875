/*
 * A FrameLayout holding a single FyWebView that fills it; getWebView hands out that child for
 * loading content.
 */
package com.talvatia.pay.view;

import android.content.Context;
import android.widget.FrameLayout;

public class WebViewLayout extends FrameLayout {
    private final FyWebView webView;

    public WebViewLayout(Context ctx) {
        super(ctx);
        webView = new FyWebView(ctx);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public FyWebView getWebView() {
        return webView;
    }
}
