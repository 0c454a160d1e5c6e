/*
 * Screens a list of doctors bookable online, filtered by department, job title and a date slot. A
 * horizontal strip offers an "All" entry plus morning and afternoon slots for each of the next 14
 * days. A vertical list shows the doctors returned by getCloudDoctors. The active filters live in
 * currentId (department id), currentString (job title name) and whichever DateItem is marked
 * selected. Every filter change goes through getDoctorList, whose response replaces the whole
 * doctor list. The department and job-title buttons open a popup that loads its options into the
 * shared list and shows them through the adapter field. Pull-to-refresh keeps the department and
 * title, clears the date back to "All" and reloads page 1. Tapping a doctor opens PayActivity with
 * that doctor attached.
 */
package com.cyreren.ysg.user.ui.fragment;

import android.annotation.SuppressLint;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.ImageManager;
import app.utils.ToastUtils;
import app.widget.PopWindow;
import app.api.ApiClient;
import app.callback.HttpCallback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseFragment;
import com.cyreren.ysg.user.ui.PayActivity;
import com.rest.response.CloudDoctorResponse;
import com.rest.response.DicResponse;
import com.rest.response.Doctor;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import tools.android.common.util.DateUtils;
import tools.android.common.util.DensityUtil;
import lib.core.util.common.StringUtils;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BookDoctorByDateFragment extends BaseFragment {
    @BindView(R.id.date_recyclerView)
    public RecyclerView date_recyclerView;
    @BindView(R.id.doctor_recyclerView)
    public RecyclerView doctor_recyclerView;
    @BindView(R.id.btn_keshi)
    public TextView btn_keshi;
    @BindView(R.id.btn_zhichen)
    public TextView btn_zhichen;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    /**
     * Index 0 is always the "All" entry, whose dateText, timeText, dateValue and period stay null.
     */
    private List<DateItem> dateList=new ArrayList<>();
    private List<Doctor> doctorList=new ArrayList<>();
    private DoctorAdapter doctorAdapter;
    /**
     * Page number sent with each doctor request; reset to 1 in initData and raised by onLoadMore.
     */
    private int current=1;
    /**
     * Job title name used as the doctorLevel filter; an empty string sends no title filter.
     */
    private String currentString="";
    /**
     * Department id used as the deptCode filter; an empty string sends no department filter.
     */
    private String currentId="";
    private PopWindow mPopWindow;
    /**
     * Shared by both popups: each department or job-title load clears it and refills it, so it
     * holds whichever set was fetched last.
     */
    private List<DicResponse> list=new ArrayList<>();
    /**
     * Replaced on every showPopListView call, so the dictionary callbacks always notify the
     * adapter of the most recently opened popup.
     */
    private AddMedicineAdapter adapter;
    @Override
    public int getLayoutResource() {
        return R.layout.fragment_book_docot_date;
    }

    @Override
    public void initView() {
        // Doctor list: vertical, with an 8dp gap under each card.
        LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        doctor_recyclerView.setLayoutManager(layoutManager);
        doctorAdapter=new DoctorAdapter();
        doctor_recyclerView.setAdapter(doctorAdapter);
        doctor_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom= DensityUtil.dp2px(mContext, 8);
            }

            @Override
            public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

        // Load-more is switched off here, so the footer and onLoadMore stay idle while it remains
        // off.
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));


        // Date strip: horizontal, with an 8dp gap to the right of each slot. Its adapter is not
        // kept in a field, and onRefresh reaches it through getAdapter.
        LinearLayoutManager layoutManager1=new LinearLayoutManager(mContext);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        date_recyclerView.setLayoutManager(layoutManager1);
        DateAdapter dateAdapter=new DateAdapter();
        date_recyclerView.setAdapter(dateAdapter);
        date_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right=DensityUtil.dp2px(mContext, 8);
            }

            @Override
            public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
    }


    /**
     * The doctor list is emptied at once, then initData resets the page and starts the request.
     * getDateList rebuilds the slots in place with "All" selected, and the strip is notified
     * because its data changed. The refresh spinner is ended by getDoctorList's onComplete or
     * onError.
     */
    private void onRefresh(RefreshLayout refreshLayout){
        doctorList.clear();
        doctorAdapter.notifyDataSetChanged();
        initData();
        date_recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Requests the next page with no date filter. Because onNext replaces doctorList, the list
     * then shows only that page.
     */
    private void onLoadMore(RefreshLayout refreshLayout){
        current+=1;
        getDoctorList(currentId,currentString,"","");
    }

    /**
     * Produces 1 + 14 × 2 = 29 entries; today itself is never offered, only days 1 to 14 ahead.
     */
    private void getDateList(){
        dateList.clear();
        DateItem item1=new DateItem();
        item1.selected=false;
        dateList.add(item1);
        for(int i=1;i<15;i++){
            for(int j=0;j<2;j++){
                // A fresh Calendar on each pass keeps every offset relative to now rather than
                // cumulative. Setting DATE beyond the month's end rolls over because Calendar is
                // lenient by default, e.g. Jan 30 + 5 becomes Feb 4.
                Calendar cal = Calendar.getInstance();
                DateItem item=new DateItem();
                cal.set(cal.DATE, cal.get(Calendar.DATE)+i);
                item.dateText=DateUtils.formatShortDate(cal.getTime());
                item.dateValue=DateUtils.formatDate(cal.getTime());
                // j = 0 yields the morning slot and j = 1 the afternoon slot, so each day appears
                // as two adjacent entries.
                if(j==0) {
                    item.timeText=getDay(cal)+"上午";
                    item.period="am";
                }
                else {
                    item.timeText=getDay(cal)+"下午";
                    item.period="pm";
                }
                dateList.add(item);
            }
        }
        // The strip therefore always starts with "All" highlighted after a rebuild.
        dateList.get(0).selected=true;
    }
    private String  getDay(Calendar cal){
        final String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};    //声明数组存放星期
        int i = cal.get(Calendar.DAY_OF_WEEK);    //得到的是星期
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), hence the minus one; e.g. Wednesday is
        // 4, giving weekDays[3], "周三".
        return weekDays[i - 1];
    }

    /**
     * Fills the popup with departments. Errors and completion also end the pull-to-refresh
     * indicator, though this request is made from the popup.
     */
    private void getDepartmentList(){
        ApiClient.getInstance().getDictionaries(new Observer<List<DicResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<DicResponse> lists) {
                list.clear();
                list.addAll(lists);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable) {
                refreshLayout.finishRefresh(false);
                ToastUtils.handleError(mContext,throwable);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }
    /**
     * Fills the popup with job titles. Unlike the department load, it never touches the refresh
     * indicator.
     */
    private void getDictList(){
        ApiClient.getInstance().getJobTitles(new HttpCallback<List<DicResponse>>() {
            @Override
            public void onSuccess(List<DicResponse> result) {
                list.clear();
                list.addAll(result);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.handleError(mContext,throwable);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Every caller passes the current department and title; appDate and timeQuantum are empty
     * strings for "All". Each onNext replaces the whole list, so when requests overlap, the one
     * that answers last decides what is shown.
     */
    private void getDoctorList(String deptCode,String doctorLevel,String appDate,String timeQuantum){
        //page  每页条数
        ApiClient.getInstance().getCloudDoctors(deptCode,doctorLevel,appDate,timeQuantum,"3", current+"","10","0", new Observer<CloudDoctorResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(CloudDoctorResponse cloudDoctorResponse) {
                doctorList.clear();
                doctorList.addAll(cloudDoctorResponse.records);
                doctorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.handleError(mContext,throwable);
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }









    @Override
    public void initData() {
        // The page must be reset before getDoctorList reads current. The date list is rebuilt
        // synchronously while the doctor request is still in flight.
        current=1;
        getDoctorList(currentId,currentString,"","");
        getDateList();
    }

    public static BookDoctorByDateFragment newInstance() {
        Bundle args = new Bundle();
        BookDoctorByDateFragment fragment = new BookDoctorByDateFragment();
        // The bundle is empty; the fragment takes no arguments.
        fragment.setArguments(args);
        return fragment;
    }

    public class DateAdapter extends RecyclerView.Adapter<DateAdapter.Holder>{

        @NotNull
        @Override
        public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_book_date,parent,false));
        }

        @Override
        public void onBindViewHolder(@NotNull Holder holder, int position) {
            // The selected slot is drawn in the green text color and background, and every other
            // slot in grey.
            if(dateList.get(position).selected){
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
            // Views are hidden with INVISIBLE, not GONE, so they still take up layout space. The
            // "All" entry therefore occupies the same space as a dated slot.
            if(position==0){
                holder.tv_date.setVisibility(View.INVISIBLE);
                holder.tv_time.setVisibility(View.INVISIBLE);
                holder.tv_all.setVisibility(View.VISIBLE);
            }else {
                holder.tv_date.setVisibility(View.VISIBLE);
                holder.tv_time.setVisibility(View.VISIBLE);
                holder.tv_all.setVisibility(View.INVISIBLE);
                holder.tv_date.setText(dateList.get(position).dateText);
                holder.tv_time.setText(dateList.get(position).timeText);
            }

            // The captured position stays valid because every change to dateList is followed by
            // notifyDataSetChanged, which rebinds all holders.
            holder.itemView.setOnClickListener(view -> onDateClick(position,view));
        }

        @Override
        public int getItemCount() {
            return dateList.size();
        }

        public class Holder extends RecyclerView.ViewHolder{
            public TextView tv_date,tv_time,tv_all;
            public RelativeLayout container;
            public Holder(@NotNull View itemView) {
                super(itemView);
                tv_date=itemView.findViewById(R.id.tv_date);
                tv_time=itemView.findViewById(R.id.tv_time);
                tv_all=itemView.findViewById(R.id.tv_all);
                container=itemView.findViewById(R.id.container);

            }
        }
        /**
         * "All" sends no date and a date entry sends its yyyy date value and am/pm period, both
         * with the current filters. In both cases the page number is left as it is.
         */
        private void onDateClick(int position, View view){
            if(position==0){
                getDoctorList(currentId,currentString,"","");
            }else {
                getDoctorList(currentId,currentString,dateList.get(position).dateValue,dateList.get(position).period);
            }


            // Clearing every flag before setting one keeps exactly one slot selected; a full
            // notify then recolors them all.
            for(int i=0;i<dateList.size();i++){
                dateList.get(i).selected=false;
            }
            dateList.get(position).selected=true;
            notifyDataSetChanged();

        }
    }
    /**
     * One slot in the date strip. dateText and timeText are for display, while dateValue and
     * period are the values sent as appDate and timeQuantum.
     */
    public static class DateItem{
        public String dateText;
        public String timeText;
        public String period;
        public String dateValue;
        public boolean selected=false;
    }

    public class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.Holder>{

        @NotNull
        @Override
        public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_book_doctor_online,parent,false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The click listener is rebound on every bind, so it always reads the doctor at the
            // holder's latest position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    // The cast requires Doctor to implement Serializable; otherwise it throws
                    // ClassCastException on click.
                    bundle.putSerializable("obj_Doctor",(Serializable) doctorList.get(position));
                    bundle.putInt("type",1);
                    startActivity(PayActivity.class,bundle);
                }
            });
            holder.tv_level.setText(doctorList.get(position).jobTitleName);
            holder.tv_skill.setText("擅长:"+doctorList.get(position).docGoodAtNames);
            holder.tv_star.setText(doctorList.get(position).score);
            holder.tv_name.setText(doctorList.get(position).docName);
            ImageManager.getInstance().loadImage(mContext,doctorList.get(position).thumbnailUrl,holder.img_head);
            // Only a value of exactly 1 shows "处方" with the first color; any other value shows
            // "非处方" with the second.
            if(doctorList.get(position).isPrescription==1){
                holder.tv_recipel.setText("处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ff209187"));
            }else {
                holder.tv_recipel.setText("非处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ffd5d5d5"));
            }
            // A null or empty department name removes the label with GONE instead of leaving a
            // blank space.
            if(!StringUtils.isEmpty(doctorList.get(position).deptName)){
                holder.tv_deptName.setVisibility(View.VISIBLE);
                holder.tv_deptName.setText(doctorList.get(position).deptName);
            }else {
                holder.tv_deptName.setVisibility(View.GONE);
            }
            // score is a string. It is shown as text above and parsed to a float for the stars
            // here; a doctor with no score yet gets none.
            holder.ratingBar.setRating(StringUtils.toRating(doctorList.get(position).score));
        }

        @Override
        public int getItemCount() {
            return doctorList.size();
        }

        public class Holder extends RecyclerView.ViewHolder{
            public ImageView img_head;
            public TextView tv_name,tv_level,tv_skill,tv_star,tv_recipel,tv_deptName;
            public RatingBar ratingBar;
            public Holder(@NotNull View itemView) {
                super(itemView);
                tv_name=itemView.findViewById(R.id.tv_name);
                tv_level=itemView.findViewById(R.id.tv_level);
                tv_recipel=itemView.findViewById(R.id.tv_recipel);
                tv_deptName=itemView.findViewById(R.id.tv_deptName);
                tv_skill=itemView.findViewById(R.id.tv_skill);
                tv_star=itemView.findViewById(R.id.tv_star);
                img_head=itemView.findViewById(R.id.img_head);
                ratingBar=itemView.findViewById(R.id.ratingBar);

            }
        }
    }

    /**
     * Passing type 1 lists job titles and any other value lists departments. The adapter is
     * assigned to the field before the fetch starts, so the callback notifies this popup's list.
     * Until the response arrives, that list may still show the previous popup's entries.
     */
    private void showPopListView(View view,int type){
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.pop_window, null);
        RecyclerView pop_recyclerView = inflate.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pop_recyclerView.setLayoutManager(layoutManager);
        adapter=new AddMedicineAdapter(type);
        pop_recyclerView.setAdapter(adapter);
        if(type==1){
            getDictList();
        }else {
            getDepartmentList();
        }
        // The popup is shown centered, with the tapped button passed as the anchor view.
        mPopWindow = new PopWindow.Builder(mContext).setView(inflate)
                .setFocusable(true)
                .size(-1, DensityUtil.dp2px(mContext,300))
                .create()
                .showAtLocation(view, 0, 0, Gravity.CENTER);
    }
    /**
     * Renders the shared list, with type deciding which filter a tapped row changes.
     */
    public class AddMedicineAdapter extends RecyclerView.Adapter<AddMedicineAdapter.Holder>{
        public int type;
        public AddMedicineAdapter(int type){
            this.type=type;
        }
        @NotNull
        @Override
        public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_textview,parent,false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.itemView.setOnClickListener(view -> onItemClick(position,view));
            holder.tv_name.setText(list.get(position).name);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class Holder extends RecyclerView.ViewHolder{
            public TextView tv_name;
            public Holder(@NotNull View itemView) {
                super(itemView);
                tv_name=itemView.findViewById(R.id.text);
            }
        }
        /**
         * Titles filter by name and departments by id. Both reload with the highlighted date slot.
         */
        private void onItemClick(int position,View view){
            // Starts from the "All" entry and takes the selected slot. The null dateValue and
            // period of "All" become empty strings, while a slot such as "周三下午" sends its
            // dateValue and "pm". The page number is not reset here.
            DateItem date=dateList.get(0);
            for(DateItem item:dateList){
                if(item.selected) date=item;
            }
            String appDate=date.dateValue==null?"":date.dateValue;
            String timeQuantum=date.period==null?"":date.period;
            // The choice persists in currentString or currentId, so later date taps and
            // pull-to-refresh keep applying it. The button label always shows the chosen name,
            // even for departments, which filter by id.
            if(type==1) {
                currentString = list.get(position).name;
                btn_zhichen.setText(list.get(position).name);
                getDoctorList(currentId, currentString, appDate, timeQuantum);
                mPopWindow.dismiss();
            }else{
                currentId=list.get(position).id;
                btn_keshi.setText(list.get(position).name);
                getDoctorList(currentId, currentString, appDate, timeQuantum);

                mPopWindow.dismiss();
            }
        }

    }

    /**
     * Opens the department popup (type 0).
     */
    @OnClick(R.id.btn_keshi)
    public void btn_keshi(){
        showPopListView(btn_keshi,0);
    }
    /**
     * Opens the job-title popup (type 1).
     */
    @OnClick(R.id.btn_zhichen)
    public void btn_zhichen(){
        showPopListView(btn_zhichen,1);
    }
}
