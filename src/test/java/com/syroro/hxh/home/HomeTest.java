/*
 * Robolectric tests for the home package's screens: the launch screen's auto-login, the tab host,
 * the update dialogs, the home tab, the web page screen and the safety page. Each test starts
 * activities through the shared base-class helpers, acts on their views, and checks the intents
 * they start, the toasts and dialogs they show, and the static App.user and Api.cookies. Several
 * steps change shared state on purpose, such as the saved login in the "user" preferences, the
 * backend's release flags and MainActivity's static backKeyPressed field. They reset what a later
 * step depends on before relying on it.
 */
package com.syroro.hxh.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;
import com.syroro.hxh.AppTestCase;
import com.syroro.hxh.R;
import com.syroro.hxh.application.App;
import com.syroro.hxh.bean.Banner;
import com.syroro.hxh.connections.Api;
import com.syroro.hxh.mine.LoginActivity;
import com.syroro.hxh.regular.RegularInfoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.security.Permission;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestCase {

    /**
     * True only if the view exists and isShown(), which also needs every ancestor to be visible,
     * so a view inside a hidden fragment counts as not shown.
     */
    private static boolean shown(Activity a, int id) {
        View v = a.findViewById(id);
        return v != null && v.isShown();
    }

    /**
     * Reads the explicit component of the intent; an intent without a component would throw a
     * NullPointerException here.
     */
    private static String target(Intent i) {
        return i.getComponent().getClassName();
    }

    /** Launch: no saved login opens MainActivity; a wrong one stays with a Toast; a saved one logs in first (LoadingActivity). */
    @Test
    public void launchAndAutoLogin() throws Exception {
        // With nothing saved in the "user" preferences, LoadingActivity goes straight to
        // MainActivity and finishes itself.
        Activity plain = start(LoadingActivity.class, null);
        assertEquals(MainActivity.class.getName(), target(started(plain)));
        assertTrue(plain.isFinishing());

        // Clearing the cookies and App.user leaves the saved preferences as the only source the
        // next launch can log in from.
        newUser("13800000001", 0);
        Api.cookies.clear();
        App.user = null;
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the LoadingActivity started on the next line already
        // sees the wrong password.
        sp.edit().putString("mobile", "13800000001").putString("password", "wrong123").commit();
        Activity bad = start(LoadingActivity.class, null);
        waitForToast("账号或密码错误");
        // A refused login must not move on to any other screen.
        assertNull(shadowOf(bad).getNextStartedActivity());

        sp.edit().putString("password", PWD).commit();
        Activity a = start(LoadingActivity.class, null);
        // Login finishes asynchronously, so the test waits for the activity to finish before
        // reading the intent it started.
        waitFor(a::isFinishing);
        assertEquals(MainActivity.class.getName(), target(started(a)));
        assertEquals("13800000001", App.user.getNickName());
    }

    /** Tabs home/current/regular/mine, the "target" extra and back-twice-to-exit (MainActivity). */
    @Test
    public void tabsTargetAndBackTwice() throws Exception {
        MainActivity a = start(MainActivity.class, null);
        // Each tab click is checked both ways: the new tab's view is shown and the previous tab's
        // view is hidden.
        assertTrue(shown(a, R.id.banner));
        click(a, R.id.tab_current_ll);
        assertTrue(shown(a, R.id.current_assets_tv));
        assertFalse(shown(a, R.id.banner));
        assertTrue(a.findViewById(R.id.tab_current_ll).isSelected());
        click(a, R.id.tab_regular_ll);
        assertTrue(shown(a, R.id.regular_tender_list_rv));
        assertFalse(shown(a, R.id.current_assets_tv));
        click(a, R.id.tab_mine_ll);
        assertTrue(shown(a, R.id.mine_set_tv));
        assertEquals("未登录", text(a, R.id.mine_name_tv));
        click(a, R.id.tab_home_ll);
        assertTrue(shown(a, R.id.banner));
        assertFalse(shown(a, R.id.mine_set_tv));

        // The "target" extra picks the starting fragment, and only the matching tab is marked
        // selected.
        MainActivity t = start(MainActivity.class, new Intent().putExtra("target", "CurrentFragment"));
        assertTrue(shown(t, R.id.current_assets_tv));
        assertFalse(shown(t, R.id.banner));
        assertTrue(t.findViewById(R.id.tab_current_ll).isSelected());
        assertFalse(t.findViewById(R.id.tab_home_ll).isSelected());

        // The field is static, since it is later reset with a null receiver, so its value outlives
        // this activity and is cleared in the finally block.
        Field pressed = MainActivity.class.getDeclaredField("backKeyPressed");
        pressed.setAccessible(true);
        a.onBackPressed();
        assertEquals("再按一次退出示例理财", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The empty checkPermission lets everything through, including installing and removing
        // this manager, while checkExit turns System.exit into an exception, so the second back
        // press's exit code can be checked without stopping the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            a.onBackPressed();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The manager is removed before anything else so that later code can exit normally and
            // later tests start with the flag false.
            System.setSecurityManager(null);
            pressed.set(null, false);
        }
        assertTrue(a.isFinishing());
    }

    /** Update check: none for the seed; advise and must dialogs by the stand-in's release flags; its file downloaded and refused unsigned (MainActivity). */
    @Test
    public void updateDialogsAndDownload() throws Exception {
        start(MainActivity.class, null);
        // The seeded release has no update flag, so the first launch must show no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Reflection reaches the backend's seeded Release object; setting Update makes
        // feedback/version report a download Url, which the next line checks.
        Object release = ReflectionHelpers.getField(ReflectionHelpers.getField(backend, "seed"), "Release");
        ReflectionHelpers.setField(release, "Update", true);
        assertEquals(Api.url + "download/app.apk", new JSONObject(api("feedback/version", "{}")).getString("Url"));
        start(MainActivity.class, null);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog advise = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("有新版本，建议更新", shadowOf(advise).getTitle().toString());
        // Declining the advisory dialog only shows a toast and keeps the app running.
        click(advise.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(ShadowToast.showedToast("更新后更好用哦"));

        start(MainActivity.class, null);
        // getLatestAlertDialog still returns the old dialog, so the wait is for a different
        // instance to appear.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != advise);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> ShadowToast.showedToast("更新失败"));
        // The failure toast together with an empty OkGo log separates "file received, then
        // rejected" from a failed network download.
        assertTrue("downloaded, refused by the signature check", ShadowLog.getLogsForTag("OkGo").isEmpty());

        // With MustUpdate also set, the dialog changes title and cannot be cancelled.
        ReflectionHelpers.setField(release, "MustUpdate", true);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        start(MainActivity.class, null);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("有新版本，更新继续盈利", shadowOf(forced).getTitle().toString());
        assertFalse(shadowOf(forced).isCancelable());
    }

    /** Home tab: banners, the featured product and its buy button, the info links (HomeFragment). */
    @Test
    public void homeBannersProductAndLinks() {
        MainActivity a = start(MainActivity.class, null);
        XBanner banner = a.findViewById(R.id.banner);
        // The banners and the featured product load asynchronously, so both are awaited before any
        // page is inspected.
        waitFor(() -> banner.getChildCount() == 3 && "期限7天".equals(text(a, R.id.home_tender_days_tv)));
        for (int k = 0; k < 3; k++) {
            ImageView page = (ImageView) banner.getChildAt(k);
            // Each page's image arrives on its own, so every page is awaited in turn.
            waitFor(() -> page.getDrawable() != null);
        }
        assertEquals("12.0", text(a, R.id.annual_tv));
        click(banner.getChildAt(1));
        Intent i = started(a);
        assertEquals(WebViewActivity.class.getName(), target(i));
        assertEquals("banner", i.getStringExtra("head"));
        // The banner's Url stays relative, while its Pic comes back prefixed with Api.url.
        assertEquals("viewapp/invited_friend.html", ((Banner) i.getSerializableExtra("content")).getUrl());
        assertEquals(Api.url + "upload/banner/invite.png", ((Banner) i.getSerializableExtra("content")).getPic());
        click(a, R.id.buy_home_tender_btn);
        i = started(a);
        assertEquals(RegularInfoActivity.class.getName(), target(i));
        assertEquals("1", i.getStringExtra("id"));
        // Links and heads are paired by index, so link k must open WebViewActivity with heads[k].
        int[] links = {R.id.home_new_ll, R.id.home_safe_ll, R.id.home_about_us_ll, R.id.invitation_ll};
        String[] heads = {"xinshou", "safe", "about", "yaoqing"};
        for (int k = 0; k < links.length; k++) {
            click(a, links[k]);
            assertEquals(heads[k], started(a).getStringExtra("head"));
        }
    }

    /** Web pages by head, the session cookie and the JS bridge back into the app (WebViewActivity). */
    @Test
    public void webPagesByHeadAndJsBridge() throws Exception {
        WebViewActivity about = start(WebViewActivity.class, new Intent().putExtra("head", "about"));
        assertEquals("关于我们", text(about, R.id.title_name_tv));
        assertEquals("https://www.p2p-portal.example/viewapp/aboutUs.html",
                shadowOf((WebView) about.findViewById(R.id.web)).getLastLoadedUrl());
        click(about, R.id.back);
        assertTrue(about.isFinishing());

        // Logging in creates the session cookie that the web view must copy into CookieManager,
        // which is checked below.
        newUser("13800000002", 0);
        // Gson's lenient parsing accepts the unquoted key and single quotes, so this builds a
        // Banner with only its Url set.
        Banner b = new Gson().fromJson("{Url:'viewapp/newcomer.html'}", Banner.class);
        WebViewActivity w = start(WebViewActivity.class, new Intent().putExtra("head", "banner").putExtra("content", b));
        assertEquals("活动中心", text(w, R.id.title_name_tv));
        WebView web = w.findViewById(R.id.web);
        String url = "https://www.p2p-portal.example/viewapp/newcomer.html";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(url).contains(Api.cookies.get(0).value()));
        // The page's JavaScript reaches the app through the object registered as "jumpFunc", so
        // the test calls its methods by reflection the same way.
        Object bridge = shadowOf(web).getJavascriptInterface("jumpFunc");
        bridge.getClass().getMethod("toRegularInfoAty", String.class).invoke(bridge, "2");
        // The intent sent by the bridge carries product id "2" and is used to start the detail
        // screen, whose name loads asynchronously.
        RegularInfoActivity detail = start(RegularInfoActivity.class, started(w));
        waitFor(() -> text(detail, R.id.regular_info_name_tv).equals("稳盈30天"));
        bridge.getClass().getMethod("toLoginAty").invoke(bridge);
        assertEquals(LoginActivity.class.getName(), target(started(w)));
        bridge.getClass().getMethod("toMineFragment").invoke(bridge);
        Intent i = started(w);
        assertEquals("MineFragment", i.getStringExtra("target"));
        // Starting MainActivity with the bridge's "target" extra opens the mine tab, which shows
        // the logged-in phone as the name.
        MainActivity m = start(MainActivity.class, i);
        assertTrue(shown(m, R.id.mine_set_tv));
        assertEquals("13800000002", text(m, R.id.mine_name_tv));
    }

    /** Safety page: back finishes (SafeActivity). */
    @Test
    public void safePageBackFinishes() {
        // The back button simply finishes the safety page.
        SafeActivity s = start(SafeActivity.class, null);
        click(s, R.id.back);
        assertTrue(s.isFinishing());
    }
}
