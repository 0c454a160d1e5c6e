/*
 * Lists the drugs of a Prescription2Response, one row each, with a name, a dosage line, a quantity
 * and a price. Holder caches its four TextViews when the row is created. onBindViewHolder fills
 * them from the constructor's list on every bind, so recycled rows never keep earlier text.
 */
package com.cyreren.ysg.user.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreren.ysg.user.R;
import com.rest.response.Prescription2Response;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 药品信息
 */

public class MedicineChatAdapter extends RecyclerView.Adapter<MedicineChatAdapter.Holder> {


    private Context context;
    /**
     * Kept by reference; its size is the item count, so it must not be null.
     */
    private List<Prescription2Response.Prescription> list;

    public MedicineChatAdapter(Context context, List<Prescription2Response.Prescription> list) {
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
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.tv_medicine_name.setText(list.get(position).name);
        // Unlike MedicineAdapter, drugDose is joined without StringUtils.formatNumber formatting, and
        // drugFrequency takes the place of drugUsing. For example, "1袋/次  每日2次  口服". A null field
        // shows as null.
        holder.tv_medicine_base_num.setText(list.get(position).drugDose
                + list.get(position).dosageUnit + "/次  "
                + list.get(position).drugFrequency + "  "
                + list.get(position).drugChannel);
        // TextView.setText treats an int argument as a string resource id, so drugNumber must be
        // passed as text here.
        holder.tv_medicine_num.setText(list.get(position).drugNumber);
        // The price is the unit expense prefixed with ¥, for example ¥12.5 for 12.5; a null
        // expense shows as ¥null.
        holder.tv_medicine_price.setText("¥" +list.get(position).expense);
    }

    @Override
    @NotNull
    public Holder onCreateViewHolder(@NotNull ViewGroup arg0, int arg1) {
        // Inflates item_chat_medicine with the constructor's Context, without attaching it to the
        // parent.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_chat_medicine, arg0, false));
    }

    /**
     * Looks up the four TextViews once per created row, so onBindViewHolder only sets their text.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public TextView tv_medicine_name, tv_medicine_base_num,tv_medicine_price,tv_medicine_num;

        public Holder(View view) {
            super(view);
            tv_medicine_name = (TextView) view.findViewById(R.id.tv_medicine_name);
            tv_medicine_base_num = (TextView) view.findViewById(R.id.tv_medicine_base_num);
            tv_medicine_num = (TextView) view.findViewById(R.id.tv_medicine_num);
            tv_medicine_price = (TextView) view.findViewById(R.id.tv_medicine_price);
        }
    }
}
