/*
 * Hosts the payment web page. onCreate builds a WebViewLayout, takes its FyWebView, and loads the
 * URL from the KEY_URL extra with caching turned off. A JsPlugin is exposed to page scripts under
 * JsPlugin.jsInterfaceName, with this activity as its callback. Page scripts drive native actions
 * (success, exit, give up, load URL), and the native side calls back into the page through the
 * loadJsFunction overloads, which build javascript: URLs. The back key is handed to the page's
 * PageManager.back function, and onResume finishes the activity when no network is available.
 */
package com.talvatia.pay.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvatia.pay.FyPay;
import com.talvatia.pay.bean.OrderBean;
import com.talvatia.pay.plugin.JsPlugin;
import com.talvatia.pay.util.DialogUtils;
import com.talvatia.pay.view.FyWebView;
import com.talvatia.pay.view.WebViewLayout;

/**
 * <p>
 * webview容器，最主要的功能是通过webview支持未完的任务，以及将js的回调函数注入webview内部，扩展func，供js调用
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.KITKAT)
public final class FyWebActivity extends FyBaseActivity implements JsPlugin.JSCallBack {

	private WebViewLayout layout;
	private FyWebView webView;
	private JsPlugin jsInterface;

	public static final String KEY_URL = "key_url";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new WebViewLayout(this);
		setContentView(layout);
		initWebView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, not only at creation, so losing connectivity while paused also
		// closes the page.
		if (!checkNetwork())
			finish();
	}

	private void initWebView() {
		webView = layout.getWebView();
		WebSettings webSettings = webView.getSettings();
		// Lets pages loaded from file: URLs read other file: URLs.
		webSettings.setAllowFileAccessFromFileURLs(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		jsInterface = new JsPlugin(this);
		jsInterface.setJsCallBack(this);
		webView.addJavascriptInterface(jsInterface, JsPlugin.jsInterfaceName);

		// getExtras returns null when the launching intent has no extras, so KEY_URL must always
		// be supplied by the caller.
		webView.loadUrl(this.getIntent().getExtras().getString(KEY_URL));
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// 证书校验失败时拒绝加载
				handler.cancel();
			}
			
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consumes back so the page decides navigation; other keys return false without
			// calling super, so they get no default handling here.
			loadJsFunction("PageManager.back");
			return true;
		}
		return false;
	}

	@Override
	public void loadJsFunction(String functionName) {
		// For example, functionName PageManager.back produces the URL
		// javascript:PageManager.back().
		webView.loadUrl("javascript:" + functionName + "()");
	}

	@Override
	public void loadJsFunction(String functionName, boolean flag) {
		// flag is concatenated as the text true or false, for example javascript:fn(true).
		webView.loadUrl("javascript:" + functionName + "(" + flag + ")");
	}

	@Override
	public void loadJsFunction(String functionName, String data) {
		// data is placed between single quotes as given, for example data abc produces
		// javascript:fn('abc').
		webView.loadUrl("javascript:" + functionName + "('" + data + "')");
	}

	@Override
	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	@Override
	public void giveUpPay() {
		// Overridden here so that the JsPlugin callback interface can trigger the base class
		// confirmation dialog from the page.
		super.giveUpPay();
	}

	@Override
	public void paySuccess() {
		// Reports code 0000 to the global callback only if one is set, then closes this screen
		// regardless.
		if(FyPay.fyPayCallBack!=null)
			FyPay.fyPayCallBack.onPayComplete("0000", " 支付成功", OrderBean.getInstance().getmBundle());
		finish();
	}

	@Override
	public void exit(String data) {
		// Null or blank messages close the screen at once; otherwise the message is shown in a
		// failure dialog whose button finishes the activity.
		if (data == null || "".equals(data.trim())) {
			finish();
			return;
		}
		DialogUtils.showDialog(this, data, "支付失败", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				FyWebActivity.this.finish();
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void paySuccess(String data) {
		// Unlike paySuccess() without arguments, this overload only finishes and reports nothing
		// to the global callback.
		finish();
	}

}
