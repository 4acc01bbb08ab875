/*
 * Robolectric tests of the payment order request: each one stores order fields in AppConfig for a
 * TakeResultActivity host, runs RequestOrder.Request, and reads the outcome from the latest Toast
 * or AlertDialog. order() supplies a valid signed order, refused() alters one field and returns
 * the Toast text, and dialog() waits for the dialog a reply produces. replySignature puts a local
 * HTTP relay in front of the payment server by repointing the static HttpClient.url, and
 * idCardRules calls IdcardUtils directly. Toasts are reset inside request(), and replySignature
 * resets dialogs between its requests, so each read reflects only the request just made.
 */
package com.talvatia.pay;

import android.app.Activity;
import android.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;
import com.syroro.hxh.AppTestCase;
import com.syroro.hxh.regular.TakeResultActivity;
import com.talvatia.pay.activity.RequestOrder;
import com.talvatia.pay.http.HttpClient;
import com.talvatia.pay.util.AppConfig;
import com.talvatia.pay.util.IdcardUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import standin.pay.PayServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PaySdkTest extends AppTestCase {
    /**
     * Built fresh before each test; AppConfig.setData and RequestOrder both receive it as their
     * context.
     */
    private Activity host;

    @Before
    public void host() {
        // setup() runs the activity through create, start and resume, so it is a live host when
        // RequestOrder runs.
        host = Robolectric.buildActivity(TakeResultActivity.class).setup().get();
    }

    private Map<String, String> order() {
        Map<String, String> f = new LinkedHashMap<>();
        String[] kv = {"VERSION", "2.0", "MCHNTCD", PayServer.MCHNTCD, "MCHNTORDERID", "R1001", "USERID", "U1", "AMT", "5000",
                "TYPE", "02", "BANKCARD", CARD, "BACKURL", "http://localhost:1/pay/notify", "NAME", "张三",
                "IDNO", "11010519491231002X", "IDTYPE", "0", "SIGNTP", "md5"};
        // kv alternates names and values, so i steps by two and kv[i + 1] is the value of kv[i].
        for (int i = 0; i < kv.length; i += 2) f.put(kv[i], kv[i + 1]);
        // SIGN is added after the 12 other fields, so the map PayServer.sign receives holds only
        // those 12.
        f.put("SIGN", PayServer.sign(f));
        return f;
    }

    /**
     * Maps each of the 13 order fields, SIGN included, to the AppConfig key request() stores its
     * value under.
     */
    private static final String[][] KEYS = {{"MCHNTCD", "mchnt_cd"}, {"AMT", "mchnt_amt"}, {"BACKURL", "mchnt_url"},
            {"BANKCARD", "mchnt_bank_number"}, {"MCHNTORDERID", "mchnt_order_id"}, {"IDTYPE", "mchnt_user_idcard_type"},
            {"USERID", "mchnt_user_id"}, {"IDNO", "mchnt_user_idnu"}, {"NAME", "mchnt_user_name"}, {"SIGN", "mchnt_sing_key"},
            {"SIGNTP", "mchnt_sdk_signtp"}, {"TYPE", "mchnt_sdk_type"}, {"VERSION", "mchnt_SDK_version"}};

    private void request(Map<String, String> f) {
        // A field absent from f is stored as null, since Map.get returns null for it.
        for (String[] k : KEYS) AppConfig.setData(host, k[1], f.get(k[0]));
        // Clearing earlier Toasts first makes getTextOfLatestToast report only this request's
        // Toast, or null if it showed none.
        ShadowToast.reset();
        new RequestOrder(host).Request();
    }

    /**
     * Takes a valid, already signed order, overwrites one field, runs it and returns the resulting
     * Toast text; SIGN stays as computed for the unchanged order.
     */
    private String refused(String field, String value) {
        Map<String, String> f = order();
        f.put(field, value);
        request(f);
        return ShadowToast.getTextOfLatestToast();
    }

    private String dialog() {
        // The dialog may appear only once a reply comes back, so this waits for it; a dialog left
        // from an earlier request would end the wait at once, which is why replySignature resets
        // them between requests.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(d).getMessage().toString();
    }

    // RequestOrder refuses each wrong order field with its Toast and sends nothing.
    @Test
    public void orderFieldChecks() throws Exception {
        // Each line changes one field of an otherwise valid order, for example a decimal amount,
        // spaces inside the card number, a Latin or digit-bearing name, or a two-character ID
        // type.
        assertEquals("请输入正确的商户号", refused("MCHNTCD", "0002900F034517"));
        assertEquals("请输入正确的商户号", refused("MCHNTCD", "0002900F03451 8"));
        assertEquals("请输入正确的订单号", refused("MCHNTORDERID", "R12345678901234567890"));
        assertEquals("请输入正确的金额", refused("AMT", "50.00"));
        assertEquals("请输入正确银行卡号", refused("BANKCARD", "6222 0202 0011 2233"));
        assertEquals("请输入正确的姓名", refused("NAME", "Zhang"));
        assertEquals("请输入正确的姓名", refused("NAME", "张三3"));
        assertEquals("请输入正确证件类型", refused("IDTYPE", "A"));
        assertEquals("请输入正确证件类型", refused("IDTYPE", "01"));
        assertEquals("请输入正确的用户编号", refused("USERID", "用户1"));
        // 16 digits, neither ID form; the next two are values idCardRules shows IdcardUtils
        // rejecting, a wrong 18-digit check character and a 15-digit number with month 13.
        assertEquals("请输入正确的证件号码", refused("IDNO", "1101051949123100"));
        assertEquals("请输入正确的证件号码", refused("IDNO", "110105194912310021"));
        assertEquals("请输入正确的证件号码", refused("IDNO", "110105491331002"));
        // The pause and a waitFor whose condition already holds give any request that slipped past
        // the checks time to show a dialog or start an activity before the null checks.
        Thread.sleep(300);
        waitFor(() -> true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    // A 0000 reply whose signature does not match shows 数据被篡改; a non-0000 reply shows its RESPONSEMSG; no reply
    // shows the failure.
    @Test
    public void replySignature() throws Exception {
        // Kept so the finally block can point HttpClient back at the real payment server.
        String real = HttpClient.url;
        // Port 0 lets the system choose a free port, which is read back from getAddress() below.
        HttpServer tamper = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Relays the app's request body to the real server's orderAction.pay and returns its XML
        // reply with 9 put in front of every ORDERID value, so a 0000 reply arrives whose content
        // no longer matches its signature.
        tamper.createContext("/orderAction.pay", ex -> {
            HttpURLConnection c = (HttpURLConnection) new URL(real + "orderAction.pay").openConnection();
            c.setDoOutput(true);
            // Scanner with the \A delimiter reads the whole stream as one token; an empty body
            // would make next() throw NoSuchElementException.
            try (InputStream in = ex.getRequestBody(); OutputStream os = c.getOutputStream()) { os.write(new Scanner(in, "UTF-8").useDelimiter("\\A").next().getBytes(StandardCharsets.UTF_8)); }
            String xml;
            try (InputStream in = c.getInputStream()) { xml = new Scanner(in, "UTF-8").useDelimiter("\\A").next(); }
            byte[] out = xml.replace("<ORDERID>", "<ORDERID>9").getBytes(StandardCharsets.UTF_8);
            // The length is that of the UTF-8 bytes, not of the String, since the reply may hold
            // non-ASCII text.
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        });
        tamper.start();
        try {
            HttpClient.url = "http://localhost:" + tamper.getAddress().getPort() + "/";
            request(order());
            assertEquals("数据被篡改", dialog());
        } finally {
            tamper.stop(0);
            HttpClient.url = real;
        }
        assertNull(shadowOf(host).getNextStartedActivity());
        ShadowAlertDialog.reset();
        Map<String, String> f = order();
        // An order whose SIGN is wrong: the dialog is expected to carry the non-0000 reply's
        // message, 签名验证失败.
        f.put("SIGN", "0");
        request(f);
        assertEquals("签名验证失败", dialog());
        assertNull(shadowOf(host).getNextStartedActivity());
        ShadowAlertDialog.reset();
        // Points HttpClient at closedUrl() for the no-reply case, whose dialog reports the network
        // failure.
        HttpClient.url = closedUrl();
        request(order());
        assertEquals("请求失败，网络不给力", dialog());
    }

    // IdcardUtils — 18-digit check character and birth date, 15-digit form and date.
    @Test
    public void idCardRules() {
        assertTrue(IdcardUtils.validateIdCard18("11010519491231002X"));
        // A lower-case x check character passes as well.
        assertTrue(IdcardUtils.validateIdCard18("11010519491231002x"));
        // A leap-day birth date in a leap year passes; the leap day in a non-leap year fails two
        // lines below.
        assertTrue(IdcardUtils.validateIdCard18("110105198402290012"));
        assertFalse(IdcardUtils.validateIdCard18("110105194912310021"));
        assertFalse(IdcardUtils.validateIdCard18("110105198102290010"));
        // Birth month 13 fails.
        assertFalse(IdcardUtils.validateIdCard18("110105194913310021"));
        // X is allowed only as the last, check character.
        assertFalse(IdcardUtils.validateIdCard18("1101051949123100XX"));
        assertTrue(IdcardUtils.validateIdCard15("110105491231002"));
        // In the 15-digit form, month 13, a leap day in a non-leap year and a letter each fail.
        assertFalse(IdcardUtils.validateIdCard15("110105491331002"));
        assertFalse(IdcardUtils.validateIdCard15("110105810229001"));
        assertFalse(IdcardUtils.validateIdCard15("11010549123100X"));
    }
}
