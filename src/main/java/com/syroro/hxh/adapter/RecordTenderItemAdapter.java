/*
 * Binds each held RecordTender to a row. Whether any principal remains decides the amounts, and
 * whether income has started decides the dates and the agreement button. The fixed fields are set
 * after the amount branch, and the income check runs last so that it can overwrite the dates set
 * just before it.
 */
package com.syroro.hxh.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syroro.hxh.R;
import com.syroro.hxh.bean.RecordTender;
import com.syroro.hxh.utils.StringUtils;

import java.util.List;

/**
 * @Description: 持有份额列表adapter
 */
public class RecordTenderItemAdapter extends BaseQuickAdapter<RecordTender> {

    public RecordTenderItemAdapter(int layoutResId, List<RecordTender> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RecordTender recordTender) {
        /**
         * 显示本金和收益
         */
        if (recordTender.getRemainNumber()==0){
            // With remainNumber 0, the tag marks principal received, the profit field shows the
            // expiry earnings and the second field shows the principal. Otherwise the profit field
            // shows current earnings and the second field shows expiry earnings, so the same view
            // ids carry different values in each branch.
            baseViewHolder.setText(R.id.record_item_tag,"· 已收本金")
                    .setText(R.id.record_profit_now_tv, StringUtils.number2money(recordTender.getExpireEarningsNumber()) + "元")
                    .setText(R.id.record_will_or_come_back_tv, StringUtils.number2money(recordTender.getNumber()) + "元");

        }else {
            baseViewHolder.setText(R.id.record_item_tag,"· 预期收益")
                    .setText(R.id.record_profit_now_tv, StringUtils.number2money(recordTender.getEarningsNumber()) + "元")
                    .setText(R.id.record_will_or_come_back_tv, StringUtils.number2money(recordTender.getExpireEarningsNumber()) + "元");

        }
        // addOnClickListener registers record_agree with the adapter's item child click callback,
        // so taps are handled by whoever sets that listener, not by this row.
        baseViewHolder.setText(R.id.record_name_tv, recordTender.getBidName())
                .setText(R.id.record_profit_start_date_tv, StringUtils.timeFormat(recordTender.getCreateTime()))
                .setText(R.id.record_rate_tv, recordTender.getBidRateShow())
                .setText(R.id.record_days_tv, String.valueOf(recordTender.getDaysLimit()))
                .setText(R.id.record_capital_tv, StringUtils.number2money(recordTender.getNumber()) + "元")
                .addOnClickListener(R.id.record_agree)
                .setText(R.id.record_money_back_date_tv, StringUtils.timeFormat(recordTender.getCheckDate()));
        // This must stay after the chain above: for isIncome 0 it replaces both formatted dates
        // with "募集中" and hides the button. Values other than 0 and 1 leave the button's visibility
        // as the recycled view last had it.
        if (recordTender.getIsIncome() == 0) {//无收益
            baseViewHolder.setVisible(R.id.record_agree, false)
                    .setText(R.id.record_profit_start_date_tv,"募集中")
                    .setText(R.id.record_money_back_date_tv,"募集中");
        } else if (recordTender.getIsIncome() == 1) {
            baseViewHolder.setVisible(R.id.record_agree, true);
        }
    }
}
