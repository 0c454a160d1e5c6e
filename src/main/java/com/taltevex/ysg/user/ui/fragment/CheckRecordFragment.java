/*
 * Lists the current user's family members with their card status, and opens a record page for a
 * tapped member whose isBindingCard is non-zero. getFamilyList fetches by
 * BaseApplication.currentUserId, replaces the shared list, notifies MyAdapter and ends the refresh
 * animation. A pull refresh calls initData, which runs that fetch again. newInstance hands out one
 * shared instance held in a static field.
 */
package com.taltevex.ysg.user.ui.fragment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.taltevex.ysg.user.base.BaseApplication;
import com.taltevex.ysg.user.base.BaseFragment;
import com.taltevex.ysg.user.ui.WebViewActivity;
import com.taltevex.ysg.user.util.DpUtil;
import com.taltevex.ysg.user.util.ToastUtil;
import com.cyreren.ysg.user.R;
import com.rest.business.RestProxy;
import com.rest.response.MyFamilyListResponse;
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

public class CheckRecordFragment extends BaseFragment {

    /**
     * Single instance returned by newInstance; created on the first call and reused afterwards, so
     * every caller gets the same fragment and the same list.
     */
    private static CheckRecordFragment checkRecordFragment;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    List<MyFamilyListResponse.MyFamily> list = new ArrayList<>();
    MyAdapter adapter;

    /**
     * Sets no arguments; every call after the first returns the instance created first.
     */
    public static CheckRecordFragment newInstance() {
        if (checkRecordFragment == null) {
            checkRecordFragment = new CheckRecordFragment();
        }
        return checkRecordFragment;
    }

    @Override
    protected void initView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);

        // The guard adds the 16 dp spacing only when the list has no decoration yet, so running
        // initView again on the same RecyclerView does not add a second offset and double the gap.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    super.onDraw(c, parent, state);
                }

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.bottom = DpUtil.dip2px(activity, 16);
                }
            });
        }

        refreshLayout.setRefreshFooter(new BallPulseFooter(activity).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        refreshLayout.setEnableLoadMore(false);
        // Each pull reloads through initData; getFamilyList's callbacks call finishRefresh, which
        // stops the header with success or failure.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }
        });
    }

    @Override
    protected void initData() {
        getFamilyList();
    }

    @Override
    protected int getLayoutResource() {
        return com.taltevex.ysg.user.R.layout.fragment_check_record;
    }

    /**
     * Binds family members from list: the name, plus a status label chosen from isBindingCard and,
     * for the value 1, from cardType.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @Override
        public void onBindViewHolder(@NonNull Holder holder, final int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any non-zero isBindingCard, 2 included, opens WebViewActivity with the
                    // member's patientId; only 0 shows the long toast instead.
                    if (list.get(position).isBindingCard != 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("patientId", list.get(position).patientId);
                        startActivity(WebViewActivity.class, bundle);
                    }else{
                        Toast.makeText(activity,"该患者尚未绑卡，无法查看检查报告",Toast.LENGTH_LONG).show();
                    }
                }
            });
            holder.tv_name.setText(list.get(position).name);
            // Labels: isBindingCard 0 and 2 each get a fixed text; 1 picks among three texts by
            // cardType 1, 2 or 3.
            if (list.get(position).isBindingCard == 0 ) {
                holder.tv_type.setText("未绑卡");
            }else if(list.get(position).isBindingCard == 2){
                holder.tv_type.setText("审核中");
            }else if (list.get(position).isBindingCard == 1) {
                if (list.get(position).cardType == 1) {
                    holder.tv_type.setText("自费卡");
                } else if (list.get(position).cardType == 2) {
                    holder.tv_type.setText("医保卡");
                } else if (list.get(position).cardType == 3) {
                    holder.tv_type.setText("自费卡 医保卡");
                }
            }

        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new Holder(LayoutInflater.from(activity).inflate(com.taltevex.ysg.user.R.layout.item_jiuzhen_person, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Holder extends RecyclerView.ViewHolder {

            TextView tv_name;
            TextView tv_type;
            TextView tv_card_num;
            TextView tv_favorite;

            public Holder(@NonNull View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(com.taltevex.ysg.user.R.id.tv_name);
                tv_type = itemView.findViewById(com.taltevex.ysg.user.R.id.tv_type);
                tv_card_num = itemView.findViewById(com.taltevex.ysg.user.R.id.tv_card_num);
                tv_favorite = itemView.findViewById(com.taltevex.ysg.user.R.id.tv_favorite);
            }
        }
    }

    /**
     * Replaces list as a whole on each reply instead of appending, so repeated refreshes do not
     * list a member twice; onComplete marks the refresh as successful, and onError marks it as
     * failed before the toast.
     */
    private void getFamilyList() {
        RestProxy.getInstance().getMyFamily(BaseApplication.currentUserId, new Observer<MyFamilyListResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MyFamilyListResponse myFamilyListResponse) {
                list.clear();
                list.addAll(myFamilyListResponse.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.finishRefresh(false);
                ToastUtil.onError(activity, e);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }
}
