/*
 * Lists consultation teams. initData calls getTeamList, whose callback replaces doctorList with
 * the response and refreshes DoctorAdapter. Tapping a row opens TeamDetailActivity with that
 * team's id. Pull-to-refresh empties the list on screen before fetching again, and the callback
 * closes the indicator as success or failure. Load-more is off, because the whole list comes back
 * in one call.
 */
package com.cyreren.ysg.user.ui.activity.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.ImageManager;
import app.api.ApiClient;
import app.callback.HttpCallback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import butterknife.BindView;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.rest.response.TeamListResponse;

import java.util.ArrayList;
import java.util.List;

public class TeamListActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.doctor_recyclerView)
    public RecyclerView doctor_recyclerView;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    private DoctorAdapter doctorAdapter;

    /**
     * Holds one TeamListResponse per team row, read by position in the adapter.
     */
    private List<TeamListResponse> doctorList = new ArrayList<>();

    /**
     * Clearing and notifying before the request empties the screen at once, so old teams are not
     * shown while the new list loads; onSuccess clears again before adding.
     */
    private void onRefreshRequested(RefreshLayout refreshLayout) {
        doctorList.clear();
        doctorAdapter.notifyDataSetChanged();
        initData();
    }

    private void getTeamList() {
        // onSuccess replaces the list and then marks the refresh as successful; onError only
        // closes the indicator as failed and leaves the list untouched, and after a pull that list
        // is already empty.
        ApiClient.getInstance().getTeamList(new HttpCallback<List<TeamListResponse>>() {
            @Override
            public void onSuccess(List<TeamListResponse> mListInfo) {
                doctorList.clear();
                doctorList.addAll(mListInfo);
                doctorAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(true);
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.finishRefresh(false);
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_team_list;
    }

    @Override
    public void initData() {
        getTeamList();
    }

    @Override
    public void initViews() {
        tvTitle.setText("团队问诊");
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        doctor_recyclerView.setLayoutManager(llm);
        doctorAdapter = new DoctorAdapter();
        doctor_recyclerView.setAdapter(doctorAdapter);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> {
            onRefreshRequested(layout);
        });
    }

    public class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.Holder> {

        @Override
        public DoctorAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            DoctorAdapter.Holder holder = new DoctorAdapter.Holder(LayoutInflater.from(TeamListActivity.this).inflate(R.layout.item_book_doctor_team, parent, false));
            return holder;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(DoctorAdapter.Holder holder, final int position) {
            // Set on each bind with that bind's position, so a recycled holder opens the team it
            // currently shows.
            holder.itemView.setOnClickListener(v -> {
                openTeamDetail(position, v);
            });
            // Leader name and title are joined by one space, so leader A with title B shows as
            // "负责人:A B".
            holder.tv_leader.setText("负责人:" + doctorList.get(position).leaderDoctorName + " " + doctorList.get(position).leaderDoctorTitle);
            holder.tv_skill.setText("擅长:" + doctorList.get(position).goodAtNames);
            holder.tv_star.setText(doctorList.get(position).score);
            holder.tv_name.setText(doctorList.get(position).name);
            // The recommend badge is hidden on every bind of a team row.
            holder.ivRecommend.setVisibility(View.GONE);
            // The score string is parsed to a float for the stars, so "4.0" fills four; a
            // non-numeric string makes parseFloat throw NumberFormatException.
            holder.ratingBar.setRating(Float.parseFloat(doctorList.get(position).score));
            ImageManager.getInstance().loadImage(TeamListActivity.this, doctorList.get(position).thumbnailUrl, holder.img_head);

        }

        @Override
        public int getItemCount() {
            return doctorList.size();
        }

        private void openTeamDetail(int position, View v) {
            Bundle bundle = new Bundle();
            // Concatenating with "" stores the id as a String under "id", the key and type that
            // TeamDetailActivity reads with getStringExtra.
            bundle.putString("id", "" + doctorList.get(position).id);
            TeamListActivity.this.startActivity(TeamDetailActivity.class, bundle);
        }

        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_name, tv_level, tv_leader, tv_skill, tv_star;
            public ImageView img_head;
            public RatingBar ratingBar;
            public ImageView ivRecommend;

            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_level = itemView.findViewById(R.id.tv_level);
                tv_leader = itemView.findViewById(R.id.tv_leader);
                tv_skill = itemView.findViewById(R.id.tv_skill);
                tv_star = itemView.findViewById(R.id.tv_star);
                img_head = itemView.findViewById(R.id.img_head);
                ratingBar = itemView.findViewById(R.id.ratingBar);
                ivRecommend = itemView.findViewById(R.id.iv_recommend);
            }
        }
    }
}
