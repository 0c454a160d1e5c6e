/*
 * Lists the user's medicine orders, filtered by a type string passed in through newInstance, with
 * pull-to-refresh and per-row payment countdowns. getMedicineOrderList fetches orders for
 * currentUserId and that type, replaces the shared list and redraws. It runs from initData,
 * onResume, pull-down refresh and after a successful cancel. Each row holder owns a CountDownTimer
 * that is started only for status 401 and cancelled whenever the holder is rebound or recycled, so
 * at most one timer writes into a row.
 */
package com.taltevex.ysg.user.ui.fragment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.taltevex.ysg.user.base.BaseApplication;
import com.taltevex.ysg.user.base.BaseFragment;
import com.taltevex.ysg.user.ui.MedicineDetailActivity;
import com.taltevex.ysg.user.util.DpUtil;
import com.taltevex.ysg.user.util.ImageLoaderHelper;
import com.taltevex.ysg.user.util.ToastUtil;
import com.cyreren.ysg.user.R;
import com.rest.business.RestProxy;
import com.rest.response.BaseResponse;
import com.rest.response.MedicineOrderResponse;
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

public class MedicineListFragment extends BaseFragment {


    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    MyAdapter adapter;
    /**
     * Filter sent with every order request; initData sets it from the "type" argument.
     */
    private String type = "";
    List<MedicineOrderResponse.MedicineOrder> list = new ArrayList<>();


    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Converts 10 dp to pixels so the row spacing looks the same on every screen
                // density.
                outRect.bottom = DpUtil.dip2px(activity, 10);
            }
        });
        refreshLayout.setRefreshFooter(new BallPulseFooter(activity).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reruns initData, which rereads the argument and reloads; the request
                // callbacks close the header.
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
    }

    @Override
    protected void initData() {
        // Requires the arguments bundle set by newInstance. The "0" default is overwritten by
        // whatever the bundle holds, including null if the key is missing.
        type = "0";
        Bundle bundle = getArguments();
        type = bundle.getString("type");
        getMedicineOrderList();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_cloud_list;
    }

    /**
     * Stores type in the arguments bundle so it survives fragment recreation and initData can read
     * it back.
     */
    public static MedicineListFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        MedicineListFragment fragment = new MedicineListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, for example after returning from MedicineDetailActivity.
        getMedicineOrderList();
    }

    @Override
    public void onDestroyView() {
        if (recyclerView != null) {
            // Detaches the adapter before the view is destroyed so the RecyclerView no longer
            // references it.
            recyclerView.setAdapter(null);
        }
        super.onDestroyView();
    }

    private void getMedicineOrderList() {
        RestProxy.getInstance().getMedicineOrderList(BaseApplication.currentUserId, type, new Observer<MedicineOrderResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MedicineOrderResponse response) {
                list.clear();
                // response.data replaces the list as a whole; it must be non-null for addAll.
                list.addAll(response.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.onError(activity, e);
                // Ends the pull-down header as failed after showing the error.
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }

    /**
     * Cancels one order. On success the list is reloaded so the row's new status and buttons
     * appear; errors only show a toast.
     */
    private void cancelOrder(String orderId) {
        RestProxy.getInstance().cancelOrder(orderId, new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse response) {
                getMedicineOrderList();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.onError(activity, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @NonNull
        @Override
        public MyAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getActivity()).inflate(R.layout.item_my_medicine, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyAdapter.Holder holder, int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj",list.get(position));
                    startActivity(MedicineDetailActivity.class,bundle);
                }
            });
            holder.tv_department.setText(list.get(position).deptName);
            // getStatus maps the numeric status to a label; unknown codes show an empty label.
            holder.tv_status.setText(getStatus(list.get(position).orderStatus));
            holder.tv_time.setText(list.get(position).prescriptionList);
            // The amount is shown after a ¥ sign, for example an amount of 25.5 shows as ¥25.5.
            holder.tv_price.setText("¥"+list.get(position).prescriptionAmount);
            // Express text is set only when a tracking number exists; otherwise tv_express is
            // cleared.
            if (!TextUtils.isEmpty(list.get(position).expressNum)){
                holder.tv_express.setText(list.get(position).express+":"+list.get(position).expressNum);
            } else {
                holder.tv_express.setText("");
            }
            holder.tv_name.setText(list.get(position).doctorName);
            // Status 401 shows both buttons and a payment countdown; every other status hides
            // them.
            if (list.get(position).orderStatus == 401) {
                // The holder may be reused from another row, so its old timer is cancelled before
                // a new one replaces it; otherwise both would write to tv_detail.
                if (holder.timer != null) {
                    holder.timer.cancel();
                }
                holder.btn_confirm.setVisibility(View.VISIBLE);
                holder.btn_confirm2.setVisibility(View.VISIBLE);
                holder.tv_detail.setVisibility(View.VISIBLE);
                // remainPayTime is a count of seconds held as a string; parseInt throws
                // NumberFormatException for non-numeric text.
                int time = Integer.parseInt(list.get(position).remainPayTime);
                // The duration is seconds times 1000 in int arithmetic, which stays in range up to
                // 2147483 seconds; the timer ticks every 1000 ms.
                holder.timer = new CountDownTimer(time * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // For 3725000 ms left: 3725000/60000 = 62 minutes, giving 62/60 = 1 hour
                        // and 62%60 = 2 minutes. 3725000/1000 = 3725 seconds gives 3725%60 = 5, so
                        // the text reads 1 hour 2 minutes 5 seconds.
                        holder.tv_detail.setText("请在" + ((millisUntilFinished / 60000) / 60) + "时" + ((millisUntilFinished / 60000) % 60) + "分" + ((millisUntilFinished / 1000) % 60) + "秒内完成支付");
                    }

                    @Override
                    public void onFinish() {
                        // On expiry the text switches to a timeout label and both payment buttons
                        // are hidden.
                        holder.tv_detail.setText("已超时");
                        holder.timer.cancel();
                        holder.btn_confirm.setVisibility(View.GONE);
                        holder.btn_confirm2.setVisibility(View.GONE);
                    }
                };
                holder.timer.start();
            } else {
                // Rows without status 401 still cancel any timer left from the holder's previous
                // row, so that countdown cannot keep overwriting tv_detail.
                if (holder.timer != null) {
                    holder.timer.cancel();
                }
                holder.btn_confirm.setVisibility(View.GONE);
                holder.btn_confirm2.setVisibility(View.GONE);
                holder.tv_detail.setVisibility(View.GONE);
            }
            holder.btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // btn_confirm cancels the order at the bound position.
                    cancelOrder(list.get(position).orderId);
                }
            });
            ImageLoaderHelper.getInstance().GlideImageLoader(activity, list.get(position).url, holder.img_head, R.mipmap.img_default);
        }

        @Override
        public void onViewRecycled(@NonNull MyAdapter.Holder holder) {
            super.onViewRecycled(holder);
            if (holder.timer != null) {
                holder.timer.cancel();
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tv_name;
            TextView tv_status;
            TextView tv_department;
            TextView tv_time;
            TextView tv_detail;
            TextView btn_confirm;
            TextView btn_confirm2;
            ImageView img_head;
            TextView tv_price;
            TextView tv_express;
            /**
             * The per-row countdown; it stays null until a 401 row is first bound in this holder.
             */
            private CountDownTimer timer;

            public Holder(@NonNull View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_status = itemView.findViewById(R.id.tv_status);
                tv_department = itemView.findViewById(R.id.tv_department);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_detail = itemView.findViewById(R.id.tv_detail);
                btn_confirm = itemView.findViewById(R.id.btn_confirm);
                btn_confirm2 = itemView.findViewById(R.id.btn_confirm2);
                img_head = itemView.findViewById(R.id.img_head);
                tv_price = itemView.findViewById(R.id.tv_price);
                tv_express = itemView.findViewById(R.id.tv_express);
            }
        }
    }

    /**
     * Maps order status codes 401 to 405 to display labels; any other code returns an empty
     * string.
     */
    private String getStatus(int orderStatus) {
        String status = "";
        switch (orderStatus) {
            case 401:
                status = "待支付";
                break;
            case 402:
                status = "未发货";
                break;
            case 403:
                status = "已发货";
                break;
            case 404:
                status = "已收货";
                break;
            case 405:
                status = "待领取";
                break;
        }
        return status;
    }
}
