/*
 * Lists drugs from item_drug_directory, one row per DrugResponse.Drug.
 */
package com.cyreren.ysg.user.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyreren.ysg.user.R;
import com.rest.response.DrugResponse;

import java.util.List;

/**
 * 药品目录
 */
public class DrugDirectoryAdapter extends BaseQuickAdapter<DrugResponse.Drug, BaseViewHolder> {

    public DrugDirectoryAdapter(List<DrugResponse.Drug> data) {
        super(R.layout.item_drug_directory, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DrugResponse.Drug item) {
        // Fills the four text views straight from the drug's public fields name, currencyName,
        // drugSpecification and manufacturer, with no formatting.
        holder.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_currency_name, item.currencyName)
                .setText(R.id.tv_specification, item.drugSpecification)
                .setText(R.id.tv_manufacturer, item.manufacturer);
    }
}
