/*
 * Shows the signed-in user's prescription orders as a paged list with pull-to-refresh and
 * load-more, and lets each row act on its order according to its status string. The page counter
 * current and the row list mList are shared by everything here. Refresh, resume and every
 * successful status change reset current to 1 and reload, while load-more raises it. The load
 * callback compares the page it asked for with current to decide whether to replace the list,
 * append to it, or drop the result. The adapter reads mList by position, picks each row's buttons
 * and click actions from its status, and runs a payment countdown per row; onDestroy stops any
 * countdown still held by a created row holder.
 */
package com.cyreren.ysg.user.ui.activity.prescription;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.ImageManager;
import app.utils.ToastUtils;
import app.api.ApiClient;
import app.callback.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.ui.dialog.ApplyQuitDialog;
import com.rest.response.MedicineListResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.apache.commons.collections4.CollectionUtils;
import lib.core.util.common.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class MyMedicineActivity extends BaseActivity {

    /**
     * Page number of the latest request, starting at 1. The load callback also uses it to
     * recognise and drop stale later pages.
     */
    public int current = 1;
    /**
     * Rows shown by the adapter, in order. A page-1 result replaces them and later pages append,
     * each followed by notifyDataSetChanged.
     */
    public List<MedicineListResponse.MedicineOrder> mList = new ArrayList<>();
    public MyAdapter adapter;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.btn_back)
    public ImageView btnBack;
    @BindView(R.id.cl_empty)
    public ConstraintLayout clEmpty;

    /**
     * Left empty because the first load happens in onResume, which also runs when the screen first
     * opens.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        tvTitle.setText("处方订单");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter reads mList directly, so no data is passed to it.
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);

        // Pulling down starts again from page 1; pulling up asks for the next page.
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Resetting first makes the load callback treat the reply as a fresh first page and
        // replace the list.
        current = 1;
        getMedicineOrderList();
    }

    /**
     * On success this reloads the list from page 1. The pay button's default
     * branch is the only caller.
     */
    private void cancelOrder(String orderId) {
        ApiClient.getInstance().cancelOrder(orderId, new HttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Reloads from page 1 so the cancelled order shows its new state.
                current = 1;
                getMedicineOrderList();
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.handleError(mContext, throwable);
            }
        });
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request is sent. If that page fails while current still equals it, the
        // error callback steps it back, so the next pull-up asks for the same page again. Example:
        // 2 becomes 3, page 3 fails, current returns to 2, and the next pull-up requests 3 again.
        current++;
        getMedicineOrderList();
    }

    /**
     * Loads page `current` for the signed-in user. Both callbacks use the page asked for to tell a
     * refresh (page 1) from a load-more; a later page answered after a refresh is dropped.
     */
    private void getMedicineOrderList() {
        // Captured because current can change before the reply arrives.
        final int page = current;
        ApiClient.getInstance().getMedicines(BaseApplication.currentUserId, "" + page, new HttpCallback<MedicineListResponse>() {
            @Override
            public void onSuccess(MedicineListResponse response) {
                List<MedicineListResponse.MedicineOrder> records = response.records;
                // Example: a pull-up raises current to 3, then a pull-down sets it to 1. When page
                // 3 answers, 3 > 1, so only the load-more spinner is stopped and the list stays as
                // page 1 left it.
                if (page > current) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                if (page == 1) {
                    // An empty first page hides the list and shows the empty-state view in its
                    // place.
                    if (!CollectionUtils.isEmpty(records)) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        clEmpty.setVisibility(View.GONE);
                        mList.clear();
                        mList.addAll(records);
                        adapter.notifyDataSetChanged();
                        // Turns load-more back on in case an earlier short page had switched it
                        // off.
                        refreshLayout.setNoMoreData(false);
                        refreshLayout.finishRefresh(true);
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                        clEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    // records must be non-null here, since addAll and size are called on it
                    // without a check.
                    mList.addAll(records);
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore(true);
                    // A page with fewer than 10 records is taken as the last one. Example: 7
                    // records switch load-more off until the next page-1 success turns it back on.
                    if (records.size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.handleError(mContext, throwable);
                // A failed first page only ends the refresh spinner; mList keeps its earlier rows.
                if (page == 1) {
                    refreshLayout.finishRefresh(false);
                } else {
                    // Rolls back only if no newer request has moved current since, so a stale
                    // failure cannot undo a later page number.
                    if (page == current) {
                        current--;
                    }
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    private String getStatus(String status) {
        String name = "";
        switch (status) {
            case "1":
                name = "待支付";
                break;
            case "2":
                name = "驳回";
                break;
            case "3":
                name = "待发货";
                break;
            case "4":
                name = "已收货";
                break;
            case "5":
                name = "已完成";
                break;
            case "6":
                name = "待取药";
                break;
            case "7":
                name = "已取消";
                break;
            case "8":
                name = "申请退药";
                break;
            case "9":
                name = "同意退药，等待寄回";
                break;
            case "10":
                name = "药品寄回中";
                break;
            case "11":
                name = "已退药";
                break;
            case "12":
                name = "取消退药";
                break;
            default:
        }
        return name;
    }

    /**
     * Rows with status 5, 7 or 11 get colour ff999999. Every other status, including unknown ones,
     * gets fff54c4c. A null status throws NullPointerException, because a String switch cannot
     * take null.
     */
    private void setStatusColor(TextView tvStatus, String status) {
        switch (status) {
            case "5":
            case "7":
            case "11":
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.ff999999));
                break;
            default:
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.fff54c4c));
                break;
        }
    }

    /**
     * The row is read from mList when confirm is pressed, not when the dialog opens, and the given
     * status is sent unchanged. Pressing cancel does nothing.
     */
    private void showApplyQuitDialog(int position, String status) {
        ApplyQuitDialog dialog = ApplyQuitDialog.newInstance(status, true);
        dialog.show(getSupportFragmentManager(), "applyQuitDialog");
        dialog.setmListener(new ApplyQuitDialog.QuitListener() {
            @Override
            public void onConfirm() {
                updatePrescriptionStatus(mList.get(position).prescriptionId, status);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Sends the prescription id and the new status through checkSignature. A true reply reloads
     * from page 1 so the row shows its new state; a false reply leaves the list unchanged. The
     * loading dialog shown first is dismissed on success, on error and on completion alike.
     */
    private void updatePrescriptionStatus(String prescriptionId, String status) {
        showLoadingDialog(mContext);
        Map<String, Object> params = new HashMap<>();
        params.put("id", prescriptionId);
        params.put("status", status);
        ApiClient.getInstance().checkSignature(params, new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean response) {
                dismissLoadingDialog();
                if (response) {
                    current = 1;
                    getMedicineOrderList();
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                ToastUtils.handleError(mContext, e);
            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();
            }
        });
    }

    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Every holder this adapter creates, kept so that onDestroy can stop their countdowns.
         * Holders are never removed, so the list grows with the number created.
         */
        private final List<ViewHolder> holders = new ArrayList<>();

        @Override
        @NotNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_medicine, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            // Recorded at creation, since a reused holder does not pass through here again.
            holders.add(viewHolder);
            return viewHolder;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The index and status strings are captured at bind time. The click lambdas use them,
            // so a click acts on the row as it was when it was bound.
            int ind = position;
            int orderStatus = mList.get(ind).orderStatus;
            String status = mList.get(ind).status;
            String receiveType = mList.get(ind).receiveType;
            holder.itemView.setOnClickListener(v -> onItemClick(status, ind, holder, v));
            viewHolder.tvDepartment.setText(mList.get(ind).deptName);
            // status must not be null, because both setStatusColor and the button switch below
            // switch on it.
            setStatusColor(viewHolder.tvStatus, status);
            viewHolder.tvStatus.setText(mList.get(ind).statusName);
            viewHolder.tvTime.setText(mList.get(ind).prescriptionList);
            viewHolder.tvPrice.setText("¥" + mList.get(ind).prescriptionAmount);
            if (!TextUtils.isEmpty(mList.get(ind).expressNum)) {
                viewHolder.tvExpress.setText(mList.get(ind).express + ":" + mList.get(ind).expressNum);
            }
            viewHolder.tvName.setText(mList.get(ind).doctorName);
            // A recycled holder may still hold a running countdown for another row. It is
            // stopped before this row is bound.
            if (viewHolder.timer != null) {
                viewHolder.timer.cancel();
            }
            // Only status "1" gets a countdown. remainPayTime holds the seconds left and must
            // parse as an int, or parseInt throws NumberFormatException.
            if ("1".equals(status)) {
                int time = Integer.parseInt(mList.get(ind).remainPayTime);
                if (time > 0) {
                    viewHolder.llPayTime.setVisibility(View.VISIBLE);
                    viewHolder.tvExpress.setVisibility(View.GONE);
                    // Ticks once a second for time seconds. The holder keeps the timer so a later
                    // bind or onDestroy can cancel it.
                    viewHolder.timer = new CountDownTimer(time * 1000, 1000) {
                        @Override
                        public void onTick(long l) {
                            // Example: 3,725,000 ms left gives minute 62, then hour 1 and minute
                            // 2, and second 3725 % 60 = 5, so the text reads 1时2分5秒.
                            long minute = l / (1000 * 60);
                            long hour = minute / 60;
                            minute = minute % 60;
                            long second = l / 1000 % 60;
                            viewHolder.tvDetail.setText(hour + "时" + minute + "分" + second + "秒");
                        }

                        // When time runs out, the countdown area is swapped for the same fixed
                        // expired text that is shown when no time was left at bind.
                        @Override
                        public void onFinish() {
                            viewHolder.timer.cancel();
                            viewHolder.llPayTime.setVisibility(View.GONE);
                            viewHolder.tvExpress.setVisibility(View.VISIBLE);
                            viewHolder.tvExpress.setText("已超时");
                        }
                    };
                    viewHolder.timer.start();
                } else {
                    // Zero or negative time skips the timer and shows the expired text at once.
                    viewHolder.llPayTime.setVisibility(View.GONE);
                    viewHolder.tvExpress.setVisibility(View.VISIBLE);
                    viewHolder.tvExpress.setText("已超时");
                }
            } else {
                viewHolder.llPayTime.setVisibility(View.GONE);
                viewHolder.tvExpress.setVisibility(View.VISIBLE);
                // Any other status shows the delivery method. receiveType "1" picks one label; any
                // other value, including null, picks the other.
                if ("1".equals(receiveType)) {
                    viewHolder.tvExpress.setText("配药方式：物流配送");
                } else {
                    viewHolder.tvExpress.setText("配药方式：到院自取");
                }
            }

            // Only status "4" offers the logistics button.
            if ("4".equals(status)) {
                viewHolder.tvLookWuliu.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvLookWuliu.setVisibility(View.GONE);
            }
            if ("5".equals(status) || "7".equals(status)) {
                viewHolder.lineTwo.setVisibility(View.GONE);
            } else {
                viewHolder.lineTwo.setVisibility(View.VISIBLE);
            }

            // Chooses which of the two row buttons show and what they say. Every case sets both
            // visibilities, because a reused holder may carry the previous row's. Any status not
            // listed, such as 2 or 7, shows neither button.
            switch (status) {
                case "1":
                    viewHolder.tvPay.setVisibility(View.VISIBLE);
                    viewHolder.tvCancel.setVisibility(View.VISIBLE);
                    viewHolder.tvCancel.setText("取消订单");
                    viewHolder.tvPay.setText("立即支付");
                    break;
                case "3":
                case "6":
                    viewHolder.tvPay.setVisibility(View.GONE);
                    viewHolder.tvCancel.setVisibility(View.VISIBLE);
                    viewHolder.tvCancel.setText("申请退药");
                    break;
                case "4":
                    viewHolder.tvPay.setVisibility(View.VISIBLE);
                    viewHolder.tvCancel.setVisibility(View.VISIBLE);
                    viewHolder.tvCancel.setText("申请退药");
                    viewHolder.tvPay.setText("确认收货");
                    break;
                case "5":
                    // For status 5, only receiveType "1" keeps the cancel button.
                    if ("1".equals(receiveType)) {
                        viewHolder.tvPay.setVisibility(View.GONE);
                        viewHolder.tvCancel.setVisibility(View.VISIBLE);
                        viewHolder.tvCancel.setText("申请退药");
                    } else {
                        viewHolder.tvPay.setVisibility(View.GONE);
                        viewHolder.tvCancel.setVisibility(View.GONE);
                    }
                    break;
                case "103":
                case "104":
                case "105":
                    viewHolder.tvPay.setVisibility(View.VISIBLE);
                    viewHolder.tvCancel.setVisibility(View.GONE);
                    viewHolder.tvPay.setText("取消退药");
                    break;
                case "204":
                case "205":
                    viewHolder.tvPay.setVisibility(View.VISIBLE);
                    viewHolder.tvCancel.setVisibility(View.VISIBLE);
                    viewHolder.tvCancel.setText("取消退药");
                    viewHolder.tvPay.setText("录入快递单");
                    break;
                default:
                    viewHolder.tvPay.setVisibility(View.GONE);
                    viewHolder.tvCancel.setVisibility(View.GONE);
                    break;
            }
            // Listeners are set on every bind so that a reused holder acts on its new row. The
            // handlers below branch on the same status values as the switch above.
            viewHolder.tvCancel.setOnClickListener(v -> onCancelClick(status, ind, v));
            viewHolder.tvPay.setOnClickListener(v -> onPayClick(status, ind, v));
            viewHolder.tvLookWuliu.setOnClickListener(v -> onLogisticsClick(ind, v));

            ImageManager.getInstance().loadImage(mContext, mList.get(ind).url, viewHolder.imgHead);
        }

        /**
         * Status "1" opens the detail screen with the whole order object. Any other status passes
         * only the order id, read at the holder's current adapter position rather than at the
         * bound index.
         */
        private void onItemClick(String status, int position, RecyclerView.ViewHolder holder, View v) {
            if ("1".equals(status)) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj", mList.get(position));
                startActivity(MedicineDetailActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", mList.get(holder.getAdapterPosition()).orderId);
                startActivity(AtyOrderMedicineDetailActivity.class, bundle);
            }
        }

        /**
         * Status 1 sends new status 7 straight away. Statuses 3 to 6 ask for confirmation before
         * sending 8, and 204 or 205 before sending 12. Any other status does nothing.
         */
        private void onCancelClick(String status, int position, View v) {
            switch (status) {
                case "1":
                    updatePrescriptionStatus(mList.get(position).prescriptionId, "7");
                    break;
                case "3":
                case "4":
                case "5":
                case "6":
                    showApplyQuitDialog(position, "8");
                    break;
                case "204":
                case "205":
                    showApplyQuitDialog(position, "12");
                    break;
                default:
                    break;
            }
        }

        /**
         * Status 1 opens the detail screen and 4 sends new status 5. Statuses 204 and 205 open the
         * express entry screen with the prescription id and the current status, and 103 to 105 ask
         * for confirmation before sending 12.
         */
        private void onPayClick(String status, int position, View v) {
            switch (status) {
                case "1":
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj", mList.get(position));
                    startActivity(MedicineDetailActivity.class, bundle);
                    break;
                case "4":
                    updatePrescriptionStatus(mList.get(position).prescriptionId, "5");
                    break;
                case "204":
                case "205":
                    startActivity(new Intent(mContext, AddExpressActivity.class).putExtra("prescriptionId", mList.get(position).prescriptionId).putExtra("status", status));
                    break;
                case "103":
                case "104":
                case "105":
                    showApplyQuitDialog(position, "12");
                    break;
                default:
                    cancelOrder(mList.get(position).orderId);
                    break;
            }
        }

        private void onLogisticsClick(int ind, View v) {
            String waybillNo = mList.get(ind).waybillNo;
            String logistics = mList.get(ind).logistics;
            // A row with no waybill number only shows a toast. Otherwise the logistics screen gets
            // the number and the logistics field as extras.
            if (StringUtils.isEmpty(waybillNo)) {
                ToastUtils.showToast(mContext, "运单号为空");
                return;
            }
            Intent intent = new Intent(mContext, AtyLogisticsActivity.class).putExtra("waybillNo", waybillNo).putExtra("logistics", logistics);
            startActivity(intent);
        }

        @Override
        public int getItemCount() {
            // The row count follows mList, so any change to mList must be followed by a notify
            // call.
            return mList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_head)
            public ImageView imgHead;
            @BindView(R.id.tv_name)
            public TextView tvName;
            @BindView(R.id.tv_department)
            public TextView tvDepartment;
            @BindView(R.id.tv_status)
            public TextView tvStatus;
            @BindView(R.id.tv_time)
            public TextView tvTime;
            @BindView(R.id.tv_price)
            public TextView tvPrice;
            @BindView(R.id.tv_express)
            public TextView tvExpress;
            @BindView(R.id.tv_detail)
            public TextView tvDetail;
            @BindView(R.id.ll_pay_time)
            public LinearLayout llPayTime;
            @BindView(R.id.tv_cancel)
            public TextView tvCancel;
            @BindView(R.id.tv_look_wuliu)
            public TextView tvLookWuliu;
            @BindView(R.id.tv_pay)
            public TextView tvPay;
            @BindView(R.id.line_two)
            public View lineTwo;
            /**
             * Countdown for the row now bound, if any. It is cancelled before each bind and in
             * onDestroy, and it is not filled by view lookup.
             */
            private CountDownTimer timer;

            public ViewHolder(View view) {
                super(view);
                // Fills the @BindView fields from the row view during construction, so they are
                // set before onBindViewHolder uses them.
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Reloads every time the screen returns to the front, starting again from page 1, so status
     * changes made on other screens show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        current = 1;
        getMedicineOrderList();
    }

    @Override
    public void onDestroy() {
        // Relies on initViews having assigned adapter. Stops each created holder's countdown so no
        // timer keeps ticking after the screen closes.
        for (MyAdapter.ViewHolder holder : adapter.holders) {
            if (holder.timer != null) {
                holder.timer.cancel();
            }
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutResource() {
        // This layout supplies the title, back button, refresh container, list and empty-state
        // view bound above.
        return R.layout.activity_base_list;
    }
}
