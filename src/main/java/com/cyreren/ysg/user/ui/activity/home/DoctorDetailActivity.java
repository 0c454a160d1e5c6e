/*
 * Shows one doctor's profile: it loads the doctor named by the "id" intent extra, fills the header
 * views, and shows an offline schedule list, an online (cloud) schedule list and a horizontal team
 * list. getDoctorDetail's onNext fills the shared lists and sets the flags isCloud, isPhoto,
 * isWorkTime, feePhoto and doctor. The click handlers later read these to decide what each
 * consultation tab shows and whether booking may go on. Adapters built in initViews are notified
 * from onNext, so initViews must have run before a response arrives. Bookings leave through
 * GraphicSelectActivity, PayActivity or, via OffLineDialogFragment, DailyCheckDetailActivity, each
 * given the loaded Doctor in a Bundle.
 */
package com.cyreren.ysg.user.ui.activity.home;

import android.annotation.SuppressLint;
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

import org.apache.commons.collections4.CollectionUtils;

import lib.core.util.common.StringUtils;
import tools.android.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DoctorDetailActivity extends BaseActivity {
    @BindView(R.id.img_head)
    public ImageView img_head;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_skill)
    public TextView tv_skill;
    @BindView(R.id.tv_level)
    public TextView tv_level;
    @BindView(R.id.tv_hospital)
    public TextView tv_hospital;
    @BindView(R.id.btn_cloud)
    public TextView btn_cloud;
    @BindView(R.id.btn_tuwen)
    public TextView btn_tuwen;
    @BindView(R.id.tv_info)
    public TextView tv_info;
    @BindView(R.id.btn_more)
    public TextView btnMore;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.scrollView)
    public ScrollView scrollView;
    @BindView(R.id.rv_offline)
    public RecyclerView rvOffline;
    @BindView(R.id.team_container)
    public LinearLayout team_container;
    @BindView(R.id.team_recyclerView)
    public RecyclerView team_recyclerView;
    @BindView(R.id.tv_star)
    public TextView tv_star;
    @BindView(R.id.tv_go)
    public TextView tvGo;
    @BindView(R.id.tv_show_one)
    public TextView tvShowOne;
    @BindView(R.id.tv_show_two)
    public TextView tvShowTwo;
    @BindView(R.id.tv_show_three)
    public TextView tvShowThree;
    @BindView(R.id.iv_doctor_offline)
    public ImageView ivDoctorOffline;
    @BindView(R.id.iv_doctor_cloud)
    public ImageView ivDoctorCloud;
    @BindView(R.id.iv_doctor_photo)
    public ImageView ivDoctorPhoto;
    @BindView(R.id.tv_cloud_go)
    public TextView tvCloudGo;
    @BindView(R.id.ratingBar)
    public RatingBar ratingBar;
    @BindView(R.id.btn_back)
    public ImageView btnBack;
    @BindView(R.id.schedule_container)
    public RelativeLayout schedule_container;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    /**
     * Backs MyAdapter, the online schedule rows; onNext clears and refills it from
     * scheduleInfoDtoList.
     */
    public List<Doctor.Schedule> list = new ArrayList<>();
    /**
     * Backs GeneralScheduleAdapter, which gets this same list object in initViews; onNext changes
     * it in place with clear/addAll and then notifies that adapter.
     */
    public List<Doctor.GeneralSchedule> listOffline = new ArrayList<>();
    /**
     * Backs TeamAdapter; onNext adds doctorTeamListDto to it when that list is not empty.
     */
    public List<TeamDetailResponse> teamList = new ArrayList<>();
    public MyAdapter adapter;
    public TeamAdapter teamAdapter;
    /**
     * Read from the intent in initData and sent unchanged to getDoctor; it may be null if the
     * extra is absent.
     */
    public String id;
    private GeneralScheduleAdapter generalScheduleAdapter;
    /**
     * Null until the first onNext; the booking buttons and offline row clicks put it into the next
     * screen's Bundle.
     */
    public Doctor doctor;
    private RulesDialogFragment mRulesDialogFragment;
    /**
     * Copied from Doctor.fee in onNext and shown in the photo tab's button text; null is printed
     * as an empty string.
     */
    private String feePhoto;
    //判断是否有云门诊
    private boolean isCloud = true;
    //判断是否有图文问诊
    private boolean isPhoto = true;
    //是否有专家号
    private boolean isWorkTime;


    /**
     * Routes each bound click by view id: btn_more folds or unfolds the introduction, the three
     * icons switch tabs, and tv_go / tv_cloud_go start a booking after checking the flags set in
     * onNext.
     */
    @OnClick(value = {R.id.btn_more, R.id.iv_doctor_offline, R.id.iv_doctor_photo, R.id.iv_doctor_cloud, R.id.tv_cloud_go, R.id.tv_go})
    @SuppressLint("SetTextI18n")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_more:
                // A max of 2 lines marks the folded state; any other value counts as unfolded. For
                // example, folded at 2 becomes 100 lines with the collapse label, and the next
                // click sets 2 again.
                if (tv_info.getMaxLines() == 2) {
                    btnMore.setText("点击收起>");
                    tv_info.setMaxLines(100);
                } else {
                    btnMore.setText("点击展开>");
                    tv_info.setMaxLines(2);
                }
                break;
            // Offline tab: the schedule area shows only when listOffline has rows, the online list
            // is always hidden, and neither booking button is shown because booking here goes
            // through the row dialog.
            case R.id.iv_doctor_offline:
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
            // Photo tab: INVISIBLE keeps the schedule area's space while GONE on the lists removes
            // them. The button reads "图文问诊预约¥50元/次" for a fee of "50", or "¥元/次" when feePhoto is
            // null, and the page scrolls back to the top.
            case R.id.iv_doctor_photo:
                ivDoctorOffline.setImageDrawable(getDrawable(R.mipmap.icon_offline_normal));
                ivDoctorPhoto.setImageDrawable(getDrawable(R.mipmap.icon_photo_press));
                ivDoctorCloud.setImageDrawable(getDrawable(R.mipmap.icon_cloud_normal));
                tvGo.setText("图文问诊预约¥" + (feePhoto == null ? "" : feePhoto) + "元/次");
                tvShowOne.setText("使用图片、文字与医生线上沟通");
                tvShowTwo.setText("医生24小时内未接诊自动全额退款");
                tvShowThree.setText("问诊服务需双方确认后结束");
                schedule_container.setVisibility(View.INVISIBLE);
                rvOffline.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                tvGo.setVisibility(View.VISIBLE);
                tvCloudGo.setVisibility(View.GONE);
                scrollView.fullScroll(View.FOCUS_UP);
                break;
            // Cloud tab: the online schedule list shows only when isWorkTime, which onNext sets
            // when scheduleInfoDtoList is non-empty; the cloud button is made visible even without
            // slots and checks again on click.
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
                tvGo.setVisibility(View.GONE);
                tvCloudGo.setVisibility(View.VISIBLE);
                break;
            // isPhoto starts true and is cleared when diagType is 3 or 4, so until the first
            // response arrives this passes, and doctor may still be null; type 0 is sent to
            // GraphicSelectActivity.
            case R.id.tv_go: {
                if (!isPhoto) {
                    ToastUtils.showTopToast(mContext, "该医生没开启图文问诊预约");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj_Doctor", doctor);
                bundle.putInt("type", 0);
                startActivity(GraphicSelectActivity.class, bundle);
                break;
            }
            // Needs both the cloud flag and at least one online slot; type 1 is sent to
            // PayActivity with the same "obj_Doctor" key as the photo button.
            case R.id.tv_cloud_go: {
                if (!isCloud || !isWorkTime) {
                    ToastUtils.showTopToast(mContext, "该医生没开启云门诊预约");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj_Doctor", doctor);
                bundle.putInt("type", 1);
                startActivity(PayActivity.class, bundle);
                break;
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_doctor_detail;
    }

    @Override
    public void initData() {
        // Stores the id first because getDoctorDetail reads the field, not a parameter.
        id = getIntent().getStringExtra("id");
        getDoctorDetail();
    }

    @Override
    public void initViews() {
        // Each RecyclerView gets its own LinearLayoutManager, since a layout manager can be
        // attached to only one RecyclerView at a time; that is why a new one is made before each
        // list below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOffline.setLayoutManager(layoutManager);
        generalScheduleAdapter = new GeneralScheduleAdapter(this, listOffline);
        rvOffline.setAdapter(generalScheduleAdapter);
        // Adds a 13dp gap under each offline schedule row; onDraw only calls the default.
        rvOffline.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DensityUtil.dp2px(DoctorDetailActivity.this, 13.0F);
            }

            @Override
            public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        // Row clicks arrive with the adapter position, which onOfflineScheduleClick uses to index
        // listOffline.
        generalScheduleAdapter.setOnItemClickLitener((view, position) -> onOfflineScheduleClick(view, position));

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        // Adds a 1dp gap under each online schedule row.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {//设置偏移量
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DensityUtil.dp2px(DoctorDetailActivity.this, 1.0F);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

        // Pull-to-refresh and load-more are both switched off, so these listeners do not run from
        // gestures; onRefresh is still wired to reload the doctor, and the load-more listener does
        // nothing.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(refreshlayout -> onRefresh(refreshlayout));
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
        });

        // The team list scrolls sideways, so its decoration adds a 1dp gap on the right of each
        // card instead of the bottom.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        team_recyclerView.setLayoutManager(layoutManager);
        teamAdapter = new TeamAdapter();
        team_recyclerView.setAdapter(teamAdapter);
        team_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {//设置偏移量
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = DensityUtil.dp2px(DoctorDetailActivity.this, 1.0F);
            }

            @Override
            public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
    }

    /**
     * 下拉事件
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        // Reloads by running initData again, which re-reads the id and requests the doctor again.
        initData();
    }

    /**
     * An isSchedule of 0 means the row is fully booked, and only a toast is shown. Otherwise the
     * dialog gets the doctor id and that row's dept, date, interval and time, and its callback
     * forwards the chosen slot. doctor is set in onNext before listOffline is filled, so doctor.id
     * is loaded by the time a row exists.
     */
    private void onOfflineScheduleClick(View view, int position) {
        if (listOffline.get(position).isSchedule == 0) {
            ToastUtils.showTopToast(mContext, "已约满，请选择其他号源");
        } else {
            OffLineDialogFragment fragment = OffLineDialogFragment.newInstance(doctor.id,
                    listOffline.get(position).deptId,
                    listOffline.get(position).scheduledata,
                    listOffline.get(position).timeInterval,
                    listOffline.get(position).scheduleTime);
            fragment.setmListener((time, scheduleTime, timeId, price) -> {
                openDailyCheckDetail(position, fragment, time, scheduleTime, timeId, price);
            });
            fragment.show(getSupportFragmentManager(), "OffLineDialogFragment");
        }
    }

    /**
     * Sends the doctor under "obj", a different key from the "obj_Doctor" used by the booking
     * buttons, along with the dialog's chosen values and the row's department name. The dialog is
     * dismissed only after the new activity has been started.
     */
    private void openDailyCheckDetail(int position, OffLineDialogFragment fragment, String time, String scheduleTime, String timeId, String price) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", doctor);
        bundle.putString("timeId", timeId);
        bundle.putString("time", time);
        bundle.putString("scheduleTime", scheduleTime);
        bundle.putString("price", price);
        bundle.putString("deptName", listOffline.get(position).deptName);
        startActivity(DailyCheckDetailActivity.class, bundle);
        fragment.dismiss();
    }

    private void getDoctorDetail() {
        // No Disposable is kept from onSubscribe, so nothing here cancels the request.
        ApiClient.getInstance().getDoctor(id, new Observer<Doctor>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(Doctor mData) {
                // The team section is hidden when the doctor has no teams; otherwise the teams are
                // appended and the horizontal list is notified.
                if(mData.doctorTeamListDto.size()==0){
                    team_container.setVisibility(View.GONE);
                }else{
                    team_container.setVisibility(View.VISIBLE);
                    teamList.addAll(mData.doctorTeamListDto);
                    teamAdapter.notifyDataSetChanged();
                }
                doctor = mData;


                tv_name.setText(mData.docName);
                tv_level.setText(mData.deptName + " " + mData.jobTitleName);
                tv_hospital.setText(mData.hospitalName);
                tv_skill.setText("擅长疾病: " + mData.docGoodAtNames);
                tv_info.setText("个人简介: " + mData.introduction);
                tv_level.setText(mData.deptName + " " + mData.jobTitleName);
                tv_star.setText(mData.score);
                // tv_star shows score as given, and the rating bar the parsed value ("4.5"), or no
                // stars while the doctor has no score yet.
                ratingBar.setRating(StringUtils.toRating(mData.score));
                ImageManager.getInstance().loadImage(DoctorDetailActivity.this, mData.thumbnailUrl, img_head);
                // Kept so the photo tab can show the fee later, when its icon is clicked.
                feePhoto = mData.fee;
                // A non-empty generalScheduleList replaces the offline rows and shows the schedule
                // area; otherwise the area and list are hidden.
                if (!CollectionUtils.isEmpty(mData.generalScheduleList)) {
                    schedule_container.setVisibility(View.VISIBLE);
                    rvOffline.setVisibility(View.VISIBLE);
                    listOffline.clear();
                    listOffline.addAll(mData.generalScheduleList);
                    generalScheduleAdapter.notifyDataSetChanged();
                } else {
                    schedule_container.setVisibility(View.GONE);
                    rvOffline.setVisibility(View.GONE);
                }
                // An empty or missing scheduleInfoDtoList makes isWorkTime false and leaves list
                // empty after the clear, which blocks the cloud booking and hides the online list
                // on the cloud tab.
                isWorkTime = !CollectionUtils.isEmpty(mData.scheduleInfoDtoList);
                list.clear();
                if (isWorkTime) list.addAll(mData.scheduleInfoDtoList);
                adapter.notifyDataSetChanged();
                // diagType 1 greys out the cloud button and hides its booking button; 3 greys out
                // the photo button; 4 clears both flags without greying either button. Other
                // values change nothing, and nothing in this class sets a cleared flag back to
                // true.
                switch (mData.diagType) {
                    case 1:
                        btn_cloud.setEnabled(false);
                        btn_cloud.setTextColor(getResources().getColor(R.color.commonGrey));
                        isCloud = false;
                        tvCloudGo.setVisibility(View.GONE);
                        break;
                    case 3:
                        btn_tuwen.setEnabled(false);
                        btn_tuwen.setTextColor(getResources().getColor(R.color.commonGrey));
                        isPhoto = false;
                        break;
                    case 4:
                        isPhoto = false;
                        isCloud = false;
                        break;
                }
                // post defers the check until tv_info has been laid out, so getLayout is usually
                // non-null and holds the final line count.
                tv_info.post(() -> {
                    Layout layout = tv_info.getLayout();
                    if (layout != null) {
                        int lines = layout.getLineCount();
                        Log.d("lines =====", "" + lines);
                        // The lines > 0 guard avoids reading line -1 on an empty layout. An
                        // ellipsis on the last laid-out line means text was cut, for example 5
                        // lines of text shown in 2; only then is btnMore shown.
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
                });
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.handleError(DoctorDetailActivity.this, e);
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }

    /**
     * Draws the online schedule rows from list, reading it at bind time, so a clear/addAll in
     * onNext followed by notifyDataSetChanged is enough to redraw.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {
        @NotNull
        @Override
        public Holder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
            return new Holder(LayoutInflater.from(DoctorDetailActivity.this).inflate(R.layout.item_schedule, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(Holder viewHolder, int i) {
            viewHolder.tv_scheduleTime.setText(list.get(i).scheduleTime);
            viewHolder.tv_dateTime.setText(list.get(i).dateTime);
            // The view named tv_regFee is given the department name.
            viewHolder.tv_regFee.setText(list.get(i).deptName);
            // A row whose isSchedule is 0 is labelled fully booked, and any other value available;
            // each label gets its own text color.
            if (list.get(i).isSchedule == 0) {
                viewHolder.btn_confirm.setText("已约满");
                viewHolder.btn_confirm.setTextColor(Color.parseColor("#ffd5d5d5"));
            } else {
                viewHolder.btn_confirm.setText("可预约");
                viewHolder.btn_confirm.setTextColor(Color.parseColor("#ff209187"));
            }
            viewHolder.btn_confirm.setOnClickListener(v -> {
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Looks up the row's four views once when the holder is made, so binding does not search
         * the tree again.
         */
        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_scheduleTime;
            public TextView tv_dateTime;
            public TextView tv_regFee;
            public TextView btn_confirm;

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
     * Uses the fragment saved by showRulesDialogFragment, so it only works after that dialog has
     * been shown.
     */
    private void dismissRulesDialog() {
        mRulesDialogFragment.dismiss();
    }


    /**
     * The registration-notice button opens the rules dialog.
     */
    @OnClick(R.id.btn_checkRegistrationDetail)
    public void queryProtocol() {
        showRulesDialogFragment();
    }

    private void showRulesDialogFragment() {
        // Makes a new dialog on each click with the argument "6", and its listener closes it
        // through dismissRulesDialog.
        mRulesDialogFragment = RulesDialogFragment.newInstance("6");
        mRulesDialogFragment.setmListener(() -> {
            dismissRulesDialog();
        });
        mRulesDialogFragment.show(getSupportFragmentManager(), "mSchudeleDialogFragment");
    }

    /**
     * Draws the doctor's team cards from teamList; tapping a card opens that team's detail page.
     */
    public class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.Holder> {
        @NotNull
        @Override
        public TeamAdapter.Holder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
            return new TeamAdapter.Holder(LayoutInflater.from(DoctorDetailActivity.this).inflate(R.layout.item_team, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(TeamAdapter.Holder viewHolder, int i) {
            viewHolder.tv_name.setText(teamList.get(i).name);
            viewHolder.tv_detail.setText(teamList.get(i).description);
            ImageManager.getInstance().loadImage(DoctorDetailActivity.this, teamList.get(i).thumbnailUrl, viewHolder.img_head);
            // The click handler keeps the bind-time position i and looks teamList up only when
            // clicked.
            viewHolder.itemView.setOnClickListener(v -> {
                openTeamDetail(i, v);
            });
        }

        private void openTeamDetail(int i, View v) {
            Bundle bundle = new Bundle();
            // The team id is turned into a string by concatenation and passed under "id", the same
            // key this activity reads its own id from.
            bundle.putString("id", "" + teamList.get(i).id);
            startActivity(TeamDetailActivity.class, bundle);
        }

        @Override
        public int getItemCount() {
            return teamList.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_name;
            public TextView tv_detail;
            public ImageView img_head;

            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_detail = itemView.findViewById(R.id.tv_detail);
                img_head = itemView.findViewById(R.id.img_head);
            }
        }
    }
}
