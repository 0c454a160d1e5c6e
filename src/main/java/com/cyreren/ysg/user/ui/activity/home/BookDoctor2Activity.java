/*
 * Shows a paged list of doctors from getCloudDoctorsByCode and lets the user narrow it by
 * department, job title or prescription permission, each picked from one shared popup list.
 * initData reads the "type" and "checkDetailId" extras and loads page 1; pull-to-refresh reloads
 * page 1 and load-more asks for the next page. Picking a filter row updates the filter fields
 * (deptId, content, code, isPrescription), resets paging to page 1 and reloads. searchType records
 * which filter popup is open, and the async dictionary replies check it before filling the shared
 * list. Tapping a doctor opens GraphicSelectActivity with that doctor and checkDetailId.
 */
package com.cyreren.ysg.user.ui.activity.home;

import android.os.Bundle;
import android.util.Log;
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

import app.api.ApiClient;
import tools.android.common.util.DensityUtil;
import app.callback.HttpCallback;
import app.utils.ToastUtils;
import app.widget.PopWindow;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.adapter.DoctorAdapter;
import com.cyreren.ysg.user.adapter.FilterConditionAdapter;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.activity.graphic.graphicSelect.GraphicSelectActivity;
import com.rest.response.CloudDoctorResponse;
import com.rest.response.DicResponse;
import com.rest.response.Doctor;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

//选择医生
public class BookDoctor2Activity extends BaseActivity {

