/*
 * Shows the user's nursing orders in a paged pull-to-refresh list backed by NursingOrderAdapter.
 * refresh resets the page to 1, and getOrders loads the current page: page 1 replaces the list and
 * later pages append to it. The list reloads from page 1 on every resume, on a pull, and after a
 * successful cancel or evaluation. The pay and consumables buttons open the order detail screen,
 * just as a row tap does.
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

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.adapter.NursingOrderAdapter;
import com.cyreren.ysg.user.base.BaseFragment;
import com.cyreren.ysg.user.ui.activity.nursing.NursingOrderDetailActivity;
import com.cyreren.ysg.user.ui.dialog.ChooseDialog;
import com.cyreren.ysg.user.ui.dialog.NursingEvaluateDialog;
import com.rest.response.NursingOrderResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的服务 - 上门护理订单：分页列表；支付和消耗物支付在订单详情里完成，列表上可取消和评价
 */
public class HomeNurseFragment extends BaseFragment {
    private final List<NursingOrderResponse.NursingOrder> list = new ArrayList<>();
    private NursingOrderAdapter adapter;
    private SmartRefreshLayout refreshLayout;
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

    /**
     * Views are set up here, and initView and initData stay empty. onResume comes after view
     * creation, so its refresh finds adapter and refreshLayout already assigned.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new NursingOrderAdapter(list);
        // Only these four child ids reach onChildClick. It handles cancel and evaluate and sends
        // the other two to openDetail.
        adapter.addChildClickViewIds(R.id.tv_pay, R.id.tv_consumeMaterials, R.id.tv_cancel, R.id.tv_evaluate);
        adapter.setOnItemChildClickListener((a, v, position) -> onChildClick(v, list.get(position)));
        adapter.setOnItemClickListener((a, v, position) -> openDetail(list.get(position)));
        recyclerView.setAdapter(adapter);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(layout -> refresh());
        refreshLayout.setOnLoadMoreListener(layout -> {
            current++;
            getOrders();
        });
    }

    /**
     * Reloading on each resume brings in changes made on other screens, such as the detail screen,
     * when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        current = 1;
        getOrders();
    }

    private void getOrders() {
        // The page is captured for each request so its callbacks can compare it with current,
        // which may change while the request is in flight.
        final int page = current;
        ApiClient.getInstance().getNursingOrders(page, new HttpCallback<NursingOrderResponse>() {
            @Override
            public void onSuccess(NursingOrderResponse response) {
                // Drops a load-more response that arrives after a refresh. For example, page 2 is
                // requested, then a pull resets current to 1. Without this check the late page-2
                // rows would be appended to the fresh page-1 list.
                if (page > current) {
                    return;
                }
                if (page == 1) {
                    list.clear();
                }
                list.addAll(response.getList());
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                // The response's isEnd flag alone decides whether load-more stays available.
                if (response.isEnd()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(mContext, e);
                // Rolls the counter back only when a failed load-more is still the latest request,
                // so the next pull-up retries that page. For example, if page 3 fails while
                // current is 3, current returns to 2.
                if (page > 1 && page == current) {
                    current--;
                }
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    private void openDetail(NursingOrderResponse.NursingOrder order) {
        Bundle bundle = new Bundle();
        bundle.putString("appointmentId", order.getAppointmentId());
        startActivity(NursingOrderDetailActivity.class, bundle);
    }

    private void onChildClick(View v, NursingOrderResponse.NursingOrder order) {
        if (v.getId() == R.id.tv_cancel) {
            ChooseDialog dialog = ChooseDialog.newInstance();
            dialog.show(getChildFragmentManager(), "cancelDialog");
            dialog.setText("确定取消该预约吗？", "确定", "再想想");
            dialog.setmListener(new ChooseDialog.OnChooseListener() {
                @Override
                public void onConfirm() {
                    // The cancel goes through refundOrder using the order id, not the appointment
                    // id. Success reloads from page 1.
                    ApiClient.getInstance().refundOrder(order.getOrderId(), new HttpCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            refresh();
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.handleError(mContext, e);
                        }
                    });
                }

                @Override
                public void onCancel() {
                }
            });
        } else if (v.getId() == R.id.tv_evaluate) {
            // Evaluation is keyed by appointment id. The listener is set before show, and only a
            // successful comment reloads the list.
            NursingEvaluateDialog dialog = NursingEvaluateDialog.newInstance(order.getAppointmentId());
            dialog.setmListener(new NursingEvaluateDialog.OnNursingEvaluateListener() {
                @Override
                public void onCommentSuccess() {
                    refresh();
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show(getChildFragmentManager(), "nursingEvaluateDialog");
        } else {
            // Reached by tv_pay and tv_consumeMaterials, which open the same detail screen as a
            // row tap.
            openDetail(order);
        }
    }
}
