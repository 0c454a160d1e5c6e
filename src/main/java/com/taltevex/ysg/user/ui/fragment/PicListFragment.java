/*
 * Shows a list of consultation orders filtered by a type string, and lets the user pay, chat, view
 * details, cancel or request a refund for each order. The list is reloaded from the server on
 * every resume and on pull-down. newInstance stores the type in the arguments, initData reads it
 * into type, and each reload passes type along. getConsultationList replaces the shared list and
 * notifies MyAdapter, which renders each row by its order status code and runs a per-row
 * CountDownTimer for unpaid orders (status 1). cancelOrder and refund reload the list after a
 * successful response, and onDestroyView cancels the timers of every Holder the adapter created.
 */
package com.taltevex.ysg.user.ui.fragment;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltevex.ysg.user.base.BaseApplication;
import com.taltevex.ysg.user.base.BaseFragment;
import com.taltevex.ysg.user.ui.ChatActivity;
import com.taltevex.ysg.user.ui.DiagnoseOrderDetailActivity;
import com.taltevex.ysg.user.ui.PayActivity;
import com.taltevex.ysg.user.util.DpUtil;
import com.taltevex.ysg.user.util.ImageLoaderHelper;
import com.taltevex.ysg.user.util.ToastUtil;
import com.cyreren.ysg.user.R;
import com.rest.business.RestProxy;
import com.rest.response.BaseResponse;
import com.rest.response.CloudResponse;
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

public class PicListFragment extends BaseFragment{
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Filter sent with every list request; it starts empty and is replaced from the arguments in
     * initData.
     */
    private String type = "";

