/*
 * Binds each Message to a row that shows its text and formatted time, and colours both by the
 * message's state code.
 */
package com.syroro.hxh.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syroro.hxh.R;
import com.syroro.hxh.bean.Message;
import com.syroro.hxh.utils.StringUtils;

import java.util.List;

/**
 * @Description: 消息列表adapter
 */
public class MessageItemAdapter extends BaseQuickAdapter<Message> {

    public MessageItemAdapter(int layoutResId, List<Message> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Message message) {
        baseViewHolder.setText(R.id.message_title_tv, message.getMsg())
                .setText(R.id.message_time_tv, StringUtils.timeFormat(message.getCreateTime()));
        // State 1201 uses the font colour and 1202 uses the readed colour, for the title and time
        // alike. Any other state sets no colour, so a recycled row shows whatever colour its
        // previous message left.
        if (message.getState() == 1201) {
            baseViewHolder.setTextColor(R.id.message_title_tv, mContext.getResources().getColor(R.color.font))
                    .setTextColor(R.id.message_time_tv, mContext.getResources().getColor(R.color.font));
        } else if (message.getState() == 1202) {
            baseViewHolder.setTextColor(R.id.message_title_tv,mContext.getResources().getColor(R.color.readed))
                    .setTextColor(R.id.message_time_tv,mContext.getResources().getColor(R.color.readed));
        }
    }
}
