/*
 * Shows the current user's remote clinic orders in a pull-to-refresh list. The orders are fetched
 * from ApiClient.getOrdersByUser each time the fragment resumes and each time the user pulls down.
 * Results land in the shared list field, which MyAdapter reads directly for its count and for
 * every bound row, so the list must be refilled before notifyDataSetChanged. Each row's button and
 * tap behaviour depends on orderStatus, readyFlag and canSignIn, and a sign-in tap calls
 * setReadyState and then reloads the list. An empty response hides the refresh layout and shows
 * the empty panel, whose two views open other screens.
 */
package com.cyreren.ysg.user.ui.fragment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.utils.ImageManager;
import app.utils.ToastUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.base.BaseFragment;
import com.cyreren.ysg.user.ui.activity.consult.ChatActivity;
import com.cyreren.ysg.user.ui.activity.consult.CloudDepartmentActivity;
import com.cyreren.ysg.user.ui.activity.consult.JiuZhenFragment;
import com.cyreren.ysg.user.ui.activity.home.BookDoctorByDateActivity;
import com.rest.response.CloudResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.apache.commons.collections4.CollectionUtils;
import tools.android.common.util.DensityUtil;
import lib.core.util.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DignoseOnlineFragment extends BaseFragment {

    /**
     * Holds the instance that newInstance hands out; once set, the same object and its list are
     * returned on every later call.
     */
    private static DignoseOnlineFragment dignoseOnlineFragment;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public MyAdapter adapter;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.title)
    public RelativeLayout title;
    @BindView(R.id.iv1)
    public ImageView iv1;
    @BindView(R.id.tv1)
    public TextView tv1;
    @BindView(R.id.tv2)
    public TextView tv2;
    @BindView(R.id.cl_empty)
    public ConstraintLayout clEmpty;
    @BindView(R.id.btn_add_cloud)
    public ConstraintLayout btnAddCloud;
    @BindView(R.id.iv_empty)
    public ImageView ivEmpty;

    /**
     * Backing data for MyAdapter. getCloudList(0) clears and refills it, and adapter positions
     * index straight into it.
     */
    public List<CloudResponse> list = new ArrayList<>();

    public static DignoseOnlineFragment newInstance() {
        if (dignoseOnlineFragment == null) {
            dignoseOnlineFragment = new DignoseOnlineFragment();
        }
        return dignoseOnlineFragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_diagnose_online;
    }

    @Override
    public void initView() {
        LinearLayoutManager mManager = new LinearLayoutManager(mContext);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mManager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);

        // Adds the spacing decoration only when none is attached, so a RecyclerView that already
        // has one does not get a second.
        if (recyclerView.getItemDecorationCount() == 0) {
            RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Puts a 16dp gap below every row, converted to pixels for the screen density;
                    // the other sides keep the offsets from the super call.
                    outRect.bottom = DensityUtil.dp2px(mContext, 16.0F);
                }

                @Override
                public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    super.onDraw(c, parent, state);
                }
            };
            recyclerView.addItemDecoration(decoration);
        }

        refreshLayout.setEnableLoadMore(false); //关闭上拉加载
        refreshLayout.setOnRefreshListener(refreshLayout1 -> refreshCloudList(refreshLayout1));
        // The load-more listener does nothing; with load-more disabled above, only pull-to-refresh
        // starts a request.
        refreshLayout.setOnLoadMoreListener(refreshLayout12 -> {
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Refetches in mode 0 on every resume, so the rows show current order states whenever the
        // fragment returns to the foreground.
        getCloudList(0);
    }


    /**
     * Binds one CloudResponse per row from the fragment's list, reading list at bind time and
     * again at click time rather than copying data into the holder.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getActivity()).
                    inflate(R.layout.item_my_ask, parent, false));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {

            // The listener captures the bind-time position and reads list when tapped. Status 3 or
            // 8 opens chat only when canSignIn is true, status 2 opens it only when readyFlag is
            // 1, and any other status ignores the tap. The order object goes to ChatActivity under
            // the key cobj.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (list.get(position).orderStatus == 3 || list.get(position).orderStatus == 8) {
                        if (list.get(position).canSignIn) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("cobj", list.get(position));
                            startActivity(ChatActivity.class, bundle);
                        }
                    } else if (list.get(position).orderStatus == 2 && list.get(position).readyFlag == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("cobj", list.get(position));
                        startActivity(ChatActivity.class, bundle);
                    }
                }
            });

            holder.tv_department.setText(list.get(position).deptName);

            // Only businessType 1 and 2 set the type label's text and background colour.
            if (list.get(position).businessType == 1) {
                holder.tv_consult_type.setText(R.string.string_consult);
                holder.tv_consult_type.setBackgroundColor(getResources().getColor(R.color.color_grey_button_normal));
            } else if (list.get(position).businessType == 2) {
                holder.tv_consult_type.setText(R.string.string_referral);
                holder.tv_consult_type.setBackgroundColor(getResources().getColor(R.color.chooser_orange));
            }

            // The label comes from getStatus; for example, status 2 with readyFlag 0 gives 未报道.
            holder.tv_status.setText(getStatus(list.get(position).orderStatus, list.get(position).readyFlag));
            holder.tv_time.setText("预约时间:" + list.get(position).scheduleDate + " " + list.get(position).scheduleTime);
            holder.tv_name.setText(list.get(position).doctorName);
            // Made visible first because the final else below hides it, and a recycled holder may
            // arrive hidden.
            holder.btn_confirm.setVisibility(View.VISIBLE);

            // The button style follows orderStatus: grey for 3 and 8, the active selector only for
            // status 2 with canSignIn, and hidden with an empty detail for any status other than
            // 2, 3 or 8.
            if (list.get(position).orderStatus == 3) {
                holder.btn_confirm.setBackgroundResource(R.drawable.shape_grey);
                holder.btn_confirm.setTextColor(getResources().getColor(R.color.commonGrey));
                holder.btn_confirm.setText("进行中");
                holder.tv_detail.setText("您的远程门诊已开始，点击进入");
            } else if (list.get(position).orderStatus == 8) {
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
            } else {
                holder.btn_confirm.setVisibility(View.GONE);
                holder.tv_detail.setText("");
            }

            // Runs after the status block and overrides its button and detail text whenever
            // readyFlag is 1, whatever the status. For example, queueNum 3 and remainTime 15 give
            // 您前面还有3人正在排队，预计还要15分钟.
            if (list.get(position).readyFlag == 1) {
                holder.btn_confirm.setBackgroundResource(R.drawable.shape_grey);
                holder.btn_confirm.setTextColor(getResources().getColor(R.color.commonGrey));
                holder.btn_confirm.setText("已报道");
                holder.tv_detail.setText("您前面还有" + list.get(position).queueNum + "人正在排队，预计还要" + list.get(position).remainTime + "分钟");
            }

            // An empty url falls back to the default avatar, so every bind sets an image on
            // img_head.
            if (!StringUtils.isEmpty(list.get(position).url)) {
                ImageManager.getInstance().loadCircleImage(mContext, holder.img_head, list.get(position).url);
            } else {
                holder.img_head.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.img_default));
            }

            // The button acts only for status 2 with canSignIn, as checked in onConfirmClick; in
            // other states the listener does nothing.
            holder.btn_confirm.setOnClickListener(view -> onConfirmClick(position, view));

        }

        /**
         * Looks up each row's child views once per inflated item, so binds reuse them without
         * repeated findViewById calls.
         */
        public class Holder extends RecyclerView.ViewHolder {

            public TextView tv_name;    //姓名
            public TextView tv_status;  //状态
            public TextView tv_department;  //科室
            public TextView tv_consult_type;
            public TextView tv_time;    //时间
            public TextView tv_detail;
            public TextView btn_confirm;
            public ImageView img_head;  //头像

            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_status = itemView.findViewById(R.id.tv_status);
                tv_department = itemView.findViewById(R.id.tv_department);
                tv_consult_type = itemView.findViewById(R.id.tv_consult_type);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_detail = itemView.findViewById(R.id.tv_detail);
                btn_confirm = itemView.findViewById(R.id.btn_confirm);
                img_head = itemView.findViewById(R.id.img_head);
            }
        }

        /**
         * Sends the sign-in request for the row's diagnoseId; the row changes only after
         * setCloudReady succeeds and reloads the list.
         */
        private void onConfirmClick(int position, View view) {
            if (list.get(position).orderStatus == 2) {
                if (list.get(position).canSignIn) {
                    setCloudReady(list.get(position).diagnoseId);
                }
            }
        }
    }

    /**
     * Maps orderStatus to the row's status label. Status 2 splits on readyFlag, and codes 6, 7 and
     * any other unlisted value give an empty string.
     */
    private String getStatus(int status, int ready) {
        String s;
        switch (status) {
            case 1:
                s = "待支付";
                break;
            case 2:
                if (ready == 1) {
                    s = "已报道";
                } else {
                    s = "未报道";
                }
                break;
            case 3:
                s = "进行中";
                break;
            case 4:
                s = "已结束";
                break;
            case 5:
                s = "已取消";
                break;
            case 8:
                s = "已开方";
                break;
            default:
                s = "";
                break;
        }
        return s;
    }

    /**
     * The pull-to-refresh handler ignores its argument and calls getCloudList(0), whose callbacks
     * end the animation on the fragment's own refreshLayout.
     */
    private void refreshCloudList(RefreshLayout refreshLayout) {
        getCloudList(0);
    }

    /**
     * Mode 1 only updates JiuZhenFragment's page title count at index 2 and switches to that page
     * when there are orders. Any other mode refills this fragment's list or shows the empty panel.
     * The null checks on refreshLayout and clEmpty cover callbacks that arrive after unbind has
     * cleared those fields.
     */
    public void getCloudList(int mode) {
        ApiClient.getInstance()
                .getOrdersByUser(BaseApplication.currentUserId, "6", new Observer<List<CloudResponse>>() {


                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.handleError(mContext, e);
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh(true);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<CloudResponse> cloudResponses) {
                        if (mode == 1) { //只更新就诊页的标题数量

                            // A null or empty response sets the count to 0 without switching
                            // pages; three orders, for example, set the count to 3 and jump to
                            // page 2.
                            if (cloudResponses != null && cloudResponses.size() > 0) {
                                (JiuZhenFragment.newInstance()).getDoctorFragmentAdapter().setPageTitle(2, cloudResponses.size());
                                (JiuZhenFragment.newInstance()).jumpToPage(2);
                            } else {
                                (JiuZhenFragment.newInstance()).getDoctorFragmentAdapter().setPageTitle(2, 0);
                            }

                        } else {
                            if (!CollectionUtils.isEmpty(cloudResponses)) {
                                if (refreshLayout != null) {
                                    refreshLayout.setVisibility(View.VISIBLE);
                                }

                                if (clEmpty != null) {
                                    clEmpty.setVisibility(View.GONE);
                                }


                                // The list is refilled in place because the adapter reads this
                                // same object; notifyDataSetChanged then rebinds every row.
                                list.clear();
                                list.addAll(cloudResponses);
                                adapter.notifyDataSetChanged();

                            } else {
                                // An empty result swaps the list view for the empty panel without
                                // clearing list, so the old rows stay in memory but out of view.
                                if (refreshLayout != null) {
                                    refreshLayout.setVisibility(View.GONE);
                                }

                                if (clEmpty != null) {
                                    clEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Calls setReadyState with "1" for the order. Success reloads the list in mode 0 so the row
     * shows its new state, while failure only shows a toast.
     */
    private void setCloudReady(String diagnoseId) {
        ApiClient.getInstance()
                .setReadyState(BaseApplication.currentUserId, diagnoseId, "1", new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        getCloudList(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.handleError(mContext, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Handles both empty-panel views wired by the binding class: btn_add_cloud opens
     * CloudDepartmentActivity, and iv_empty opens BookDoctorByDateActivity with type 3.
     */
    @OnClick({R.id.btn_add_cloud, R.id.iv_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_cloud:
                startActivity(CloudDepartmentActivity.class);
                break;
            case R.id.iv_empty:
                Bundle mBundle = new Bundle();
                mBundle.putInt("type", 3);
                startActivity(BookDoctorByDateActivity.class, mBundle);
                break;
        }
    }
}
