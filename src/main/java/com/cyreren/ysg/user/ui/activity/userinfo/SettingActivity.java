/*
 * Shows a three-column grid of entries fetched with getHomeDepts, plus a search field and a
 * feedback row that each open another screen. initViews builds the RecyclerView with a
 * HelpListAdapter over listHelp. getHelpList, started from initData, refills that same list when
 * the request returns and tells the adapter to redraw. The success callback therefore relies on
 * initViews having already created the adapter. Clicks on the two bound views are routed through
 * onViewClicked by view id.
 */
package com.cyreren.ysg.user.ui.activity.userinfo;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import app.api.ApiClient;
import app.callback.HttpCallback;
import app.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.adapter.HelpListAdapter;
import com.cyreren.ysg.user.base.BaseActivity;
import com.rest.response.HomeDeptResponse;

import tools.android.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.edt_search)
    public TextView edtSearch;
    @BindView(R.id.rl_reply)
    public RelativeLayout rlReply;
    /**
     * Backing list handed to the adapter in initViews; it is only cleared and refilled in place,
     * so the field keeps pointing at that same instance.
     */
    public List<HomeDeptResponse> listHelp = new ArrayList<>();
    @BindView(R.id.rv_question)
    public RecyclerView rvQuestion;
    private HelpListAdapter helpListAdapter;


    @Override
    public void doBeforeSetcontentView() {
        // Green status bar with dark text and a black navigation bar with dark icons;
        // fitsSystemWindows keeps the layout from drawing under the system bars.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.mainGreen)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.black)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData() {
        getHelpList();
    }

    @Override
    public void initViews() {
        // Three items per row.
        GridLayoutManager manager = new GridLayoutManager(SettingActivity.this, 3);
        rvQuestion.setLayoutManager(manager);
        helpListAdapter = new HelpListAdapter(SettingActivity.this, listHelp);
        rvQuestion.setAdapter(helpListAdapter);

        // Decorations accumulate, so this guard keeps a repeated initViews call from adding the
        // spacing a second time.
        if (rvQuestion.getItemDecorationCount() == 0) {
            //添加间距
            rvQuestion.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Each item gets 10dp above, 5dp below and 3dp on each side. Two neighbouring
                    // columns are therefore 6dp apart, and stacked rows 15dp apart (5dp bottom
                    // plus 10dp top).
                    outRect.top = DensityUtil.dpToPx(mContext, 10);
                    outRect.right = DensityUtil.dpToPx(mContext, 3);
                    outRect.left = DensityUtil.dpToPx(mContext, 3);
                    outRect.bottom = DensityUtil.dpToPx(mContext, 5);
                }

                @Override
                public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                    // Draws nothing beyond the default; only the offsets above matter.
                    super.onDraw(c, parent, state);
                }
            });


        }
    }

    /**
     * Requests the entry list asynchronously and shows the result in the grid, or an error toast
     * on failure.
     */
    private void getHelpList() {

        ApiClient.getInstance().getHomeDepts(new HttpCallback<List<HomeDeptResponse>>() {
            @Override
            public void onSuccess(List<HomeDeptResponse> result) {

                try {
                    // Clearing first means a repeated fetch replaces the entries instead of
                    // appending duplicates.
                    listHelp.clear();

                    listHelp.addAll(result);

                    // Needs helpListAdapter from initViews. Any exception here, such as a null
                    // adapter or a null result in addAll, is only printed, and the grid keeps
                    // whatever the list now holds.
                    helpListAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(SettingActivity.this, e);
            }
        });
    }

    @OnClick({R.id.edt_search, R.id.rl_reply})
    public void onViewClicked(View view) {
        // Ids other than the two bound views fall through and do nothing.
        switch (view.getId()) {
            case R.id.edt_search:
                Intent intent = new Intent(SettingActivity.this, SearchHelpActivity.class);
                // Empty name and code open the search screen with no preset query.
                intent.putExtra("helpName", "");
                intent.putExtra("helpCode", "");
                startActivity(intent);
                break;
            case R.id.rl_reply:
                Intent reply = new Intent(SettingActivity.this, UserInfoEditActivity.class);
                // Tells the edit screen to act as a feedback form.
                reply.putExtra("editType", "addFeedback");
                startActivity(reply);
                break;
        }
    }
}
