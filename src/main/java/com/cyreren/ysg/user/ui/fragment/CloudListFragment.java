/*
 * Shows one user's cloud-clinic orders of a given type in a pull-to-refresh list, and lets the
 * user pay for, cancel, check in for or refund each order. newInstance stores the type in the
 * arguments, and initData reads it and requests the list. Every later refresh, retry or successful
 * order action requests the same list again. Each response replaces the shared list field,
 * notifies the adapter, and switches the load service to the empty or success view. The inner
 * adapter draws each order row from that list based on its status and check-in flag, and sends
 * taps to the fragment's network actions or to the pay, chat and order-detail screens.
 */
package com.cyreren.ysg.user.ui.fragment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.ImageManager;
import app.utils.ToastUtils;
import app.api.ApiClient;
import app.callback.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import butterknife.BindView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.base.BaseLoadsirFragment;
import com.cyreren.ysg.user.ui.PayActivity;
import com.cyreren.ysg.user.ui.activity.consult.ChatActivity;
import com.cyreren.ysg.user.ui.activity.consult.DiagnoseOrderDetailActivity;
import com.cyreren.ysg.user.ui.widget.EmptyCallback;
import com.rest.response.CloudResponse;

import tools.android.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 云门诊列表
 */
public class CloudListFragment extends BaseLoadsirFragment {

    /**
     * Order type sent with every list request. It is set from the arguments in initData and reused
     * by refreshes, retries and the reloads that follow order actions.
     */
    private String type = "";

    /**
     * Backing data for the adapter. It is refilled in place on each successful response, so the
     * adapter keeps reading the same instance.
     */
    public List<CloudResponse> list = new ArrayList<>();

