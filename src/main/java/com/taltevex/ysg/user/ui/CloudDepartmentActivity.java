/*
 * Lists departments that match the text in the search box and opens the doctor-booking screen for
 * a tapped one. getDepartmentList is the only fetch path: initData, pull-to-refresh and the
 * keyboard's search action all call it, and it reads the box's current text each time. Each result
 * replaces the whole of departmentList, which MyAdapter reads directly by position. Each request's
 * Disposable goes into disposables so that onDestroy can cancel work still in flight.
 */
package com.taltevex.ysg.user.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.taltevex.ysg.user.base.BaseActivity;
import com.taltevex.ysg.user.util.DpUtil;
import com.taltevex.ysg.user.util.ToastUtil;
import com.cyreren.ysg.user.R;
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

public class CloudDepartmentActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.edt_search)
    EditText edt_search;
    /**
     * Backing list shared with MyAdapter; only the onNext callback in getDepartmentList changes
     * it, and it is replaced as a whole rather than appended to.
     */
    List<Doctor> departmentList = new ArrayList<>();
    MyAdapter departmentAdapter;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void initViews() {
        LinearLayoutManager manger = new LinearLayoutManager(this);
        manger.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manger);
        departmentAdapter = new MyAdapter();
        recyclerView.setAdapter(departmentAdapter);
        // Adds a 1dp gap under every row, converted to pixels for the screen density; onDraw only
        // defers to the default, so nothing is painted in the gap.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DpUtil.dip2px(CloudDepartmentActivity.this, 1);
            }

        });
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));

        // Load-more is switched off, so pull-down refresh is the only gesture that fetches;
        // getDepartmentList's onComplete or onError stops its spinner.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query; returning false lets the
                // editor still run its default handling of that action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索操作

                    getDepartmentList();
                }
                return false;
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return com.taltevex.ysg.user.R.layout.activity_cloud_department;
    }

    @Override
    protected void initData() {
        getDepartmentList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes every tracked request so no callback touches views after destruction;
        // unlike dispose, it leaves the container usable.
        disposables.clear();
    }

    /**
     * The adapter reads departmentList directly, so it must be notified after every change to that
     * list, as onNext does.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(CloudDepartmentActivity.this)
                    .inflate(com.taltevex.ysg.user.R.layout.item_department_online, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // A fresh listener is set on each bind, so a recycled row opens the department it
            // currently shows; the row's id travels under the key deptId.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("deptId", departmentList.get(position).id);
                    startActivity(BookDoctorActivity.class, bundle);
                }
            });
            holder.tv_department.setText(departmentList.get(position).name);
            holder.tv_info.setText(departmentList.get(position).introduction);
        }

        @Override
        public int getItemCount() {
            return departmentList.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tv_department, tv_info;

            public Holder(View itemView) {
                super(itemView);
                tv_department = itemView.findViewById(com.taltevex.ysg.user.R.id.tv_department);
                tv_info = itemView.findViewById(com.taltevex.ysg.user.R.id.tv_info);
            }
        }

    }

    /**
     * Queries with the search text as typed; an empty box sends an empty string. The Disposable is
     * kept, so destroying the screen cancels the request.
     */
    private void getDepartmentList() {
        RestProxy.getInstance().getDepartmentList(edt_search.getText().toString(), new Observer<DoctorResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(DoctorResponse response) {
                // Clearing before addAll removes the old results, so a search with fewer matches
                // leaves no stale rows; notifyDataSetChanged then redraws every visible row.
                departmentList.clear();
                departmentList.addAll(response.data);
                departmentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // Passing false ends the refresh spinner as failed; the previous list stays on
                // screen because only onNext touches it.
                refreshLayout.finishRefresh(false);
                ToastUtil.onError(CloudDepartmentActivity.this, e);
            }

            @Override
            public void onComplete() {
                // On success onComplete follows onNext, so the spinner stops as successful only
                // after the new rows are in place.
                refreshLayout.finishRefresh(true);
            }
        });
    }
}
