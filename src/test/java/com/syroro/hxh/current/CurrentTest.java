/*
 * Robolectric tests of the current-deposit screens, each run against fresh local backend and pay
 * servers from AppTestCase. A test first prepares a user and purchases through the backend API,
 * then drives the activities and dialogs. It checks both the text they show and the sums the
 * backend reports afterwards. The paid flag is shared with the overridden pay server and is
 * flipped mid-test, so card payments go from unfinished to completed. Amounts go to the API in fen
 * and appear on screen with two decimals.
 */
package com.syroro.hxh.current;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.syroro.hxh.AppTestCase;
import com.syroro.hxh.R;
import com.syroro.hxh.home.MainActivity;
import com.syroro.hxh.mine.NormalPromptDialog;
import com.syroro.hxh.regular.InvestSuccessActivity;
import com.syroro.hxh.utils.StringUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.pay.PayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CurrentTest extends AppTestCase {
    /**
     * Written by the test thread and read by the pay server while it answers, hence volatile;
     * JUnit builds a new instance per test, so it starts false each time.
     */
    private volatile boolean paid;

    @Override
    protected PayServer payServer() {
        // Card payments count as completed only while paid is true.
        return new PayServer() { @Override protected boolean paid() { return paid; } };
    }

    private static int icon(View iv) {
        // Robolectric records which resource a drawable was created from, so bank icons can be
        // compared with R.mipmap ids.
        return shadowOf(((ImageView) iv).getDrawable()).getCreatedFromResId();
    }

    private static int demand(String key) throws Exception {
        // Reads one integer field of the demand sums, such as DrawNumber, from the Data that api
        // returns.
        return new JSONObject(api("assets/getdemandsum", "{}")).getInt(key);
    }

    private static Dialog payDialog(Activity a, String yuan) {
        // Remembers the dialog showing before the click, so the wait below cannot accept a pay
        // dialog left over from an earlier call on the same activity.
        Dialog old = ShadowDialog.getLatestDialog();
        ((EditText) a.findViewById(R.id.take_in_money_et)).setText(yuan);
        click(a, R.id.make_sure_take_in);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PaySelectBankDialog && ShadowDialog.getLatestDialog() != old);
        Dialog d = ShadowDialog.getLatestDialog();
        // Both of the dialog's loads must finish: the balance text ends in 元 once known, and the
        // card section is either hidden because no card is bound or has its bank list adapter.
        waitFor(() -> text(d.getWindow().getDecorView(), R.id.pay_dialog_all_balance).endsWith("元")
                && (d.findViewById(R.id.dialog_normal_bank_info_ll).getVisibility() == View.GONE
                || ((RecyclerView) d.findViewById(R.id.pay_select_bank_rv)).getAdapter() != null));
        return d;
    }

    private static void pay(Dialog d, int row, String pwd) {
        // Chooses a payment row, confirms, then sets the password in the PasswordDialog that
        // opens; callers wait for the outcome themselves.
        click(d.findViewById(row));
        click(d.findViewById(R.id.make_sure_take_in_btn));
        typePassword(pwd);
    }

    private static String buy(int fen) throws Exception {
        // Buys through the API from the balance only (IsBalance 1, no card) and skips the screens;
        // 100000 fen later shows as 1,000.00.
        return api("transaction/buybiddemand", "{BankcardId:0,IsBalance:1,Number:" + fen + ",PayPwd:'" + PAY_PWD + "'}");
    }

    // Current-deposit overview on MainActivity's current tab.
    @Test
    public void overviewShowsDemandSums() throws Exception {
        newUser("13800000001", 200000);
        buy(100000);
        // One settlement adds 0.19 of income, so the deposit reads 1,000.19 and yesterday's and
        // total income are both 0.19.
        backend.settle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_current_ll);
        assertTrue(main.findViewById(R.id.tab_current_ll).isSelected());
        // Waits because the tab's figures arrive from the backend after the click.
        waitFor(() -> "1,000.19".equals(text(main.getWindow().getDecorView(), R.id.current_assets_tv)));
        assertEquals("0.19", text(main.getWindow().getDecorView(), R.id.current_income_yesterday_tv));
        assertEquals("0.19", text(main.getWindow().getDecorView(), R.id.current_income_all_tv));
    }

    // In/out records (AssetActivity) and its two tabs.
    @Test
    public void assetRecordsAndTabs() throws Exception {
        newUser("13800000002", 300000);
        buy(100000);
        buy(150000);
        // Index 1 is the 1,000.00 purchase, as the single -1,000.00 out record below shows.
        int id = new org.json.JSONArray(api("assets/getdemand", "{}")).getJSONObject(1).getInt("Id");
        api("transaction/redeembiddemand", "{PayPwd:'" + PAY_PWD + "',PurchaseRecordPoolId:" + id + "}");
        AssetActivity a = Robolectric.buildActivity(AssetActivity.class).setup().get();
        RecyclerView in = a.findViewById(R.id.record_take_in_rv), out = a.findViewById(R.id.record_take_out_rv);
        // Newest first: the later 1,500.00 buy is row 0, and the redeemed buy stays in the in
        // list.
        assertEquals("+1,500.00", text(row(in, 0), R.id.adapter_current_money_tv));
        assertEquals("+1,000.00", text(row(in, 1), R.id.adapter_current_money_tv));
        assertEquals("-1,000.00", text(row(out, 0), R.id.adapter_current_money_tv));
        assertEquals(1, out.getAdapter().getItemCount());
        // The in tab shows first; each tab click shows its own list and hides the other.
        assertEquals(View.VISIBLE, in.getVisibility());
        assertEquals(View.GONE, out.getVisibility());
        click(a, R.id.record_take_out_ll);
        assertEquals(View.GONE, in.getVisibility());
        assertEquals(View.VISIBLE, out.getVisibility());
        click(a, R.id.record_take_in_ll);
        assertEquals(View.VISIBLE, in.getVisibility());
        assertEquals(View.GONE, out.getVisibility());
    }

    // Buy with balance, then by card (unpaid, then paid), with the pay password.
    @Test
    public void buyWithBalanceOrCard() throws Exception {
        newUser("13800000003", 150000);
        // One activity serves all three payments; payDialog tells each new dialog apart from the
        // previous one.
        TakeInActivity a = Robolectric.buildActivity(TakeInActivity.class).setup().get();
        // 128.14 is 12814 fen, which leaves 150000 - 12814 = 137186 in the balance.
        Dialog d = payDialog(a, "128.14");
        assertEquals("可用余额1,500.00元", text(d.getWindow().getDecorView(), R.id.pay_dialog_all_balance));
        pay(d, R.id.pay_dialog_banance_ll, PAY_PWD);
        Intent success = next(a);
        assertEquals(InvestSuccessActivity.class.getName(), success.getComponent().getClassName());
        InvestSuccessActivity s = Robolectric.buildActivity(InvestSuccessActivity.class, success).setup().get();
        assertEquals("成功转入128.14元", text(s.getWindow().getDecorView(), R.id.success_money_tv));
        assertEquals(137186, new JSONObject(api("assets/getsum", "{}")).getInt("Number"));

        pay(payDialog(a, "2000"), R.id.dialog_normal_bank_info_ll, PAY_PWD);
        waitForToast("支付未完成，银行未扣款");
        // next(a) already consumed the success Intent, so null here means the unfinished card
        // payment started nothing, and DrawNumber still holds only the 12814 paid from the
        // balance.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(12814, demand("DrawNumber"));

        // From here on the pay server reports card payments as done.
        paid = true;
        pay(payDialog(a, "2000"), R.id.dialog_normal_bank_info_ll, PAY_PWD);
        s = Robolectric.buildActivity(InvestSuccessActivity.class, next(a)).setup().get();
        assertEquals("成功转入2,000.00元", text(s.getWindow().getDecorView(), R.id.success_money_tv));
        // 12814 + 200000 = 212814 is deposited, while the balance stays at 137186 because the card
        // paid all of it.
        assertEquals(212814, demand("DrawNumber"));
        assertEquals(137186, new JSONObject(api("assets/getsum", "{}")).getInt("Number"));
    }

    // A balance short of the amount pays its part, the card the rest; nothing is taken unless the card is paid.
    @Test
    public void buyWithBalanceAndCard() throws Exception {
        // 5000 fen (50.00) falls short of 128.14, which is what allows balance and card to be
        // chosen together.
        newUser("13800000007", 5000);
        TakeInActivity a = Robolectric.buildActivity(TakeInActivity.class).setup().get();
        Dialog d = payDialog(a, "128.14");
        // Selecting the balance here and the card inside pay() chooses both.
        click(d.findViewById(R.id.pay_dialog_banance_ll));
        pay(d, R.id.dialog_normal_bank_info_ll, PAY_PWD);
        waitForToast("支付未完成，银行未扣款");
        assertNull(shadowOf(a).getNextStartedActivity());
        // With the card unpaid, the balance keeps its 5000 and nothing is deposited.
        assertEquals(5000, new JSONObject(api("assets/getsum", "{}")).getInt("Number"));
        assertEquals(0, demand("DrawNumber"));

        paid = true;
        d = payDialog(a, "128.14");
        click(d.findViewById(R.id.pay_dialog_banance_ll));
        pay(d, R.id.dialog_normal_bank_info_ll, PAY_PWD);
        InvestSuccessActivity s = Robolectric.buildActivity(InvestSuccessActivity.class, next(a)).setup().get();
        assertEquals("成功转入128.14元", text(s.getWindow().getDecorView(), R.id.success_money_tv));
        // The balance gave all of its 5000 and the card gave the other 7814 of the 12814
        // deposited.
        assertEquals(12814, demand("DrawNumber"));
        assertEquals(0, new JSONObject(api("assets/getsum", "{}")).getInt("Number"));
    }

    // Redeem from the take-out list back to the balance.
    @Test
    public void redeemToBalance() throws Exception {
        newUser("13800000004", 200000);
        buy(100000);
        // The settled 0.19 is counted on the confirm screen but not in the list row.
        backend.settle();
        TakeOutActivity list = Robolectric.buildActivity(TakeOutActivity.class).setup().get();
        View r = row(list.findViewById(R.id.take_out_rv), 0);
        assertEquals("1,000.00", text(r, R.id.item_take_out_money_tv));
        click(r.findViewById(R.id.submit2take_out_btn));
        // The button starts the confirm screen at once, so started() needs no wait.
        MakeSureTakeOutActivity m = Robolectric.buildActivity(MakeSureTakeOutActivity.class, started(list)).setup().get();
        assertEquals("1,000.19", text(m.getWindow().getDecorView(), R.id.make_sure_take_out_money_tv));
        assertEquals("7.2", text(m.getWindow().getDecorView(), R.id.make_sure_take_out_annual_now_tv));
        click(m, R.id.take_out_now_btn);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof NormalPromptDialog);
        // The prompt must be confirmed before the password dialog appears.
        click(prompt.findViewById(R.id.dialog_prompt_make_sure_tv));
        typePassword(PAY_PWD);
        Intent result = next(m);
        TakeOutResultActivity t = Robolectric.buildActivity(TakeOutResultActivity.class, result).setup().get();
        assertEquals("1,000.19", text(t.getWindow().getDecorView(), R.id.take_out_money_tv));
        // 200000 - 100000 + 100019 = 200019, and nothing remains deposited.
        assertEquals(200019, new JSONObject(api("assets/getsum", "{}")).getInt("Number"));
        assertEquals(0, demand("DrawNumber"));
    }

    // Amount checks, the estimate and the pay-select dialog (no card, balance short, both chosen, limits, change card, bank icons).
    @Test
    public void paySelectDialogRules() throws Exception {
        String mobile = "13800000005";
        // The user is verified and has a pay password, but no bound card and no balance yet.
        register(mobile);
        api("users/verify", "{IdHolder:'张三',IdCard:'11010519491231002X'}");
        api("users/setpaypwd", "{Pwd:'" + PAY_PWD + "'}");
        TakeInActivity a = Robolectric.buildActivity(TakeInActivity.class).setup().get();
        click(a, R.id.make_sure_take_in);
        assertEquals("请输入投资金额", ShadowToast.getTextOfLatestToast());
        // Cleared so that the next assertion cannot pass on the same toast text.
        ShadowToast.reset();
        ((EditText) a.findViewById(R.id.take_in_money_et)).setText(".");
        // A lone decimal point counts as no amount.
        click(a, R.id.make_sure_take_in);
        assertEquals("请输入投资金额", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.take_in_money_et)).setText("100");
        // The estimate updates while the amount is typed: 100 at the 7.2 rate gives 7.20.
        assertEquals("7.20", text(a, R.id.estimate_money_tv));
        ((EditText) a.findViewById(R.id.take_in_money_et)).setText("99");
        // 99 is below the 100 minimum.
        click(a, R.id.make_sure_take_in);
        assertEquals("起投金额不得低于100元", ShadowToast.getTextOfLatestToast());

        Dialog d = payDialog(a, "1000");
        // Without a card, the change-card link and its divider are hidden.
        assertEquals(View.GONE, d.findViewById(R.id.change_card_tv).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.dialog_normal_line).getVisibility());
        d.dismiss();

        // Cards are bound in this order; the dialog preselects the first (ICBC), and the bank list
        // has PAB at position 1.
        api("users/bindbankcard", "{BankCode:'ICBC',Card:'" + CARD + "',Phone:'" + mobile + "'}");
        api("users/bindbankcard", "{BankCode:'PAB',Card:'6230580000123456789',Phone:'" + mobile + "'}");
        // The balance becomes 500.00, less than the 1000 to be paid.
        topUp(50000);
        d = payDialog(a, "1000");
        View v = d.getWindow().getDecorView();
        assertEquals("工商银行", text(v, R.id.dialog_normal_bank_name_tv));
        assertEquals("单笔限额 50000   单日限额 50000", text(v, R.id.dialog_normal_bank_limit_tv));
        ImageView icon = d.findViewById(R.id.dialog_normal_bank_icon_iv);
        assertEquals(R.mipmap.gs, icon(icon));
        click(d.findViewById(R.id.make_sure_take_in_btn));
        // Confirming with no payment method chosen is refused.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        click(d.findViewById(R.id.pay_dialog_banance_ll));
        assertEquals(View.VISIBLE, d.findViewById(R.id.pay_dialog_balance_select_iv).getVisibility());
        click(d.findViewById(R.id.make_sure_take_in_btn));
        // The balance alone cannot cover 1000 with 500.00, and the dialog stays open.
        assertEquals("您的余额不够", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());

        click(d.findViewById(R.id.change_card_tv));
        // The bank list replaces the payment choices until a bank is picked.
        assertEquals(View.GONE, d.findViewById(R.id.pay_select_ll).getVisibility());
        RecyclerView banks = d.findViewById(R.id.pay_select_bank_rv);
        View pab = row(banks, 1);
        assertEquals("平安银行", text(pab, R.id.item_bank_name_tv));
        assertEquals(R.mipmap.pa, icon(pab.findViewById(R.id.item_bank_icon_iv)));
        click(pab);
        assertEquals(View.VISIBLE, d.findViewById(R.id.pay_select_ll).getVisibility());
        assertEquals(View.GONE, banks.getVisibility());
        // Picking PAB updates the card header's name and icon.
        assertEquals("平安银行", text(v, R.id.dialog_normal_bank_name_tv));
        assertEquals(R.mipmap.pa, icon(icon));

        click(d.findViewById(R.id.dialog_normal_bank_info_ll));
        click(d.findViewById(R.id.make_sure_take_in_btn));
        // With the PAB card chosen, confirming opens the password dialog, which is then dismissed
        // without use.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PasswordDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // Here 500.00 covers 100, so choosing balance and card together is refused, unlike the
        // short balance in buyWithBalanceAndCard.
        d = payDialog(a, "100");
        click(d.findViewById(R.id.pay_dialog_banance_ll));
        click(d.findViewById(R.id.dialog_normal_bank_info_ll));
        click(d.findViewById(R.id.make_sure_take_in_btn));
        assertEquals("只能选择余额或者银行卡", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
    }

    // A wrong pay password shows the server's message, for a buy and for a redeem.
    @Test
    public void wrongPayPasswordShowsServerMessage() throws Exception {
        newUser("13800000006", 200000);
        // Leaves 100000 in the balance and 100000 deposited; the last two assertions expect both
        // unchanged.
        buy(100000);
        TakeInActivity a = Robolectric.buildActivity(TakeInActivity.class).setup().get();
        // 654321 differs from PAY_PWD, so the backend refuses and its message is toasted.
        pay(payDialog(a, "500"), R.id.pay_dialog_banance_ll, "654321");
        waitForToast("交易密码错误");
        assertNull(shadowOf(a).getNextStartedActivity());

        TakeOutActivity list = Robolectric.buildActivity(TakeOutActivity.class).setup().get();
        click(row(list.findViewById(R.id.take_out_rv), 0).findViewById(R.id.submit2take_out_btn));
        MakeSureTakeOutActivity m = Robolectric.buildActivity(MakeSureTakeOutActivity.class, started(list)).setup().get();
        // The buy already toasted the same text; clearing it makes waitForToast below wait for the
        // redeem's own answer.
        ShadowToast.reset();
        click(m, R.id.take_out_now_btn);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_make_sure_tv));
        typePassword("111111");
        waitForToast("交易密码错误");
        // Neither wrong-password attempt moved any money.
        assertNull(shadowOf(m).getNextStartedActivity());
        assertEquals(100000, demand("DrawNumber"));
        assertEquals(100000, new JSONObject(api("assets/getsum", "{}")).getInt("Number"));
    }

    // StringUtils formats used by the current screens.
    @Test
    public void stringUtilsFormats() {
        // number2money groups thousands and keeps two decimals of a hundredths amount: 123456789
        // gives 1,234,567.89, 5 gives 0.05, -1230 gives -12.30.
        assertEquals("1,234,567.89", StringUtils.number2money(123456789));
        assertEquals("0.05", StringUtils.number2money(5));
        assertEquals("0.00", StringUtils.number2money(0));
        assertEquals("-12.30", StringUtils.number2money(-1230));
        // rateFormat reads thousandths with at least one decimal: 8500 gives 8.5, 12000 gives
        // 12.0, 4250 gives 4.25.
        assertEquals("8.5", StringUtils.rateFormat(8500));
        assertEquals("12.0", StringUtils.rateFormat(12000));
        assertEquals("4.25", StringUtils.rateFormat(4250));
        // timeFormat keeps only the date before the T.
        assertEquals("2024-03-05", StringUtils.timeFormat("2024-03-05T10:20:30"));
    }
}
