/*
 * Renders each Stream in the withdrawal list with its time, its formatted draw amount and a status
 * label derived from its state code.
 */
package com.syroro.hxh.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syroro.hxh.R;
import com.syroro.hxh.bean.Stream;
import com.syroro.hxh.utils.StringUtils;

import java.util.List;

/**
 * @Description: 提现记录列表adapter
 */
public class ReflectItemAdapter extends BaseQuickAdapter<Stream> {

    public ReflectItemAdapter(int layoutResId, List<Stream> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Stream stream) {
        baseViewHolder.setText(R.id.adapter_current_time_tv, StringUtils.timeFormat(stream.getCreateTime()))
                .setText(R.id.adapter_current_money_tv, StringUtils.number2money(stream.getDrawNumber()))
                .setText(R.id.adapter_current_state_tv, getState(stream.getState()));
    }

    /**
     * Only code 230 maps to the success label; every other value, 0 and unknown codes included,
     * reads as processing. Because of this, the empty initial value is never returned.
     */
    private String getState(int state) {
        String status = "";
        switch (state) {
            case 230://提现成功
                status = "提现成功";
                break;
            default:
                status = "处理中";
                break;
        }
        return status;
    }
}
