/*
 * Lists help topics, each row showing a name and an icon, and opens SearchHelpActivity for the
 * tapped topic. onBindViewHolder fills the row from the shared list and attaches a click handler
 * that calls startSearchHelp, which reads the same list at the bound position to build the Intent.
 * The constructor's Context is used both for image loading and for starting the activity.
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
import com.cyreren.ysg.user.ui.activity.userinfo.SearchHelpActivity;
import com.rest.response.HomeDeptResponse;

import lib.core.util.common.StringUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 帮助
 */

public class HelpListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context mContext;
    /**
     * Public and held by reference, so callers can change it directly; the adapter reflects such
     * changes only after a notify call.
     */
    public List<HomeDeptResponse> list;

    public HelpListAdapter(Context context, List<HomeDeptResponse> data) {
        this.mContext = context;
        this.list = data;
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder vh = (ViewHolder) holder;
        vh.tvQuestionName.setText(list.get(position).name);
        // A non-empty url is loaded from the network; an empty one falls back to the bundled
        // icon_help_zhang image, which also replaces whatever a recycled row showed before.
        if (!(StringUtils.isEmpty(list.get(position).url))) {
            ImageDisplay.loadImage(mContext, list.get(position).url, vh.ivQuestionType);
        } else {
            vh.ivQuestionType.setImageResource(R.mipmap.icon_help_zhang);
        }

        vh.itemView.setOnClickListener(view -> startSearchHelp(position, view));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Sends the topic's name and code as the extras helpName and helpCode. mContext must be able
     * to start an activity without extra Intent flags, as an Activity context can.
     */
    private void startSearchHelp(int position, View v) {
        Intent intent = new Intent(mContext, SearchHelpActivity.class);
        intent.putExtra("helpName", list.get(position).name);
        intent.putExtra("helpCode", list.get(position).code);
        mContext.startActivity(intent);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_question_type)
        public ImageView ivQuestionType;
        @BindView(R.id.tv_question_name)
        public TextView tvQuestionName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
