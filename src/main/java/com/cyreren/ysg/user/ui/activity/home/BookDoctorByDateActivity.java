/*
 * Shows a list of doctors that can be booked, filtered by a horizontal strip of date slots and by
 * three popup filters: department, job title and prescription permission. Filter state is kept in
 * the fields currentId, currentString, code, isPrescription and current, plus the selected
 * DateItem. Every fetch goes through getDoctorList, which replaces doctorList with the server's
 * records and ends the pull-to-refresh animation. initData builds the date strip: an "all" slot
 * followed by 28 slots, a morning and an afternoon for each of the next 14 days. A popup choice
 * updates the shared filter fields, resets paging to 1 and queries again with the selected date
 * slot, and tapping a doctor opens the payment screen with that doctor.
 */
package com.cyreren.ysg.user.ui.activity.home;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.ToastUtils;
import app.widget.PopWindow;

import app.api.ApiClient;
import app.callback.HttpCallback;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.adapter.DoctorAdapter;
import com.cyreren.ysg.user.adapter.FilterConditionAdapter;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.PayActivity;
import com.rest.response.CloudDoctorResponse;
import com.rest.response.DicResponse;
import com.rest.response.Doctor;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import tools.android.common.util.DensityUtil;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BookDoctorByDateActivity extends BaseActivity {


    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.doctor_recyclerView)
    public RecyclerView doctor_recyclerView;
    @BindView(R.id.date_recyclerView)
    public RecyclerView date_recyclerView;
    @BindView(R.id.btn_back)
    public ImageView btnBack;
    @BindView(R.id.btn_search)
    public ImageView btnSearch;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.title)
    public RelativeLayout title;
    @BindView(R.id.chk_keshi)
    public CheckBox chkKeshi;
    @BindView(R.id.chk_chufang)
    public CheckBox chkchufang;
    @BindView(R.id.chk_zhicheng)
    public CheckBox chkzhicheng;
    /**
     * Index 0 is the "all" slot, whose fields stay null. After getDateList and after each date
     * click, exactly one item has selected set to true.
     */
    private List<DateItem> dateList = new ArrayList<>();
    private List<Doctor> doctorList = new ArrayList<>();
    private DoctorAdapter doctorAdapter;
    private DateAdapter dateAdapter;
    /**
     * Sent to the server as a string. It is reset to 1 in initData and after a filter choice, and
     * onLoadMore increments it.
     */
    private int current = 1;                  //分页
    private String currentString = "";        //搜索值
    /**
     * Department id from the department popup. Empty means no department filter.
     */
    private String currentId = "";
    //职称编码
    private String code = "";
    private String isPrescription = "";//空：所有 1：有电子处方权限	0：无电子处方权限
    //pop弹窗对象
    private PopWindow mPopWindow;
    //当前弹窗的筛选类型
    private int popType;
    //筛选条件集合
    public List<DicResponse> list = new ArrayList<>();
    private FilterConditionAdapter filterConditionAdapter;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_book_docot_date;
    }

    @Override
    public void initViews() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        doctor_recyclerView.setLayoutManager(layoutManager);
        doctorAdapter = new DoctorAdapter(doctorList);
        // The position indexes doctorList, which is the adapter's backing list.
        doctorAdapter.setOnItemClickListener((adapter, view, position) -> onDoctorClick(adapter, view, position));
        doctor_recyclerView.setAdapter(doctorAdapter);

        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));//设置 Footer 为 球脉冲 样式
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // While this stays false, the load-more listener registered below is not triggered by the
        // refresh layout.
        refreshLayout.setEnableLoadMore(false);  //取消上拉加载
        // Pull-down refresh queries again with the currently selected date slot instead of
        // resetting to "all".
        refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));//刷新
        refreshLayout.setOnLoadMoreListener(layout -> onLoadMore(layout));//加载


        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        date_recyclerView.setLayoutManager(layoutManager2);

        dateAdapter = new DateAdapter();
        date_recyclerView.setAdapter(dateAdapter);


    }
    private void onDoctorClick(BaseQuickAdapter adapter, View view, int position) {
        startActivity(position);
    }
    @Override
    public void initData() {
        // Resets to the first page. The initial query sends no date, which matches the "all" slot
        // that getDateList selects.
        current = 1;
        //这里全部查所有
        getDoctorList(currentId, currentString, "", "", isPrescription, code);
        getDateList();
    }
    private void onRefresh(RefreshLayout layout) {
        getDoctorListForSelectedDate();
    }

    /** Loads the doctors for the highlighted date slot; "all" sends no date and period. */
    private void getDoctorListForSelectedDate() {
        String date = "";
        String period = "";
        // The loop has no break, so the last selected item wins. The "all" slot has a null
        // fullDate and is skipped, which leaves date and period empty.
        for (DateItem item : dateList) {
            if (item.selected && item.fullDate != null) {
                date = item.fullDate;
                period = item.period;
            }
        }
        getDoctorList(currentId, currentString, date, period, isPrescription, code);
    }
    private void onLoadMore(RefreshLayout layout) {
        // Because getDoctorList clears doctorList before adding, the next page replaces the shown
        // doctors instead of appending to them. No date is sent here.
        current = current + 1;
        getDoctorList(currentId, currentString, "", "", isPrescription, code);
    }

    private void getDateList() {
        // The default DateItem with null fields becomes the "all" slot, which the adapter shows
        // through tv_all.
        dateList.add(new DateItem());
        //之后14天，每天分上午、下午两项
        for (int i = 1; i < 15; i++) {
            for (int j = 0; j < 2; j++) {
                // A fresh Calendar holds the current time on each pass. Setting DAY_OF_MONTH to
                // day + i relies on the lenient Calendar rolling into the next month: on the 30th
                // of a 30-day month, i = 2 gives 32, which becomes the 2nd of the next month.
                Calendar calendar = Calendar.getInstance();
                DateItem dateItem = new DateItem();
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                //这里模拟后面几天
                calendar.set(Calendar.DAY_OF_MONTH, day + i);
                dateItem.shortDate = getTime(calendar.getTime());
                dateItem.fullDate = getAllTime(calendar.getTime());
                // j = 0 gives the morning slot and j = 1 the afternoon, and both share the same
                // date strings. For example, i = 1 on a Monday gives periodLabel "周二上午" with
                // period "am".
                if (j == 0) {
                    dateItem.periodLabel = getDay(calendar) + "上午";
                    dateItem.period = "am";
                } else {
                    dateItem.periodLabel = getDay(calendar) + "下午";
                    dateItem.period = "pm";
                }
                dateList.add(dateItem);
            }

        }
        dateList.get(0).selected = true;
    }

    /**
     * shortDate ("MM-dd") is shown in the cell. fullDate ("yyyy-MM-dd") and period ("am"/"pm") are
     * sent as schedule_date and period. periodLabel is the weekday plus the half-day.
     */
    public static class DateItem {
        public String shortDate;
        public String periodLabel;
        public String period;
        public String fullDate;
        public boolean selected = false;
    }

    /**
     * Reads the outer dateList directly and keeps the selection on the items themselves, not in
     * the adapter.
     */
    public class DateAdapter extends RecyclerView.Adapter<DateAdapter.Holder> {
        @NotNull
        @Override
        public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(BookDoctorByDateActivity.this).inflate(R.layout.item_book_date, parent, false));
        }

        @Override
        public void onBindViewHolder(@NotNull Holder holder, int position) {
            // Colours and background depend only on the item's selected flag, so a full rebind
            // redraws the highlight.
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
            // Slot 0 shows only tv_all. INVISIBLE rather than GONE keeps the hidden views' space,
            // so this cell keeps the same layout space as the date cells.
            if (position == 0) {
                holder.tv_date.setVisibility(View.INVISIBLE);
                holder.tv_time.setVisibility(View.INVISIBLE);
                holder.tv_all.setVisibility(View.VISIBLE);
            } else {
                holder.tv_date.setVisibility(View.VISIBLE);
                holder.tv_time.setVisibility(View.VISIBLE);
                holder.tv_all.setVisibility(View.INVISIBLE);
                holder.tv_date.setText(dateList.get(position).shortDate);
                holder.tv_time.setText(dateList.get(position).periodLabel);
            }
            // The listener captures the position at bind time. In this file only getDateList adds
            // to dateList, before any click.
            holder.itemView.setOnClickListener(view -> onDateClick(position, view));
        }

        private void onDateClick(int position, View view) {
            // The "all" slot queries without a date. Other slots pass their own date and period.
            if (position == 0) {
                getDoctorList(currentId, currentString, "", "", isPrescription, code);
            } else {
                getDoctorList(currentId, currentString, dateList.get(position).fullDate, dateList.get(position).period, isPrescription, code);
            }
            // Clears every flag and then sets one, so a single slot stays highlighted.
            // notifyDataSetChanged rebinds all cells.
            for (int i = 0; i < dateList.size(); i++) {
                dateList.get(i).selected = false;
            }
            dateList.get(position).selected = true;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return dateList.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_date;
            public TextView tv_time;
            public TextView tv_all;
            public RelativeLayout container;

            public Holder(View itemView) {
                super(itemView);
                this.tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                this.tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                this.tv_all = (TextView) itemView.findViewById(R.id.tv_all);
                this.container = (RelativeLayout) itemView.findViewById(R.id.container);
            }
        }
    }

    private String getAllTime(Date date) {
        // Formats in the default locale and time zone. The result is sent to the server as
        // schedule_date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String bDate = sdf.format(date);
        return bDate;
    }

    private String getTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        String bDate = sdf.format(date);
        return bDate;
    }

    private String getDay(Calendar calendar) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so minus 1 indexes this Sunday-first
        // array. For example, Wednesday is 4, which gives index 3, "周三".
        String days[] = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        return days[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 科室筛选
     */
    private void getDepartmentList() {
        ApiClient.getInstance().getDictionaries(new Observer<List<DicResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<DicResponse> dicResponse) {
                // The response is dropped if the popup has since switched to another filter,
                // because list is shared.
                if (popType != 0)
                    return;
                list.clear();
                // The prepended "全部" entry makes position 0 mean "clear the department filter", as
                // selectFilterCondition expects.
                list.add(new DicResponse("全部", ""));
                list.addAll(dicResponse);
                filterConditionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // A failure also ends any running refresh animation, as a failed refresh.
                refreshLayout.finishRefresh(false);
                ToastUtils.handleError(BookDoctorByDateActivity.this, e);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }

    /***
     * 职称筛选
     * **/
    private void getDictList() {
        ApiClient.getInstance().getJobTitles(new HttpCallback<List<DicResponse>>() {
            @Override
            public void onSuccess(List<DicResponse> dicResponseList) {
                // The same guard applies for the job-title filter, type 1.
                if (popType != 1)
                    return;
                list.clear();
                list.add(new DicResponse("全部", ""));
                list.addAll(dicResponseList);
                filterConditionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(BookDoctorByDateActivity.this, e);
            }
        });
    }

    private void getDoctorList(String department_id, String query, String schedule_date, String period, String isPrescription, String code) {
        // A fixed "3" and a page size of "20" are sent with the current page, all as strings. An
        // empty schedule_date and period mean no date filter.
        ApiClient.getInstance().getCloudDoctorsByPrescription(department_id, query, schedule_date, period, "3", current + "", "20", isPrescription, code, new HttpCallback<CloudDoctorResponse>() {
            @Override
            public void onSuccess(CloudDoctorResponse cloudDoctorResponse) {
                // The list is replaced rather than appended to, so the adapter always shows a
                // single page of results.
                doctorList.clear();
                doctorList.addAll(cloudDoctorResponse.records);
                doctorAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(true);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(BookDoctorByDateActivity.this, e);
                refreshLayout.finishRefresh(false);
            }
        });
    }

    @OnClick({R.id.btn_search, R.id.ll_zhichen, R.id.ll_keshi, R.id.ll_chufang})
    public void onViewClicked(View view) {
        // Reached through the ButterKnife binding's debounced listeners.
        switch (view.getId()) {
            case R.id.btn_search:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                bundle.putString("fromType", "fromCloud");
                startActivity(SearchDoctorActivity.class, bundle);
                break;
            case R.id.ll_keshi:
                // The type codes are 0 for department, 1 for job title and 2 for prescription. All
                // three anchor the popup at chkKeshi.
                showPopListView(chkKeshi, 0);
                break;
            case R.id.ll_zhichen:
                showPopListView(chkKeshi, 1);
                break;
            case R.id.ll_chufang:
                showPopListView(chkKeshi, 2);
                break;
        }
    }

    /***
     * pop点击事件
     * **/
    private void onFilterItemClick(int type, BaseQuickAdapter adapter, View view, int position) {
        // The adapter and view are not used; only the filter type and position matter.
        selectFilterCondition(type, position);
    }

    /***
     * 选择筛选条件
     * **/
    private void selectFilterCondition(int type, int position) {
        // Department position 0 is the "全部" entry. It clears the filter and restores the default
        // label.
        if (type == 0) {
            if (position == 0) {
                currentId = "";
                chkKeshi.setText("科室");
                chkKeshi.setChecked(false);
            } else {
                currentId = list.get(position).id;
                chkKeshi.setText(list.get(position).name);
                chkKeshi.setChecked(true);
            }
        } else if (type == 1) {
            if (position == 0) {
                // For job title, both branches take code from the clicked entry. Only the label
                // and the checked state differ.
                this.code = list.get(position).code;
                chkzhicheng.setText("职称");
                chkzhicheng.setChecked(false);
            } else {
                this.code = list.get(position).code;
                chkzhicheng.setText(list.get(position).name);
                chkzhicheng.setChecked(true);
            }
        } else {
            // A code of "1" or "2" sets isPrescription to "1" or "0". Any other code clears the
            // filter.
            String code = list.get(position).code;
            if ("1".equals(code)) {
                chkchufang.setText("处方");
                isPrescription = "1";
                chkchufang.setChecked(true);
            } else if ("2".equals(code)) {
                chkchufang.setText("非处方");
                isPrescription = "0";
                chkchufang.setChecked(true);
            } else {
                chkchufang.setText("处方权限");
                isPrescription = "";
                chkchufang.setChecked(false);
            }
        }
        // Resets to page 1, queries again while keeping the selected date slot, and then closes
        // the popup.
        current = 1;
        getDoctorListForSelectedDate();
        mPopWindow.dismiss();
    }

    /***
     * pop列表
     * **/
    private void showPopListView(View view, int type) {
        // Recorded before any request, so the response guards and the item-click lambda know which
        // filter the list holds.
        popType = type;
        // The popup and its adapter are built once and reused. The click lambda reads popType at
        // click time, not at creation.
        if (mPopWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
            RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            filterConditionAdapter = new FilterConditionAdapter(list);
            recyclerView.setAdapter(filterConditionAdapter);
            filterConditionAdapter.setOnItemClickListener((adapter, view1, position) -> onFilterItemClick(popType, adapter, view1, position));
            // 创建弹窗
            mPopWindow = new PopWindow.Builder(this)
                    .setView(contentView)  //设置布局文件
                    .setFocusable(true)  //设置可以获取焦点
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 300))    //设置宽高
                    .create();   //生成
        }
        // Types 0 and 1 fill the list asynchronously. The popup stays empty until the response
        // for this filter arrives.
        list.clear();
        filterConditionAdapter.notifyDataSetChanged();
        // Job title and department load over the network. The prescription options are built
        // locally with no request.
        if (type == 1) {
            getDictList();
        } else if (type == 0) {
            getDepartmentList();
        } else if (type == 2) {
            list.clear();
            list.add(new DicResponse("全部", "0"));
            list.add(new DicResponse("处方", "1"));
            list.add(new DicResponse("非处方", "2"));
            filterConditionAdapter.notifyDataSetChanged();
        } else {
            list.clear();
            list.add(new DicResponse("全部", "0"));
            list.add(new DicResponse("图文问诊", "1"));
            list.add(new DicResponse("云门诊", "2"));
            list.add(new DicResponse("门诊挂号", "3"));
            filterConditionAdapter.notifyDataSetChanged();
        }
        //弹窗位置设置
        mPopWindow.showAtLocation(view, 0, 0, Gravity.CENTER);
    }

    /**
     * Sends the clicked doctorList entry as a Serializable under "obj_Doctor", with type 1, to
     * PayActivity.
     */
    private void startActivity(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj_Doctor", doctorList.get(position));
        bundle.putInt("type", 1);
        startActivity(PayActivity.class, bundle);
    }
}
