/*
 * Shows the current user's remote clinic appointments in a pull-to-refresh vertical list and lets
 * the user check in to one. onResume and each pull-down call getCloudList, whose result replaces
 * the shared list before the adapter redraws; the refresh spinner is closed from onComplete or
 * onError. Tapping the button on a status 2 row that allows sign-in calls setCloudReady, and its
 * success runs getCloudList again so the row is redrawn from fresh server data. Tapping a row
 * opens ChatActivity with that row's object unless its order status is 1.
 */
package com.taltevex.ysg.user.ui.fragment;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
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
import butterknife.OnClick;

import com.taltevex.ysg.user.base.BaseApplication;
import com.taltevex.ysg.user.base.BaseFragment;
import com.taltevex.ysg.user.ui.ChatActivity;
import com.taltevex.ysg.user.ui.CloudDepartmentActivity;
import com.taltevex.ysg.user.util.DpUtil;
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

public class DignoseOnlineFragment extends BaseFragment {
    /**
     * The only data source MyAdapter reads; getCloudList clears and refills it, so a refresh never
     * appends duplicate rows.
     */
    List<CloudResponse.Cloud> list = new ArrayList<>();

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    MyAdapter adapter;

    /**
     * Cached instance for newInstance: every call after the first returns this same fragment
     * object instead of creating a new one.
     */
    private static DignoseOnlineFragment dignoseOnlineFragment;

    public static DignoseOnlineFragment newInstance() {
        if (dignoseOnlineFragment == null) {
            dignoseOnlineFragment = new DignoseOnlineFragment();
        }
        return dignoseOnlineFragment;
    }


    /**
     * Wired up by DignoseOnlineFragment_ViewBinding, which calls this through a debouncing click
     * listener; it opens CloudDepartmentActivity.
     */
    @OnClick({com.taltevex.ysg.user.R.id.btn_add_cloud})
    void btn_add_cloud() {
        startActivity(CloudDepartmentActivity.class);
    }

    @Override
    protected int getLayoutResource() {
        return com.taltevex.ysg.user.R.layout.fragment_diagnose_online;
    }

