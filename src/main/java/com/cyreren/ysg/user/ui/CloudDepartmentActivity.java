/*
 * Shows a searchable list of departments in a RecyclerView inside a pull-to-refresh layout, and
 * opens BookDoctorActivity when a row is tapped. The first load, a pull-to-refresh and the
 * keyboard's search action all end in getDepartmentList. That method sends the current search text
 * through RestProxy and replaces the contents of departmentList with the response. The adapter
 * reads departmentList directly, so the list and notifyDataSetChanged change together in onNext.
 * The refresh indicator is finished as successful on completion and as failed on error.
 */
package com.cyreren.ysg.user.ui;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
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
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import util.DpUtil;

public class CloudDepartmentActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initViews. It holds no data of its own and reads departmentList on every call.
     */
    MyAdapter departmentAdapter;
    @BindView(R.id.edt_search)
    EditText edt_search;
    /**
     * Shared with the adapter. It is refilled in place rather than replaced, so the adapter never
     * needs a new reference.
     */
    List<Doctor> departmentList = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_cloud_department;
    }

    @Override
    protected void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        departmentAdapter = new MyAdapter();
        recyclerView.setAdapter(departmentAdapter);
        // Adds a 1 dp gap below every row. onDraw only calls super, so nothing is drawn in the
        // gap.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DpUtil.dip2px(CloudDepartmentActivity.this,1);
            }
        });

//        设置 Footer 为 球脉冲
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // Load more is switched off, so the empty load-more listener below does nothing while this
        // setting holds.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down reuses initData, so it repeats the query with whatever text is in
                // the search field at that moment.
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener(){

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the IME search action starts a query. Returning false leaves the event
            // unconsumed for default handling.
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                //搜索功能
                getDepartmentList();
            }
            return false;
        }
    });
}

    @Override
    protected void initData() {
        getDepartmentList();
    }

    private void getDepartmentList(){
        // The query is the field's current text, so an empty field sends an empty string.
        RestProxy.getInstance().getDepartmentList(edt_search.getText().toString(), new Observer<DoctorResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DoctorResponse doctorResponse) {
                // Clearing before adding means each response replaces the shown list, so a new
                // search does not append to the last one.
                departmentList.clear();
                departmentList.addAll(doctorResponse.data);
                departmentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // onNext does not stop the spinner. Either this failed finish or the successful
                // one in onComplete ends it.
                refreshLayout.finishRefresh(false);
                ToastUtil.onError(CloudDepartmentActivity.this,e);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {


        @Override
        public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflating with the parent but without attaching gives the row its layout params, and
            // leaves attaching to RecyclerView.
            Holder holder = new Holder(LayoutInflater.from(CloudDepartmentActivity.this).inflate(R.layout.item_department_online, viewGroup, false));
            return holder;
        }

        @Override
        public int getItemCount() {
            return departmentList.size();
        }

        /**
         * Called again whenever a holder is recycled, so the click listener and texts are reset
         * for each new position.
         */
        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The row's department id goes to BookDoctorActivity under the key deptId. It
                    // is read from departmentList when the row is clicked.
                    bundle.putString("deptId",departmentList.get(position).id);
                    startActivity(BookDoctorActivity.class,bundle);
                }
            });
            holder.tv_department.setText(departmentList.get(position).name);
            holder.tv_info.setText(departmentList.get(position).introduction);
        }

        class Holder extends RecyclerView.ViewHolder {

            TextView tv_department, tv_info;

            public Holder(View itemView) {
                super(itemView);
                // The child views are looked up once per holder instead of on every bind.
                tv_department = itemView.findViewById(R.id.tv_department);
                tv_info = itemView.findViewById(R.id.tv_info);
            }
        }
    }
}
