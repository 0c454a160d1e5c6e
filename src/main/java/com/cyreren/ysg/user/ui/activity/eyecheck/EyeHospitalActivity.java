/*
 * Shows a list of hospitals loaded from the server and returns the one the user taps to the
 * caller. initViews sets up a vertical list with a gap under each row, plus a pull-to-refresh
 * layout with load-more switched off. initData reads the intent extras and makes the first
 * request, and pull-to-refresh repeats that request. Each response replaces the shared list,
 * redraws the adapter and ends the refresh animation. Tapping a row puts its entry into the result
 * intent and closes the screen.
 */
package com.cyreren.ysg.user.ui.activity.eyecheck;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.callback.HttpCallback;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.rest.response.BaseListResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import tools.android.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class EyeHospitalActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    public ImageView btnBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rv_list)
    public RecyclerView rvList;

    private EyeHospitalAdapter eyeHospitalAdapter;
    /**
     * Shared by the adapter, which reads it directly for its count and row contents, and by the
     * request callback, which refills it. Each change must be followed by a notify call on the
     * adapter.
     */
    public List<BaseListResponse> list = new ArrayList<>();
    /**
     * Page counter. initData resets it to 1 and onLoadMore increases it by one before each
     * request.
     */
    public int current = 1;
    public String tital = "";
    public String helpCode = "";
    public String helpName = "";
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_eye_hospitai;
    }

    private void onRefresh(RefreshLayout refreshlayout) {
        getEyeHospitalList(helpCode, tital);
    }

    private void onLoadMore(RefreshLayout refreshlayout) {
        current += 1;
        getEyeHospitalList(helpCode, tital);
    }

    private void getEyeHospitalList(String helpCode, String helpName) {

        ApiClient.getInstance().getHospitalDevices("", "",

                new HttpCallback<List<BaseListResponse>>() {


                    // Each response replaces the whole list instead of appending to it. A null
                    // result leaves the list empty.
                    @Override
                    public void onSuccess(List<BaseListResponse> hospitalList) {
                        try {
                            Log.e("问题个数---", "" + hospitalList);
                            list.clear();
                            if (hospitalList != null) {
                                list.addAll(hospitalList);
                            }
                            // Relies on initViews having already created the adapter. If it has
                            // not, the exception is caught below and only printed.
                            eyeHospitalAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The refresh ends as successful even when updating the list threw,
                        // because the catch above handles the exception first. Only onError
                        // reports false.
                        refreshLayout.finishRefresh(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.finishRefresh(false);
                    }
                });
    }

    @Override
    public void initData() {
        // getStringExtra returns null when the extra is missing, so helpCode and helpName may end
        // up null instead of their empty-string defaults.
        helpCode = getIntent().getStringExtra("helpCode");
        helpName = getIntent().getStringExtra("helpName");
        current = 1;
        getEyeHospitalList(helpCode, tital);
    }

    @Override
    public void initViews() {
        tvTitle.setText("选择检查医院");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvList.setLayoutManager(linearLayoutManager);
        eyeHospitalAdapter = new EyeHospitalAdapter();
        rvList.setAdapter(eyeHospitalAdapter);

        rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a bottom gap of 10 dp, converted to pixels, under every row, including the
                // last one.
                outRect.bottom = DensityUtil.dip2px(mContext, 10.0F);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

        // Only pull-down refresh is active. The load-more listener is registered below, but it
        // stays inactive while load-more is disabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
    }

    public class EyeHospitalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @NotNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hospital, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The row is filled from the entry at the same position in the shared list, using its
            // hosName and hosAddr fields.
            viewHolder.tvHospitalName.setText(list.get(position).hosName);
            viewHolder.tvHospitalAddress.setText(list.get(position).hosAddr);
            // The lambda captures the position at bind time. Because every list change is followed
            // by notifyDataSetChanged, rows are rebound and the captured positions stay in step
            // with the list.
            viewHolder.itemView.setOnClickListener(v -> onItemClick(position, v));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_hospital_name)
            public TextView tvHospitalName;
            @BindView(R.id.tv_hospital_address)
            public TextView tvHospitalAddress;

            public ViewHolder(View itemView) {
                super(itemView);
                // ButterKnife.bind fills tvHospitalName and tvHospitalAddress from the row view
                // through the matching ViewHolder binding class.
                ButterKnife.bind(this, itemView);
            }
        }

        private void onItemClick(int position, View v) {
            Intent intent = new Intent();
            // The caller reads the chosen entry back from the result intent under the key
            // eyeHospital.
            intent.putExtra("eyeHospital", list.get(position));
            // setResult comes before finish so that RESULT_OK and the intent reach the calling
            // activity.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
