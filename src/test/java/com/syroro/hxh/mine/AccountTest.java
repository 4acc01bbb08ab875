/*
 * Robolectric tests for the account flows in the mine package: login, registration, real-name
 * verification, card binding, setting and resetting the pay password, settings with logout, and
 * the RegularUtils validators. Each flow is driven through the screens: the intent one activity
 * starts is taken and used to start the next activity. The result is then checked against the
 * server by calling its endpoints directly through api(...). The private helpers type into fields,
 * wait for a given dialog, fetch an SMS code after pressing a send button, and prove that a pay
 * password works by paying with it.
 */
package com.syroro.hxh.mine;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.syroro.hxh.AppTestCase;
import com.syroro.hxh.R;
import com.syroro.hxh.application.App;
import com.syroro.hxh.bean.User;
import com.syroro.hxh.connections.Api;
import com.syroro.hxh.home.MainActivity;
import com.syroro.hxh.utils.RegularUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestCase {
    /**
     * An 11-digit number starting with 1, which passes isMobilePhoneNumber as regularUtilsRules
     * shows.
     */
    private static final String PHONE = "13800138000";

    /**
     * Sets the text directly, with no key events; the id must belong to an EditText or the cast
     * fails.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static Dialog waitDialog(Class<?> c) {
        // Checking the class as well as isShowing stops an earlier, still-remembered dialog from
        // satisfying the wait.
        waitFor(() -> c.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private String getCode(Activity a, int phoneEt, int button, String mobile) {
        type(a, phoneEt, mobile);
        click(a, button);
        // A label ending in "s" means the countdown has started, which the test takes as the
        // request having gone through before it reads the code.
        waitFor(() -> text(a, button).endsWith("s"));
        return smsCode(mobile);
    }

    private static void payDemand(String payPwd) throws Exception {
        // Buys with the account balance and the given pay password; a response longer than four
        // characters counts as a successful purchase.
        assertTrue(api("transaction/buybiddemand", "{BankcardId:0,IsBalance:1,Number:10000,PayPwd:'" + payPwd + "'}").length() > 4);
    }

    // login and exit: LoginActivity logs in, saves the login, opens MainActivity; the first back press warns
    @Test
    public void loginAndExit() throws Exception {
        register(PHONE);
        // The account is registered logged in, so the session and App.user are cleared to make the
        // screen do the login.
        Api.cookies.clear();
        App.user = null;
        LoginActivity a = start(LoginActivity.class, null);
        type(a, R.id.login_phone_et, PHONE);
        type(a, R.id.login_password_et, PWD);
        click(a, R.id.login_login_btn);
        Intent next = next(a);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, App.user.getNickName());
        assertTrue(a.isFinishing());
        // The login screen saves both the phone and the plain password under the "user"
        // preferences, the same keys LoadingActivity reads at launch.
        SharedPreferences sp = a.getSharedPreferences("user", Context.MODE_PRIVATE);
        assertEquals(PHONE, sp.getString("mobile", null));
        assertEquals(PWD, sp.getString("password", null));

        LoginActivity b = start(LoginActivity.class, null);
        // ActivityManager is given a task list with LoginActivity on top before back is pressed.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(b, LoginActivity.class);
        shadowOf((ActivityManager) b.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        b.onBackPressed();
        assertEquals("再按一次退出和祥行", ShadowToast.getTextOfLatestToast());
        // The first press only shows the warning toast; the activity stays open.
        assertFalse(b.isFinishing());
    }

    // register with SMS code: code sent, account made, success dialog leads to the real-name check
    @Test
    public void registerWithSmsCode() throws Exception {
        RegisterActivity a = start(RegisterActivity.class, null);
        // The code the server sent for PHONE is typed back in, so the registration request is
        // accepted.
        String code = getCode(a, R.id.register_phone_et, R.id.register_get_message_btn, PHONE);
        type(a, R.id.register_code_et, code);
        type(a, R.id.register_password_et, PWD);
        type(a, R.id.register_password_again_et, PWD);
        click(a, R.id.register_next_btn);
        Dialog d = waitDialog(RegisterSuccessDialog.class);
        click(d.findViewById(R.id.dialog_register_ok_rl));
        assertFalse(d.isShowing());
        assertEquals(RealNameOauthActivity.class.getName(), started(a).getComponent().getClassName());
        // The new account's NickName on the server is the phone number.
        assertEquals(PHONE, new JSONObject(api("users/getuserinfo", "{}")).getString("NickName"));
    }

    // register refusals: bad phone and mismatched passwords stop before any request; a wrong code shows the server's message
    @Test
    public void registerRefusals() throws Exception {
        RegisterActivity a = start(RegisterActivity.class, null);
        // Ten digits starting with 2 fail the phone check, so no code request is made.
        type(a, R.id.register_phone_et, "2380013800");
        click(a, R.id.register_get_message_btn);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.register_code_et, "000000");
        type(a, R.id.register_password_et, PWD);
        type(a, R.id.register_password_again_et, PWD);
        // The next button runs the phone check first and refuses with the same toast.
        click(a, R.id.register_next_btn);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // smsCode is expected to fail with an AssertionError when no code exists; the
        // IllegalStateException is not caught here, so it fails the test.
        try {
            smsCode("2380013800");
            throw new IllegalStateException("SMS sent to a bad phone");
        } catch (AssertionError expected) {
        }
        type(a, R.id.register_phone_et, PHONE);
        // The confirmation differs by one character, which triggers the mismatch toast before any
        // request.
        type(a, R.id.register_password_again_et, PWD + "x");
        click(a, R.id.register_next_btn);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(a, R.id.register_password_again_et, PWD);
        click(a, R.id.register_next_btn);
        // Only now does a request go out; no code was ever sent to PHONE, so "000000" is refused
        // and the server's message is shown.
        waitForToast("验证码错误");
        assertFalse(ShadowDialog.getLatestDialog() instanceof RegisterSuccessDialog);
    }

    // real-name check: name + ID confirmed in the prompt → users/verify → App.user has the name, bind card next
    @Test
    public void realNameCheck() throws Exception {
        register(PHONE);
        RealNameOauthActivity a = start(RealNameOauthActivity.class, null);
        type(a, R.id.oauth_name_et, "张三");
        type(a, R.id.oauth_id_card_et, "11010519491231002X");
        click(a, R.id.finist_btn);
        // The entered name and ID are first shown in a prompt; users/verify is sent only after the
        // confirm button.
        Dialog d = waitDialog(NormalPromptDialog.class);
        click(d.findViewById(R.id.dialog_prompt_make_sure_tv));
        Intent next = next(a);
        assertEquals(BindBankCardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("张三", App.user.getUserName());
        assertEquals("11010519491231002X", App.user.getIdCard());
        assertEquals("恭喜您认证成功", ShadowToast.getTextOfLatestToast());
    }

    // bind a card: pick a bank, enter card and phone, users/bindbankcard, then set the pay password
    @Test
    public void bindCard() throws Exception {
        register(PHONE);
        // Verification is done on the server directly, and App.user is reloaded so the screen can
        // show the real name.
        api("users/verify", "{IdHolder:'张三',IdCard:'11010519491231002X'}");
        App.user = new Gson().fromJson(api("users/getuserinfo", "{}"), User.class);
        BindBankCardActivity a = start(BindBankCardActivity.class, null);
        assertEquals("张三", text(a, R.id.bind_user_real_name_tv));
        click(a, R.id.select_bank_ll);
        Intent sel = started(a);
        assertEquals(SelectBankActivity.class.getName(), sel.getComponent().getClassName());
        SelectBankActivity s = start(SelectBankActivity.class, sel);
        RecyclerView rv = s.findViewById(R.id.select_bank_rv);
        // The bank list loads asynchronously; at least two entries are needed because position 1
        // is clicked.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1);
        // Robolectric does not lay out this RecyclerView by itself; without measure and layout,
        // findViewHolderForAdapterPosition would return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        click(rv.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(s.isFinishing());
        Intent result = shadowOf(s).getResultIntent();
        assertEquals("农业银行", result.getStringExtra("bankName"));
        // The two activities were started separately, so the picker's result is delivered to the
        // card screen by hand, with the original request intent.
        shadowOf(a).receiveResult(sel, Activity.RESULT_OK, result);
        assertEquals("农业银行", text(a, R.id.selected_bank_tv));
        click(a, R.id.finist_btn);
        Intent info = started(a);
        assertEquals("ABC", info.getStringExtra("bankCode"));
        BindBankCardInfoActivity b = start(BindBankCardInfoActivity.class, info);
        assertEquals("农业银行", text(b, R.id.bind_bank_name_tv));
        type(b, R.id.bind_card_number_et, CARD);
        type(b, R.id.bind_phone_et, PHONE);
        click(b, R.id.finist_btn);
        assertEquals(SetPayPasswordActivity.class.getName(), next(b).getComponent().getClassName());
        // The first bound card on the server must hold the typed number and the code of the chosen
        // bank.
        JSONObject card = new JSONArray(api("users/getbankcard", "{}")).getJSONObject(0);
        assertEquals(CARD, card.getString("Card"));
        assertEquals("ABC", card.getString("BankCode"));
    }

    // set pay password: twice → users/setpaypwd → success dialog → MainActivity; the password pays
    @Test
    public void setPayPassword() throws Exception {
        newUser(PHONE, 20000);
        SetPayPasswordActivity a = start(SetPayPasswordActivity.class, null);
        type(a, R.id.pay_password_et, "654321");
        // The two entries differ only in the last digit, and nothing is sent.
        type(a, R.id.pay_password_again_et, "654322");
        click(a, R.id.finist_btn);
        assertEquals("密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(a, R.id.pay_password_again_et, "654321");
        click(a, R.id.finist_btn);
        Dialog d = waitDialog(SetPayPasswordSuccessDialog.class);
        click(d.findViewById(R.id.ok_tv));
        assertEquals(MainActivity.class.getName(), started(a).getComponent().getClassName());
        // Paying with the new password proves the server stored it.
        payDemand("654321");
    }

    // settings and logout: masked name/phone/ID and version shown; logout ends the session
    @Test
    public void settingsAndLogout() throws Exception {
        newUser(PHONE, 0);
        Robolectric.buildActivity(MainActivity.class).setup();
        SetActivity a = start(SetActivity.class, null);
        // Name, phone and ID are shown masked; the 18-character ID keeps its first six and last
        // four characters.
        assertEquals("*三", text(a, R.id.set_name_tv));
        assertEquals("138****8000", text(a, R.id.set_phone_tv));
        assertEquals("110105********002X", text(a, R.id.set_id_tv));
        assertEquals("1.0.2", text(a, R.id.set_versionCode_tv));
        click(a, R.id.password_manger_rl);
        assertEquals(PasswordManageActivity.class.getName(), started(a).getComponent().getClassName());
        // A saved mobile is written first so that its removal by logout can be checked below.
        a.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("mobile", PHONE).commit();
        click(a, R.id.logout_btn);
        waitFor(() -> App.user == null);
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
        assertNull(a.getSharedPreferences("user", Context.MODE_PRIVATE).getString("mobile", null));
        // After logout, an authenticated call made from the application context ends with
        // LoginActivity being started.
        Api.connect("users/getuserinfo", new JSONObject(), RuntimeEnvironment.getApplication(), d -> { });
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    // password menu and forgot login password: rows open ForgotPassword login/pay; code → reset → the new password logs in
    @Test
    public void forgotLoginPassword() throws Exception {
        register(PHONE);
        PasswordManageActivity m = start(PasswordManageActivity.class, null);
        // Rows and modes are paired by index: the first two rows open the login mode, the last two
        // the pay mode.
        int[] rows = {R.id.reset_password_rl, R.id.find_password_rl, R.id.reset_pay_password_rl, R.id.find_pay_password_rl};
        String[] modes = {"login", "login", "pay", "pay"};
        for (int i = 0; i < 4; i++) {
            click(m, rows[i]);
            Intent in = started(m);
            assertEquals(ForgotPasswordActivity.class.getName(), in.getComponent().getClassName());
            assertEquals(modes[i], in.getStringExtra("extra"));
        }
        // The session is dropped so that the reset runs as a logged-out user.
        Api.cookies.clear();
        App.user = null;
        ForgotPasswordActivity f = start(ForgotPasswordActivity.class, new Intent().putExtra("extra", "login"));
        assertEquals("找回登录密码", text(f, R.id.reset_password_title_tv));
        type(f, R.id.forgot_code_et, getCode(f, R.id.forgot_phone_et, R.id.forgot_get_code_btn, PHONE));
        click(f, R.id.submit2reset_btn);
        Intent in = started(f);
        assertEquals(ResetLoginPasswordActivity.class.getName(), in.getComponent().getClassName());
        ResetLoginPasswordActivity r = start(ResetLoginPasswordActivity.class, in);
        type(r, R.id.reset_password_et, "newpass88");
        // Missing the final character, which the screen refuses before any request.
        type(r, R.id.reset_password_again_et, "newpass8");
        click(r, R.id.reset_password_sbumit_btn);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(r, R.id.reset_password_again_et, "newpass88");
        click(r, R.id.reset_password_sbumit_btn);
        assertEquals(MainActivity.class.getName(), next(r).getComponent().getClassName());
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password is checked by its literal response, so the old password
        // no longer applies.
        assertEquals("null", api("users/login", "{Account:'" + PHONE + "',Pwd:'newpass88'}"));
    }

    // forgot pay password: code → ResetPayPasswordActivity → new pay password works at the next payment
    @Test
    public void forgotPayPassword() throws Exception {
        newUser(PHONE, 20000);
        ForgotPasswordActivity f = start(ForgotPasswordActivity.class, new Intent().putExtra("extra", "pay"));
        assertEquals("找回交易密码", text(f, R.id.reset_password_title_tv));
        type(f, R.id.forgot_code_et, getCode(f, R.id.forgot_phone_et, R.id.forgot_get_code_btn, PHONE));
        click(f, R.id.submit2reset_btn);
        Intent in = started(f);
        assertEquals(ResetPayPasswordActivity.class.getName(), in.getComponent().getClassName());
        ResetPayPasswordActivity r = start(ResetPayPasswordActivity.class, in);
        // These fields are typed into as EditTexts despite the _tv ending in their ids.
        type(r, R.id.reset_pay_password_tv, "246810");
        type(r, R.id.reset_pay_password_agagin_tv, "246810");
        click(r, R.id.reset_pay_btn);
        Dialog d = waitDialog(SetPayPasswordSuccessDialog.class);
        click(d.findViewById(R.id.ok_tv));
        assertEquals(MainActivity.class.getName(), started(r).getComponent().getClassName());
        payDemand("246810");
    }

    // RegularUtils: phone, login password length, ID card with its check digit
    @Test
    public void regularUtilsRules() {
        // A phone must be exactly 11 characters, all digits, starting with 1.
        assertTrue(RegularUtils.isMobilePhoneNumber("13800138000"));
        assertFalse(RegularUtils.isMobilePhoneNumber("1380013800"));
        assertFalse(RegularUtils.isMobilePhoneNumber("23800138000"));
        assertFalse(RegularUtils.isMobilePhoneNumber("1380013800a"));
        // The login password length runs from 6 to 18: "abc12" (5) and the 19-character value are
        // refused.
        assertTrue(RegularUtils.isLoginPassword("abc123"));
        assertTrue(RegularUtils.isLoginPassword("abcdefghij12345678"));
        assertFalse(RegularUtils.isLoginPassword("abc12"));
        assertFalse(RegularUtils.isLoginPassword("abcdefghij123456789"));
        // An ID is accepted with 18 characters ending in X of either case, or with 15 digits; a
        // wrong check digit or 17 digits is refused.
        assertTrue(RegularUtils.isIdCardNumber("11010519491231002X"));
        assertTrue(RegularUtils.isIdCardNumber("11010519491231002x"));
        assertTrue(RegularUtils.isIdCardNumber("110105491231002"));
        assertFalse(RegularUtils.isIdCardNumber("110105194912310021"));
        assertFalse(RegularUtils.isIdCardNumber("11010519491231002"));
    }
}
