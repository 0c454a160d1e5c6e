/*
 * Lists departments with a name and a background image; tapping a row opens SearchDoctorActivity
 * for that department. The isFromHome flag set at construction decides whether remote images are
 * loaded at all: when it is false, every row shows the plain white background. Binding reads the
 * list at the row's position, and the click handler reads it again when the row is tapped.
 */
package com.cyreren.ysg.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.utils.ImageDisplay;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.ui.activity.home.SearchDoctorActivity;
import com.rest.response.HomeDeptResponse;

import lib.core.util.common.StringUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 科室列表
 */

public class HomeDeptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public int Position;
    private Context mContext;
    /**
     * A Boolean object that the constructor always overwrites; it must not be null, because
     * onBindViewHolder unboxes it.
     */
    private Boolean isFromHome = true;
    private List<HomeDeptResponse> list;

    public HomeDeptAdapter(Context context, Boolean isFromHome, List<HomeDeptResponse> data) {
        this.mContext = context;
        this.isFromHome = isFromHome;
        this.list = data;
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_dept, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder vh = (ViewHolder) holder;

        // Examples: with isFromHome true and a url, the image loads with rounded corners, passing
        // icon_find_dept as well. With isFromHome true and an empty url, or with isFromHome false,
        // the row gets item_bg_white.
        if (isFromHome) {
            if (!(StringUtils.isEmpty(list.get(position).url))) {
                ImageDisplay.loadRoundedCornerImageWithSize(mContext, list.get(position).url, vh.ivDeptBg, R.mipmap.icon_find_dept);
            } else {
                vh.ivDeptBg.setImageResource(R.drawable.item_bg_white);
            }
        } else {
            vh.ivDeptBg.setImageResource(R.drawable.item_bg_white);
        }
        // The name is set on every bind, so a recycled row never keeps an earlier department's
        // name.
        vh.tvDeptName.setText(list.get(position).name);

        vh.itemView.setOnClickListener(view -> startSearchDoctor(position, view));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Passes the department id and name plus a fixed type of 0 as extras. mContext must be able to
     * start activities, as an Activity context can.
     */
    private void startSearchDoctor(int position, View v) {
        Intent intent = new Intent(mContext, SearchDoctorActivity.class);
        intent.putExtra("deptId", list.get(position).id);
        intent.putExtra("deptName", list.get(position).name);
        intent.putExtra("type", 0);
        mContext.startActivity(intent);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_dept_bg)
        public ImageView ivDeptBg;
        @BindView(R.id.tv_dept_name)
        public TextView tvDeptName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickLitener(OnItemClickListener onItemClickLitener) {

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
