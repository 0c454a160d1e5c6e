/*
 * Shows one doctor's profile page. It reads a doctor id from the launching intent and fetches the
 * doctor's detail through RestProxy. From that single response it fills the header, the team list,
 * two schedule lists and the booking options. The response handler stores the doctor and refills
 * the list fields that the inner adapters read by index, so each list is changed in place and its
 * adapter is notified afterwards. Three tab icons choose which schedule list and which booking
 * button are visible. The booking buttons and the offline slot dialog pass the stored doctor on to
 * PayActivity or DailyCheckDetailActivity.
 */
package com.cyreren.ysg.user.ui;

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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.adapter.GeneralScheduleAdapter;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.dialog.OffLineDialogFragment;
import com.cyreren.ysg.user.ui.dialog.RulesDialogFragment;
import com.cyreren.ysg.user.util.ImageLoaderHelper;
import com.cyreren.ysg.user.util.ToastUtil;
import com.rest.business.RestProxy;
import com.rest.response.Doctor;
import com.rest.response.DoctorDetailResponse;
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
import util.UtilList;

public class DoctorDetailActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_star)
    TextView tv_star;
    @BindView(R.id.tv_hospital)
    TextView tv_hospital;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.btn_more)
    TextView btnMore;
    @BindView(R.id.btn_cloud)
    TextView btn_cloud;
    @BindView(R.id.btn_tuwen)
    TextView btn_tuwen;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.ratingBar)
    RatingBar ratingBar;

    /**
     * Adapter for the schedule list shown under the cloud tab; it reads list directly.
     */
    MyAdapter adapter;

    @BindView(R.id.team_recyclerView)
    RecyclerView team_recyclerView;

    @BindView(R.id.tv_skill)
    TextView tv_skill;

    @BindView(R.id.iv_doctor_photo)
    ImageView ivDoctorPhoto;
    @BindView(R.id.iv_doctor_cloud)
    ImageView ivDoctorCloud;
    @BindView(R.id.iv_doctor_offline)
    ImageView ivDoctorOffline;
    @BindView(R.id.title)
    RelativeLayout title;

    @BindView(R.id.tv_show_one)
    TextView tvShowOne;
    @BindView(R.id.tv_show_two)
    TextView tvShowTwo;
    @BindView(R.id.tv_show_three)
    TextView tvShowThree;
    @BindView(R.id.tv_go)
    TextView tvGo;
    @BindView(R.id.tv_cloud_go)
    TextView tvCloudGo;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * Created in initViews with listOffline; onNext refills listOffline in place and then notifies
     * this adapter.
     */
    private GeneralScheduleAdapter generalScheduleAdapter;

    @BindView(R.id.rv_offline)
    RecyclerView rvOffline;

    /**
     * Rows for MyAdapter, read by position; cleared and refilled from scheduleInfoDtoList on every
     * response.
     */
    List<Doctor.Schedule> list = new ArrayList<>();
    /**
     * Offline slot rows; the offline tab handler also checks whether this list is empty to decide
     * if the slot list is shown.
     */
    List<Doctor.GeneralSchedule> listOffline = new ArrayList<>();
    /**
     * Team members read by TeamAdapter by position; a response with an empty team list leaves it
     * untouched and hides team_container.
     */
    List<TeamDetailResponse.Team> teamList = new ArrayList<>();

    @BindView(R.id.team_container)
    LinearLayout team_container;
    /**
     * Assigned in onNext and null until the first response arrives; it is passed on as "obj" in
     * every booking bundle.
     */
    Doctor doctor;

    TeamAdapter teamAdapter;
    private RulesDialogFragment mRulesDialogFragment;
    /**
     * Starts true and is cleared only when diagType is 1 or 4; tv_cloud_go also needs isWorkTime
     * before it opens PayActivity.
     */
    private boolean isCloud = true;
    /**
     * Starts true and is cleared only when diagType is 3 or 4; it gates tv_go.
     */
    private boolean isPhoto = true;
    /**
     * Doctor id taken from the intent in initData and read by getDoctorDetail.
     */
    String id;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * The doctor's fee string, copied in onNext and inserted into the tv_go label when the photo
     * tab is chosen.
     */
    private String feePhoto;
    @BindView(R.id.schedule_container)
    RelativeLayout schedule_container;
    /**
     * True when the last response had a non-empty scheduleInfoDtoList; it decides whether the
     * cloud tab shows the schedule list.
     */
    private boolean isWorkTime;
    /**
     * The running detail request, kept so onDestroy can dispose it.
     */
    private Disposable mDetailDisposable;

    @Override
    protected void initViews() {
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rvOffline.setLayoutManager(linearLayoutManager1);
        generalScheduleAdapter = new GeneralScheduleAdapter(this, listOffline);
        rvOffline.setAdapter(generalScheduleAdapter);
        // Leaves a 1dp gap below each offline slot row through the bottom offset; onDraw only
        // defers to the default.
        rvOffline.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DpUtil.dip2px(DoctorDetailActivity.this, 1);
            }
        });
        generalScheduleAdapter.setOnItemClickLitener(new GeneralScheduleAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // A slot with isSchedule 0 only gets a long toast; any other value opens the slot
                // dialog for that row.
                if (listOffline.get(position).isSchedule == 0) {
                    Toast.makeText(DoctorDetailActivity.this, "已约满，请选择其他号源", Toast.LENGTH_LONG).show();
                } else {
                    // doctor is set here because listOffline is only filled in the same onNext
                    // call that assigns doctor.
                    OffLineDialogFragment mOffLineDialogFragment = OffLineDialogFragment.newInstance(doctor.id, listOffline.get(position).deptId,
                            listOffline.get(position).scheduledata, listOffline.get(position).timeInterval, listOffline.get(position).scheduleTime);

                    mOffLineDialogFragment.setmListener(new OffLineDialogFragment.OnItemClickListener() {
                        @Override
                        public void onConfirm(String time, String scheduleTime, String timeId, String price) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("obj", doctor);
                            bundle.putString("timeId", timeId);
                            bundle.putString("time", time);
                            bundle.putString("scheduleTime", scheduleTime);
                            bundle.putString("price", price);
                            bundle.putString("deptName", listOffline.get(position).deptName);
                            startActivity(DailyCheckDetailActivity.class, bundle);
                            // The dialog is dismissed only after the next screen has been started.
                            mOffLineDialogFragment.dismiss();
                        }
                    });
                    mOffLineDialogFragment.show(getSupportFragmentManager(), "OffLineDialogFragment");
                }
            }
        });


        // Vertical schedule list for the cloud tab, with the same 1dp gap below each row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DpUtil.dip2px(DoctorDetailActivity.this, 1);
            }
        });

        // Both pull-to-refresh and load-more are switched off here. A refresh would call initData
        // again, and onError or onComplete ends the refresh animation with the matching success
        // flag.
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });

        // Horizontal team strip, with a 1dp gap to the right of each card.
        LinearLayoutManager linearLayoutManagerTeam = new LinearLayoutManager(this);
        linearLayoutManagerTeam.setOrientation(RecyclerView.HORIZONTAL);
        team_recyclerView.setLayoutManager(linearLayoutManagerTeam);
        teamAdapter = new TeamAdapter();
        team_recyclerView.setAdapter(teamAdapter);
        team_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = DpUtil.dip2px(DoctorDetailActivity.this, 1);
            }
        });

    }

    @Override
    protected void initData() {
        // The id is read again on every initData call, and only then is the request started.
        id = getIntent().getStringExtra("id");
        getDoctorDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Disposing the pending request stops its callbacks from reaching the views of this
        // destroyed activity.
        if (mDetailDisposable != null) {
            mDetailDisposable.dispose();
        }
        super.onDestroy();
    }

    private void getDoctorDetail() {
        // All page content comes from this one request; onNext fills the views, and onError or
        // onComplete only end the refresh state.
        RestProxy.getInstance().getDoctorDetail(id, new Observer<DoctorDetailResponse>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Stored at subscription time so onDestroy can cancel a request that is still
                // running.
                mDetailDisposable = d;
            }

            @Override
            public void onNext(@NonNull DoctorDetailResponse response) {
                // With no team members the whole team section is hidden; otherwise the members are
                // added to teamList and shown.
                if (response.data.doctorTeamListDto.size() == 0) {
                    team_container.setVisibility(View.GONE);
                } else {
                    team_container.setVisibility(View.VISIBLE);
                    teamList.addAll(response.data.doctorTeamListDto);
                    teamAdapter.notifyDataSetChanged();
                }

                doctor = response.data;
                tv_name.setText(response.data.docName);
                tv_level.setText(response.data.deptName + " " + response.data.jobTitleName);
                tv_hospital.setText(response.data.hospitalName);
                tv_skill.setText("擅长疾病: " + response.data.docGoodAtNames);
                tv_info.setText("个人简介: " + response.data.introduction);
                // score must be a numeric string such as "4.5", which gives both the text "4.5"
                // and a rating of 4.5; Float.parseFloat throws on any other text.
                tv_star.setText(response.data.score);
                ratingBar.setRating(Float.parseFloat(response.data.score));
                ImageLoaderHelper.getInstance().GlideImageLoader(DoctorDetailActivity.this, response.data.thumbnailUrl, img_head,
                        R.mipmap.img_default);
                feePhoto = response.data.fee;
                // The offline slot section is shown and refilled only when generalScheduleList has
                // entries; otherwise the container and the list are hidden.
                if (!UtilList.isEmpty(response.data.generalScheduleList)) {
                    schedule_container.setVisibility(View.VISIBLE);
                    rvOffline.setVisibility(View.VISIBLE);
                    listOffline.clear();
                    listOffline.addAll(response.data.generalScheduleList);
                    generalScheduleAdapter.notifyDataSetChanged();
                } else {
                    schedule_container.setVisibility(View.GONE);
                    rvOffline.setVisibility(View.GONE);
                }
                // isWorkTime is worked out from the same list that then refills list, so the cloud
                // tab's check matches what MyAdapter shows.
                isWorkTime=!UtilList.isEmpty(response.data.scheduleInfoDtoList);
                list.clear();
                list.addAll(response.data.scheduleInfoDtoList);
                adapter.notifyDataSetChanged();

                // diagType 1 greys out and disables btn_cloud, hides tvCloudGo and clears isCloud.
                // Type 3 greys out btn_tuwen and clears isPhoto. Type 4 clears both flags without
                // changing any view, and other values leave both flags true.
                if (response.data.diagType == 1) {
                    btn_cloud.setEnabled(false);
                    btn_cloud.setTextColor(getResources().getColor(R.color.commonGrey));
                    isCloud = false;
                    tvCloudGo.setVisibility(View.GONE);
                } else if (response.data.diagType == 3) {
                    btn_tuwen.setEnabled(false);
                    btn_tuwen.setTextColor(getResources().getColor(R.color.commonGrey));
                    isPhoto = false;
                } else if (response.data.diagType == 4) {
                    isPhoto = false;
                    isCloud = false;
                }


                // The line count is only known after tv_info has been laid out with its new text,
                // so the check is posted to run after layout. If no layout exists yet, btnMore is
                // left as it was.
                tv_info.post(new Runnable() {
                    @Override
                    public void run() {
                        Layout layout = tv_info.getLayout();
                        if (layout != null) {
                            int lines = layout.getLineCount();
                            Log.d("lines =====", "" + lines);
                            if (lines > 0) {
                                // A non-zero ellipsis count on the last visible line means the
                                // text was cut short, so the expand button is shown.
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
                });

            }

            @Override
            public void onError(@NonNull Throwable e) {
                e.printStackTrace();
                ToastUtil.onError(DoctorDetailActivity.this, e);
                // The toast and the refresh state are both ended on failure, and the views keep
                // whatever they showed before.
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }

    /**
     * btn_more toggles the intro length, the three tab icons switch the visible schedule and
     * button, and tv_cloud_go and tv_go open PayActivity when their flags allow it.
     */
    @OnClick({R.id.btn_more, R.id.iv_doctor_cloud, R.id.iv_doctor_offline, R.id.iv_doctor_photo, R.id.tv_cloud_go, R.id.tv_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_more:
                // Any maxLines value other than 2 counts as expanded. A click at 2 lifts the limit
                // to 100 and changes the label; the next click goes back to 2.
                if (tv_info.getMaxLines() == 2) {
                    btnMore.setText("点击收起>");
                    tv_info.setMaxLines(100);
                } else {
                    btnMore.setText("点击展开>");
                    tv_info.setMaxLines(2);
                }
                break;

            case R.id.iv_doctor_cloud:
                // The cloud tab shows its schedule only when isWorkTime is true, always hides the
                // offline list, and highlights only the cloud icon.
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
                tvGo.setVisibility(View.GONE);
                tvCloudGo.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_doctor_offline:
                // The offline tab shows the slot section only when listOffline has entries, hides
                // the cloud schedule and both booking buttons, and highlights only the offline
                // icon.
                if (!UtilList.isEmpty(listOffline)) {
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

            case R.id.iv_doctor_photo:
                ivDoctorOffline.setImageDrawable(getDrawable(R.mipmap.icon_offline_normal));
                ivDoctorPhoto.setImageDrawable(getDrawable(R.mipmap.icon_photo_press));
                ivDoctorCloud.setImageDrawable(getDrawable(R.mipmap.icon_cloud_normal));
                // With a fee of "30" the label reads ¥30 followed by the per-visit suffix;
                // feePhoto is null before the first response.
                tvGo.setText("图文问诊预约¥" + feePhoto + "元/次");
                tvShowOne.setText("使用图片、文字与医生线上沟通");
                tvShowTwo.setText("医生24小时内未接诊自动全额退款");
                tvShowThree.setText("问诊服务需双方确认后结束");
                // INVISIBLE keeps the space of the schedule container and the offline list, while
                // the cloud list is removed with GONE.
                schedule_container.setVisibility(View.INVISIBLE);
                rvOffline.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.GONE);
                tvGo.setVisibility(View.VISIBLE);
                tvCloudGo.setVisibility(View.GONE);
                // Scrolls back to the top so the newly shown tv_go button is in view.
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                break;

            case R.id.tv_cloud_go:
                // Opens PayActivity with type 1 only when the doctor allows cloud visits and has
                // schedule entries; otherwise it shows a short toast.
                if (isCloud&&isWorkTime) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj", doctor);
                    bundle.putInt("type",1);
                    startActivity(PayActivity.class, bundle);
                } else {
                    Toast.makeText(this, "该医生没开启云门诊预约", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_go:
                // Opens PayActivity with type 0 when the photo option is allowed, otherwise it
                // shows a short toast.
                if (isPhoto) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj", doctor);
                    bundle.putInt("type",0);
                    startActivity(PayActivity.class, bundle);
                } else {
                    Toast.makeText(this, "该医生没开启图文问诊预约", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding after super.onCreate fills all the @BindView fields and connects the @OnClick
        // handlers of this activity.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ivFWXY})
    void queryProtocol() {
        showRulesDialogFragment();
    }

    private void showRulesDialogFragment() {
        // A new dialog is built on each click and kept in the field, so the confirm listener can
        // dismiss that same instance.
        mRulesDialogFragment = RulesDialogFragment.newInstance("6");

        mRulesDialogFragment
                .setmListener(new RulesDialogFragment.OnItemClickListener() {
                    @Override
                    public void onConfirm() {
                        mRulesDialogFragment.dismiss();
                    }
                });
        mRulesDialogFragment.show(getSupportFragmentManager(), "mSchudeleDialogFragment");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_doctor_detail;
    }

    /**
     * Cards for the doctor's team members, each opening TeamDetailActivity for its team.
     */
    class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new TeamAdapter.Holder(LayoutInflater.from(DoctorDetailActivity.this).inflate(R.layout.item_team, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder viewHolder, int position) {
            viewHolder.tv_name.setText(teamList.get(position).name);
            viewHolder.tv_detail.setText(teamList.get(position).description);
            ImageLoaderHelper.getInstance().GlideImageLoader(DoctorDetailActivity.this, teamList.get(position).thumbnailUrl, viewHolder.img_head, R.mipmap.img_default);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The team id is turned into a string for the bundle, so an id of 12 is passed
                    // as "12".
                    bundle.putString("id", teamList.get(position).id + "");
                    startActivity(TeamDetailActivity.class, bundle);
                }
            });

        }

        @Override
        public int getItemCount() {
            return teamList.size();
        }


        /**
         * Looks up the name, description and image views once per inflated card.
         */
        class Holder extends RecyclerView.ViewHolder {
            TextView tv_name;
            TextView tv_detail;
            ImageView img_head;

            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_detail = itemView.findViewById(R.id.tv_detail);
                img_head = itemView.findViewById(R.id.img_head);
            }
        }

    }

    /**
     * Rows for the cloud-tab schedule; each row shows its time, date and department, and a label
     * that depends on the slot's isSchedule value.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new Holder(LayoutInflater.from(DoctorDetailActivity.this).inflate(R.layout.item_schedule, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder viewHolder, int position) {
            viewHolder.tv_scheduleTime.setText(list.get(position).scheduleTime);
            viewHolder.tv_dateTime.setText(list.get(position).dateTime);
            viewHolder.tv_regFee.setText(list.get(position).deptName);

            // isSchedule 0 shows the full label in one colour; any other value shows the available
            // label in another colour.
            if (list.get(position).isSchedule == 0) {
                viewHolder.btn_confirm.setText("已约满");
                viewHolder.btn_confirm.setTextColor(Color.parseColor("#ffd5d5d5"));
            } else {
                viewHolder.btn_confirm.setText("可预约");
                viewHolder.btn_confirm.setTextColor(Color.parseColor("#ff209187"));
            }

            viewHolder.btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        /**
         * Caches the four row views once per inflated row so binding does not look them up again.
         */
        class Holder extends RecyclerView.ViewHolder {
            TextView tv_scheduleTime;
            TextView tv_dateTime;
            TextView tv_regFee;
            TextView btn_confirm;

            public Holder(View itemView) {
                super(itemView);
                tv_scheduleTime = itemView.findViewById(R.id.tv_scheduleTime);
                tv_dateTime = itemView.findViewById(R.id.tv_dateTime);
                tv_regFee = itemView.findViewById(R.id.tv_regFee);
                btn_confirm = itemView.findViewById(R.id.btn_confirm);
            }
        }

    }
}
