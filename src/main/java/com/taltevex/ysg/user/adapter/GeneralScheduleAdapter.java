/*
 * Shows a list of schedule entries as rows with a time, a department name and a status button, and
 * passes button taps to an optional listener. The list is held by reference, so the caller changes
 * it and then notifies the adapter, and each bind reads the entry at the given position. A
 * listener must be set before rows are bound for their buttons to react, since the click handler
 * is attached only during binding.
 */
package com.taltevex.ysg.user.adapter;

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

import com.taltevex.ysg.user.R;
import com.rest.response.Doctor;

import java.util.List;

public class GeneralScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<Doctor.GeneralSchedule> list;
    GeneralScheduleAdapter.OnItemClickLitener mOnItemClickLitener;

    public GeneralScheduleAdapter(Context context, List<Doctor.GeneralSchedule> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_general_schedule, parent, false);
        RecyclerView.ViewHolder holder = new GeneralScheduleAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever builds this adapter's ViewHolder.
        final ViewHolder myHolder = (ViewHolder) holder;
        myHolder.tvScheduleTime.setText(list.get(position).scheduleTime);
        myHolder.tvRegFee.setText(list.get(position).deptName);
        // isSchedule 0 picks the gray booked-out style, and any other value, such as 1 or 2, picks
        // the green available style. Both branches set text, background and color, so a recycled
        // holder never keeps the previous row's look.
        if (list.get(position).isSchedule == 0){
            myHolder.btnConfirm.setText("已约满");
            myHolder.btnConfirm.setBackgroundResource(R.drawable.shape_gray_12dp);
            myHolder.btnConfirm.setTextColor(Color.parseColor("#D5D5D5"));
        }else {
            myHolder.btnConfirm.setText("有号");
            myHolder.btnConfirm.setBackgroundResource(R.drawable.shape_general_12dp);
            myHolder.btnConfirm.setTextColor(ContextCompat.getColor(context, R.color.mainGreen));
        }

        // 如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            myHolder.btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when this row was bound, not looked up again
                    // at tap time.
                    mOnItemClickLitener.onItemClick(myHolder.btnConfirm, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, and its size is the row count.
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_scheduleTime)
        TextView tvScheduleTime;
        @BindView(R.id.tv_dateTime)
        TextView tvDateTime;
        @BindView(R.id.tv_regFee)
        TextView tvRegFee;
        @BindView(com.cyreren.ysg.user.R.id.btn_confirm)
        TextView btnConfirm;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * Only rows bound after this call get the click handler, so rows already on screen need a
     * rebind, such as after notifyDataSetChanged.
     */
    public void setOnItemClickLitener(GeneralScheduleAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
