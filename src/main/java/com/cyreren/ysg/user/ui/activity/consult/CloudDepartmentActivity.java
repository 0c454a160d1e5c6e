/*
 * Shows a searchable doctor list fetched from the server and opens a booking screen for the tapped
 * entry. initViews builds the list, its 1dp item spacing and the refresh and search hooks.
 * Pull-to-refresh, the keyboard's search action and initData all end in getDepartmentList, which
 * sends the current search text and replaces departmentList with the reply. MyAdapter reads
 * departmentList directly, so the list and the adapter notification must change together, as the
 * success callback does.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.ToastUtils;
import app.api.ApiClient;
import app.callback.HttpCallback;

import butterknife.BindView;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.activity.home.BookDoctorActivity;
import com.rest.response.Doctor;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import tools.android.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 找医生
 */
public class CloudDepartmentActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    public TextView tvTitile;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.edt_search)
    public EditText edt_search;


    /**
     * Backing data for MyAdapter; only getDepartmentList writes it, replacing the whole content
     * each time.
     */
    public List<Doctor> departmentList=new ArrayList<>();

    public MyAdapter departmentAdapter;

    @Override
    public void initViews() {
        tvTitile.setText("找医生");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        departmentAdapter = new MyAdapter();
        recyclerView.setAdapter(departmentAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gives every row a 1dp bottom gap, converted to pixels for the current screen
                // density.
                outRect.bottom = DensityUtil.dp2px(CloudDepartmentActivity.this, 1f);
            }
        });
        // Load-more is turned off, so the list arrives in one request and is only refreshed, never
        // paged.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> CloudDepartmentActivity.this.onRefresh(refreshLayout));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
        });
        edt_search.setOnEditorActionListener((v, actionId, event) -> this.onEditorAction(v, actionId, event));
    }

    /**
     * A refresh reruns the same request as a search, so the text currently in edt_search still
     * filters the result.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        initData();
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            getDepartmentList();
        }
        // Returning false reports the action as not consumed, so the editor's own handling of the
        // key still runs after the request is sent.
        return false;
    }

    @Override
    public void initData() {
        getDepartmentList();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_cloud_department;
    }


    private void getDepartmentList(){
        // The callbacks use departmentAdapter and refreshLayout, so this must not run before
        // initViews has set them.
        ApiClient.getInstance().getDoctors(edt_search.getText().toString(),new HttpCallback<List<Doctor>>(){
           @Override
           public void onSuccess(List<Doctor> data) {
               // The reply replaces the list rather than being appended, so repeated searches
               // never mix old and new entries.
               departmentList.clear();
               departmentList.addAll(data);
               departmentAdapter.notifyDataSetChanged();
               // Ends the refresh spinner as successful; the error branch ends it as failed, so
               // the header does not stay spinning either way.
               refreshLayout.finishRefresh(true);
           }
           @Override
           public void onError(Throwable e) {
               refreshLayout.finishRefresh(false);
               ToastUtils.handleError(CloudDepartmentActivity.this, e);
           }
        });
    }
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(CloudDepartmentActivity.this).inflate(R.layout.item_department_online, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyAdapter.Holder holder, @SuppressLint("RecyclerView") int position) {
            // The listener captures the bound position: tapping the third row, position 2, opens
            // booking for departmentList.get(2).
            holder.itemView.setOnClickListener(v ->onItemClick(position, v));
            holder.tv_department.setText(departmentList.get(position).name);
            holder.tv_info.setText(departmentList.get(position).introduction);
        }

        private void onItemClick(int position, View v) {
            Bundle bundle = new Bundle();
            // The entry's id is passed under the key "deptId" to BookDoctorActivity through
            // BaseActivity's startActivity helper.
            bundle.putString("deptId",departmentList.get(position).id);
            startActivity(BookDoctorActivity.class, bundle);
        }

        @Override
        public int getItemCount() {
            return departmentList.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_department,tv_info;

            /**
             * Looks the two text views up once per created row, so rebinding a recycled row only
             * sets text.
             */
            public Holder(View itemView) {
                super(itemView);
                tv_department = itemView.findViewById(R.id.tv_department);
                tv_info = itemView.findViewById(R.id.tv_info);
            }
        }
    }

}
