/*
 * Shows one doctor's profile, fetched through ApiClient by the "id" intent extra, and lets the
 * user choose among an in-person schedule tab, a picture-and-text tab and a video tab. initViews
 * wires three RecyclerViews and the refresh layout. The response handler in getDoctorDetail then
 * fills the shared lists behind them (team entries, general schedules and video schedules) and
 * sets the isWorkTime, isCloud and isPhoto flags. onViewClicked reads those flags to swap the
 * visible list, icons and hint texts, and to decide whether a booking button opens the next screen
 * or only shows a toast. Picking an in-person slot goes through OffLineDialogFragment, whose
 * callback continues in openDailyCheckPage.
 */
package com.cyreren.ysg.user.ui.activity.home;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Layout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import io.reactivex.disposables.Disposable;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.adapter.GeneralScheduleAdapter;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.PayActivity;
import com.cyreren.ysg.user.ui.activity.graphic.graphicSelect.GraphicSelectActivity;
import com.cyreren.ysg.user.ui.dialog.OffLineDialogFragment;
import com.cyreren.ysg.user.ui.dialog.RulesDialogFragment;
import com.rest.response.Doctor;
import com.rest.response.TeamDetailResponse;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import tools.android.common.util.DensityUtil;
import org.apache.commons.collections4.CollectionUtils;