    MyAdapter adapter;
    /**
     * Shared by the network callbacks and the adapter: onNext replaces its contents, and every
     * bind and click reads it by position.
     */
    List<CloudResponse.Cloud> list = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return com.taltevex.ysg.user.R.layout.fragment_cloud_list;
        }

    @Override
    protected void initView() {
        LinearLayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        // Adds the spacing decoration only when none is present, so running this on a RecyclerView
        // that already has one does not stack a second gap.
        if (recyclerView.getItemDecorationCount() == 0){
        //设置item间距
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.onDraw(canvas, parent, state);
                }

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Puts 10dp, converted to pixels through DpUtil, below each row.
                    outRect.bottom = DpUtil.dip2px(activity, 10.0f);
                }
            });
        }

        //下拉刷新
        refreshLayout.setRefreshFooter(new BallPulseFooter(activity).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        // Only pull-to-refresh is active, so the list holds whatever one request returns and the
        // empty load-more listener below does nothing.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull reloads the same type; the spinner is stopped by onComplete or onError of
                // that request.
                getConsultationList(type);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {


            }
        });
    }

    @Override
    protected void initData() {
        type = "0";
        // Needs the arguments that newInstance sets; if the "type" key is absent, getString
        // returns null and replaces the "0" set above.
        type = getArguments().getString("type");

    }

    @Override
    public void onResume() {
        // Reloading here means that returning from the pay, chat or detail screen shows the
        // current status of each order.
        getConsultationList(type);
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            // holders contains every Holder the adapter created, including off-screen ones, so
            // each running countdown is stopped before the views are torn down and onTick stops
            // writing to them.
            for (MyAdapter.Holder h : adapter.holders) {
                if (h.timer != null) {
                    h.timer.cancel();
                }
            }
        }
        super.onDestroyView();
    }

    /**
     * Puts type into the arguments bundle that initData reads back.
     */
    public static PicListFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        PicListFragment fragment = new PicListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fetches orders for the current user and filter; onNext clears and refills the same list
     * object that the adapter reads, then notifyDataSetChanged redraws every row.
     */
    private void getConsultationList(String type){
        Log.e("orderStatus--------", type);
        RestProxy.getInstance().getConsultationList(BaseApplication.currentUserId,type, new Observer<CloudResponse>() {
            @Override
            public void onNext(CloudResponse cloudResponse) {
                list.clear();
                list.addAll(cloudResponse.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.e("onError----------", String.valueOf(e.getMessage()));
                ToastUtil.onError(activity, e);
                // Ends the pull spinner as failed; on success, onComplete ends it as succeeded
                // instead.
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * Cancels an order by id and reloads the list on success so the row shows its new status; a
     * failure only shows a toast.
     */
    private void cancelOrder(String orderId){
        RestProxy.getInstance().cancelOrder(orderId, new Observer<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                getConsultationList(type);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.onError(activity, e);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * Requests a refund by order number, then reloads the list the same way cancelOrder does.
     */
    private void refund(String orderNumber){
        RestProxy.getInstance().refund(orderNumber, new Observer<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                getConsultationList(type);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.onError(activity, e);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {
        /**
         * Only grows: each Holder is added when it is created and none is removed. RecyclerView
         * reuses Holders, so its size follows the number of Holders created, not the number of
         * items.
         */
        private final List<Holder> holders = new ArrayList<>();
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Holder holder = new Holder(LayoutInflater.from(getActivity()).inflate(com.taltevex.ysg.user.R.layout.item_my_ask2, parent, false));
            holders.add(holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // A row tap routes by status: 1 opens PayActivity with the whole order and type 5, 5
            // does nothing, 3 opens ChatActivity, and any other status opens the order detail
            // screen. The last two pass diagnoseId.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position).orderStatus == 1) {
                        //待支付
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("cloudObj", list.get(position));
                        bundle.putInt("type", 5);
                        startActivity(PayActivity.class,bundle);
                    }else if (list.get(position).orderStatus == 5){

                    }else if (list.get(position).orderStatus == 3) {
                        Bundle bundle = new Bundle();
                        bundle.putString("diagnoseId", list.get(position).diagnoseId);
                        startActivity(ChatActivity.class,bundle);
                    }else {
                        Bundle bundle = new Bundle();
                        bundle.putString("diagnoseId", list.get(position).diagnoseId);
                        startActivity(DiagnoseOrderDetailActivity.class, bundle);
                    }

                }
            });
            // Fields shared by every status are set first; the avatar loads from url, with
            // img_default passed as the fallback image.
            holder.tvDepartment.setText(list.get(position).deptName);
            holder.tvStatus.setText(getStatus(list.get(position).orderStatus));
            holder.tvName.setText(list.get(position).doctorName);
            ImageLoaderHelper.getInstance().GlideImageLoader(activity, list.get(position).url, holder.imgHead, com.taltevex.ysg.user.R.mipmap.img_default);
            // A recycled Holder may still be running the countdown of the order it showed before;
            // cancelling it stops that timer from overwriting this row.
            if (holder.timer != null) {
                holder.timer.cancel();
            }
            // Status 4 shows the end time, patient and diagnosis, and btnConfirm opens the detail
            // screen.
            if (list.get(position).orderStatus == 4){

                holder.tvDetail.setVisibility(View.GONE);
                holder.tvDetailOne.setVisibility(View.VISIBLE);
                holder.tvDetailTwo.setVisibility(View.GONE);
                holder.btnConfirm.setVisibility(View.VISIBLE);
                holder.btnConfirm.setText("待评价");
                holder.tv_patient.setVisibility(View.VISIBLE);
                holder.tv_diagnose.setVisibility(View.VISIBLE);
                holder.tv_patient.setText("就诊人："+list.get(position).patientName);
                holder.tv_diagnose.setText("主诊断："+list.get(position).diagnoseName);

                holder.tvDetailOne.setText("结束时间："+list.get(position).endTime);

            }else if (list.get(position).orderStatus == 1){
                //待支付
                holder.tvDetail.setVisibility(View.VISIBLE);
                holder.tvDetailOne.setVisibility(View.VISIBLE);
                holder.tvDetailTwo.setVisibility(View.VISIBLE);
                holder.btnConfirm.setVisibility(View.VISIBLE);
                // For unpaid orders btnConfirm acts as the cancel button, and tvDetail receives
                // the countdown text.
                holder.btnConfirm.setText("取消订单");
                holder.tv_patient.setVisibility(View.GONE);
                holder.tv_diagnose.setVisibility(View.GONE);
                //倒计时时分秒
                // remainPayTime is parsed as whole seconds and throws NumberFormatException if it
                // is null or not numeric. countDown * 1000 is int arithmetic, so it stays correct
                // only up to 2,147,483 seconds.
                int countDown = Integer.parseInt(list.get(position).remainPayTime);
                //第一个参数:倒计时总时间countDown;第二个参数:每隔多少时间
                holder.timer = new CountDownTimer(countDown * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Splits the remaining milliseconds into hours, minutes and seconds. For
                        // example, 3,725,000 ms gives 3725000/60/1000/60 = 1 hour,
                        // 3725000/60/1000%60 = 2 minutes and 3725000/1000%60 = 5 seconds. Hours
                        // are not wrapped.
                        holder.tvDetail.setText(millisUntilFinished / 60 / 1000 / 60 + "" + "时" + millisUntilFinished / 60 / 1000 % 60 + "分" + millisUntilFinished / 1000 % 60 + "秒");
                    }
                    @Override
                    public void onFinish() {

                        // On expiry the row shows the timeout label and hides the other two detail
                        // lines; btnConfirm stays visible.
                        holder.tvDetail.setText("已超时");
                        holder.timer.cancel();
                        holder.tvDetailOne.setVisibility(View.GONE);
                        holder.tvDetailTwo.setVisibility(View.GONE);
                    }
                };
                holder.timer.start();
            }else {
                // Every other status hides the detail lines, patient, diagnosis and btnConfirm,
                // leaving avatar, name, department and status.
                holder.tvDetail.setVisibility(View.GONE);
                holder.tvDetailOne.setVisibility(View.GONE);
                holder.tvDetailTwo.setVisibility(View.GONE);
                holder.btnConfirm.setVisibility(View.GONE);
                holder.tv_patient.setVisibility(View.GONE);
                holder.tv_diagnose.setVisibility(View.GONE);

            }

            // The checks are separate ifs: for status 1 with canRefund 1, a click both cancels the
            // order and requests a refund. For status 4, the refund check is excluded and the
            // click only opens the detail screen.
            holder.btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position).orderStatus == 1){
                        cancelOrder(list.get(position).orderId);
                    }
                    if (list.get(position).canRefund == 1 && list.get(position).orderStatus != 4){
                        refund(list.get(position).orderNumber);
                    }
                    if (list.get(position).orderStatus == 4){
                        Bundle bundle = new Bundle();
                        bundle.putString("diagnoseId", list.get(position).diagnoseId);
                        startActivity(DiagnoseOrderDetailActivity.class, bundle);
                    }
                }
            });
            // btn_refund is shown only when canRefund is 1, regardless of status, and its click
            // requests a refund directly.
            if (list.get(position).canRefund == 1){
                holder.btn_refund.setVisibility(View.VISIBLE);
            } else {
                holder.btn_refund.setVisibility(View.GONE);
            }
            holder.btn_refund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refund(list.get(position).orderNumber);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            @BindView(com.taltevex.ysg.user.R.id.img_head)
            ImageView imgHead;
            @BindView(com.taltevex.ysg.user.R.id.tv_name)
            TextView tvName;
            @BindView(com.taltevex.ysg.user.R.id.tv_department)
            TextView tvDepartment;
            @BindView(R.id.tv_status)
            TextView tvStatus;
            @BindView(com.taltevex.ysg.user.R.id.line)
            View line;
            @BindView(com.taltevex.ysg.user.R.id.tv_detail_one)
            TextView tvDetailOne;
            @BindView(com.taltevex.ysg.user.R.id.tv_detail)
            TextView tvDetail;
            @BindView(com.taltevex.ysg.user.R.id.tv_detail_two)
            TextView tvDetailTwo;
            @BindView(R.id.btn_confirm)
            TextView btnConfirm;
            @BindView(R.id.tv_patient)
            TextView tv_patient;
            @BindView(com.taltevex.ysg.user.R.id.tv_diagnose)
            TextView tv_diagnose;
            @BindView(com.taltevex.ysg.user.R.id.btn_refund)
            TextView btn_refund;
            /**
             * Countdown for the order this Holder currently shows; it is created only for status 1
             * rows and is cancelled on rebind and in onDestroyView.
             */
            private CountDownTimer timer;
            Holder(@NonNull View itemView) {
                super(itemView);
                // Fills the @BindView fields through the Holder binding class before the adapter
                // touches any of them.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Maps status codes to the labels shown in tvStatus; 6, 8, 9 and any code outside 1 to 10 fall
     * through to an empty string.
     */
    private String getStatus(int status){
        switch (status){
            case 1:
                return "待支付";
            case 2:
                return "未开始";
            case 3:
                return "进行中";
            case 4:
                return "待评价";
            case 5:
                return "已取消";
            case 7:
                return "已完成";
            case 10:
                return "退款中";
        }
        return "";
    }
}
