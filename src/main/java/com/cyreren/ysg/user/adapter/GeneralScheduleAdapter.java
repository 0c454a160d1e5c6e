/*
 * Shows general-clinic schedule entries in a RecyclerView, one row per entry, with a time, a
 * second text field and an availability button. Rows are inflated in onCreateViewHolder and filled
 * in onBindViewHolder from the list passed to the constructor. Binding attaches a click handler to
 * the button only when a listener is already set, so the caller should set the listener before
 * rows are bound.
 */
package com.cyreren.ysg.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyreren.ysg.user.R;
import com.rest.response.Doctor;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 普通门诊的排版
 */

public class GeneralScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied; its size is the item count, so changes to it show up only
     * after the adapter is notified.
     */
    private List<Doctor.GeneralSchedule> list;
    private OnItemClickListener mOnItemClickLitener;

    public GeneralScheduleAdapter(Context mContext, List<Doctor.GeneralSchedule> data) {
        this.context = mContext;
        this.list = data;
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_general_schedule, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder vh = (ViewHolder) holder;
        vh.tvScheduleTime.setText(list.get(position).scheduleTime);
        vh.tvRegFee.setText(list.get(position).deptName);
        // isSchedule equal to 0 marks the entry as fully booked and shows a grey 已约满 button; any
        // other value, for example 1, shows 有号 in the main green colour.
        if (list.get(position).isSchedule == 0) {
            vh.btnConfirm.setText("已约满");
            vh.btnConfirm.setBackgroundResource(R.drawable.shape_gray_12dp);
            vh.btnConfirm.setTextColor(Color.parseColor("#D5D5D5"));
        } else {
            vh.btnConfirm.setText("有号");
            vh.btnConfirm.setBackgroundResource(R.drawable.shape_general_12dp);
            vh.btnConfirm.setTextColor(ContextCompat.getColor(context, R.color.mainGreen));
        }

        if (mOnItemClickLitener != null) {
            // The listener receives the button and the position captured when this row was bound,
            // not a position read at click time.
            vh.btnConfirm.setOnClickListener(v -> mOnItemClickLitener.onItemClick(vh.btnConfirm, position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Affects only rows bound after this call; rows already on screen keep their earlier click
     * state until they are rebound.
     */
    public void setOnItemClickLitener(OnItemClickListener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    /**
     * ButterKnife.bind fills these fields through the matching ViewBinding class, so they must
     * stay non-private and non-final.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_scheduleTime)
        public TextView tvScheduleTime;
        @BindView(R.id.tv_dateTime)
        public TextView tvDateTime;
        @BindView(R.id.tv_regFee)
        public TextView tvRegFee;
        @BindView(R.id.btnConfirm)
        public TextView btnConfirm;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
