/*
 * Drives cloud outpatient booking and video calls on the app's screens against the in-JVM server.
 * The list helpers force a 4000 by 4000 layout so every RecyclerView row is bound, and pick
 * chooses entries from the latest filter popup. book walks the pay screen from the doctor list to
 * the pay dialog, and the check-in and call tests reuse it. Each test logs in as a fresh numbered
 * account so it sees only its own orders. The main and socket fields hold what a test started, and
 * close destroys them and clears BaseApplication.isPhoning after every test.
 */
package com.cyreren.ysg.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ainemo.sdk.otf.NemoSDK;
import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.service.WebSocketService;
import com.cyreren.ysg.user.ui.MainActivity;
import com.cyreren.ysg.user.ui.PayActivity;
import com.cyreren.ysg.user.ui.activity.consult.ChatActivity;
import com.cyreren.ysg.user.ui.activity.consult.CloudDepartmentActivity;
import com.cyreren.ysg.user.ui.activity.consult.JiuZhenFragment;
import com.cyreren.ysg.user.ui.activity.consult.PhoneActivity;
import com.cyreren.ysg.user.ui.activity.home.BookDoctorActivity;
import com.cyreren.ysg.user.ui.activity.home.BookDoctorByDateActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.MyFamilyActivity;
import com.cyreren.ysg.user.ui.fragment.BookDoctorByDateFragment;
import com.cyreren.ysg.user.ui.fragment.DignoseOnlineFragment;
import com.cyreren.ysg.user.ui.xylink.XyCallActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cloud outpatient and video calls (jobs D1-D4, L4). */
public class CloudTest extends AppTest {

    /**
     * The booking test reads this complaint back from the stored consult, so it must match what
     * book types.
     */
    private static final String COMPLAINT = "右眼发红三天，伴流泪和畏光，晨起分泌物多，视物略模糊";

    /**
     * Counts accounts made in this class so each login gets a new phone number.
     */
    private static int users;
    private ActivityController<MainActivity> main;
    private ServiceController<WebSocketService> socket;

    @After
    public void close() {
        // The main screen is driven through its lifecycle to destroyed so it stops reacting to
        // later tests' socket messages and requests.
        if (main != null) {
            main.pause().stop().destroy();
        }
        if (socket != null) {
            socket.destroy();
        }
        BaseApplication.isPhoning = false;
    }

