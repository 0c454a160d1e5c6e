/*
 * Shows one category of the user's remote-clinic orders as a pull-to-refresh vertical list, with
 * the category chosen by the "type" argument given to newInstance. initData reads the type,
 * initView sets up the list and refresh header, and onResume fetches the orders through RestProxy
 * for the current user. Each response replaces the shared list field, which MyAdapter reads
 * directly to bind rows. Row buttons trigger refund, cancel or sign-in calls, or open payment,
 * chat or detail screens, and each successful server action re-runs the fetch so rows show the new
 * state.
 */
package com.taltevex.ysg.user.ui.fragment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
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

public class CloudListFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Order category sent to the server with every fetch; set in initData from the arguments and
     * reused by pull-to-refresh and after each action.
     */
    private String type = "";
    /**
     * Rows backing the adapter; cleared and refilled as a whole on each successful fetch, never
     * appended to.
     */
    List<CloudResponse.Cloud> list =new ArrayList<>();
    MyAdapter adapter;

    @Override
    protected int getLayoutResource() {
        return com.taltevex.ysg.user.R.layout.fragment_cloud_list;
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        // Skips adding a second decoration when the view is built again on the same RecyclerView,
        // which would otherwise stack the spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                                               @Override
                                               public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                                                   super.onDraw(c, parent, state);
                                               }

                                               @Override
                                               public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                                                   super.getItemOffsets(outRect, view, parent, state);
                                                   // Adds a 10 dp gap under every row, converted to
                                                   // pixels for the current screen density.
                                                   outRect.bottom = DpUtil.dip2px(activity, 10);
                                               }
                                           }
            );
        }

        refreshLayout.setRefreshFooter(new BallPulseFooter(activity).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        // Paging is off: only pull-down refresh reloads, and the load-more listener below does
        // nothing.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads with the current type; the header is stopped in the fetch observer's
                // onComplete or onError.
                getCloudList(type);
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
        // The "0" default is overwritten on the next line, so the type always comes from the
        // arguments; a missing key leaves it null.
        type = "0";
        type = getArguments().getString("type");
    }

    @Override
    public void onResume() {
        // Fetching on every resume refreshes the rows after returning from the payment, chat or
        // detail screens opened from this list.
        getCloudList(type);
        super.onResume();
    }

    /**
     * Puts the order type in the arguments rather than a field, so the type survives the system
     * recreating the fragment.
     */
    public static CloudListFragment newInstance(String orderType) {
        Bundle args = new Bundle();
        args.putString("type", orderType);
        CloudListFragment fragment = new CloudListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requests the order list for BaseApplication.currentUserId and the given type; the parameter
     * shadows the field, and callers pass the field.
     */
    private void getCloudList(String type){
        RestProxy.getInstance().getCloudList(BaseApplication.currentUserId, type, new Observer<CloudResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CloudResponse mBaseResponse) {
                // Replaces rather than merges, so an order missing from the newest response
                // disappears from the list.
                list.clear();
                list.addAll(mBaseResponse.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.onError(activity,e);
                // Stops the refresh header with a failure state; the old rows stay on screen.
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {
                // onComplete follows a successful onNext, so the header ends with success only
                // after the rows were replaced.
                refreshLayout.finishRefresh(true);
            }
        });
    }

    /**
     * Requests a refund for the given order number and, on success, reloads the list so the row
     * shows its new status and buttons.
     */
    private void refund(String orderId) {
        RestProxy.getInstance().refund(orderId,  new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse mBaseResponse) {
                getCloudList(type);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.onError(activity,e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Reports in for a diagnosis with the fixed flag "1", then reloads the list so the row can
     * show the queue details.
     */
    private void setCloudReady(String diagnoseId) {
        RestProxy.getInstance().setCloudReady(BaseApplication.currentUserId, diagnoseId, "1",  new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse mBaseResponse) {
                getCloudList(type);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.onError(activity,e);
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }

    /**
     * Cancels an unpaid order by its id and reloads the list on success; errors only show a toast.
     */
    private void cancelOrder(String orderId) {
        RestProxy.getInstance().cancelOrder(orderId,  new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse mBaseResponse) {
                getCloudList(type);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.onError(activity,e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Maps a server order status code to its display label; codes without a case, such as 6, 8 or
     * 9, give an empty label.
     */
    private String getStatus(int status) {
        String statusStr = "";
        switch (status) {
            case 1:
                statusStr = "待支付";
                break;
            case 2:
                statusStr = "未开始";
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

    /**
     * Binds each order to a row; it reads the fragment's list field directly, so
     * notifyDataSetChanged after a fetch is what brings rows up to date.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getActivity()).inflate(com.taltevex.ysg.user.R.layout.item_my_ask, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final Holder holder, final int position) {
            // Tapping a row routes by status: 1 opens payment with the whole order and type 2, 3
            // opens the chat for its diagnosis, 5 does nothing, and any other code opens the order
            // detail screen.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(list.get(position).orderStatus==1) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("cloudObj", list.get(position));
                        bundle.putInt("type", 2);
                        startActivity(PayActivity.class,bundle);
                    }else if(list.get(position).orderStatus!=5){
                        if(list.get(position).orderStatus==3){
                            Bundle bundle = new Bundle();
                            bundle.putString("diagnoseId", list.get(position).diagnoseId);
                            startActivity(ChatActivity.class,bundle);
                        }else {
                            Bundle bundle = new Bundle();
                            bundle.putString("diagnoseId", list.get(position).diagnoseId);
                            startActivity(DiagnoseOrderDetailActivity.class,bundle);
                        }
                    }

                }
            });
            holder.tv_department.setText(list.get(position).deptName);
            holder.tv_status.setText(getStatus(list.get(position).orderStatus));
            holder.tv_time.setText("预约时间:" + list.get(position).scheduleDate+" "+list.get(position).scheduleTime);
            holder.tv_name.setText(list.get(position).doctorName);
            ImageLoaderHelper.getInstance().GlideImageLoader(activity, list.get(position).url, holder.img_head, com.taltevex.ysg.user.R.mipmap.img_default);
            // Rows are recycled, so visibility is reset to the defaults before the status branches
            // hide or show parts for this order.
            holder.btn_confirm.setVisibility(View.VISIBLE);
            holder.tv_detail.setVisibility(View.VISIBLE);
            holder.btn_confirm2.setVisibility(View.GONE);

            // Status 3: the visit has started; the button is shown greyed as already signed in,
            // and the detail text invites the user to enter.
            if (list.get(position).orderStatus == 3) {
                holder.btn_confirm.setBackgroundResource(com.taltevex.ysg.user.R.drawable.shape_grey);
                holder.btn_confirm.setTextColor(getResources().getColor(com.taltevex.ysg.user.R.color.commonGrey));
                holder.btn_confirm.setText("已签到");
                holder.tv_detail.setText("您的远程门诊已开始，点击进入");
            } else if (list.get(position).orderStatus == 2) {
                // Status 2: the report button is active and coloured only when the server sets
                // canSignIn; otherwise it is grey and its click does nothing.
                if (list.get(position).canSignIn) {
                    holder.btn_confirm.setBackgroundResource(com.taltevex.ysg.user.R.drawable.selector_button);
                    holder.btn_confirm.setTextColor(getResources().getColor(com.taltevex.ysg.user.R.color.white));
                    holder.btn_confirm.setText("报道");
                    holder.tv_detail.setText("请提前20分钟报道");
                } else {
                    holder.btn_confirm.setBackgroundResource(com.taltevex.ysg.user.R.drawable.shape_grey);
                    holder.btn_confirm.setTextColor(getResources().getColor(com.taltevex.ysg.user.R.color.commonGrey));
                    holder.btn_confirm.setText("届时请来报道");
                    holder.tv_detail.setText("请提前20分钟报道");
                }
            }else if(list.get(position).orderStatus == 1){
                holder.btn_confirm.setBackgroundResource(com.taltevex.ysg.user.R.drawable.shape_grey);
                holder.btn_confirm.setTextColor(getResources().getColor(com.taltevex.ysg.user.R.color.commonGrey));
                holder.btn_confirm.setText("支付");
                // remainPayTime is parsed as an integer and divided by 60 with truncation, e.g.
                // "150" shows 2 minutes and "59" shows 0; a non-numeric value throws
                // NumberFormatException during binding.
                holder.tv_detail.setText("请在"+ Integer.parseInt(list.get(position).remainPayTime) /60+"分钟内支付");
                // The second button, which cancels the order, is visible only for unpaid orders.
                holder.btn_confirm2.setVisibility(View.VISIBLE);
            }else if(list.get(position).orderStatus == 5||list.get(position).orderStatus == 4){
                holder.btn_confirm.setVisibility(View.GONE);
                holder.tv_detail.setVisibility(View.GONE);
            }else if(list.get(position).orderStatus == 7){
                holder.btn_confirm.setVisibility(View.GONE);
                holder.tv_detail.setVisibility(View.GONE);
            }else if(list.get(position).orderStatus == 10){
                holder.btn_confirm.setVisibility(View.GONE);
                holder.tv_detail.setVisibility(View.GONE);
            }

            // readyFlag is checked after the status branches and overrides their button text and
            // detail with the queue position and wait, e.g. queueNum 3 and remainTime 15 give 3
            // people ahead and 15 minutes; if a branch hid these views they stay hidden.
            if (list.get(position).readyFlag == 1) {
                holder.btn_confirm.setBackgroundResource(com.taltevex.ysg.user.R.drawable.shape_grey);
                holder.btn_confirm.setTextColor(getResources().getColor(com.taltevex.ysg.user.R.color.commonGrey));
                holder.btn_confirm.setText("已签到");
                holder.tv_detail.setText("您前面还有" + list.get(position).queueNum + "人正在排队，预计还要" +list.get(position).remainTime + "分钟");
            }

            // Refund is shown only when the server sets canRefund to 1, independent of the order
            // status.
            if(list.get(position).canRefund==1){
                holder.btn_refund.setVisibility(View.VISIBLE);
            }else {
                holder.btn_refund.setVisibility(View.GONE);
            }

            holder.btn_refund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Refunds are keyed by orderNumber, while cancelling uses orderId.
                    refund(list.get(position).orderNumber);
                }
            });

            holder.btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only status 2 with canSignIn reports in, and status 1 opens payment like a
                    // row tap; for other statuses, including the greyed states, the button does
                    // nothing.
                    if (list.get(position).orderStatus == 2) {
                        if (list.get(position).canSignIn) {
                            setCloudReady(list.get(position).diagnoseId);
                        }
                    } else if(list.get(position).orderStatus == 1){
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("cloudObj", list.get(position));
                            bundle.putInt("type", 2);
                            startActivity(PayActivity.class,bundle);
                    }
                }
            });

            holder.btn_confirm2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelOrder(list.get(position).orderId);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count follows the shared list, which is empty until the first fetch succeeds.
            return list.size();
        }

        /**
         * Looks up each row's views once when the holder is created, so binding only sets their
         * contents.
         */
        class Holder extends RecyclerView.ViewHolder {
            TextView tv_name,tv_department,tv_time,tv_detail,btn_confirm,tv_status,btn_refund;
            TextView btn_confirm2;
            ImageView img_head;

            public Holder(@NonNull View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(com.taltevex.ysg.user.R.id.tv_name);
                tv_status = itemView.findViewById(R.id.tv_status);
                tv_department = itemView.findViewById(com.taltevex.ysg.user.R.id.tv_department);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_detail = itemView.findViewById(com.taltevex.ysg.user.R.id.tv_detail);
                btn_confirm = itemView.findViewById(R.id.btn_confirm);
                btn_confirm2 = itemView.findViewById(com.taltevex.ysg.user.R.id.btn_confirm2);
                img_head = itemView.findViewById(com.taltevex.ysg.user.R.id.img_head);
                btn_refund = itemView.findViewById(com.taltevex.ysg.user.R.id.btn_refund);
            }
        }
    }
}
