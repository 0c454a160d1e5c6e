/*
 * Shows doctor records for the id passed in the launching intent in a vertical list, which can be
 * filtered by a horizontal strip of half-day date chips. initData reads that id and the title from
 * the intent and starts an unfiltered doctor query. It then fills the chip strip with an "all"
 * entry, followed by a morning and an afternoon slot for each of the next 14 days. Tapping a chip,
 * or pulling to refresh, calls getDoctorList again with the selected slot's full date and am/pm
 * id. Each response replaces doctorList before the doctor adapter redraws. Both adapters and the
 * handlers read and write the shared dateList and doctorList directly.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.util.ImageLoaderHelper;
import com.cyreren.ysg.user.util.ToastUtil;
import com.rest.business.RestProxy;
import com.rest.response.CloudDoctorResponse;
import com.rest.response.Doctor;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import util.DpUtil;
import util.UtilString;

public class BookDailyDoctorByDateActivity extends BaseActivity {


    /**
     * These five views are assigned by BookDailyDoctorByDateActivity_ViewBinding, so they are null
     * before binding and again after unbind.
     */
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.doctor_recyclerView)
    RecyclerView doctor_recyclerView;

    @BindView(R.id.date_recyclerView)
    RecyclerView date_recyclerView;

    @BindView(R.id.btn_back)
    ImageView btnBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    DateAdapter dateAdapter;
    DoctorAdapter doctorAdapter;
    /**
     * Index 0 is the "all dates" entry with null date fields, followed by 28 half-day slots.
     */
    List<DateTime> dateList = new ArrayList<>();
    /**
     * Holds only the latest response's records, because each successful query replaces the
     * contents rather than appending.
     */
    List<Doctor> doctorList = new ArrayList<>();
    /**
     * Page number sent with every query; initData resets it to 1, and only the load-more handler
     * raises it.
     */
    int current = 1;
    /**
     * Keyword sent with each query; tapping the "all" chip clears it.
     */
    String currentString = "";
    /**
     * Taken from the intent extra "id" and passed as the first argument of every query.
     */
    String currentId = "";
    String deptId = "0";
    String codeType = "";
    String code = "";

    @Override
    protected void initViews() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        doctor_recyclerView.setLayoutManager(manager);
        doctorAdapter = new DoctorAdapter();
        doctor_recyclerView.setAdapter(doctorAdapter);
        doctor_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a bottom gap after each doctor row, sized from 8 via DpUtil.dip2px.
                outRect.bottom = DpUtil.dip2px(BookDailyDoctorByDateActivity.this, 8f);
            }
        });
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // While load-more is off, the load-more listener below does not fire.
        refreshLayout.setEnableLoadMore(false);
        // A refresh queries with the date and half-day of the selected date item,
        // and keeps the current page.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            String date = "";
            String timeId = "";
            // The click handler keeps exactly one entry selected. The "all" entry at index 0 has a
            // null allDate, so selecting it leaves date and timeId empty and the refresh runs
            // unfiltered.
            for (DateTime dt : dateList) {
                if (dt.isSelect && dt.allDate != null) {
                    date = dt.allDate;
                    timeId = dt.timeId;
                }
            }
            getDoctorList(currentId, currentString, date, timeId, isPrescription, code);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Advances the page before querying; this path sends no date or half-day, so it
            // ignores the selected chip.
            current++;
            getDoctorList(currentId, currentString, "", "", isPrescription, code);
        });


        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        date_recyclerView.setLayoutManager(manager1);
        dateAdapter = new DateAdapter();
        date_recyclerView.setAdapter(dateAdapter);
        date_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Puts a gap to the right of each date chip, sized from 8 via DpUtil.dip2px.
                outRect.right = DpUtil.dip2px(BookDailyDoctorByDateActivity.this, 8f);
            }
        });
    }

    @Override
    protected int getLayoutResource() {

        return R.layout.activity_book_daily_docot_date;
    }

    private String isPrescription = "";
    @Override
    protected void initData() {
        // Resets the page so the first query asks for page 1.
        current=1;
        currentId = getIntent().getStringExtra("id");
        tvTitle.setText(getIntent().getStringExtra("depName"));
        // The first query has no date filter, which matches the "all" chip that getDateList marks
        // as selected.
        getDoctorList(currentId, currentString, "", "",isPrescription,code);
        getDateList();

    }

    private void getDateList() {

        // The "all" entry keeps null fields, which the refresh handler and DateAdapter rely on.
        dateList.add(new DateTime());
        // Days 1 to 14 after today, with two slots each, give 28 entries. Day i, half j lands at
        // index 2*(i-1)+j+1, so day 3's afternoon is index 6.
        for (int i = 1; i < 15; i++) {
            for (int j = 0; j < 2; j++) {
                // Each slot gets a fresh Calendar set to now, which is lenient by default, so
                // going past the month end rolls over. For example, day 30 plus 3 in a 31-day
                // month becomes day 2 of the next month.
                Calendar calendar = Calendar.getInstance();
                DateTime dateTime = new DateTime();
                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + i);
                dateTime.date = getTime(calendar.getTime());
                dateTime.allDate = getAllTime(calendar.getTime());
                if (j == 0) {
                    dateTime.time = getDay(calendar) + "上午";
                    dateTime.timeId = "am";
                } else {
                    dateTime.time = getDay(calendar) + "下午";
                    dateTime.timeId = "pm";
                }
                dateList.add(dateTime);
            }
        }
        // Preselects "all" to match the unfiltered query made in initData.
        dateList.get(0).isSelect = true;

    }


    private void getDoctorList(String id, String keyword, String date, String timeId,String isPrescription,String code) {
        // current is sent as a string page number; the fixed "4" and "20" and the other arguments
        // go to RestProxy unchanged.
        RestProxy.getInstance().getCloudDoctorListIsPrescription(id, keyword, date, timeId, "4", current + "","20",isPrescription,code, new Observer<CloudDoctorResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CloudDoctorResponse resultDoctorListEntity) {

                // Replaces rather than appends, so a later page shows only its own records.
                doctorList.clear();
                doctorList.addAll(resultDoctorListEntity.data.records);
                doctorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {

                // Shows the error and ends the refresh indicator as failed; doctorList keeps its
                // previous contents.
                ToastUtil.onError(BookDailyDoctorByDateActivity.this, e);
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {
                // A normal end of the stream marks the refresh as successful.
                refreshLayout.finishRefresh(true);
            }
        });
    }


    private String getTime(Date date) {

        // Month and day, two digits each, shown on the chip.
        SimpleDateFormat df = new SimpleDateFormat("MM-dd");//设置日期格式
        return df.format(date);
    }

    private String getAllTime(Date date) {

        // Year-month-day form, passed to getDoctorList as the slot date.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        return df.format(date);
    }

    private String getDay(Calendar calendar) {

        String[] weeks = {"周日", "周一", "周二", "周三", "周四",
                "周五", "周六"};
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives a 0-6 index
        // into the Sunday-first array. For example, Wednesday is 4, which gives index 3.
        int week_index = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        return weeks[week_index];

    }


    class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(BookDailyDoctorByDateActivity.this).inflate(R.layout.item_book_doctor_online, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {


            // The listener captures the position at bind time, reads doctorList when tapped, and
            // passes that record's id to DoctorDetailActivity.
            holder.itemView.setOnClickListener(v -> {
                Bundle mBundle = new Bundle();
                mBundle.putString("id", doctorList.get(position).id);
                startActivity(DoctorDetailActivity.class, mBundle);
            });
            holder.tv_level.setText(doctorList.get(position).jobTitleName);
            holder.tv_skill.setText("擅长:" + doctorList.get(position).docGoodAtNames);
            holder.tv_star.setText(doctorList.get(position).score);
            holder.tv_name.setText(doctorList.get(position).docName);
            ImageLoaderHelper.getInstance().GlideImageLoader(BookDailyDoctorByDateActivity.this, doctorList.get(position).thumbnailUrl, holder.img_head, R.mipmap.img_default);
            // Only the value 1 gets the green label; any other value gets the grey one.
            if (doctorList.get(position).isPrescription == 1) {
                holder.tv_recipel.setText("处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ff209187"));

            } else {
                holder.tv_recipel.setText("非处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ffd5d5d5"));
            }

            // An empty num hides tv_turnNum. Both branches set visibility because holders are
            // reused and would otherwise keep the previous row's state.
            if (!UtilString.isEmpty(doctorList.get(position).num)) {
                holder.tv_turnNum.setVisibility(View.VISIBLE);
                holder.tv_turnNum.setText("咨询数 " + doctorList.get(position).num);
            } else {
                holder.tv_turnNum.setVisibility(View.GONE);
            }
            if (!UtilString.isEmpty(doctorList.get(position).deptName)) {
                holder.tv_deptName.setVisibility(View.VISIBLE);
                holder.tv_deptName.setText(doctorList.get(position).deptName);
            }else{
                holder.tv_deptName.setVisibility(View.GONE);
            }
            // Only the exact string "0" hides the badge; any other value, null included, shows it.
            if("0".equals(doctorList.get(position).isRecommend)){
                holder.ivRecommend.setVisibility(View.GONE);
            }else{
                holder.ivRecommend.setVisibility(View.VISIBLE);
            }
            // score must parse as a float, because Float.parseFloat throws on null or non-numeric
            // text.
            holder.ratingBar.setRating(Float.parseFloat(doctorList.get(position).score));
        }

        @Override
        public int getItemCount() {
            return doctorList.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tv_name, tv_level, tv_recipel, tv_deptName, tv_skill, tv_star , tv_turnNum;
             ImageView img_head;
            RatingBar ratingBar;
            ImageView ivRecommend;

            public Holder(@NonNull View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_level = (TextView) itemView.findViewById(R.id.tv_level);
                tv_recipel = (TextView) itemView.findViewById(R.id.tv_recipel);
                tv_deptName = (TextView) itemView.findViewById(R.id.tv_deptName);
                tv_skill = (TextView) itemView.findViewById(R.id.tv_skill);
                tv_star = (TextView) itemView.findViewById(R.id.tv_star);
                img_head = (ImageView) itemView.findViewById(R.id.img_head);
                ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
                tv_turnNum = (TextView) itemView.findViewById(R.id.tv_turn_num);
                ivRecommend = (ImageView) itemView.findViewById(R.id.iv_recommend);
            }
        }

    }

    class DateAdapter extends RecyclerView.Adapter<DateAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(BookDailyDoctorByDateActivity.this).inflate(R.layout.item_book_date, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Both branches set colours and background because recycled holders carry the previous
            // item's styling.
            if (dateList.get(position).isSelect) {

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
            // The "all" entry shows only tv_all. INVISIBLE, rather than GONE, keeps the space of
            // the hidden views.
            if (position == 0) {
                holder.tv_date.setVisibility(View.INVISIBLE);
                holder.tv_time.setVisibility(View.INVISIBLE);
                holder.tv_all.setVisibility(View.VISIBLE);
            } else {
                holder.tv_date.setVisibility(View.VISIBLE);
                holder.tv_time.setVisibility(View.VISIBLE);
                holder.tv_all.setVisibility(View.INVISIBLE);
                holder.tv_date.setText(dateList.get(position).date);
                holder.tv_time.setText(dateList.get(position).time);
            }

            holder.itemView.setOnClickListener(v -> {
                // Tapping "all" also clears the keyword; a dated chip sends its yyyy-MM-dd date
                // and am/pm id.
                if (position == 0) {
                    currentString = "";
                    getDoctorList(currentId, currentString, "", "", isPrescription,code);
                } else {
                    getDoctorList(currentId, currentString, dateList.get(position).allDate, dateList.get(position).timeId,isPrescription,code);
                }
                // Clears the selection everywhere, then sets it on the tapped chip, so exactly one
                // chip stays selected for the refresh handler. notifyDataSetChanged rebinds every
                // chip to update its colours.
                for(int i=0;i<dateList.size();i++){
                    dateList.get(i).isSelect=false;
                }
                dateList.get(position).isSelect=true;
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return dateList.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tv_date, tv_time, tv_all;
            RelativeLayout container;

            public Holder(@NonNull View itemView) {
                super(itemView);
                tv_date = itemView.findViewById(R.id.tv_date);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_all = itemView.findViewById(R.id.tv_all);
                container = itemView.findViewById(R.id.container);
            }
        }

    }


    /**
     * One chip in the date strip. time is the weekday plus a half-day label, date is the MM-dd
     * display text, allDate is the yyyy-MM-dd query value, and timeId is "am" or "pm". All four
     * are null on the "all" entry.
     */
    static class DateTime {
        public String time;
        public String date;
        String timeId;
        String allDate;
        boolean isSelect = false;


    }
}
