/*
 * The "mine" tab. Each time it becomes visible, whether resumed while shown or unhidden, it
 * redraws from App.user. When logged out, it shows zero amounts and the login link. When logged
 * in, it shows the nickname and fetches assets/getsum, keeping the Balance for the profit page. A
 * click on any menu item sends a logged-out user to LoginActivity instead of the item's target.
 * When logged in, each id opens its own screen.
 */
package com.syroro.hxh.mine;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.syroro.hxh.R;
import com.syroro.hxh.application.App;
import com.syroro.hxh.bean.Balance;
import com.syroro.hxh.connections.Api;
import com.syroro.hxh.home.WebViewActivity;
import com.syroro.hxh.regular.TakeMoneyInActivity;
import com.syroro.hxh.utils.StringUtils;

import org.json.JSONObject;

/**
 * 我的
 */
public class MineFragment extends Fragment {

    private View view;
    /**
     * The last assets/getsum answer. It is null while logged out or before the first answer
     * arrives, and then the profit entry does nothing.
     */
    private Balance balance;

    @BindView(R.id.mine_name_tv)
    TextView mineNameTv;
    @BindView(R.id.mine_login_tv)
    TextView mineLoginTv;
    @BindView(R.id.mine_usable_tv)
    TextView mineUsableTv;
    @BindView(R.id.mine_all_profit_tv)
    TextView mineAllProfitTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume fires with the activity even while this fragment is hidden, so the hidden check
        // avoids a needless request.
        if (!isHidden()) {
            refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hide and show do not call onResume, so this covers switching back to the tab.
        if (!hidden) {
            refresh();
        }
    }

    private void refresh() {
        if (App.user == null) {
            // Cleared so a balance from an earlier login cannot reach ProfitInfoActivity.
            balance = null;
            mineNameTv.setText("未登录");
            mineLoginTv.setVisibility(View.VISIBLE);
            mineUsableTv.setText(StringUtils.number2money(0));
            mineAllProfitTv.setText(StringUtils.number2money(0));
            return;
        }
        mineNameTv.setText(App.user.getNickName());
        mineLoginTv.setVisibility(View.GONE);
        //账户余额与收益
        Api.connect("assets/getsum", new JSONObject(), getActivity(), new Api.JudgeCode() {
            @Override
            public void code200(String response) {
                // Gson maps the Data text onto Balance.
                balance = new Gson().fromJson(response, Balance.class);
                mineUsableTv.setText(StringUtils.number2money(balance.getNumber()));
                // All-time profit is EarningsNumber plus HistoryNumber. For example, 1250 + 3000
                // is shown as number2money(4250).
                mineAllProfitTv.setText(StringUtils.number2money(balance.getEarningsNumber() + balance.getHistoryNumber()));
            }
        });
    }

    @OnClick({R.id.mine_login_tv, R.id.mine_take_in_btn, R.id.mine_balance_tv, R.id.mine_tender_record_tv,
            R.id.mine_profit_ll, R.id.mine_sale_cards_tv, R.id.mine_bank_card_tv, R.id.mine_message_tv,
            R.id.mine_set_tv, R.id.mine_invitation_tv, R.id.mine_help_tv, R.id.mine_tiyan_tv})
    public void onClick(View v) {
        // mine_login_tv has no case in the switch. It is visible only while logged out, and this
        // check then sends it to LoginActivity.
        if (App.user == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        switch (v.getId()) {
            case R.id.mine_take_in_btn://充值
                startActivity(new Intent(getActivity(), TakeMoneyInActivity.class));
                break;
            case R.id.mine_balance_tv://账户余额
                startActivity(new Intent(getActivity(), AccountBalanceActivity.class));
                break;
            case R.id.mine_tender_record_tv://定期记录
                startActivity(new Intent(getActivity(), TenderRecordActivity.class));
                break;
            case R.id.mine_profit_ll://我的收益
                if (balance != null) {
                    // The profit page gets the cached Balance together with the extra "mine", so
                    // it needs no second request.
                    startActivity(new Intent(getActivity(), ProfitInfoActivity.class).putExtra("extra", "mine").putExtra("balance", balance));
                }
                break;
            case R.id.mine_sale_cards_tv://我的优惠券
                startActivity(new Intent(getActivity(), MySaleCardsActivity.class).putExtra("from", "mine"));
                break;
            case R.id.mine_bank_card_tv://银行卡
                startActivity(new Intent(getActivity(), BankCardActivity.class));
                break;
            case R.id.mine_message_tv://消息
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.mine_set_tv://设置
                startActivity(new Intent(getActivity(), SetActivity.class));
                break;
            case R.id.mine_invitation_tv://邀请好友
                startActivity(new Intent(getActivity(), InvitationActivity.class));
                break;
            case R.id.mine_help_tv://帮助中心
                // The help and tiyan entries both open WebViewActivity and differ only in the
                // "head" extra.
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("head", "help"));
                break;
            case R.id.mine_tiyan_tv://体验金
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("head", "tiyan"));
                break;
        }
    }
}
