/*
 * Shows prescription items as rows of name, quantity and total cost in a RecyclerView. The adapter
 * keeps the list it is given rather than a copy, so any change to that list must be followed by a
 * notify call on the adapter. Each row is inflated from item_alipay_medicine, and ButterKnife
 * binds the row's views in the holder constructor.
 */
package com.cyreren.ysg.user.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyreren.ysg.user.R;
import com.rest.response.PrescriptionResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AliPayFeeAdapter extends RecyclerView.Adapter<AliPayFeeAdapter.ViewHolder> {
    private Context context;
    private List<PrescriptionResponse.Prescription> list;

    public AliPayFeeAdapter(Context context, List<PrescriptionResponse.Prescription> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor makes this throw as soon as the RecyclerView asks
        // for the count.
        return list.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(AliPayFeeAdapter.ViewHolder holder, int position) {
        holder.tvMedicineName.setText(list.get(position).name);
        // The quantity is prefixed with "x", so a drugNumber of 3 shows as "x3".
        holder.tvMedicineNum.setText("x" + list.get(position).drugNumber);
        holder.tvMedicinePrice.setText(list.get(position).totalExpense);
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself. The
        // parent is passed only so that the row's layout params are resolved.
        View v = LayoutInflater.from(context).inflate(R.layout.item_alipay_medicine, viewGroup, false);
        return new ViewHolder(v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_medicine_name)
        public TextView tvMedicineName;
        @BindView(R.id.tv_medicine_num)
        public TextView tvMedicineNum;
        @BindView(R.id.tv_medicine_price)
        public TextView tvMedicinePrice;


        public ViewHolder(View itemView) {
            super(itemView);
            // Runs the generated binding, which fills the three @BindView fields and throws if any
            // id is missing from the row.
            ButterKnife.bind(this, itemView);
        }
    }
}
