/*
 * Binds each BankCard in the bound-card list to one row: a card background chosen from the bank
 * code, the card number as given, and one caption joining the single and daily limits. The library
 * calls convert for every row it shows, so every value here is rewritten when a row is recycled.
 */
package com.syroro.hxh.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syroro.hxh.R;
import com.syroro.hxh.bean.BankCard;
import com.syroro.hxh.utils.StringUtils;

import java.util.List;

/**
 * @Description: 银行卡列表adapter
 */
public class BankCardItemAdapter extends BaseQuickAdapter<BankCard> {

    /**
     * The layout must contain card_bg, card_num_tv and card_limit_tv, because convert looks up
     * each of them by id.
     */
    public BankCardItemAdapter(int layoutResId, List<BankCard> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BankCard bankCard) {
        // Each setter returns the same holder, so the calls chain. The background is set on every
        // bind, so a recycled row never keeps the previous card's image.
        baseViewHolder.setBackgroundRes(R.id.card_bg, setCardBg(bankCard.getBankCode()))
                .setText(R.id.card_num_tv, bankCard.getCard())
                .setText(R.id.card_limit_tv, setCardLimit(Integer.valueOf(bankCard.getSingleLimit()),
                        Integer.valueOf(bankCard.getDayLimit())));
    }

    /**
     * 设置单笔限额和单日限额
     */
    private String setCardLimit(int singleLimit, int dayLimit) {
        // Both limits go through the same money2wan formatting. Fixed runs of spaces separate the
        // labels from the values.
        return "单笔限额  " + StringUtils.money2wan(singleLimit) + "    单日限额 " + StringUtils.money2wan(dayLimit);
    }


    /**
     * 设置银行卡背景
     */
    private int setCardBg(String bankCode) {
        // Starts at 0, so any code not matched below, null included, returns 0. Passed to
        // setBackgroundRes, 0 clears the view's background instead of failing.
        int bgId = 0;
        if ("BOC".equals(bankCode)) {
            bgId = R.mipmap.zgbg;
        } else if ("CIB".equals(bankCode)) {
            bgId = R.mipmap.xybg;
        } else if ("CITIC".equals(bankCode)) {
            bgId = R.mipmap.zxbg;
        } else if ("PAB".equals(bankCode)) {
            bgId = R.mipmap.pabg;
        } else if ("SHB".equals(bankCode)) {
            bgId = R.mipmap.shbg;
        } else if ("SPDB".equals(bankCode)) {
            bgId = R.mipmap.pfbg;
        } else if ("ICBC".equals(bankCode)) {
            bgId = R.mipmap.gsbg;
        } else if ("ABC".equals(bankCode)) {
            bgId = R.mipmap.nhbg;
        } else if ("CCB".equals(bankCode)) {
            bgId = R.mipmap.jhbg;
        } else if ("BCOM".equals(bankCode)) {
            bgId = R.mipmap.jtbg;
        } else if ("CEB".equals(bankCode)) {
            bgId = R.mipmap.gdbg;
        } else if ("PSBC".equals(bankCode)) {
            bgId = R.mipmap.yzbg;
        } else if ("CMBC".equals(bankCode)) {
            bgId = R.mipmap.msbg;
        } else if ("CMB".equals(bankCode)) {
            bgId = R.mipmap.zsbg;
        } else if ("GDB".equals(bankCode)) {
            bgId = R.mipmap.gfbg;
        } else if ("HXB".equals(bankCode)) {
            bgId = R.mipmap.hxbg;
        }
        // Matching is exact and case-sensitive over sixteen codes, so "boc" or " BOC" also falls
        // through to 0.
        return bgId;
    }
}
