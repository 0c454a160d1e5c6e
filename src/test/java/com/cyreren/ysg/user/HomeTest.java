/*
 * Exercises the home tab of the main screen and the routes from it to doctors, teams, departments,
 * drugs and the update prompt, against the test server's store. The @Before method logs in and
 * builds a MainActivity through main(), which first tears down any earlier one, then waits for the
 * recommended doctors to load; closeMain destroys that screen afterwards. Tests that change server
 * data, such as doctor fields, the published version or added drugs, restore it in a finally
 * block. The helpers read list text by binding fresh view holders, scroll rows into view, drive
 * banners and filter popups, and advance the main looper's clock, because layout, animations and
 * replies only progress when the looper is idled.
 */
package com.cyreren.ysg.user;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyreren.ysg.user.ui.MainActivity;
import com.cyreren.ysg.user.ui.NewsActivity;
import com.cyreren.ysg.user.ui.PayActivity;
import com.cyreren.ysg.user.ui.activity.graphic.graphicSelect.GraphicSelectActivity;
import com.cyreren.ysg.user.ui.activity.home.BookDoctor2Activity;
import com.cyreren.ysg.user.ui.activity.home.DailyCheckDetailActivity;
import com.cyreren.ysg.user.ui.activity.home.DoctorDetailActivity;
import com.cyreren.ysg.user.ui.activity.home.DrugDirectoryActivity;
import com.cyreren.ysg.user.ui.activity.home.HomeDeptMoreActivity;
import com.cyreren.ysg.user.ui.activity.home.SearchDoctorActivity;
import com.cyreren.ysg.user.ui.activity.home.TeamDetailActivity;
import com.cyreren.ysg.user.ui.activity.home.TeamListActivity;
import com.cyreren.ysg.user.ui.fragment.HomeFragment;
import com.cyreren.ysg.user.ui.fragment.MineFragment;
import com.google.gson.JsonObject;
import com.jude.rollviewpager.RollPagerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.http.HttpClientManager;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab and finding a doctor: home page, banners, update check, search, departments, profile, teams, drugs. */
@Config(qualifiers = "h640dp")
public class HomeTest extends AppTest {

    /**
     * Controllers of the MainActivity built by main(); at most one is kept, so it can be paused,
     * stopped and destroyed before the next is built or after the test.
     */
    private final List<ActivityController<MainActivity>> mains = new ArrayList<>();
    private MainActivity main;
    private HomeFragment home;

