/*
 * Fills one row of the current-account record list with a formatted creation time and a signed
 * amount; the record's status picks both the sign and which fields make up the amount.
 */
package com.syroro.hxh.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syroro.hxh.R;
import com.syroro.hxh.bean.CurrentRecord;
import com.syroro.hxh.utils.StringUtils;

import java.util.List;

/**
 * @Description: 活期记录adapter
 */
public class CurrentRecordItemAdapter extends BaseQuickAdapter<CurrentRecord> {

    public CurrentRecordItemAdapter(int layoutResId, List<CurrentRecord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CurrentRecord currentRecord) {
        baseViewHolder.setText(R.id.adapter_current_time_tv, StringUtils.timeFormat(currentRecord.getCreateTime()));
        // Status 0 is shown with a minus sign before the sum of the earnings and draw amounts; for
        // example, earnings 5 and draw 100 show "-" plus the formatted 105. Any other status shows
        // "+" with getNumber(). Both branches hide the state label.
        if (currentRecord.getStatus() == 0) {
            baseViewHolder.setText(R.id.adapter_current_money_tv, "-" + StringUtils.number2money(currentRecord.getEarningsNumber() + currentRecord.getDrawNumber()))
                    .setVisible(R.id.adapter_current_state_tv, false);
        } else {
            baseViewHolder.setText(R.id.adapter_current_money_tv, "+" + StringUtils.number2money(currentRecord.getNumber()))
                    .setVisible(R.id.adapter_current_state_tv, false);
        }
    }
}
