/*
 * Shows a three-column grid of departments returned for the text in the search box. Tapping a
 * department hides the grid and shows a vertical list of that department's doctors. Tapping a
 * doctor stores it in BaseApplication.currentDoctor and opens PayActivity with the doctor in the
 * bundle under "obj". The two adapters read departmentList and doctorList directly, and each
 * network callback refills one of these lists in place. Pull-to-refresh and the keyboard's search
 * action both reload the departments, and the search action also switches the screen back to the
 * grid.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.taltevex.ysg.user.base.BaseActivity;
import com.taltevex.ysg.user.base.BaseApplication;
import com.taltevex.ysg.user.util.DpUtil;
import com.taltevex.ysg.user.util.SoftKeyboardUtil;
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
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class DepartmentListActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(com.taltevex.ysg.user.R.id.doctor_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.department_recyclerView)
    RecyclerView department_recyclerView;
    @BindView(R.id.edt_search)
    EditText edt_search;
    /**
     * Reads doctorList, which getDoctorList refills; the list object itself is never replaced, so
     * the adapter always sees the current contents.
     */
    MyAdapter adapter;
    DepartmentAdapter departmentAdapter;
    /**
     * Department entries also use the Doctor type, but only the id and name fields are read from
     * them.
     */
    List<Doctor> departmentList = new ArrayList<>();
    List<Doctor> doctorList = new ArrayList<>();

    @Override
    protected void initViews() {
        // Doctor list is a plain vertical list; the department grid gets its own layout manager
        // further down.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        // Adds a 16 dp gap below every doctor row; onDraw only delegates and draws nothing extra.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DpUtil.dip2px(DepartmentListActivity.this, 16);
            }
        });

        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // Load-more is turned off, so the empty load-more listener below is never triggered and
        // only pull-down refresh is active.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down refresh reloads the departments through initData with the current
                // search text, and getDepartmentList's callbacks end the refresh spinner.
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });

        // Departments are laid out three per row.
        department_recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        departmentAdapter = new DepartmentAdapter();
        department_recyclerView.setAdapter(departmentAdapter);

        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false leaves the event
                // unconsumed so the editor can still apply its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Starts the filtered request, then immediately shows the grid and hides the
                    // doctors, so a new search always goes back to choosing a department.
                    getDepartmentList();
                    department_recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    SoftKeyboardUtil.hideSoftKeyboard(DepartmentListActivity.this);
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {

        getDepartmentList();
    }

    /**
     * Sends the current search box text with the request. A result replaces the department grid,
     * an error ends the refresh as failed and shows a toast, and completion ends it as successful.
     * finishRefresh is called even when the request came from the search action rather than a
     * pull.
     */
    private void getDepartmentList() {

        RestProxy.getInstance().getDepartmentList(edt_search.getText().toString(),new Observer<DoctorResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DoctorResponse doctorResponse) {
                // Clearing first means each response replaces the grid rather than appending to
                // it; data must be non-null because ArrayList.addAll throws NullPointerException
                // on null.
                departmentList.clear();
                departmentList.addAll(doctorResponse.data);
                departmentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.finishRefresh(false);

                ToastUtil.onError(DepartmentListActivity.this,e);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }

    /**
     * Fetches doctors for one department id. Unlike getDepartmentList, it does not touch the
     * refresh layout and only reports errors with a toast.
     */
    private void getDoctorList(String deptId) {

        RestProxy.getInstance().getDoctorList(deptId,new Observer<DoctorResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DoctorResponse doctorResponse) {
                // Same replace-in-place step as for departments, so the adapter's backing list
                // stays the same object.
                doctorList.clear();
                doctorList.addAll(doctorResponse.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.onError(DepartmentListActivity.this,e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return com.taltevex.ysg.user.R.layout.activity_department_list;
    }

    /**
     * Binds each entry of doctorList to an item_doctor row; the item count is the list's size.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(DepartmentListActivity.this).inflate(com.taltevex.ysg.user.R.layout.item_doctor, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            // Sets a new listener on every bind, using the position from bind time. A tap
            // publishes the doctor globally and passes it as a Serializable extra before
            // PayActivity starts.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseApplication.currentDoctor = doctorList.get(position);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj",doctorList.get(position));
                    startActivity(PayActivity.class,bundle);
                }
            });

            holder.tv_department.setText(doctorList.get(position).deptName);
            holder.tv_level.setText(doctorList.get(position).jobTitleName);
            // The skills text gets a fixed label prefix; the other fields are shown as they are.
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
         * Looks up the row's child views once per inflated row, so rebinding only sets text.
         */
        class Holder extends RecyclerView.ViewHolder  {

            TextView tv_name;
            TextView tv_level;
            TextView tv_department;
            TextView tv_skill;
            TextView tv_turn_num;
            TextView tv_price;
            ImageView img_head;

            public Holder(View view) {
                super(view);
                tv_name = view.findViewById(com.taltevex.ysg.user.R.id.tv_name);
                tv_level= view.findViewById(com.taltevex.ysg.user.R.id.tv_level);
                tv_department = view.findViewById(com.taltevex.ysg.user.R.id.tv_department);
                tv_skill = view.findViewById(com.taltevex.ysg.user.R.id.tv_skill);
                tv_turn_num = view.findViewById(com.taltevex.ysg.user.R.id.tv_turn_num);
                tv_price = view.findViewById(R.id.tv_price);
                img_head = view.findViewById(com.taltevex.ysg.user.R.id.img_head);
            }
        }
    }

    /**
     * Binds each entry of departmentList to an item_depaterment cell that shows only its name.
     */
    class DepartmentAdapter extends RecyclerView.Adapter<DepartmentAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(DepartmentListActivity.this).inflate(com.taltevex.ysg.user.R.layout.item_depaterment, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder,final int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requests doctors for the tapped department and swaps visibility right away,
                    // so the doctor list shows its previous contents until the response replaces
                    // them.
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
         * Looks up the name view once per cell.
         */
        class Holder extends RecyclerView.ViewHolder  {

            TextView tv_name;
            ImageView img_head;

            public Holder(View view) {
                super(view);
                tv_name = view.findViewById(com.taltevex.ysg.user.R.id.tv_name);
            }
        }
    }
}
