/*
 * Pages through the user's check records in a pull-to-refresh list. getRecords is the only loader.
 * A pull resets the page counter to 1, load-more raises it first, and the callback replaces or
 * appends records, then closes the indicators. A row tap opens a result screen chosen by check
 * item code. The cancel button sends a request and then reloads from page 1.
 */
package com.cyreren.ysg.user.ui.activity.eyecheck;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.callback.HttpCallback;
import app.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.rest.response.BaseJsonResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测记录：分页列出检查单，点击按 checkItemCode 打开对应的结果页；未检查的可取消（cancelFlag、checkDetailFlag 为 "1" 表示已取消、已出结果）
 */
public class EyeBookListActivity extends BaseActivity {
    /**
     * The adapter renders this exact instance, so the list is changed in place and, being final,
     * is never reassigned.
     */
    private final List<BaseJsonResponse.Records> list = new ArrayList<>();
    private BaseQuickAdapter<BaseJsonResponse.Records, BaseViewHolder> adapter;
    private SmartRefreshLayout refreshLayout;
    private int current = 1;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_eye_book_list;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("检测记录");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<BaseJsonResponse.Records, BaseViewHolder>(R.layout.item_eye_book_list, list) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, BaseJsonResponse.Records item) {
                // Cancelled outranks a result: a record with cancelFlag "1" shows as cancelled
                // even when checkDetailFlag is also "1". Any other values, null included, show as
                // pending. The cancel button is hidden exactly when the status is not pending.
                holder.setText(R.id.tv_eye_type, item.checkItem)
                        .setText(R.id.tv_patient_name, item.patientName)
                        .setText(R.id.tv_eye_hospital_name, item.hosName)
                        .setText(R.id.tv_eye_left, item.checkSeries)
                        .setText(R.id.tv_look_time, item.checkTime)
                        .setText(R.id.tv_status, "1".equals(item.cancelFlag) ? "已取消" : "1".equals(item.checkDetailFlag) ? "已出结果" : "待检查")
                        .setGone(R.id.tv_cancel, "1".equals(item.cancelFlag) || "1".equals(item.checkDetailFlag));
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> openDetail(list.get(position)));
        adapter.addChildClickViewIds(R.id.tv_cancel);
        // tv_cancel is the only registered child id, so every child click here means cancel.
        adapter.setOnItemChildClickListener((a, view, position) -> cancelCheck(list.get(position)));
        recyclerView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(layout -> {
            current = 1;
            getRecords();
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            current++;
            getRecords();
        });
        getRecords();
    }

    @Override
    public void initData() {
    }

    private void getRecords() {
        ApiClient.getInstance().getPagedRecords(String.valueOf(current), "10", new HttpCallback<BaseJsonResponse>() {
            @Override
            public void onSuccess(BaseJsonResponse response) {
                // Page 1 replaces the list, and later pages of 10 are appended.
                if (current == 1) {
                    list.clear();
                }
                list.addAll(response.records);
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                // The end is reached when the current page equals the string pages field, or when
                // a page comes back empty. For example, current 3 with pages "3" stops load-more.
                // Anything else keeps load-more open.
                if (String.valueOf(current).equals(response.pages) || response.records.isEmpty()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(EyeBookListActivity.this, e);
                // A failed load-more steps the counter back, so the next pull-up asks for the same
                // page again. The counter never goes below 1.
                if (current > 1) {
                    current--;
                }
                // The callback cannot tell whether a pull or a load-more started the request, so
                // it closes both indicators as failed.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    private void cancelCheck(BaseJsonResponse.Records record) {
        // The request uses the record's checkFormDetailId. On success the list reloads from page 1
        // so the row's new status shows.
        ApiClient.getInstance().getCheckFormDetail(record.checkFormDetailId, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                current = 1;
                getRecords();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(EyeBookListActivity.this, e);
            }
        });
    }

    /**
     * 102 眼压、104 视力、105 验光，其余为眼底照相
     */
    private void openDetail(BaseJsonResponse.Records record) {
        Bundle bundle = new Bundle();
        bundle.putString("checkDetailId", record.checkFormDetailId);
        if ("102".equals(record.checkItemCode)) {
            startActivity(EyeYaDetailActivity.class, bundle);
        } else if ("104".equals(record.checkItemCode)) {
            startActivity(EyeVisionDetailActivity.class, bundle);
        } else if ("105".equals(record.checkItemCode)) {
            startActivity(EyeDiopterDetailActivity.class, bundle);
        } else {
            // Any other code, null included, lands here. Every branch sends the same checkDetailId
            // bundle.
            startActivity(EyeDiDetailActivity.class, bundle);
        }
    }
}
