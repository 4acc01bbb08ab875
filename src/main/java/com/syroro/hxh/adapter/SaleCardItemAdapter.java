/*
 * Binds each SaleCard to a coupon row showing its validity range, logo text, description and name.
 * Two background images are picked by the coupon's state code.
 */
package com.syroro.hxh.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syroro.hxh.R;
import com.syroro.hxh.bean.SaleCard;
import com.syroro.hxh.utils.StringUtils;

import java.util.List;

/**
 * @Description: 优惠券列表adapter
 */
public class SaleCardItemAdapter extends BaseQuickAdapter<SaleCard> {

    public SaleCardItemAdapter(int layoutResId, List<SaleCard> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SaleCard saleCard) {
        // The range is the begin and end times, each passed through timeFormat, joined by a dash
        // with spaces on both sides.
        helper.setText(R.id.cards_time_tv, StringUtils.timeFormat(saleCard.getBeginTime()) + " — " + StringUtils.timeFormat(saleCard.getEndTime()))
                .setText(R.id.card_sale_money_tv, saleCard.getLogo())
                .setText(R.id.card_term_tv, saleCard.getCouponDesc())
                .setText(R.id.card_name_tv, saleCard.getCouponName());
        // Codes 1302 and 1303 share the ggg denomination background and differ only in the info
        // panel image; 1301 uses uu and weishiyong. Other codes set neither background, so a
        // recycled row keeps the previous coupon's images.
        if (saleCard.getState() == 1302) {
            helper.setBackgroundRes(R.id.card_denomination_ll, R.mipmap.ggg);
            helper.setBackgroundRes(R.id.card_info_ll, R.mipmap.shiyong);
        } else if (saleCard.getState() == 1303) {
            helper.setBackgroundRes(R.id.card_denomination_ll, R.mipmap.ggg);
            helper.setBackgroundRes(R.id.card_info_ll, R.mipmap.yiguoqi);
        } else if (saleCard.getState() == 1301) {
            helper.setBackgroundRes(R.id.card_denomination_ll, R.mipmap.uu);
            helper.setBackgroundRes(R.id.card_info_ll, R.mipmap.weishiyong);
        }
    }
}
