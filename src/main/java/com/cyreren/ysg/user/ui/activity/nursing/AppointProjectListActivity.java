/*
 * Lists nursing charge items fetched from the server and opens AppointStep1Activity for the tapped
 * item. initViews builds the adapter over the shared data list and adds a header row that opens
 * AppointNurseListActivity. initData registers this instance in a static weak reference and
 * requests the items. Its success callback appends them to data and refreshes mAdapter, so the
 * adapter must exist before the response arrives. Other screens can finish this one through
 * clsoeSelf without holding it strongly.
 */
package com.cyreren.ysg.user.ui.activity.nursing;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.ToastUtils;
import app.api.ApiClient;
import app.callback.HttpCallback;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.adapter.AppointProjectAdapter;
import com.cyreren.ysg.user.base.BaseActivity;
import com.rest.response.NursingProjectResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 护理项目列表
 */
public class AppointProjectListActivity extends BaseActivity {

    @BindView(R.id.rv_appoint_project)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    /**
     * Backing list handed to the adapter; the adapter reads it directly, so items are appended
     * here and then announced with notifyDataSetChanged.
     */
    public ArrayList<NursingProjectResponse.ChargeItemsBean> data = new ArrayList<>();
    public AppointProjectAdapter mAdapter;
    /**
     * Static weak reference to the current instance, set in initData and cleared in onDestroy;
     * being weak, it does not keep a finished activity alive.
     */
    public static WeakReference<Activity> mActivity;

    /**
     * Passes the chosen item as the serializable extra "item", which AppointStep1Activity reads
     * back with getSerializableExtra.
     */
    private void onProjectClicked(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", data.get(position));
        startActivity(AppointStep1Activity.class, bundle);
    }

    /**
     * Finishes the registered instance if it is still alive; does nothing when none is registered
     * or it has been collected.
     */
    public static void clsoeSelf(){
        if(mActivity!=null&&mActivity.get()!=null){
            mActivity.get().finish();
        }
    }

    @NotNull
    private View getHeadView() {
        // Builds the list header; its relative layout opens the nurse list through a debouncing
        // listener, so a fast double tap opens it once.
        View headView = getLayoutInflater().inflate(R.layout.recycler_head_nurselist_layout, null);
        RelativeLayout nuserhead_relative=(RelativeLayout)headView.findViewById(R.id.nuserhead_relative);

        nuserhead_relative.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                nurse_button_action();
            }
        });

        return headView;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_nursing_project_list;
    }

    @Override
    public void initData() {
        this.mActivity=new WeakReference<Activity>(this);
        showLoadingDialog(mContext);
        // Requests charge items with the argument "1"; on success the response items are appended
        // to whatever data already holds, not swapped in.
        ApiClient.getInstance().getNursingProject("1", new HttpCallback<NursingProjectResponse>() {
            @Override
            public void onSuccess(NursingProjectResponse response) {
                dismissLoadingDialog();
                data.addAll(response.getChargeItems());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // On failure the error is shown through ToastUtils and the loading dialog is
                // closed; data and the list stay unchanged.
                super.onError(e);
                ToastUtils.handleError(AppointProjectListActivity.this, e);
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void initViews() {
        tvTitle.setText("护理预约");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        mAdapter = new AppointProjectAdapter(data);
        mAdapter.addHeaderView(getHeadView());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> onProjectClicked(adapter, view, position));
    }



    public void nurse_button_action(){

        startActivity(AppointNurseListActivity.class, new Bundle());
    }


    /**
     * Drops the static reference so clsoeSelf finds nothing once this screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(this.mActivity!=null){
            this.mActivity.clear();
            this.mActivity=null;
        }
    }
}
