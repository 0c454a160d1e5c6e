/*
 * Shows the signed-in user's chat conversations in a pull-to-refresh list and lets the user open,
 * pin or unpin each one. Every reload goes through queryIMList. It replaces the whole shared list
 * with the server's records and redraws the adapter. It is called on pull-down, on resume, when
 * the fragment becomes visible, after a pin change succeeds, and on matching EventBus socket
 * events. EventBus registration happens in initData and is undone in onDestroy, which also clears
 * the shared instance.
 */
package com.taltevex.ysg.user.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.user.base.BaseApplication;
import com.taltevex.ysg.user.base.BaseFragment;
import com.taltevex.ysg.user.eventbus.WebSocket;
import com.taltevex.ysg.user.eventbus.WebSocketWrapper;
import com.taltevex.ysg.user.ui.ChatActivity;
import com.taltevex.ysg.user.ui.DepartmentListActivity;
import com.taltevex.ysg.user.util.ImageLoaderHelper;
import com.taltevex.ysg.user.util.ToastUtil;
import com.cyreren.ysg.user.R;
import com.rest.business.RestProxy;
import com.rest.response.BaseResponse;
import com.rest.response.IMListResponse;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IMFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    MyAdapter adapter;
    /**
     * Backing data for MyAdapter. Only onNext in queryIMList replaces it, and it clears the list
     * first so rows from an older reply never mix with a new one.
     */
    List<IMListResponse.IMItem> list = new ArrayList<>();
    /**
     * Holds the instance handed out by newInstance. onDestroy resets it only when the destroyed
     * fragment is this same object, so tearing down an older instance never drops a newer one.
     */
    private static IMFragment imFragment;

    /**
     * Returns one shared instance. It is created on the first call, and every later call returns
     * that same object until it is destroyed.
     */
    public static IMFragment newInstance() {
        if (imFragment == null) {
            imFragment = new IMFragment();
            return imFragment;
        }else {
            return imFragment;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_im;
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        // outRect.bottom is in pixels, so each row gets a 1 px bottom gap at any screen density;
        // onDraw only delegates to the default.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 1;
            }
        });
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        // Load-more is turned off, so the empty onLoadMore listener below does not fire; only
        // pull-down refresh reloads data.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh header is closed by queryIMList's onComplete or onError, not here.
                queryIMList();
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
        // Registers the two @Subscribe handlers below and is paired with unregister in onDestroy.
        // EventBus rejects registering the same object twice, so this must run once per
        // registration.
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.btn_add)
    void btn_add(){
        startActivity(DepartmentListActivity.class);
    }

    private void queryIMList() {
        // Fetches the conversations of BaseApplication.currentUserId; the Disposable passed to
        // onSubscribe is not kept.
        RestProxy.getInstance().queryIMList(BaseApplication.currentUserId, new Observer<IMListResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IMListResponse response) {
                list.clear();
                // addAll needs a non-null records list; an empty list simply clears the screen.
                list.addAll(response.data.records);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // finishRefresh(false) ends the pull-down header as failed; without it the header
                // would stay in its refreshing state.
                refreshLayout.finishRefresh(false);
                ToastUtil.onError(activity, e);
            }

            @Override
            public void onComplete() {
                // RxJava calls onComplete after onNext, so the list is already updated when the
                // header closes as successful.
                refreshLayout.finishRefresh(true);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads each time the fragment is marked visible; a false hint does nothing.
        if (getUserVisibleHint()) {
            queryIMList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also reloads on every resume, so returning from ChatActivity shows the current unread
        // counts and last messages.
        queryIMList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Resets the shared instance so the next newInstance call builds a new fragment instead of
        // returning a destroyed one.
        if (imFragment == this) {
            imFragment = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocket event) {
        // Only events with eventFlag 0 trigger a reload; other flags are ignored here.
        if (event.eventFlag == 0) {
            queryIMList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent2(WebSocketWrapper socketWrapper) {
        // Reloads only for these three command codes; any other cmd is ignored.
        if (socketWrapper.cmd == 109 || socketWrapper.cmd == 101 || socketWrapper.cmd == 110) {
            queryIMList();
        }
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @NonNull
        @Override
        public MyAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getActivity()).inflate(R.layout.item_im, parent, false));
        }

        /**
         * Binds one conversation row. A click opens the chat, a long press offers a pin toggle,
         * and pinned rows (doctorIsTop 1) get a tinted background.
         */
        @Override
        public void onBindViewHolder(@NonNull MyAdapter.Holder holder, int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // ChatActivity receives the whole IMItem under the key "obj", so IMItem must
                    // stay Serializable.
                    bundle.putSerializable("obj", list.get(position));
                    startActivity(ChatActivity.class, bundle);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The item is captured before the dialog opens, so the confirm callback sends
                    // that item's diagnoseId even if the list is reloaded while the dialog is
                    // showing.
                    final IMListResponse.IMItem item = list.get(position);
                    // doctorIsTop 0 means unpinned, so confirming sends "1" to pin; any other
                    // value sends "0" to unpin.
                    if (list.get(position).doctorIsTop == 0) {
                        new AlertDialog.Builder(activity).setTitle("置顶").setMessage("是否置顶该聊天").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                updateTop(item.diagnoseId, "1");
                            }
                        }).setNegativeButton("取消", null).show();
                    } else {
                        new AlertDialog.Builder(activity).setTitle("置顶").setMessage("是否取消置顶该聊天").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                updateTop(item.diagnoseId, "0");
                            }
                        }).setNegativeButton("取消", null).show();
                    }
                    // Returning true consumes the long press, so no ordinary click fires after it.
                    return true;
                }
            });
            // The background is set in both branches because a recycled row would otherwise keep
            // the previous row's color.
            if (list.get(position).doctorIsTop == 1) {
                holder.itemView.setBackgroundColor(Color.parseColor("#0F55B8A9"));
            } else {
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.white));
            }
            holder.tv_name.setText(list.get(position).doctorName);
            holder.tv_department.setText(list.get(position).deptName);
            // Types 1 and 6 show a fixed placeholder instead of content. Types not listed show no
            // text.
            if (list.get(position).messageType == 0) {
                holder.tv_message.setText(list.get(position).content);
            }else if (list.get(position).messageType == 1) {
                holder.tv_message.setText("[图片]");
            } else if (list.get(position).messageType == 6) {
                holder.tv_message.setText("[处方]");
            } else if (list.get(position).messageType == -1) {
                holder.tv_message.setText("");
            } else {
                holder.tv_message.setText("");
            }
            holder.tv_time.setText(list.get(position).sendTime);
            // Zero hides the badge; any non-zero count, for example 3, is shown as the text "3".
            if (list.get(position).unreadCount != 0) {
                holder.tv_unreadCount.setVisibility(View.VISIBLE);
                holder.tv_unreadCount.setText(list.get(position).unreadCount + "");
            } else {
                holder.tv_unreadCount.setVisibility(View.GONE);
            }
            // Loads the avatar from picture, with img_default as the placeholder.
            ImageLoaderHelper.getInstance().GlideImageLoader(activity, list.get(position).picture, holder.img_head, R.mipmap.img_default);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tv_name;
            TextView tv_unreadCount;
            TextView tv_time;
            TextView tv_department;
            TextView tv_message;
            ImageView img_head;

            public Holder(@NonNull View itemView) {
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

    /**
     * Sends the pin flag ("1" or "0") for one conversation. On success it reloads the list so the
     * tint and the long-press prompt reflect the server's state.
     */
    private void updateTop(String diagnoseId, String top) {
        RestProxy.getInstance().updateTop(diagnoseId, top, new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse response) {
                queryIMList();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

}
