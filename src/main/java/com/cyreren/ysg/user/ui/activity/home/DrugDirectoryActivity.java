/*
 * Shows a searchable, paged drug list, where a keyword search, a pull-to-refresh and a load-more
 * all end up in queryDrug. The list state is held in page and keyword. Search and refresh reset
 * page to 1, while load-more increments it before the request. Each response is checked against
 * the page it was sent for, and on success it either replaces or extends the list that the adapter
 * wraps.
 */
package com.cyreren.ysg.user.ui.activity.home;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.callback.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import butterknife.BindView;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.adapter.DrugDirectoryAdapter;
import com.cyreren.ysg.user.base.BaseActivity;
import com.rest.response.DrugResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.cyreren.ysg.user.util.CustomViewExtKt;

import java.util.ArrayList;
import java.util.List;

/**
 * 包名：    com.cyreren.ysg.user.ui.activity.home
 * 功能：  药品目录.
 */
public class DrugDirectoryActivity extends BaseActivity {

	/**
	 * Shown only when the list is empty after a successful response.
	 */
	@BindView(R.id.tv_empty)
	public TextView tvEmpty;
	@BindView(R.id.tvTitle)
	public TextView  tvTitle;
	@BindView(R.id.recyclerView)
	public RecyclerView recyclerView;
	@BindView(R.id.refreshLayout)
	public SmartRefreshLayout refreshLayout;
	@BindView(R.id.edt_search)
	public EditText    edt_search;
	public DrugDirectoryAdapter mAdapter;
	/**
	 * This same list instance is handed to the adapter, so queryDrug changes it in place and then
	 * calls notifyDataSetChanged rather than building a new list.
	 */
	public  List<DrugResponse.Drug> drugs;

	/**
	 * Keeps the last submitted search text, so refresh and load-more repeat that search. It starts
	 * empty, which makes the first request run with no filter.
	 */
	public String keyword = "";
	/**
	 * The page the next request will ask for. It starts at 1.
	 */
	public int page = 1;

	@Override
	public int getLayoutResource () {
		return R.layout.activity_drug_directory;
	}

	@Override
	public void initData () {
		drugs = new ArrayList<>();
	}

	@Override
	public void initViews () {
		tvTitle.setText("互联网药品目录");

		LinearLayoutManager manager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(manager);
		mAdapter = new DrugDirectoryAdapter(drugs);
		recyclerView.setAdapter(mAdapter);
		recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void onDraw (@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
				super.onDraw(c, parent, state);
			}
		});

		// The returned false lets the editor go on with its default action handling.
		edt_search.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));

		refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
		refreshLayout.setOnLoadMoreListener(layout -> onLoadMore(layout));

		// Loads page 1 with the empty keyword as soon as the views are ready.
		queryDrug(keyword);
	}

	/**
	 * Reacts only to the search action; any other editor action is ignored. Typed text is read and
	 * stored only when search is pressed.
	 */
	private boolean onSearchAction (TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
			case EditorInfo.IME_ACTION_SEARCH:
				page = 1;
				keyword = edt_search.getText().toString();
				queryDrug(keyword);
				CustomViewExtKt.hideSoftInput(this);
				break;
		}
		return false;
	}

	private void onRefresh (RefreshLayout layout) {
		page = 1;
		queryDrug(keyword);
	}

	/**
	 * Increments page before sending the request; if the request fails, onError steps it back so
	 * the same page can be tried again.
	 */
	private void onLoadMore (RefreshLayout layout) {
		page++;
		queryDrug(keyword);
	}

	/**
	 * page is captured when the request is sent, and a response whose page no longer matches is
	 * dropped. On page 1 the response
	 * replaces the list, and later pages append to it. When a later page returns no records,
	 * load-more is closed. For example, page 3 with 0 records calls
	 * finishLoadMoreWithNoMoreData().
	 */
	public void queryDrug (String searchKeyword) {
		final int requestPage = page;
		ApiClient.getInstance().getDrug(searchKeyword, page, new HttpCallback<DrugResponse>() {
			@Override
			public void onSuccess (DrugResponse response) {
				// Drops a reply to a superseded request. Say page 2 is loading when a refresh sets
				// page to 1. The page-2 reply is then ignored, but its load-more indicator is
				// still closed.
				if (requestPage != page) {
					if (requestPage != 1) {
						refreshLayout.finishLoadMore();
					}
					return;
				}
				if (page == 1) {
					drugs.clear();
				}
				drugs.addAll(response.records);
				mAdapter.notifyDataSetChanged();

				// Checked after the merge, so an empty later page does not show the empty text
				// while earlier items remain.
				if (drugs.isEmpty()) {
					tvEmpty.setVisibility(View.VISIBLE);
				} else {
					tvEmpty.setVisibility(View.GONE);
				}

				if (page == 1) {
					refreshLayout.finishRefresh();
				} else {
					if (response.records.isEmpty()) {
						refreshLayout.finishLoadMoreWithNoMoreData();
					} else {
						refreshLayout.finishLoadMore();
					}
				}
			}

			@Override
			public void onError (@NonNull Throwable e) {
				super.onError(e);
				// Ends whichever refresh or load-more indicator the request's page points to, so it
				// does not keep spinning after a failed request.
				if (requestPage == 1) {
					refreshLayout.finishRefresh();
				} else {
					// Rolls back only if no newer request has moved page. If page 3 fails while
					// page is still 3, page goes back to 2, and the next load-more asks for 3
					// again.
					if (page == requestPage) {
						page--;
					}
					refreshLayout.finishLoadMore();
				}
			}
		});
	}
}
