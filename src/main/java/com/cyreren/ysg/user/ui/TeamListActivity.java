/*
 * Shows a vertically scrolling list of teams fetched through RestProxy, with pull-to-refresh.
 * initViews sets up the RecyclerView, its row spacing and the refresh layout. initData starts
 * getTeamList, whose observer replaces doctorList wholesale, tells DoctorAdapter to redraw, and
 * then ends the refresh spinner with success or failure. doctorList is shared state: the adapter
 * reads it both when binding a row and when a row is tapped. Subscriptions are collected in
 * disposables and cut in onDestroy, so responses stop being delivered once the screen is gone.
 */
package com.cyreren.ysg.user.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.util.ImageLoaderHelper;
import com.rest.business.RestProxy;
import com.rest.response.TeamListResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import util.DpUtil;

public class TeamListActivity extends BaseActivity {
    @BindView(R.id.doctor_recyclerView)
    RecyclerView doctor_recyclerView;
    /**
     * Backing list for DoctorAdapter; every change is followed by notifyDataSetChanged so the
     * RecyclerView never holds a stale item count.
     */
    List<TeamListResponse.Team> doctorList = new ArrayList<>();
    DoctorAdapter doctorAdapter;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    int diagType;
    /**
     * Collects every request subscription this screen opens so onDestroy can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        doctor_recyclerView.setLayoutManager(linearLayoutManager);
        doctorAdapter = new DoctorAdapter();
        doctor_recyclerView.setAdapter(doctorAdapter);
        // Adds a 16dp gap below every row, including the last one; onDraw only defers to the
        // default.
        doctor_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = (int) (DpUtil.dip2px(TeamListActivity.this, 16));
            }
        });

        // Load-more is turned off just below, so only the header's pull gesture triggers a reload.
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Empties the list and redraws before reloading so old rows disappear while the
                // request runs; if the request then fails, the list stays empty.
                doctorList.clear();
                doctorAdapter.notifyDataSetChanged();
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // Single loading entry point, also reused by pull-to-refresh.
        getTeamList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; refreshLayout and doctor_recyclerView are null until this
        // runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // A disposed CompositeDisposable also disposes anything added to it later, so a request
        // started after this point cannot deliver either.
        disposables.dispose();
        super.onDestroy();
    }

    class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Passing parent with attachToRoot false gives the row the parent's layout params
            // while leaving the attaching to RecyclerView.
            return new Holder(LayoutInflater.from(TeamListActivity.this).inflate(R.layout.item_book_doctor_team, parent, false));
        }

        @Override
        public void onBindViewHolder(final Holder holder, final int position) {
            // A new listener is set on each bind and captures the bind-time position, so a tap
            // reads whichever entry is at that index when it happens.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The team id is passed as a string under key "id", e.g. id 42 becomes "42".
                    bundle.putString("id", doctorList.get(position).id + "");
                    startActivity(TeamDetailActivity.class, bundle);
                }
            });
            holder.tv_leader.setText("负责人:" + doctorList.get(position).leaderDoctorName + " " + doctorList.get(position).leaderDoctorTitle);
            holder.tv_skill.setText("擅长:" + doctorList.get(position).goodAtNames);
            // score serves both as display text and, parsed to a float, as the rating; "4.5" shows
            // four and a half stars, while a non-numeric score makes parseFloat throw.
            holder.tv_star.setText(doctorList.get(position).score);
            holder.tv_name.setText(doctorList.get(position).name);
            holder.ratingBar.setRating(Float.parseFloat(doctorList.get(position).score));
            // Loads thumbnailUrl into img_head, passing img_default as the default image.
            ImageLoaderHelper.getInstance().GlideImageLoader(TeamListActivity.this, doctorList.get(position).thumbnailUrl, holder.img_head, R.mipmap.img_default);

        }

        @Override
        public int getItemCount() {
            return doctorList.size();
        }

        /**
         * Looks up the row's views once, so each rebind only sets their contents.
         */
        class Holder extends RecyclerView.ViewHolder {

            TextView tv_name, tv_level, tv_leader, tv_skill, tv_star;
            ImageView img_head, ivRecommend;
            RatingBar ratingBar;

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

    private void getTeamList() {
        RestProxy.getInstance().getTeamList(new Observer<TeamListResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering here lets onDestroy cancel a request that is still in flight.
                disposables.add(d);
            }

            @Override
            public void onNext(TeamListResponse teamListResponse) {

                // Clears before adding, so the list holds exactly the latest response's data.
                doctorList.clear();
                doctorList.addAll(teamListResponse.data);
                doctorAdapter.notifyDataSetChanged();


            }

            @Override
            public void onError(Throwable e) {
                // Ends the spinner as failed without touching the list.
                refreshLayout.finishRefresh(false);

            }

            @Override
            public void onComplete() {
                // Success is reported only on completion, after onNext has filled the list.
                refreshLayout.finishRefresh(true);

            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_team_list;
    }
}
