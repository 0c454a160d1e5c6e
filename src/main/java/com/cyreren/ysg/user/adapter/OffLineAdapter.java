/*
 * Lists offline appointment time slots and lets the user pick one. Each Schedule's flag says
 * whether the slot can still be booked (1) or not (0). The index given to setPosition marks the
 * selected row, and onBindViewHolder uses the flag and the selection together to colour the time
 * text. Taps go through handleItemClick, which forwards only bookable slots to the listener and
 * shows a toast for full ones. A new position or listener takes effect only for rows bound
 * afterwards.
 */
package com.cyreren.ysg.user.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyreren.ysg.user.R;
import com.rest.response.ScheduleListResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 线下号源选择
 */

public class OffLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<ScheduleListResponse.Schedule> list;
    /**
     * Selected row index. It starts at 0, so the first row is drawn as selected until setPosition
     * is called.
     */
    private int Position;
    private OnItemClickListener mOnItemClickLitener;

    public OffLineAdapter(Context context, List<ScheduleListResponse.Schedule> data) {
        this.mContext = context;
        this.list = data;
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offline_time, parent, false);
        return new ViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder vh = (ViewHolder) holder;
        // Both flag values produce the same text. A flag other than 0 or 1 sets no text, so a
        // recycled row keeps its previous time.
        if (list.get(position).flag == 1) {//剩余号源可预约
            vh.tvDateTime.setText("时段：" + list.get(position).schTime);
        } else if (list.get(position).flag == 0) {//剩余号源不可预约
            vh.tvDateTime.setText("时段：" + list.get(position).schTime);
        }

        // Selected and bookable rows use ff55b8a9, unselected bookable rows use commonGrey, and
        // unbookable rows use ffcccccc either way. For example, with Position 2, row 2 with flag 1
        // is ff55b8a9 and row 3 with flag 1 is commonGrey.
        if (Position == position) {
            if (list.get(position).flag == 1) {
                vh.tvDateTime.setTextColor(ContextCompat.getColor(mContext, R.color.ff55b8a9));
            } else {
                vh.tvDateTime.setTextColor(ContextCompat.getColor(mContext, R.color.ffcccccc));
            }
        } else {
            if (list.get(position).flag == 1) {
                vh.tvDateTime.setTextColor(ContextCompat.getColor(mContext, R.color.commonGrey));
            } else {
                vh.tvDateTime.setTextColor(ContextCompat.getColor(mContext, R.color.ffcccccc));
            }

        }

        // With no listener set, no click handler is attached, so even the toast for full slots
        // does not appear.
        if (mOnItemClickLitener != null) {
            vh.itemView.setOnClickListener(view -> handleItemClick(position, vh, view));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setPosition(int Position) {
        this.Position = Position;
    }

    public void setOnItemClickLitener(OnItemClickListener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    /**
     * Flag 1 calls the listener with the row view and index, and flag 0 shows a toast asking for
     * another slot. Any other flag does nothing.
     */
    private void handleItemClick(int position, ViewHolder vh, View view) {
        if (list.get(position).flag == 1) {//剩余号源可预约
            mOnItemClickLitener.onItemClick(vh.itemView, position);
        } else if (list.get(position).flag == 0) {//剩余号源不可预约
            ToastUtils.showTopToast(mContext, "请选择其他号源");
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_number)
        public TextView tvNumber;
        @BindView(R.id.tv_dateTime)
        public TextView tvDateTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
