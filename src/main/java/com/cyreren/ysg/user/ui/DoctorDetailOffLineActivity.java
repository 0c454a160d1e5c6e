/*
 * Shows one doctor's profile, loaded by the id passed in the launching Intent, and lets the user
 * book in one of three ways: picture-and-text consult, cloud video clinic, or an in-hospital slot.
 * initData reads the id and calls getDoctorDetail. Its onNext fills the text views and three lists
 * (listOffline, list, teamList), each backing its own adapter. It also sets the flags isWorkTime,
 * isCloud and isPhoto, plus feePhoto and doctor. The click handlers read that shared state later:
 * they switch which schedule list is visible, or bundle doctor and open the payment, slot-detail
 * or team screens.
 */
package com.cyreren.ysg.user.ui;

import android.content.Intent;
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

public class DoctorDetailOffLineActivity extends BaseActivity {

    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.btn_tuwen)
    TextView btn_tuwen;
    @BindView(R.id.btn_cloud)
    TextView btn_cloud;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_doctor_photo)
    ImageView ivDoctorPhoto;
    @BindView(R.id.tv_go)
    TextView tvGo;
    @BindView(R.id.iv_doctor_cloud)
    ImageView ivDoctorCloud;
    @BindView(R.id.tv_cloud_go)
    TextView tvCloudGo;
    @BindView(R.id.iv_doctor_offline)
    ImageView ivDoctorOffline;
    @BindView(R.id.tv_show_one)
    TextView tvShowOne;
    @BindView(R.id.tv_show_two)
    TextView tvShowTwo;
    @BindView(R.id.tv_show_three)
    TextView tvShowThree;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Adapter for recyclerView. It draws the cloud clinic schedule entries held in list.
     */
    MyAdapter adapter;
    @BindView(R.id.scrollView)
    ScrollView scrollView;


    /**
     * Doctor id taken from the Intent extra "id" in initData and sent with the detail request.
     */
    String id;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_hospital)
    TextView tv_hospital;
    @BindView(R.id.tv_skill)
    TextView tv_skill;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.btn_more)
    TextView btnMore;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.tv_star)
    TextView tv_star;
    @BindView(R.id.rv_offline)
    RecyclerView rvOffline;
    @BindView(R.id.schedule_container)
    RelativeLayout schedule_container;
    @BindView(R.id.team_container)
    LinearLayout team_container;
    /**
     * Cloud clinic schedule entries copied from scheduleInfoDtoList. They are cleared before each
     * refill so a reload replaces them rather than appending.
     */
    List<Doctor.Schedule> list = new ArrayList<>();
    /**
     * In-hospital slots shown by generalScheduleAdapter. The item click handler indexes this list
     * by adapter position, so each change to it is followed by notifyDataSetChanged to keep the
     * two in step.
     */
    List<Doctor.GeneralSchedule> listOffline = new ArrayList<>();
    /**
     * Teams the doctor belongs to, drawn by TeamAdapter in the horizontal team_recyclerView.
     */
    List<TeamDetailResponse.Team> teamList = new ArrayList<>();
    @BindView(R.id.team_recyclerView)
    RecyclerView team_recyclerView;
    TeamAdapter teamAdapter;
    /**
     * Set to 1 when the picture-and-text tab is chosen and 2 for the cloud tab; the offline tab
     * leaves it as it was.
     */
    private int chooseType = 1;
    /**
     * 号源是否可约
     */
    private boolean isWorkTime;
    private RulesDialogFragment mRulesDialogFragment;
    /**
     * Both flags start true and are cleared in onNext according to diagType. The booking buttons
     * check them before opening PayActivity.
     */
    private boolean isCloud = true;
    private boolean isPhoto = true;
    /**
     * Used in the picture-and-text button label, so that label shows the fee from the latest load.
     */
    private String feePhoto; //图文费用
    private GeneralScheduleAdapter generalScheduleAdapter;
    /**
     * Whole response payload. It is serialized into every booking bundle under the key "obj".
     */
    Doctor doctor;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_doctor_detail;
    }

    @Override
    protected void initViews() {

        // Vertical list of in-hospital slots, with a 1 dp gap below each row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOffline.setLayoutManager(linearLayoutManager);
        generalScheduleAdapter = new GeneralScheduleAdapter(this, listOffline);
        rvOffline.setAdapter(generalScheduleAdapter);
        rvOffline.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            //设置item像素
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Converting 1 dp to pixels keeps the gap the same physical size on any screen
                // density. Only the bottom offset is set because the rows stack vertically.
                outRect.bottom = DpUtil.dip2px(DoctorDetailOffLineActivity.this, 1);

            }
        });
        generalScheduleAdapter.setOnItemClickLitener(new GeneralScheduleAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // A slot with isSchedule 0 is treated as fully booked: a long toast asks the user
                // to pick another slot and no dialog opens.
                if (listOffline.get(position).isSchedule==0){
                    Toast.makeText(DoctorDetailOffLineActivity.this,"已约满，请选择其他号源",Toast.LENGTH_LONG).show();
                }else {
                    // doctor is always set in onNext before listOffline is filled, so any slot the
                    // user can tap already has doctor.id and doctor.deptId available. The slot's
                    // own date, interval and time go to the dialog along with them.
                    OffLineDialogFragment mOffLineDialogFragment =OffLineDialogFragment.newInstance(doctor.id,doctor.deptId
                            ,listOffline.get(position).scheduledata,listOffline.get(position).timeInterval
                            ,listOffline.get(position).scheduleTime);
                    mOffLineDialogFragment.setmListener(new OffLineDialogFragment.OnItemClickListener() {
                        @Override
                        public void onConfirm(String timeInterval,String scheduleTime,String timeId,String price) {
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("obj",doctor);
                            bundle.putString("timeId",timeId);
                            bundle.putString("time",timeInterval);
                            bundle.putString("scheduleTime",scheduleTime);
                            bundle.putString("price",price);
                            startActivity(DailyCheckDetailActivity.class,bundle);
                            mOffLineDialogFragment.dismiss();
                        }
                    });
                    mOffLineDialogFragment.show(getSupportFragmentManager(), "OffLineDialogFragment");
                }
            }
        });

        // Vertical list for the cloud clinic schedule, using the same 1 dp bottom gap as the slot
        // list.
        LinearLayoutManager l = new LinearLayoutManager(this);
        l.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(l);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            //设置item像素
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DpUtil.dip2px(DoctorDetailOffLineActivity.this, 1);
            }
        });


        // Both pull gestures start disabled. When refresh is enabled, it reruns initData, which
        // rereads the same Intent id and fetches again; onError and onComplete end the refresh
        // animation.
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
        // Team cards scroll sideways.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        team_recyclerView.setLayoutManager(linearLayoutManager1);
        teamAdapter = new TeamAdapter();
        team_recyclerView.setAdapter(teamAdapter);
        team_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            //设置item像素
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The gap goes on the right edge because items sit side by side in a horizontal
                // list.
                outRect.right = DpUtil.dip2px(DoctorDetailOffLineActivity.this, 1);
            }
        });

    }

    @Override
    protected void initData() {
        // Calling this again rereads the same extra, so a refresh always reloads the same doctor.
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        getDoctorDetail();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getDoctorDetail() {
        // RxJava Observer callbacks. onNext fills the screen, onError reports the failure and ends
        // the refresh as failed, and onComplete ends it as successful.
        RestProxy.getInstance().getDoctorDetail(id, new Observer<DoctorDetailResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DoctorDetailResponse response) {
                // The team section is hidden when the doctor has no teams. Otherwise the teams are
                // added and the adapter is told to redraw.
                if (response.data.doctorTeamListDto.size() == 0) {
                    team_container.setVisibility(View.GONE);
                } else {
                    team_container.setVisibility(View.VISIBLE);
                    teamList.addAll(response.data.doctorTeamListDto);
                    teamAdapter.notifyDataSetChanged();
                }
                // Stored before the views are filled so the slot dialog and booking handlers can
                // bundle it.
                doctor = response.data;
                tv_name.setText(response.data.docName);
                tv_level.setText(response.data.deptName + " " + response.data.jobTitleName);
                tv_hospital.setText(response.data.hospitalName);
                tv_skill.setText("擅长疾病: " + response.data.docGoodAtNames);
                tv_info.setText("个人简介: " + response.data.introduction);
                tv_star.setText(response.data.score);
                // The score string is both shown as text and parsed into the star count; for
                // example, "4.5" shows four and a half stars.
                ratingBar.setRating(Float.parseFloat(response.data.score));
                ImageLoaderHelper.getInstance().GlideImageLoader(DoctorDetailOffLineActivity.this, response.data.thumbnailUrl, img_head, R.mipmap.img_default);
                feePhoto = response.data.fee;

                // The slot section is shown only when generalScheduleList has entries. Clearing
                // before addAll makes a second load replace the old slots instead of doubling
                // them.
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
                // isWorkTime is true only when scheduleInfoDtoList has at least one entry. The
                // cloud tab and the cloud booking button both depend on it.
                isWorkTime = UtilList.isEmpty(response.data.scheduleInfoDtoList) ? false : true;
                list.clear();
                // ArrayList.addAll throws on a null argument, so a null schedule list is skipped
                // and list stays empty.
                if (response.data.scheduleInfoDtoList != null) {
                    list.addAll(response.data.scheduleInfoDtoList);
                }
                adapter.notifyDataSetChanged();
                // diagType 1 greys out and disables the cloud button, clears isCloud and hides the
                // cloud booking link. Type 3 does the same to the picture-and-text button and
                // clears isPhoto. Type 4 clears both flags but leaves both buttons enabled, so
                // tapping them shows the "not enabled" toast. Any other value leaves both modes
                // on.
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

                // Posting defers the check until after the new text is laid out; run earlier,
                // getLayout can still be null. A positive ellipsis count on the last shown line
                // means the introduction was cut short, so the expand button appears. For example,
                // a five-line text capped at two lines ellipsizes line two.
                tv_info.post(new Runnable() {
                    @Override
                    public void run() {
                        Layout layout = tv_info.getLayout();
                        if (layout != null) {
                            int line = layout.getLineCount();
                            Log.d("lines =====", line + "");
                            if (line > 0) {
                                if (layout.getEllipsisCount(line - 1) > 0) {
                                    btnMore.setVisibility(View.VISIBLE);
                                } else {
                                    btnMore.setVisibility(View.GONE);
                                }
                            }
                        }else {
                            Log.d("999","Layout is null");
                        }
                    }
                });

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.onError(DoctorDetailOffLineActivity.this, e);
                refreshLayout.finishRefresh(false);

            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }

    /**
     * One handler covers six views and branches on the clicked view's id.
     */
    @OnClick({R.id.btn_more, R.id.iv_doctor_cloud, R.id.iv_doctor_photo, R.id.tv_cloud_go, R.id.tv_go, R.id.iv_doctor_offline})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.btn_more:
                // The introduction switches between a 2-line cap and a 100-line cap. Any cap other
                // than 2 counts as expanded, so the next tap collapses it back to 2 and resets the
                // label.
                if (tv_info.getMaxLines() == 2) {
                    btnMore.setText("点击收起>");
                    tv_info.setMaxLines(100);
                } else {
                    btnMore.setText("点击展开>");
                    tv_info.setMaxLines(2);
                }

                break;
            // Cloud tab. schedule_container is shared by both schedule lists, so it is shown
            // together with the cloud list only when isWorkTime holds. The slot list is hidden,
            // the cloud icon is shown pressed, and the cloud booking link replaces the
            // picture-and-text one.
            case R.id.iv_doctor_cloud:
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
            // Picture-and-text tab. The container and slot list are made INVISIBLE rather than
            // GONE, so they keep their layout space while hidden. The cloud list is removed, the
            // fee label is rebuilt from feePhoto, and the scroll view jumps back to the top.
            case R.id.iv_doctor_photo:
                ivDoctorOffline.setImageDrawable(getDrawable(R.mipmap.icon_offline_normal));
                ivDoctorPhoto.setImageDrawable(getDrawable(R.mipmap.icon_photo_press));
                ivDoctorCloud.setImageDrawable(getDrawable(R.mipmap.icon_cloud_normal));
                tvGo.setText("图文问诊预约¥" + feePhoto + "元/次");
                tvShowOne.setText("使用图片、文字与医生线上沟通");
                tvShowTwo.setText("医生24小时内未接诊自动全额退款");
                tvShowThree.setText("问诊服务需双方确认后结束");
                chooseType = 1;
                schedule_container.setVisibility(View.INVISIBLE);
                rvOffline.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.GONE);
                tvGo.setVisibility(View.VISIBLE);
                tvCloudGo.setVisibility(View.GONE);
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                break;
            // Booking a cloud visit needs both the mode flag and at least one cloud schedule
            // entry. PayActivity gets the doctor with type 1.
            case R.id.tv_cloud_go:
                if (isCloud && isWorkTime) {
                    bundle = new Bundle();
                    bundle.putSerializable("obj", doctor);
                    bundle.putInt("type", 1);
                    startActivity(PayActivity.class, bundle);
                } else {
                    Toast.makeText(this, "该医生没开启云门诊预约", Toast.LENGTH_SHORT).show();
                }
                break;
            // Booking picture-and-text needs only isPhoto. PayActivity gets type 0.
            case R.id.tv_go:
                if (isPhoto) {
                    bundle = new Bundle();
                    bundle.putSerializable("obj", doctor);
                    bundle.putInt("type", 0);
                    startActivity(PayActivity.class, bundle);
                } else {
                    Toast.makeText(this, "该医生没开启图文问诊预约", Toast.LENGTH_SHORT).show();
                }
                break;
            // Offline tab. The section shows only when slots exist, and both booking links are
            // hidden, so booking here is done by tapping a slot row.
            case R.id.iv_doctor_offline:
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
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Bound fields stay null until ButterKnife.bind runs, and here it runs once super.onCreate
        // has returned.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Draws list into item_schedule rows showing time, date and fee.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(DoctorDetailOffLineActivity.this).inflate(R.layout.item_schedule, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.tv_scheduleTime.setText(list.get(position).scheduleTime);
            holder.tv_dateTime.setText(list.get(position).dateTime);
            holder.tv_regFee.setText("¥" + list.get(position).regFee);
            // isSchedule 0 shows the "fully booked" label in light grey. Any other value shows
            // "bookable" in green. The colors are ARGB hex strings.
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

        /**
         * Looks up the row's views once when the row is created, so rebinding for a new position
         * reuses them.
         */
        class Holder extends RecyclerView.ViewHolder {
            TextView tv_scheduleTime;
            TextView tv_dateTime;
            TextView tv_regFee;
            TextView btn_confirm;

            public Holder(View itemView) {
                super(itemView);
                tv_scheduleTime = (TextView) itemView.findViewById(R.id.tv_scheduleTime);
                tv_dateTime = (TextView) itemView.findViewById(R.id.tv_dateTime);
                tv_regFee = (TextView) itemView.findViewById(R.id.tv_regFee);
                btn_confirm = (TextView) itemView.findViewById(R.id.btn_confirm);
            }
        }
    }

    /**
     * Same checks and bundle as the tv_go branch of onViewClicked, but available whichever tab is
     * selected.
     */
    @OnClick(R.id.btn_tuwen)
    void btn_tuwen() {
        if (!isPhoto) {
            Toast.makeText(this, "该医生没开启图文问诊预约", Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", doctor);
        bundle.putInt("type", 0);
        startActivity(PayActivity.class, bundle);
    }

    /**
     * Unlike the tv_cloud_go branch, this checks only isCloud, not isWorkTime, before opening
     * PayActivity with type 1.
     */
    @OnClick(R.id.btn_cloud)
    void btn_cloud() {
        if (!isCloud) {
            Toast.makeText(this, "该医生没开启云门诊预约", Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", doctor);
        bundle.putInt("type", 1);
        startActivity(PayActivity.class, bundle);
    }

    @OnClick(R.id.tv_666)
    void queryProtocol() {
        showRulesDialogFragment();
    }

    /**
     * Builds a new dialog on each tap with the argument "6". Confirming dismisses it through the
     * stored field.
     */
    private void showRulesDialogFragment() {
        mRulesDialogFragment = RulesDialogFragment.newInstance("6");
        mRulesDialogFragment.setmListener(new RulesDialogFragment.OnItemClickListener() {
            @Override
            public void onConfirm() {
                mRulesDialogFragment.dismiss();
            }
        });
        mRulesDialogFragment.show(getSupportFragmentManager(), "mSchudeleDialogFragment");
    }

    /**
     * Draws teamList as horizontal item_team cards with name, description and picture.
     */
    class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(DoctorDetailOffLineActivity.this).inflate(R.layout.item_team, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.tv_name.setText(teamList.get(position).name);
            holder.tv_detail.setText(teamList.get(position).description);
            ImageLoaderHelper.getInstance().GlideImageLoader(DoctorDetailOffLineActivity.this, teamList.get(position).thumbnailUrl, holder.img_head, R.mipmap.img_default);
            // The click opens TeamDetailActivity. Appending "" turns the team id into the string
            // the next screen reads from "id"; for example, id 12 becomes "12".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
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
         * Caches the card's views when the card is created so each bind only sets content.
         */
        class Holder extends RecyclerView.ViewHolder {
            TextView tv_detail;
            TextView tv_name;
            ImageView img_head;

            public Holder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
                img_head = (ImageView) itemView.findViewById(R.id.img_head);
            }

        }
    }
}