    @Override
    protected void initView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);

        // The count check keeps a second decoration off a RecyclerView that already has one, which
        // would otherwise stack a second gap under each row.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.onDraw(c, parent, state);
                }

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Adds a 16dp gap below every row, converted to pixels for the activity by
                    // DpUtil.
                    outRect.bottom = DpUtil.dip2px(activity, 16);
                }
            });

        refreshLayout.setRefreshFooter(new BallPulseFooter(activity).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));

        // Paging is off, so the empty load-more listener below has no effect; each refresh reloads
        // the list in one request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getCloudList();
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

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means the list reflects changes made in other screens once the
        // user returns here.
        getCloudList();
    }

    /**
     * Fetches appointments for BaseApplication.currentUserId. onNext only swaps the data; the
     * spinner is ended by onComplete as a success or by onError as a failure, so a pull-down
     * refresh closes on either path.
     */
    private void getCloudList() {

        RestProxy.getInstance().getCloudList(BaseApplication.currentUserId, "6", new Observer<CloudResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CloudResponse response) {
                // Clearing before adding replaces the old rows, then notifyDataSetChanged rebinds
                // every visible holder.
                list.clear();
                list.addAll(response.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.onError(activity, e);
                // Ends the spinner marked as failed; list is untouched, so the rows from the last
                // successful load stay on screen.
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }

    /**
     * Sends a check-in for the appointment with this diagnoseId. On success the whole list is
     * fetched again so every row reflects the server's new state; failures only show a toast, and
     * the refresh spinner is not used here.
     */
    private void setCloudReady(String id) {

        RestProxy.getInstance().setCloudReady(BaseApplication.currentUserId, id, "1", new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse response) {
                getCloudList();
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

    /**
     * Maps orderStatus codes 1 to 5 to the label shown in tv_status; any other code matches no
     * case and returns an empty string, leaving the status view blank.
     */
    private String getStatus(int status) {
        String sta = "";
        switch (status) {
            case 1:
                sta = "待支付";
                break;
            case 2:
                sta = "未开始";
                break;
            case 3:
                sta = "进行中";
                break;
            case 4:
                sta = "已结束";
                break;
            case 5:
                sta = "已取消";
                break;
        }
        return sta;
    }

    /**
     * Rows are inflated from item_my_ask and recycled between rows of different status, so each
     * bind sets every state-dependent view again.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getActivity()).inflate(com.taltevex.ysg.user.R.layout.item_my_ask, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, final int position) {

            // Opens ChatActivity with the row's whole Cloud object under the key "cobj"; rows with
            // orderStatus 1 ignore the tap. The position used is the one captured when this holder
            // was bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (list.get(position).orderStatus == 1)
                        return;

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("cobj", list.get(position));
                    startActivity(ChatActivity.class, bundle);
                }
            });
            holder.tv_department.setText(list.get(position).deptName);
            holder.tv_status.setText(getStatus(list.get(position).orderStatus));
            // Joins scheduleDate and scheduleTime with a single space after the label prefix.
            holder.tv_time.setText("预约时间:" + list.get(position).scheduleDate + " " + list.get(position).scheduleTime);
            holder.tv_name.setText(list.get(position).doctorName);

            // Statuses 3 and 2 set their own button and detail text here. Any other status
            // restores the button and detail as the layout first showed them.
            if (list.get(position).orderStatus == 3) {
                holder.btn_confirm.setBackgroundResource(com.taltevex.ysg.user.R.drawable.shape_grey);
                holder.btn_confirm.setTextColor(getResources().getColor(com.taltevex.ysg.user.R.color.commonGrey));
                holder.btn_confirm.setText("已签到");
                holder.tv_detail.setText("您的远程门诊已开始，点击进入");
            } else if (list.get(position).orderStatus == 2) {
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
            } else {
                holder.btn_confirm.setBackground(holder.defaultConfirmBackground);
                holder.btn_confirm.setTextColor(holder.defaultConfirmColors);
                holder.btn_confirm.setText(holder.defaultConfirmText);
                holder.tv_detail.setText(holder.defaultDetailText);
            }

            // Runs after the status branch, so readyFlag 1 overrides whatever it chose: for
            // example a status 2 row with canSignIn true and readyFlag 1 ends up grey with the
            // queue count and remaining minutes, not with the active button.
            if (list.get(position).readyFlag == 1) {
                holder.btn_confirm.setBackgroundResource(com.taltevex.ysg.user.R.drawable.shape_grey);
                holder.btn_confirm.setTextColor(getResources().getColor(com.taltevex.ysg.user.R.color.commonGrey));
                holder.btn_confirm.setText("已签到");
                holder.tv_detail.setText("您前面还有" + list.get(position).queueNum + "人正在排队，预计还要" + list.get(position).remainTime + "分钟");
            }


            // Acts only for status 2 rows whose canSignIn is true; buttons on other rows still
            // receive the click but return here without a request.
            holder.btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position).orderStatus != 2)
                        return;

                    if (list.get(position).canSignIn)
                        setCloudReady(list.get(position).diagnoseId);
                }
            });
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
            ImageView img_head;
            /**
             * Set once in the constructor from the freshly inflated layout; the fallback branch of
             * onBindViewHolder restores them so a recycled holder does not keep a previous row's
             * grey or active styling.
             */
            Drawable defaultConfirmBackground;
            ColorStateList defaultConfirmColors;
            CharSequence defaultConfirmText;
            CharSequence defaultDetailText;

            public Holder(View view) {
                super(view);
                tv_name = view.findViewById(com.taltevex.ysg.user.R.id.tv_name);
                tv_status = view.findViewById(R.id.tv_status);
                tv_department = view.findViewById(com.taltevex.ysg.user.R.id.tv_department);
                tv_time = view.findViewById(R.id.tv_time);
                tv_detail = view.findViewById(com.taltevex.ysg.user.R.id.tv_detail);
                btn_confirm = view.findViewById(R.id.btn_confirm);
                img_head = view.findViewById(com.taltevex.ysg.user.R.id.img_head);
                // Read here, before the first bind, because any later read would return what an
                // earlier row set.
                defaultConfirmBackground = btn_confirm.getBackground();
                defaultConfirmColors = btn_confirm.getTextColors();
                defaultConfirmText = btn_confirm.getText();
                defaultDetailText = tv_detail.getText();
            }
        }
    }
}