    /** The row at this position of a list, laid out. */
    private static View row(RecyclerView list, int position) {
        // Scrolling first and laying out at 4000 by 4000 makes the holder for this position exist;
        // without a layout findViewHolderForAdapterPosition has nothing to return.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The doctor names a list shows. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(row(list, i), R.id.tv_name));
        }
        return names;
    }

    private static void showsDoctors(RecyclerView list, String... names) {
        // Compares the whole ordered list, so calling it with no names waits for an empty list.
        waitUntil(() -> names(list).equals(Arrays.asList(names)));
    }

    /** Picks the entry at this position of the filter popup once it holds that many entries. */
    private static void pick(int size, int position) {
        // The latest popup window is the filter just opened; waiting for the expected number of
        // entries ensures its server-loaded contents are in place before picking.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == size);
        row(list, position).performClick();
    }

    private static DialogFragment dialog(FragmentActivity screen, String tag) {
        // Unlike AccountTest.dialog this does not wait and returns null until the fragment is
        // added, which book relies on in its waitUntil.
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Logs in as a new account, whose orders no other test sees. */
    private static void logInAsNewUser() {
        // With users at 1 this gives 13912000001; the count is padded to four digits.
        String phone = String.format("1391200%04d", ++users);
        server.addAccount(phone, PASSWORD, "李四", "110101198505052345");
        logIn(phone, PASSWORD);
    }

    private MainActivity openMain() {
        logInAsNewUser();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    private static JsonObject consult() {
        // Follows the current order to its diagnoseId and returns that consult's record.
        return server.store().get(Store.CONSULTS, server.order(BaseApplication.currentOrderId).get("diagnoseId").getAsString());
    }

    /** The first row of the list whose text at this id is wanted. */
    private static View first(RecyclerView list, int id, Predicate<String> wanted) {
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // The loop has no upper bound, so callers must know a matching row exists.
        for (int i = 0; ; i++) {
            if (wanted.test(text(row(list, i), id))) {
                return row(list, i);
            }
        }
    }

    /** Books 王芳's first free cloud slot for the account's own patient on the pay screen, up to the pay dialog. */
    private static PayActivity book() {
        BookDoctorByDateActivity list = launch(BookDoctorByDateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookDoctorByDateActivity.class).putExtra("type", 3));
        waitUntil(() -> names(list.doctor_recyclerView).contains("王芳"));
        row(list.doctor_recyclerView, names(list.doctor_recyclerView).indexOf("王芳")).performClick();
        PayActivity pay = follow(PayActivity.class);
        waitUntil(() -> pay.tv_hospital.getText().length() > 0);
        // Tapping the time before a date is chosen is refused with a toast.
        click(pay, R.id.dateTime_container);
        assertEquals("请先选择日期", toast());
        click(pay, R.id.cloud_date_container);
        RecyclerView days = dialog(pay, "mSchudeleDialogFragment").getView().findViewById(R.id.recyclerView);
        // Books the first day whose button reads 预约.
        first(days, R.id.btn_confirm, "预约"::equals).findViewById(R.id.btn_confirm).performClick();
        click(pay, R.id.dateTime_container);
        RecyclerView times = dialog(pay, "DateTimeDialogFragment").getView().findViewById(R.id.recyclerView);
        // Takes the first time slot not marked 已约.
        View time = first(times, R.id.tv_dateTime, t -> !t.contains("已约"));
        String slot = text(time, R.id.tv_dateTime);
        time.performClick();
        assertEquals(slot, pay.tv_dateTime.getText().toString());
        waitUntil(() -> "40".equals(pay.tv_price.getText().toString()));
        String userId = BaseApplication.currentUserId;
        // Sets isBindingCard to 1 on each of this user's family members in the store before the
        // patient picker opens.
        server.store().where(Store.MEMBERS, m -> userId.equals(m.get("userId").getAsString())).forEach(m -> m.addProperty("isBindingCard", 1));
        click(pay, R.id.patient_name_container);
        Intent pickPatient = nextScreen();
        MyFamilyActivity family = launch(MyFamilyActivity.class, pickPatient);
        waitUntil(() -> family.list.size() == 1);
        row(family.recyclerView, 0).performClick();
        // The picker's result intent is handed back to the pay screen under the intent that
        // started the picker.
        shadowOf(pay).receiveResult(pickPatient, Activity.RESULT_OK, shadowOf(family).getResultIntent());
        assertEquals("李四", pay.tv_patient_name.getText().toString());
        type(pay, R.id.edt_state, COMPLAINT);
        pay.btn_yes.setChecked(true);
        type(pay, R.id.edt_allergy, "青霉素");
        type(pay, R.id.edt_past, "高血压");
        // The first confirm is refused until the consent box is ticked; the second confirm opens
        // the pay dialog.
        click(pay, R.id.btn_confirm);
        assertEquals("请选择知情同意书及平台免责声明", toast());
        pay.check.setChecked(true);
        click(pay, R.id.btn_confirm);
        waitUntil(() -> dialog(pay, "mPayDialog") != null);
        return pay;
    }

    @Test
    public void findsCloudDoctorsByDatePeriodPrescriptionTitleAndDepartment() {
        MainActivity home = openMain();
        waitUntil(() -> home.findViewById(R.id.yuyueguahao) != null);
        click(home, R.id.yuyueguahao);
        BookDoctorByDateActivity book = follow(BookDoctorByDateActivity.class);
        showsDoctors(book.doctor_recyclerView, "李明", "王芳", "陈静", "刘洋");
        // the strip: 0 all, then tomorrow morning, tomorrow afternoon, the day after morning, ...
        // each step changes the list, so each wait sees the answer to its own request
        row(book.date_recyclerView, 2).performClick();
        // No doctor has a slot in the second period of the strip.
        showsDoctors(book.doctor_recyclerView);
        row(book.date_recyclerView, 1).performClick();
        showsDoctors(book.doctor_recyclerView, "王芳", "陈静");
        click(book, R.id.ll_chufang);
        // The prescription filter has three entries, and the third one narrows the list to doctors
        // shown as 非处方.
        pick(3, 2);
        assertEquals("非处方", book.chkchufang.getText().toString());
        showsDoctors(book.doctor_recyclerView);
        row(book.date_recyclerView, 0).performClick();
        // All dates combined with 非处方 leaves only 刘洋.
        showsDoctors(book.doctor_recyclerView, "刘洋");
        click(book, R.id.ll_chufang);
        // Picking the first entry removes the prescription filter, and all four doctors return.
        pick(3, 0);
        showsDoctors(book.doctor_recyclerView, "李明", "王芳", "陈静", "刘洋");
        click(book, R.id.ll_zhichen);
        pick(5, 1);
        showsDoctors(book.doctor_recyclerView, "李明", "陈静");
        click(book, R.id.ll_keshi);
        // The department popup has six entries; the fifth is 内科.
        pick(6, 4);
        assertEquals("内科", book.chkKeshi.getText().toString());
        showsDoctors(book.doctor_recyclerView, "陈静");
    }

    @Test
    public void findsCloudDoctorsFromTheDepartmentListByDateTitleAndDepartment() {
        logInAsNewUser();
        // On this route the popups hold one fewer entry than on the activity: four titles and five
        // departments.
        BookDoctorByDateFragment tab = cataractDateTab();
        RecyclerView doctors = tab.doctor_recyclerView;
        showsDoctors(doctors, "李明", "王芳", "陈静", "刘洋");
        // The fourth strip entry leaves 李明 and 刘洋.
        row(tab.date_recyclerView, 3).performClick();
        showsDoctors(doctors, "李明", "刘洋");
        tab.btn_zhichen.performClick();
        pick(4, 2);
        showsDoctors(doctors, "刘洋");
        tab.btn_keshi.performClick();
        pick(5, 3);
        assertEquals("内科", tab.btn_keshi.getText().toString());
        // 内科 combined with that date and title matches nobody.
        showsDoctors(doctors);
    }

    /** The by-date tab of the doctors screen that 白内障科, the first row of the cloud department list, opens. */
    private BookDoctorByDateFragment cataractDateTab() {
        CloudDepartmentActivity depts = launch(CloudDepartmentActivity.class);
        // Waits until all five departments have loaded before reading the first row.
        waitUntil(() -> depts.departmentList.size() == 5);
        assertEquals("白内障科", text(row(depts.recyclerView, 0), R.id.tv_department));
        row(depts.recyclerView, 0).performClick();
        BookDoctorActivity book = follow(BookDoctorActivity.class);
        BookDoctorByDateFragment tab = null;
        // Keeps the last BookDoctorByDateFragment among the screen's fragments, or null if there
        // is none.
        for (Fragment f : book.getSupportFragmentManager().getFragments()) {
            tab = f instanceof BookDoctorByDateFragment ? (BookDoctorByDateFragment) f : tab;
        }
        return tab;
    }

    @Test
    public void aPickedDateStaysAppliedWhenAFilterIsPickedOrTheListRefreshes() {
        logInAsNewUser();
        BookDoctorByDateActivity book = launch(BookDoctorByDateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookDoctorByDateActivity.class).putExtra("type", 3));
        showsDoctors(book.doctor_recyclerView, "李明", "王芳", "陈静", "刘洋");
        row(book.date_recyclerView, 1).performClick();
        showsDoctors(book.doctor_recyclerView, "王芳", "陈静");
        click(book, R.id.ll_zhichen);
        pick(5, 1);
        showsDoctors(book.doctor_recyclerView, "陈静");
        JsonObject chen = server.store().get(Store.DOCTORS, "504");
        // After this change the date and title filters picked above must both still apply when the
        // list refreshes, which leaves it empty.
        chen.addProperty("jobTitleCode", "2"); // no more a chief physician
        try {
            book.refreshLayout.autoRefresh(0, 1, 1, false);
            showsDoctors(book.doctor_recyclerView);
        } finally {
            // Restores the code, because the server's store is shared by every test in the class.
            chen.addProperty("jobTitleCode", "1");
        }

        // The same rule is checked on the department route, where the title popup holds four
        // entries.
        BookDoctorByDateFragment tab = cataractDateTab();
        RecyclerView doctors = tab.doctor_recyclerView;
        showsDoctors(doctors, "李明", "王芳", "陈静", "刘洋");
        row(tab.date_recyclerView, 1).performClick();
        showsDoctors(doctors, "王芳", "陈静");
        tab.btn_zhichen.performClick();
        pick(4, 2);
        showsDoctors(doctors);
    }

    @Test
    public void booksACloudSlotWithItsFormAndTheOrderStaysUnpaid() {
        logInAsNewUser();
        PayActivity pay = book();
        JsonObject order = server.order(BaseApplication.currentOrderId);
        assertEquals("cloud", order.get("kind").getAsString());
        // The new order is a cloud order with status 1 and amount 40, and the booked slot still
        // has flag 0.
        assertEquals(1, order.get("orderStatus").getAsInt());
        assertEquals("40", order.get("orderAmount").getAsString());
        JsonObject c = consult();
        assertEquals(COMPLAINT, c.get("oneselfState").getAsString());
        assertEquals("青霉素", c.get("allergyHistory").getAsString());
        assertEquals("高血压", c.get("pastHistory").getAsString());
        assertEquals(0, server.store().get(Store.SLOTS, c.get("slotId").getAsString()).get("flag").getAsInt());
        View payDialog = dialog(pay, "mPayDialog").getView();
        assertEquals("40", text(payDialog, R.id.tv_price));
        payDialog.findViewById(R.id.checkbox).performClick();
        payDialog.findViewById(R.id.btn_confirm).performClick();
        // Confirming in the pay dialog finishes the screen, yet the order stays at status 1 and
        // unpaid.
        assertTrue(pay.isFinishing());
        assertEquals(1, server.order(BaseApplication.currentOrderId).get("orderStatus").getAsInt());
        assertFalse(server.order(BaseApplication.currentOrderId).get("paid").getAsBoolean());
    }

    @Test
    public void checksInForAPaidVisitOnlyWithinItsWindowAndThenWaitsInTheQueue() {
        MainActivity home = openMain();
        book();
        // Payment is marked directly on the server, since the app's pay step leaves the order
        // unpaid.
        server.markOrderPaid(BaseApplication.currentOrderId);
        home.onTabSelected(1);
        DignoseOnlineFragment visits = JiuZhenFragment.newInstance().dignoseOnlineFragment;
        waitUntil(() -> visits.recyclerView != null && visits.list.size() == 1  // this account's visit, not the last main screen's
                && BaseApplication.currentOrderId.equals(visits.list.get(0).orderId));
        View r = row(visits.recyclerView, 0);
        assertEquals("王芳", text(r, R.id.tv_name));
        assertEquals("未报道", text(r, R.id.tv_status));
        assertEquals("届时请来报道", text(r, R.id.btn_confirm));
        // Tapping before the visit window opens does not check in, so readyFlag stays 0.
        r.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, consult().get("readyFlag").getAsInt());
        // the visit is now due in a few minutes
        JsonObject slot = server.store().get(Store.SLOTS, consult().get("slotId").getAsString());
        DateTimeFormatter hm = DateTimeFormatter.ofPattern("HH:mm");
        // The slot is moved ten minutes ahead with a thirty-minute span: at 14:00 it becomes today
        // with 14:10-14:40.
        LocalDateTime from = LocalDateTime.now().plusMinutes(10);
        slot.addProperty("schDate", from.toLocalDate().toString());
        slot.addProperty("schTime", from.format(hm) + "-" + from.plusMinutes(30).format(hm));
        // Pausing and resuming the main screen makes the list reload with the moved slot.
        main.pause().resume();
        waitUntil(() -> "报道".equals(text(row(visits.recyclerView, 0), R.id.btn_confirm)));
        row(visits.recyclerView, 0).findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> "已报道".equals(text(row(visits.recyclerView, 0), R.id.tv_status)));
        // This is the only visit in the queue, so both counts are 0.
        assertEquals("您前面还有0人正在排队，预计还要0分钟", text(row(visits.recyclerView, 0), R.id.tv_detail));
        assertEquals(1, consult().get("readyFlag").getAsInt());
    }

    /** Starts the chat socket the login would start, and books and pays a visit to be called for. */
    private String paidVisitWithSocket() {
        logInAsNewUser();
        // Starts the service with flags 0 and start id 0, as login would.
        socket = Robolectric.buildService(WebSocketService.class).create().startCommand(0, 0);
        waitUntil(() -> server.chatConnected(BaseApplication.currentUserId));
        book();
        server.markOrderPaid(BaseApplication.currentOrderId);
        // Drains the screens the booking started so that the next nextScreen returns the call's
        // chat screen.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the booking opened
        }
        return consult().get("id").getAsString();
    }

    @Test
    public void answersOrDeclinesTheDoctorsVideoCallOverTheChatSocket() {
        String diagnoseId = paidVisitWithSocket();
        server.startVideoCall(diagnoseId);
        ChatActivity chat = launch(ChatActivity.class, nextScreen());
        // The chat screen that the call opens starts the ringing screen.
        Intent ring = nextScreen();
        PhoneActivity phone = launch(PhoneActivity.class, ring);
        // The ringing screen shows the doctor's name and title separated by two spaces.
        assertEquals("王芳  副主任医师", phone.tv_name.getText().toString());
        click(phone, R.id.btn_decline);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(phone).getResultCode());
        // The decline is handed back to the chat screen, which tells the server; callState then
        // becomes declined.
        shadowOf(chat).receiveResult(ring, Activity.RESULT_CANCELED, null);
        waitUntil(() -> "declined".equals(consult().get("callState").getAsString()));

        server.startVideoCall(diagnoseId);
        ChatActivity chat2 = launch(ChatActivity.class, nextScreen());
        // The second call opens a new chat screen, and the first one is finishing.
        assertTrue(chat.isFinishing());
        ring = nextScreen();
        phone = launch(PhoneActivity.class, ring);
        click(phone, R.id.btn_accept);
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        shadowOf(chat2).receiveResult(ring, Activity.RESULT_OK, null);
        assertFalse(chat2.isFinishing());
        assertEquals("calling", consult().get("callState").getAsString());
    }

    @Test
    public void answersAnXyLinkCallAndTellsTheDoctorsChatCallItIsBusy() {
        String diagnoseId = paidVisitWithSocket();
        // The permission dialog for the incoming call is shown on a main screen, so one is built
        // here.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.CAPTURE_AUDIO_OUTPUT, Manifest.permission.RECORD_AUDIO);
        // The call is raised with id 7, which getActiveCall must report once the call is answered.
        NemoSDK.getInstance().raiseIncomingCall("王芳", "9502", 7);
        shadowOf(Looper.getMainLooper()).idle();
        dialog(main.get(), "applyPermissionDialog").getView().findViewById(R.id.tv_confirm).performClick();
        XyCallActivity call = follow(XyCallActivity.class);
        assertEquals("王芳", text(call.getWindow().getDecorView(), R.id.tv_name));
        click(call, R.id.btn_answer);
        assertEquals(7, NemoSDK.getInstance().getActiveCall());
        assertEquals("通话中", text(call.getWindow().getDecorView(), R.id.tv_state));

        server.startVideoCall(diagnoseId);
        // While this call is active, the doctor's chat call is answered as busy and no new screen
        // is started.
        waitUntil(() -> "busy".equals(consult().get("callState").getAsString()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        click(call, R.id.btn_hangup);
        // Hanging up leaves no active call, reported as -1, and closes the call screen.
        assertEquals(-1, NemoSDK.getInstance().getActiveCall());
        assertTrue(call.isFinishing());
    }
}
