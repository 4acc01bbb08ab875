/*
 * Robolectric tests of the account ("mine") screens, each run against the fresh local backend and
 * payment servers that AppTestCase starts before every test. A test first builds server-side state
 * through api calls (newUser, register, buys, withdrawals, backend.settle), then starts a screen,
 * clicks through it and waits on the main looper for the asynchronous Api answers before asserting
 * texts, visibilities and started Intents. Amounts sent to the server are in fen and shown on
 * screen in yuan with two decimals, for example 123456 fen as "1,234.56".
 */
package com.syroro.hxh.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syroro.hxh.AppTestCase;
import com.syroro.hxh.R;
import com.syroro.hxh.application.App;
import com.syroro.hxh.bean.Balance;
import com.syroro.hxh.bean.SaleCard;
import com.syroro.hxh.connections.Api;
import com.syroro.hxh.home.MainActivity;
import com.syroro.hxh.home.WebViewActivity;
import com.syroro.hxh.regular.TakeMoneyInActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * No state carries over between tests: AppTestCase clears the cookies and App.user and starts new
 * servers for each one, so every test builds its own user with its own mobile number.
 */
public class MineTest extends AppTestCase {
    /**
     * Shared prefix of a buy request: no card (BankcardId 0), pay from balance (IsBalance 1), no
     * coupon, plus the pay password. Callers append Number and BidId and the closing brace, so the
     * constant alone is not complete JSON.
     */
    private static final String BUY = "{BankcardId:0,IsBalance:1,UserCouponId:0,PayPwd:'" + PAY_PWD + "',";

    // Mine tab: user and balance shown, every entry opens its screen; logged out, every entry opens login.
    @Test
    public void mineTabShowsBalanceAndOpensEntries() throws Exception {
        // 123456 fen becomes "1,234.56" on the tab; the wait below is needed because the balance
        // only arrives with the server's answer.
        newUser("13800000001", 123456);
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.tab_mine_ll);
        waitFor(() -> "1,234.56".equals(text(main, R.id.mine_usable_tv)));
        assertEquals("13800000001", text(main, R.id.mine_name_tv));
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The empty loop above drains every Intent started so far, so started() after each click
        // returns that click's screen. ids[k] and screens[k] are paired by index.
        int[] ids = {R.id.mine_take_in_btn, R.id.mine_balance_tv, R.id.mine_tender_record_tv, R.id.mine_profit_ll,
                R.id.mine_sale_cards_tv, R.id.mine_bank_card_tv, R.id.mine_message_tv, R.id.mine_set_tv,
                R.id.mine_invitation_tv, R.id.mine_help_tv, R.id.mine_tiyan_tv};
        // Help and tiyan both open WebViewActivity and differ only in the "head" extra checked
        // after the loop.
        Class<?>[] screens = {TakeMoneyInActivity.class, AccountBalanceActivity.class, TenderRecordActivity.class,
                ProfitInfoActivity.class, MySaleCardsActivity.class, BankCardActivity.class, MessageActivity.class,
                SetActivity.class, InvitationActivity.class, WebViewActivity.class, WebViewActivity.class};
        // Kept so the extras can be checked after the loop: index 3 is profit, 4 coupons, 9 help
        // and 10 tiyan.
        Intent[] got = new Intent[ids.length];
        for (int k = 0; k < ids.length; k++) {
            click(main, ids[k]);
            // started() throws if the click opened nothing, so an entry that silently does nothing
            // fails here.
            got[k] = started(main);
            assertEquals(screens[k].getName(), got[k].getComponent().getClassName());
        }
        assertEquals("mine", got[3].getStringExtra("extra"));
        // The profit screen receives the Balance bean; its Number is the same 123456 fen that the
        // user was topped up with.
        assertEquals(123456, ((Balance) got[3].getSerializableExtra("balance")).getNumber());
        assertEquals("mine", got[4].getStringExtra("from"));
        assertEquals("help", got[9].getStringExtra("head"));
        assertEquals("tiyan", got[10].getStringExtra("head"));