    @Before
    public void openHome() {
        logIn(PHONE, PASSWORD);
        main = main();
        // The home tab is the fragment held in the layFrame container of the freshly built main
        // screen.
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.layFrame);
        // Each test starts only after the recommended doctors have arrived, so its assertions do
        // not race the first load.
        waitUntil(() -> home.doctor_recyclerView.getAdapter().getItemCount() > 0);
    }

    /** The tabs keep one fragment each for the whole process: a main screen closes before the next opens. */
    @After
    public void closeMain() {
        mains.forEach(c -> c.pause().stop().destroy());
    }

    private MainActivity main() {
        // Tests that call main() again, such as the update checks, replace the screen built in
        // @Before rather than adding a second one.
        mains.forEach(c -> c.pause().stop().destroy());
        mains.clear();
        // setup() runs the activity through create, start, resume and visible, so the returned
        // screen is already showing its home tab.
        mains.add(Robolectric.buildActivity(MainActivity.class).setup());
        return mains.get(0).get();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void homePageShowsRecommendedDoctorsDepartmentsBannersAndRefreshes() {
        // With the default store, three doctors come back recommended, in this order.
        assertEquals(Arrays.asList("李明", "王芳", "赵强"), names(home.doctor_recyclerView, R.id.tv_name));
        View last = row(home.doctor_recyclerView, 2);
        // The h640dp qualifier gives a short screen, so the third row only shows once the page
        // scrolls down to the doctor list, which row() does first.
        assertTrue("the column scrolls down to the doctors", last.isShown() && last.getHeight() > 0);
        waitUntil(() -> home.rvHomeDept.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("白内障科", "青光眼科", "视光科", "内科"), names(home.rvHomeDept, R.id.tv_dept_name));
        waitUntil(() -> pager(home.rpvBanner).getAdapter().getCount() == 3);
        assertEquals(1, pager(home.rpvBannerMiddle).getAdapter().getCount());

        // The store hands back its live record, so setting isRecommend here changes what the next
        // home request returns; the finally block resets it.
        JsonObject doctor = server.store().get(Store.DOCTORS, "504");
        doctor.addProperty("isRecommend", "1");
        try {
            home.refreshLayout.autoRefresh();
            // autoRefresh only starts the pull; idling the looper lets the refresh send its
            // request.
            idle();
            waitUntil(() -> home.doctor_recyclerView.getAdapter().getItemCount() == 4);
            // The newly recommended doctor comes fourth, after the three already listed.
            assertEquals("陈静", names(home.doctor_recyclerView, R.id.tv_name).get(3));
        } finally {
            doctor.addProperty("isRecommend", "0");
        }
    }

    @Test
    public void bannersAndColumnOpenTheirPagesAndAMiniProgramBannerStaysHome() {
        // Screens started while the home page loaded are dropped, so the next started intent is
        // the one the banner tap produces.
        drain();
        tapBanner(home.rpvBanner, 0);
        Intent page = nextScreen();
        // The first top banner carries a URL on the test server, and the news screen must load
        // that same URL into its WebView.
        assertEquals(server.baseUrl() + "/files/placeholder.png", page.getStringExtra("url"));
        NewsActivity news = launch(NewsActivity.class, page);
        assertEquals(server.baseUrl() + "/files/placeholder.png", shadowOf(news.webview).getLastLoadedUrl());

        // The column link ends with the client's current auth token, so the expected value is
        // built from the same singleton.
        String column = "https://portal.example:20213/banner/index?token=" + HttpClientManager.getInstance().authToken;
        click(main, R.id.ll_lanmu);
        assertEquals(column, nextScreen().getStringExtra("url"));
        tapBanner(home.rpvBannerMiddle, 0);
        assertEquals(column, nextScreen().getStringExtra("url"));

        // Tapping the third top banner must start no screen and leave the main screen open.
        tapBanner(home.rpvBanner, 2);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aForcedUpdateOnHomeOpensTheDownloadAndLeavesTheApp() {
        // Published as (423, 1), the home tab must raise the update dialog on its own; the finally
        // block restores (1, 0, "") for later tests.
        server.publishVersion(423, 1, "https://download.example/app.apk");
        try {
            MainActivity main = main();
            HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.layFrame);
            DialogFragment dialog = dialog(home, "mUpdateDialog");
            // The dialog offers no way to decline, because its cancel button is gone.
            assertEquals(View.GONE, dialog.getView().findViewById(R.id.btn_cancel).getVisibility());
            dialog.getView().findViewById(R.id.btn_confirm).performClick();
            Intent download = nextScreen();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals("https://download.example/app.apk", download.getDataString());
            // Confirming opens the published URL as a VIEW intent and finishes the main screen.
            assertTrue(main.isFinishing());
        } finally {
            server.publishVersion(1, 0, "");
        }
    }

    @Test
    public void searchFindsDoctorsByKeywordAndOpensTheProfile() {
        drain();
        click(main, R.id.edt_search);
        SearchDoctorActivity search = follow(SearchDoctorActivity.class);
        // With no keyword the search lists six doctors; the keyword narrows them to two, and the
        // second of those is doctor 506.
        waitUntil(() -> search.doctor_recyclerView.getAdapter().getItemCount() == 6);
        search(search.edt_search, "白内障");
        waitUntil(() -> search.doctor_recyclerView.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("李明", "孙丽"), names(search.doctor_recyclerView, R.id.tv_name));
        row(search.doctor_recyclerView, 1).performClick();
        assertEquals("506", follow(DoctorDetailActivity.class).id);
    }

    @Test
    public void departmentTilesAndAllDepartmentsOpenTheDepartmentsDoctors() {
        drain();
        waitUntil(() -> home.rvHomeDept.getAdapter().getItemCount() == 4);
        // The second tile presets the department filter to its name, and that department has a
        // single doctor.
        row(home.rvHomeDept, 1).performClick();
        SearchDoctorActivity search = follow(SearchDoctorActivity.class);
        assertEquals("青光眼科", search.chkKeshi.getText().toString());
        waitUntil(() -> names(search.doctor_recyclerView, R.id.tv_name).equals(Arrays.asList("王芳")));

        click(main, R.id.btn_dept_more);
        HomeDeptMoreActivity more = follow(HomeDeptMoreActivity.class);
        RecyclerView all = more.findViewById(R.id.recyclerView);
        // The full list holds five departments, one more than the home tiles, and the last of them
        // opens a search with one doctor.
        waitUntil(() -> all.getAdapter().getItemCount() == 5);
        assertEquals(Arrays.asList("白内障科", "青光眼科", "视光科", "内科", "儿科"), names(all, R.id.tv_dept_name));
        row(all, 4).performClick();
        SearchDoctorActivity children = follow(SearchDoctorActivity.class);
        waitUntil(() -> names(children.doctor_recyclerView, R.id.tv_name).equals(Arrays.asList("刘洋")));
    }

    @Test
    public void theProfileOpensTheScreenOfEachService() {
        drain();
        row(home.doctor_recyclerView, 0).performClick();
        DoctorDetailActivity detail = follow(DoctorDetailActivity.class);
        // The profile fills in asynchronously; doctor stays null until its reply is bound.
        waitUntil(() -> detail.doctor != null);
        assertEquals("李明", detail.tv_name.getText().toString());

        // Each service icon switches the single action button to that service, so the price text
        // and target screen are checked before the next icon is tapped.
        click(detail, R.id.iv_doctor_photo);
        assertEquals("图文问诊预约¥50元/次", detail.tvGo.getText().toString());
        click(detail, R.id.tv_go);
        Intent graphic = nextScreen();
        assertEquals(GraphicSelectActivity.class.getName(), graphic.getComponent().getClassName());
        // The photo service opens the selection screen with type 0, while the cloud service goes
        // straight to payment with type 1.
        assertEquals(0, graphic.getIntExtra("type", -1));

        click(detail, R.id.iv_doctor_cloud);
        click(detail, R.id.tv_cloud_go);
        Intent cloud = nextScreen();
        assertEquals(PayActivity.class.getName(), cloud.getComponent().getClassName());
        assertEquals(1, cloud.getIntExtra("type", -1));

        click(detail, R.id.iv_doctor_offline);
        // The offline service opens a time-slot dialog from the first listed clinic; idling
        // commits the fragment transaction so findFragmentByTag can see it.
        row(detail.rvOffline, 0).findViewById(R.id.btnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment slots = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("OffLineDialogFragment");
        RecyclerView times = slots.getView().findViewById(R.id.recyclerview);
        // The slots load after the dialog shows, and the detail screen reached on confirm must
        // carry a timeId.
        waitUntil(() -> times.getAdapter().getItemCount() > 0);
        slots.getView().findViewById(R.id.tv_confirm).performClick();
        Intent offline = nextScreen();
        assertEquals(DailyCheckDetailActivity.class.getName(), offline.getComponent().getClassName());
        assertNotNull(offline.getStringExtra("timeId"));
    }

    @Test
    public void aDoctorWithNoScoreYetShowsNoStarsOnHomeAndOnTheProfile() {
        JsonObject doctor = server.store().get(Store.DOCTORS, "501");
        // The removed score's text is kept so the finally block can put the exact value back;
        // getAsString needs the record to have a score to start with.
        String score = doctor.remove("score").getAsString();
        try {
            drain();
            home.refreshLayout.autoRefresh();
            idle();
            // A missing score must bind as a rating of 0 on the home row, and again on the
            // profile.
            waitUntil(() -> ((RatingBar) row(home.doctor_recyclerView, 0).findViewById(R.id.ratingBar)).getRating() == 0);
            row(home.doctor_recyclerView, 0).performClick();
            DoctorDetailActivity detail = follow(DoctorDetailActivity.class);
            // The offline clinic list arriving marks the profile as loaded, so the rating is read
            // only after binding.
            waitUntil(() -> detail.listOffline.size() > 0);
            assertEquals(0, detail.ratingBar.getRating(), 0);
        } finally {
            doctor.addProperty("score", score);
        }
    }

    @Test
    public void teamsListAndATeamsDetailLeadToItsDoctors() {
        drain();
        click(main, R.id.tuanduiwenzhen);
        TeamListActivity teams = follow(TeamListActivity.class);
        RecyclerView list = teams.findViewById(R.id.doctor_recyclerView);
        // Two teams come back; the first team's detail shows its name, leader line and two
        // doctors, and its second doctor opens profile 506.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("白内障诊疗团队", "青光眼与视光团队"), names(list, R.id.tv_name));
        row(list, 0).performClick();
        TeamDetailActivity team = follow(TeamDetailActivity.class);
        waitUntil(() -> team.doctorList.size() == 2);
        assertEquals("白内障诊疗团队", team.tv_name.getText().toString());
        assertEquals("负责人:李明 主任医师", team.tv_level.getText().toString());
        assertEquals(Arrays.asList("李明", "孙丽"), names(team.recyclerView, R.id.tv_name));
        row(team.recyclerView, 1).performClick();
        assertEquals("506", follow(DoctorDetailActivity.class).id);
    }

    @Test
    public void drugDirectorySearchesAndShowsItsEmptyState() {
        drain();
        click(main, R.id.tv_drug_directory);
        DrugDirectoryActivity drugs = follow(DrugDirectoryActivity.class);
        // Unfiltered, eight drugs show and the empty text is hidden; one keyword narrows the list
        // to five, and a keyword with no match empties it and shows the empty text.
        waitUntil(() -> drugs.mAdapter.getItemCount() == 8);
        assertEquals(View.GONE, drugs.tvEmpty.getVisibility());
        search(drugs.edt_search, "滴眼液");
        waitUntil(() -> drugs.mAdapter.getItemCount() == 5);
        search(drugs.edt_search, "胰岛素");
        waitUntil(() -> drugs.mAdapter.getItemCount() == 0);
        assertEquals(View.VISIBLE, drugs.tvEmpty.getVisibility());
    }

    @Test
    public void theConferenceListButtonThatNothingAnswersKeepsTheAppRunning() {
        // With checkActivities on, Robolectric throws when an intent resolves to no activity, so
        // an unhandled start would fail the test; it is switched off again in finally.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        try {
            click(main, R.id.btn_news_one);
            assertFalse(main.isFinishing());
        } finally {
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        }
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void anUpdateIsOfferedOnlyForANewerVersionAndOnHomeOnlyWhenFlagged() {
        // Published as (423, 0), the home tab must not raise the dialog, while the Mine tab's
        // check still offers one that can be cancelled.
        server.publishVersion(423, 0, "https://download.example/app.apk");
        try {
            MainActivity main = main();
            HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.layFrame);
            waitUntil(() -> home.doctor_recyclerView.getAdapter().getItemCount() > 0);
            // A two-second idle gives the home tab time to raise a dialog, so the null check is
            // not made too early.
            idle();
            assertNull(home.getChildFragmentManager().findFragmentByTag("mUpdateDialog"));

            // Selecting tab 3 brings up MineFragment, which fragment() then finds among the
            // activity's fragments.
            main.bottomNavigationBar.selectTab(3);
            idle();
            MineFragment mine = (MineFragment) fragment(main, MineFragment.class);
            click(main, R.id.tv_update_version);
            DialogFragment dialog = dialog(mine, "mUpdateDialog");
            assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.btn_cancel).getVisibility());
            dialog.getView().findViewById(R.id.btn_cancel).performClick();
            idle();
            // After cancelling, the prompt text and the dot stay visible and the app stays open.
            assertEquals("请下载最新版本", mine.tvUpdateVersion.getText().toString());
            assertEquals(View.VISIBLE, mine.dot.getVisibility());
            assertFalse(main.isFinishing());

            // Changing the published values to (422, 1) makes the same button report that no
            // update is needed, hide the dot and show 4.2.2 as the version.
            server.publishVersion(422, 1, "https://download.example/app.apk");
            click(main, R.id.tv_update_version);
            waitUntil(() -> "已经是最新版本了！".equals(toast()));
            assertEquals("检查更新", mine.tvUpdateVersion.getText().toString());
            assertEquals(View.GONE, mine.dot.getVisibility());
            assertEquals("4.2.2", mine.tvVersion.getText().toString());
        } finally {
            server.publishVersion(1, 0, "");
        }
    }

    @Test
    public void searchFiltersNarrowTheDoctorsByDepartmentTitlePrescriptionAndService() {
        drain();
        click(main, R.id.btn_more);
        SearchDoctorActivity search = follow(SearchDoctorActivity.class);
        RecyclerView list = search.doctor_recyclerView;
        // Six doctors show before filtering, and each pick below applies on top of the filters
        // already chosen.
        waitUntil(() -> list.getAdapter().getItemCount() == 6);

        click(search, R.id.ll_zhichen);
        // The title filter alone leaves two doctors, adding the service filter leaves one,
        // resetting it and adding the prescription filter brings back the same two, and the
        // department filter then leaves one.
        pick("主治医师");
        waitUntil(() -> names(list, R.id.tv_name).equals(Arrays.asList("赵强", "刘洋")));
        click(search, R.id.ll_type);
        pick("云门诊");
        waitUntil(() -> names(list, R.id.tv_name).equals(Arrays.asList("刘洋")));
        click(search, R.id.ll_type);
        pick("全部");
        click(search, R.id.ll_chufang);
        pick("非处方");
        waitUntil(() -> names(list, R.id.tv_name).equals(Arrays.asList("赵强", "刘洋")));
        click(search, R.id.ll_keshi);
        pick("视光科");
        waitUntil(() -> names(list, R.id.tv_name).equals(Arrays.asList("赵强")));
        assertEquals("视光科", search.chkKeshi.getText().toString());
        click(search, R.id.ll_zhichen);
        // The "all" entry appears in several popups, so the title list is told apart by a second
        // entry only it holds while the shared list refills.
        pick("全部", "医师");
        click(search, R.id.ll_chufang);
        pick("处方");
        click(search, R.id.ll_keshi);
        pick("全部", "儿科");
        // With the title and department filters reset and the prescription filter flipped, three
        // doctors remain.
        waitUntil(() -> names(list, R.id.tv_name).equals(Arrays.asList("李明", "王芳", "陈静")));
    }

    @Test
    public void fastConsultListsGraphicDoctorsAndFiltersThem() {
        drain();
        click(main, R.id.jisuwenzhen);
        BookDoctor2Activity book = follow(BookDoctor2Activity.class);
        RecyclerView list = book.doctor_recyclerView;
        // The list starts with four doctors; the department filter narrows it to one, resetting it
        // and picking a title gives two, and adding the prescription filter leaves none.
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("李明", "王芳", "赵强", "陈静"), names(list, R.id.tv_name));
        click(book, R.id.ll_keshi);
        pick("青光眼科");
        waitUntil(() -> names(list, R.id.tv_name).equals(Arrays.asList("王芳")));
        click(book, R.id.ll_keshi);
        pick("全部", "儿科");
        click(book, R.id.ll_zhichen);
        pick("主任医师");
        waitUntil(() -> names(list, R.id.tv_name).equals(Arrays.asList("李明", "陈静")));
        click(book, R.id.ll_chufang);
        pick("非处方");
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void theProfileRefusesServicesTheDoctorDoesNotOffer() {
        // Doctor 505 is opened directly by id, and the same intent is reused for 506 by replacing
        // its id extra.
        Intent intent = new Intent(main, DoctorDetailActivity.class).putExtra("id", "505");
        DoctorDetailActivity cloudOnly = launch(DoctorDetailActivity.class, intent);
        waitUntil(() -> cloudOnly.doctor != null);
        // Screens started by earlier launches are dropped, so the no-start check below only sees
        // what the refused tap did.
        drain();
        click(cloudOnly, R.id.iv_doctor_photo);
        click(cloudOnly, R.id.tv_go);
        // A refused service shows a toast and starts nothing.
        assertEquals("该医生没开启图文问诊预约", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        DoctorDetailActivity offlineOnly = launch(DoctorDetailActivity.class, intent.putExtra("id", "506"));
        waitUntil(() -> offlineOnly.doctor != null);
        click(offlineOnly, R.id.iv_doctor_cloud);
        click(offlineOnly, R.id.tv_cloud_go);
        assertEquals("该医生没开启云门诊预约", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void drugDirectoryPagesOnUntilAPageComesBackEmpty() {
        List<String> added = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // put returns the stored object with its assigned id, and the name is then set on the
            // record fetched by that id.
            added.add(server.store().put(Store.DRUGS, new JsonObject()).get("id").getAsString());
            server.store().get(Store.DRUGS, added.get(i)).addProperty("name", "测试片" + i);
        }
        try {
            drain();
            click(main, R.id.tv_drug_directory);
            DrugDirectoryActivity drugs = follow(DrugDirectoryActivity.class);
            // Eight stock drugs plus five added make thirteen: the first page holds ten, a
            // load-more adds the other three with the last added name at index 12, another
            // load-more gets an empty page and keeps thirteen, and a refresh goes back to the
            // first ten.
            waitUntil(() -> drugs.mAdapter.getItemCount() == 10);
            pull(drugs.refreshLayout, true);
            waitUntil(() -> drugs.mAdapter.getItemCount() == 13);
            assertEquals("测试片4", drugs.drugs.get(12).name);
            pull(drugs.refreshLayout, true);
            idle();
            assertEquals(13, drugs.mAdapter.getItemCount());
            pull(drugs.refreshLayout, false);
            waitUntil(() -> drugs.mAdapter.getItemCount() == 10);
        } finally {
            // The added drugs are removed by id, so the directory holds its eight again for later
            // tests.
            added.forEach(id -> server.store().remove(Store.DRUGS, id));
        }
    }

    // ---------------------------------------------------------------- helpers

    private static void idle() {
        // Advances the main looper's clock by two seconds, running the tasks due in that time,
        // such as posted replies and animation steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Lets the next frame run (layout and animations wait for the clock); true. */
    private static boolean frame() {
        // Returning true lets it be chained with && inside a waitUntil predicate, so the clock
        // moves a little on each poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return true;
    }

    /** Forgets the screens started so far. */
    private static void drain() {
        // getNextStartedActivity removes the intent it returns, so the empty loop pops the queue
        // until it comes back null.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    private static void search(EditText field, String text) {
        field.setText(text);
        // The text is set first and then the search IME action is sent, as pressing search on the
        // keyboard would do.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static void pull(RefreshLayout layout, boolean more) {
        if (more) {
            // Both calls only start the pull; the idle that follows lets the request it triggers
            // run.
            layout.autoLoadMore();
        } else {
            layout.autoRefresh();
        }
        idle();
    }

    /** The text of the view with this id in each row of the list, as the adapter binds it. */
    private static List<String> names(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for each position, so rows not yet laid out are
            // read too, and an empty adapter gives an empty list.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(((TextView) holder.itemView.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The row at this position, scrolled to. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // A holder exists only after layout, so frame() advances the clock before each check of
        // the scrolled-to position.
        waitUntil(() -> frame() && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static ViewPager pager(RollPagerView banner) {
        // The banner's pages are reached through its first child, cast to a ViewPager.
        return (ViewPager) banner.getChildAt(0);
    }

    /** Shows the banner's page and taps it. */
    private static void tapBanner(RollPagerView banner, int position) {
        ViewPager pager = pager(banner);
        waitUntil(() -> pager.getAdapter().getCount() > position);
        // Jumping without a smooth scroll avoids waiting on the page animation; the first attached
        // child is clicked once a page is laid out.
        pager.setCurrentItem(position, false);
        waitUntil(() -> frame() && pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
    }

    /** Taps the entry with this name in the filter popup once its list (holding marker too) has come. */
    private static void pick(String name, String marker) {
        // The most recent popup is the filter list opened by the caller's click just before.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView entries = popup.getContentView().findViewById(R.id.recyclerView);
        // All entries are bound on each poll until both texts are present, and then the row at
        // name's index is clicked.
        waitUntil(() -> names(entries, R.id.text).containsAll(Arrays.asList(name, marker)));
        row(entries, names(entries, R.id.text).indexOf(name)).performClick();
        try {
            Thread.sleep(300); // the answers of earlier taps that refill the shared list
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // Running the main looper's queued tasks applies the replies that arrived during the
        // sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pick(String name) {
        // With the name as its own marker, it waits only until that entry appears.
        pick(name, name);
    }

    private static DialogFragment dialog(Fragment host, String tag) {
        waitUntil(() -> host.getChildFragmentManager().findFragmentByTag(tag) != null);
        // Idling after the fragment is added lets its view be created, so callers can use
        // getView().
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) host.getChildFragmentManager().findFragmentByTag(tag);
    }

    private static Fragment fragment(MainActivity main, Class<?> type) {
        // Returns the first attached fragment of the given type, and if there is none the
        // AssertionError carries the type's name.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type.getName());
    }
}
