/*
 * Runs the help flows against the test server: a help category picked from the settings list, its
 * articles narrowed by a keyword search, one article opened, and feedback text submitted that must
 * then appear in the server's feedback store.
 */
package com.cyreren.ysg.user;

import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreren.ysg.user.ui.NewsActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.SearchHelpActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.SettingActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.UserInfoEditActivity;

import org.junit.Test;

import standin.server.Store;

import static com.cyreren.ysg.user.AccountTest.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Help center: browse and search the articles, send feedback. */
public class HelpTest extends AppTest {

    @Test
    public void browseAndSearchHelpArticles() {
        SettingActivity help = launch(SettingActivity.class);
        clickRow(help.findViewById(R.id.rv_question), "账号与登录");
        SearchHelpActivity search = follow(SearchHelpActivity.class);
        RecyclerView articles = search.findViewById(R.id.rv_help_detail_list);
        // The category holds two articles before the search and one after it, so both counts are
        // awaited rather than read at once.
        waitUntil(() -> articles.getAdapter().getItemCount() == 2);
        search.edtSearch.setText("忘记");
        search.edtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> articles.getAdapter().getItemCount() == 1);
        clickRow(articles, "忘记密码怎么办？");
        NewsActivity article = follow(NewsActivity.class);
        assertEquals("账号与登录", article.tvTitle.getText().toString());
        // The article body is checked through the shadow WebView's last loadDataWithBaseURL call,
        // because the page text is handed over as data rather than as a URL.
        assertTrue(shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("短信验证码即可重设密码"));
    }

    @Test
    public void sendFeedback() {
        logIn(PHONE, PASSWORD);
        click(launch(SettingActivity.class), R.id.rl_reply);
        UserInfoEditActivity feedback = follow(UserInfoEditActivity.class);
        type(feedback, R.id.edt_userinfo, "希望增加夜间问诊");
        click(feedback, R.id.tv_submit);
        // The editor finishes itself on success, so waiting for isFinishing keeps the toast and
        // store checks after the server reply.
        waitUntil(feedback::isFinishing);
        assertEquals("提交成功,感谢您的宝贵意见", toast());
        // The feedback is read back as the first stored entry, so the store is expected to hold no
        // earlier feedback when this runs.
        assertEquals("希望增加夜间问诊", server.store().all(Store.FEEDBACK).get(0).get("feedback").getAsString());
    }
}
