/*
 * Lists consumables orders, one row each, and totals their amounts. The pay button, show and the
 * waited total all pick out orderStatus 10.
 */
package com.cyreren.ysg.user.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyreren.ysg.user.R;
import com.rest.response.MaterialBean;

import java.util.List;

/**
 * 护理订单的消耗物，每单单独支付；orderStatus 10 为待支付，金额单位为分
 */
public class ConsumeMaterialAdapter extends BaseQuickAdapter<MaterialBean, BaseViewHolder> {

    public ConsumeMaterialAdapter(List<MaterialBean> data) {
        super(R.layout.item_consume_material, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MaterialBean item) {
        // Each item becomes one line of its name, x and its count, and trim drops the last
        // newline; a null item list leaves the text empty.
        StringBuilder sb = new StringBuilder();
        if (item.getItems() != null) {
            for (MaterialBean.Item i : item.getItems()) {
                sb.append(i.getConsumables()).append(" x").append(i.getNumber()).append("\n");
            }
        }
        // The amount divided by 100 prints as a double, so 1250 gives 12.5元 and 1200 gives 12.0元;
        // the pay button stays visible only for status 10.
        holder.setText(R.id.tv_consumables, sb.toString().trim())
                .setText(R.id.tv_amount, Double.parseDouble(item.getOrderAmount()) / 100 + "元")
                .setGone(R.id.tv_consumeMaterials_pay, item.getOrderStatus() != 10);
    }

    /**
     * 是否有待支付的消耗物
     */
    public boolean show() {
        // Returns at the first status-10 order; empty data gives false.
        for (MaterialBean bean : getData()) {
            if (bean.getOrderStatus() == 10) {
                return true;
            }
        }
        return false;
    }

    /**
     * 待支付消耗物合计（分）
     */
    public double getWaitedTotalAmount() {
        return sum(true);
    }

    /**
     * 全部消耗物合计（分）
     */
    public double getConsumeMaterialAmount() {
        return sum(false);
    }

    /**
     * Totals stay in fen: amounts 500 (status 10) and 300 (status 20) give 500 when waitedOnly and
     * 800 otherwise. An amount that is not a number makes parseDouble throw.
     */
    private double sum(boolean waitedOnly) {
        double total = 0;
        for (MaterialBean bean : getData()) {
            if (!waitedOnly || bean.getOrderStatus() == 10) {
                total += Double.parseDouble(bean.getOrderAmount());
            }
        }
        return total;
    }
}
