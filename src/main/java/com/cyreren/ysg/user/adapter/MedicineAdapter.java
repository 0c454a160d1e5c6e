/*
 * Shows the drugs of a prescription, one row each, with a name, a dosage line and a price line.
 * Holder looks up its three TextViews once, when the row is created. onBindViewHolder then fills
 * them from the list passed to the constructor, building both text lines by string concatenation.
 */
package com.cyreren.ysg.user.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lib.core.util.common.StringUtils;

import com.cyreren.ysg.user.R;
import com.rest.response.PrescriptionResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 药品信息
 */

public class MedicineAdapter extends RecyclerView.Adapter<MedicineAdapter.Holder> {


    private Context context;
    /**
     * Kept by reference; getItemCount reads its size on each call, so it must not be null.
     */
    private List<PrescriptionResponse.Prescription> list;

    public MedicineAdapter(Context context, List<PrescriptionResponse.Prescription> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        holder.itemView.setOnClickListener(v -> {

        });
        holder.tv_medicine_name.setText(list.get(position).name);
        // Builds dose, unit per dose, usage and channel, separated by two spaces. For example, if
        // formatNumber gives "2" with unit 片, the text is "2片/次  每日3次  口服". A null field shows as
        // the text null.
        holder.tv_medicine_num.setText(StringUtils.formatNumber(list.get(position).drugDose)
                + list.get(position).dosageUnit + "/次  "
                + list.get(position).drugUsing + "  "
                + list.get(position).drugChannel);
        // The price line is unit expense, then *, drugNumber, =, totalExpense and 元. For example,
        // fields holding 12.5, 2 and 25 give 12.5*2=25元. The total comes from the data rather than
        // being computed here.
        holder.tv_medicine_price.setText(list.get(position).expense
                +"*"
                +list.get(position).drugNumber
                +"="
                + list.get(position).totalExpense +"元");
    }

    @Override
    @NotNull
    public Holder onCreateViewHolder(@NotNull ViewGroup arg0, int arg1) {
        // Inflates with the constructor's Context rather than the parent's. The false argument
        // leaves attaching the row to RecyclerView.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_medicine, arg0, false));
    }

    /**
     * Caches the row's TextViews by findViewById, so binding does no view lookups.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public TextView tv_medicine_name, tv_medicine_num,tv_medicine_price;

        public Holder(View view) {
            super(view);
            tv_medicine_name = (TextView) view.findViewById(R.id.tv_medicine_name);
            tv_medicine_num = (TextView) view.findViewById(R.id.tv_medicine_num);
            tv_medicine_price = (TextView) view.findViewById(R.id.tv_medicine_price);
            tv_medicine_price = (TextView) view.findViewById(R.id.tv_medicine_price);
        }
    }
}