    public MyAdapter adapter;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_cloud_list;
    }

    @Override
    public void initData() {
        // The default "0" applies when no type was passed, and also when newInstance was given
        // null, because Bundle.getString returns the default for a null value.
        type = getArguments().getString("type", "0");
        getCloudList(type);
    }

    @Override
    public void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);

        // This guard keeps a single spacing decoration if initView runs again on the same
        // RecyclerView, since each extra add would stack another 10dp gap.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Adds 10dp below every row, converted to pixels for the screen density.
                    outRect.bottom = DensityUtil.dip2px(mContext, 10.0F);
                }

                @Override
                public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    super.onDraw(c, parent, state);
                }
            });
        }

        // Load-more is disabled, so only pull-to-refresh is active and the whole list comes from
        // one request.
        refreshLayout.setEnableLoadMore(false);
        // A pull reloads with the same type; the refresh header is closed by the list request's
        // onComplete or onError.
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(mRefreshLayout -> {

        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    private void onRefresh(RefreshLayout refreshLayout){
        getCloudList(type);
    }

    /**
     * Maps an order status code to its list label. Status 2 splits on the check-in flag, so (2, 1)
     * gives the checked-in label and (2, 0) the not-checked-in one. Any code without a case,
     * including 8, returns an empty string.
     */
    private String getStatus(int status, int redypFlag) {
        String str = "";
        switch (status) {
            case 1:
                str = "待支付";
                break;
            case 2:
                if (redypFlag == 1) {
                    str = "已报道";
                } else {
                    str = "未报道";
                }
                break;
            case 3:
                str = "进行中";
                break;
            case 4:
                str = "待评价";
                break;
            case 5:
                str = "已取消";
                break;
            case 7:
                str = "已完成";
                break;
            case 10:
                str = "退款中";
                break;
        }
        return str;
    }

    /**
     * Fetches the current user's orders of the given type. onNext replaces the list and picks the
     * empty or success view, while onComplete and onError close the refresh header as success or
     * failure.
     */
    private void getCloudList(String type) {
        ApiClient.getInstance().getOrdersByUser(BaseApplication.currentUserId, type, new Observer<List<CloudResponse>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(List<CloudResponse> cloudResponses) {
                // Clear then addAll keeps the same list instance the adapter reads.
                // notifyDataSetChanged redraws every row because the new contents may differ at
                // any position.
                list.clear();
                list.addAll(cloudResponses);
                adapter.notifyDataSetChanged();

                // An empty response shows the empty placeholder instead of a blank list.
                if (cloudResponses.isEmpty()) {
                    mBaseLoadService.showCallback(EmptyCallback.class);
                } else {
                    mBaseLoadService.showSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.handleError(mContext, e);
                // After an error the previous rows stay on screen; only the refresh header is
                // closed as failed.
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }

    /**
     * Cancels an order by id and, on success, reloads the list so the row shows its new status. An
     * error only shows a toast.
     */
    private void cancelOrder(String orderId) {
        ApiClient.getInstance().cancelOrder(orderId, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                getCloudList(type);
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.handleError(mContext, t);
            }
        });
    }

    //报道
    private void setCloudReady(String diagnoseId) {
        // Checks in for a diagnosis by sending ready state "1" for the current user. On success
        // the list reloads, so the row switches to its checked-in queue text.
        ApiClient.getInstance().setReadyState(BaseApplication.currentUserId, diagnoseId, "1", new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                getCloudList(type);
                refreshLayout.finishRefresh(true);
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.handleError(mContext, t);
                refreshLayout.finishRefresh(false);
            }
        });
    }

    /**
     * Sends the order number through getOrderByNumber and reloads the list on success so the row
     * reflects the result. An error only shows a toast.
     */
    private void refund(String orderNumber) {
        ApiClient.getInstance().getOrderByNumber(orderNumber, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                getCloudList(type);
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.handleError(mContext, t);
            }
        });
    }

    /**
     * Puts the type into the arguments bundle where initData reads it. Using this factory rather
     * than the constructor keeps the type when the system recreates the fragment.
     */
    public static CloudListFragment newInstance(String type) {
        Bundle bundle = new Bundle() ;
        bundle.putString("type", type);
        CloudListFragment cloudListFragment = new CloudListFragment();
        cloudListFragment.setArguments(bundle);
        return cloudListFragment;
    }

    @Override
    public void onNetReload(View v) {
        getCloudList(type);
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @NotNull
        @Override
        public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            // Every row uses the same layout; viewType is not used.
            return new Holder(LayoutInflater.from(getActivity()).inflate(R.layout.item_my_ask, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Listeners are set again on each bind because holders are recycled. Each lambda
            // captures the bound position, which indexes list at click time.
            holder.itemView.setOnClickListener((v) -> {
                onItemClick(position, v);
            });

            holder.tv_department.setText(list.get(position).deptName);
            holder.tv_status.setText(getStatus(list.get(position).orderStatus, list.get(position).readyFlag));
            holder.tv_time.setText("预约时间:" + list.get(position).scheduleDate + " " + list.get(position).scheduleTime);
            holder.tv_name.setText(list.get(position).doctorName);
            ImageManager.getInstance().loadImage(mContext, list.get(position).url, holder.img_head);

            // These resets come first because a recycled holder may still carry hidden views from
            // an earlier row. The status branches below then hide or show what they need.
            holder.btn_confirm.setVisibility(View.VISIBLE);
            holder.tv_detail.setVisibility(View.VISIBLE);
            holder.btn_confirm2.setVisibility(View.GONE);

            //进行中
            if (list.get(position).orderStatus == 3) {
                holder.btn_confirm.setBackgroundResource(R.drawable.shape_grey);
                holder.btn_confirm.setTextColor(getResources().getColor(R.color.commonGrey));
                holder.btn_confirm.setText("进行中");
                holder.tv_detail.setText("您的远程门诊已开始，点击进入");

            } else if (list.get(position).orderStatus == 8) {        //开方
                holder.btn_confirm.setBackgroundResource(R.drawable.shape_grey);
                holder.btn_confirm.setTextColor(getResources().getColor(R.color.commonGrey));
                holder.btn_confirm.setText("已开方");
                holder.tv_detail.setText("您的远程门诊已开方，点击进入");

            } else if (list.get(position).orderStatus == 2) {
                if (list.get(position).canSignIn) {
                    holder.btn_confirm.setBackgroundResource(R.drawable.selector_button);
                    holder.btn_confirm.setTextColor(getResources().getColor(R.color.white));
                    holder.btn_confirm.setText("报道");
                    holder.tv_detail.setText("请提前20分钟报道");

                } else {
                    holder.btn_confirm.setBackgroundResource(R.drawable.shape_grey);
                    holder.btn_confirm.setTextColor(getResources().getColor(R.color.commonGrey));
                    holder.btn_confirm.setText("届时请来报道");
                    holder.tv_detail.setText("请提前20分钟报道");
                }

            } else if (list.get(position).orderStatus == 1) {
                holder.btn_confirm.setBackgroundResource(R.drawable.shape_grey);
                holder.btn_confirm.setTextColor(getResources().getColor(R.color.commonGrey));
                holder.btn_confirm.setText("支付");
                // remainPayTime is parsed and divided by 60 with integer division, so "150" shows
                // 2 minutes.
                holder.tv_detail.setText("请在" + Integer.parseInt(list.get(position).remainPayTime) / 60 + "分钟内支付");

                // Only unpaid orders show the second button, which cancels the order.
                holder.btn_confirm2.setVisibility(View.VISIBLE);

            } else {
                // Statuses 4, 5, 7 and 10 hide both the main button and the detail text.
                if (list.get(position).orderStatus == 4 || list.get(position).orderStatus == 5) {
                    holder.btn_confirm.setVisibility(View.GONE);
                    holder.tv_detail.setVisibility(View.GONE);

                } else if (list.get(position).orderStatus == 7) {
                    holder.btn_confirm.setVisibility(View.GONE);
                    holder.tv_detail.setVisibility(View.GONE);

                } else if (list.get(position).orderStatus == 10) {
                    holder.btn_confirm.setVisibility(View.GONE);
                    holder.tv_detail.setVisibility(View.GONE);
                }
            }

            // This runs after the status branches, so whatever the status, a checked-in row
            // replaces their button text and shows its queue count and remaining minutes.
            if(list.get(position).readyFlag == 1){
                holder.btn_confirm.setBackgroundResource(R.drawable.shape_grey);
                holder.btn_confirm.setTextColor(getResources().getColor(R.color.commonGrey));
                holder.btn_confirm.setText("已报道");
                holder.tv_detail.setText("您前面还有" + list.get(position).queueNum + "人正在排队，预计还要" + list.get(position).remainTime + "分钟");
            }

            // The refund button appears only when canRefund is exactly 1.
            if(list.get(position).canRefund == 1){
                holder.btn_refund.setVisibility(View.VISIBLE);
            }else{
                holder.btn_refund.setVisibility(View.GONE);
            }
            holder.btn_refund.setOnClickListener((v)->{
                onRefundClick(position,v);
            });
            holder.btn_confirm.setOnClickListener((v) -> {
                onConfirmClick(position, v);
            });
            holder.btn_confirm2.setOnClickListener((v) -> {
                onCancelClick(position, v);
            });
        }

        /**
         * Row taps are routed by status. Unpaid orders open payment with the order serialized and
         * type 2. Status 2 opens chat only once checked in. Statuses 3 and 8 open chat, and every
         * other status opens the order detail screen.
         */
        private void onItemClick(int position, View view) {
            if (list.get(position).orderStatus == 1) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("cloudObj", list.get(position));
                bundle.putInt("type", 2);
                startActivity(PayActivity.class, bundle);

            } else if (list.get(position).orderStatus == 2) {
                if (list.get(position).readyFlag == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("diagnoseId", list.get(position).diagnoseId);
                    startActivity(ChatActivity.class, bundle);
                }

            } else if (list.get(position).orderStatus == 3 || list.get(position).orderStatus == 8) {
                Bundle bundle = new Bundle();
                bundle.putString("diagnoseId", list.get(position).diagnoseId);
                startActivity(ChatActivity.class, bundle);

            } else {
                Bundle bundle = new Bundle();
                bundle.putString("diagnoseId", list.get(position).diagnoseId);
                startActivity(DiagnoseOrderDetailActivity.class, bundle);
            }
        }

        private void onRefundClick(int position, View view){
            refund(list.get(position).orderNumber);
        }

        /**
         * The main button acts only for statuses 2 and 1. For status 2 it checks in when sign-in
         * is allowed. For status 1 it opens payment the same way a row tap does. For any other
         * status it does nothing.
         */
        private void onConfirmClick(int position, View view) {
            if (list.get(position).orderStatus == 2) {
                if (list.get(position).canSignIn) {
                    setCloudReady(list.get(position).diagnoseId);
                }
            } else if (list.get(position).orderStatus == 1) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("cloudObj", list.get(position));
                bundle.putInt("type", 2);
                startActivity(PayActivity.class, bundle);
            }
        }

        private void onCancelClick(int position, View view) {
            cancelOrder(list.get(position).orderId);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Looks up each row view once, so binding does not search the view hierarchy again.
         */
        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_name, tv_status, tv_department, tv_time, tv_detail, btn_confirm, btn_confirm2;
            public ImageView img_head;
            public TextView btn_refund;

            public Holder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_status = (TextView) itemView.findViewById(R.id.tv_status);
                tv_department = (TextView) itemView.findViewById(R.id.tv_department);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
                btn_confirm = (TextView) itemView.findViewById(R.id.btn_confirm);
                btn_confirm2 = (TextView) itemView.findViewById(R.id.btn_confirm2);
                img_head = (ImageView) itemView.findViewById(R.id.img_head);
                btn_refund = (TextView) itemView.findViewById(R.id.btn_refund);
            }
        }
    }
}
