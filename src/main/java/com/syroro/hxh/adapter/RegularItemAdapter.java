/*
 * Drives a sectioned list of RegularTender entries. Header entries show only a group name.
 * Ordinary entries show name, rate, day limit and a sold percentage, both as text and on a
 * CustomerProgress bar.
 */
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
    protected void convert(BaseViewHolder baseViewHolder, RegularTender regularTender) {
        // The percentage is (total − remain) / total × 100, cast to int, which truncates. For
        // example, total 10000 with remain 2500 gives 75, and 99.9 becomes 99. A total of 0 with
        // remain 0 gives NaN, which casts to 0. The same expression is computed again for the
        // progress bar.
        baseViewHolder.setText(R.id.regular_name_tv, regularTender.getBidName())
                .setText(R.id.regular_rate_tv, regularTender.getBidRateShow())
                .setText(R.id.regular_scale_tv, (int) ((regularTender.getTotalNumber() - regularTender.getRemainNumber()) / (double) regularTender.getTotalNumber() * 100) + "");
        CustomerProgress progicon = baseViewHolder.getView(R.id.home_tender_progress);
        progicon.setProgress((int) ((regularTender.getTotalNumber() - regularTender.getRemainNumber()) / (double) regularTender.getTotalNumber() * 100));
        // Both branches set the same day text. Only the sold-out icon differs, and it is shown
        // when remainNumber is 0 or below.
        if (regularTender.getRemainNumber() > 0) {
            baseViewHolder.setText(R.id.regular_day_tv, regularTender.getDaysLimit() + "")
                    .setVisible(R.id.regular_enough_iv, false);
        } else {
            baseViewHolder.setText(R.id.regular_day_tv, regularTender.getDaysLimit() + "")
                    .setVisible(R.id.regular_enough_iv, true);
        }
    }
}
