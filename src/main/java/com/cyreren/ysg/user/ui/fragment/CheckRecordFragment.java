/*
 * Shows the current user's family members, fetched by BaseApplication.currentUserId, with each
 * member's card status. initView sets up the list and pull-to-refresh. Both initData and a pull
 * call getFamilyList, whose callback replaces the list and ends the refresh. Tapping a member
 * opens WebViewActivity with the member's patientId only when a card is bound, and shows a toast
 * otherwise.
 */
package com.cyreren.ysg.user.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.utils.ToastUtils;
import app.api.ApiClient;
import app.callback.HttpCallback;
import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.base.BaseFragment;
import com.cyreren.ysg.user.ui.WebViewActivity;
import com.rest.response.MyFamilyListResponse;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CheckRecordFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    private MyAdapter adapter;
    private List<MyFamilyListResponse> list = new ArrayList<>();
    @BindView(R.id.tv_add_person)
    public TextView tvAddPerson;

    /**
     * Android re-creates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public CheckRecordFragment() {
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_check_record;
    }

    public static CheckRecordFragment newInstance() {
        return new CheckRecordFragment();
    }

    @Override
    public void initData() {
        getFamilyList();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initView() {
        // Hidden here, and nothing in this class shows it again.
        tvAddPerson.setVisibility(View.GONE);
        LinearLayoutManager ml = new LinearLayoutManager(mContext);
        ml.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(ml);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        // Only pull-to-refresh is enabled; the lambda ignores the layout it receives.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> onRefreshRequested(layout));

    }

    private void onRefreshRequested(RefreshLayout refreshLayout1) {
        getFamilyList();
    }

    private void getFamilyList() {
        ApiClient.getInstance().getFamilyList(BaseApplication.currentUserId, new HttpCallback<List<MyFamilyListResponse>>() {
            @Override
            public void onSuccess(List<MyFamilyListResponse> response) {
                // Ends the refresh before swapping the data, so a pull resolves even when the
                // response is empty.
                refreshLayout.finishRefresh(true);
                // Clear then addAll replaces the rows instead of appending, so repeated refreshes
                // do not duplicate members.
                list.clear();
                list.addAll(response);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable) {
                // When the request fails, the previous rows stay on screen.
                ToastUtils.handleError(mContext, throwable);
                refreshLayout.finishRefresh(false);
            }
        });
    }


    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Only isBindingCard 1 opens the reports; 0 and 2 (审核中) do not.
         */
        private void onCardClick(int position, View view) {
            if (list.get(position).isBindingCard == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("patientId", list.get(position).patientId);
                // fromWhere is set to this class's name and sent alongside the patientId.
                bundle.putString("fromWhere", "CheckRecordFragment");
                startActivity(WebViewActivity.class, bundle);
            } else {
                ToastUtils.showTopToast(mContext, "该患者尚未绑卡，无法查看检查报告");
            }

        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, @SuppressLint("RecyclerView") int position) {
            // The lambda captures the bind-time position, which stays valid because the list
            // changes only alongside notifyDataSetChanged.
            holder.itemView.setOnClickListener(view -> onCardClick(position, view));
            holder.tv_name.setText(list.get(position).name);
            // isBindingCard 0 and 2 get fixed status labels, and 1 picks a label from cardType,
            // where 3 shows both card kinds. Any other value of either field leaves tv_type
            // untouched, so a recycled row keeps its earlier text.
            if (list.get(position).isBindingCard == 0) {
                holder.tv_type.setText("未绑卡");
            } else if (list.get(position).isBindingCard == 2) {
                holder.tv_type.setText("审核中");
            } else if (list.get(position).isBindingCard == 1) {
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
        @NotNull
        @Override
        public Holder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            // Inflated with the parent for its layout params but not attached, as RecyclerView
            // requires.
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_jiuzhen_person, parent, false));
        }

        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_name;
            public TextView tv_type;
            public TextView tv_card_num;
            public TextView tv_favorite;

            public Holder(@NonNull View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_type = itemView.findViewById(R.id.tv_type);
                tv_card_num = itemView.findViewById(R.id.tv_card_num);//无关
                tv_favorite = itemView.findViewById(R.id.tv_favorite);//无关
            }
        }
    }
}
