/*
 * Exercises Api.connect against the local backend that AppTestCase starts: delivery of Data on the
 * main thread, the three failure paths, and resource ids that must stay pinned.
 */
package com.syroro.hxh.connections;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.syroro.hxh.AppTestCase;
import com.syroro.hxh.R;
import com.syroro.hxh.mine.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ApiTest extends AppTestCase {

    /** Envelope: 200 gives Data to code200 on the main thread; another code toasts Msg; 401 opens login; no connection toasts. */
    @Test
    public void envelopeCodesAndFailures() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Slot 0 takes Data and slot 1 the thread the callback ran on.
        Object[] got = new Object[2];
        Api.connect("banner/list", new JSONObject(), app, d -> {
            got[0] = d;
            got[1] = Thread.currentThread();
        });
        waitFor(() -> got[0] != null);
        assertTrue(got[0].toString().contains("newcomer.html"));
        assertSame(Looper.getMainLooper().getThread(), got[1]);

        // One flag is shared by the three failing calls, so the final assertFalse proves that none
        // of them reached its callback.
        boolean[] called = {false};
        // Each test gets fresh servers, so this account does not exist and the login answers with
        // a non-200 code and its message.
        Api.connect("users/login", new JSONObject("{Account:'13800000009',Pwd:'abc12345'}"), app, d -> called[0] = true);
        waitForToast("账号或密码错误");
        // An error other than 401 must not start any activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        Api.connect("users/getuserinfo", new JSONObject(), app, d -> called[0] = true);
        waitForToast("请先登录");
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // A free port that was just closed refuses the connection, which gives the network-failure
        // toast.
        Api.url = closedUrl();
        Api.connect("banner/list", new JSONObject(), app, d -> called[0] = true);
        waitForToast("网络连接失败");
        assertFalse(called[0]);
    }

    /** The tab and bank-list ids keep the values that public.xml pins (those MainActivity and SelectBankActivity once wrote as numbers). */
    @Test
    public void pinnedIds() {
        // Literal values are compared with R, so a failure here means public.xml no longer pins
        // these ids.
        assertEquals(2131427457, R.id.tab_home_ll);
        assertEquals(2131427458, R.id.tab_current_ll);
        assertEquals(2131427459, R.id.tab_regular_ll);
        assertEquals(2131427460, R.id.tab_mine_ll);
        assertEquals(2131427473, R.id.cancel_tv);
        assertEquals(2131427550, R.id.select_bank_rv);
    }
}
