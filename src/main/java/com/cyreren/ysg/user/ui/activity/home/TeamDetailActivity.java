/*
 * Shows one team's profile and the doctors in it. initData reads the team id from the launching
 * intent, and getTeamDetail fetches the team through ApiClient. The response fills the header
 * views and replaces doctorList, which DoctorAdapter draws as a vertical list. The adapter is
 * created in initViews, and onNext depends on it already existing. Each pull-to-refresh reloads
 * the whole team, and the observer's terminal callback closes the refresh indicator. Row taps open
 * the doctor detail, booking or image-text consult screens, and onDestroy disposes every
 * subscription collected in one CompositeDisposable.
 */
package com.cyreren.ysg.user.ui.activity.home;

import android.graphics.Canvas;
import android.graphics.Color;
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

import app.utils.ImageManager;
import app.utils.ToastUtils;
import app.api.ApiClient;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.PayActivity;
import com.cyreren.ysg.user.ui.activity.graphic.graphicSelect.GraphicSelectActivity;
import com.rest.response.Doctor;
import com.rest.response.TeamDetailResponse;

import tools.android.common.util.DensityUtil;
import lib.core.util.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TeamDetailActivity extends BaseActivity {


    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_level)
    public TextView tv_level;
    @BindView(R.id.tv_hospital)
    public TextView tv_hospital;
    @BindView(R.id.tv_skill)
    public TextView tv_skill;
    @BindView(R.id.img_head)
    public ImageView img_head;
    @BindView(R.id.ratingBar)
    public RatingBar ratingBar;
    @BindView(R.id.tv_star)
    public TextView tv_star;
    @BindView(R.id.btn_more)
    public TextView btn_more;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    /**
     * Team id taken from the intent extra "id" in initData; besides the observer, it is the only
     * argument getTeamDetail sends.
     */
    public String id;
    public DoctorAdapter adapter;
    /**
     * Backing list shared with DoctorAdapter and read by position; it is changed only in onNext,
     * where each change is followed by notifyDataSetChanged.
     */
    public List<Doctor> doctorList = new ArrayList<>();
    /**
     * Collects the request subscription from onSubscribe so onDestroy can cancel it; once
     * disposed, the observer receives no further callbacks.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The layout argument is ignored; a full reload starts, and its completion or error closes the
     * refresh indicator.
     */
    private void onRefreshRequested(RefreshLayout refreshLayout) {
        initData();
    }

    /**
     * 获取团队数据
     */
    private void getTeamDetail() {
        // onNext fills the header and the list; whichever of onError or onComplete arrives
        // afterwards ends the refresh as failed or successful.
        ApiClient.getInstance().getTeamDetail(id, new Observer<TeamDetailResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registered here so a request still in flight can be cancelled when the activity
                // is destroyed.
                disposables.add(d);
            }

            @Override
            public void onNext(TeamDetailResponse response) {
                tv_name.setText(response.name);
                // Name and title are joined by one space, so leader A with title B shows as "负责人:A
                // B".
                tv_level.setText("负责人:" + response.leaderDoctorName + " " + response.leaderDoctorTitle);
                tv_hospital.setText(response.hospitalName);
                tv_skill.setText("团队介绍:" + response.description);
                tv_star.setText(response.score);
                // The same score string is shown as text and parsed to a float for the stars, so
                // "4.5" gives four and a half stars; a non-numeric string makes parseFloat throw
                // NumberFormatException.
                ratingBar.setRating(Float.parseFloat(response.score));
                ImageManager.getInstance().loadImage(TeamDetailActivity.this, response.thumbnailUrl, img_head);
                // Clearing before addAll replaces the rows instead of appending, so repeated
                // refreshes do not stack old and new rows; notifyDataSetChanged then rebinds every
                // visible row.
                doctorList.clear();
                doctorList.addAll(response.detailDtoList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // The error goes to the user first, and then the indicator closes as failed;
                // onComplete does not follow an error, so the failed state is set only here.
                ToastUtils.handleError(TeamDetailActivity.this, e);
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {
                // Success is signalled only after onNext has already updated the views.
                refreshLayout.finishRefresh(true);
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_team_detail;
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so a late response cannot reach views during teardown.
        disposables.dispose();
        super.onDestroy();
    }


    @Override
    public void initData() {
        // Read again on every refresh; if the extra is absent, getStringExtra returns null, and
        // that null is what getTeamDetail receives.
        id = getIntent().getStringExtra("id");
        getTeamDetail();
    }

    @Override
    public void initViews() {
        tvTitle.setText("");
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        adapter = new DoctorAdapter();
        recyclerView.setAdapter(adapter);
        // Adds 16dp below every row, converted to pixels for the screen's density by DensityUtil;
        // onDraw adds nothing beyond the default drawing.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DensityUtil.dp2px(TeamDetailActivity.this,16);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        // Only pull-to-refresh is enabled, because the whole team and its doctors arrive in one
        // request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(layout -> {
            onRefreshRequested(layout);
        });
        refreshLayout.setOnLoadMoreListener(layout -> {

        });
    }

    @OnClick({R.id.btn_more})
    public void btn_more() {
        // The layout starts at 3 lines, so the first tap expands. Any other max-lines value
        // counts as expanded, so a tap then collapses to 3 lines. 100 lines is treated as the
        // fully expanded length.
        if (tv_skill.getMaxLines() == 3) {
            btn_more.setText("点击收起>");
            tv_skill.setMaxLines(100);
        } else {
            btn_more.setText("点击展开>");
            tv_skill.setMaxLines(3);
        }
    }

    /**
     * Reads the outer doctorList directly and keeps no copy, so it sees every replacement made in
     * onNext.
     */
    public class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.Holder> {

        @Override

        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated with the parent only for its layout params and attachToRoot
            // false, because RecyclerView attaches rows itself.
            Holder holder = new Holder(LayoutInflater.from(TeamDetailActivity.this)
                    .inflate(R.layout.item_book_doctor_online2, parent, false));
            return holder;
        }


        @Override

        public void onBindViewHolder(Holder holder, final int position) {
            // Listeners are set again on each bind and capture that bind's position, so a recycled
            // holder opens the doctor it was last bound to.
            holder.itemView.setOnClickListener(v -> {
                openDoctorDetail(position, v);
            });
            holder.tv_level.setText(doctorList.get(position).jobTitleName);

            holder.tv_skill.setText("擅长:" + doctorList.get(position).docGoodAtNames);
            holder.tv_star.setText(doctorList.get(position).score);
            holder.tv_name.setText(doctorList.get(position).docName);
            // Hidden first; the isRecommend check further down sets its final visibility.
            holder.ivRecommend.setVisibility(View.GONE);
            ImageManager.getInstance().loadImage(TeamDetailActivity.this, doctorList.get(position).thumbnailUrl, holder.img_head);
            // Only isPrescription 1 gives the green prescription label; any other value, 0
            // included, gives the grey non-prescription label.
            if (doctorList.get(position).isPrescription == 1) {
                holder.tv_recipel.setText("处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ff209187"));
            } else {
                holder.tv_recipel.setText("非处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ffd5d5d5"));
            }

            // Visibility and text are both set in every branch because a recycled holder keeps the
            // visibility left by an earlier row.
            if (!StringUtils.isEmpty(doctorList.get(position).num)) {
                holder.tv_turnNum.setVisibility(View.VISIBLE);
                holder.tv_turnNum.setText("咨询数 " + doctorList.get(position).num);
            } else {
                holder.tv_turnNum.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(doctorList.get(position).deptName)) {
                holder.tv_deptName.setVisibility(View.VISIBLE);
                holder.tv_deptName.setText(doctorList.get(position).deptName);
            } else {
                holder.tv_deptName.setVisibility(View.GONE);
            }

            //处理推荐的状态
            if ("0".equals(doctorList.get(position).isRecommend)) {
                holder.ivRecommend.setVisibility(View.GONE);
            } else {
                holder.ivRecommend.setVisibility(View.VISIBLE);
            }

            // A doctor with no score yet shows no stars.
            holder.ratingBar.setRating(StringUtils.toRating(doctorList.get(position).score));
            holder.btn_yuyue.setOnClickListener(v -> {
                openPayPage(position, v);
            });
            holder.btn_zixun.setOnClickListener(v -> {
                openGraphicSelect(position, v);

            });

            // diagType 0 shows both buttons, 1 only consult, and 3 only booking; any other value,
            // such as 2, hides both.
            if (doctorList.get(position).diagType == 0) {//都可以
                holder.btn_yuyue.setVisibility(View.VISIBLE);
                holder.btn_zixun.setVisibility(View.VISIBLE);
            } else if (doctorList.get(position).diagType == 1) {//可以图文
                holder.btn_yuyue.setVisibility(View.GONE);
                holder.btn_zixun.setVisibility(View.VISIBLE);
            } else if (doctorList.get(position).diagType == 3) {//可以约诊
                holder.btn_yuyue.setVisibility(View.VISIBLE);
                holder.btn_zixun.setVisibility(View.GONE);
            } else {
                holder.btn_yuyue.setVisibility(View.GONE);
                holder.btn_zixun.setVisibility(View.GONE);
            }
        }

        /**
         * Sends the whole Doctor as Serializable under "obj_Doctor", with type 1 marking a
         * booking.
         */
        private void openPayPage(int position, View v) {

            Bundle bundle = new Bundle();
            bundle.putSerializable("obj_Doctor", doctorList.get(position));
            bundle.putInt("type", 1);//约诊传1，图文传0
            TeamDetailActivity.this.startActivity(PayActivity.class, bundle);

        }

        /**
         * Uses the same Bundle shape as openPayPage, but with type 0 for an image-text consult.
         */
        private void openGraphicSelect(int position, View v) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("obj_Doctor", doctorList.get(position));
            bundle.putInt("type", 0);//约诊传1，图文传0
            TeamDetailActivity.this.startActivity(GraphicSelectActivity.class, bundle);
        }

        @Override
        public int getItemCount() {
            return doctorList.size();
        }

        /**
         * Only the doctor's id is sent, under "id", while the other two actions send the whole
         * Doctor.
         */
        private void openDoctorDetail(int position, View v) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("id", doctorList.get(position).id);
            TeamDetailActivity.this.startActivity(DoctorDetailActivity.class, bundle);
        }


        /**
         * Views are looked up once when the holder is created and reused on every bind.
         */
        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_name, tv_level, tv_recipel, tv_deptName, tv_skill, tv_star, tv_turnNum;
            public ImageView img_head;
            public TextView btn_yuyue;
            public TextView btn_zixun;
            public RatingBar ratingBar;
            public ImageView ivRecommend;

            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_level = itemView.findViewById(R.id.tv_level);
                tv_recipel = itemView.findViewById(R.id.tv_recipel);
                tv_deptName = itemView.findViewById(R.id.tv_deptName);
                tv_skill = itemView.findViewById(R.id.tv_skill);
                tv_star = itemView.findViewById(R.id.tv_star);
                img_head = itemView.findViewById(R.id.img_head);
                btn_yuyue = itemView.findViewById(R.id.btn_yuyue);
                btn_zixun = itemView.findViewById(R.id.btn_zixun);
                ratingBar = itemView.findViewById(R.id.ratingBar);
                tv_turnNum = itemView.findViewById(R.id.tv_turn_num);
                ivRecommend = itemView.findViewById(R.id.iv_recommend);
            }
        }
    }
}
