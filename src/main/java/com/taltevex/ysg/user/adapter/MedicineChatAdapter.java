/*
 * Shows the drugs of a chat prescription as compact rows with a name, a dose-times-quantity line
 * and a price, all read from the entry at the bound position. Each holder finds its three
 * TextViews once in its constructor and reuses them on every bind.
 */
package com.taltevex.ysg.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevex.ysg.user.R;
import com.rest.response.Prescription2Response;

import java.util.List;

public class MedicineChatAdapter extends RecyclerView.Adapter<MedicineChatAdapter.Holder> {
    Context context;
    List<Prescription2Response.Prescription> list;

    public MedicineChatAdapter(Context context, List<Prescription2Response.Prescription> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves attaching the row to RecyclerView.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_chat_medicine, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        holder.tv_medicine_name.setText(list.get(position).name);
        // For example, drugDose "10", dosageUnit "mg" and drugNumber 3 give "10mg*3".
        holder.tv_medicine_num.setText(list.get(position).drugDose + list.get(position).dosageUnit + "*" + list.get(position).drugNumber);
        // Prefixes the currency sign to expense, so a null expense shows as "¥null".
        holder.tv_medicine_price.setText("¥"+list.get(position).expense);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, and its size is the row count.
        return list.size();
    }

    /**
     * As an inner class, each holder keeps a reference to its adapter.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView tv_medicine_name, tv_medicine_num, tv_medicine_price;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tv_medicine_name = itemView.findViewById(R.id.tv_medicine_name);
            tv_medicine_num = itemView.findViewById(R.id.tv_medicine_num);
            tv_medicine_price = itemView.findViewById(R.id.tv_medicine_price);
        }
    }
}
