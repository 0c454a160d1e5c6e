/*
 * Shows the signed-in user's chat list. queryIMList fetches it through ApiClient for
 * BaseApplication.currentUserId. It then either fills list and redraws MyAdapter, or swaps the
 * refresh layout for the empty-state view. The list reloads on resume, when the fragment becomes
 * visible, on pull-to-refresh, after a pin toggle succeeds, and on certain EventBus WebSocket
 * events. EventBus registration happens in initData and is undone in onDestroy. Tapping a row
 * opens ChatActivity with that item; long-pressing asks whether to pin or unpin it and sends the
 * new state to the server.
 */
package com.cyreren.ysg.user.ui.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.ImageManager;
import app.utils.ToastUtils;
import app.api.ApiClient;
import app.callback.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.base.BaseFragment;
import com.cyreren.ysg.user.eventbus.WebSocket;
import com.cyreren.ysg.user.eventbus.WebSocketWrapper;
import com.cyreren.ysg.user.ui.activity.consult.ChatActivity;
import com.cyreren.ysg.user.ui.activity.consult.DepartmentListActivity;
import com.cyreren.ysg.user.ui.activity.consult.JiuZhenFragment;
import com.cyreren.ysg.user.ui.activity.home.BookDoctor2Activity;
import com.rest.response.IMListResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.apache.commons.collections4.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

import org.greenrobot.eventbus.ThreadMode;

public class IMFragment extends BaseFragment {

