/*
 * Robolectric tests drive the regular-product screens: the product list on MainActivity, the
 * detail and buy screens, purchases paid by coupon, balance or card, top-ups through the payment
 * SDK's FyWebActivity page, and the backend's signature check on payment notices. Robolectric only
 * records the intents a screen starts, so each test reads the started intent and builds the next
 * screen from it, handing activity results back by hand. Outcomes are checked on screen and
 * through api() calls such as assets/getsum, whose amounts are in hundredths of the shown yuan.
 * Whether a card payment goes through is decided by the paying flag, which the PayServer supplied
 * here reads; it starts false in every test, and some tests set it to true partway through.
 */
package com.syroro.hxh.regular;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.syroro.hxh.AppTestCase;
import com.syroro.hxh.R;
import com.syroro.hxh.connections.Api;
import com.syroro.hxh.current.PaySelectBankDialog;
import com.syroro.hxh.home.MainActivity;
import com.syroro.hxh.mine.BindBankCardActivity;
import com.syroro.hxh.mine.MySaleCardsActivity;
import com.talvatia.pay.activity.FyWebActivity;
import com.talvatia.pay.http.HttpClient;
import com.talvatia.pay.plugin.JsPlugin;
import com.talvatia.pay.util.ZipUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.pay.PayServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class RegularTest extends AppTestCase {
    /**
     * Volatile so that a value set on the test thread is seen by paid() even when that runs on
     * another thread; JUnit makes a new instance for each test, so every test starts with false,
     * that is, unpaid.
     */
    private volatile boolean paying;

    /**
     * Overrides AppTestCase's hook so that the PayServer's paid() answers with the value of paying
     * at the moment of each call; a payment made before a test sets the flag stays unpaid.
     */
    @Override
    protected PayServer payServer() {
        return new PayServer() {
            @Override
            protected boolean paid() { return paying; }
        };
    }

    // Product list — regular tab shows section headings and products; a tap opens the detail once, also after a return.
    @Test
    public void productList() {
        // setup() takes the activity through create, start and resume; the controller is kept so
        // the list screen can later be paused, stopped and brought back.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        click(main, R.id.tab_regular_ll);
        RecyclerView rv = main.findViewById(R.id.regular_tender_list_rv);
        // Six rows in all: headings are expected at 0 and 2, so row 3 is the first row after the
        // second heading and row 5 is the last row.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 6);
        assertEquals("新手专享", ((TextView) row(rv, 0).findViewById(R.id.group_title_tv)).getText().toString());
        assertEquals("定期理财", ((TextView) row(rv, 2).findViewById(R.id.group_title_tv)).getText().toString());
        View p = row(rv, 3);
        assertEquals("稳盈30天", ((TextView) p.findViewById(R.id.regular_name_tv)).getText().toString());
        assertEquals("8.5", ((TextView) p.findViewById(R.id.regular_rate_tv)).getText().toString());
        assertEquals("30", ((TextView) p.findViewById(R.id.regular_day_tv)).getText().toString());
        assertEquals("36", ((TextView) p.findViewById(R.id.regular_scale_tv)).getText().toString());
        assertEquals(View.VISIBLE, row(rv, 5).findViewById(R.id.regular_enough_iv).getVisibility());
        click(row(rv, 3));
        Intent i = started(main);
        assertEquals(RegularInfoActivity.class.getName(), i.getComponent().getClassName());
        // The id extra is the product id the next screen loads; productDetail and the buy tests
        // use the same "2" for 稳盈30天.
        assertEquals("2", i.getStringExtra("id"));
        // No second intent after the first: one tap must start the detail exactly once.
        assertNull(shadowOf(main).getNextStartedActivity());
        // The adapter is remembered so that the wait below can tell when the list has been rebuilt
        // on return.
        RecyclerView.Adapter before = rv.getAdapter();
        // Leaving and coming back must reload the list with a new adapter; the tap afterwards
        // checks that the rebuilt rows still open the detail once, so a click listener added again
        // on reload would show up as a second started intent.
        c.pause().stop().restart().resume();
        waitFor(() -> rv.getAdapter() != before);
        click(row(rv, 3));
        assertEquals("2", started(main).getStringExtra("id"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // Product detail — name, rate and figures from transaction/getbid; buy_now opens the buy screen, also before they arrive.
    @Test
    public void productDetail() throws Exception {
        // Requests go to closedUrl(), so the product never loads; the buy button of this first
        // screen must still pass on the id it got in its own intent.
        String url = Api.url;
        Api.url = closedUrl();
        RegularInfoActivity early = start(RegularInfoActivity.class, new Intent().putExtra("id", "2"));
        click(early, R.id.buy_now_tv);
        assertEquals("2", started(early).getStringExtra("id"));
        // Restored before the second screen starts, because that screen needs the real product
        // data.
        Api.url = url;
        RegularInfoActivity a = start(RegularInfoActivity.class, new Intent().putExtra("id", "2"));
        // Waiting on the name makes sure transaction/getbid has answered before the other fields
        // are read.
        waitFor(() -> text(a, R.id.regular_info_name_tv).equals("稳盈30天"));
        assertEquals("30", text(a, R.id.regular_info_day_tv));
        assertEquals("1,000.00", text(a, R.id.regular_info_min_money_tv));
        assertEquals("36.00", text(a, R.id.regular_info_has_buy_tv));
        assertEquals("8.5", text(a, R.id.regular_info_rate_tv));
        assertEquals("32.00", text(a, R.id.regular_info_has_no_buy_tv));
        click(a, R.id.buy_now_tv);
        Intent i = started(a);
        assertEquals(RegularBuyActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("2", i.getStringExtra("id"));
    }

    /**
     * Runs the coupon picker the way the buy screen asked for it: the picker gets the same intent
     * the buy screen started (from=tender) and lists two coupons for the amount entered. Choosing
     * the first coupon finishes the picker, and its result is handed back through receiveResult,
     * because Robolectric neither starts the picker nor delivers its result by itself.
     */
    private static void chooseFirstCoupon(RegularBuyActivity a) {
        click(a, R.id.to_select_sale_ll);
        Intent pick = started(a);
        assertEquals("tender", pick.getStringExtra("from"));
        MySaleCardsActivity cards = start(MySaleCardsActivity.class, pick);
        RecyclerView rv = cards.findViewById(R.id.my_sale_cards_rv);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        click(row(rv, 0));
        assertTrue(cards.isFinishing());
        shadowOf(a).receiveResult(pick, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
    }

    /**
     * Opens the pay dialog, taps the given rows in it (view ids such as the balance row or the
     * card row; several may be given), confirms and enters PAY_PWD. It does not wait for the
     * outcome, so callers check that themselves.
     */
    private static void payWithPassword(RegularBuyActivity a, int... payRows) {
        // The dialog shown before the tap is remembered so that the wait below does not accept a
        // PaySelectBankDialog left from an earlier purchase in the same test; buyWithCoupon pays
        // three times.
        Dialog old = ShadowDialog.getLatestDialog();
        click(a, R.id.regular_buy_btn);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PaySelectBankDialog && ShadowDialog.getLatestDialog() != old);
        Dialog s = ShadowDialog.getLatestDialog();
        // Rows are tapped only once the balance text ends in 元 and the card list has an adapter,
        // that is, once both have loaded.
        waitFor(() -> text(s.getWindow().getDecorView(), R.id.pay_dialog_all_balance).endsWith("元")
                && ((RecyclerView) s.findViewById(R.id.pay_select_bank_rv)).getAdapter() != null);
        for (int row : payRows) click(s.findViewById(row));
        click(s.findViewById(R.id.make_sure_take_in_btn));
        typePassword(PAY_PWD);
    }

    /**
     * Pays as payWithPassword does and then expects InvestSuccessActivity. It returns that
     * screen's success_money_tv text, for example 成功转入2,000.00元 for an amount of 2000.
     */
    private static String buyWithPassword(RegularBuyActivity a, int... payRows) {
        payWithPassword(a, payRows);
        Intent ok = next(a);
        assertEquals(InvestSuccessActivity.class.getName(), ok.getComponent().getClassName());
        return text(start(InvestSuccessActivity.class, ok), R.id.success_money_tv);
    }

    // Buy with a coupon chosen on MySaleCardsActivity, the balance or a card chosen in the pay dialog, and the pay
    // password → InvestSuccessActivity; a coupon dropped by a change of amount is not used.
    @Test
    public void buyWithCoupon() throws Exception {
        // The assertions below take 400000 as the opening balance: buying 2,000.00 brings getsum
        // down to 200000.
        newUser("13800000021", 400000);
        RegularBuyActivity a = start(RegularBuyActivity.class, new Intent().putExtra("id", "2"));
        waitFor(() -> text(a, R.id.regular_buy_name_tv).equals("稳盈30天"));
        assertEquals("8.5%", text(a, R.id.regular_buy_real_rate_tv));
        EditText money = a.findViewById(R.id.regular_buy_money_et);
        assertEquals(InputType.TYPE_CLASS_NUMBER, money.getInputType());
        // A coupon is chosen at 1000 and then the amount is raised to 2000. The selected-coupon
        // row hides, and the full 2,000.00 is taken (400000 to 200000), so the coupon chosen at
        // 1000 was not applied.
        money.setText("1000");
        chooseFirstCoupon(a);
        money.setText("2000");
        assertEquals(View.GONE, a.findViewById(R.id.selected_sale_ll).getVisibility());
        assertEquals("成功转入2,000.00元", buyWithPassword(a, R.id.pay_dialog_banance_ll));
        assertEquals(200000, new JSONObject(api("assets/getsum", "{}")).getInt("Number"));

        money.setText("1000");
        chooseFirstCoupon(a);
        assertEquals("优惠券", text(a, R.id.regular_buy_sale_tag));
        assertEquals(View.VISIBLE, a.findViewById(R.id.selected_sale_ll).getVisibility());
        assertEquals("成功转入1,000.00元", buyWithPassword(a, R.id.pay_dialog_banance_ll));
        // With the coupon, buying 1000 costs the balance 99000 rather than 100000: 200000 - 100000
        // + 1000 = 101000, so the coupon covers 1000 (10.00) of the price.
        assertEquals(200000 - 100000 + 1000, new JSONObject(api("assets/getsum", "{}")).getInt("Number"));
        JSONObject held = new JSONArray(api("assets/getnormal", "{Limit:30,Offset:0}")).getJSONObject(0);
        assertEquals("稳盈30天", held.getString("BidName"));
        // The holding is still booked at the full 100000, not at the discounted debit.
        assertEquals(100000, held.getInt("Number"));
        // Exactly one coupon has left the unused set, though a coupon was chosen twice: the first
        // choice, dropped when the amount changed, was not spent.
        JSONArray used = new JSONArray(api("coupon/getusercouponnotuse", "{}"));
        assertEquals(1, used.length());
        assertEquals(1302, used.getJSONObject(0).getInt("State"));

        // From here on, card payments succeed. This third purchase taps only the card row, so the
        // balance stays at 101000 and the holdings grow to three: 2000, 1000 and 1000.
        paying = true;
        money.setText("1000");
        assertEquals("成功转入1,000.00元", buyWithPassword(a, R.id.dialog_normal_bank_info_ll));
        assertEquals(200000 - 100000 + 1000, new JSONObject(api("assets/getsum", "{}")).getInt("Number"));
        assertEquals(3, new JSONArray(api("assets/getnormal", "{Limit:30,Offset:0}")).length());
    }

    // An amount above the balance, paid with the balance and the card: unpaid → nothing bought; paid → the card pays the rest.
    @Test
    public void buyAboveBalanceWithCard() throws Exception {
        // An opening balance of 300000 (3,000.00) is below the 5,000.00 bought below, so the card
        // has to pay 2,000.00.
        newUser("13800000027", 300000);
        RegularBuyActivity a = start(RegularBuyActivity.class, new Intent().putExtra("id", "2"));
        waitFor(() -> text(a, R.id.regular_buy_name_tv).equals("稳盈30天"));
        ((EditText) a.findViewById(R.id.regular_buy_money_et)).setText("5000");
        // Both rows are tapped, so the balance pays what it can and the card pays the rest.
        payWithPassword(a, R.id.pay_dialog_banance_ll, R.id.dialog_normal_bank_info_ll);
        // While unpaid, the refusal comes as a toast, and neither the balance nor the holdings may
        // change, so nothing is taken from the balance for the failed purchase.
        waitForToast("支付未完成，银行未扣款");
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(300000, new JSONObject(api("assets/getsum", "{}")).getInt("Number"));
        assertEquals(0, new JSONArray(api("assets/getnormal", "{Limit:30,Offset:0}")).length());

        // Now paid: the balance ends at 0. The balance records, newest first, show the card's
        // 2,000.00 booked as a credit before the whole 5,000.00 is debited (3000 + 2000 - 5000 =
        // 0).
        paying = true;
        assertEquals("成功转入5,000.00元", buyWithPassword(a, R.id.pay_dialog_banance_ll, R.id.dialog_normal_bank_info_ll));
        assertEquals(0, new JSONObject(api("assets/getsum", "{}")).getInt("Number"));
        JSONArray moves = new JSONArray(api("record/balance", "{Limit:30,Offset:0}"));
        assertEquals("-5000.00", moves.getJSONObject(0).getString("Number"));
        assertEquals("+2000.00", moves.getJSONObject(1).getString("Number"));
        assertEquals("银行卡支付", moves.getJSONObject(1).getString("Msg"));
    }

    /**
     * Opens the top-up screen, waits until it shows the bound card (its number ends with CARD),
     * types the amount and submits. The controller is returned so that payOnPage can move the
     * screen through its lifecycle.
     */
    private ActivityController<TakeMoneyInActivity> submitTopUp(String amount) {
        ActivityController<TakeMoneyInActivity> c = Robolectric.buildActivity(TakeMoneyInActivity.class).setup();
        TakeMoneyInActivity a = c.get();
        waitFor(() -> text(a, R.id.bank_num_tv).endsWith(CARD));
        ((EditText) a.findViewById(R.id.take_in_money_et)).setText(amount);
        click(a, R.id.submit_btn);
        return c;
    }

    /**
     * Carries a submitted top-up through the payment page. It plays the page's part by calling the
     * JsPlugin registered as fypay directly and reading back the javascript: URLs the plugin
     * loads, and it makes the page's final POST itself. It returns the title of the
     * TakeResultActivity that the top-up screen opens on return.
     */
    private String payOnPage(ActivityController<TakeMoneyInActivity> c) throws Exception {
        TakeMoneyInActivity a = c.get();
        // The submit is answered asynchronously, so the test waits until the screen has started
        // something.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = started(a);
        // The top-up screen is paused and stopped as it would be beneath the payment page, so the
        // restart below counts as a return to it.
        c.pause().stop();
        assertEquals(FyWebActivity.class.getName(), i.getComponent().getClassName());
        FyWebActivity fy = start(FyWebActivity.class, i);
        // The WebView is a private field of FyWebActivity, hence the reflection.
        WebView web = ReflectionHelpers.getField(fy, "webView");
        assertEquals(HttpClient.url + "checkout.html", shadowOf(web).getLastLoadedUrl());
        JsPlugin js = (JsPlugin) shadowOf(web).getJavascriptInterface("fypay");
        Files.write(new File(ZipUtil.getRootPath(fy), "pay.js").toPath(), "1".getBytes(StandardCharsets.UTF_8));
        String[] mac = new String[2];
        // Each round first loads about:blank so that the wait sees a new payWithBankCard call
        // rather than the previous one. The second quoted argument must be the same in both calls.
        for (int k = 0; k < 2; k++) {
            web.loadUrl("about:blank");
            js.getCmtInfo("1");
            waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:payOrder.payWithBankCard("));
            mac[k] = shadowOf(web).getLastLoadedUrl().split("','")[1];
        }
        assertEquals(mac[0], mac[1]);
        js.getOrderBaseInfo("showOrder");
        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:showOrder("));
        String info = shadowOf(web).getLastLoadedUrl();
        // The order JSON sits between the first and last single quote of the showOrder(...) call.
        JSONObject order = new JSONObject(info.substring(info.indexOf("'") + 1, info.lastIndexOf("'")));
        assertEquals("张三", order.getString("name"));
        // encry gets the submit URL and a body with the order number and a verification code; the
        // plugin answers by loading payOrder.sendPost('url','body').
        js.encry(HttpClient.url + "submit", new JSONObject().put("orderNo", order.getString("orderNo")).put("code", "123456").toString());
        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:payOrder.sendPost("));
        // Group 1 is the URL and group 2 the body; the pattern matches only if neither contains a
        // single quote.
        Matcher m = Pattern.compile("sendPost\\('([^']*)','([^']*)'\\)").matcher(shadowOf(web).getLastLoadedUrl());
        assertTrue(m.find());
        // The test sends the POST itself, as the page would, and reads the whole reply: the \A
        // delimiter makes Scanner.next() return everything at once.
        HttpURLConnection post = (HttpURLConnection) new URL(m.group(1)).openConnection();
        post.setDoOutput(true);
        try (OutputStream os = post.getOutputStream()) { os.write(m.group(2).getBytes(StandardCharsets.UTF_8)); }
        String answer;
        try (InputStream in = post.getInputStream()) { answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next(); }
        // The reply goes back through paySuccess, which must finish FyWebActivity before the
        // top-up screen is resumed.
        js.paySuccess(answer);
        waitFor(fy::isFinishing);
        // On return, the top-up screen must start TakeResultActivity, whose title tells a paid
        // top-up from an unpaid one.
        c.restart().resume();
        Intent r = started(a);
        assertEquals(TakeResultActivity.class.getName(), r.getComponent().getClassName());
        return text(start(TakeResultActivity.class, r), R.id.title_tv);
    }

    // Top-up asks for a bound card first and shows the one bound on the return; an empty amount is refused.
    @Test
    public void topUpNeedsCardAndAmount() throws Exception {
        String mobile = "13800000026";
        // The account comes from register alone, with no card bound, so the screen shows
        // bind_card_ll and refuses to submit.
        register(mobile);
        api("users/verify", "{IdHolder:'张三',IdCard:'11010519491231002X'}");
        ActivityController<TakeMoneyInActivity> c = Robolectric.buildActivity(TakeMoneyInActivity.class).setup();
        TakeMoneyInActivity a = c.get();
        waitFor(() -> a.findViewById(R.id.bind_card_ll).getVisibility() == View.VISIBLE);
        click(a, R.id.submit_btn);
        assertEquals("请先绑定银行卡", ShadowToast.getTextOfLatestToast());
        click(a, R.id.bind_card_ll);
        assertEquals(BindBankCardActivity.class.getName(), started(a).getComponent().getClassName());
        // The card is bound through the API while the screen is stopped; on restart the screen
        // must pick it up, show CARD and hide the bind prompt.
        c.pause().stop();
        api("users/bindbankcard", "{BankCode:'ICBC',Card:'" + CARD + "',Phone:'" + mobile + "'}");
        c.restart().resume();
        waitFor(() -> text(a, R.id.bank_num_tv).endsWith(CARD));
        assertEquals(View.GONE, a.findViewById(R.id.bind_card_ll).getVisibility());
        // With a card but no amount, submitting is refused by a toast and starts nothing.
        click(a, R.id.submit_btn);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    // Top-up through the SDK's page while the payment side leaves it unpaid → 充值失败.
    @Test
    public void topUpUnpaid() throws Exception {
        // The opening balance is 0 and paying is still false, so the result title and the toast
        // both say 充值失败 and no money arrives.
        newUser("13800000022", 0);
        assertEquals("充值失败", payOnPage(submitTopUp("500")));
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new JSONObject(api("assets/getsum", "{}")).getInt("Number"));
    }

    // Top-up paid by the payment side → 充值成功 and the balance grows by the amount.
    @Test
    public void topUpPaid() throws Exception {
        newUser("13800000023", 0);
        paying = true;
        assertEquals("充值成功", payOnPage(submitTopUp("500")));
        // The credit of 50000 (500.00) is polled for up to 10 seconds instead of asserted once, so
        // it may land after the result screen has already shown 充值成功.
        long end = System.currentTimeMillis() + 10000;
        while (new JSONObject(api("assets/getsum", "{}")).getInt("Number") != 50000) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    // A refused order (an ID the backend took but whose year 0000 the SDK's check refuses) shows the check's message and opens nothing.
    @Test
    public void topUpRefused() throws Exception {
        String mobile = "13800000024";
        register(mobile);
        api("users/verify", "{IdHolder:'李四',IdCard:'110105000001010028'}");
        api("users/bindbankcard", "{BankCode:'ICBC',Card:'" + CARD + "',Phone:'" + mobile + "'}");
        TakeMoneyInActivity a = submitTopUp("500").get();
        waitForToast("请输入正确的证件号码");
        // Half a second's pause and one more waitFor pass give any late activity start time to be
        // recorded, so the null check below cannot pass just by running too early.
        Thread.sleep(500);
        waitFor(() -> true);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    // The backend credits a payment notice only with the payment side's signature.
    @Test
    public void unsignedNoticeCreditsNothing() throws Exception {
        newUser("13800000025", 0);
        // The id of the first bound card is needed to ask getsdkpaydata for an order of 50000.
        int card = new JSONArray(api("users/getbankcard", "{}")).getJSONObject(0).getInt("Id");
        String id = new JSONObject(api("transaction/getsdkpaydata", "{BankcardId:" + card + ",Number:50000}")).getString("MCHNTORDERID");
        // The closing brace is left off so that each call below can append its own SIGN field, or
        // none.
        String notice = "{MCHNTORDERID:'" + id + "',AMT:'50000',RESPONSECODE:'0000'";
        api("pay/notify", notice + "}");
        // Two notices are refused before the check: one with no SIGN, then one whose SIGN was
        // computed for response code 0001 while the notice says 0000, which shows that the
        // signature covers the code as well.
        api("pay/notify", notice + ",SIGN:'" + PayServer.sign(id, "50000", "0001") + "'}");
        assertEquals(0, new JSONObject(api("assets/getsum", "{}")).getInt("Number"));
        // Only a SIGN over the same order id, amount and code 0000 credits the 50000.
        api("pay/notify", notice + ",SIGN:'" + PayServer.sign(id, "50000", "0000") + "'}");
        assertEquals(50000, new JSONObject(api("assets/getsum", "{}")).getInt("Number"));
    }
}
