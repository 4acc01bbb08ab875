/*
 * Fills each row of the bank picker used while binding a card with the bank's name and an icon
 * looked up from its bank code.
 */
package com.syroro.hxh.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syroro.hxh.R;
import com.syroro.hxh.bean.BankCard;

import java.util.List;

/**
 * @Description: 绑卡选择银行adapter
 */
public class SelectBankCardItemAdapter extends BaseQuickAdapter<BankCard> {

    public SelectBankCardItemAdapter(int layoutResId, List<BankCard> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BankCard bankCard) {
        baseViewHolder.setText(R.id.item_bank_name_tv, bankCard.getBankName());
        // setBankIcon runs before this call, so an unmatched code passes 0 as the image resource.
        baseViewHolder.setImageResource(R.id.item_bank_icon_iv, setBankIcon(bankCard.getBankCode()));
    }

    /**
     * 根据银行代码显示银行ICON
     */
    private int setBankIcon(String bankCode) {
        // Uses the same sixteen codes as BankCardItemAdapter.setCardBg and the inline chain in
        // SelectBankItemAdapter, but maps them to icon images rather than backgrounds. Adding a
        // bank therefore means updating all three. Each test is "CODE".equals(bankCode), so a null
        // code simply returns 0.
        int iconId = 0;
        if ("BOC".equals(bankCode)) {
            iconId = R.mipmap.zg;
        } else if ("CIB".equals(bankCode)) {
            iconId = R.mipmap.xy;
        } else if ("CITIC".equals(bankCode)) {
            iconId = R.mipmap.zx;
        } else if ("PAB".equals(bankCode)) {
            iconId = R.mipmap.pa;
        } else if ("SHB".equals(bankCode)) {
            iconId = R.mipmap.sh;
        } else if ("SPDB".equals(bankCode)) {
            iconId = R.mipmap.pf;
        } else if ("ICBC".equals(bankCode)) {
            iconId = R.mipmap.gs;
        } else if ("ABC".equals(bankCode)) {
            iconId = R.mipmap.nh;
        } else if ("CCB".equals(bankCode)) {
            iconId = R.mipmap.jh;
        } else if ("BCOM".equals(bankCode)) {
            iconId = R.mipmap.jt;
        } else if ("CEB".equals(bankCode)) {
            iconId = R.mipmap.gd;
        } else if ("PSBC".equals(bankCode)) {
            iconId = R.mipmap.yz;
        } else if ("CMBC".equals(bankCode)) {
            iconId = R.mipmap.ms;
        } else if ("CMB".equals(bankCode)) {
            iconId = R.mipmap.zs;
        } else if ("GDB".equals(bankCode)) {
            iconId = R.mipmap.gf;
        } else if ("HXB".equals(bankCode)) {
            iconId = R.mipmap.hx;
        }
        return iconId;
    }
}
