/*
 * Lists bank cards for choosing a top-up card. Each row shows the bank name, the single and daily
 * limits through money2wan, and a bank icon. The icon choice repeats the code-to-image table of
 * SelectBankCardItemAdapter.setBankIcon inline instead of calling it.
 */
package com.syroro.hxh.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syroro.hxh.R;
import com.syroro.hxh.bean.BankCard;
import com.syroro.hxh.utils.StringUtils;

import java.util.List;

/**
 * @Description: 充值银行卡列表
 */
public class SelectBankItemAdapter extends BaseQuickAdapter<BankCard> {

    public SelectBankItemAdapter(int layoutResId, List<BankCard> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BankCard bankCard) {
        // Each of these setters writes a different view, so their order among themselves does not
        // matter.
        baseViewHolder.setText(R.id.select_bank_name_tv, bankCard.getBankName());
        // Both limits go through Integer.valueOf before money2wan, the same way
        // BankCardItemAdapter builds its caption.
        baseViewHolder.setText(R.id.select_bank_single_tv, StringUtils.money2wan(Integer.valueOf(bankCard.getSingleLimit())));
        baseViewHolder.setText(R.id.select_bank_day_tv, StringUtils.money2wan(Integer.valueOf(bankCard.getDayLimit())));
        // getBankCode() is read again for each comparison, up to sixteen times for an unknown
        // code. A null code matches nothing and ends in the final else.
        if ("BOC".equals(bankCard.getBankCode())) {
            baseViewHolder.setImageResource(R.id.select_bank_icon_iv, R.mipmap.zg);
        } else if ("CIB".equals(bankCard.getBankCode())) {
            baseViewHolder.setImageResource(R.id.select_bank_icon_iv, R.mipmap.xy);
        } else if ("CITIC".equals(bankCard.getBankCode())) {
            baseViewHolder.setImageResource(R.id.select_bank_icon_iv, R.mipmap.zx);
        } else if ("PAB".equals(bankCard.getBankCode())) {
            baseViewHolder.setImageResource(R.id.select_bank_icon_iv, R.mipmap.pa);
        } else if ("SHB".equals(bankCard.getBankCode())) {
            baseViewHolder.setImageResource(R.id.select_bank_icon_iv, R.mipmap.sh);
        } else if ("SPDB".equals(bankCard.getBankCode())) {
            baseViewHolder.setImageResource(R.id.select_bank_icon_iv, R.mipmap.pf);
        } else if ("ICBC".equals(bankCard.getBankCode())) {
            baseViewHolder.setImageResource(R.id.select_bank_icon_iv, R.mipmap.gs);
        } else if ("ABC".equals(bankCard.getBankCode())) {
            baseViewHolder.setImageResource(R.id.select_bank_icon_iv, R.mipmap.nh);
        } else if ("CCB".equals(bankCard.getBankCode())) {
            baseViewHolder.setImageResource(R.id.select_bank_icon_iv, R.mipmap.jh);
        } else if ("BCOM".equals(bankCard.getBankCode())) {
            baseViewHolder.setImageResource(R.id.select_bank_icon_iv, R.mipmap.jt);
        } else if ("CEB".equals(bankCard.getBankCode())) {
            baseViewHolder.setImageResource(R.id.select_bank_icon_iv, R.mipmap.gd);
        } else if ("PSBC".equals(bankCard.getBankCode())) {
            baseViewHolder.setImageResource(R.id.select_bank_icon_iv, R.mipmap.yz);
        } else if ("CMBC".equals(bankCard.getBankCode())) {
            baseViewHolder.setImageResource(R.id.select_bank_icon_iv, R.mipmap.ms);
        } else if ("CMB".equals(bankCard.getBankCode())) {
            baseViewHolder.setImageResource(R.id.select_bank_icon_iv, R.mipmap.zs);
        } else if ("GDB".equals(bankCard.getBankCode())) {
            baseViewHolder.setImageResource(R.id.select_bank_icon_iv, R.mipmap.gf);
        } else if ("HXB".equals(bankCard.getBankCode())) {
            baseViewHolder.setImageResource(R.id.select_bank_icon_iv, R.mipmap.hx);
        } else {
            // Setting 0 here on the fallback path still replaces the image, so a recycled row
            // never keeps the previous bank's icon.
            baseViewHolder.setImageResource(R.id.select_bank_icon_iv, 0);
        }
    }

}
