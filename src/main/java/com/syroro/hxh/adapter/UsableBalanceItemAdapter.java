/*
 * Lists usable-balance entries, each with a formatted time plus its amount and message shown
 * exactly as received.
 */
package com.syroro.hxh.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syroro.hxh.R;
import com.syroro.hxh.bean.UsableBalance;
import com.syroro.hxh.utils.StringUtils;

import java.util.List;

/**
 * @Description: 可用金额列表adapter
 */
public class UsableBalanceItemAdapter extends BaseQuickAdapter<UsableBalance> {

    public UsableBalanceItemAdapter(int layoutResId, List<UsableBalance> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UsableBalance usableBalance) {
        // Reuses the adapter_current_* view ids seen in CurrentRecordItemAdapter and
        // ReflectItemAdapter. Unlike those two, it sets the amount as-is, without number2money.
        baseViewHolder.setText(R.id.adapter_current_time_tv, StringUtils.timeFormat(usableBalance.getCreateTime()))
                .setText(R.id.adapter_current_money_tv,usableBalance.getNumber())
                .setText(R.id.adapter_current_state_tv,usableBalance.getMsg());
    }
}
