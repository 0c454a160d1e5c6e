/*
 * Shows a department's doctors and lets the user filter them by a morning or afternoon slot over
 * the next 14 days. initData reads the department id and title from the intent, requests the first
 * doctor page, then builds the slot list. A horizontal RecyclerView shows the slots and a vertical
 * one shows the doctors. Tapping a slot or pulling to refresh calls getDoctorList with that slot's
 * date and am/pm id, and each response replaces the whole doctor list. Every request subscription
 * goes into one CompositeDisposable, which is disposed when the activity is destroyed.
 */
package com.taltevex.ysg.user.ui;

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

import butterknife.BindView;

import com.taltevex.ysg.user.R;
import com.taltevex.ysg.user.base.BaseActivity;
import com.taltevex.ysg.user.util.DpUtil;
import com.taltevex.ysg.user.util.ImageLoaderHelper;
import com.taltevex.ysg.user.util.ToastUtil;
import com.taltevex.ysg.user.util.UtilString;
import com.rest.business.RestProxy;
import com.rest.response.CloudDoctorResponse;
import com.rest.response.Doctor;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BookDailyDoctorByDateActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.date_recyclerView)
    RecyclerView date_recyclerView;

    @BindView(R.id.doctor_recyclerView)
    RecyclerView doctor_recyclerView;

    @BindView(com.cyreren.ysg.user.R.id.refreshLayout)
    RefreshLayout refreshLayout;

    DateAdapter dateAdapter;
    /**
     * Slot entries: index 0 is the "all dates" entry, and indexes 1 to 28 are 14 days with two
     * entries each. Only one entry should have isSelect set at a time.
     */
    List<DateTime> dateList = new ArrayList<>();

    DoctorAdapter doctorAdapter;
    List<Doctor> doctorList = new ArrayList<>();
    /**
     * Page number sent with each doctor request; initData resets it to 1.
     */
    int current = 1;

    /**
     * Sent as the vWeekId argument; tapping the "all dates" entry resets it to empty.
     */
    String currentString = "";
    /**
     * Department id taken from the intent "id" extra.
     */
    String currentId = "";

    String deptId = "0";
    String codeType = "";
    String code = "";
    private String isPrescription = "";
    /**
     * Collects every request subscription so onDestroy can cancel them all at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void initViews() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        doctor_recyclerView.setLayoutManager(layoutManager);
        doctorAdapter = new DoctorAdapter();
        doctor_recyclerView.setAdapter(doctorAdapter);
        doctor_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds an 8 dp gap below each doctor row.
                outRect.bottom = DpUtil.dip2px(BookDailyDoctorByDateActivity.this, 8);
            }
        });
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // Load-more starts off, so onLoadMore below only runs if something enables it.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                String vTimeDate = "";
                String vTimeId = "";
                // The scan starts at 1 because entry 0 carries no date. When "all dates" is
                // selected, both values stay empty and the refresh is unfiltered. When day 1
                // afternoon (index 2) is selected, its yyyy-MM-dd date and "pm" are sent.
                for (int i = 1; i < dateList.size(); i++) {
                    if (dateList.get(i).isSelect) {
                        vTimeDate = dateList.get(i).allDate;
                        vTimeId = dateList.get(i).timeId;
                    }
                }
                getDoctorList(currentId, currentString, vTimeDate, vTimeId, isPrescription,code);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request and sent with empty date and slot.
                // onNext replaces the list instead of appending, so the rows show only the new
                // page.
                current++;
                getDoctorList(currentId, currentString, "", "", isPrescription,code);
            }
        });

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        date_recyclerView.setLayoutManager(layoutManager2);
        dateAdapter = new DateAdapter();
        date_recyclerView.setAdapter(dateAdapter);
        date_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds an 8 dp gap to the right of each date chip.
                outRect.right = DpUtil.dip2px(BookDailyDoctorByDateActivity.this, 8);
            }
        });

    }

    @Override
    protected void initData() {
        current = 1;
        currentId = getIntent().getStringExtra("id");
        tvTitle.setText(getIntent().getStringExtra("depName"));

        // The first request is unfiltered, which matches the "all dates" entry that getDateList
        // marks as selected.
        getDoctorList(currentId, currentString, "", "", isPrescription,code);

        getDateList();
    }

    /**
     * Builds 1 + 14 × 2 = 29 entries. A fresh Calendar is taken for each entry, so every offset
     * counts from today. Calendar is lenient by default, so a day past the month's end rolls into
     * the next month: January 30 + 5 gives February 4. For j == 0 the entry gets the morning label
     * and "am"; otherwise it gets the afternoon label and "pm".
     */
    private void getDateList() {

        dateList.add(new DateTime());
        for (int i = 1; i < 15; i++) {
            for (int j = 0; j < 2; j++) {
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
        // Selects the "all dates" entry so the chip row matches the unfiltered first request.
        dateList.get(0).isSelect = true;
    }


    /**
     * Passes the current page, two fixed values and the filters to the REST proxy. onSubscribe
     * records the subscription, onNext swaps in the returned records, and onError or onComplete
     * ends the pull-to-refresh animation as failed or successful.
     */
    private void getDoctorList(String deptId, String vWeekId, String vTimeDate, String vTimeId,String isPrescription ,String code) {
        RestProxy.getInstance().getCloudDoctorListIsPrescription(deptId, vWeekId, vTimeDate, vTimeId, "4",
                current + "", "20",isPrescription , code,new Observer<CloudDoctorResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(CloudDoctorResponse doctorListResponse) {
                        // Clears the list before adding, so each response replaces the rows
                        // instead of adding to them.
                        doctorList.clear();
                        doctorList.addAll(doctorListResponse.data.records);
                        doctorAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.onError(BookDailyDoctorByDateActivity.this, e);
                        refreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.finishRefresh(true);
                    }
                });
    }

    private String getTime(Date date) {
        // "MM-dd" gives the short label shown on a chip; getAllTime's "yyyy-MM-dd" is the form
        // sent to the server.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        return format.format(date);
    }

    private String getAllTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private String getDay(Calendar calendar) {
        String[] strings = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes this
        // Sunday-first array of weekday labels.
        return strings[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }


    /**
     * One slot chip. date is the short label, allDate is the full date sent in requests, time is
     * the weekday plus half-day label, and timeId is "am" or "pm". All of these stay null on the
     * "all dates" entry.
     */
    class DateTime {
        public String date;//日期
        public String time;//上午 下午
        public String timeId;//上午 下午
        public String allDate;//日期
        public boolean isSelect = false;
    }

    class DateAdapter extends RecyclerView.Adapter<DateAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(BookDailyDoctorByDateActivity.this).inflate(R.layout.item_book_date, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {

            // The selection colours are reapplied on every bind because recycled holders keep the
            // colours of the entry they showed before.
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
            // Entry 0 has no date, so it shows only the "all" text, and dated entries hide it.
            // INVISIBLE keeps the hidden views' space, so all chips keep the same size.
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

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Entry 0 clears the week value and requests without a date. Other entries
                    // send their full date and am/pm id.
                    if (position == 0) {
                        currentString = "";
                        getDoctorList(currentId, currentString, "", "", isPrescription,code);
                    } else {
                        getDoctorList(currentId, currentString, dateList.get(position).allDate, dateList.get(position).timeId, isPrescription,code);
                    }
                    // All flags are cleared before the tapped one is set, so exactly one entry
                    // stays selected. The whole list is then rebound to repaint the colours.
                    for (int i = 0; i < dateList.size(); i++) {
                        dateList.get(i).isSelect = false;
                    }

                    dateList.get(position).isSelect = true;
                    dateAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return dateList.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tv_date;
            TextView tv_time;
            TextView tv_all;
            RelativeLayout container;

            public Holder(View itemView) {
                super(itemView);
                tv_date = (TextView) itemView.findViewById(com.cyreren.ysg.user.R.id.tv_date);
                tv_time = (TextView) itemView.findViewById(com.cyreren.ysg.user.R.id.tv_time);
                tv_all = (TextView) itemView.findViewById(R.id.tv_all);
                container = (RelativeLayout) itemView.findViewById(R.id.container);
            }
        }
    }
    /**
     * Binds each Doctor record to a card and opens DoctorDetailActivity with that doctor's id when
     * the card is tapped.
     */
    class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(BookDailyDoctorByDateActivity.this).inflate(R.layout.item_book_doctor_online, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", doctorList.get(position).id);
                    startActivity(DoctorDetailActivity.class, bundle);
                }
            });

            holder.tv_level.setText(doctorList.get(position).jobTitleName);
            holder.tv_skill.setText("擅长:" + doctorList.get(position).docGoodAtNames);
            holder.tv_star.setText(doctorList.get(position).score);
            holder.tv_name.setText(doctorList.get(position).docName);
            ImageLoaderHelper.getInstance().GlideImageLoader(BookDailyDoctorByDateActivity.this, doctorList.get(position).thumbnailUrl, holder.img_head, R.mipmap.img_default);

            // Only the value 1 shows the green prescription label; any other value shows the grey
            // non-prescription label.
            if (1 == doctorList.get(position).isPrescription) {
                holder.tv_recipel.setText("处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ff209187"));
            } else {
                holder.tv_recipel.setText("非处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ffd5d5d5"));
            }

            // The consultation count and department rows are hidden (GONE) when empty, so they
            // take no space on the card.
            if (!UtilString.isEmpty(doctorList.get(position).num)) {
                holder.tv_turnNum.setVisibility(View.VISIBLE);
                holder.tv_turnNum.setText("咨询数 " + doctorList.get(position).num);
            } else {
                holder.tv_turnNum.setVisibility(View.GONE);
            }
            if (!UtilString.isEmpty(doctorList.get(position).deptName)) {
                holder.tv_deptName.setVisibility(View.VISIBLE);
                holder.tv_deptName.setText(doctorList.get(position).deptName);
            } else {
                holder.tv_deptName.setVisibility(View.GONE);
            }

            // Only the string "0" hides the recommend badge; any other value, null included, shows
            // it.
            if ("0".equals(doctorList.get(position).isRecommend)) {
                holder.ivRecommend.setVisibility(View.GONE);
            } else {
                holder.ivRecommend.setVisibility(View.VISIBLE);
            }

            // The score string is parsed for the stars and is also shown as text in tv_star.
            holder.ratingBar.setRating(Float.parseFloat(doctorList.get(position).score));
        }

        @Override
        public int getItemCount() {
            return doctorList.size();
        }

        class Holder extends RecyclerView.ViewHolder {

            TextView tv_name;
            TextView tv_level;
            TextView tv_recipel;
            TextView tv_deptName;
            TextView tv_skill;
            TextView tv_star;
            ImageView img_head;
            RatingBar ratingBar;

            TextView tv_turnNum;

            ImageView ivRecommend;

            public Holder(View itemView) {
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

    @Override
    protected void onDestroy() {
        // Cancels pending requests before the views go away, so their callbacks no longer update
        // the activity.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_book_daily_docot_date;
    }
}
