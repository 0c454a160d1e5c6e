/*
 * Shows departments in a four-column grid. The list is handed to HomeDeptAdapter up front and
 * filled in place when getDeptsByParent returns. The adapter shows the new rows after
 * notifyDataSetChanged.
 */
package com.cyreren.ysg.user.ui.activity.home;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.callback.HttpCallback;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.adapter.HomeDeptAdapter;
import com.cyreren.ysg.user.base.BaseActivity;
import com.rest.response.HomeDeptResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部科室：首页只显示推荐科室（flag 0），这里显示全部（flag 1），点击进入该科室的医生搜索
 */
public class HomeDeptMoreActivity extends BaseActivity {
    private final List<HomeDeptResponse> listDept = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_home_dept_more;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("全部科室");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        HomeDeptAdapter adapter = new HomeDeptAdapter(this, false, listDept);
        recyclerView.setAdapter(adapter);
        // A single request with no paging. Clearing before adding means a repeated response
        // replaces rows instead of duplicating them. Failures are not handled here.
        ApiClient.getInstance().getDeptsByParent("1", new HttpCallback<List<HomeDeptResponse>>() {
            @Override
            public void onSuccess(List<HomeDeptResponse> result) {
                listDept.clear();
                listDept.addAll(result);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData() {
    }
}
