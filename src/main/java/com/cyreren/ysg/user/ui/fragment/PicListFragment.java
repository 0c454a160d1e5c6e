/*
 * Shows the current user's consultation orders for one status filter in a pull-to-refresh list,
 * and lets the user pay, chat, view details, cancel or request a refund from each row. newInstance
 * stores the filter in the arguments, and initData reads it back and starts the first fetch. The
 * fetch callbacks use adapter and refreshLayout, which initView sets up. Every fetch replaces the
 * contents of the shared list that the adapter reads, and a successful cancel or refund triggers a
 * fresh fetch. Rows with unpaid orders run a countdown timer that lives on the holder; it is
 * cancelled on rebind and in onDestroyView.
 */
package com.cyreren.ysg.user.ui.fragment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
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
import butterknife.ButterKnife;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.base.BaseLoadsirFragment;
import com.cyreren.ysg.user.ui.PayActivity;
import com.cyreren.ysg.user.ui.activity.consult.ChatActivity;
import com.cyreren.ysg.user.ui.activity.consult.DiagnoseOrderDetailActivity;
import com.cyreren.ysg.user.ui.widget.EmptyCallback;
import com.cyreren.ysg.user.util.CustomViewExtKt;
import com.rest.response.CloudResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import tools.android.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PicListFragment extends BaseLoadsirFragment {
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Backing data for the adapter. Each successful fetch refills it in place, so the adapter
     * always reads this same list object.
     */
    public List<CloudResponse> list = new ArrayList<>();
    public MyAdapter adapter;
    /**
     * Status filter sent to the server. initData replaces it from the arguments, and reload,
     * refresh and the refetches after each action reuse it.
     */
    private String type = "0";

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_cloud_list;
    }

    /**
     * The filter goes into the arguments bundle, so it is restored with the fragment. initData
     * reads it back under the same "type" key.
     */
    public static PicListFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        PicListFragment fragment = new PicListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // This requires a fragment built by newInstance. Without arguments, getArguments returns
        // null and this line throws.
        type = getArguments().getString("type");
        getConsultationList(type);
    }

    @Override
    public void onNetReload(View v) {
        getConsultationList(type);
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            // holders contains every holder the adapter created. All running countdowns therefore
            // stop here, and none keeps ticking into a destroyed view.
            for (MyAdapter.Holder h : adapter.holders) {
                if (h.timer != null) {
                    h.timer.cancel();
                }
            }
        }
        super.onDestroyView();
    }

    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        adapter = new MyAdapter();
        CustomViewExtKt.init(recyclerView, linearLayoutManager, adapter, true);
        // The guard keeps the bottom gap from being added a second time if a decoration is already
        // attached.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    super.onDraw(c, parent, state);
                }

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Every row, including the last, gets 10 dp of space below it, converted to
                    // pixels for the screen density.
                    outRect.bottom = DensityUtil.dpToPx(mContext, 10);
                }
            });
        }
        // Only pull-to-refresh is used. Load-more is switched off and its listener does nothing,
        // because each fetch replaces the whole list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
        });
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        getConsultationList(type);
    }

    private void getConsultationList(String type) {
        Log.e("orderStatus--------", type);
        // Requests every order of the current user that has the given status.
        ApiClient.getInstance().getOrdersByStatus(BaseApplication.currentUserId, type, new HttpCallback<List<CloudResponse>>() {
            @Override
            public void onSuccess(List<CloudResponse> obj) {
                // Clearing before adding makes the result replace what was shown rather than
                // append to it. notifyDataSetChanged then rebinds all visible rows.
                list.clear();
                list.addAll(obj);
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(true);
                // An empty result switches the page to the empty-state callback. Otherwise the
                // list content is shown.
                if (obj.isEmpty()) {
                    mBaseLoadService.showCallback(EmptyCallback.class);
                } else {
                    mBaseLoadService.showSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.e("onError----------", String.valueOf(e.getMessage()));
                ToastUtils.handleError(mContext, e);
                refreshLayout.finishRefresh(false);
            }
        });
    }

    private void cancelOrder(String orderId) {
        ApiClient.getInstance().cancelOrder(orderId, new HttpCallback<String>() {

            // After a successful cancel the list is fetched again, so the row shows its new
            // status.
            @Override
            public void onSuccess(String obj) {
                getConsultationList(type);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(mContext, e);
            }
        });
    }

    /**
     * Reached from the refund button and from a confirm click. On success the list is refetched
     * with the current filter; on error only a toast is shown.
     */
    private void refund(String orderNumber) {
        ApiClient.getInstance().getOrderByNumber(orderNumber, new HttpCallback<String>() {
            @Override
            public void onSuccess(String obj) {
                getConsultationList(type);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(mContext, e);
            }
        });
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {
        /**
         * Every holder ever created is kept here so onDestroyView can cancel their timers.
         * Recycled holders are reused, not added again.
         */
        private final List<Holder> holders = new ArrayList<>();

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            Holder holder = new Holder(LayoutInflater.from(getActivity()).inflate(R.layout.item_my_ask2, parent, false));
            holders.add(holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            // Listeners are set again on each bind, because a recycled holder may have shown a
            // different row before.
            holder.itemView.setOnClickListener(v -> onItemClick(position, v));
            holder.tvDepartment.setText(list.get(position).deptName);
            // businessType 1 and 2 choose the tag text and colour. Other values leave the tag as
            // the holder last had it.
            if (list.get(position).businessType == 1) {
                holder.tvConsultType.setText(R.string.string_consult);
                holder.tvConsultType.setBackgroundColor(getResources().getColor(R.color.color_grey_button_normal));
            } else if (list.get(position).businessType == 2) {
                holder.tvConsultType.setText(R.string.string_referral);
                holder.tvConsultType.setBackgroundColor(getResources().getColor(R.color.chooser_orange));
            }
            holder.tvStatus.setText(getStatus(list.get(position).orderStatus, list.get(position).readyFlag));
            holder.tvName.setText(list.get(position).doctorName);
            ImageManager.getInstance().loadImage(mContext, list.get(position).url, holder.imgHead);
            // A recycled holder may still carry the countdown of the row it showed before.
            // Cancelling it first stops that timer from writing into this row.
            if (holder.timer != null) {
                holder.timer.cancel();
            }
            // Status 4 shows patient, diagnosis, end time and the evaluation button. Status 1
            // shows the payment countdown and a cancel button. Every other status hides the detail
            // lines, the patient and diagnosis lines, and the button.
            if (list.get(position).orderStatus == 4) {
                holder.tvDetail.setVisibility(View.GONE);
                holder.tvDetailOne.setVisibility(View.VISIBLE);
                holder.tvDetailTwo.setVisibility(View.GONE);
                holder.btnConfirm.setVisibility(View.VISIBLE);
                holder.btnConfirm.setText("待评价");
                holder.tv_patient.setVisibility(View.VISIBLE);
                holder.tv_diagnose.setVisibility(View.VISIBLE);
                holder.tv_patient.setText("就诊人：" + list.get(position).patientName);
                holder.tv_diagnose.setText("主诊断：" + list.get(position).diagnoseName);
                holder.tvDetailOne.setText("结束时间：" + list.get(position).endTime);
            } else if (list.get(position).orderStatus == 1) {
                holder.tvDetail.setVisibility(View.VISIBLE);
                holder.tvDetailOne.setVisibility(View.VISIBLE);
                holder.tvDetailTwo.setVisibility(View.VISIBLE);
                holder.btnConfirm.setVisibility(View.VISIBLE);
                holder.btnConfirm.setText("取消订单");
                holder.tv_patient.setVisibility(View.GONE);
                holder.tv_diagnose.setVisibility(View.GONE);
                // Count down the remaining payment time (given in seconds)
                long time = Integer.parseInt(list.get(position).remainPayTime) * 1000;
                // For example, a remainPayTime of "90" gives 90,000 ms, with one tick per second.
                holder.timer = new CountDownTimer(time, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // temp is the number of whole minutes left. For example, 3,725,000 ms
                        // gives temp 62, shown as 1 hour, 2 minutes and 3725 % 60 = 5 seconds.
                        long temp = millisUntilFinished / (60 * 1000);
                        holder.tvDetail.setText(temp / 60 + "时" + temp % 60 + "分" + ((millisUntilFinished / 1000) % 60) + "秒");
                    }

                    @Override
                    public void onFinish() {
                        holder.tvDetail.setText("已超时");
                        holder.timer.cancel();
                        holder.tvDetailOne.setVisibility(View.GONE);
                        holder.tvDetailTwo.setVisibility(View.GONE);
                    }
                };
                holder.timer.start();
            } else {
                holder.tvDetail.setVisibility(View.GONE);
                holder.tvDetailOne.setVisibility(View.GONE);
                holder.tvDetailTwo.setVisibility(View.GONE);
                holder.btnConfirm.setVisibility(View.GONE);
                holder.tv_patient.setVisibility(View.GONE);
                holder.tv_diagnose.setVisibility(View.GONE);
            }
            holder.btnConfirm.setOnClickListener(v -> onConfirmClick(position, v));
            // The refund button's visibility depends only on canRefund being 1, whatever the
            // status.
            if (1 == list.get(position).canRefund) {
                holder.btn_refund.setVisibility(View.VISIBLE);
            } else {
                holder.btn_refund.setVisibility(View.GONE);
            }

            holder.btn_refund.setOnClickListener(v -> onRefundClick(position, v));
        }

        private void onRefundClick(int position, View view) {
            refund(list.get(position).orderNumber);
        }

        /**
         * Each of the three checks is independent. For example, status 1 with canRefund 1 both
         * cancels the order and requests a refund, while status 4 only opens the order detail
         * screen.
         */
        private void onConfirmClick(int position, View view) {
            if (list.get(position).orderStatus == 1) {
                cancelOrder(list.get(position).orderId);
            }

            if (1 == list.get(position).canRefund && list.get(position).orderStatus != 4) {
                refund(list.get(position).orderNumber);
            }

            if (list.get(position).orderStatus == 4) {
                Bundle bundle = new Bundle();
                bundle.putString("diagnoseId", list.get(position).diagnoseId);
                startActivity(DiagnoseOrderDetailActivity.class, bundle);
            }
        }

        private void onItemClick(int position, View view) {
            // Status 1 opens payment with the whole order serialized under "cloudObj" and type 5.
            // Status 2 opens chat only when readyFlag is 1, and otherwise the click does nothing.
            // Statuses 3 and 8 open chat, and all other statuses open the detail screen.
            if (list.get(position).orderStatus == 1) {
                Bundle data = new Bundle();
                data.putSerializable("cloudObj", list.get(position));
                data.putInt("type", 5);
                startActivity(PayActivity.class, data);
            } else if (list.get(position).orderStatus == 2) {
                if (list.get(position).readyFlag == 1) {
                    Bundle data = new Bundle();
                    data.putString("diagnoseId", list.get(position).diagnoseId);
                    startActivity(ChatActivity.class, data);
                }
            } else if (list.get(position).orderStatus == 3 || list.get(position).orderStatus == 8) {
                Bundle data = new Bundle();
                data.putString("diagnoseId", list.get(position).diagnoseId);
                startActivity(ChatActivity.class, data);
            } else {
                Bundle data = new Bundle();
                data.putString("diagnoseId", list.get(position).diagnoseId);
                startActivity(DiagnoseOrderDetailActivity.class, data);
            }
        }

        @Override
        public int getItemCount() {
            // The row count follows the shared list, which every fetch changes and then announces
            // through notifyDataSetChanged.
            return list.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_head)
            public ImageView imgHead;
            @BindView(R.id.tv_name)
            public TextView tvName;
            @BindView(R.id.tv_department)
            public TextView tvDepartment;
            @BindView(R.id.tv_consult_type)
            public TextView tvConsultType;
            @BindView(R.id.tv_status)
            public TextView tvStatus;
            @BindView(R.id.line)
            public View line;
            @BindView(R.id.tv_detail_one)
            public TextView tvDetailOne;
            @BindView(R.id.tv_detail)
            public TextView tvDetail;
            @BindView(R.id.tv_detail_two)
            public TextView tvDetailTwo;
            @BindView(R.id.btn_confirm)
            public TextView btnConfirm;
            @BindView(R.id.tv_patient)
            public TextView tv_patient;
            @BindView(R.id.tv_diagnose)
            public TextView tv_diagnose;
            @BindView(R.id.btn_refund)
            public TextView btn_refund;

            /**
             * Countdown for an unpaid row. It stays null until the holder is first bound to a
             * status-1 order.
             */
            private CountDownTimer timer;

            public Holder(View itemView) {
                super(itemView);
                // Fills the annotated fields through the matching Holder view binding class.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    private String getStatus(int status, int readyFlag) {
        // Statuses with no case, such as 6, 8 or 9, return this initial empty label, so tvStatus
        // shows nothing. Status 2 picks one of two labels depending on whether readyFlag is 1.
        String statusStr = "";
        switch (status) {
            case 1:
                statusStr = "待支付";
                break;
            case 2:
                if (readyFlag == 1) {
                    statusStr = "已报道";
                } else {
                    statusStr = "未报道";
                }
                break;
            case 3:
                statusStr = "进行中";
                break;
            case 4:
                statusStr = "待评价";
                break;
            case 5:
                statusStr = "已取消";
                break;
            case 7:
                statusStr = "已完成";
                break;
            case 10:
                statusStr = "退款中";
                break;
        }
        return statusStr;
    }
}
