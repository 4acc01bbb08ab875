package com.syroro.hxh.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syroro.hxh.R;
import com.syroro.hxh.bean.RegularTender;
import com.syroro.hxh.custom.CustomerProgress;

import java.util.List;

/**
 * @Description: 定期列表adapter
 */
public class RegularItemAdapter extends BaseSectionQuickAdapter<RegularTender> {


    public RegularItemAdapter(int layoutResId, int sectionHeadResId, List<RegularTender> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder baseViewHolder, RegularTender regularTender) {
        baseViewHolder.setText(R.id.group_title_tv, regularTender.getName());
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RegularTender carousel) {
        baseViewHolder.setText(R.id.regular_name_tv, carousel.getBidName())
                .setText(R.id.regular_rate_tv, carousel.getBidRateShow())
                .setText(R.id.regular_scale_tv, (int) ((carousel.getTotalNumber() - carousel.getRemainNumber()) / (double) carousel.getTotalNumber() * 100) + "");
        CustomerProgress progicon = baseViewHolder.getView(R.id.home_tender_progress);
        progicon.setProgress((int) ((carousel.getTotalNumber() - carousel.getRemainNumber()) / (double) carousel.getTotalNumber() * 100));
        if (carousel.getRemainNumber() > 0) {
            baseViewHolder.setText(R.id.regular_day_tv, carousel.getDaysLimit() + "")
                    .setVisible(R.id.regular_enough_iv, false);
        } else {
            baseViewHolder.setText(R.id.regular_day_tv, carousel.getDaysLimit() + "")
                    .setVisible(R.id.regular_enough_iv, true);
        }
    }
}
