/*
 * Shows nurse consultations as a vertical list, and swaps to an empty-state panel when the server
 * returns no records. queryNurseConsultList is the single load path. Resume, becoming visible,
 * pull-to-refresh, a pin change and matching EventBus socket events all call it with type 0, which
 * replaces the shared list and refreshes MyAdapter. MyAdapter reads that same list for every row,
 * so any change to list must be followed by a notify. EventBus registration happens in initData
 * and is undone in onDestroy, which also clears the static instance.
 */
package com.cyreren.ysg.user.ui.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseFragment;
import com.cyreren.ysg.user.eventbus.WebSocket;
import com.cyreren.ysg.user.eventbus.WebSocketWrapper;
import com.cyreren.ysg.user.ui.activity.consult.DepartmentListActivity;
import com.cyreren.ysg.user.ui.activity.consult.JiuZhenFragment;
import com.cyreren.ysg.user.ui.activity.home.BookDoctor2Activity;
import com.cyreren.ysg.user.ui.activity.nursing.NurseConsultChatActivity;
import com.rest.response.NurseConsultListResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 咨询页面
 */
public class NurseConsultListFragment extends BaseFragment {
    @BindView(R.id.title)
    public RelativeLayout title;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.cl_empty)
    public ConstraintLayout clEmpty;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_empty)
    public ImageView ivEmpty;
    @BindView(R.id.btn_add)
    public ImageView btnAdd;
    /**
     * Backing data for MyAdapter; each type-0 load with records replaces its contents wholesale
     * rather than appending, so rows are not repeated across refreshes.
     */
    public List<NurseConsultListResponse.RecordsBran> list = new ArrayList<>();
    public MyAdapter adapter;
    /**
     * Shared single instance handed out by newInstance. It is reset to null when that instance is
     * destroyed, so it does not outlive its screen.
     */
    private static NurseConsultListFragment nurseConsultListFragment;

    /**
     * Pull-to-refresh handler; it ignores its argument and reloads, and the spinner is stopped by
     * that load's onComplete or onError.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        queryNurseConsultList(0);
    }


    /**
     * Lazily creates the shared instance on the first call; later calls return that same object
     * rather than a new fragment.
     */
    public static NurseConsultListFragment newInstance() {
        if (nurseConsultListFragment == null) {
            nurseConsultListFragment = new NurseConsultListFragment();
        }
        return nurseConsultListFragment;
    }

    /**
     * Sends the new pin flag for a consultation ("1" pins, "0" unpins, as chosen in showTopDialog)
     * and, only on success, reloads so the row background matches the server state.
     */
    private void updateTop(String id, String top) {
        ApiClient.getInstance().updateDiagnoseState(id, top, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                queryNurseConsultList(0);
            }
        });
    }

    /**
     * 获取layout资源
     */
    @Override
    public int getLayoutResource() {
        return R.layout.fragment_nurse_consult_list;
    }

    @Override
    public void initData() {
        // The guard avoids EventBus throwing on a second registration if initData runs again for
        // the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initView() {
        //设置RecyclerView管理者
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置管理者
        recyclerView.setLayoutManager(linearLayoutManager);
        //设置适配器
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 1-pixel gap under each row; onDraw adds nothing, so the gap shows the
                // RecyclerView background as a divider.
                outRect.bottom = 1;
            }


            @Override
            public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

        // Load-more is switched off because one request already fetches up to 100 records, so the
        // empty load-more listener below is not triggered by the user.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> NurseConsultListFragment.this.onRefresh(refreshLayout));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded register in initData so socket events stop reaching a destroyed
        // fragment whose views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clears the static reference only when it points at this instance, so destroying some
        // other copy does not drop the live shared one.
        if (nurseConsultListFragment == this) {
            nurseConsultListFragment = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocket event) {
        // Only flag 0 triggers a reload; other flags are ignored here.
        if (event.eventFlag == 0) {
            queryNurseConsultList(0);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent2(WebSocketWrapper event) {
        // Commands 109, 101 and 110 reload the list; any other command passes through the switch
        // with no effect.
        switch (event.cmd) {
            case 109:
            case 101:
            case 110:
                queryNurseConsultList(0);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, for example after returning from NurseConsultChatActivity, so
        // unread counts and last messages are current.
        queryNurseConsultList(0);
    }

    @OnClick({R.id.iv_empty, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The empty-state image opens BookDoctor2Activity with type 1 in the bundle.
            case R.id.iv_empty:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                startActivity(BookDoctor2Activity.class, bundle);
                break;
            case R.id.btn_add:
                startActivity(DepartmentListActivity.class);
                break;
        }
    }


    /**
     * 咨询列表
     */
    public void queryNurseConsultList(int type) {
        // Always requests page 1 with a size of 100, so the list holds at most the first 100
        // records returned.
        ApiClient.getInstance().getNurseConsults(1, 100, new Observer<NurseConsultListResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NurseConsultListResponse response) {
                // Type 1 only updates the count on tab 1 of the JiuZhenFragment pager, and the
                // local list and views are left untouched. For example, 3 records set that tab's
                // count to 3 and switch to it, while 0 records set it to 0 and stay on the current
                // tab.
                if (type == 1) {
                    if (response.getRecords() != null && response.getRecords().size() > 0) {
                        JiuZhenFragment.newInstance().getDoctorFragmentAdapter().setPageTitle(1, response.getRecords().size());
                        JiuZhenFragment.newInstance().jumpToPage(1);
                    } else {
                        JiuZhenFragment.newInstance().getDoctorFragmentAdapter().setPageTitle(1, 0);
                    }
                } else {
                    // CollectionUtils.isEmpty treats null and empty alike, so a missing records
                    // field shows the empty panel instead of throwing.
                    if (!CollectionUtils.isEmpty(response.getRecords())) {
                        // View fields are null-checked because a response can arrive after unbind
                        // has cleared them.
                        if (refreshLayout != null) {
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                        if (clEmpty != null) {
                            clEmpty.setVisibility(View.GONE);
                        }
                        // Clearing and then calling addAll keeps the same list object that
                        // MyAdapter reads, so a notify is enough and no new reference is needed.
                        list.clear();
                        list.addAll(response.getRecords());
                        adapter.notifyDataSetChanged();
                    } else {
                        // On empty results the previous list contents are kept but hidden behind
                        // the empty panel.
                        if (refreshLayout != null) {
                            refreshLayout.setVisibility(View.GONE);
                        }
                        if (clEmpty != null) {
                            clEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // finishRefresh(false) stops the spinner as a failure; the toast is posted to the
                // UI thread because onError may run off it.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(false);
                }
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.handleError(mContext, e);
                    }
                });
            }

            @Override
            public void onComplete() {
                // Marks the refresh as successful; this also runs for type-1 loads and stops any
                // spinner that is running.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(true);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads whenever the hosting pager marks this page visible, in addition to onResume, so
        // switching tabs refreshes the list.
        if (getUserVisibleHint()) {
            queryNurseConsultList(0);
        }
    }

    /**
     * 咨询列表适配器
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {


        @Override
        public int getItemCount() {
            return list.size();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(Holder holder, @SuppressLint("RecyclerView") int position) {
            // Both listeners capture the position from bind time and read list at that index when
            // the row is tapped.
            holder.itemView.setOnClickListener(v -> openChat(position, v));
            holder.itemView.setOnLongClickListener(v -> showTopDialog(position, v));
            // Pinned rows (doctorIsTop 1) get a tinted background; any other value sets white,
            // which also resets recycled views.
            if (list.get(position).getDoctorIsTop() == 1) {
                holder.itemView.setBackgroundColor(Color.parseColor("#0F55B8A9"));
            } else {
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.white));
            }
            holder.tv_name.setText(list.get(position).getDoctorName());
            holder.tv_department.setText(list.get(position).getDeptName());
            // Chooses the preview text by messageType. Type 0 shows the content, or the no-records
            // string if the content is blank; 1 shows picture, 6 prescription, 2 voice, -1
            // no-records, and any other value shows nothing. For example, type 2 shows
            // string_voice whatever the content is.
            if (list.get(position).getMessageType() == 0) {
                holder.tv_message.setText(TextUtils.isEmpty(list.get(position).getContent()) ? getString(R.string.string_no_communication_records) : list.get(position).getContent());
            } else if (list.get(position).getMessageType() == 1) {
                holder.tv_message.setText(R.string.string_picture);
            } else if (list.get(position).getMessageType() == 6) {
                holder.tv_message.setText(R.string.string_prescription);
            } else if (list.get(position).getMessageType() == 2) {
                holder.tv_message.setText(R.string.string_voice);
            } else if (list.get(position).getMessageType() == -1) {
                holder.tv_message.setText(getString(R.string.string_no_communication_records));
            } else {
                holder.tv_message.setText("");
            }
            holder.tv_time.setText(list.get(position).getSendTime());
            // Shows any nonzero unread count and hides the badge at 0; the "" + concatenation
            // stops setText(int) from treating the number as a resource id.
            if (list.get(position).getUnreadCount() != 0) {
                holder.tv_unreadCount.setVisibility(View.VISIBLE);
                holder.tv_unreadCount.setText("" + list.get(position).getUnreadCount());
            } else {
                holder.tv_unreadCount.setVisibility(View.GONE);
            }
            ImageManager.getInstance().loadImage(mContext, list.get(position).getPicture(), holder.img_head);

        }

        /**
         * Opens the chat screen for the row, passing its diagnoseId as the only extra.
         */
        private void openChat(int position, View v) {
            Intent intent = new Intent(mContext, NurseConsultChatActivity.class);
            intent.putExtra("diagnoseId", list.get(position).getDiagnoseId());
            mContext.startActivity(intent);

        }


        private boolean showTopDialog(int position, View v) {
            String diagnoseId = list.get(position).getDiagnoseId();
            // Both dialogs use the same title and message and differ only in the value sent: an
            // unpinned row (0) sends "1", and any other value sends "0".
            if (list.get(position).getDoctorIsTop() == 0)
                new AlertDialog.Builder(mContext)
                        .setTitle(R.string.string_to_top)
                        .setMessage(R.string.string_to_top_content)
                        .setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                updateTop(diagnoseId, "1");
                            }
                        })
                        .setNegativeButton(R.string.string_cancel, null).show();
            else
                new AlertDialog.Builder(mContext)
                        .setTitle(R.string.string_to_top)
                        .setMessage(R.string.string_to_top_content)
                        .setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                updateTop(diagnoseId, "0");

                            }
                        })
                        .setNegativeButton(R.string.string_cancel, null).show();
            // Returning true consumes the long press, so the tap click listener does not also
            // fire.
            return true;
        }

        @NotNull
        @Override
        public Holder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
            // Inflates item_im without attaching it, because RecyclerView adds the row to the
            // parent itself.
            return new Holder(LayoutInflater.from(getActivity()).inflate(R.layout.item_im, viewGroup, false));
        }

        /**
         * Looks up the row's views once per inflation, so binding a recycled row needs no further
         * findViewById calls.
         */
        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_name;
            public TextView tv_unreadCount;
            public TextView tv_time;
            public TextView tv_department;
            public TextView tv_message;
            public ImageView img_head;

            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_unreadCount = itemView.findViewById(R.id.tv_unreadCount);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_department = itemView.findViewById(R.id.tv_department);
                tv_message = itemView.findViewById(R.id.tv_message);
                img_head = itemView.findViewById(R.id.img_head);

            }
        }
    }
}
