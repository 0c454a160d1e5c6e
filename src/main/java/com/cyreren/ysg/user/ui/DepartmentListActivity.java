/*
 * Screen for picking a department and then a doctor, with two lists that take turns in the same
 * place. A search action or a pull-to-refresh fetches the departments matching the search box text
 * into departmentList, which is shown in a three-column grid. Tapping a department fetches its
 * doctors into doctorList and swaps the grid for a vertical doctor list. Tapping a doctor stores
 * it in BaseApplication.currentDoctor and opens PayActivity. Each response replaces its list
 * wholesale and then notifies the matching adapter. Both requests register their Disposable in one
 * CompositeDisposable, which onDestroy disposes.
 */
package com.cyreren.ysg.user.ui;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.util.ToastUtil;
import com.rest.business.RestProxy;
import com.rest.response.Doctor;
import com.rest.response.DoctorResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import util.DpUtil;
import util.SoftKeyboardUtil;

public class DepartmentListActivity extends BaseActivity {


    /**
     * The doctor list. It trades visibility with department_recyclerView: a search shows the grid,
     * and a department tap shows this list.
     */
    @BindView(R.id.doctor_recyclerView)
    RecyclerView recyclerView;


    /**
     * Pull-to-refresh wrapper. A refresh reloads the departments, and load-more is switched off.
     */
    @BindView(R.id.immersive)
    RefreshLayout refreshLayout;
    @BindView(R.id.department_recyclerView)
    RecyclerView department_recyclerView;
    @BindView(R.id.edt_search)
    EditText edt_search;

    MyAdapter adapter;
    DepartmentAdapter departmentAdapter;

    /**
     * 科室列表
     */
    List<Doctor> departmentList = new ArrayList<>();

    /**
     * 医生列表
     */
    List<Doctor> doctorList = new ArrayList<>();

    /**
     * Collects the subscription of every request so that onDestroy can cancel all of them at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void initViews() {


        // Doctors are shown one per row, stacked vertically.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Puts 16dp, converted to pixels by DpUtil.dip2px, below each doctor row. The top,
                // left and right offsets stay at the zero that the base getItemOffsets sets.
                outRect.bottom = DpUtil.dip2px(DepartmentListActivity.this, 16);
            }
        });

        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // Only pull-down refresh is active. This flag keeps the empty load-more listener below
        // from ever being triggered by the user.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh reruns the department query with whatever the search box holds. The
                // request's onError or onComplete then ends the refresh animation.
                initData();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }
        });


        // Departments are laid out three per row.
        department_recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        departmentAdapter = new DepartmentAdapter();
        department_recyclerView.setAdapter(departmentAdapter);

        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query; other editor actions pass
                // through untouched.
                if( actionId == EditorInfo.IME_ACTION_SEARCH ){

                    getDepartmentList();

                    // Switches back to the department grid so the new results are visible even if
                    // a doctor list was showing.
                    department_recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    SoftKeyboardUtil.hideSoftKeyboard(DepartmentListActivity.this);
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs after the search.
                return false;
            }
        });

    }

    @Override
    protected void initData() {
        // Passes the current search box text, so the first load uses whatever the box holds at
        // that point.
        getDepartmentList();
    }

    /**
     * 获取科室列表
     */
    private void getDepartmentList() {

        // The typed text is sent as the query filter, read fresh on every call.
        RestProxy.getInstance().getDepartmentList(edt_search.getText().toString(),new Observer<DoctorResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(DoctorResponse response) {
                // The list is replaced rather than appended to, so repeated searches never pile up
                // old departments.
                departmentList.clear();
                departmentList.addAll(response.data);
                departmentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // finishRefresh(false) stops the pull-to-refresh spinner and marks it as failed;
                // the error is then shown through ToastUtil.
                refreshLayout.finishRefresh(false);
                ToastUtil.onError(DepartmentListActivity.this,e);
            }

            @Override
            public void onComplete() {
                // This also runs after a search-triggered load, when no pull refresh is in
                // progress.
                refreshLayout.finishRefresh(true);
            }
        });
    }

    /**
     * 获取科室下的医生列表
     */
    private void getDoctorList(String departmentId) {

        // departmentId is the id of the tapped department, and the result replaces doctorList.
        RestProxy.getInstance().getDoctorList(departmentId,new Observer<DoctorResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(DoctorResponse response) {
                doctorList.clear();
                doctorList.addAll(response.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // Unlike the department request, this one never touches refreshLayout, because a
                // pull never starts it.
                ToastUtil.onError(DepartmentListActivity.this,e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_department_list;
    }

    @Override
    protected void onDestroy() {
        // Disposing stops delivery from pending requests, so their callbacks do not update the
        // views of a destroyed activity.
        disposables.dispose();
        super.onDestroy();
    }


    /**
     * Adapter over doctorList. Each row shows one doctor and opens payment when tapped.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            Holder holder = new Holder(LayoutInflater.from(DepartmentListActivity.this).inflate(R.layout.item_doctor, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(Holder holder, @SuppressLint("RecyclerView") final int position) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The chosen doctor is stored on BaseApplication and also put into the bundle
                    // under the key "obj", which requires Doctor to be Serializable.
                    BaseApplication.currentDoctor = doctorList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj", doctorList.get(position));
                    startActivity(PayActivity.class, bundle);
                }
            });
            holder.tv_department.setText(doctorList.get(position).deptName);
            holder.tv_level.setText(doctorList.get(position).jobTitleName);
            // The expertise text gets a fixed 擅长: ("good at") prefix in front of docGoodAtNames.
            holder.tv_skill.setText("擅长:" + doctorList.get(position).docGoodAtNames);
            holder.tv_price.setText(doctorList.get(position).fee);
            holder.tv_turn_num.setText(doctorList.get(position).num);
            holder.tv_name.setText(doctorList.get(position).docName);


        }

        @Override
        public int getItemCount() {
            return doctorList.size();
        }

        /**
         * Looks up a row's views once per inflated row, so rebinding a recycled row needs no new
         * lookups.
         */
        class Holder extends RecyclerView.ViewHolder {
            TextView tv_name, tv_level, tv_department, tv_skill, tv_turn_num, tv_price;
            ImageView img_head;

            public Holder(View itemView) {
                super(itemView);
                this.tv_name = itemView.findViewById(R.id.tv_name);
                this.tv_level = itemView.findViewById(R.id.tv_level);
                this.tv_department = itemView.findViewById(R.id.tv_department);
                this.tv_skill = itemView.findViewById(R.id.tv_skill);
                this.tv_turn_num = itemView.findViewById(R.id.tv_turn_num);
                this.tv_price = itemView.findViewById(R.id.tv_price);
                this.img_head = itemView.findViewById(R.id.img_head);
            }
        }
    }


    /**
     * Adapter over departmentList for the grid. Each cell shows one department name.
     */
    class DepartmentAdapter extends RecyclerView.Adapter<DepartmentAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            Holder holder = new Holder(LayoutInflater.from(DepartmentListActivity.this).inflate(R.layout.item_depaterment, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(Holder holder, @SuppressLint("RecyclerView") final int position) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Requests that department's doctors and swaps the grid for the doctor list at
                    // once. The list shows its previous contents until the response replaces them.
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

        /**
         * Holds the name view of one department cell.
         */
        class Holder extends RecyclerView.ViewHolder {
            TextView tv_name;
            ImageView img_head;

            public Holder(View itemView) {
                super(itemView);
                this.tv_name = itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
