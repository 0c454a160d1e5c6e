/*
 * Shows prescription drugs as rows with a name, a dose and usage line, and a price line, reading
 * each field directly from the entry at the bound position. Views are found by id once per holder
 * in its constructor and then reused across binds.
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
import com.rest.response.PrescriptionResponse;

import java.util.List;

public class MedicineAdapter extends RecyclerView.Adapter<MedicineAdapter.Holder> {
    Context context;
    List<PrescriptionResponse.Prescription> list;

    public MedicineAdapter(Context context, List<PrescriptionResponse.Prescription> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's, and with attachToRoot
        // false because RecyclerView attaches the row itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_medicine, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.tv_medicine_name.setText(list.get(position).name);
        // Joins dose, unit, a per-dose suffix, usage and channel, e.g. drugDose "2", dosageUnit
        // "g", drugUsing "tid" and drugChannel "oral" give "2g/次  tid  oral".
        holder.tv_medicine_num.setText(list.get(position).drugDose + list.get(position).dosageUnit + "/次  " + list.get(position).drugUsing + "  " + list.get(position).drugChannel);
        // Shows the stored totalExpense instead of computing it, e.g. expense 3.5, drugNumber 2
        // and totalExpense 7.0 give "3.5*2=7.0".
        holder.tv_medicine_price.setText(list.get(position).expense + "*" + list.get(position).drugNumber + "=" + list.get(position).totalExpense);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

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
