/*
 * Lists the user's delivery addresses in a RecyclerView backed by the public list. onResume and
 * pull-to-refresh both call getAddressList, which fetches by BaseApplication.currentUserId,
 * replaces the list contents, switches between the empty panel and the refresh layout, and ends
 * the refresh. Tapping a row returns that address as "obj" with RESULT_OK, but only when the
 * screen was not opened with isFromMine. The edit icon opens AddAddressActivity with the address
 * in a bundle; the add button opens it with no address. Because every resume fetches again,
 * changes made there show up on return.
 */
package com.cyreren.ysg.user.ui.activity.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.ToastUtils;
import app.api.ApiClient;

import app.callback.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.base.BaseApplication;
import com.rest.response.AddressResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MyAddressActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.btn_add_family)
    public TextView btnAddFamily;
    @BindView(R.id.cl_empty)
    public ConstraintLayout clEmpty;
    @BindView(R.id.iv_empty)
    public ImageView ivEmpty;
    @BindView(R.id.tv_empty_tip)
    public TextView tvEmptyTip;

    /**
     * Written only by getAddressList and read by the adapter by position, so each change is
     * followed by notifyDataSetChanged.
     */
    public List<AddressResponse> list = new ArrayList<>();
    public MyAdapter adapter;
    /**
     * False when the extra is absent, which puts the list in selection mode.
     */
    private boolean isFromMine;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_address;
    }

    @Override
    public void initData() {
        isFromMine = getIntent().getBooleanExtra("isFromMine", false);
    }

    @Override
    public void initViews() {
        tvTitle.setText("收货地址");
        btnAddFamily.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);

        // Only pull-down refresh is enabled; the listener ignores the layout it is passed.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::refreshAddressList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on every resume, so the list reflects adds and edits made in AddAddressActivity.
        getAddressList();
    }

    private void refreshAddressList(RefreshLayout refreshLayout) {
        getAddressList();
    }

    private void getAddressList() {
        ApiClient.getInstance().getAddressList(BaseApplication.currentUserId, new HttpCallback<List<AddressResponse>>() {
            @Override
            public void onSuccess(List<AddressResponse> result) {
                // For an empty result the refresh layout is hidden and the empty panel shown;
                // while it is hidden, reloads come only from onResume. The list is still cleared
                // so old rows don't remain in the adapter.
                if (result.isEmpty()) {
                    // 数据为空
                    clEmpty.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    ivEmpty.setBackgroundResource(R.drawable.icon_empty_address);
                    tvEmptyTip.setText("您还没有收获地址信息哦～\n       赶快添加一个吧！");
                    list.clear();
                    adapter.notifyDataSetChanged();
                    // Called on the first load too, when no refresh gesture is running.
                    refreshLayout.finishRefresh(true);
                } else {
                    clEmpty.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    list.clear();
                    list.addAll(result);
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On error the list and the panel visibility are left unchanged, so the last
                // loaded rows stay on screen.
                refreshLayout.finishRefresh(false);
                ToastUtils.handleError(MyAddressActivity.this, e);
            }
        });
    }

    @OnClick(R.id.btn_add_family)
    public void btn_add_family() {
        startActivity(new Intent(this, AddAddressActivity.class));
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @NotNull
        @Override
        public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(MyAddressActivity.this).inflate(R.layout.item_address, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The listeners capture the position at bind time; notifyDataSetChanged rebinds every
            // row, so positions match the list after each reload.
            holder.itemView.setOnClickListener(v -> selectAddress(position, v));
            holder.btn_edt.setOnClickListener(v -> editAddress(position, v));
            holder.tv_name.setText(list.get(position).consigneeName);
            holder.tv_phone.setText(list.get(position).consigneePhone);
            holder.tv_addr.setText(list.get(position).addr);
            // "0" hides the default badge and "1" shows it. Any other value leaves whatever
            // visibility the recycled holder last had.
            if ("0".equals(list.get(position).isDefault)) {
                holder.tv_is_default.setVisibility(View.GONE);
            } else if ("1".equals(list.get(position).isDefault)) {
                holder.tv_is_default.setVisibility(View.VISIBLE);
            }
        }

        // 非从“我的”进入时，把所选地址返回给调用页面
        private void selectAddress(int position, View v) {
            // Opened from the "mine" page, a row tap does nothing.
            if (!isFromMine) {
                Intent intent = new Intent();
                // The caller receives the whole address object under "obj", the same key the edit
                // path uses.
                intent.putExtra("obj", list.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        }

        private void editAddress(int position, View v) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("obj", list.get(position));
            // Passes the address so AddAddressActivity opens in edit mode for that entry, not as a
            // blank add.
            startActivity(AddAddressActivity.class, bundle);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_name;
            public TextView tv_phone;
            public TextView tv_addr;
            public ImageView btn_edt;
            public TextView tv_is_default;

            public Holder(View itemView) {
                super(itemView);
                tv_addr = itemView.findViewById(R.id.tv_addr);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_phone = itemView.findViewById(R.id.tv_phone);
                tv_is_default = itemView.findViewById(R.id.tv_is_default);
                btn_edt = itemView.findViewById(R.id.btn_edt);
            }
        }
    }

    /**
     * Declared here but bound with the other views, and used by initViews and both fetch
     * callbacks.
     */
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
}
