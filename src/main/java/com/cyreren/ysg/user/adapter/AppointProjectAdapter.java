/*
 * Shows nursing charge items from item_appoint_project, one row per item, with the item's name and
 * a price line.
 */
package com.cyreren.ysg.user.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyreren.ysg.user.R;
import com.rest.response.NursingProjectResponse;

import java.util.List;

import lib.core.util.common.StringUtils;

/**
 * 护理项目列表
 */
public class AppointProjectAdapter extends BaseQuickAdapter<NursingProjectResponse.ChargeItemsBean, BaseViewHolder> {

    public AppointProjectAdapter(List<NursingProjectResponse.ChargeItemsBean> data) {
        super(R.layout.item_appoint_project, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NursingProjectResponse.ChargeItemsBean item) {
        // The price line joins StringUtils.formatPrice's text, 元, a slash, the unit and 起; a unit
        // of 次 gives the formatted price followed by 元/次起.
        holder.setText(R.id.tv_name, item.getChargeItemName())
                .setText(R.id.tv_price, StringUtils.formatPrice(item.getPrice()) + "元/" + item.getUnit() + "起");
    }
}
