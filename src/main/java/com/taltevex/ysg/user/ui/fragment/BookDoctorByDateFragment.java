/*
 * Shows a horizontal strip of upcoming half-day slots above a vertical list of doctors fetched
 * through RestProxy, and fetches the doctors again whenever a slot or an entry in one of two
 * pop-up pickers is tapped. The fields currentId and currentString keep the picker choices and go
 * into every getDoctorList call, while current is sent as a counter that initData resets to 1.
 * Each doctor response replaces doctorList as a whole and redraws DoctorAdapter. Both pickers
 * share one list and one adapter field, so the popup opened last owns them. Pull-to-refresh clears
 * the doctors and reruns initData, which also rebuilds the slot strip.
 */
package com.taltevex.ysg.user.ui.fragment;

import android.app.ActionBar;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.user.R;
import com.taltevex.ysg.user.base.BaseFragment;
import com.taltevex.ysg.user.ui.PayActivity;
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

/**
 * The view fields below are filled by the generated binder. The network callbacks touch
 * doctorAdapter, adapter and refreshLayout, so initView must have run before any response arrives.
 */
public class BookDoctorByDateFragment extends BaseFragment {

    @BindView(com.cyreren.ysg.user.R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(R.id.doctor_recyclerView)
    RecyclerView doctor_recyclerView;
    @BindView(R.id.date_recyclerView)
    RecyclerView date_recyclerView;

    @BindView(R.id.btn_zhichen)
    TextView btn_zhichen;
    @BindView(R.id.btn_keshi)
    TextView btn_keshi;

    private CustomPopWindow mPopWindow;

    /**
     * Both adapters are created and attached inside initView; neither holds its own data and both
     * read the fragment's lists directly.
     */
    DateAdapter dateAdapter;
    DoctorAdapter doctorAdapter;

    /**
     * Holds one blank entry at index 0 that stands for all dates, followed by 28 slot entries
     * built by getDateList.
     */
    List<DateTime> dateList = new ArrayList<>();
    List<Doctor> doctorList = new ArrayList<>();

    /**
     * Sent as the sixth argument of getCloudDoctorList. initData resets it to 1 and the load-more
     * listener increments it.
     */
    int current = 1;
    /**
     * Set from the name of an entry picked in the type 1 popup and passed as the doctorName
     * argument. Tapping the first slot sets it back to empty.
     */
    String currentString = "";
    /**
     * Set from the id of an entry picked in the type 0 popup and passed as deptId. Nothing in this
     * class clears it again.
     */
    String currentId = "";

    /**
     * Shared by both popups: whichever dictionary or department response arrives last fills it for
     * the adapter currently shown.
     */
    List<DicResponse.Dic> list = new ArrayList<>();

    /**
     * The argument bundle is empty; the fragment reads no arguments.
     */
    public static BookDoctorByDateFragment newInstance() {
        Bundle args = new Bundle();
        BookDoctorByDateFragment fragment = new BookDoctorByDateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_book_docot_date;
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        doctor_recyclerView.setLayoutManager(layoutManager);
        doctor_recyclerView.setAdapter(doctorAdapter = new DoctorAdapter());
        doctor_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);

            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds an 8dp gap below every doctor card, including the last one.
                outRect.bottom = DpUtil.dip2px(activity, 8);
            }
        });
        refreshLayout.setRefreshFooter(new BallPulseFooter(activity).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        // Load-more is switched off here, so the listener below only fires if it is enabled
        // somewhere else.
        refreshLayout.setEnableLoadMore(false);
        // Clearing doctorList alone does not redraw the list; the adapter is notified only when
        // the new response arrives in onNext.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            doctorList.clear();
            initData();
        });

        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // The counter moves before the request, but onNext clears doctorList, so each response
            // replaces the rows instead of appending to them.
            current++;
            getDoctorList(currentId,currentString,"","");
        });

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(activity);
        layoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        date_recyclerView.setLayoutManager(layoutManager2);
        date_recyclerView.setAdapter(dateAdapter = new DateAdapter());
        date_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);

            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds an 8dp gap to the right of every slot cell in the horizontal strip.
                outRect.right = DpUtil.dip2px(activity, 8);
            }
        });

    }

    @Override
    protected void initData() {
        // Resets the counter so a refresh asks for the same results as the first load. The doctor
        // request and the slot rebuild do not depend on each other.
        current = 1;

        getDoctorList(currentId,currentString,"","");
        getDateList();


    }


    /**
     * One cell of the slot strip. The entry at index 0 keeps every field null except isSelect and
     * acts as the all-dates choice.
     */
    class DateTime {
        public String date; //日期
        public String time; //上午or 下午
        public String allDate; // 保存完整的date
        public boolean isSelect = false;

        public String timeId; //  am上午 pm下午
    }

    /**
     * Rebuilds dateList from the current clock: the blank entry comes first, then for each of the
     * next 14 days (tomorrow onward) one am entry and one pm entry. That gives 1 + 14 × 2 = 29
     * cells. A fresh Calendar is taken for each entry, so every offset counts from now.
     */
    private void   getDateList(){
        dateList.clear();
        dateList.add(new DateTime());
        for(int i=1;i < 15;i++)
            for(int j=0;j<2;j++) {
                Calendar calendar = Calendar.getInstance();
                DateTime dateTime = new DateTime();
                // Adding i to the day of the month can overshoot, and the lenient Calendar rolls
                // it into the next month. For example, day 30 of a 31-day month plus i = 3 gives
                // DATE 33, which getTime turns into day 2 of the following month.
                calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + i);
                dateTime.date = getTime(calendar.getTime());
                dateTime.allDate = getAllTime(calendar.getTime());
                // j = 0 builds the morning half and j = 1 the afternoon half of the same day. The
                // label joins the weekday name with the half-day word, and timeId carries the
                // matching am or pm code sent to the server.
                if (j == 0) {
                    dateTime.time = getDay(calendar) +"上午";
                    dateTime.timeId = "am";
                } else {
                    dateTime.time = getDay(calendar) +"下午";
                    dateTime.timeId = "pm";
                }
                dateList.add(dateTime);
            }
        // After a rebuild the all-dates cell is the one highlighted, matching initData's request,
        // which carries no date.
        dateList.get(0).isSelect = true;
        // The adapter may not exist yet when this runs, so it is only notified if initView has
        // already created it.
        if (dateAdapter != null)
            dateAdapter.notifyDataSetChanged();
    }



    class DateAdapter extends RecyclerView.Adapter<DateAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(
                    LayoutInflater.from(activity).inflate(R.layout.item_book_date, parent, false));

        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // isSelect alone decides the colours: the selected cell gets green text and the green
            // background, and every other cell gets grey.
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

            // The all-dates cell shows only tv_all, and the slot cells show only date and time.
            // Setting both branches fully matters because holders are recycled between the two
            // kinds.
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
                    // The all-dates cell also drops the currentString filter and sends empty date
                    // and timeId. A slot cell sends its full yyyy-MM-dd date and am/pm code and
                    // keeps both picker filters.
                    if(position == 0)
                    {
                        currentString="";
                        // 查询所有doctorList
                        getDoctorList(currentId,currentString,"","");
                    }
                    else{
                        // 根据参数查询doctorList
                        getDoctorList(currentId,currentString,dateList.get(position).allDate,dateList.get(position).timeId);
                    }
                    // Keeps exactly one cell selected: all flags are cleared before the tapped one
                    // is set, and then the whole strip is redrawn.
                    for (int i = 0; i < dateList.size(); i++)
                        dateList.get(i).isSelect = false;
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

            public Holder(View itemView) {
                super(itemView);
                tv_date = itemView.findViewById(com.cyreren.ysg.user.R.id.tv_date);
                tv_time = itemView.findViewById(com.cyreren.ysg.user.R.id.tv_time);
                tv_all = itemView.findViewById(R.id.tv_all);
                container = itemView.findViewById(R.id.container);

            }
        }
    }

    /**------------http-----------------*/

    private void   getDoctorList(String deptId, String doctorName,String date,String timeId){
        // The last four arguments are fixed strings apart from current, which is converted to
        // text. The request always reads the current picker fields through its caller's arguments,
        // not through these fields directly.
        RestProxy.getInstance().getCloudDoctorList(deptId,doctorName,date,timeId,"3",current+"","20","0"
                , new Observer<CloudDoctorResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CloudDoctorResponse response) {
                        // Replaces the whole list with response.data.records. An empty records
                        // list therefore empties the screen.
                        doctorList.clear();
                        doctorList.addAll(response.data.records);
                        doctorAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.onError(activity,e);
                        // Stops the pull-to-refresh animation as failed. onComplete ends it as
                        // successful, so any path that finishes the stream releases the header.
                        refreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.finishRefresh(true);
                    }
                });
    }



    /**-------------------uilts--------------*/

    private String getTime(Date date) {
        // Formats as two-digit month and day joined by a hyphen, the short label shown in a slot
        // cell. getAllTime adds the four-digit year for the value sent to the server.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        return format.format(date);

    }

    private String getAllTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);

    }

    private String getDay(Calendar calendar) {
        String[] weekDaysName = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Subtracting 1 gives
        // indexes 0 to 6 into an array that starts with Sunday's label.
        return weekDaysName[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }


    class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.Holder> {
        @Override
        public DoctorAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(
                    LayoutInflater.from(activity).inflate(R.layout.item_book_doctor_online, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                // Passes the tapped doctor to PayActivity under the key obj, with type set to 1.
                // putSerializable requires Doctor to be Serializable.
                bundle.putSerializable("obj", doctorList.get(position));
                bundle.putInt("type", 1);
                startActivity(PayActivity.class, bundle);
            });
            holder.tv_level.setText(doctorList.get(position).jobTitleName);
            holder.tv_skill.setText("擅长:"+doctorList.get(position).docGoodAtNames);
            holder.tv_star.setText(doctorList.get(position).score);
            holder.tv_name.setText(doctorList.get(position).docName);
            ImageLoaderHelper.getInstance().GlideImageLoader(activity, doctorList.get(position).thumbnailUrl, holder.img_head, R.mipmap.img_default);
            // Only isPrescription equal to 1 gets the first label and its colour. Any other value,
            // including 0, gets the second.
            if (doctorList.get(position).isPrescription == 1) {
                holder.tv_recipel.setText("处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ff209187"));
            } else {
                holder.tv_recipel.setText("非处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ffd5d5d5"));
            }
            // The department line is hidden with GONE, not INVISIBLE, so an empty deptName takes
            // no space in the card.
            if (!UtilString.isEmpty(doctorList.get(position).deptName)) {
                holder.tv_deptName.setVisibility(View.VISIBLE);
                holder.tv_deptName.setText(doctorList.get(position).deptName);
            } else {
                holder.tv_deptName.setVisibility(View.GONE);
            }
            // score is shown as text above and parsed here for the stars. Float.parseFloat throws
            // on a null or non-numeric string, so score must hold a number.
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

            public Holder(View view) {
                super(view);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_level = (TextView) view.findViewById(R.id.tv_level);
                tv_recipel = (TextView) view.findViewById(R.id.tv_recipel);
                tv_deptName = (TextView) view.findViewById(R.id.tv_deptName);
                tv_skill = (TextView) view.findViewById(R.id.tv_skill);
                tv_star = (TextView) view.findViewById(R.id.tv_star);
                img_head = view.findViewById(R.id.img_head);
                ratingBar = view.findViewById(R.id.ratingBar);
            }

        }
    }




    /**----------------select department and doctor level --------------*/


    @OnClick(R.id.btn_zhichen)
    void btn_zhichen() {
        showPopListView(btn_zhichen,1);
    }

    @OnClick(R.id.btn_keshi)
    void btn_keshi() {
        showPopListView(btn_keshi,0);
    }

    /**
     * Builds a fresh popup under the tapped button: full width, 300dp high, listing dictionary
     * entries for type 1 or departments for type 0. The list starts empty and fills once the
     * matching request answers into the shared list.
     */
    private void showPopListView(View anchor, int type) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_window, null);
        //处理popWindow 显示内容
        RecyclerView recyclerView = contentView.findViewById(com.cyreren.ysg.user.R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // A new adapter is made each time and stored in the field, so the request started just
        // below notifies the adapter of this popup.
        adapter = new AddMedicineAdapter(type);
        recyclerView.setAdapter(adapter);
        if(type == 1)
            getDictList();
        else
            getDepartmentList();

        //创建并显示popWindow
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(activity)
                .setView(contentView)
                .setTouchable(true)
                .size(ActionBar.LayoutParams.MATCH_PARENT, DpUtil.dip2px(activity, 300))
                .create()
                .showAsDropDown(anchor, 0, 0, Gravity.CENTER);

    }

    /**
     * Replaced on every popup opening; the dictionary and department callbacks notify whatever
     * adapter this field holds at that moment.
     */
    AddMedicineAdapter adapter;

    //  不同的type表示不同的添加方式
    class AddMedicineAdapter extends RecyclerView.Adapter<AddMedicineAdapter.Holder> {
        /**
         * 1 means the entry's name becomes currentString, and any other value means the entry's id
         * becomes currentId.
         */
        int type;

        public AddMedicineAdapter(int type) {
            this.type = type;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_textview, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.itemView.setOnClickListener(v -> {
                // Each branch updates one filter, shows the choice on its button and queries with
                // empty date and timeId, so the highlighted slot is not part of this request.
                if (type == 1) {
                    currentString = list.get(position).name;
                    btn_zhichen.setText(list.get(position).name);
                    // 查询doctorList
                    getDoctorList(currentId,currentString,"","");
                    // Closes the popup stored in mPopWindow, which is the one most recently opened
                    // by showPopListView.
                    mPopWindow.dissmiss();

                }
                else {

                    currentId = list.get(position).id;
                    btn_keshi.setText(list.get(position).name);
                    // 查询doctorList
                    getDoctorList(currentId,currentString,"","");
                    mPopWindow.dissmiss();

                }

            });
            holder.tv_name.setText(list.get(position).name);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tv_name;

            public Holder(View view) {
                super(view);
                tv_name = view.findViewById(R.id.text);

            }

        }

    }

    //获取职称列表
    private void    getDictList(){
        RestProxy.getInstance().getDicList(new Observer<DicResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DicResponse response) {
                // Replaces the shared list with the dictionary entries, and the adapter of the
                // popup just opened redraws them.
                list.clear();
                list.addAll(response.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.onError(activity,e);
            }

            @Override
            public void onComplete() {

            }
        });

    }


    //获取科室列表
    private void    getDepartmentList(){
        RestProxy.getInstance().getDepartment2List(new Observer<DicResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DicResponse response) {
                list.clear();
                list.addAll(response.data);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable e) {
                // The department callbacks also end the pull-to-refresh indicator, as failed here
                // and as successful in onComplete.
                refreshLayout.finishRefresh(false);
                ToastUtil.onError(activity,e);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }



}
