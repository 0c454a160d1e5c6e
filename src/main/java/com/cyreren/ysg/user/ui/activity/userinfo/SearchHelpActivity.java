/*
 * Shows help entries returned by getBannersByType for the helpCode passed in the intent, filtered
 * by text typed in the search box. initData reads the extras and runs the first load. A pull to
 * refresh reuses the last submitted text in tital, and the keyboard search action sets tital and
 * reloads. Each successful response replaces the shared list, and HelpDetailAdapter renders it.
 * Tapping a row opens NewsActivity with that entry's content.
 */
package com.cyreren.ysg.user.ui.activity.userinfo;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.callback.HttpCallback;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.NewsActivity;
import com.rest.response.BannerListResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.jetbrains.annotations.NotNull;

import com.cyreren.ysg.user.util.CustomViewExtKt;
import lib.core.util.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHelpActivity extends BaseActivity {
    /**
     * Created in initViews, but the response callbacks notify it, so initViews must have run
     * before any response arrives.
     */
    private HelpDetailAdapter helpDetailAdapter;
    @BindView(R.id.btn_back)
    public ImageView btnBack;

    @BindView(R.id.edt_search)
    public EditText edtSearch;

    @BindView(R.id.title)
    public RelativeLayout title;
    @BindView(R.id.rv_help_detail_list)
    public RecyclerView rvHelpDetailList;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Shared by the adapter and the response callback; each successful load replaces its whole
     * contents.
     */
    public List<BannerListResponse.Records> list = new ArrayList<>();
    /**
     * Set to 1 in initData and incremented by onLoadMore.
     */
    public int current = 1;
    /**
     * The last text submitted with the search key. It starts empty, so the first load asks for
     * subject "" under helpCode.
     */
    public String tital = "";
    public String helpCode = "";
    public String helpName = "";
    public int diagType;


    @Override
    public int getLayoutResource() {
        return R.layout.activity_search_help;
    }

    @Override
    public void initData() {
        // Either extra may be null when the starting intent didn't supply it.
        helpCode = getIntent().getStringExtra("helpCode");
        helpName = getIntent().getStringExtra("helpName");
        if (!StringUtils.isEmpty(helpName)) {
            edtSearch.setHint(helpName);
        } else {
            edtSearch.setHint("\u8bf7\u8f93\u5165\u95ee\u9898");
        }
        current = 1;
        getHelpDetailList(helpCode, tital);
    }


    @Override
    public void initViews() {
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        mManager.setOrientation(RecyclerView.VERTICAL);
        rvHelpDetailList.setLayoutManager(mManager);
        helpDetailAdapter = new HelpDetailAdapter();
        rvHelpDetailList.setAdapter(helpDetailAdapter);
        // With load-more disabled, the layout doesn't call onLoadMore, so only refresh and search
        // reload the list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);

        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        edtSearch.setOnEditorActionListener(this::onEditorAction);

    }

    /**
     * Reloads the help list with the current search text.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        getHelpDetailList(helpCode, tital);
    }

    /**
     * Advances the page counter and reloads the help list.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        current++;
        getHelpDetailList(helpCode, tital);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action reloads; other editor actions do nothing here.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            tital = edtSearch.getText().toString();
            getHelpDetailList(helpCode, tital);
            CustomViewExtKt.hideSoftInput(this);

        }

        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    private void getHelpDetailList(String helpName, String subject) {

        // The activity's helpCode arrives in the parameter named helpName, and subject is the
        // search text.
        ApiClient.getInstance().getBannersByType(helpName, subject, new HttpCallback<BannerListResponse>() {
            @Override
            public void onSuccess(BannerListResponse model) {
                boolean copied = false;
                try {
                    Log.e("\u95ee\u9898\u4e2a\u6570---", "" + model.records);
                    // Clearing first means a null model.records leaves the list empty. addAll
                    // throws NullPointerException, the catch notifies the adapter with the empty
                    // list, and copied stays false.
                    list.clear();
                    list.addAll(model.records);
                    helpDetailAdapter.notifyDataSetChanged();
                    copied = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    helpDetailAdapter.notifyDataSetChanged();
                }
                // This is outside the try so the refresh indicator always stops, marked failed
                // when the records could not be copied.
                refreshLayout.finishRefresh(copied);
            }

            @Override
            public void onError(Throwable t) {
                // On failure the list keeps its previous contents and the refresh indicator stops,
                // marked failed.
                refreshLayout.finishRefresh(false);
            }
        });


    }

    public class HelpDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NotNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help_detail, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NotNull final RecyclerView.ViewHolder holder, final int position) {
            ViewHolder holder1 = (ViewHolder) holder;
            // position is captured at bind time; the click lambda reads list at that index when
            // the row is tapped.
            holder1.tvHelpDetailName.setText(list.get(position).title);
            holder1.itemView.setOnClickListener(v -> {
                onItemClick(position, v);
            });
        }


        private void onItemClick(int position, View v) {
            Intent intent = new Intent(mContext, NewsActivity.class);
            // Sends the tapped entry's content along with the activity's helpName, not the entry's
            // title.
            intent.putExtra("helpContent", list.get(position).content);
            intent.putExtra("helpName", helpName);
            startActivity(intent);


        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_help_detail_name)
            public TextView tvHelpDetailName;

            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

    }
}
