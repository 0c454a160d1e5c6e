/*
 * Shows a team's details and a scrollable list of its doctors, loaded from the server by the id in
 * the launch intent. initViews sets up the list, its spacing and a pull-to-refresh layout, and a
 * pull re-runs initData. initData reads the id and calls getTeamDetail. Its observer fills the
 * header views, swaps the contents of doctorList and tells DoctorAdapter to redraw. DoctorAdapter
 * reads doctorList directly, so the activity and the adapter share that one list. Each row opens a
 * doctor's details or the payment screen, passing a type flag.
 */
package com.cyreren.ysg.user.ui;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.util.ImageLoaderHelper;
import com.cyreren.ysg.user.util.ToastUtil;
import com.rest.business.RestProxy;
import com.rest.response.Doctor;
import com.rest.response.TeamDetailResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import util.DpUtil;
import util.UtilString;

public class TeamDetailActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_hospital)
    TextView tv_hospital;
    @BindView(R.id.tv_skill)
    TextView tv_skill;
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.tv_star)
    TextView tv_star;
    @BindView(R.id.btn_more)
    TextView btn_more;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;

    String id;
    DoctorAdapter adapter;
    /**
     * Created once and never reassigned; onNext refills it in place, and DoctorAdapter reads it
     * for every count and bind.
     */
    List<Doctor> doctorList =new ArrayList<>();
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_team_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this call assigns them from the activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        //设置布局管理器
        LinearLayoutManager layoutManager= new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DoctorAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a bottom gap of 16 dp under every row, converted to pixels for the screen
                // density by DpUtil.dip2px.
                outRect.bottom = DpUtil.dip2px(TeamDetailActivity.this, 16);
            }
        });
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // With load more switched off, only the pull-down header responds, so the footer and the
        // empty load-more listener below have no effect while this stays false.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh goes through initData, so the id is read again from the intent before
                // each fetch.
                initData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the intent has no "id" extra; the value is passed to
        // the request unchanged.
        id = getIntent().getStringExtra("id");
        getTeamDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @OnClick(R.id.btn_more)
    void btn_more(){
        // Toggles on the current line limit. At 3 lines the text grows to 100 lines and the label
        // switches to its collapse wording. Any other limit, including a first limit from the
        // layout other than 3, collapses the text back to 3 lines.
        if (tv_skill.getMaxLines()==3){
            btn_more.setText("点击收起>");
            tv_skill.setMaxLines(100);
        }else{
            btn_more.setText("点击展开>");
            tv_skill.setMaxLines(3);
        }
    }

    private void getTeamDetail(){
        // Results arrive through this Observer. onNext fills the views; afterwards either
        // onComplete or onError ends the refresh animation as a success or a failure.
        RestProxy.getInstance().getTeamDetail(id, new Observer<TeamDetailResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TeamDetailResponse response) {
                tv_name.setText(response.data.name);
                tv_level.setText("负责人:"+response.data.leaderDoctorName+" "+response.data.leaderDoctorTitle);
                tv_hospital.setText(response.data.hospitalName);
                tv_skill.setText("团队介绍:"+ response.data.description);
                tv_star.setText(response.data.score);
                // The same score string fills both the text and the stars. Float.parseFloat needs
                // a decimal string, for example "4.5", which becomes a rating of 4.5.
                ratingBar.setRating(Float.parseFloat(response.data.score));
                ImageLoaderHelper.getInstance().GlideImageLoader(
                        TeamDetailActivity.this, response.data.thumbnailUrl,img_head,R.mipmap.img_default);
                // Clearing before addAll makes a refresh replace the rows instead of appending to
                // them; notifyDataSetChanged then rebinds every visible row.
                doctorList.clear();
                doctorList.addAll(response.data.detailDtoList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtil.onError(TeamDetailActivity.this,throwable);
                // finishRefresh(false) stops the pull-to-refresh spinner and marks that refresh as
                // failed.
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {
                // Runs only after a normal finish, so a spinner started by a pull ends as
                // successful.
                refreshLayout.finishRefresh(true);
            }
        });
    }

    /**
     * Renders each Doctor in doctorList with the item_book_doctor_online2 layout. It holds no copy
     * of the list, so the item count and the content follow the activity's field.
     */
    class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row to parent itself; parent is
            // still passed so that the row's layout params resolve against it.
            return new Holder(LayoutInflater.from(TeamDetailActivity.this).inflate(R.layout.item_book_doctor_online2, parent, false));
        }

        @Override
        public void onBindViewHolder(final Holder holder, final int position) {
            // Tapping the row sends the doctor's id under "id" to DoctorDetailActivity;
            // putSerializable requires the id's type to be Serializable.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //查看医生详情
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("id", doctorList.get(position).id);
                    startActivity(DoctorDetailActivity.class, bundle);
                }
            });
            holder.tv_level.setText(doctorList.get(position).jobTitleName);
            holder.tv_skill.setText("擅长:"+doctorList.get(position).docGoodAtNames);
            holder.tv_star.setText(doctorList.get(position).score);
            holder.tv_name.setText(doctorList.get(position).docName);
            //加载头像

            ImageLoaderHelper.getInstance().GlideImageLoader(
                    TeamDetailActivity.this, doctorList.get(position).thumbnailUrl,holder.img_head,R.mipmap.img_default);

            // Only isPrescription equal to 1 gets the prescription label and the first colour; any
            // other value, 0 included, gets the other label and colour.
            if (doctorList.get(position).isPrescription==1){
                holder.tv_recipel.setText("处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ff209187"));
            }else {
                holder.tv_recipel.setText("非处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ffd5d5d5"));
            }
            // The consultation count shows only when num is not empty according to
            // UtilString.isEmpty. Otherwise GONE removes it and frees its space.
            if (!UtilString.isEmpty(doctorList.get(position).num)){
                holder.tv_turnNum.setVisibility(View.VISIBLE);
                holder.tv_turnNum.setText("咨询数 "+doctorList.get(position).num);
            }else {
                holder.tv_turnNum.setVisibility(View.GONE);
            }
            if(!UtilString.isEmpty(doctorList.get(position).deptName)){
                holder.tv_deptName.setVisibility(View.VISIBLE);
                holder.tv_deptName.setText(doctorList.get(position).deptName);
            }else {
                holder.tv_deptName.setVisibility(View.GONE);
            }
            // Only the exact string "0" hides the badge; null or any other value, such as "1",
            // shows it, because "0".equals(null) is false.
            if ("0".equals(doctorList.get(position).isRecommend)){
                holder.ivRecommend.setVisibility(View.GONE);
            } else {
                holder.ivRecommend.setVisibility(View.VISIBLE);
            }
            // Same precondition as the header: the score must parse as a float, so "3" gives a
            // rating of 3.0.
            holder.ratingBar.setRating(Float.parseFloat(doctorList.get(position).score));
            // Both buttons open PayActivity with the whole Doctor under "obj", so Doctor must be
            // Serializable. btn_yuyue sends type 1, and btn_zixun below sends type 0.
            holder.btn_yuyue.setOnClickListener(v->{
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj", doctorList.get(position));
                bundle.putInt("type", 1);
                startActivity(PayActivity.class,bundle);
            });
            holder.btn_zixun.setOnClickListener(v->{
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj", doctorList.get(position));
                bundle.putInt("type", 0);
                startActivity(PayActivity.class,bundle);
            });
            // Both buttons get a visibility on every bind because holders are reused and may keep
            // a previous row's state. For example, diagType 2 matches no branch, so both buttons
            // become INVISIBLE and, unlike GONE, still take up their space.
            if (doctorList.get(position).diagType==0){//都可以支持
                holder.btn_yuyue.setVisibility(View.VISIBLE);
                holder.btn_zixun.setVisibility(View.VISIBLE);
            }else if(doctorList.get(position).diagType==1){//支持图文
                holder.btn_yuyue.setVisibility(View.GONE);
                holder.btn_zixun.setVisibility(View.VISIBLE);
            }else if(doctorList.get(position).diagType==3){//支持面诊
                holder.btn_yuyue.setVisibility(View.VISIBLE);
                holder.btn_zixun.setVisibility(View.GONE);
            }else {
                holder.btn_yuyue.setVisibility(View.INVISIBLE);
                holder.btn_zixun.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return doctorList.size();
        }

        /**
         * Looks up each row view once, when the row is inflated, so onBindViewHolder only sets
         * values on reused holders.
         */
        class Holder extends RecyclerView.ViewHolder {
            TextView tv_name;
            TextView tv_deptName;
            TextView tv_level;
            TextView tv_recipel;
            TextView tv_skill;
            TextView tv_star;
            ImageView img_head;
            TextView btn_yuyue;
            TextView btn_zixun;
            RatingBar ratingBar;
            TextView tv_turnNum;
            ImageView ivRecommend;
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
