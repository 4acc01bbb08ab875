/*
 * Shows each ProfitInfo as a row with its amount, always prefixed by "+", and its date passed
 * through the shared timeFormat helper.
 */
package com.syroro.hxh.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syroro.hxh.R;
import com.syroro.hxh.bean.ProfitInfo;
import com.syroro.hxh.utils.StringUtils;

import java.util.List;

/**
 * @Description: 收益详情列表adapter
 */
public class ProfitInfoItemAdapter extends BaseQuickAdapter<ProfitInfo> {

    public ProfitInfoItemAdapter(int layoutResId, List<ProfitInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ProfitInfo profitInfo) {
        // The "+" is plain text placed in front of the number2money result; it is not produced by
        // the formatting itself.
        baseViewHolder.setText(R.id.profit_item_money_tv, "+" + StringUtils.number2money(profitInfo.getNumber()))
                .setText(R.id.profit_item_date_tv, StringUtils.timeFormat(profitInfo.getDate()));
    }
}
