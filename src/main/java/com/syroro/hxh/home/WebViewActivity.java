/*
 * Opens one page in a WebView, choosing the page and its title from the "head" string extra of the
 * launching Intent. init reads that key and turns on JavaScript. load then runs a chain of key
 * checks that set the title and call loadUrl. Some keys first add an "id" query value or copy a
 * stored API cookie into the WebView. The banner page also exposes an htmlToAty object to page
 * script as "jumpFunc", so the page can open native screens. The back key walks the page history
 * before leaving.
 */
package com.syroro.hxh.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroro.hxh.R;
import com.syroro.hxh.application.App;
import com.syroro.hxh.base.BaseActivity;
import com.syroro.hxh.bean.Banner;
import com.syroro.hxh.connections.Api;
import com.syroro.hxh.mine.BindBankCardActivity;
import com.syroro.hxh.mine.LoginActivity;
import com.syroro.hxh.mine.RealNameOauthActivity;
import com.syroro.hxh.regular.RegularInfoActivity;

public class WebViewActivity extends BaseActivity {
    /**
     * Page key from the launching Intent. It is set once in init and read only by load, and a null
     * or unmatched value loads no page.
     */
    private String head;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.web)
    WebView web;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_web_view);
        ButterKnife.bind(this);
        context = this;
        init();
    }

    /**
     * JavaScript is enabled before load, so every page can run script, including the banner page
     * that calls the jumpFunc bridge.
     */
    private void init() {
        Intent intent = getIntent();
        head = intent.getStringExtra("head");
        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        load(intent);
    }

    /**
     * The checks are separate ifs, not else-ifs, but head equals at most one key, so at most one
     * branch loads a page. The WebViewClient at the end is set whatever the key was.
     */
    @SuppressLint("JavascriptInterface")
    private void load(Intent intent) {
        //活期详情
        if ("takeOutItem".equals(head)) {
            titleNameTv.setText("活期详情");
            // Read as a String, so a missing extra is appended as the text "null". recordAgree
            // below reads its id as an int instead.
            String id = intent.getStringExtra("id");
            web.loadUrl("https://www.p2p-portal.example/viewapp/purchasepoolinfo.html?PurchaseRecordPoolId=" + id);
        }
        //新手指引
        if ("xinshou".equals(head)) {
            titleNameTv.setText("新手指引");
            web.loadUrl("https://www.p2p-portal.example/viewapp/introduce.html");
        }
        //帮助中心
        if ("help".equals(head)) {
            titleNameTv.setText("帮助中心");
            web.loadUrl("https://www.p2p-portal.example/viewapp/helpCenter.html");
        }
        //定期合同
        if ("recordAgree".equals(head)) {
            titleNameTv.setText("定期合同");
            // Read as an int with default 0, so the caller must put an int extra. Without one, the
            // URL ends in "=0".
            int id = intent.getIntExtra("id", 0);
            web.loadUrl("https://www.p2p-portal.example/viewapp/bondTransfer.html?PurchaseRecordId=" + id);
        }
        //安全保障
        if ("safe".equals(head)) {
            titleNameTv.setText("安全保障");
            web.loadUrl("https://www.p2p-portal.example/viewapp/insuranceImg.html");
        }
        //新手指引
        if ("new".equals(head)) {
            titleNameTv.setText("新手指引");
            web.loadUrl("https://www.p2p-portal.example/viewapp/introduce.html");
        }
        //关于我们
        if ("about".equals(head)) {
            titleNameTv.setText("关于我们");
            web.loadUrl("https://www.p2p-portal.example/viewapp/aboutUs.html");
        }
        //体验金
        if ("tiyan".equals(head)) {
            titleNameTv.setText("体验金");
            String tyjURL = "https://www.p2p-portal.example/viewapp/experienceGold.html?UserId=";
            // The cookie is stored for this URL before loadUrl, so the request carries it.
            synCookie(tyjURL);
            web.loadUrl(tyjURL);
        }
        //注册协议
        if ("agreement".equals(head)) {
            titleNameTv.setText("注册协议");
            web.loadUrl("https://www.p2p-portal.example/viewapp/Agreement.html");
        }
        //邀请好友
        if ("yaoqing".equals(head)) {
            titleNameTv.setText("邀请好友");
            web.loadUrl("https://www.p2p-portal.example/viewapp/invited_friend.html");
        }
        //活期转入
        if ("currentHelp".equals(head)) {
            titleNameTv.setText("活期转入");
            web.loadUrl("https://www.p2p-portal.example/viewapp/curFinancialIntro.html");
        }
        //活动
        if ("banner".equals(head)) {
            titleNameTv.setText("活动中心");
            // The "content" extra must hold a serializable Banner. Its relative url is appended to
            // the site root.
            Banner banner = (Banner) intent.getSerializableExtra("content");
            String loadUrl = "https://www.p2p-portal.example/" + banner.getUrl();
            // Both branches expose the bridge, and a logged-in user also gets the cookie copied
            // first. addJavascriptInterface takes effect on the next page load, so it has to come
            // before loadUrl.
            if (App.user == null) {
                web.addJavascriptInterface(new WebViewActivity.htmlToAty(), "jumpFunc");
            } else {
                synCookie(loadUrl);
                web.addJavascriptInterface(new WebViewActivity.htmlToAty(), "jumpFunc");
            }

            web.loadUrl(loadUrl);
        }


        if ("update".equals(head)) {
            // The "content" extra is loaded as a complete URL, and no title is set for this key.
            String apkURL = intent.getStringExtra("content");
            web.loadUrl(apkURL);
        }


        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links clicked in the page are loaded into this same WebView.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A page with a certificate error is not shown, because the load is cancelled
                // rather than continued.
                handler.cancel();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history. Only when there is none does the default
        // handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
            web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    /**
     * Copies the first entry of Api.cookies into the WebView cookie store for url. Api.cookies
     * must hold at least one entry, or get(0) throws.
     */
    public void synCookie(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, Api.cookies.get(0).toString());
    }

    /**
     * Page script calls these methods through the name "jumpFunc". They all share one Intent, so
     * extras from an earlier call stay on it. For example, after toRegularInfoAty("7"), a later
     * toLoginAty still carries id "7". Each MainActivity call overwrites "target".
     */
    public class htmlToAty {
        Intent intent = new Intent();

        @JavascriptInterface
        public void toRegularFragment() {
            intent.putExtra("target", "RegularFragment");
            intent.setClass(getApplicationContext(), MainActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void toRegularInfoAty(String id) {
            intent.putExtra("id", id);
            intent.setClass(getApplicationContext(), RegularInfoActivity.class);
            startActivity(intent);

        }

        @JavascriptInterface
        public void toLoginAty() {

            intent.setClass(getApplicationContext(), LoginActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void toRealNameOauthAty() {

            intent.setClass(getApplicationContext(), RealNameOauthActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void toBindBankCardAty() {
            intent.setClass(getApplicationContext(), BindBankCardActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void toCurrentFragment() {

            intent.putExtra("target", "CurrentFragment");
            intent.setClass(getApplicationContext(), MainActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void toMineFragment() {
            intent.putExtra("target", "MineFragment");
            intent.setClass(getApplicationContext(), MainActivity.class);
            startActivity(intent);
        }
    }
}
