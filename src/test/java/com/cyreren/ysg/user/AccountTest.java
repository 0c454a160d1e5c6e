/*
 * Drives the app's account screens under Robolectric against the in-JVM server that AppTest
 * starts, and checks both what the screens show (toasts, fields, the next started activity) and
 * what the server's store recorded. The static helpers wrap steps that recur across tests: account
 * reads the stored record, dialog and clickRow reach views inside dialogs and lists once they
 * exist, and smsCode and passwords fill the register and reset forms. Session state lives in
 * static fields shared by all tests, such as HttpClientManager's authToken and
 * BaseApplication.currentUserId. Most tests therefore log in with their own phone number, so one
 * test's account changes do not leak into another.
 */
package com.cyreren.ysg.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.service.WebSocketService;
import com.cyreren.ysg.user.ui.MainActivity;
import com.cyreren.ysg.user.ui.WebViewActivity;
import com.cyreren.ysg.user.ui.activity.consult.JiuZhenFragment;
import com.cyreren.ysg.user.ui.activity.userinfo.ForgetActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.LoginActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.RegisterActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.UpdatePasswordActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.UserInfoActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.UserInfoEditActivity;
import com.cyreren.ysg.user.ui.fragment.CheckRecordFragment;
import com.cyreren.ysg.user.ui.fragment.HomeFragment;
import com.cyreren.ysg.user.ui.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import app.http.HttpClientManager;
import standin.server.Store;
import tools.app.core.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account and session jobs: register, log in, reset and change the password, profile, log out, cancel, re-login. */
public class AccountTest extends AppTest {

    /** The account of this phone as the stand-in keeps it. */
    static com.google.gson.JsonObject account(String phone) {
        // Maps the phone to the server's user id, then reads that id's record from the accounts
        // table; tests call it inside waitUntil to poll for writes the app triggers
        // asynchronously.
        return server.store().get(Store.ACCOUNTS, server.userIdOf(phone));
    }