    /**
     * Assigned by BookDoctor2Activity_ViewBinding, which writes these fields directly, so they
     * cannot be private.
     */
    @BindView(R.id.btn_back)
    public ImageView btnBack;
    @BindView(R.id.btn_search)
    public ImageView btnSearch;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.title)
    public RelativeLayout title;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.doctor_recyclerView)
    public RecyclerView doctor_recyclerView;
    /**
     * Each filter checkbox shows the chosen value as its text and is checked only while that
     * filter is set to something other than its "全部" row.
     */
    @BindView(R.id.chk_keshi)
    public CheckBox chkKeshi;
    @BindView(R.id.chk_chufang)
    public CheckBox chkchufang;
    @BindView(R.id.chk_zhicheng)
    public CheckBox chkzhicheng;
    /**
     * Created on the first showPopListView call, together with mPopWindow; the dictionary
     * callbacks that notify it are started only from showPopListView, after it exists.
     */
    private FilterConditionAdapter filterConditionAdapter;
    private PopWindow mPopWindow;
    /**
     * Rows of the filter popup, shared by all three filters and refilled on each open; row 0 is
     * always a "全部" entry, which clears that filter.
     */
    private List<DicResponse> list = new ArrayList<>();
    /**
     * The same instance backs doctorAdapter, so it is changed in place and then
     * notifyDataSetChanged is called.
     */
    private List<Doctor> doctorList = new ArrayList<>();
    /**
     * 1-based page number sent to the server; refresh and filter changes set it to 1, load-more
     * raises it, and a failed load-more lowers it again.
     */
    private int current = 1;
    /**
     * Counts doctor list requests, so that a reply to a request replaced by a newer one is dropped.
     */
    private int requestSeq;
    /**
     * type comes from the intent (default -1) and is sent as text, e.g. "-1". searchType is 0 for
     * department, 1 for job title and 2 for prescription; it stays -1 until a filter button is
     * tapped.
     */
    private int type,searchType=-1;
    /**
     * Filter state sent with every request: deptId "0" and empty strings mean no filter; content
     * holds the chosen department's name and goes out as the name argument.
     */
    private String content = "", deptId = "0", code = "", isPrescription = "";
    private DoctorAdapter doctorAdapter;
    /**
     * Passed on unchanged to GraphicSelectActivity and SearchDoctorActivity.
     */
    private String checkDetailId;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_book_docot2;
    }

    @Override
    public void initViews() {
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        doctor_recyclerView.setLayoutManager(manager);
        doctorAdapter = new DoctorAdapter(doctorList);
        doctorAdapter.setOnItemClickListener((adapter, view, position) -> onGraphicItemClick(adapter, view, position));
        doctor_recyclerView.setAdapter(doctorAdapter);
        refreshLayout.setOnRefreshListener(refreshLayout1 -> onRefresh(refreshLayout1));
        refreshLayout.setOnLoadMoreListener(refreshLayout12 -> onLoadMore(refreshLayout12));
    }

    @Override
    public void initData() {
        type = getIntent().getIntExtra("type", -1);
        checkDetailId = getIntent().getStringExtra("checkDetailId");
        // First load uses page 1 and the default filter values.
        getDoctorList(deptId, content, isPrescription);
    }

    private void onGraphicItemClick(BaseQuickAdapter adapter, View view, int position) {
        startGraphicSelectActivity(position);
    }

    private void startGraphicSelectActivity(int position) {
        Bundle bundle = new Bundle();
        // position indexes doctorList, the list the adapter shows; putSerializable requires Doctor
        // to be Serializable.
        bundle.putSerializable("obj_Doctor", doctorList.get(position));
        // The next screen always gets type 0, whatever type this screen received.
        bundle.putInt("type", 0);
        bundle.putString("checkDetailId", checkDetailId);
        startActivity(GraphicSelectActivity.class, bundle);
    }

    private void onRefresh(RefreshLayout refreshLayout1) {
        current = 1;
        getDoctorList(deptId, content, isPrescription);
    }

    private void onLoadMore(RefreshLayout refreshLayout1) {
        // Incremented before the request; the error path undoes it.
        current++;
        getDoctorList(deptId, content, isPrescription);
    }

    /**
     * 分页查询医生列表
     */
    public void getDoctorList(String deptId, String name, String isPrescription) {
        // The callbacks use the page this request asked for, and a reply to a request that a newer
        // one has replaced is dropped.
        final int page = current;
        // Example: a load-more sends seq 2, then a refresh sends seq 3. When the reply for seq 2
        // arrives, requestSeq is 3, so the reply is dropped and only the load-more spinner is
        // closed.
        final int seq = ++requestSeq;
        // Page size is fixed at "10"; the page number is sent as text, e.g. "2".
        ApiClient.getInstance().getCloudDoctorsByCode(deptId, name, code, type + "", current + "", "10", isPrescription, new HttpCallback<CloudDoctorResponse>() {
            @Override
            public void onSuccess(CloudDoctorResponse result) {
                Log.e("图文咨询医生====", result.records.size() + "");
                if (seq != requestSeq) {
                    // A dropped reply for a later page still closes the load-more spinner; a
                    // dropped page-1 reply closes nothing.
                    if (page != 1)
                        refreshLayout.finishLoadMore();
                    return;
                }
                // Page 1 replaces the list; later pages append to it.
                if (page == 1) {
                    doctorList.clear();
                    doctorList.addAll(result.records);
                    refreshLayout.finishRefresh(true);
                } else {
                    if (result.records.size() == 0) {
                        // An empty later page ends paging. The list is left unchanged and the
                        // method returns before notifying, so current stays on the empty page.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        return;
                    }
                    doctorList.addAll(result.records);
                    refreshLayout.finishLoadMore();
                }
                doctorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // The error toast is shown even for replies that are then dropped as stale.
                ToastUtils.handleError(BookDoctor2Activity.this, e);
                if (seq != requestSeq) {
                    if (page != 1)
                        refreshLayout.finishLoadMore();
                    return;
                }
                // On error, close whichever indicator this request's page opened; a failed refresh
                // is still finished as successful.
                if (page == 1)
                    refreshLayout.finishRefresh(true);
                else {
                    // Example: loading page 3 fails, so current goes back to 2, and the next
                    // load-more asks for page 3 again.
                    current--;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Fills the popup with departments via an RxJava Observer. A reply is dropped unless the
     * department popup is still the selected one (searchType 0), so a late reply cannot overwrite
     * another filter's rows.
     */
    private void getDepartmentList() {
        ApiClient.getInstance().getDictionaries(new Observer<List<DicResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<DicResponse> result) {
                if (searchType != 0)
                    return;
                list.clear();
                list.add(new DicResponse("全部", ""));
                list.addAll(result);
                filterConditionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // Both terminal callbacks also close the refresh indicator, with failure on error
                // and success on completion.
                refreshLayout.finishRefresh(false);
                ToastUtils.handleError(BookDoctor2Activity.this, e);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }

    /**
     * Same pattern as getDepartmentList for job titles, using the HttpCallback style; replies are
     * kept only while searchType is 1.
     */
    private void getDictList() {
        ApiClient.getInstance().getJobTitles(new HttpCallback<List<DicResponse>>() {
            @Override
            public void onSuccess(List<DicResponse> result) {
                if (searchType != 1)
                    return;
                list.clear();
                list.add(new DicResponse("全部", ""));
                list.addAll(result);
                filterConditionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(BookDoctor2Activity.this, e);
            }
        });
    }

    private void onFilterItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectFilterCondition(position);
    }

    /**
     * Turns a tapped popup row into filter state for the current searchType. Position indexes
     * list, so the rows must still be the ones that were shown. Any choice, including "全部", resets
     * paging to page 1 and reloads.
     */
    private void selectFilterCondition(int position) {
        if (searchType==0){//选择科室
            if (position==0) {
                content = "";
                deptId = "0";
                chkKeshi.setText("科室");
                chkKeshi.setChecked(false);
            }else{
                content = list.get(position).name;
                // Department filter sends both the department name (as content) and its id.
                deptId = list.get(position).id;
                chkKeshi.setText(list.get(position).name);
                chkKeshi.setChecked(true);
            }
        }else if(searchType==1){//按职称查询
            if (position==0){
                code = "";
                chkzhicheng.setText("职称");
                chkzhicheng.setChecked(false);
            }else{
                code = list.get(position).code;
                chkzhicheng.setText(list.get(position).name);
                chkzhicheng.setChecked(true);
            }
        }else{
            // Prescription rows map by their code: "1" gives isPrescription "1", "2" gives "0",
            // and any other code (the "全部" row) gives "", meaning no filter.
            String Code=list.get(position).code;
            if ("1".equals(Code)){
                chkchufang.setText("处方");
                isPrescription="1";
                chkchufang.setChecked(true);
            }else if ("2".equals(Code)){
                chkchufang.setText("非处方");
                isPrescription="0";
                chkchufang.setChecked(true);
            }else {
                chkchufang.setText("处方权限");
                isPrescription="";
                chkchufang.setChecked(false);
            }
        }
        // Resetting to page 1 makes the reply replace the list instead of appending to it.
        current = 1;
        getDoctorList(deptId, content, isPrescription);
        mPopWindow.dismiss();
    }

    /**
     * Builds the popup and its adapter once and reuses them. Each open refills list according to
     * searchType.
     */
    private void showPopListView(View v) {
        if (mPopWindow == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
            RecyclerView popRecyclerView = popView.findViewById(R.id.recyclerView);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            popRecyclerView.setLayoutManager(manager);
            filterConditionAdapter = new FilterConditionAdapter(list);
            popRecyclerView.setAdapter(filterConditionAdapter);
            filterConditionAdapter.setOnItemClickListener((adapter, view, position) -> onFilterItemClick(adapter, view, position));
            // Full width, 300dp tall; focusable so it takes touch and key focus while shown.
            mPopWindow = new PopWindow.Builder(this)
                    .setView(popView)
                    .setFocusable(true)
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 300.0F))
                    .create();
        }
        // 按所点的筛选项填充弹窗列表
        list.clear();
        // Clearing and notifying first stops the previous filter's rows from showing while a
        // remote list is still loading.
        filterConditionAdapter.notifyDataSetChanged();
        if (searchType == 0) {
            getDepartmentList();
        } else if (searchType == 1) {
            getDictList();
        } else if (searchType == 2) {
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
        mPopWindow.showAtLocation(v, 0, 0, Gravity.CENTER);
    }

    @OnClick({R.id.btn_search, R.id.ll_keshi, R.id.ll_zhichen, R.id.ll_chufang})
    public void onViewClicked(View view) {
        // Each filter button sets searchType before calling showPopListView, which reads it to
        // choose the row source.
        switch (view.getId()) {
            case R.id.ll_keshi:
                searchType=0;
                showPopListView(chkKeshi);
                break;
            case R.id.ll_zhichen:
                searchType=1;
                showPopListView(chkKeshi);
                break;
            case R.id.ll_chufang:
                searchType=2;
                showPopListView(chkKeshi);
                break;
            case R.id.btn_search:
                // The search screen gets type 1 and the same checkDetailId.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("checkDetailId", checkDetailId);
                startActivity(SearchDoctorActivity.class, bundle);
                break;
        }
    }
}
