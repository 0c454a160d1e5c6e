/*
 * Lets the user search for departments, shown as a three-column grid, then list the doctors of a
 * chosen department before moving on to payment. Only one of the two lists is visible at a time: a
 * search shows the grid and hides the doctor list, and tapping a department hides the grid, shows
 * the doctor list and requests that department's doctors by id. The grid's request reports to an
 * RxJava Observer whose subscription is held in disposables and disposed in onDestroy; the doctor
 * request uses a callback. Tapping a doctor stores it in a shared static field and passes it to
 * PayActivity.
 */
package com.cyreren.ysg.user.ui.activity.consult;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.ToastUtils;
import app.api.ApiClient;
import app.callback.HttpCallback;

import butterknife.BindView;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.ui.PayActivity;
import com.rest.response.Doctor;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import tools.android.common.util.DensityUtil;
import com.cyreren.ysg.user.util.CustomViewExtKt;

import java.util.ArrayList;
import java.util.List;

/**
 * 科室列表
 */
public class DepartmentListActivity extends BaseActivity {
    /**
     * Bound to the layout's doctor_recyclerView; it holds the doctors of the chosen department,
     * not the departments.
     */
    @BindView(R.id.doctor_recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.department_recyclerView)
    public RecyclerView department_recyclerView;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.edt_search)
    public EditText edt_search;
    /**
     * Filled by getDepartmentList from getDoctors and shown by DepartmentAdapter; each entry's
     * name is the cell label and its id is what getDoctorList is called with.
     */
    public List<Doctor> departmentList=new ArrayList<>();
    /**
     * Filled by getDoctorList and shown by MyAdapter; replaced whole on each successful reply.
     */
    public List<Doctor> doctorList=new ArrayList<>();

    public MyAdapter adapter;
    public DepartmentAdapter departmentAdapter;
    /**
     * Holds the subscription of each getDepartmentList request so onDestroy can cancel any that
     * are still running.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void initViews() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 16dp gap below each doctor card, converted to pixels for the current
                // density.
                outRect.bottom = DensityUtil.dp2px(DepartmentListActivity.this, 16f);
            }
        });

        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        BallPulseFooter ballPulseFooter = new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale);
        refreshLayout.setRefreshFooter(ballPulseFooter);
        refreshLayout.setRefreshHeader(classicsHeader);
        // Load-more is off, so refreshLayout only triggers full reloads through its refresh
        // listener.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reloads the department data only, with the current search text;
                // whichever list is visible stays visible.
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });

        // Three columns per row: ten departments fill four rows, the last holding one cell.
        department_recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        departmentAdapter = new DepartmentAdapter();
        department_recyclerView.setAdapter(departmentAdapter);
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getDepartmentList();
                    // Switches back to the grid even when the doctor list is showing, and closes
                    // the keyboard so the grid is not covered.
                    department_recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    CustomViewExtKt.hideSoftInput(DepartmentListActivity.this);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public void initData() {
        getDepartmentList();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_department_list;
    }

    @Override
    protected void onDestroy() {
        // Disposes every pending request added in onSubscribe before teardown, so no callback
        // updates the views afterwards; clear also leaves the container usable.
        disposables.clear();
        super.onDestroy();
    }


    private void getDepartmentList(){
        ApiClient.getInstance().getDoctors(edt_search.getText().toString(),new Observer<List<Doctor>>(){

            // The refresh spinner ends on completion, after onNext has delivered the list, rather
            // than when the data itself arrives.
            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.finishRefresh(false);
                ToastUtils.handleError(DepartmentListActivity.this, e);
            }

            @Override
            public void onNext(List<Doctor> data) {
                departmentList.clear();
                departmentList.addAll(data);
                departmentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Runs before any data arrives, so the request can be disposed even while it is
                // still waiting for the server.
                disposables.add(d);
            }
        });
    }
    private void getDoctorList(String deptId){
        // This request reports only through its callback and leaves refreshLayout alone; on
        // failure doctorList keeps its previous entries.
        ApiClient.getInstance().getDoctorsById(deptId,new HttpCallback<List<Doctor>>(){

            @Override
            public void onSuccess(List<Doctor> data) {
                doctorList.clear();
                doctorList.addAll(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(DepartmentListActivity.this, e);
            }
        });
    }


    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(DepartmentListActivity.this).inflate(R.layout.item_doctor, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyAdapter.Holder holder, @SuppressLint("RecyclerView") int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped doctor is stored in the static BaseApplication.currentDoctor and
                    // also sent serialized in the bundle under "obj_Doctor"; the static value
                    // stays set after this screen closes.
                    BaseApplication.currentDoctor = doctorList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj_Doctor", doctorList.get(position));
                    startActivity(PayActivity.class, bundle);
                }
            });
            holder.tv_department.setText(doctorList.get(position).deptName);
            holder.tv_level.setText(doctorList.get(position).jobTitleName);
            // The skills text is shown after a fixed label.
            holder.tv_skill.setText("擅长:" + doctorList.get(position).docGoodAtNames);
            holder.tv_price.setText(doctorList.get(position).fee);
            holder.tv_turn_num.setText(doctorList.get(position).num);
            holder.tv_name.setText(doctorList.get(position).docName);

        }

        @Override
        public int getItemCount() {
            return doctorList.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            public ImageView img_head;
            public TextView tv_name, tv_level, tv_department, tv_skill
                    , tv_turn_num, tv_price;

            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_level = itemView.findViewById(R.id.tv_level);
                tv_department = itemView.findViewById(R.id.tv_department);
                tv_skill = itemView.findViewById(R.id.tv_skill);
                tv_turn_num = itemView.findViewById(R.id.tv_turn_num);
                tv_price = itemView.findViewById(R.id.tv_price);
                img_head = itemView.findViewById(R.id.img_head);
            }
        }
    }

    public class DepartmentAdapter extends RecyclerView.Adapter<DepartmentAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(DepartmentListActivity.this).inflate(R.layout.item_depaterment, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DepartmentAdapter.Holder holder, @SuppressLint("RecyclerView") int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requests doctors for the tapped entry's id and switches to the doctor list
                    // at once, so the previous doctors stay on screen until the reply arrives.
                    getDoctorList(departmentList.get(position).id);
                    department_recyclerView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            });
            holder.tv_name.setText(departmentList.get(position).name);
        }
        @Override
        public int getItemCount() {
            return departmentList.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            public ImageView img_head;
            public TextView tv_name;

            public Holder(View itemView) {
                super(itemView);
                // Caches the label view once per created cell, so rebinding only sets text.
                tv_name = itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
