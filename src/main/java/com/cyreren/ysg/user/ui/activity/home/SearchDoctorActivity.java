/*
 * Shows a searchable, filterable and paged list of doctors, and sends a tapped doctor to a detail,
 * consultation or payment screen depending on the service type. The filter state is kept in
 * fields: department id, job-title code, prescription flag, service type and search text. Each
 * change to it resets the page to 1 and calls queryDoctors, which asks for ten records per page
 * and either replaces doctorList or appends to it. One shared popup offers the choices for
 * whichever filter the `type` field names, filled either locally or from the server. parseIntent
 * runs before the first query because it sets diagType and an optional preset department.
 */
package com.cyreren.ysg.user.ui.activity.home;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.callback.HttpCallback;
import app.utils.ImageManager;
import app.utils.ToastUtils;
import app.widget.PopWindow;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.adapter.FilterConditionAdapter;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.PayActivity;
import com.cyreren.ysg.user.ui.activity.graphic.graphicSelect.GraphicSelectActivity;
import com.rest.response.CloudDoctorResponse;
import com.rest.response.DicResponse;
import com.rest.response.Doctor;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import tools.android.common.util.DensityUtil;
import com.cyreren.ysg.user.util.CustomViewExtKt;
import lib.core.util.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The public view fields are assigned by SearchDoctorActivity_ViewBinding, which also routes the
 * four filter rows to onViewClicked.
 */
