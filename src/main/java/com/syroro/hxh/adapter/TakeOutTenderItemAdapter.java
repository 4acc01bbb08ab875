/*
 * Renders each TakeOutTender with its amount, time, annual rate, a derived profit and a day count.
 * It also registers the row's submit button with the adapter's child click callback.
 */
package com.syroro.hxh.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syroro.hxh.R;
import com.syroro.hxh.bean.TakeOutTender;
import com.syroro.hxh.utils.StringUtils;

import java.util.List;

/**
 * @Description: 已回款项目列表adapter
 */
public class TakeOutTenderItemAdapter extends BaseQuickAdapter<TakeOutTender> {

    public TakeOutTenderItemAdapter(int layoutResId, List<TakeOutTender> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TakeOutTender takeOutTender) {
        // Profit is earnings plus draw minus number. For example, number 10000, earnings 10150 and
        // draw 0 give 150 before number2money formats it.
        baseViewHolder.setText(R.id.item_take_out_money_tv,StringUtils.number2money(takeOutTender.getNumber()))
                .setText(R.id.item_take_out_time_tv,StringUtils.timeFormat(takeOutTender.getCreateTime()))
                .setText(R.id.item_take_out_profit_tv,StringUtils.number2money(takeOutTender.getEarningsNumber()+takeOutTender.getDrawNumber()-takeOutTender.getNumber()))
                .setText(R.id.annual_tv,takeOutTender.getRateShow())
                .addOnClickListener(R.id.submit2take_out_btn);
        // A day count of 0 is shown as "-"; any other count is shown as its digits.
        if(takeOutTender.getDays() == 0){
            baseViewHolder.setText(R.id.item_take_out_day_tv,"-");
        }else{
            baseViewHolder.setText(R.id.item_take_out_day_tv,String.valueOf(takeOutTender.getDays()));
        }

    }

}
