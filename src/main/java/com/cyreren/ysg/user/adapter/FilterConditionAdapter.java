/*
 * Lists the filter popup's options from dictionary entries, one item_textview row per entry.
 */
package com.cyreren.ysg.user.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyreren.ysg.user.R;
import com.rest.response.DicResponse;

import java.util.List;

/**
 * 筛选弹窗的条件列表
 */
public class FilterConditionAdapter extends BaseQuickAdapter<DicResponse, BaseViewHolder> {

    public FilterConditionAdapter(List<DicResponse> data) {
        super(R.layout.item_textview, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DicResponse item) {
        // Only name is shown; the entry's other fields are not displayed.
        holder.setText(R.id.text, item.name);
    }
}