import lib.core.util.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DoctorDetailOffLineActivity extends BaseActivity {

    @BindView(R.id.title)
    public RelativeLayout title;
    @BindView(R.id.img_head)
    public ImageView img_head;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_level)
    public TextView tv_level;
    @BindView(R.id.tv_hospital)
    public TextView tv_hospital;
    @BindView(R.id.tv_skill)
    public TextView tv_skill;
    @BindView(R.id.tv_info)
    public TextView tv_info;
    @BindView(R.id.tv_show_one)
    public TextView tvShowOne;
    @BindView(R.id.tv_show_two)
    public TextView tvShowTwo;
    @BindView(R.id.tv_show_three)
    public TextView tvShowThree;
    @BindView(R.id.tv_go)
    public TextView tvGo;
    @BindView(R.id.tv_cloud_go)
    public TextView tvCloudGo;
    @BindView(R.id.btn_cloud)
    public TextView btn_cloud;
    @BindView(R.id.btn_tuwen)
    public TextView btn_tuwen;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.scrollView)
    public ScrollView scrollView;

    @BindView(R.id.iv_doctor_offline)
    public ImageView ivDoctorOffline;
    @BindView(R.id.iv_doctor_photo)
    public ImageView ivDoctorPhoto;
    @BindView(R.id.iv_doctor_cloud)
    public ImageView ivDoctorCloud;

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.btn_back)
    public ImageView btnBack;
    @BindView(R.id.btn_more)
    public TextView btnMore;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;

    @BindView(R.id.team_recyclerView)
    public RecyclerView team_recyclerView;
    @BindView(R.id.team_container)
    public LinearLayout team_container;

    /**
     * adapter draws the video schedules held in list, and teamAdapter draws teamList; both are
     * created in initViews and only notified from the response handler.
     */
    public MyAdapter adapter;
    public TeamAdapter teamAdapter;
    /**
     * Read from the intent in initData and passed unchanged to getDoctor; it stays null when the
     * caller supplies no "id" extra.
     */
    public String id;
    /**
     * Set only inside onNext; every screen launched from here serializes this object into its
     * bundle.
     */
    public Doctor doctor;
    /**
     * Video-consultation schedules copied from scheduleInfoDtoList, cleared on every response and
     * left empty whenever isWorkTime is false.
     */
    public List<Doctor.Schedule> list = new ArrayList<>();
    /**
     * General (in-person) schedules shared with GeneralScheduleAdapter; the list is refilled in
     * place rather than replaced, so the adapter only needs notifyDataSetChanged.
     */
    public List<Doctor.GeneralSchedule> listOffline = new ArrayList<>();
    public List<TeamDetailResponse> teamList = new ArrayList<>();
    /**
     * True only when the last response carried a non-empty scheduleInfoDtoList; it gates both the
     * video tab's schedule list and the tv_cloud_go launch.
     */
    private boolean isWorkTime;
    private String feePhoto;//图文问诊 价格

    @BindView(R.id.tv_star)
    public TextView tv_star;
    @BindView(R.id.ratingBar)
    public RatingBar ratingBar;

    /**
     * Set to 1 when the picture-and-text tab is tapped and to 2 for the video tab; it starts at 1.
     */
    private int chooseType = 1;
    /**
     * Both flags start true and are only ever cleared, by the diagType branch in onNext;
     * tv_cloud_go and tv_go check them before launching.
     */
    private boolean isCloud = true;
    private boolean isPhoto = true;

    private RulesDialogFragment mRulesDialogFragment;

    @BindView(R.id.schedule_container)
    public RelativeLayout schedule_container;

    @BindView(R.id.rv_offline)
    public RecyclerView rvOffline;

    /**
     * Renders listOffline; its item clicks are routed to onScheduleItemClick.
     */
    private GeneralScheduleAdapter generalScheduleAdapter;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_doctor_detail;
    }


    @Override
    public void initData() {
        // The refresh listener re-enters here as well, so each refresh re-reads the same extra and
        // requests the doctor again.
        id = getIntent().getStringExtra("id");
        getDoctorDetail();
    }

    @Override
    public void initViews() {

        // Vertical list for the in-person schedules; it must exist before the first response
        // because onNext notifies its adapter.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvOffline.setLayoutManager(manager);
        generalScheduleAdapter = new GeneralScheduleAdapter(this, listOffline);
        rvOffline.setAdapter(generalScheduleAdapter);
        // Leaves a bottom gap of DensityUtil.dip2px(this, 1f) pixels under each row; onDraw only
        // calls the default, which draws nothing, so the gap shows whatever lies behind the list.
        rvOffline.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DensityUtil.dip2px(DoctorDetailOffLineActivity.this, 1f);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        generalScheduleAdapter.setOnItemClickLitener((v, position) -> {
            onScheduleItemClick(v, position);
        });

        // Second vertical list, for the video schedules in list, spaced with the same 1f bottom
        // gap.
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        manager2.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager2);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DensityUtil.dip2px(DoctorDetailOffLineActivity.this, 1f);
            }

            @Override
            public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });


        // Header and footer are configured, but refresh and load-more are both disabled here, so
        // the gestures do not start them; the refresh listener would re-run initData, and the
        // load-more listener does nothing.
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(refresh -> onRefreshRequested(refresh));
        refreshLayout.setOnLoadMoreListener(refresh -> {});

        // Horizontal strip of team cards, so its decoration adds a right gap instead of a bottom
        // one.
        LinearLayoutManager manager3 = new LinearLayoutManager(this);
        manager3.setOrientation(RecyclerView.HORIZONTAL);
        team_recyclerView.setLayoutManager(manager3);
        teamAdapter = new TeamAdapter();
        team_recyclerView.setAdapter(teamAdapter);
        team_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = DensityUtil.dip2px(DoctorDetailOffLineActivity.this, 1f);
            }

            @Override
            public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * position indexes listOffline, the same list the adapter draws. A slot whose isSchedule is 0
     * only gets the fully-booked toast; any other value opens OffLineDialogFragment with the
     * doctor's id and department plus the slot's data, interval and time. doctor is non-null here
     * because listOffline is only filled in the same onNext call that assigns it.
     */
    private void onScheduleItemClick(View v, int position) {
        if (listOffline.get(position).isSchedule == 0) {
            ToastUtils.showTopToast(mContext, "已约满，请选择其他号源");
        } else {

            final OffLineDialogFragment offlineDialogFragment = OffLineDialogFragment.newInstance(doctor.id, doctor.deptId, listOffline.get(position).scheduledata, listOffline.get(position).timeInterval, listOffline.get(position).scheduleTime);
            // The fragment reference is captured so that openDailyCheckPage can dismiss the dialog
            // after it starts the next screen.
            offlineDialogFragment.setmListener((time, scheduleTime, timeId, price) -> {
                openDailyCheckPage(offlineDialogFragment, time, scheduleTime, timeId, price);
            });
            offlineDialogFragment.show(getSupportFragmentManager(), "OffLineDialogFragment");
        }
    }

    /**
     * The RefreshLayout argument is ignored; the whole load is repeated.
     */
    private void onRefreshRequested(RefreshLayout refresh) {
        initData();
    }


    /**
     * onNext touches adapters built in initViews, so initViews must have run before a response
     * arrives. onError logs, reports through ToastUtils and ends any refresh as failed; onComplete
     * ends it as successful.
     */
    private void getDoctorDetail() {
        ApiClient.getInstance().getDoctor(id, new Observer<Doctor>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Doctor doctor) {

                // 团队cell的隐藏与显示
                if (doctor.doctorTeamListDto.size() == 0) {
                    team_container.setVisibility(View.GONE);
                } else {
                    team_container.setVisibility(View.VISIBLE);
                    teamList.addAll(doctor.doctorTeamListDto);
                    teamAdapter.notifyDataSetChanged();
                }

                // The team block above uses the callback parameter, which shadows this field; from
                // this assignment on, click handlers and dialogs see the new doctor.
                DoctorDetailOffLineActivity.this.doctor = doctor;
                tv_name.setText(doctor.docName);
                tv_level.setText(doctor.deptName + " " + doctor.jobTitleName);
                tv_hospital.setText(doctor.hospitalName);
                tv_skill.setText("擅长疾病: " + doctor.docGoodAtNames);
                tv_info.setText("个人简介: " + doctor.introduction);

                tv_star.setText(doctor.score);
                // A doctor with no score yet shows no stars.
                ratingBar.setRating(StringUtils.toRating(doctor.score));


                ImageManager.getInstance().loadImage(DoctorDetailOffLineActivity.this, doctor.thumbnailUrl, img_head);

                // Used only to build the price text when the picture-and-text tab is tapped.
                feePhoto = doctor.fee;

                // CollectionUtils.isEmpty treats null and empty alike, so both hide the schedule
                // area. A non-empty list replaces the previous contents instead of appending.
                if (!CollectionUtils.isEmpty(doctor.generalScheduleList)) {
                    schedule_container.setVisibility(View.VISIBLE);
                    rvOffline.setVisibility(View.VISIBLE);
                    listOffline.clear();
                    listOffline.addAll(doctor.generalScheduleList);
                    generalScheduleAdapter.notifyDataSetChanged();
                } else {
                    schedule_container.setVisibility(View.GONE);
                    rvOffline.setVisibility(View.GONE);
                }

                // Example: three scheduleInfoDtoList entries set isWorkTime to true and give list
                // those three rows; a null list sets it to false and leaves list empty.
                if (!CollectionUtils.isEmpty(doctor.scheduleInfoDtoList)) {
                    isWorkTime = true;
                } else {
                    isWorkTime = false;
                }

                // The adapter is notified even when nothing was added, so old video rows disappear
                // when the new response has none.
                list.clear();
                if (isWorkTime) list.addAll(doctor.scheduleInfoDtoList);
                adapter.notifyDataSetChanged();


                // diagType 1 turns off the video path and greys its button, and 3 does the same
                // for the picture-and-text path. 4 clears both flags and disables both buttons.
                // Any other value keeps both paths on.
                int diagType = doctor.diagType;

                if (diagType == 1) {
                    btn_cloud.setEnabled(false);
                    btn_cloud.setTextColor(getResources().getColor(R.color.commonGrey));
                    isCloud = false;
                    tvCloudGo.setVisibility(View.GONE);
                } else if (diagType == 3) {
                    btn_tuwen.setEnabled(false);//图文问诊
                    btn_tuwen.setTextColor(getResources().getColor(R.color.commonGrey));
                    isPhoto = false;
                } else if (diagType == 4) {
                    btn_cloud.setEnabled(false);
                    btn_tuwen.setEnabled(false);
                    isPhoto = false;
                    isCloud = false;
                }


                // Posted to the view's queue so it runs after tv_info has been laid out with the
                // new introduction; before that layout pass getLayout() can return null.
                tv_info.post(DoctorDetailOffLineActivity.this::updateMoreButtonVisibility);

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.handleError(DoctorDetailOffLineActivity.this, e);
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }

    /**
     * Shows btnMore only when the last displayed line of tv_info has ellipsized characters.
     * Example: a five-line introduction under maxLines 2 lays out as two lines, and line index 1
     * has a non-zero ellipsis count, so the button appears; a one-line introduction gives zero and
     * hides it. With zero lines or a null layout the button keeps its current state.
     */
    private void updateMoreButtonVisibility() {
        Layout layout = tv_info.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            Log.d("lines =====", "" + lines);

            if (lines > 0) {
                if (layout.getEllipsisCount(lines - 1) > 0) {

                    btnMore.setVisibility(View.VISIBLE);

                } else {

                    btnMore.setVisibility(View.GONE);

                }
            }

        } else {
            Log.d("999", "Layout is null");
        }
    }

    /**
     * Each tab case marks exactly one of the three tab icons as pressed, rewrites the three hint
     * lines and picks the visible schedule list and booking button; schedule_container is shared
     * by both schedule lists.
     */
    @OnClick({R.id.btn_more, R.id.iv_doctor_offline, R.id.iv_doctor_photo, R.id.iv_doctor_cloud, R.id.tv_cloud_go, R.id.tv_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_more:
                // A 2-line cap expands to 100 lines; any other cap collapses back to 2, and the
                // button label switches to match.
                if (tv_info.getMaxLines() == 2) {
                    btnMore.setText("点击收起>");
                    tv_info.setMaxLines(100);
                } else {
                    btnMore.setText("点击展开>");
                    tv_info.setMaxLines(2);
                }
                break;
            case R.id.iv_doctor_photo:

                ivDoctorOffline.setImageDrawable(getDrawable(R.mipmap.icon_offline_normal));
                ivDoctorPhoto.setImageDrawable(getDrawable(R.mipmap.icon_photo_press));
                ivDoctorCloud.setImageDrawable(getDrawable(R.mipmap.icon_cloud_normal));
                // The price comes from feePhoto, which holds the fee from the last response.
                tvGo.setText("图文问诊预约¥" + feePhoto + "元/次");
                tvShowOne.setText("使用图片、文字与医生线上沟通");
                tvShowTwo.setText("医生24小时内未接诊自动全额退款");
                tvShowThree.setText("问诊服务需双方确认后结束");
                chooseType = 1;

                // INVISIBLE hides the schedule area but keeps its space, unlike the GONE used on
                // the other tabs; the scroll view then jumps to the top.
                schedule_container.setVisibility(View.INVISIBLE);
                rvOffline.setVisibility(View.INVISIBLE);

                recyclerView.setVisibility(View.GONE);
                tvGo.setVisibility(View.VISIBLE);
                tvCloudGo.setVisibility(View.GONE);
                scrollView.fullScroll(ScrollView.FOCUS_UP);

                break;
            case R.id.iv_doctor_offline:


                // In-person slots show only when listOffline has entries. Both booking buttons are
                // hidden on this tab because booking goes through the slot items.
                if (!CollectionUtils.isEmpty(listOffline)) {
                    schedule_container.setVisibility(View.VISIBLE);
                    rvOffline.setVisibility(View.VISIBLE);
                } else {
                    schedule_container.setVisibility(View.GONE);
                    rvOffline.setVisibility(View.GONE);
                }

                recyclerView.setVisibility(View.GONE);

                ivDoctorOffline.setImageDrawable(getDrawable(R.mipmap.icon_offline_press));
                ivDoctorPhoto.setImageDrawable(getDrawable(R.mipmap.icon_photo_normal));
                ivDoctorCloud.setImageDrawable(getDrawable(R.mipmap.icon_cloud_normal));
                tvShowOne.setText("预约医生门诊号源");
                tvShowTwo.setText("线上预约、院内取号就诊");
                tvShowThree.setText("预约前请仔细阅读挂号须知");

                tvGo.setVisibility(View.GONE);
                tvCloudGo.setVisibility(View.GONE);
                break;
            case R.id.iv_doctor_cloud:


                // Video schedules appear only when isWorkTime is true; the in-person list is
                // always hidden on this tab.
                if (isWorkTime) {
                    schedule_container.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    schedule_container.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }

                rvOffline.setVisibility(View.GONE);


                ivDoctorOffline.setImageDrawable(getDrawable(R.mipmap.icon_offline_normal));
                ivDoctorPhoto.setImageDrawable(getDrawable(R.mipmap.icon_photo_normal));
                ivDoctorCloud.setImageDrawable(getDrawable(R.mipmap.icon_cloud_press));
                tvShowOne.setText("预约线上门诊号源与医生视频沟通就诊");
                tvShowTwo.setText("到达预约时间在APP上报道后，等待医生开启视频");
                tvShowThree.setText("视频未接通可申请退款");
                chooseType = 2;
                tvGo.setVisibility(View.GONE);
                tvCloudGo.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_go:
                //图文问诊提交
                if (isPhoto) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj_Doctor", doctor);
                    bundle.putInt("type", 0);
                    startActivity(GraphicSelectActivity.class, bundle);
                } else {
                    ToastUtils.showTopToast(mContext, "该医生没开启图文问诊预约");
                }
                break;
            case R.id.tv_cloud_go:
                //视频问诊提交
                if (isCloud && isWorkTime) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj_Doctor", doctor);
                    bundle.putInt("type", 1);
                    startActivity(PayActivity.class, bundle);
                } else {
                    ToastUtils.showTopToast(mContext, "该医生没开启云门诊预约");
                }
                break;
            default:

        }
    }

    /**
     * 点击协议
     */
    @OnClick(R.id.query_protocol)
    public void queryProtocol() {
        showRulesDialogFragment();
    }


    /**
     * Binds list, the video schedules. A row whose isSchedule is 0 gets the fully-booked label in
     * grey, and any other value gets the bookable label in green; the colors are parsed from ARGB
     * hex strings.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {


        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new Holder(LayoutInflater.from(DoctorDetailOffLineActivity.this).inflate(R.layout.item_schedule, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {

            holder.tv_scheduleTime.setText(list.get(position).scheduleTime);
            holder.tv_dateTime.setText(list.get(position).dateTime);
            holder.tv_regFee.setText("¥" + list.get(position).regFee);

            if (list.get(position).isSchedule == 0) {
                holder.btn_confirm.setText("已约满");
                holder.btn_confirm.setTextColor(Color.parseColor("#ffd5d5d5"));
            } else {
                holder.btn_confirm.setText("可预约");
                holder.btn_confirm.setTextColor(Color.parseColor("#ff209187"));
            }

            holder.btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class Holder extends RecyclerView.ViewHolder {

            public TextView tv_scheduleTime, tv_dateTime, tv_regFee, btn_confirm;

            public Holder(View itemView) {
                super(itemView);

                tv_scheduleTime = itemView.findViewById(R.id.tv_scheduleTime);
                tv_dateTime = itemView.findViewById(R.id.tv_dateTime);
                tv_regFee = itemView.findViewById(R.id.tv_regFee);
                btn_confirm = itemView.findViewById(R.id.btn_confirm);


            }

        }
    }


    /**
     * Binds teamList into horizontal cards. Tapping a card opens TeamDetailActivity and passes the
     * team id as a String extra named "id", turned into text by concatenation with an empty
     * string.
     */
    public class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.Holder> {


        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new Holder(LayoutInflater.from(DoctorDetailOffLineActivity.this).inflate(R.layout.item_team, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {

            holder.tv_name.setText(teamList.get(position).name);
            holder.tv_detail.setText(teamList.get(position).description);
            ImageManager.getInstance().loadImage(DoctorDetailOffLineActivity.this, teamList.get(position).thumbnailUrl, holder.img_head);
            //点击跳转详情
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    bundle.putString("id", "" + teamList.get(position).id);
                    startActivity(TeamDetailActivity.class, bundle);

                }
            });

        }

        @Override
        public int getItemCount() {
            return teamList.size();
        }

        public class Holder extends RecyclerView.ViewHolder {

            public TextView tv_name, tv_detail;
            public ImageView img_head;

            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_detail = itemView.findViewById(R.id.tv_detail);
                img_head = itemView.findViewById(R.id.img_head);
            }

        }
    }


    /**
     * Packs the doctor and the slot values chosen in OffLineDialogFragment for
     * DailyCheckDetailActivity, then dismisses the dialog after the launch. The doctor goes under
     * the key "obj" here, while the other launches use "obj_Doctor".
     */
    private void openDailyCheckPage(OffLineDialogFragment offLineDialogFragment, String time, String scheduleTime, String timeId, String price) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", doctor);
        bundle.putString("timeId", timeId);
        bundle.putString("time", time);
        bundle.putString("scheduleTime", scheduleTime);
        bundle.putString("price", price);
        startActivity(DailyCheckDetailActivity.class, bundle);
        offLineDialogFragment.dismiss();
    }

    /**
     * 显示挂号须知
     */
    private void showRulesDialogFragment() {
        // A new dialog is built on every request and kept in mRulesDialogFragment so that the
        // confirm callback can dismiss it.
        mRulesDialogFragment = RulesDialogFragment.newInstance("6");
        mRulesDialogFragment.setmListener(new RulesDialogFragment.RulesListener() {
            @Override
            public void onConfirm() {

                mRulesDialogFragment.dismiss();
            }
        });
        mRulesDialogFragment.show(getSupportFragmentManager(), "mSchudeleDialogFragment");
    }


    /**
     * Launches PayActivity with type 1 without checking isCloud or isWorkTime; after diagType 1 or
     * 4 the button is disabled, and a disabled view does not deliver clicks.
     */
    @OnClick(R.id.btn_cloud)
    public void btn_cloud() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj_Doctor", doctor);
        bundle.putInt("type", 1);
        startActivity(PayActivity.class, bundle);
    }

    /**
     * Launches GraphicSelectActivity with type 0 without checking isPhoto; after diagType 3 or 4
     * the button is disabled, which stops its clicks instead.
     */
    @OnClick(R.id.btn_tuwen)
    public void btn_tuwen() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj_Doctor", doctor);
        bundle.putInt("type", 0);
        startActivity(GraphicSelectActivity.class, bundle);
    }

}