    /** The window of the dialog fragment shown under this tag. */
    static View dialog(FragmentActivity screen, String tag) {
        // The dialog fragment is added by a fragment transaction that runs on the main looper
        // after the click, so findFragmentByTag stays null until waitUntil has idled the looper.
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // The decor view is the root of the dialog's own window, so findViewById on it reaches
        // views inside the dialog rather than in the activity behind it.
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** Clicks the row of the list that shows this text, once it is there. */
    static void clickRow(RecyclerView list, String text) {
        // findViewsWithText appends to this list and the lambda returns as soon as it is
        // non-empty, so the first entry is the first match found.
        ArrayList<View> found = new ArrayList<>();
        waitUntil(() -> {
            // The list is measured at exactly 1080 by 1920 and laid out on every poll, because
            // rows are only bound during layout and the adapter's data arrives from the server
            // later; without this no row views exist to search.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        // findContainingItemView climbs from the matched text view up to the row's item view,
        // which is the view that holds the click listener.
        list.findContainingItemView(found.get(0)).performClick();
    }

    /** Types the phone, asks for the SMS code and types the code the stand-in sent. */
    static void smsCode(Activity screen, String phone) {
        type(screen, R.id.edt_phone, phone);
        click(screen, R.id.btn_code);
        // The code comes from the server's record of the last SMS sent to this phone, and it
        // appears only after the asynchronous code request has reached the server.
        waitUntil(() -> server.lastSmsCode(phone) != null);
        type(screen, R.id.edt_code, server.lastSmsCode(phone));
    }

    /** Types the password and its repetition, then saves. */
    static void passwords(Activity screen, String password, String again) {
        type(screen, R.id.edt_password, password);
        type(screen, R.id.edt_newPassword, again);
        click(screen, R.id.btn_save);
    }

    /** The login screen with phone and password typed and the agreement ticked as given, submitted. */
    @Test
    public void registerLogInResetThePasswordAndLogInAgain() {
        // This number is not seeded on the server, so the registration below is what creates the
        // account.
        String phone = "13700000011";
        click(launch(LoginActivity.class), R.id.btn_register);
        RegisterActivity register = follow(RegisterActivity.class);
        smsCode(register, phone);
        click(register, R.id.edt_area); // the region picker closed half-way (at its city tab), then opened again
        RecyclerView half = dialog(register, "mAreaDialogFragment").findViewById(R.id.recyclerView);
        clickRow(half, "北京市");
        // Waits until the picker has moved past the province level; after 北京市 the next level holds
        // one row.
        waitUntil(() -> half.getAdapter().getItemCount() == 1);
        // Closing the picker part-way and reopening it checks that the second opening starts again
        // at the province list, since 广东省 must be found in it.
        ConsultTest.dialogClick(register, "mAreaDialogFragment", R.id.close);
        click(register, R.id.edt_area);
        RecyclerView regions = dialog(register, "mAreaDialogFragment").findViewById(R.id.recyclerView);
        clickRow(regions, "广东省");
        assertEquals(0, regions.getAdapter().getItemCount()); // while the cities load, no province row is offered as a city
        clickRow(regions, "广州市");
        clickRow(regions, "天河区");
        // The area field joins the three picked levels with three spaces between them.
        assertEquals("广东省   广州市   天河区", register.edt_area.getText().toString());
        type(register, R.id.edt_name, "李四");
        type(register, R.id.edt_id_card, "440106199002021234");
        type(register, R.id.edt_area_detail, "天河路1号");
        register.cb_agree.setChecked(true);
        passwords(register, "Reg@2024x", "Reg@2024x");
        // Waiting on isFinishing rather than on the toast ensures the server's reply has been
        // handled before the store is read below.
        waitUntil(register::isFinishing);
        assertEquals("\u6ce8\u518c\u6210\u529f", toast());
        assertEquals("李四", account(phone).get("name").getAsString());
        // The store keeps region codes rather than names, so the three picks 广东省, 广州市 and 天河区 must
        // arrive as 440000, 440100 and 440106.
        assertEquals("440000,440100,440106", account(phone).get("province").getAsString() + "," + account(phone).get("city").getAsString() + "," + account(phone).get("region").getAsString());
        // Logging in with the password chosen at registration proves the new account works end to
        // end.
        logIn(phone, "Reg@2024x");

        click(launch(LoginActivity.class), R.id.btn_forget_password);
        ForgetActivity forget = follow(ForgetActivity.class);
        smsCode(forget, phone);
        passwords(forget, "New#2024y", "New#2024y");
        waitUntil(forget::isFinishing);
        // tryLogIn does not wait for the main screen, so the refusal of the old password is
        // observed by polling the toast.
        tryLogIn(phone, "Reg@2024x", true);
        waitUntil(() -> "用户名或密码错误".equals(toast()));
        logIn(phone, "New#2024y");
    }

    @Test
    public void loginChecksPhonePasswordAndAgreementAndShowsTheServersRefusal() {
        // The phone and password checks run on the device: tap idles the looper, so their toasts
        // can be asserted at once, while the server's refusal further down needs waitUntil. An
        // empty phone and a ten-digit number get the same message.
        tryLogIn("", PASSWORD, true);
        assertEquals("请输入正确的手机号", toast());
        tryLogIn("1380000000", PASSWORD, true);
        assertEquals("请输入正确的手机号", toast());
        tryLogIn(PHONE, "", true);
        assertEquals("密码不能为空", toast());
        tryLogIn(PHONE, PASSWORD, false);
        assertEquals("请先阅读并同意法律声明及隐私权政策", toast());
        // getNextStartedActivity removes what it returns, and null here shows that the unticked
        // agreement stopped the login before any screen was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // This number has no account, so the request reaches the server and comes back refused.
        tryLogIn("13800000009", PASSWORD, true);
        waitUntil(() -> "用户名或密码错误".equals(toast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theLoginScreenFillsInTheCredentialsOnlyWhenRememberWasTicked() {
        logIn(PHONE, PASSWORD);
        LoginActivity login = launch(LoginActivity.class);
        // After a login without remember ticked, a fresh login screen has an empty username field,
        // but the agreement checkbox stays ticked.
        assertEquals("", login.username.getText().toString());
        assertTrue(login.cbAgree.isChecked());
        type(login, R.id.username, PHONE);
        type(login, R.id.password, PASSWORD);
        // Tapping the container toggles the remember option before this second login.
        click(login, R.id.check_container);
        click(login, R.id.btn_login);
        // Consumes the main screen's start so later checks on started activities are not confused
        // by it.
        nextScreen();
        login = launch(LoginActivity.class);
        assertEquals(PHONE, login.username.getText().toString());
        assertEquals(PASSWORD, login.password.getText().toString());
        // It shows masked until the eye is tapped.
        assertTrue(login.password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login, R.id.iv_password_hide);
        assertFalse(login.password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void weakPasswordNudgeLeadsToChangingThePassword() {
        String phone = "13700000012";
        // The seeded password has no capital letter and no special character, which is what makes
        // the login screen show guideDialog.
        server.addAccount(phone, "abc12345", "王五", "110101199003031234");
        LoginActivity login = tryLogIn(phone, "abc12345", true);
        dialog(login, "guideDialog").findViewById(R.id.tv_confirm).performClick();
        UpdatePasswordActivity update = follow(UpdatePasswordActivity.class);
        type(update, R.id.edt_password, "abc12345");
        type(update, R.id.edt_newPassword, "Safe#2024");
        type(update, R.id.edt_newPassword2, "Safe#2024");
        click(update, R.id.btn_save);
        // After the password change the app goes straight on to the main screen.
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals("操作成功", toast());
        logIn(phone, "Safe#2024");
    }

    @Test
    public void registerResetAndChangeRefuseMalformedInput() {
        RegisterActivity register = launch(RegisterActivity.class);
        // With the phone field empty, asking for a code is refused by a toast on the device,
        // before any request is made.
        click(register, R.id.btn_code);
        assertEquals("\u8bf7\u8f93\u5165\u624b\u673a\u53f7", toast());
        // A number that does not start with 1 is refused by a different escaped toast.
        type(register, R.id.edt_phone, "23800000000");
        click(register, R.id.btn_code);
        assertEquals("\u624b\u673a\u53f7\u683c\u5f0f\u4e0d\u6b63\u786e", toast());
        // The agreement is checked before the passwords, so this attempt fails even though both
        // passwords are valid and match.
        passwords(register, "Reg@2024x", "Reg@2024x");
        assertEquals("\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f\u6cd5\u5f8b\u58f0\u660e\u53ca\u9690\u79c1\u6743\u653f\u7b56", toast());
        register.cb_agree.setChecked(true);
        smsCode(register, "13700000013");
        // Lowercase letters and digits only, without a special character, are rejected by the
        // password rule.
        passwords(register, "reg2024xx", "reg2024xx");
        assertEquals("\u767b\u5f55\u5bc6\u7801\u81f3\u5c11\u5305\u542b\u5b57\u6bcd\u3001\u6570\u5b57\u4ee5\u53ca\u7279\u6b8a\u5b57\u7b26\uff0c\u957f\u5ea6\u81f3\u5c11\u4e3a8\u4f4d", toast());
        passwords(register, "Reg@2024x", "Reg@2024y");
        assertEquals("\u4e24\u6b21\u8f93\u5165\u5bc6\u7801\u4e0d\u4e00\u81f4", toast());
        // The phone is switched to the seeded account while the code typed for the other number
        // remains in the field; the server answers that the number is already registered.
        type(register, R.id.edt_phone, PHONE);
        passwords(register, "Reg@2024x", "Reg@2024x");
        waitUntil(() -> "该手机号已注册".equals(toast()));

        ForgetActivity forget = launch(ForgetActivity.class);
        smsCode(forget, PHONE);
        passwords(forget, "New#2024y", "New#2024z");
        assertEquals("两次输入密码不一致", toast());
        // A code of x is refused by the server, and the reset screen stays open so the user can
        // retry.
        type(forget, R.id.edt_code, "x");
        passwords(forget, "New#2024y", "New#2024y");
        waitUntil(() -> "验证码错误".equals(toast()));
        assertTrue(!forget.isFinishing());

        // Changing the password needs a logged-in session, so the seeded account logs in first.
        logIn(PHONE, PASSWORD);
        UpdatePasswordActivity update = launch(UpdatePasswordActivity.class);
        type(update, R.id.edt_password, "Wrong@123");
        type(update, R.id.edt_newPassword, "Safe#2024");
        type(update, R.id.edt_newPassword2, "Safe#2024");
        click(update, R.id.btn_save);
        waitUntil(() -> "原密码错误".equals(toast()));
    }

    @Test
    public void theLegalStatementShowsTheServersText() {
        click(launch(LoginActivity.class), R.id.tv_agree);
        WebViewActivity page = follow(WebViewActivity.class);
        // The page's text arrives from the server and is shown through loadDataWithBaseURL, whose
        // latest call the WebView shadow records.
        waitUntil(() -> shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("法律声明与隐私政策"));
    }

    /** A new account logged in, and its profile screen. */
    static UserInfoActivity profile(String phone) {
        // Every profile account gets the same password, so callers can log in again with it later.
        server.addAccount(phone, "Prof@2024", "赵六", "110101199004041234");
        logIn(phone, "Prof@2024");
        return launch(UserInfoActivity.class);
    }

    @Test
    public void logOutClearsTheSessionAndOpensTheLoginScreen() {
        UserInfoActivity profile = profile("13700000014");
        // A main screen is built before logout so the test can check that logout finishes it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().bottomNavigationBar.selectTab(3); // 个人中心, where the profile opens
        click(profile, R.id.btn_logout);
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals("", HttpClientManager.getInstance().authToken);
        assertEquals("", BaseApplication.currentUserId);
        // Logout must also finish the main screen that opened the profile.
        assertTrue(main.get().isFinishing());
        main.pause().stop().destroy(); // as the system does with a finished screen
        // Clears any queued starts so that the next logIn checks the main screen it actually
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        logIn("13700000014", "Prof@2024");
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        Class<?>[] shows = {HomeFragment.class, JiuZhenFragment.class, CheckRecordFragment.class, MineFragment.class};
        // With i from 1 to 4, i % 4 gives 1, 2, 3, 0, so the tabs are visited as JiuZhenFragment,
        // CheckRecordFragment, MineFragment and back to HomeFragment. Each tab must show its own
        // fragment in the new main screen opened after logging in again.
        for (int i = 1; i <= 4; i++) {
            Class<?> tab = shows[i % 4];
            again.get().bottomNavigationBar.selectTab(i % 4);
            waitUntil(() -> again.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f.isVisible() && tab.isInstance(f)));
        }
        again.pause().stop().destroy();
    }

    @Test
    public void cancellingTheAccountEndsItAndItCanNoLongerLogIn() {
        String phone = "13700000015";
        UserInfoActivity profile = profile(phone);
        // The cancel row opens applyQuitDialog, and confirming it ends the account on the server
        // and returns the app to login.
        click(profile, R.id.rl_delete_phone);
        dialog(profile, "applyQuitDialog").findViewById(R.id.tv_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        // The server marks a cancelled account with userStatus 0, and a later login is refused
        // with its own toast.
        assertEquals("0", account(phone).get("userStatus").getAsString());
        tryLogIn(phone, "Prof@2024", true);
        waitUntil(() -> "该账号已注销".equals(toast()));
    }

    @Test
    public void editingTheNameSavesItAndShowsIt() {
        String phone = "13700000016";
        UserInfoActivity profile = profile(phone);
        click(profile, R.id.rl_name);
        // The editor is launched with the very intent the profile started, so it receives the
        // extras that prefill the current name.
        Intent edit = nextScreen();
        UserInfoEditActivity editor = launch(UserInfoEditActivity.class, edit);
        assertEquals("赵六", editor.edtUserinfo.getText().toString());
        // A name made only of a space counts as empty and is refused.
        type(editor, R.id.edt_userinfo, " ");
        click(editor, R.id.tv_submit);
        assertEquals("请输入相关内容", toast());
        type(editor, R.id.edt_userinfo, "赵小六");
        click(editor, R.id.tv_submit);
        waitUntil(editor::isFinishing);
        // Robolectric does not pass results between activities, so the editor's result code and
        // intent are handed back to the profile under the same intent that started the editor.
        shadowOf(profile).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("赵小六", profile.tvUsername.getText().toString());
        assertEquals("赵小六", account(phone).get("name").getAsString());
    }

    @Test
    public void anAvatarPickedFromTheAlbumIsUploadedAndShown() throws Exception {
        String phone = "13700000017";
        UserInfoActivity profile = profile(phone);
        // The permissions are granted up front so the avatar row goes straight to the
        // picture-source dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(UserInfoActivity.PERMISSIONS);
        click(profile, R.id.rl_avatar);
        dialog(profile, "SelectPicModeDialog").findViewById(R.id.txt_pick_from_album).performClick();
        Intent pick = nextScreen();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A temporary file holding a few bytes acts as the picked picture.
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The stored avatar becomes a URL on the test server once the upload is saved, and the
        // app's copy in BaseApplication.avatar must then match it.
        waitUntil(() -> account(phone).get("avatar").getAsString().startsWith(server.baseUrl()));
        waitUntil(() -> account(phone).get("avatar").getAsString().equals(BaseApplication.avatar));
    }

    @Test
    public void anInvalidSessionSendsTheUserToTheLoginScreen() {
        String phone = "13700000018";
        UserInfoActivity profile = profile(phone);
        // After the session is taken over elsewhere, the next request, here logout, gets the
        // invalid-session answer, and the app sends the user to login.
        server.loginElsewhere(server.userIdOf(phone));
        click(profile, R.id.btn_logout);
        waitUntil(() -> "登录已失效，请重新登录".equals(toast()));
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void loggingInElsewhereClosesTheSessionThroughTheChatSocket() {
        String phone = "13700000019";
        server.addAccount(phone, "Sock@2024", "孙七", "110101199005051234");
        logIn(phone, "Sock@2024");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the service's start command with flags 0 and start id 1, as the system would after
        // login.
        Robolectric.buildService(WebSocketService.class).create().startCommand(0, 1);
        String userId = server.userIdOf(phone);
        // Waits until the socket is connected, otherwise the login-elsewhere notice would have no
        // connection to travel over.
        waitUntil(() -> server.chatConnected(userId));
        server.loginElsewhere(userId);
        waitUntil(() -> "你的账号在其他设备登录".equals(toast()));
        assertEquals("", HttpClientManager.getInstance().authToken);
        // Each poll removes one started activity, so earlier starts are skipped until a login
        // screen appears.
        waitUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void aStoredPushTokenIsReportedWhenTheMainScreenOpens() {
        String phone = "13700000020";
        server.addAccount(phone, "Push@2024", "周八", "110101199006061234");
        // The push token is stored under uMengToken before login, so the main screen finds it on
        // opening and the server saves it as mobileNum.
        SpUtils.getInstance().putString(RuntimeEnvironment.getApplication(), "uMengToken", "push-token-1");
        logIn(phone, "Push@2024");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> account(phone).has("mobileNum"));
        assertEquals("push-token-1", account(phone).get("mobileNum").getAsString());
    }
}
