/*
 * Shows a doctor list that can be filtered by date slot, department, job title and prescription
 * permission, and opens payment or search screens from it. A horizontal strip built locally holds
 * an "any date" entry followed by morning and afternoon slots for the next fourteen days. Three
 * header buttons open a drop-down list whose entries come from two server lookups or from a fixed
 * set. Each filter choice is kept in a field, and getDoctorList is called with all of them
 * together, so a new request combines the latest date, department, title and prescription choices.
 * Each successful response replaces the displayed doctors.
 */
package com.taltevex.ysg.user.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.user.R;
import com.taltevex.ysg.user.base.BaseActivity;
import com.taltevex.ysg.user.ui.widget.CustomPopWindow;
import com.taltevex.ysg.user.util.DpUtil;
import com.taltevex.ysg.user.util.ImageLoaderHelper;
import com.taltevex.ysg.user.util.ToastUtil;
import com.taltevex.ysg.user.util.UtilString;
import com.rest.business.RestProxy;
import com.rest.response.CloudDoctorResponse;
import com.rest.response.DicResponse;
import com.rest.response.Doctor;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BookDoctorByDateActivity extends BaseActivity {


    @BindView(R.id.date_recyclerView)
    RecyclerView date_recyclerView;
    @BindView(R.id.doctor_recyclerView)
    RecyclerView doctor_recyclerView;
    @BindView(com.cyreren.ysg.user.R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.btn_zhichen)
    TextView btn_zhichen;
    @BindView(R.id.btn_keshi)
    TextView btn_keshi;
    @BindView(R.id.tv_chufang)
    TextView tvChufang;
    @BindView(R.id.icon1)
    ImageView icon1;
    @BindView(R.id.icon2)
    ImageView icon2;
    @BindView(R.id.icon3)
    ImageView icon3;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_search)
    ImageView btnSearch;

    /**
     * Date strip entries. Index 0 is the "any date" entry with no date or slot values; the rest
     * come in morning/afternoon pairs.
     */
    List<DateTime> dateList = new ArrayList<>();
    /**
     * Doctors shown in the list; the whole list is replaced by each successful response.
     */
    List<Doctor> doctorList = new ArrayList<>();
    /**
     * Page number sent with each doctor request. In this class it is reset to 1 in initData and
     * raised by the load-more listener.
     */
    int current = 1;
    String currentString = "";
    /**
     * Department id filter, set from the department popup; empty means all departments.
     */
    String currentId = "";
    String deptId = "0";

    /**
     * Code of the last prescription popup choice, translated into isPrescription before requests.
     */
    String codeType = "";//处方权限
    /**
     * Job-title filter code taken from the chosen title popup entry, including the leading "all"
     * entry.
     */
    String code = "";
    /**
     * Selected date as yyyy-MM-dd, paired with its half-day id am or pm below; both are empty when
     * the "any date" chip is chosen.
     */
    String selectedDate = "";
    String selectedTimeId = "";
    DoctorAdapter doctorAdapter;
    DateAdapter dateAdapter;

    /**
     * Popup built by showPopListView; the popup adapter dismisses it after a choice.
     */
    private CustomPopWindow mPopWindow;
    /**
     * Adapter of the most recently opened popup; the lookup callbacks notify this one.
     */
    AddMedicineAdapter adapter;

    @Override
    protected void initViews() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        doctor_recyclerView.setLayoutManager(layoutManager);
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
                // Adds an 8dp gap below each doctor card, converted to pixels for the screen
                // density.
                outRect.bottom = DpUtil.dip2px(BookDoctorByDateActivity.this, 8);

            }
        });

        // Load-more is switched off below, so the footer and the load-more listener stay inactive
        // unless it is turned on.
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh repeats the request with every current filter and leaves the
                // page number as it is.
                getDoctorList(currentId, currentString, selectedDate, selectedTimeId, isPrescription, code);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                // Advances the page, then requests that page with the current filters.
                current++;
                getDoctorList(currentId, currentString, selectedDate, selectedTimeId, isPrescription, code);

            }
        });


        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        date_recyclerView.setLayoutManager(layoutManager2);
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
                // Adds an 8dp gap to the right of each chip in the horizontal date strip.
                outRect.right = DpUtil.dip2px(BookDoctorByDateActivity.this, 8);

            }
        });
    }

    @Override
    protected void initData() {

        // Starts at page 1 and requests with no date filter, then builds the date strip locally.
        current = 1;
        getDoctorList(currentId, currentString, "", "", isPrescription, code);
        getDateList();

    }

    /**
     * Builds 29 entries. The first is an "any date" entry with only isSelect set. Then each of the
     * next 14 days gets a morning (am) entry and an afternoon (pm) entry, each holding a short
     * label, a full date and a weekday label.
     */
    private void getDateList() {

        dateList.add(new DateTime());

        for (int dayCount = 1; dayCount < 15; dayCount++) {
            for (int count = 0; count < 2; count++) {
                Calendar calendar = Calendar.getInstance();
                DateTime dateTime = new DateTime();
                // A fresh Calendar is taken per entry and its day-of-month raised by dayCount.
                // Calendar's lenient default rolls past month ends, so day 30 of a 30-day month
                // plus 3 becomes day 3 of the next month.
                calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + dayCount);
                dateTime.date = getTime(calendar.getTime());
                dateTime.allDate = getAllTime(calendar.getTime());
                // count 0 gives the morning slot and count 1 the afternoon slot; timeId is the
                // value the request receives.
                if (count == 0) {
                    dateTime.time = getDay(calendar) + "上午";
                    dateTime.timeId = "am";
                } else {
                    dateTime.time = getDay(calendar) + "下午";
                    dateTime.timeId = "pm";
                }
                dateList.add(dateTime);
            }
        }
        // The "any date" chip starts selected, matching the unfiltered first request.
        dateList.get(0).isSelect = true;
    }

    /**
     * Requests one page of 20 doctors with the given filters and the page number from the current
     * field. A successful response replaces doctorList and redraws it, and an error shows a toast.
     * Either way the pull-to-refresh indicator is finished, and it is marked failed on error.
     */
    private void getDoctorList(String currentId, String currentString, String date, String timeId, String isPrescription, String code) {
        RestProxy.getInstance().getCloudDoctorListIsPrescription(currentId, currentString, date, timeId, "3" + "", current + "", "20", isPrescription, code,
                new Observer<CloudDoctorResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CloudDoctorResponse response) {

                            doctorList.clear();
                            doctorList.addAll(response.data.records);
                            doctorAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.onError(BookDoctorByDateActivity.this, e);
                        refreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.finishRefresh(true);
                    }
                });

    }


    /**
     * Month-day label shown on a date chip; a new formatter is made per call using the default
     * locale and time zone.
     */
    private String getTime(java.util.Date date) {
        SimpleDateFormat time = new SimpleDateFormat("MM-dd");
        return time.format(date);
    }

    /**
     * Full yyyy-MM-dd date sent to the server as the date filter.
     */
    private String getAllTime(java.util.Date date) {
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd");
        return time.format(date);
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes this
     * Sunday-first array. For example, Wednesday is 4, which gives index 3.
     */
    private String getDay(Calendar calendar) {

        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return weekDays[w];

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_book_docot_date;
    }


    /**
     * One chip of the date strip. date is the MM-dd label, allDate the yyyy-MM-dd filter value,
     * time the weekday plus half-day label and timeId am or pm. isSelect marks the highlighted
     * chip.
     */
    class DateTime {
        public String date;
        public String allDate;
        public String time;
        public String timeId;
        public boolean isSelect = false;
    }

    class DateAdapter extends RecyclerView.Adapter<DateAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(BookDoctorByDateActivity.this).inflate(R.layout.item_book_date, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, final int position) {

            // The selected chip gets green text and background and the others grey. Both branches
            // set all four views because holders are recycled.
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
            // Position 0 is the "any date" chip, where only tv_all is shown. INVISIBLE keeps the
            // hidden labels' layout space.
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
                public void onClick(View v) {
                    // The chosen date and half-day are stored in fields, so later popup choices
                    // and pull-to-refresh keep the date filter.
                    if (position == 0) {
                        // Clearing both fields removes the date filter for this request and for
                        // later ones.
                        selectedDate = "";
                        selectedTimeId = "";
                    } else {
                        selectedDate = dateList.get(position).allDate;
                        selectedTimeId = dateList.get(position).timeId;
                    }
                    getDoctorList(currentId, currentString, selectedDate, selectedTimeId, isPrescription, code);

                    // Clears every flag, marks only the tapped chip, then redraws the whole strip
                    // so exactly one chip stays highlighted.
                    for (int i = 0; i < dateList.size(); i++) {
                        dateList.get(i).isSelect = false;
                    }
                    dateList.get(position).isSelect = true;
                    notifyDataSetChanged();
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

            public Holder(@NonNull View itemView) {
                super(itemView);
                tv_date = itemView.findViewById(com.cyreren.ysg.user.R.id.tv_date);
                tv_time = itemView.findViewById(com.cyreren.ysg.user.R.id.tv_time);
                tv_all = itemView.findViewById(R.id.tv_all);
                container = itemView.findViewById(R.id.container);
            }
        }
    }

    class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(BookDoctorByDateActivity.this).inflate(R.layout.item_book_doctor_online, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, final int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a card opens PayActivity with the doctor object under key obj and
                    // type 1.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj", doctorList.get(position));
                    bundle.putInt("type",1);
                    startActivity(PayActivity.class, bundle);
                }
            });
            holder.tv_level.setText(doctorList.get(position).jobTitleName);
            holder.tv_skill.setText("擅长:" + doctorList.get(position).docGoodAtNames);
            holder.tv_star.setText(doctorList.get(position).score);
            holder.tv_name.setText(doctorList.get(position).docName);
            ImageLoaderHelper.getInstance().GlideImageLoader(BookDoctorByDateActivity.this, doctorList.get(position).thumbnailUrl, holder.img_head, R.mipmap.img_default);
            // isPrescription 1 shows the prescription label in green; any other value shows the
            // non-prescription label in grey.
            if (doctorList.get(position).isPrescription == 1) {
                holder.tv_recipel.setText("处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ff209187"));
            } else {
                holder.tv_recipel.setText("非处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ffd5d5d5"));
            }
            // The consultation count and department rows are hidden with GONE when their text is
            // empty, so the card collapses around them.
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

            // Only the exact string 0 hides the recommend badge; any other value, null included,
            // shows it.
            if ("0".equals(doctorList.get(position).isRecommend)){
                holder.ivRecommend.setVisibility(View.GONE);
            }else {
                holder.ivRecommend.setVisibility(View.VISIBLE);
            }

            // score must be numeric text, since Float.parseFloat throws on null or non-numeric
            // values.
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

            public Holder(@NonNull View view) {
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

    /**
     * Each of the three header buttons highlights itself, greys the other two, turns its own arrow
     * icon down and opens the popup for its filter. The types are 0 for department (icon2), 1 for
     * job title (icon3) and 2 for prescription permission (icon1).
     */
    @OnClick({R.id.btn_keshi})
    void btn_keshi() {
        icon1.setImageResource(R.mipmap.icon_pop);
        icon3.setImageResource(R.mipmap.icon_pop);
        icon2.setImageResource(R.mipmap.icon_down);
        btn_zhichen.setTextColor(ContextCompat.getColor(BookDoctorByDateActivity.this, R.color.commonGrey));
        btn_keshi.setTextColor(ContextCompat.getColor(BookDoctorByDateActivity.this, R.color.mainGreen));
        tvChufang.setTextColor(ContextCompat.getColor(BookDoctorByDateActivity.this, R.color.commonGrey));
        showPopListView(btn_keshi, 0);
    }

    @OnClick(R.id.btn_zhichen)
    void btn_zhichen() {
        icon1.setImageResource(R.mipmap.icon_pop);
        icon3.setImageResource(R.mipmap.icon_down);
        icon2.setImageResource(R.mipmap.icon_pop);
        btn_zhichen.setTextColor(ContextCompat.getColor(BookDoctorByDateActivity.this, R.color.mainGreen));
        btn_keshi.setTextColor(ContextCompat.getColor(BookDoctorByDateActivity.this, R.color.commonGrey));
        tvChufang.setTextColor(ContextCompat.getColor(BookDoctorByDateActivity.this, R.color.commonGrey));
        showPopListView(btn_zhichen, 1);
    }

    @OnClick(R.id.btn_search)
    void btn_search() {
        // Opens doctor search with type 3 and the fromCloud origin marker.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        bundle.putString("fromType", "fromCloud");
        startActivity(SearchDoctorActivity.class, bundle);
    }

    @OnClick(R.id.tv_chufang)
    void tv_chufang() {
        icon1.setImageResource(R.mipmap.icon_down);
        icon3.setImageResource(R.mipmap.icon_pop);
        icon2.setImageResource(R.mipmap.icon_pop);
        btn_zhichen.setTextColor(ContextCompat.getColor(BookDoctorByDateActivity.this, R.color.commonGrey));
        btn_keshi.setTextColor(ContextCompat.getColor(BookDoctorByDateActivity.this, R.color.commonGrey));
        tvChufang.setTextColor(ContextCompat.getColor(BookDoctorByDateActivity.this, R.color.mainGreen));
        showPopListView(tvChufang, 2);
    }


    /**
     * Builds a new popup list and adapter for the given filter type, fills the shared list and
     * shows the popup as a full-width, 300dp-high drop-down under the tapped button. For types 1
     * and 0 the list is filled later by a server lookup whose callback notifies the adapter; type
     * 2 uses three fixed entries.
     */
    private void showPopListView(View view, int type) {

        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
        //处理popWindow 显示内容
        RecyclerView recyclerView = contentView.findViewById(com.cyreren.ysg.user.R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Replaces the field, so the lookup callbacks notify this popup's adapter.
        adapter = new AddMedicineAdapter(this, type);
        recyclerView.setAdapter(adapter);
        if (type == 1) {
            getDictList();
        } else if (type == 0) {
            getDepartmentList();

        } else {
            // Fixed prescription choices, read back through their code in the click handler.
            list.clear();
            list.add(new DicResponse().new Dic("全部", "0"));
            list.add(new DicResponse().new Dic("处方", "1"));
            list.add(new DicResponse().new Dic("非处方", "2"));
            adapter.notifyDataSetChanged();
        }

        //创建并显示popWindow
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .setTouchable(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, DpUtil.dip2px(this, 300))
                .create()
                .showAsDropDown(view, 0, 0, Gravity.CENTER);


    }

    /**
     * Entries of the open popup, shared by all three filter types. Each fill clears it first and
     * puts the "all" choice at position 0.
     */
    List<DicResponse.Dic> list = new ArrayList<>();

    /**
     * Popup list adapter; type decides which filter field a tapped entry writes. Each tap updates
     * the button label and colour, requests doctors again with all current filters and dismisses
     * the popup.
     */
    class AddMedicineAdapter extends RecyclerView.Adapter<AddMedicineAdapter.Holder> {
        private Context context;
        int type;

        public AddMedicineAdapter(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int i) {

            Holder holder = new Holder(LayoutInflater.from(BookDoctorByDateActivity.this).inflate(R.layout.item_textview, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 1) {

                        // Title choice: position 0 restores the default button label, and both
                        // branches take the entry's code as the filter.
                        if (position == 0) {
                            code = list.get(position).code;
                            btn_zhichen.setText("职称");

                        } else {
                            code = list.get(position).code;
                            btn_zhichen.setText(list.get(position).name);

                        }
                        btn_zhichen.setTextColor(ContextCompat.getColor(context, R.color.mainGreen));
                        getDoctorList(currentId, currentString, selectedDate, selectedTimeId, isPrescription, code);
                        mPopWindow.dissmiss();
                    } else if (type == 0) {
                        // Department choice: position 0 clears currentId to mean all departments,
                        // and other positions use the entry's id.
                        if (position == 0) {
                            currentId = "";
                            btn_keshi.setText("科室");

                        } else {
                            currentId = list.get(position).id;
                            btn_keshi.setText(list.get(position).name);

                        }
                        btn_keshi.setTextColor(ContextCompat.getColor(context, R.color.mainGreen));
                        getDoctorList(currentId, currentString, selectedDate, selectedTimeId, isPrescription, code);
                        mPopWindow.dissmiss();
                    } else {
                        codeType = list.get(position).code;
                        tvChufang.setTextColor(ContextCompat.getColor(context, R.color.mainGreen));

                        // Code 1 sets the filter to 1 and code 2 sets it to 0, so the server value
                        // differs from the entry code. Anything else, such as the "all" entry,
                        // clears the filter to empty.
                        if ("1".equals(codeType)) {
                            tvChufang.setText("处方");
                            isPrescription = "1";
                        } else if ("2".equals(codeType)) {
                            tvChufang.setText("非处方");
                            isPrescription = "0";

                        } else {
                            tvChufang.setText("处方权限");
                            isPrescription = "";
                        }
                        getDoctorList(currentId, currentString, selectedDate, selectedTimeId, isPrescription, code);
                        mPopWindow.dissmiss();
                    }


                }
            });


            // Shows the entry's name as the row label.
            holder.tv_name.setText(list.get(position).name);

        }


        @Override
        public int getItemCount() {
            return list.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tv_name;

            public Holder(@NonNull View view) {
                super(view);
                tv_name = view.findViewById(R.id.text);
            }
        }
    }

    /**
     * Prescription filter sent to the server: empty for no filter, otherwise 1 or 0 from the
     * prescription popup.
     */
    private String isPrescription = "";

    /**
     * Loads job-title entries, adds a leading "all" entry before the server data and redraws the
     * popup adapter. Errors only show a toast.
     */
    private void getDictList() {
        RestProxy.getInstance().getDicList(new Observer<DicResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DicResponse response) {
                list.clear();
                list.add(new DicResponse().new Dic("全部", ""));
                list.addAll(response.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.onError(BookDoctorByDateActivity.this, e);

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Loads department entries the same way, but also finishes the pull-to-refresh indicator,
     * marking it failed on error.
     */
    private void getDepartmentList() {
        RestProxy.getInstance().getDepartment2List(new Observer<DicResponse>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DicResponse dicResponse) {
                list.clear();
                list.add(new DicResponse().new Dic("全部", ""));

                list.addAll(dicResponse.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.finishRefresh(false);

                ToastUtil.onError(BookDoctorByDateActivity.this, e);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);

            }
        });
    }
}