        // Logging out is simulated by clearing App.user; the tab round trip that follows is what
        // the test relies on to redraw the tab in its logged-out state.
        App.user = null;
        click(main, R.id.tab_home_ll);
        click(main, R.id.tab_mine_ll);
        assertEquals("未登录", text(main, R.id.mine_name_tv));
        // Logged out, each of the same entries must start LoginActivity instead of its own screen.
        for (int id : ids) {
            click(main, id);
            assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        }
    }

    // Bank cards: no card offers the bind flow; the bound card shows its number and limits.
    @Test
    public void bankCardsListBoundCardOrOfferBinding() throws Exception {
        // register() gives an unverified user with no card, so the list comes back empty and the
        // bind row appears.
        register("13800000002");
        BankCardActivity none = start(BankCardActivity.class, new Intent());
        View bind = none.findViewById(R.id.bind_card_ll);
        // The bind row becomes visible only after the server's answer, hence the wait instead of a
        // direct assertion.
        waitFor(() -> bind.getVisibility() == View.VISIBLE);
        click(bind);
        assertEquals(BindBankCardActivity.class.getName(), started(none).getComponent().getClassName());

        // Verification comes before binding, in the same order as newUser; a new screen instance
        // is started afterwards so it loads the bound card.
        api("users/verify", "{IdHolder:'张三',IdCard:'11010519491231002X'}");
        api("users/bindbankcard", "{BankCode:'ICBC',Card:'" + CARD + "',Phone:'13800000002'}");
        BankCardActivity list = start(BankCardActivity.class, new Intent());
        View card = row(list.findViewById(R.id.bank_card_rv), 0);
        assertEquals(CARD, text(card, R.id.card_num_tv));
        // The limit text is compared exactly, including its spacing.
        assertEquals("单笔限额  5万    单日限额 5万", text(card, R.id.card_limit_tv));
        assertEquals(View.GONE, list.findViewById(R.id.bind_card_ll).getVisibility());
    }

    // Balance screen: figures (the total with the amount being withdrawn), usable-balance and withdrawal records, the two tabs,
    // the take-out button (nothing opens while the balance is unknown), a paid-out withdrawal.
    @Test
    public void accountBalanceShowsFiguresRecordsAndTakeOut() throws Exception {
        newUser("13800000003", 100000);
        String url = Api.url;
        // With the Api pointed at a port nothing answers, the balance never loads. The take-out
        // button must then start nothing, which the null check below confirms.
        Api.url = closedUrl();
        AccountBalanceActivity unknown = start(AccountBalanceActivity.class, new Intent());
        click(unknown, R.id.balance_take_money_out);
        assertNull(shadowOf(unknown).getNextStartedActivity());
        Api.url = url;
        // The withdrawal of 30000 fen (300.00) is submitted directly against the first bound card,
        // so the screen opens with an amount already frozen.
        int card = new JSONArray(api("users/getbankcard", "{}")).getJSONObject(0).getInt("Id");
        api("withdraw/submit", "{BankcardId:" + card + ",Number:30000}");
        AccountBalanceActivity a = start(AccountBalanceActivity.class, new Intent());
        // The total of 1,000.00 is the usable 700.00 plus the 300.00 being withdrawn.
        waitFor(() -> "1,000.00".equals(text(a, R.id.account_all_balance_tv)));
        assertEquals("700.00", text(a, R.id.account_usable_money_tv));
        assertEquals("300.00", text(a, R.id.account_withdraw_money_tv));
        RecyclerView usable = a.findViewById(R.id.usable_balance_rv), reflect = a.findViewById(R.id.reflect_rv);
        // The later withdrawal is row 0 with "-300.00" and "提现"; the earlier 1000.00 top-up is row
        // 1.
        assertEquals("-300.00", text(row(usable, 0), R.id.adapter_current_money_tv));
        assertEquals("提现", text(row(usable, 0), R.id.adapter_current_state_tv));
        assertEquals("+1000.00", text(row(usable, 1), R.id.adapter_current_money_tv));
        // Only one list is visible at a time; the two tab rows swap which one is shown.
        assertEquals(View.GONE, reflect.getVisibility());
        click(a, R.id.reflect_ll);
        assertEquals(View.VISIBLE, reflect.getVisibility());
        assertEquals(View.GONE, usable.getVisibility());
        assertEquals("300.00", text(row(reflect, 0), R.id.adapter_current_money_tv));
        // The withdrawal has not been settled yet, so its row shows as processing.
        assertEquals("处理中", text(row(reflect, 0), R.id.adapter_current_state_tv));
        click(a, R.id.usable_balance_ll);
        assertEquals(View.VISIBLE, usable.getVisibility());
        click(a, R.id.balance_take_money_out);
        Intent out = started(a);
        assertEquals(TakeMoneyOutActivity.class.getName(), out.getComponent().getClassName());
        // The extra is the usable balance in fen as text: 100000 − 30000 = 70000.
        assertEquals("70000", out.getStringExtra("balance"));
        // After settle, a new screen is expected to show 0.00 being withdrawn and the record as
        // successful.
        backend.settle();
        AccountBalanceActivity paid = start(AccountBalanceActivity.class, new Intent());
        waitFor(() -> "0.00".equals(text(paid, R.id.account_withdraw_money_tv)));
        click(paid, R.id.reflect_ll);
        assertEquals("提现成功", text(row(paid.findViewById(R.id.reflect_rv), 0), R.id.adapter_current_state_tv));
    }

    // Withdraw: no amount refused; amount and card, submit freezes it; an amount over the server's balance shows its refusal.
    @Test
    public void withdrawFreezesAmountOrShowsRefusal() throws Exception {
        newUser("13800000004", 100000);
        // The balance is passed in fen as text, in the form the balance screen sends it.
        Intent i = new Intent().putExtra("balance", "100000");
        TakeMoneyOutActivity empty = start(TakeMoneyOutActivity.class, i);
        // With no amount entered, only a toast appears and no dialog is opened.
        click(empty, R.id.take_money_out_btn);
        waitForToast("请输入提现金额");
        assertEquals(null, ShadowDialog.getLatestDialog());
        // 19.99 yuan is 1999 fen, so the server afterwards holds 100000 − 1999 = 98001 usable and
        // 1999 frozen.
        TakeMoneyOutActivity t = withdraw(i, "19.99");
        waitForToast("提现申请成功");
        assertTrue(t.isFinishing());
        JSONObject sum = new JSONObject(api("assets/getsum", "{}"));
        assertEquals(98001, sum.getInt("Number"));
        assertEquals(1999, sum.getInt("FreezeNumber"));

        // The extra still says 100000 fen, so the screen shows 1,000.00, but the server holds only
        // 98001 fen (980.01). The 990 request therefore passes the screen and is refused by the
        // server, the screen stays open, and the balance stays at 98001.
        TakeMoneyOutActivity stale = withdraw(i, "990");
        waitForToast("您的余额不足");
        assertFalse(stale.isFinishing());
        assertEquals(98001, new JSONObject(api("assets/getsum", "{}")).getInt("Number"));
    }

    /**
     * Starts the withdraw screen, enters the amount, and confirms the pay-with dialog once it has
     * loaded the bound ICBC card's bank name. It returns without waiting for the outcome; callers
     * wait for the toast.
     */
    private TakeMoneyOutActivity withdraw(Intent i, String amount) {
        TakeMoneyOutActivity t = start(TakeMoneyOutActivity.class, i);
        assertEquals("1,000.00", text(t, R.id.take_money_out_balance_tv));
        ((EditText) t.findViewById(R.id.will_take_out_et)).setText(amount);
        click(t, R.id.take_money_out_btn);
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog fills in the bank name only after the server answers, so the test waits
        // before confirming.
        waitFor(() -> "工商银行".equals(((TextView) d.findViewById(R.id.dialog_normal_bank_name_tv)).getText().toString()));
        assertEquals("提现方式", ((TextView) d.findViewById(R.id.dialog_title_tv)).getText().toString());
        click(d.findViewById(R.id.make_sure_take_in_btn));
        return t;
    }

    // Fixed-term records: holdings (raising: no agreement), finished after maturity with its agreement, sums, the two list buttons.
    @Test
    public void tenderRecordsListHoldingsAndFinished() throws Exception {
        newUser("13800000005", 500000);
        // The first 100000 fen purchase of bid 1 is followed by seven settle calls, after which
        // the test expects it among the finished records. The second 200000 fen purchase stays in
        // raising.
        api("transaction/buybidnormal2", BUY + "Number:100000,BidId:1}");
        for (int d = 0; d < 7; d++) backend.settle();
        api("transaction/buybidnormal2", BUY + "Number:200000,BidId:1}");
        TenderRecordActivity a = start(TenderRecordActivity.class, new Intent());
        // The held total counts only the open holding: 2,000.00 from the second purchase, not the
        // finished 1,000.00.
        waitFor(() -> "2,000.00".equals(text(a, R.id.record_draw_tv)));
        assertEquals("2.24", text(a, R.id.record_earnings_tv));
        RecyclerView ing = a.findViewById(R.id.record_tender_rv), done = a.findViewById(R.id.record_tender_finish_rv);
        View h = row(ing, 0);
        assertEquals("2,000.00元", text(h, R.id.record_capital_tv));
        assertEquals("· 预期收益", text(h, R.id.record_item_tag));
        assertEquals("募集中", text(h, R.id.record_money_back_date_tv));
        // A holding that is still raising hides its agreement link but keeps its space (INVISIBLE,
        // not GONE).
        assertEquals(View.INVISIBLE, h.findViewById(R.id.record_agree).getVisibility());
        assertEquals(1, ing.getAdapter().getItemCount());
        assertEquals(View.GONE, done.getVisibility());
        click(a, R.id.record_finish_btn);
        assertEquals(View.VISIBLE, done.getVisibility());
        assertEquals(View.GONE, ing.getVisibility());
        View f = row(done, 0);
        assertEquals("· 已收本金", text(f, R.id.record_item_tag));
        assertEquals("1,000.00元", text(f, R.id.record_will_or_come_back_tv));
        assertEquals("2.24元", text(f, R.id.record_profit_now_tv));
        click(f.findViewById(R.id.record_agree));
        Intent agree = started(a);
        assertEquals("recordAgree", agree.getStringExtra("head"));
        // The agreement page is identified by the PurchaseRecordId that the server lists first
        // among normal records.
        assertEquals(new JSONArray(api("assets/getnormalrecord", "{}")).getJSONObject(0).getInt("PurchaseRecordId"), agree.getIntExtra("id", 0));
        click(a, R.id.record_ing_btn);
        assertEquals(View.VISIBLE, ing.getVisibility());
        assertEquals(View.GONE, done.getVisibility());
    }

    // Profit detail: current mode as the current tab opens it, mine mode with total and yesterday's earnings.
    @Test
    public void profitInfoCurrentAndMineModes() throws Exception {
        // 2000000 fen funds a 1000000 current buy and a 100000 fixed buy, followed by two settles.
        newUser("13800000006", 2000000);
        api("transaction/buybiddemand", BUY + "Number:1000000}");
        api("transaction/buybidnormal2", BUY + "Number:100000,BidId:1}");
        backend.settle();
        backend.settle();
        MainActivity main = start(MainActivity.class, new Intent().putExtra("target", "CurrentFragment"));
        // Consistent with two settled days: 3.94 = 2 × 1.97 on the current side, and later 4.58 =
        // 2 × 2.29 on the mine side.
        waitFor(() -> "3.94".equals(text(main, R.id.current_income_all_tv)));
        while (shadowOf(main).getNextStartedActivity() != null) ;
        click(main, R.id.profit_all_ll);
        // Robolectric does not launch started activities itself, so the Intent the tab started is
        // used to start the profit screen by hand.
        ProfitInfoActivity cur = start(ProfitInfoActivity.class, started(main));
        assertEquals("累计收益", text(cur, R.id.profit_tag_tv));
        assertEquals("3.94", text(cur, R.id.current_profit_yesterday_tv));
        RecyclerView rv = cur.findViewById(R.id.profit_info_rv);
        assertEquals("+1.97", text(row(rv, 1), R.id.profit_item_money_tv));
        // The yesterday entry opens the same screen in its yesterday mode, showing a single day's
        // 1.97.
        click(main, R.id.profit_today_ll);
        ProfitInfoActivity yest = start(ProfitInfoActivity.class, started(main));
        assertEquals("昨日收益", text(yest, R.id.profit_tag_tv));
        assertEquals("1.97", text(yest, R.id.current_profit_yesterday_tv));

        click(main, R.id.tab_mine_ll);
        waitFor(() -> "4.58".equals(text(main, R.id.mine_all_profit_tv)));
        click(main, R.id.mine_profit_ll);
        ProfitInfoActivity mine = start(ProfitInfoActivity.class, started(main));
        assertEquals("4.58", text(mine, R.id.profit_all_profit_tv));
        assertEquals("2.29", text(mine, R.id.profit_yesterday_profit_tv));
        // In mine mode, the current-only yesterday block is hidden.
        assertEquals(View.GONE, mine.findViewById(R.id.current_profit_yesterday_ll).getVisibility());
        RecyclerView mrv = mine.findViewById(R.id.profit_info_rv);
        assertEquals("+2.29", text(row(mrv, 1), R.id.profit_item_money_tv));
    }

    // Coupons: unused seed coupons (unused look even on a recycled used row), the used/expired list button, choosing one for a buy.
    @Test
    public void couponsListAndChooseForBuy() throws Exception {
        newUser("13800000007", 500000);
        int first = new JSONArray(api("coupon/getusercouponunused", "{}")).getJSONObject(0).getInt("Id");
        // The first unused coupon is spent on this buy, so it should move to the used list.
        api("transaction/buybidnormal2", "{BankcardId:0,IsBalance:1,UserCouponId:" + first + ",PayPwd:'" + PAY_PWD + "',Number:100000,BidId:1}");
        MySaleCardsActivity list = start(MySaleCardsActivity.class, new Intent().putExtra("from", "mine"));
        RecyclerView unused = list.findViewById(R.id.my_sale_cards_rv), used = list.findViewById(R.id.overdue_cards_rv);
        View u = row(unused, 0);
        // After one coupon is spent, two remain unused.
        assertEquals(2, unused.getAdapter().getItemCount());
        assertEquals("¥50", text(u, R.id.card_sale_money_tv));
        click(list, R.id.see_overdue_cards_btn);
        assertEquals(View.VISIBLE, used.getVisibility());
        assertEquals(View.GONE, unused.getVisibility());
        assertEquals("查看可使用券", text(list, R.id.see_overdue_cards_btn));
        View x = row(used, 0);
        assertEquals("¥10", text(x, R.id.card_sale_money_tv));
        // Used rows are recognised by the resource their background was created from.
        assertEquals(R.mipmap.shiyong, shadowOf(x.findViewById(R.id.card_info_ll).getBackground()).getCreatedFromResId());
        // Binds unused item 0 into the recycled used row. Both backgrounds must switch back to the
        // unused look, so a recycled row never keeps the used images.
        unused.getAdapter().onBindViewHolder(used.getChildViewHolder(x), 0);
        assertEquals(R.mipmap.uu, shadowOf(x.findViewById(R.id.card_denomination_ll).getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.weishiyong, shadowOf(x.findViewById(R.id.card_info_ll).getBackground()).getCreatedFromResId());

        // Tender mode passes a bid id and an amount as text. The overdue button is hidden, and
        // only coupons the list offers for that buy appear.
        MySaleCardsActivity pick = start(MySaleCardsActivity.class,
                new Intent().putExtra("from", "tender").putExtra("id", "2").putExtra("num", "1000"));
        assertEquals(View.GONE, pick.findViewById(R.id.see_overdue_cards_btn).getVisibility());
        RecyclerView can = pick.findViewById(R.id.my_sale_cards_rv);
        click(row(can, 0));
        assertEquals(1, can.getAdapter().getItemCount());
        assertTrue(pick.isFinishing());
        // Tapping a coupon finishes the picker with RESULT_OK and the chosen SaleCard in the
        // "card" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals("+1%", ((SaleCard) shadowOf(pick).getResultIntent().getSerializableExtra("card")).getLogo());
    }

    // Messages: the welcome message is listed unread; a tap reads it and it shows read afterwards.
    @Test
    public void messageTapMarksRead() throws Exception {
        newUser("13800000008", 0);
        // Built through a controller so the test can pause and resume the screen later.
        ActivityController<MessageActivity> c = Robolectric.buildActivity(MessageActivity.class).setup();
        RecyclerView rv = c.get().findViewById(R.id.message_list_rv);
        View m = row(rv, 0);
        TextView title = m.findViewById(R.id.message_title_tv);
        assertEquals("欢迎注册，新手礼包优惠券已发放到您的账户", title.getText().toString());
        // The unread title uses the font colour; a read one uses the readed colour.
        int font = c.get().getResources().getColor(R.color.font), readed = c.get().getResources().getColor(R.color.readed);
        assertEquals(font, title.getCurrentTextColor());
        click(m);
        // The tap reports the read to the server asynchronously, so the test polls message/list
        // until the server gives State 1202. The exception is rethrown because BooleanSupplier
        // cannot throw checked exceptions.
        waitFor(() -> {
            try {
                return new JSONArray(api("message/list", "{}")).getJSONObject(0).getInt("State") == 1202;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The test relies on the pause/resume cycle to make the screen reload the list, which then
        // shows the title in the read colour.
        c.pause().resume();
        waitFor(() -> ((TextView) row(rv, 0).findViewById(R.id.message_title_tv)).getCurrentTextColor() == readed);
    }

    // Invitation page starts.
    @Test
    public void invitationPageStarts() {
        // Started without any user; the test only checks that the screen does not finish itself.
        InvitationActivity a = start(InvitationActivity.class, new Intent());
        assertFalse(a.isFinishing());
    }
}