public class SearchDoctorActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.doctor_recyclerView)
    public RecyclerView doctor_recyclerView;
    @BindView(R.id.edt_search)
    public EditText edt_search;
    @BindView(R.id.btn_back)
    public ImageView btnBack;
    @BindView(R.id.chk_keshi)
    public CheckBox chkKeshi;
    @BindView(R.id.chk_type)
    public CheckBox chkType;
    @BindView(R.id.chk_chufang)
    public CheckBox chkchufang;
    @BindView(R.id.chk_zhicheng)
    public CheckBox chkzhicheng;
    @BindView(R.id.ll_keshi)
    public LinearLayout llKeshi;
    @BindView(R.id.ll_type)
    public LinearLayout llType;
    @BindView(R.id.ll_chufang)
    public LinearLayout llChufang;
    @BindView(R.id.ll_zhichen)
    public LinearLayout llZhicheng;


    private DoctorAdapter doctorAdapter;

    /**
     * Names the filter whose popup was opened last: 0 department, 1 job title, 2 prescription, 3
     * service type, and -1 before any filter row is tapped. The asynchronous loaders compare
     * against it so that a late answer for another filter is dropped.
     */
    private int type = -1;

    private FilterConditionAdapter filterConditionAdapter;
    /**
     * Service type sent with every query, and also used to pick the row buttons and where a tap
     * leads. It comes from the intent extra "type" (-1 if absent) and the service-type filter
     * replaces it with 0, 1, 3 or 4.
     */
    private int diagType;
    private PopWindow mPopWindow;
    /**
     * Entries of the popup currently shown, shared by filterConditionAdapter and the loaders. Once
     * filled, position 0 is always an "all" entry that clears the filter.
     */
    private List<DicResponse> list = new ArrayList<DicResponse>();
    private List<Doctor> doctorList = new ArrayList<>();
    /**
     * 1-based page number of the latest request. Response handlers compare it with the page they
     * asked for.
     */
    private int current = 1;
    private String checkDetailId;
    /**
     * These filter values are sent to the server as strings, and an empty string means no filter.
     */
    private String searchContent = "";
    private String deptId = "";
    private String code = "";
    private String isPrescription = "";
    private String deptName = "";

    @Override
    public int getLayoutResource() {
        return R.layout.activity_search_doctor;
    }

    @Override
    public void initData() {
        parseIntent();
        // Runs only after parseIntent, so the first page already carries the intent's service type
        // and any preset department.
        queryDoctors(deptId, searchContent, isPrescription);
    }

    private void parseIntent() {
        diagType = getIntent().getIntExtra("type", -1);
        deptName = getIntent().getStringExtra("deptName");
        checkDetailId = getIntent().getStringExtra("checkDetailId");
        if (diagType == 0) {
            llType.setVisibility(View.VISIBLE);
        } else {
            llType.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(deptName)) {
            // deptId is read only when a department name came in, and the department checkbox is
            // then shown checked with that name.
            deptId = getIntent().getStringExtra("deptId");
            chkKeshi.setChecked(true);
            chkKeshi.setText(deptName);
        }
    }

    @Override
    public void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        doctor_recyclerView.setLayoutManager(linearLayoutManager);
        doctorAdapter = new DoctorAdapter();
        doctor_recyclerView.setAdapter(doctorAdapter);

        // Load more stays off until a first page comes back with a full ten records.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(refreshLayout -> refreshDoctors(refreshLayout));

        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadMoreDoctors(refreshLayout));

        edt_search.setOnEditorActionListener((v, actionId, event) -> handleSearchAction(v, actionId, event));


    }

    /**
     * Pull to refresh restarts at page 1 and keeps all current filters and the search text.
     */
    private void refreshDoctors(RefreshLayout refreshLayout) {
        current = 1;
        queryDoctors(deptId, searchContent, isPrescription);
    }

    private void queryDoctors(String deptId, String searchContent, String isPrescription) {
        // The requested page is captured so the callbacks can tell whether a newer query has since
        // moved current. For example, while page 3 is loading the user searches, which sets
        // current to 1. The page-3 answer then arrives with 3 != 1 and only stops the load-more
        // spinner.
        final int page = current;
        // Parameters are, in order: text, department id, service type, job-title code,
        // prescription flag, page, and page size 10.
        ApiClient.getInstance().getCloudDoctorsByFilter(
                searchContent,
                deptId,
                "" + diagType,
                code,
                isPrescription,
                current + "",
                "" + 10,
                new HttpCallback<CloudDoctorResponse>() {
                    @Override
                    public void onSuccess(CloudDoctorResponse response) {
                        // A later page answered after a new search or filter went back to page 1
                        // is dropped.
                        if (page != current) {
                            if (page != 1)
                                refreshLayout.finishLoadMore();
                            return;
                        }
                        // The first page replaces the list. Fewer than ten records means there is
                        // no further page: 7 records turns load more off, while 10 turns it on.
                        if (current == 1) {
                            doctorList.clear();
                            doctorList.addAll(response.records);
                            refreshLayout.finishRefresh(true);
                            if (response.records.size() < 10) {
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        } else {
                            // An empty later page marks the end of the data, leaves the list as it
                            // is and skips the adapter refresh.
                            if (response.records.size() == 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                return;
                            }
                            doctorList.addAll(response.records);
                            refreshLayout.finishLoadMore();

                        }
                        doctorAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.handleError(mContext, e);
                        // A failed load-more steps current back so the next pull-up asks for the
                        // same page again, but only if no newer query has reset current. For
                        // example, page 2 fails while current is 2, current becomes 1, and the
                        // next load more requests page 2 again.
                        if (page == 1) {
                            refreshLayout.finishRefresh(true);
                        } else {
                            if (page == current)
                                current -= 1;
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    private void loadMoreDoctors(RefreshLayout refreshLayout) {
        // The page is advanced before the request, and onError undoes this on failure.
        current += 1;
        queryDoctors(deptId, searchContent, isPrescription);
    }

    private boolean handleSearchAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action does anything here. The text read at that moment
        // becomes searchContent and stays in use for later refreshes and filter changes. Both
        // paths return false, so the event is not reported as consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //隐藏键盘
            searchContent = edt_search.getText().toString();
            current = 1;
            queryDoctors(deptId, searchContent, isPrescription);
            CustomViewExtKt.hideSoftInput(this);
            return false;
        }
        return false;
    }


    /**
     * Renders doctorList rows directly from the activity's fields, so every change to that list
     * must be followed by a notify call.
     */
    public class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(SearchDoctorActivity.this).inflate(R.layout.item_book_doctor_online2, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Each row listener captures the position it was bound at and reads doctorList at that
            // index when tapped.
            holder.itemView.setOnClickListener(v -> onDoctorItemClick(position, v));
            holder.tv_level.setText(doctorList.get(position).jobTitleName);
            holder.tv_skill.setText("擅长:" + doctorList.get(position).docGoodAtNames);
            holder.tv_star.setText(doctorList.get(position).score);
            holder.tv_name.setText(doctorList.get(position).docName);
            ImageManager.getInstance().loadImage(SearchDoctorActivity.this, doctorList.get(position).thumbnailUrl, holder.img_head);
            // Only isPrescription == 1 gets the prescription label in green; any other value shows
            // the non-prescription label in grey.
            if (doctorList.get(position).isPrescription == 1) {
                holder.tv_recipel.setText("处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ff209187"));
            } else {
                holder.tv_recipel.setText("非处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ffd5d5d5"));
            }

            if (!StringUtils.isEmpty(doctorList.get(position).num + "")){
                holder.tv_turnNum.setVisibility(View.VISIBLE);
                holder.tv_turnNum.setText("咨询数 " + doctorList.get(position).num);
            }else {
                holder.tv_turnNum.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(doctorList.get(position).deptName)) {
                holder.tv_deptName.setVisibility(View.VISIBLE);
                holder.tv_deptName.setText(doctorList.get(position).deptName);
            } else {
                holder.tv_deptName.setVisibility(View.GONE);
            }

            // The recommended badge is hidden only for the exact string "0"; null or any other
            // value shows it.
            if ("0".equals(doctorList.get(position).isRecommend)) {
                holder.ivRecommend.setVisibility(View.GONE);
            } else {
                holder.ivRecommend.setVisibility(View.VISIBLE);
            }

            // score is shown as text and also parsed for the stars; for example, "4.5" fills four
            // and a half stars, and a doctor with no score yet gets none.
            holder.ratingBar.setRating(StringUtils.toRating(doctorList.get(position).score));

            holder.btn_yuyue.setOnClickListener(v -> onAppointmentClick(position, v));
            holder.btn_zixun.setOnClickListener(v -> onConsultClick(position, v));


            // The two buttons appear only when the screen's service type is 0 or 4. The doctor's
            // own diagType then decides: 0 shows both, 1 shows consult only, 3 shows appointment
            // only, and any other value shows neither.
            if (diagType != 0 && diagType != 4) {
                holder.btn_yuyue.setVisibility(View.GONE);
                holder.btn_zixun.setVisibility(View.GONE);
            } else {
                if (doctorList.get(position).diagType == 0) {
                    holder.btn_yuyue.setVisibility(View.VISIBLE);
                    holder.btn_zixun.setVisibility(View.VISIBLE);
                } else if (doctorList.get(position).diagType == 1) {
                    holder.btn_yuyue.setVisibility(View.GONE);
                    holder.btn_zixun.setVisibility(View.VISIBLE);
                } else if (doctorList.get(position).diagType == 3) {
                    holder.btn_yuyue.setVisibility(View.VISIBLE);
                    holder.btn_zixun.setVisibility(View.GONE);
                } else {
                    holder.btn_yuyue.setVisibility(View.GONE);
                    holder.btn_zixun.setVisibility(View.GONE);
                }
            }


        }

        @Override
        public int getItemCount() {
            return doctorList.size();
        }

        /**
         * Looks up each row's child views once per inflated row, so binding does not search the
         * view tree again.
         */
        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_name;         // 姓名
            public TextView tv_level;         // 等级
            public TextView tv_recipel;         //处方
            public TextView tv_deptName;         //科室
            public TextView tv_skill;         // 技能
            public TextView tv_star;         // 星级
            public ImageView img_head;        //头像
            public TextView btn_yuyue;        //预约
            public TextView btn_zixun;        //咨询
            public RatingBar ratingBar;
            public TextView tv_turnNum;         // 咨询数
            public ImageView ivRecommend;         // 是否推荐

            public Holder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_level = (TextView) itemView.findViewById(R.id.tv_level);
                tv_recipel = (TextView) itemView.findViewById(R.id.tv_recipel);
                tv_deptName = (TextView) itemView.findViewById(R.id.tv_deptName);
                tv_skill = (TextView) itemView.findViewById(R.id.tv_skill);
                tv_star = (TextView) itemView.findViewById(R.id.tv_star);
                img_head = (ImageView) itemView.findViewById(R.id.img_head);
                btn_yuyue = (TextView) itemView.findViewById(R.id.btn_yuyue);
                btn_zixun = (TextView) itemView.findViewById(R.id.btn_zixun);
                ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
                tv_turnNum = (TextView) itemView.findViewById(R.id.tv_turn_num);
                ivRecommend = itemView.findViewById(R.id.iv_recommend);
            }
        }


        /**
         * With a screen service type of 0 or 4 the tap opens the doctor detail by id. With 1 it
         * opens GraphicSelectActivity with type 0 and the intent's checkDetailId. Any other value,
         * such as 3 or -1, goes to PayActivity with type 1.
         */
        private void onDoctorItemClick(int position, View v) {
            if (diagType == 0 || diagType == 4) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("id", doctorList.get(position).id);
                startActivity(DoctorDetailActivity.class, bundle);
            } else {
                //图文
                if (diagType == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj_Doctor", doctorList.get(position));
                    bundle.putInt("type", 0);
                    bundle.putString("checkDetailId", checkDetailId);
                    startActivity(GraphicSelectActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj_Doctor", doctorList.get(position));
                    bundle.putInt("type", 1);
                    startActivity(PayActivity.class, bundle);
                }
            }

        }


        /**
         * Same destination and extras as a row tap when the screen's service type is neither 0, 1
         * nor 4.
         */
        private void onAppointmentClick(int position, View v) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("obj_Doctor", doctorList.get(position));
            bundle.putInt("type", 1);
            startActivity(PayActivity.class, bundle);
        }

        /**
         * Unlike a row tap with service type 1, no checkDetailId is passed here.
         */
        private void onConsultClick(int position, View v) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("obj_Doctor", doctorList.get(position));
            bundle.putInt("type", 0);
            startActivity(GraphicSelectActivity.class, bundle);
        }

    }

    @OnClick({R.id.ll_keshi, R.id.ll_type, R.id.ll_chufang, R.id.ll_zhichen})
    public void onViewClicked(View view) {
        // Each case records the filter in `type` before opening the popup, because showPopListView
        // and selectFilterCondition both branch on that field.
        switch (view.getId()) {
            case R.id.ll_keshi:
                type = 0;
                showPopListView(chkKeshi);
                break;
            case R.id.ll_type:
                type = 3;
                showPopListView(chkType);
                break;
            case R.id.ll_chufang:
                type = 2;
                showPopListView(chkKeshi);
                break;
            case R.id.ll_zhichen:
                type = 1;
                showPopListView(chkKeshi);
                break;
        }
    }


    /**
     * 显示筛选的数据
     */
    private void showPopListView(View view) {
        // The popup and its adapter are built once on first use. Later openings reuse them and
        // only refill `list`.
        if (mPopWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
            RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            filterConditionAdapter = new FilterConditionAdapter(list);
            recyclerView.setAdapter(filterConditionAdapter);

            // 设置RecyclerView的Item点击监听
            filterConditionAdapter.setOnItemClickListener((adapter, view1, position) -> onFilterItemClick(adapter, view1, position));
            mPopWindow = new PopWindow.Builder(this)
                    .setContentView(contentView)
                    .setOutsideTouchable(true)
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 300))
                    .build();
        }
        // Department and job-title entries load asynchronously. The popup opens at once, empty
        // until the response for this filter arrives.
        list.clear();
        filterConditionAdapter.notifyDataSetChanged();
        // Department and job-title entries come from the server. Prescription and service-type
        // entries are fixed, and their codes "0" to "3" are what selectFilterCondition checks.
        if (type == 0) {
            //科室
            getDepartmentList();

        } else if (type == 1) {
            //职称
            getDictList();

        } else if (type == 2) {
            list.clear();
            list.add(new DicResponse("全部", "0"));
            list.add(new DicResponse("处方", "1"));
            list.add(new DicResponse("非处方", "2"));
            filterConditionAdapter.notifyDataSetChanged();
            //处方
        } else {
            list.clear();
            list.add(new DicResponse("全部", "0"));
            list.add(new DicResponse("图文问诊", "1"));
            list.add(new DicResponse("云门诊", "2"));
            list.add(new DicResponse("门诊挂号", "3"));
            filterConditionAdapter.notifyDataSetChanged();
            //服务类型
        }
        // Shown centred with no offset, anchored at the view passed in.
        mPopWindow.show(view, 0, 0, Gravity.CENTER);
    }

    /**
     * 用于医生科室筛选
     */
    private void getDepartmentList() {
        // Fills the department popup with an "all" entry (empty id) followed by the server's
        // entries. The answer is ignored if another filter was opened in the meantime.
        ApiClient.getInstance().getDictionaries(new Observer<List<DicResponse>>() {
            @Override
            public void onNext(List<DicResponse> response) {
                if (type != 0)
                    return;
                list.clear();
                list.add(new DicResponse("全部", ""));
                list.addAll(response);
                filterConditionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            // Failure and completion also end the pull-to-refresh state, with a failed or
            // successful result respectively.
            @Override
            public void onError(Throwable t) {
                refreshLayout.finishRefresh(false);
                ToastUtils.handleError(SearchDoctorActivity.this, t);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });


    }

    /**
     * 用于医生职称筛选
     */
    private void getDictList() {
        // Fills the job-title popup with an "all" entry followed by the server's entries. The
        // answer is ignored unless the job-title filter is still the one open.
        ApiClient.getInstance().getJobTitles(new HttpCallback<List<DicResponse>>() {
            @Override
            public void onSuccess(List<DicResponse> dictList) {
                if (type != 1)
                    return;
                list.clear();
                list.add(new DicResponse("全部", ""));
                list.addAll(dictList);
                filterConditionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(SearchDoctorActivity.this, e);
            }
        });
    }

    /**
     * 下拉条目的监听事件
     */
    private void onFilterItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectFilterCondition(position);
    }


    /**
     * Applies the chosen entry to the filter named by `type`, updates that checkbox's text and
     * checked state, then reloads page 1 and closes the popup. For prescription, code "1" sends
     * "1", code "2" sends "0" and anything else sends "". For service type, code "1" gives
     * diagType 1, "2" gives 3, "3" gives 4 and anything else gives 0.
     */
    private void selectFilterCondition(int position) {
        if (type == 0) {
            // Position 0 is the "all" entry, so it clears the department and restores the default
            // label.
            if (position == 0) {
                deptId = "";
                chkKeshi.setText("科室");
                chkKeshi.setChecked(false);
            } else {
                chkKeshi.setText(list.get(position).name);
                deptId = list.get(position).id;
                deptName = list.get(position).name;
                chkKeshi.setChecked(true);
            }
        } else if (type == 1) {
            if (position == 0) {
                code = "";
                chkzhicheng.setText("职称");
                chkzhicheng.setChecked(false);
            } else {
                code = list.get(position).code;
                chkzhicheng.setText(list.get(position).name);
                chkzhicheng.setChecked(true);
            }

        } else if (type == 2) {

            // For example, picking the non-prescription entry (code "2") sets isPrescription to
            // "0", so only doctors without prescription rights are requested.
            String isZhuanjia = list.get(position).code;
            if ("1".equals(isZhuanjia)) {
                chkchufang.setText("处方");
                isPrescription = "1";
                chkchufang.setChecked(true);
            } else if ("2".equals(isZhuanjia)) {
                chkchufang.setText("非处方");
                isPrescription = "0";
                chkchufang.setChecked(true);
            } else {
                chkchufang.setText("处方权限");
                chkchufang.setChecked(false);
                isPrescription = "";
            }
        } else {
            // This local variable shadows the job-title field `code`, so choosing a service type
            // leaves the job-title filter untouched.
            String code = list.get(position).code;
            if ("1".equals(code)) {
                chkType.setChecked(true);
                chkType.setText("图文问诊");
                diagType = 1;
            } else if ("2".equals(code)) {
                chkType.setChecked(true);
                chkType.setText("云门诊");
                diagType = 3;
            } else if ("3".equals(code)) {
                chkType.setChecked(true);
                chkType.setText("门诊挂号");
                diagType = 4;
            } else {
                chkType.setText("服务类型");
                chkType.setChecked(false);
                diagType = 0;
            }
        }
        // Every choice, including "all", discards the loaded pages and queries page 1 again with
        // all current filters.
        current = 1;
        queryDoctors(deptId, searchContent, isPrescription);
        mPopWindow.dismiss();
    }
}
