/*
 * Shows the patient's nurse consultation orders as a paged list, ten per request. The list reloads
 * from page 1 on every resume, on pull-to-refresh, and after a successful cancel or rating.
 * onViewCreated binds the row layout and wires the taps and the refresh layout. Refresh and
 * load-more both go through getOrders, which reads the shared page counter current and then
 * replaces or appends rows. A row tap opens NurseConsultChatActivity with the order's diagnoseId,
 * the cancel link calls refundEnable, and the rate link opens ConsultEvaluateDialog.
 */
package com.cyreren.ysg.user.ui.activity.nursing.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.callback.HttpCallback;
import app.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseFragment;
import com.cyreren.ysg.user.ui.activity.nursing.NurseConsultChatActivity;
import com.cyreren.ysg.user.ui.dialog.ConsultEvaluateDialog;
import com.rest.response.FindPatientOrdersResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的服务 - 护理咨询订单：分页列表，点击进入咨询；待接诊可取消，已结束可评价
 */
public class NurseConsultFragment extends BaseFragment {
    /**
     * Rows in display order: page 1 replaces them, later pages append, and the click listeners
     * read them by adapter position.
     */
    private final List<FindPatientOrdersResponse.Records> list = new ArrayList<>();
    private BaseQuickAdapter<FindPatientOrdersResponse.Records, BaseViewHolder> adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * The 1-based page last asked for. Load-more increments it before requesting, refresh resets
     * it to 1, and a failed load-more steps it back.
     */
    private int current = 1;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_nurse_order_list;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseQuickAdapter<FindPatientOrdersResponse.Records, BaseViewHolder>(R.layout.item_nurse_consult_order, list) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, FindPatientOrdersResponse.Records item) {
                // Cancel shows only for orderStatus 2 and rate only for orderStatus 4; for any
                // other status both links are gone.
                holder.setText(R.id.tv_name, item.doctorName)
                        .setText(R.id.tv_dept_name, item.deptName)
                        .setText(R.id.tv_time, item.createTime)
                        .setText(R.id.tv_status, item.statusName)
                        .setGone(R.id.tv_cancel, item.orderStatus != 2)
                        .setGone(R.id.tv_evaluate, item.orderStatus != 4);
            }
        };
        // Only these two ids reach the child click listener, and onChildClick treats any id other
        // than tv_cancel as the rate link.
        adapter.addChildClickViewIds(R.id.tv_cancel, R.id.tv_evaluate);
        adapter.setOnItemChildClickListener((a, v, position) -> onChildClick(v, list.get(position)));
        // A tap anywhere else on the row opens the chat for that order's diagnoseId.
        adapter.setOnItemClickListener((a, v, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("diagnoseId", list.get(position).diagnoseId);
            startActivity(NurseConsultChatActivity.class, bundle);
        });
        recyclerView.setAdapter(adapter);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(layout -> refresh());
        // Bumps the page before the request so getOrders reads the new number; after page 2 it
        // asks for page 3.
        refreshLayout.setOnLoadMoreListener(layout -> {
            current++;
            getOrders();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 each time the fragment resumes, so coming back to it always fetches
        // the list again.
        refresh();
    }

    private void refresh() {
        current = 1;
        getOrders();
    }

    private void getOrders() {
        // Captures this request's page so the callbacks can compare it with current, which may
        // have moved on by the time the answer arrives.
        final int page = current;
        ApiClient.getInstance().getFindPatientOrders(page, 10, new HttpCallback<FindPatientOrdersResponse>() {
            @Override
            public void onSuccess(FindPatientOrdersResponse response) {
                // Drops an answer for a page beyond current. For example, page 3 returning after a
                // refresh has reset current to 1 is not appended to the fresh list.
                if (page > current) {
                    return;
                }
                // Page 1 replaces the rows; later pages append to them.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(response.records);
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                // A short page ends paging. With a page size of 10, a page of 7 records turns
                // load-more off, while a full page of 10 leaves it on even if nothing follows.
                if (response.records.size() < 10) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(mContext, e);
                // Rolls back a failed load-more so the next pull asks for the same page again: a
                // failure at current 3 sets it to 2, and the next load-more requests 3. Page 1 and
                // stale pages leave current alone.
                if (page > 1 && page == current) {
                    current--;
                }
                // Both are closed because the same callback serves refresh and load-more.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    private void onChildClick(View v, FindPatientOrdersResponse.Records order) {
        if (v.getId() == R.id.tv_cancel) {
            // refundEnable gets the order's diagnoseId. On success the list reloads from page 1 so
            // the row is fetched again; on error the user only sees a toast.
            ApiClient.getInstance().refundEnable(order.diagnoseId, new HttpCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    refresh();
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.handleError(mContext, e);
                }
            });
        } else {
            // The rating dialog is keyed by orderId, not diagnoseId. Only onEvaluated reloads the
            // list; cancelling the dialog leaves it as it is.
            ConsultEvaluateDialog dialog = ConsultEvaluateDialog.newInstance(order.orderId);
            dialog.setmListener(new ConsultEvaluateDialog.ConsultEvaluateListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onEvaluated() {
                    refresh();
                }
            });
            dialog.show(getChildFragmentManager(), "consultEvaluateDialog");
        }
    }
}