    /**
     * newInstance hands out this one shared instance, so every caller gets the same fragment with
     * the same list and adapter.
     */
    private static IMFragment imFragment;
    public MyAdapter adapter;
    @BindView(R.id.iv_empty)
    public ImageView ivEmpty;
    /**
     * Backing data for MyAdapter. queryIMList replaces its contents, and the adapter indexes it by
     * position.
     */
    public List<IMListResponse.IMItem> list = new ArrayList();
    @BindView(R.id.btn_add)
    public ImageView btnAdd;
    @BindView(R.id.title)
    public RelativeLayout title;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.cl_empty)
    public ConstraintLayout clEmpty;

    /**
     * The refresh layout argument is not used; the reload's onComplete or onError ends the refresh
     * animation.
     */
    private void refreshList(RefreshLayout refreshLayout) {
        queryIMList(0);
    }

    public static IMFragment newInstance() {
        if (imFragment == null) {
            imFragment = new IMFragment();
        }

        return imFragment;
    }

    /**
     * Sends the pin state for one diagnosis: "1" to pin or "0" to unpin, as chosen in
     * showTopDialog. On success it reloads the list so each row's doctorIsTop and background come
     * from fresh data.
     */
    private void updateTop(String diagnoseId, String status) {
        ApiClient.getInstance().updateDiagnoseState(diagnoseId, status, new HttpCallback<String>() {
            @Override
            public void onSuccess(String t) {
                queryIMList(0);

            }
        });
    }

    /**
     * The registration check matters because EventBus throws if the same subscriber is registered
     * twice.
     */
    @Override
    public void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        // Adds a 1 pixel gap below each row. onDraw paints nothing extra, so the gap shows
        // whatever is behind the rows.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 1;
            }

            @Override
            public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });


        // Only pull-to-refresh is active. Load-more is disabled and its listener does nothing, so
        // the whole list arrives in one request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshList(refreshLayout);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {

        });


    }


    /**
     * The isRegistered check keeps unregister from being called on a subscriber that was never
     * registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so queryIMList's callbacks can touch views. Only eventFlag 0
     * triggers a reload; other flags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocket socket) {
        if (socket.eventFlag == 0) {
            queryIMList(0);
        }
    }

    /**
     * Commands 101, 110 and 109 all lead to the same reload; any other cmd does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent2(WebSocketWrapper socket) {
        switch (socket.cmd) {
            case 101:
            case 110:
            case 109:
                queryIMList(0);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_im;
    }

    /**
     * Reloads on every resume. Together with setUserVisibleHint and the event handlers, several
     * requests can run back to back, and each response simply replaces list.
     */
    @Override
    public void onResume() {
        super.onResume();
        queryIMList(0);
    }

    /**
     * Both ids are routed here by the binding class, and the switch on getId separates them.
     */
    @OnClick({R.id.btn_add, R.id.iv_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                startActivity(DepartmentListActivity.class);
                break;

            case R.id.iv_empty:
                Bundle bundle = new Bundle();
                // BookDoctor2Activity is opened with type 1 in its extras.
                bundle.putInt("type", 1);
                startActivity(BookDoctor2Activity.class, bundle);
                break;
        }
    }

    /**
     * flag chooses what the response updates. With 1, the record count goes into the first tab
     * title of JiuZhenFragment; any other value refreshes this fragment's own list. Example: a
     * response with 3 records and flag 1 sets that title count to 3 and jumps to page 0. The same
     * response with flag 0 shows the list, clears list and adds the 3 records.
     */
    public void queryIMList(final int flag) {
        ApiClient.getInstance().getImList(BaseApplication.currentUserId, new Observer<IMListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IMListResponse response) {
                        // flag 1 only updates the chat count shown on the consult page tab
                        if (flag == 1) {
                            if (response.records != null && response.records.size() > 0) {
                                JiuZhenFragment.newInstance().getDoctorFragmentAdapter().setPageTitle(0, response.records.size());
                                JiuZhenFragment.newInstance().jumpToPage(0);
                            } else {
                                JiuZhenFragment.newInstance().getDoctorFragmentAdapter().setPageTitle(0, 0);
                            }
                        } else {
                            // An empty or null records list hides the refresh layout and shows
                            // clEmpty without touching list.
                            if (CollectionUtils.isEmpty(response.records)) {
                                // These null checks cover responses that arrive after unbind has
                                // cleared the view fields.
                                if (refreshLayout != null) {
                                    refreshLayout.setVisibility(View.GONE);
                                }
                                if (clEmpty != null) {
                                    clEmpty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (refreshLayout != null) {
                                    refreshLayout.setVisibility(View.VISIBLE);
                                }
                                if (clEmpty != null) {
                                    clEmpty.setVisibility(View.GONE);
                                }
                                // Clearing and then adding keeps the same list object, which the
                                // adapter reads directly, and the adapter is notified afterwards.
                                list.clear();
                                list.addAll(response.records);
                                adapter.notifyDataSetChanged();


                            }
                        }

                    }

                    // finishRefresh(false) ends the pull-to-refresh animation in its failed state,
                    // and ToastUtils reports the error to the user.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh(false);
                        }
                        ToastUtils.handleError(mContext, e);
                    }

                    @Override
                    public void onComplete() {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh(true);
                        }
                    }
                }
        );
    }

    /**
     * Hosts that page fragments call this when the page is shown or hidden; only the shown case
     * reloads.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            queryIMList(0);

        }
    }


    /**
     * Reads the outer list directly, so every change to list must be followed by a notify call for
     * the rows to match.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {
        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_name;
            public TextView tv_unreadCount;
            public TextView tv_time;
            public TextView tv_department;
            public TextView tv_consult_type;
            public TextView tv_message;
            public ImageView img_head;


            /**
             * Looks up the row views once per holder, so binding only has to set values.
             */
            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_unreadCount = itemView.findViewById(R.id.tv_unreadCount);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_department = itemView.findViewById(R.id.tv_department);
                tv_consult_type = itemView.findViewById(R.id.tv_consult_type);
                tv_message = itemView.findViewById(R.id.tv_message);
                img_head = itemView.findViewById(R.id.img_head);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Passes the whole IMItem to ChatActivity under the key "obj" as a Serializable, so IMItem
         * must stay serializable.
         */
        private void openChat(int pos, View v) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("obj", list.get(pos));
            startActivity(ChatActivity.class, bundle);
        }

        /**
         * Holders are recycled, so each branch sets both the shown and the hidden state. For
         * example, the unread badge is shown for a non-zero count and gone for zero.
         */
        @Override
        @SuppressLint("SetTextI18n")
        public void onBindViewHolder(Holder holder, final int position) {
            holder.itemView.setOnClickListener(v -> {
                openChat(position, v);
            });
            holder.itemView.setOnLongClickListener(v -> {
                showTopDialog(position, v);
                return true;
            });
            // doctorIsTop 1 marks a pinned chat with a tinted background; any other value uses
            // white.
            if (list.get(position).doctorIsTop == 1) {
                holder.itemView.setBackgroundColor(Color.parseColor("#0F55B8A9"));
            } else {
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.white));
            }
            holder.tv_name.setText(list.get(position).doctorName);
            holder.tv_department.setText(list.get(position).deptName);
            // businessType 1 and 2 each choose their own label and background colour for the
            // consult-type tag.
            if (list.get(position).businessType == 1) {
                holder.tv_consult_type.setText(R.string.string_consult);
                holder.tv_consult_type.setBackgroundColor(getResources().getColor(R.color.color_grey_button_normal));
            } else if (list.get(position).businessType == 2) {
                holder.tv_consult_type.setText(R.string.string_referral);
                holder.tv_consult_type.setBackgroundColor(getResources().getColor(R.color.chooser_orange));
            }
            // messageType picks the preview: 0 shows the content text, while 1, 6 and 2 each show
            // a fixed placeholder label.
            if (list.get(position).messageType == 0) {
                holder.tv_message.setText(list.get(position).content);
            } else if (list.get(position).messageType == 1) {
                holder.tv_message.setText("[图片]");
            } else if (list.get(position).messageType == 6) {
                holder.tv_message.setText("[处方]");
            } else if (list.get(position).messageType == 2) {
                holder.tv_message.setText("[语音]");
            } else {
                // -1 (no messages yet) and any other type show no preview.
                holder.tv_message.setText("");
            }

            holder.tv_time.setText(list.get(position).sendTime);
            if (list.get(position).unreadCount != 0) {
                holder.tv_unreadCount.setVisibility(View.VISIBLE);
                // Appending an empty string turns the int count into text. Passing the int alone
                // would make setText treat it as a string resource id.
                holder.tv_unreadCount.setText(list.get(position).unreadCount + "");
            } else {
                holder.tv_unreadCount.setVisibility(View.GONE);
            }
            ImageManager.getInstance().loadImage(mContext, list.get(position).picture, holder.img_head);
        }

        /**
         * Chooses the prompt from doctorIsTop: 0 offers pinning and sends "1", and any other value
         * offers unpinning and sends "0". The negative button has no listener, so it only closes
         * the dialog.
         */
        private boolean showTopDialog(int position, View v) {
            // diagnoseId is read now, so the dialog callback uses this row's id even if list
            // changes before the user confirms.
            String diagnoseId = list.get(position).diagnoseId;
            if (list.get(position).doctorIsTop == 0) {
                new AlertDialog.Builder(mContext).setTitle("置顶").setMessage("是否置顶该聊天")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                updateTop(diagnoseId, "1");
                            }
                        }).setNegativeButton("取消", null).show();
            } else {
                new AlertDialog.Builder(mContext).setTitle("置顶").setMessage("是否取消置顶该聊天")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                updateTop(diagnoseId, "0");
                            }
                        }).setNegativeButton("取消", null).show();
            }
            return false;
        }

        /**
         * Inflates with attachToRoot false, so the row gets the RecyclerView's layout params but
         * is not added to the parent directly.
         */
        @NotNull
        @Override
        public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_im, parent, false);
            return new MyAdapter.Holder(view);
        }
    }

}
