/*
 * Lists bookable doctors and narrows the list by department, job title, prescription right and a
 * date chip that covers all dates or one morning or afternoon. initData builds 29 chips: one for
 * all dates plus morning and afternoon for each of the next 14 days. It then asks the server for
 * the first page. Each chip tap, popup pick or pull-to-refresh calls getDoctorList with the shared
 * filter fields, and each response replaces doctorList. One popup list and adapter serve all three
 * filters; a row click writes currentId, code or isPrescription and then queries again. initViews
 * must run before any query, because the callbacks use doctorAdapter and refreshLayout.
 */
package com.cyreren.ysg.user.ui;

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

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.widget.CustomPopWindow;
import com.cyreren.ysg.user.util.ImageLoaderHelper;
import com.cyreren.ysg.user.util.ToastUtil;
import com.rest.business.RestProxy;
import com.rest.response.CloudDoctorResponse;
import com.rest.response.DicResponse;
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

public class BookDoctorByDateActivity extends BaseActivity {
    @BindView(R.id.btn_search)
    ImageView btnSearch;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.btn_keshi)
    TextView btn_keshi;
    @BindView(R.id.btn_zhichen)
    TextView btn_zhichen;
    @BindView(R.id.doctor_recyclerView)
    RecyclerView doctor_recyclerView;
    @BindView(R.id.date_recyclerView)
    RecyclerView date_recyclerView;
    @BindView(R.id.main_refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * Created in initViews; getDoctorList and the chip click handler redraw through them.
     */
    DateAdapter dateAdapter;
    DoctorAdapter doctorAdapter;
    /**
     * Index 0 is the all-dates chip, whose fields stay null. After it come pairs of morning and
     * afternoon chips for each day. The click handler keeps exactly one chip with isSelect set.
     */
    List<DateTime> dateList = new ArrayList<>();
    List<Doctor> doctorList = new ArrayList<>();
    /**
     * Page number sent with each doctor query. Only the load-more listener raises it; filter
     * changes and pull-to-refresh send whatever value it holds.
     */
    int current =1;
    /**
     * Sent as the keyword argument of every doctor query.
     */
    String currentString = "";
    /**
     * Department id for queries; an empty string means every department. It is set when a
     * department row is picked.
     */
    String currentId = "";
    String deptId = "0";
    /**
     * Code of the last prescription row picked ("0", "1" or "2"); it is only read to choose
     * isPrescription.
     */
    String codeType = "";
    /**
     * Job title code sent with queries, taken from the picked job title row.
     */
    String code = "";
    /**
     * Chosen chip's yyyy-MM-dd date and its am/pm id; both stay empty while the all-dates chip is
     * selected, so filter changes keep the chip choice.
     */
    String selectDate = "";
    String selectTimeId = "";

    private String isPrescription = "";//处方 0非处方 1处方

    @Override
    protected void initViews() {
        // Doctor cards stack vertically, with an 8dp gap under each card added by the decoration
        // below.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        doctor_recyclerView.setLayoutManager(linearLayoutManager);
        doctorAdapter = new DoctorAdapter();
        doctor_recyclerView.setAdapter(doctorAdapter);
        doctor_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(canvas, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DpUtil.dip2px(BookDoctorByDateActivity.this , 8);
            }
        });

        //上拉加载下拉刷新
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // Load-more is off, so the footer and the listener below do not fire while this stays
        // false.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            // Pull-to-refresh resends the current department, keyword, prescription and title
            // filters with the selected date and time, on the same page number.
            getDoctorList(currentId, currentString, selectDate, selectTimeId, isPrescription,code);
        });
        // Moves to the next page but sends an empty date and time instead of selectDate and
        // selectTimeId. Because onNext clears doctorList, that page replaces the rows on screen.
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            current = current+1;
            getDoctorList(currentId, currentString, "", "", isPrescription,code);
        });

        // The date chips scroll horizontally, with an 8dp gap to the right of each chip.
        LinearLayoutManager dateManager = new LinearLayoutManager(this);
        dateManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        date_recyclerView.setLayoutManager(dateManager);
        dateAdapter = new DateAdapter();
        date_recyclerView.setAdapter(dateAdapter);
        date_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(canvas, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = DpUtil.dip2px(BookDoctorByDateActivity.this , 8);
            }
        });

    }

    /**
     * One chip on the date strip. time is the weekday plus 上午 or 下午 for display, date is MM-dd for
     * display, and allDate with timeId is what the query receives.
     */
    static class DateTime {
        public String time;
        String timeId;//am上午，pm下午
        public String date;
        String allDate;
        boolean isSelect = false;
    }

    @Override
    protected void initData() {
        // Starts from page 1 each time the data is set up, before the first query.
        current = 1;
        getDoctorList(currentId, currentString, "", "", isPrescription,code);//刚进来，默认全日期，全部时间，传“”
        //第一条为全部日期
        DateTime dateTime = new DateTime();
        // The all-dates chip has no date fields; DateAdapter never reads them at position 0.
        dateList.add(dateTime);
        //另加14天上下午日期，共29条
        for (int i = 1; i < 15; i++) {
            for (int j = 0; j < 2; j++) {
                // A fresh Calendar for each chip keeps the day offset from adding up across
                // iterations. Setting DATE past the month's end rolls into the next month because
                // Calendar is lenient by default.
                Calendar calendar = Calendar.getInstance();
                DateTime dateTime2 = new DateTime();
                //日
                calendar.set(Calendar.DATE, (calendar.get(Calendar.DATE) + i));
                dateTime2.date = getTime(calendar.getTime());//月日
                dateTime2.allDate = getAllTime(calendar.getTime());//年月日
                if (j == 0) {//如果j=0,增加上午
                    dateTime2.time = getDay(calendar) + "上午";
                    dateTime2.timeId = "am";
                } else {
                    dateTime2.time = getDay(calendar) + "下午";
                    dateTime2.timeId = "pm";
                }
                dateList.add(dateTime2);
            }
        }
        // Marks the all-dates chip, matching the empty date and time sent by the first query.
        dateList.get(0).isSelect=true;
    }

    /**
     * Runs the doctor query with the given filters. On success, onNext swaps in obj.data.records.
     * onError shows the error and ends any refresh as failed. onComplete ends it as successful.
     */
    private void getDoctorList(String departmentId, String keyword, String data, String timeId, String isPrescription,String code) {
        // The fixed "3" is sent with every doctor query, and the page size is always "20". Date
        // and time are passed in by the caller; filter changes pass the selected date chip's date
        // and time, empty for all dates.
        RestProxy.getInstance().getCloudDoctorListIsPrescription(departmentId, keyword, data, timeId, "3", current+"","20",isPrescription,code,new Observer<CloudDoctorResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CloudDoctorResponse obj) {
                // Clears before adding, so each response fully replaces the previous results
                // rather than appending.
                doctorList.clear();
                doctorList.addAll(obj.data.records);
                doctorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable t) {
                ToastUtil.onError(BookDoctorByDateActivity.this,t);
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }

    //获取月日
    private String getTime(Date date) {
        // Builds a new formatter on each call with the default locale; month and day are
        // zero-padded to two digits.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        return simpleDateFormat.format(date);
    }

    //获取年月日
    private String getAllTime(Date date) {
        // The same zero-padded date with the year, the form sent to the server as the chip date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    //获取星期
    private String getDay(Calendar calendar) {
        // DAY_OF_WEEK is 1 for Sunday up to 7 for Saturday, so subtracting 1 gives the array
        // index. For example, Wednesday is 4, which gives index 3, 周三.
        String[] weeks = {"周日",
                "周一",
                "周二",
                "周三",
                "周四",
                "周五",
                "周六"};
        return weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Highlights the department button and greys the other two. icon2 turns to the down arrow
     * while icon1 and icon3 reset. It then opens the popup in department mode (type 0).
     */
    @OnClick(R.id.btn_keshi)
    void btn_keshi() {
        icon1.setImageResource(R.mipmap.icon_pop);
        icon3.setImageResource(R.mipmap.icon_pop);
        icon2.setImageResource(R.mipmap.icon_down);
        btn_zhichen.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        btn_keshi.setTextColor(ContextCompat.getColor(this, R.color.mainGreen));
        tvChufang.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        showPopListView(btn_keshi, 0);
    }

    /**
     * Same as the department handler, but for job title: icon3 turns down and the popup opens with
     * type 1.
     */
    @OnClick(R.id.btn_zhichen)
    void btn_zhichen() {
        icon1.setImageResource(R.mipmap.icon_pop);
        icon3.setImageResource(R.mipmap.icon_down);
        icon2.setImageResource(R.mipmap.icon_pop);
        btn_zhichen.setTextColor(ContextCompat.getColor(this, R.color.mainGreen));
        btn_keshi.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        tvChufang.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        showPopListView(btn_zhichen, 1);
    }

    /**
     * Opens the doctor search screen with type 3 and fromType "fromCloud"; no filter chosen here
     * goes with it.
     */
    @OnClick(R.id.btn_search)
    void btn_search() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        bundle.putString("fromType", "fromCloud");
        startActivity(SearchDoctorActivity.class, bundle);
    }

    //处方权 widgetId
    @BindView(R.id.tv_chufang)
    TextView tvChufang;
    @BindView(R.id.icon1)
    ImageView icon1;
    @BindView(R.id.icon2)
    ImageView icon2;
    @BindView(R.id.icon3)
    ImageView icon3;

    /**
     * Prescription-right filter: icon1 turns down, tvChufang is highlighted, and the popup opens
     * with type 2.
     */
    @OnClick(R.id.tv_chufang)
    void tv_chufang() {
        icon1.setImageResource(R.mipmap.icon_down);
        icon3.setImageResource(R.mipmap.icon_pop);
        icon2.setImageResource(R.mipmap.icon_pop);
        btn_zhichen.setTextColor(ContextCompat.getColor(BookDoctorByDateActivity.this, R.color.commonGrey));
        btn_keshi.setTextColor(ContextCompat.getColor(BookDoctorByDateActivity.this, R.color.commonGrey));
        tvChufang.setTextColor(ContextCompat.getColor(BookDoctorByDateActivity.this, R.color.mainGreen));
        showPopListView(btn_zhichen, 2);
    }

    /**
     * Popup adapter, replaced on each showPopListView call, and the one row list every popup type
     * fills and reads.
     */
    AddMedicineAdapter adapter;
    List<DicResponse.Dic> list = new ArrayList<>();

    //展示popwindow弹框
    private void showPopListView(View anchor, int type) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
        RecyclerView recyclerView = view.findViewById(R.id.item_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BookDoctorByDateActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AddMedicineAdapter(BookDoctorByDateActivity.this, type);
        recyclerView.setAdapter(adapter);
        //0科室 1职称
        if (type == 1) {
            getDictList();
        } else if (type == 0) {
            //科室
            getDepartmentList();
        } else {
            //处方权集合
            list.clear();
            // These codes are read as codeType in the row click handler. There "1" maps to
            // isPrescription "1", "2" maps to "0", and the "0" row clears the filter.
            list.add(new DicResponse.Dic("全部", "0"));
            list.add(new DicResponse.Dic("处方", "1"));
            list.add(new DicResponse.Dic("非处方", "2"));
            adapter.notifyDataSetChanged();
        }
        // Full width and 300dp tall, dropped below the anchor. Row clicks close it through
        // mPopWindow.
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .setTouchable(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, DpUtil.dip2px(this, 300))
                .create()
                .showAsDropDown(anchor, 0, 0, Gravity.CENTER);
    }

    private CustomPopWindow mPopWindow;

    /**
     * Rows of the filter popup, all read from the shared list. type, fixed when the adapter is
     * built, decides which filter a click sets.
     */
    class AddMedicineAdapter extends RecyclerView.Adapter<AddMedicineAdapter.Holder> {
        private Context context;
        int type;

        AddMedicineAdapter(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        @NonNull
        @Override
        public AddMedicineAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(BookDoctorByDateActivity.this).inflate(R.layout.item_textview, parent, false);
            return new AddMedicineAdapter.Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AddMedicineAdapter.Holder holder, int position) {
            // The listener keeps the position it was bound with; each click uses that position to
            // index the shared list.
            holder.itemView.setOnClickListener(v -> {
                //type =1 职称
                if (type == 1) {
                    //“”职称
                    if (position ==0){
                        // Both branches take the row's code; only the button label differs, going
                        // back to 职称 for the all row at position 0.
                        BookDoctorByDateActivity.this.code = list.get(position).code;
                        btn_zhichen.setText("职称");
                    }else{
                        BookDoctorByDateActivity.this.code = list.get(position).code;
                        btn_zhichen.setText(list.get(position).name);
                    }
                    btn_zhichen.setTextColor(ContextCompat.getColor(context, R.color.mainGreen));
                    // The query keeps the chosen date chip, department and prescription filter,
                    // changing only the job title.
                    getDoctorList(currentId, currentString, selectDate, selectTimeId, isPrescription,code);
                    // dissmiss is the method name CustomPopWindow exposes.
                    mPopWindow.dissmiss();
                } else if (type == 0) {
                    //科室 全部是“”
                    if (position == 0) {
                        // Position 0 is the all row, so the department id is cleared directly
                        // rather than read from that row.
                        currentId = "";
                        btn_keshi.setText("科室");
                    } else {
                        currentId = list.get(position).id;//当前科室id
                        btn_keshi.setText(list.get(position).name);
                    }
                    btn_keshi.setTextColor(ContextCompat.getColor(context, R.color.mainGreen));
                    getDoctorList(currentId, currentString, selectDate, selectTimeId, isPrescription,code);
                    mPopWindow.dissmiss();
                } else {
                    // Any code other than "1" or "2", such as the "0" all row, clears
                    // isPrescription and restores the 处方权限 label.
                    codeType = list.get(position).code;
                    tvChufang.setTextColor(ContextCompat.getColor(context, R.color.mainGreen));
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
                    getDoctorList(currentId, currentString, selectDate, selectTimeId, isPrescription,code);
                    mPopWindow.dissmiss();
                }
            });
            // Every filter type shows the row's name the same way.
            holder.tv_name.setText(list.get(position).name);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tv_name;

            public Holder(@NonNull View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.text);
            }
        }

    }

    /**
     * Loads job titles for the type 1 popup. It puts an all row with an empty code first, so
     * position 0 always means no job title filter.
     */
    private void getDictList() {
        RestProxy.getInstance().getDicList(new Observer<DicResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DicResponse response) {
                list.clear();
                list.add(new DicResponse.Dic("全部", ""));
                list.addAll(response.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable t) {
                ToastUtil.onError(BookDoctorByDateActivity.this,t);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Loads departments for the type 0 popup in the same shape, all row first. Unlike getDictList,
     * it also ends the refresh layout's refresh state on error or completion.
     */
    private void getDepartmentList() {
        RestProxy.getInstance().getDepartment2List(new Observer<DicResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DicResponse response) {
                list.clear();
                list.add(new DicResponse.Dic("全部", ""));
                list.addAll(response.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable t) {
                refreshLayout.finishRefresh(false);
                ToastUtil.onError(BookDoctorByDateActivity.this,t);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }

    class DateAdapter extends RecyclerView.Adapter<DateAdapter.Holder> {
        @NonNull
        @Override
        public DateAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(BookDoctorByDateActivity.this).inflate(R.layout.item_book_date, parent, false);
            return new DateAdapter.Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull DateAdapter.Holder holder, int position) {
            // The selected chip is drawn green and every other chip grey; the click handler keeps
            // exactly one selected.
            if (dateList.get(position).isSelect==true){
                holder.tv_date.setTextColor(getResources().getColor(R.color.mainGreen));
                holder.tv_time.setTextColor(getResources().getColor(R.color.mainGreen));
                holder.tv_all.setTextColor(getResources().getColor(R.color.mainGreen));
                holder.container.setBackgroundResource(R.drawable.item_bg_green);
            }else {
                holder.tv_date.setTextColor(getResources().getColor(R.color.commonGrey));
                holder.tv_time.setTextColor(getResources().getColor(R.color.commonGrey));
                holder.tv_all.setTextColor(getResources().getColor(R.color.commonGrey));
                holder.container.setBackgroundResource(R.drawable.item_bg_grey);
            }
            // The all-dates chip shows only tv_all. INVISIBLE rather than GONE keeps the hidden
            // views' space, so it stays the same size as the dated chips.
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
                // Picking the all-dates chip clears the stored date and time, so later filter
                // changes also query every date.
                if (position == 0) {
                    //如果是全部可以不传时间及id
                    selectDate = "";
                    selectTimeId = "";
                    getDoctorList(currentId, currentString, "", "", isPrescription,code);
                } else {
                    selectDate = dateList.get(position).allDate;
                    selectTimeId = dateList.get(position).timeId;
                    getDoctorList(currentId, currentString, dateList.get(position).allDate, dateList.get(position).timeId, isPrescription,code);
                }
                // Clears every flag before setting the tapped one, then redraws the whole strip so
                // the old highlight goes away.
                for (int i =0 ;i<dateList.size();i++){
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
            TextView tv_date;
            TextView tv_time;
            TextView tv_all;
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
     * One card per entry in doctorList, rebuilt by getDoctorList.
     */
    class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.Holder> {
        @NonNull
        @Override
        public DoctorAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(BookDoctorByDateActivity.this).inflate(R.layout.item_book_doctor_online, parent, false);
            return new DoctorAdapter.Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull DoctorAdapter.Holder holder, int position) {
            holder.itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                // The tapped Doctor goes to PayActivity as a Serializable under "obj", with type
                // 1.
                bundle.putSerializable("obj", doctorList.get(position));
                bundle.putInt("type", 1);
                startActivity(PayActivity.class, bundle);
            });
            holder.tv_level.setText(doctorList.get(position).jobTitleName);
            holder.tv_skill.setText("擅长:" + doctorList.get(position).docGoodAtNames);
            holder.tv_star.setText(doctorList.get(position).score);
            holder.tv_name.setText(doctorList.get(position).docName);
            ImageLoaderHelper.getInstance().GlideImageLoader(BookDoctorByDateActivity.this, doctorList.get(position).thumbnailUrl, holder.img_head, R.mipmap.img_default);
            // Only the int value 1 shows 处方 in green; any other value shows 非处方 in grey.
            if (doctorList.get(position).isPrescription == 1) {
                holder.tv_recipel.setText("处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ff209187"));
            } else {
                holder.tv_recipel.setText("非处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ffd5d5d5"));
            }
            // The consult count row is hidden when num is empty, and likewise the department row
            // below when deptName is empty.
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
            //0非推荐 1.推荐
            if ("0".equals(doctorList.get(position).isRecommend)) {
                holder.ivRecommend.setVisibility(View.GONE);
            } else {
                holder.ivRecommend.setVisibility(View.VISIBLE);
            }
            // A null or non-numeric score is shown as 0 stars.
            float rating = 0f;
            try {
                rating = Float.parseFloat(doctorList.get(position).score);
            } catch (NullPointerException | NumberFormatException e) {
                rating = 0f;
            }
            holder.ratingBar.setRating(rating);
        }

        @Override
        public int getItemCount() {
            return doctorList.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tv_name, tv_deptName, tv_level, tv_skill, tv_star, tv_recipel, tv_turnNum;
            ImageView img_head, ivRecommend;
            RatingBar ratingBar;

            public Holder(@NonNull View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_level = itemView.findViewById(R.id.tv_level);
                tv_recipel = itemView.findViewById(R.id.tv_recipel);
                tv_deptName = itemView.findViewById(R.id.tv_deptName);
                tv_skill = itemView.findViewById(R.id.tv_skill);
                tv_star = itemView.findViewById(R.id.tv_star);
                img_head = itemView.findViewById(R.id.img_head);
                ratingBar = itemView.findViewById(R.id.ratingBar);
                tv_turnNum = itemView.findViewById(R.id.tv_turn_num);
                ivRecommend = itemView.findViewById(R.id.iv_recommend);
            }
        }

    }

    @Override
    protected int getLayoutResource() {
        // Layout that holds the views bound by the BindView fields above.
        return R.layout.activity_book_docot_date;
    }
}
