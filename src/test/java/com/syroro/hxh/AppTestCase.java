package com.syroro.hxh;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syroro.hxh.application.App;
import com.syroro.hxh.bean.User;
import com.syroro.hxh.connections.Api;
import com.syroro.hxh.current.PasswordDialog;
import com.talvatia.pay.http.HttpClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.backend.BackendServer;
import standin.pay.PayServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend and payment stand-ins on free ports for each test and points the app at them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final String PWD = "abc12345", PAY_PWD = "123456", CARD = "6222020200112233445";
    protected BackendServer backend;
    protected PayServer pay;
    private PrintStream stdout;
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();

    /** The payment stand-in for this test; a test overrides this to make it pay. */
    protected PayServer payServer() {
        return new PayServer();
    }

    @Before
    public void startServers() throws Exception {
        stdout = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                synchronized (console) { console.write(b); }
                stdout.write(b);
            }
        }, true));
        pay = payServer().start(0);
        backend = new BackendServer("http://localhost:" + pay.port() + "/").start(0);
        Api.url = "http://localhost:" + backend.port() + "/";
        HttpClient.url = "http://localhost:" + pay.port() + "/";
        Api.cookies.clear();
        App.user = null;
    }

    @After
    public void stopServers() {
        backend.stop();
        pay.stop();
        System.setOut(stdout);
    }

    /** An address on this machine that nothing answers: a free port, closed again. */
    protected static String closedUrl() throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            return "http://localhost:" + closed.getLocalPort() + "/";
        }
    }

    /** Runs the main looper until the condition holds (Api answers arrive from another thread). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Clicks a view and runs the main looper (ButterKnife lets the next click through only then). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static <T extends Activity> T start(Class<T> c, Intent intent) {
        T a = Robolectric.buildActivity(c, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The laid-out row of a list, once the list has it. */
    protected static View row(RecyclerView rv, int i) {
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > i);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Waits until the activity has started another one and gives its Intent. */
    protected static Intent next(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return started(activity);
    }

    /** The activity that the given one started last, or fails. */
    protected static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) throw new AssertionError("nothing started");
        return intent;
    }

    /** Types the pay password into the password dialog that is showing. */
    protected static void typePassword(String pwd) {
        Dialog p = ShadowDialog.getLatestDialog();
        assertTrue(p instanceof PasswordDialog);
        ((EditText) ((ViewGroup) p.findViewById(R.id.password_view)).getChildAt(0)).setText(pwd);
    }

    /** Waits until the last toast shows the text. */
    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Calls the backend through the app's own Api (with its session cookie) and returns Data. */
    protected static String api(String path, String json) throws Exception {
        String[] data = new String[1];
        Api.connect(path, new JSONObject(json), RuntimeEnvironment.getApplication(), d -> data[0] = d);
        waitFor(() -> data[0] != null);
        return data[0];
    }

    /** The SMS code that the backend stand-in printed for the phone number. */
    protected String smsCode(String mobile) {
        String text;
        synchronized (console) { text = console.toString(); }
        Matcher m = Pattern.compile("SMS " + mobile + " (\\d{6})").matcher(text);
        String code = null;
        while (m.find()) code = m.group(1);
        if (code == null) throw new AssertionError("no SMS to " + mobile);
        return code;
    }

    /** Registers a user by SMS code, which also logs it in. */
    protected void register(String mobile) throws Exception {
        api("users/sendcode", "{Mobile:'" + mobile + "'}");
        api("users/registe", "{Code:'" + smsCode(mobile) + "',Inviter:'',Mobile:'" + mobile + "',Pwd:'" + PWD + "'}");
    }

    /** Registers and logs in a user with a real name, a bound card, a pay password and the given balance in fen. */
    protected void newUser(String mobile, int balance) throws Exception {
        register(mobile);
        api("users/verify", "{IdHolder:'张三',IdCard:'11010519491231002X'}");
        api("users/bindbankcard", "{BankCode:'ICBC',Card:'" + CARD + "',Phone:'" + mobile + "'}");
        api("users/setpaypwd", "{Pwd:'" + PAY_PWD + "'}");
        if (balance > 0) topUp(balance);
        App.user = new Gson().fromJson(api("users/getuserinfo", "{}"), User.class);
    }

    /** Tops the balance up as a paid card payment would: the payment side's signed notice for the order. */
    protected void topUp(int fen) throws Exception {
        int card = new JSONArray(api("users/getbankcard", "{}")).getJSONObject(0).getInt("Id");
        JSONObject order = new JSONObject(api("transaction/getsdkpaydata", "{BankcardId:" + card + ",Number:" + fen + "}"));
        String id = order.getString("MCHNTORDERID"), amt = order.getString("AMT");
        api("pay/notify", "{MCHNTORDERID:'" + id + "',AMT:'" + amt + "',RESPONSECODE:'0000',SIGN:'" + PayServer.sign(id, amt, "0000") + "'}");
    }
}
