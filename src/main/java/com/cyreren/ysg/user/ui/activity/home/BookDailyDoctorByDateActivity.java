/*
 * Lists a department's doctors, filtered by a strip of selectable half-day slots, on one screen.
 * initViews wires a vertical doctor list and a horizontal date strip, each backed by its own inner
 * adapter over the shared dateList and doctorList. initData reads the department id and title from
 * the intent, requests page one of doctors and then builds the slot list. A tap on a slot or a
 * pull-to-refresh re-queries through getDoctorList, whose callback replaces doctorList and ends
 * the refresh animation. The selected flag on each DateItem is the only selection state, and both
 * the refresh handler and the date adapter's binding read it.
 */
package com.cyreren.ysg.user.ui.activity.home;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.ImageManager;
import app.utils.ToastUtils;
import app.api.ApiClient;
import app.callback.HttpCallback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import butterknife.BindView;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.rest.response.CloudDoctorResponse;
import com.rest.response.Doctor;

import tools.android.common.util.DensityUtil;
import lib.core.util.common.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BookDailyDoctorByDateActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.doctor_recyclerView)
    public RecyclerView doctor_recyclerView;
    @BindView(R.id.date_recyclerView)
    public RecyclerView date_recyclerView;
    @BindView(R.id.btn_back)
    public ImageView btnBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    public DoctorAdapter doctorAdapter;
    public DateAdapter dateAdapter;
    public List<DateItem> dateList = new ArrayList<>();
    public List<Doctor> doctorList = new ArrayList<>();
    /**
     * Page number sent with every doctor request; reset to 1 in initData and raised only by
     * onLoadMore.
     */
    public int current = 1;
    /**
     * Sent as the work-date argument; it is only ever empty in this class, and choosing the first
     * chip clears it again.
     */
    public String currentString = "";
    /**
     * Department id taken from the intent's "id" extra and passed as the first argument of every
     * doctor request.
     */
    public String currentId = "";
    public String deptId = "0";
    public String codeType = "";
    public String code = "";
    /**
     * Prescription filter passed through unchanged on every request; nothing in this class assigns
     * it.
     */
    private String isPrescription = "";

    @Override
    public int getLayoutResource() {
        return R.layout.activity_book_daily_docot_date;
    }

    @Override
    public void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        doctor_recyclerView.setLayoutManager(linearLayoutManager);
        doctorAdapter = new DoctorAdapter();
        doctor_recyclerView.setAdapter(doctorAdapter);
        doctor_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 8dp below each doctor card so cards are separated vertically.
                outRect.bottom = DensityUtil.dp2px(BookDailyDoctorByDateActivity.this, 8f);
            }

            @Override
            public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        // While load-more stays disabled, a pull-up gesture does not reach onLoadMore; only
        // pull-down refresh is live.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        date_recyclerView.setLayoutManager(linearLayoutManager);
        dateAdapter = new DateAdapter();
        date_recyclerView.setAdapter(dateAdapter);
        date_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 8dp to the right of each chip because this strip scrolls horizontally.
                outRect.right = DensityUtil.dp2px(BookDailyDoctorByDateActivity.this, 8f);
            }

            @Override
            public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

    }

    @Override
    public void initData() {
        current = 1;
        // getStringExtra returns null when the extra is absent, and that null is then sent as the
        // department id.
        currentId = getIntent().getStringExtra("id");
        tvTitle.setText(getIntent().getStringExtra("depName"));
        // The first request goes out before getDateList runs, so it carries empty date and period
        // filters.
        getDoctorList(currentId, currentString, "", "", isPrescription, code);

        getDateList();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        String confirmDate = "";
        String time = "";
        // The scan starts at index 1, so the first chip never supplies a date; with it selected,
        // both values stay empty and the refresh is unfiltered. If several items were flagged, the
        // last one would win, but onDateClick keeps exactly one selected.
        for (int i = 1; i < dateList.size(); i++) {
            if (dateList.get(i).selected) {
                confirmDate = dateList.get(i).fullDate;
                time = dateList.get(i).period;
            }
        }
        getDoctorList(currentId, currentString, confirmDate, time, isPrescription, code);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Advances the page, but the request drops any date or period filter and sends empty
        // values for both.
        current += 1;
        getDoctorList(currentId, currentString, "", "", isPrescription, code);
    }

    private String getTime(Date date) {
        // Uses the default locale and yields a zero-padded month and day joined by a dash, shown
        // on the chip.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        String time = format.format(date);
        return time;
    }

    private String getAllTime(Date date) {
        // Full year-month-day form sent to the server as the confirmed date of a slot.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = format.format(date);
        return time;
    }

    // First entry stands for "all dates", followed by a morning and an afternoon slot for each of the next 14 days
    private void getDateList() {
        dateList.add(new DateItem());
        for (int i = 1; i < 15; i++) {

            for (int j = 0; j < 2; j++) {
                // A fresh Calendar set to now is taken on each pass, so every offset i is counted
                // from today.
                Calendar calendar = Calendar.getInstance();
                DateItem dateItem = new DateItem();
                // Calendar is lenient by default, so a day past the month's end rolls over: with
                // i=3 on day 30 of a 31-day month, day 33 becomes day 2 of the next month. Both
                // slots of one day share the date and differ only in period.
                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + i);
                dateItem.shortDate = getTime(calendar.getTime());
                dateItem.fullDate = getAllTime(calendar.getTime());
                // j=0 gives the morning slot ("am") and j=1 the afternoon slot ("pm"); the label
                // suffix matches the period sent to the server.
                if (j == 0) {
                    dateItem.timeLabel = getDay(calendar) + "上午";
                    dateItem.period = "am";
                } else {
                    dateItem.timeLabel = getDay(calendar) + "下午";
                    dateItem.period = "pm";
                }
                dateList.add(dateItem);
            }
        }
        // Selecting the first item by default makes a fresh screen match the unfiltered first
        // request.
        dateList.get(0).selected = true;
    }

    private String getDay(Calendar calendar) {
        String[] arr = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 maps it onto the
        // array index: Sunday gives 0 and Saturday gives 6.
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return arr[weekDay];
    }

    private void getDoctorList(String deptId, String workDate, String
            confirmDate, String time, String isPrescription, String code) {
        // The page number is turned into a string, and "10" is the page size sent with it.
        ApiClient.getInstance().getCloudDoctorsByPrescription(deptId, workDate, confirmDate, time, "4", current + "", "10", isPrescription, code,
                new HttpCallback<CloudDoctorResponse>() {
                    @Override
                    public void onSuccess(CloudDoctorResponse cloudDoctorResponse) {
                        // Clearing first means each response fully replaces what is shown,
                        // including a later page fetched by onLoadMore.
                        doctorList.clear();
                        doctorList.addAll(cloudDoctorResponse.records);
                        doctorAdapter.notifyDataSetChanged();
                        // Also ends the refresh spinner when the request came from a tap rather
                        // than a pull, where no refresh is running.
                        refreshLayout.finishRefresh(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.handleError(BookDailyDoctorByDateActivity.this, e);
                        // A failure ends the refresh as failed and leaves the previously shown
                        // doctors in place.
                        refreshLayout.finishRefresh(false);
                    }
                });
    }


    /**
     * One chip in the date strip. The first instance keeps null strings and stands only for the
     * unfiltered choice. period is "am" or "pm" and, together with fullDate, is what a selection
     * sends to the server.
     */
    public static class DateItem {
        public String shortDate;
        public String timeLabel;
        public String fullDate;
        public String period;
        public boolean selected = false;
    }

    public class DateAdapter extends RecyclerView.Adapter<DateAdapter.Holder> {

        @NotNull
        @Override
        public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(BookDailyDoctorByDateActivity.this).inflate(R.layout.item_book_date, parent, false));
        }

        @Override
        public void onBindViewHolder(@NotNull DateAdapter.Holder holder, int position) {
            // Colours and background follow the selected flag, so the whole strip must be rebound
            // after the selection changes.
            if (dateList.get(position).selected) {
                holder.tv_date.setTextColor(getResources().getColor(R.color.mainGreen));
                holder.tv_time.setTextColor(getResources().getColor(R.color.mainGreen));
                holder.tv_all.setTextColor(getResources().getColor(R.color.mainGreen));
                holder.container.setBackgroundResource(R.drawable.item_bg_green);
            } else {

                holder.tv_date.setTextColor(getResources().getColor(R.color.commonGrey));
                holder.tv_time.setTextColor(getResources().getColor(R.color.commonGrey));
                holder.tv_all.setTextColor(getResources().getColor(R.color.commonGrey));
                holder.container.setBackgroundResource(R.drawable.item_bg_grey);
            }
            // Chip 0 hides its date and time texts and shows only the "all" text; every other chip
            // does the reverse and fills in its date and label.
            if (position == 0) {
                holder.tv_date.setVisibility(View.INVISIBLE);
                holder.tv_time.setVisibility(View.INVISIBLE);
                holder.tv_all.setVisibility(View.VISIBLE);
            } else {
                holder.tv_date.setVisibility(View.VISIBLE);
                holder.tv_time.setVisibility(View.VISIBLE);
                holder.tv_all.setVisibility(View.INVISIBLE);
                holder.tv_date.setText(dateList.get(position).shortDate);
                holder.tv_time.setText(dateList.get(position).timeLabel);
            }
            // The listener captures the bound position; this holds because every tap ends in a
            // full rebind.
            holder.itemView.setOnClickListener(view -> onDateClick(position, view));
        }

        @Override
        public int getItemCount() {
            return dateList.size();
        }

        private void onDateClick(int position, View view) {

            // Chip 0 clears the work-date filter and requests with no date or period; any other
            // chip sends its full date and am/pm period.
            if (position == 0) {
                currentString = "";
                getDoctorList(currentId, "", "", "", isPrescription, code);
            } else {
                getDoctorList(currentId, currentString, dateList.get(position).fullDate, dateList.get(position).period, isPrescription, code);
            }
            // Clears every flag before setting the tapped one, so exactly one chip stays selected.
            for (int i = 0; i < dateList.size(); i++) {
                dateList.get(i).selected = false;
            }
            dateList.get(position).selected = true;

            // A full rebind recolours both the old and the new selection and refreshes the
            // captured click positions.
            notifyDataSetChanged();
        }


        public class Holder extends RecyclerView.ViewHolder {
            public RelativeLayout container;
            public TextView tv_date;
            public TextView tv_time;
            public TextView tv_all;


            public Holder(View view) {
                super(view);
                tv_date = view.findViewById(R.id.tv_date);
                tv_time = view.findViewById(R.id.tv_time);
                tv_all = view.findViewById(R.id.tv_all);
                container = view.findViewById(R.id.container);
            }
        }
    }


    public class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.Holder> {


        @NotNull
        @Override
        public DoctorAdapter.Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            return new DoctorAdapter.Holder(LayoutInflater.from(BookDailyDoctorByDateActivity.this).inflate(R.layout.item_book_doctor_online, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Each bind registers a click listener that opens the detail screen for the doctor at
            // that position.
            holder.itemView.setOnClickListener(view -> onDoctorClick(position, view));
            holder.tv_level.setText(doctorList.get(position).jobTitleName);
            holder.tv_skill.setText("擅长:" + doctorList.get(position).docGoodAtNames);
            holder.tv_star.setText(doctorList.get(position).score);
            holder.tv_name.setText(doctorList.get(position).docName);
            ImageManager.getInstance().loadImage(BookDailyDoctorByDateActivity.this, doctorList.get(position).thumbnailUrl, holder.img_head);
            // Only the value 1 gets the prescription label and green colour; any other value shows
            // the grey non-prescription label.
            if (doctorList.get(position).isPrescription == 1) {
                // 开方
                holder.tv_recipel.setText("处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ff209187"));
            } else {
                holder.tv_recipel.setText("非处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ffd5d5d5"));
            }
            // The consultation-count line is removed from the layout (GONE) when num is empty; the
            // department line below it works the same way.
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

            // The badge is hidden only for the exact string "0"; any other value, including null,
            // shows it.
            if ("0".equals(doctorList.get(position).isRecommend)) {
                holder.ivRecommend.setVisibility(View.GONE);
            } else {
                holder.ivRecommend.setVisibility(View.VISIBLE);
            }
            // A doctor with no score yet shows no stars.
            holder.ratingBar.setRating(StringUtils.toRating(doctorList.get(position).score));
        }

        private void onDoctorClick(int position, View view) {
            Bundle bundle = new Bundle();
            // Only the doctor's id is handed to the detail screen in the bundle.
            bundle.putString("id", doctorList.get(position).id);
            startActivity(DoctorDetailActivity.class, bundle);
        }

        @Override
        public int getItemCount() {
            return doctorList.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            public ImageView img_head;
            public TextView tv_name;
            public TextView tv_level;
            public TextView tv_recipel;
            public TextView tv_deptName;
            public TextView tv_skill;
            public TextView tv_star;
            public TextView tv_turnNum;
            public ImageView ivRecommend;
            public RatingBar ratingBar;

            public Holder(View view) {
                super(view);
                tv_name = view.findViewById(R.id.tv_name);
                tv_level = view.findViewById(R.id.tv_level);
                tv_recipel = view.findViewById(R.id.tv_recipel);
                tv_deptName = view.findViewById(R.id.tv_deptName);
                tv_skill = view.findViewById(R.id.tv_skill);
                tv_star = view.findViewById(R.id.tv_star);
                img_head = view.findViewById(R.id.img_head);
                ratingBar = view.findViewById(R.id.ratingBar);
                tv_turnNum = view.findViewById(R.id.tv_turn_num);
                ivRecommend = view.findViewById(R.id.iv_recommend);
            }
        }
    }
}
