/*
 * Shows a searchable, paged list of nurses fetched through ApiClient.getNurses in a RecyclerView,
 * with pull-to-refresh and load-more. Refresh, search and load-more all share the fields current
 * and searchContent: each sets the page number and then calls getNurseList. The response callback
 * merges the records into doctorList and notifies DoctorAdapter, which reads that same list
 * directly. Tapping a row passes its record on to AppointNursePayActivity. Because onNext uses
 * doctorAdapter and refreshLayout, initViews must have run before the first response arrives.
 */
package com.cyreren.ysg.user.ui.activity.nursing;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.utils.ImageManager;
import app.utils.ToastUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import butterknife.BindView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.rest.response.NurseListResponse;

import tools.android.common.util.DensityUtil;
import com.cyreren.ysg.user.util.CustomViewExtKt;
import lib.core.util.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AppointNurseListActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.doctor_recyclerView)
    public RecyclerView doctor_recyclerView;
    @BindView(R.id.edt_search)
    public EditText edt_search;
    @BindView(R.id.btn_back)
    public ImageView btnBack;
    /**
     * Single backing list for DoctorAdapter; page 1 replaces its contents and later pages are
     * appended to it.
     */
    public List<NurseListResponse.RecordsBean> doctorList = new ArrayList<>();
    public DoctorAdapter doctorAdapter;
    /**
     * One-based number of the most recently requested page; load-more raises it before the request
     * and a failed load-more lowers it again.
     */
    public int current = 1;
    /**
     * Last submitted search text, reused by refresh and load-more so that paging stays within the
     * same query.
     */
    public String searchContent = "";
    public String deptId = "";
    public String code = "";
    public String isPrescription = "";
    public String deptName = "";
    public String checkDetailId;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_appoint_nurse_list;
    }

    /**
     * Restarts at page 1 with the current search text, so onNext replaces the list instead of
     * appending to it.
     */
    private void refreshFirstPage(RefreshLayout refreshLayout) {
        current = 1;
        getNurseList(searchContent);
    }

    /**
     * The page number is raised before the request. If that request fails, onError lowers it
     * again, so a failed page 3 leaves current at 2 and the next load-more asks for page 3 again.
     */
    private void loadNextPage(RefreshLayout refreshLayout) {
        current = current + 1;
        getNurseList(searchContent);
    }

    /**
     * Only the search key is handled. Returning false reports the event as not consumed, so
     * default editor handling still runs.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchContent = edt_search.getText().toString();
            current = 1;
            getNurseList(searchContent);
            CustomViewExtKt.hideSoftInput(this);
        }
        return false;
    }


    /**
     * 获取护士列表
     */
    public void getNurseList(String conditions) {
        // Snapshot of the page number so the callbacks can compare it with current after a later
        // refresh or search has changed it.
        final int page = current;
        // Page number and page size are sent as strings, with a fixed page size of 10.
        ApiClient.getInstance().getNurses(conditions, page + "", "10", new Observer<NurseListResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NurseListResponse nurseListBeanResest) {
                // Reads the page asked for. Page 1 replaces doctorList and later pages append to
                // it; a later page answered after a new search went back to page 1 is dropped.
                if (page > current) {
                    // The load-more indicator is still stopped even though the stale page is
                    // discarded.
                    refreshLayout.finishLoadMore();
                    return;
                }
                if (page == 1) {
                    // A null record list on page 1 keeps the previous rows, but the refresh
                    // indicator is still finished.
                    if (nurseListBeanResest.getRecords() != null) {
                        doctorList.clear();
                        doctorList.addAll(nurseListBeanResest.getRecords());
                    }
                    refreshLayout.finishRefresh(true);
                } else {
                    // An empty or null later page switches the footer to the no-more-data state,
                    // and current keeps its raised value.
                    if (nurseListBeanResest.getRecords() != null && nurseListBeanResest.getRecords().size() > 0) {
                        doctorList.addAll(nurseListBeanResest.getRecords());
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                // The whole list is renotified because page 1 replaces every row, which also
                // rebinds all rows and refreshes the positions their click listeners captured.
                doctorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(AppointNurseListActivity.this, e);
                if (page == 1) {
                    refreshLayout.finishRefresh(true);
                } else {
                    refreshLayout.finishLoadMore();
                    // The page number is rolled back only if no newer request has moved current
                    // since, so a late error from an older page cannot undo a newer page number.
                    if (page == AppointNurseListActivity.this.current) {
                        AppointNurseListActivity.this.current = AppointNurseListActivity.this.current - 1;
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void initData() {
        if (!StringUtils.isEmpty(deptName)) {
            deptId = getIntent().getStringExtra("deptId");
        }

        // The first load uses page 1 and the empty initial search text.
        getNurseList(searchContent);
    }

    @Override
    public void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        doctor_recyclerView.setLayoutManager(layoutManager);
        doctorAdapter = new DoctorAdapter();
        doctor_recyclerView.setAdapter(doctorAdapter);
        doctor_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 16dp gap below every row, converted to pixels for this screen.
                outRect.bottom = DensityUtil.dp2px(AppointNurseListActivity.this, 16.0F);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        //下拉刷新
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshFirstPage(refreshLayout));
        //加载更多
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadNextPage(refreshLayout));
        edt_search.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
    }

    public void startAppointNursePayActivity(int position) {
        Bundle bundle = new Bundle();
        // The position indexes doctorList directly, and the record is passed as a Serializable
        // under the key read by the pay screen.
        bundle.putSerializable("AppointNursePayParams", doctorList.get(position));
        startActivity(AppointNursePayActivity.class, bundle);
    }


    /**
     * Holds no copy of the data: every bind and count reads the activity's doctorList, so the
     * adapter reflects that list after each notify.
     */
    public class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.Holder> {

        private void onItemClick(int pos, View view) {
            startAppointNursePayActivity(pos);
        }

        @Override
        public DoctorAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(AppointNurseListActivity.this).inflate(R.layout.nurse_list_item, parent, false);
            return new Holder(view);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onBindViewHolder(DoctorAdapter.Holder holder, int position) {

            // The click handler uses the position from bind time, which stays valid because every
            // change to doctorList is followed by notifyDataSetChanged.
            holder.itemView.setOnClickListener((view) -> onItemClick(position, view));
            holder.tv_skill.setText("简介:" + doctorList.get(position).getIntroduction());
            holder.tv_level.setText(doctorList.get(position).getJobTitle());
            // A null or empty score is shown as "0.0".
            holder.tv_star.setText(TextUtils.isEmpty(doctorList.get(position).getScore()) ? "0.0" : doctorList.get(position).getScore());
            holder.tv_name.setText(doctorList.get(position).getName());
            ImageManager.getInstance().loadImage(AppointNurseListActivity.this, doctorList.get(position).getDoctorPicture(), holder.img_head);
            if (!StringUtils.isEmpty(doctorList.get(position).getConsultCount() + "")) {
                holder.tv_turnNum.setVisibility(View.VISIBLE);
                holder.tv_turnNum.setText("咨询数 " + doctorList.get(position).getConsultCount());
            } else {
                holder.tv_turnNum.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(doctorList.get(position).getDeptName())) {
                holder.tv_deptName.setVisibility(View.VISIBLE);
                holder.tv_deptName.setText(doctorList.get(position).getDeptName());
            } else {
                holder.tv_deptName.setVisibility(View.GONE);
            }

            // Uses the same fallback, then parses the score as a float; for example "4.5" sets
            // four and a half stars.
            holder.ratingBar.setRating(Float.parseFloat(!TextUtils.isEmpty(doctorList.get(position).getScore()) ? doctorList.get(position).getScore() : "0.0"));
        }

        @Override
        public int getItemCount() {
            return doctorList.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_name;
            public TextView tv_level;
            public TextView tv_recipel;
            public TextView tv_deptName;
            public TextView tv_skill;
            public TextView tv_star;
            public ImageView img_head;
            public ImageView ivRecommend;
            public RatingBar ratingBar;
            public TextView tv_turnNum;

            /**
             * Each row view is looked up once per holder, so later binds reuse these references.
             */
            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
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
}
