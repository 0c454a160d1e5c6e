/*
 * Lists prescription items showing name, dose line, price and quantity, and opens the item's
 * instruction link when its name is tapped. Rows are inflated from item_aty_medicine, and Holder
 * finds their views by id. onBindViewHolder fills each row from the shared list and sets a click
 * listener that reads the item at the position captured during binding.
 */
package com.cyreren.ysg.user.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lib.core.util.common.StringUtils;
import app.utils.ToastUtils;

import com.cyreren.ysg.user.R;
import com.rest.response.PrescriptionResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AtyMedicineAdapter extends RecyclerView.Adapter<AtyMedicineAdapter.Holder> {
    private Context context;
    private List<PrescriptionResponse.Prescription> list;

    public AtyMedicineAdapter(Context context, List<PrescriptionResponse.Prescription> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.tv_medicine_name.setText(list.get(position).name);
        // The dose line joins formatted dose, unit, "/次", usage and channel, with two spaces
        // between parts. For example, if formatNumber gives 5 and the unit is mg, the line starts
        // "5mg/次  " and is followed by the usage and the channel.
        holder.tv_medicine_num.setText(StringUtils.formatNumber(list.get(position).drugDose) + list.get(position).dosageUnit + "/次  "
                + list.get(position).drugUsing + "  " + list.get(position).drugChannel);
        // The price has "元" appended with no space, so an expense of 12.5 shows "12.5元".
        holder.tv_medicine_price.setText(list.get(position).expense + "元");
        // drugNumber and outPatientUnit are joined with no separator.
        holder.tv_number.setText(list.get(position).drugNumber + list.get(position).outPatientUnit);

        // The listener reads the list at the position captured at bind time, so it relies on the
        // row being rebound whenever items move.
        holder.tv_medicine_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty instructionUrl shows a toast instead of starting an activity.
                if (!TextUtils.isEmpty(list.get(position).instructionUrl)) {
                    // Uri.parse does not check the string, so the VIEW intent carries the URL
                    // exactly as stored.
                    Uri uri = Uri.parse(list.get(position).instructionUrl);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    context.startActivity(intent);
                } else {
                    ToastUtils.showTopToast(context, "说明书地址为空");
                }
            }
        });
    }

    @NotNull
    @Override
    public Holder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_aty_medicine, viewGroup, false);
        return new Holder(v);
    }

    /**
     * The views are found with findViewById, so an id missing from the layout leaves its field
     * null and the first setText on it throws.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public TextView tv_medicine_name;
        public TextView tv_medicine_num;
        public TextView tv_medicine_price;

        public TextView tv_number;

        public Holder(View itemView) {
            super(itemView);
            tv_medicine_name = itemView.findViewById(R.id.tv_medicine_name);
            tv_medicine_num = itemView.findViewById(R.id.tv_medicine_num);
            tv_medicine_price = itemView.findViewById(R.id.tv_medicine_price);
            tv_number = itemView.findViewById(R.id.tv_number);
        }
    }
}
