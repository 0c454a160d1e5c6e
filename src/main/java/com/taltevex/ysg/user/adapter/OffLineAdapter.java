/*
 * Lists offline appointment slots, coloring the slot at a stored position as selected. Taps on
 * slots with flag 1 go to an optional listener, and taps on slots with flag 0 show a toast
 * instead. Position starts at 0, so the first row takes the selected colors until setPosition
 * changes it. The list is held by reference and read on each bind and each tap.
 */
package com.taltevex.ysg.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltevex.ysg.user.R;
import com.rest.response.ScheduleListResponse;

import java.util.List;

public class OffLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    Context mContext;
    List<ScheduleListResponse.Schedule>list;
    OffLineAdapter.OnItemClickLitener mOnItemClickLitener;
    public OffLineAdapter(Context mContext, List<ScheduleListResponse.Schedule> list) {
        this.mContext = mContext;
        this.list = list;
    }

    int Position;

    /**
     * Only rows bound after this call see the new value, so the caller has to notify the adapter,
     * e.g. with notifyDataSetChanged, to recolor the old and new selection.
     */
    public void setPosition(int i){
        Position = i;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offline_time, parent, false);
        RecyclerView.ViewHolder holder = new OffLineAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder myHolder = (ViewHolder) holder;
        // Flags 1 and 0 set the same text, and a row with any other flag keeps whatever text the
        // holder already had.
        if (list.get(position).flag == 1) {
            myHolder.tvDateTime.setText("时段：" + list.get(position).schTime);
        } else if (list.get(position).flag == 0) {
            myHolder.tvDateTime.setText("时段：" + list.get(position).schTime);
        }
        // 不可预约的号源始终显示为灰色
        if (Position == position){
            if (list.get(position).flag == 1) {
                myHolder.tvDateTime.setTextColor(ContextCompat.getColor(mContext, R.color.ff55b8a9));
            } else {
                myHolder.tvDateTime.setTextColor(ContextCompat.getColor(mContext, R.color.ffcccccc));
            }
        }else if (list.get(position).flag == 1) {
            myHolder.tvDateTime.setTextColor(ContextCompat.getColor(mContext, R.color.commonGrey));
        } else {
            myHolder.tvDateTime.setTextColor(ContextCompat.getColor(mContext, R.color.ffcccccc));
        }

        // 如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read again at tap time, so a list change after binding decides
                    // the outcome, and flags other than 0 and 1 do nothing.
                    if (list.get(position).flag == 1) {
                        mOnItemClickLitener.onItemClick(myHolder.itemView, position);
                    } else if (list.get(position).flag == 0) {
                        Toast.makeText(mContext, "请选择其他号源", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_dateTime)
        TextView tvDateTime;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OffLineAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
