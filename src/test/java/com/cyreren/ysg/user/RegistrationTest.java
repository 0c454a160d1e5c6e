/*
 * Tests registering for an in-hospital outpatient slot and managing registration records under
 * Robolectric. logInAsNewUser gives every test a fresh account whose member has a bound hospital
 * card. The booking test walks from the home tab through departments, doctors, the doctor's
 * offline slots and the time dialog to the booking and voucher screens, checking that the server
 * slot's flag goes from 1 to 0. The records test books with register through ApiClient, then
 * cancels, refreshes and opens records, checking the same flag on the server. openFromMain closes
 * the main screen after use, and lists are laid out with OrdersTest.row.
 */
package com.cyreren.ysg.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreren.ysg.user.ui.MainActivity;
import com.cyreren.ysg.user.ui.activity.home.BookDailyDoctorByDateActivity;
import com.cyreren.ysg.user.ui.activity.home.DailyCheckDetailActivity;
import com.cyreren.ysg.user.ui.activity.home.DoctorDetailActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.MyFamilyActivity;
import com.cyreren.ysg.user.ui.dialog.OffLineDialogFragment;
import com.cyreren.ysg.user.ui.dialog.RulesDialogFragment;
import com.cyreren.ysg.user.ui.kotlin.DailyDetailActivity;
import com.cyreren.ysg.user.ui.kotlin.DailyRecordListActivity;
import com.cyreren.ysg.user.ui.kotlin.DailyRegisterActivity;
import com.google.gson.JsonObject;
import com.rest.response.StringResponse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.api.ApiClient;
import app.callback.HttpCallback;
import standin.server.Store;

import static com.cyreren.ysg.user.OrdersTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F1-F2: registering for an in-hospital outpatient slot, and my registration records. */
public class RegistrationTest extends AppTest {

    /**
     * Static so it carries across test instances; the first account's phone is 13920000000.
     */
    private static int accounts;
    /**
     * The member row itself is kept, so the card binding set on it and its patientId are read from
     * this same record.
     */
    private JsonObject member;

    /** Each test on an account of its own whose member has a bound hospital card (needed to be picked as patient). */
    @Before
    public void logInAsNewUser() {
        String phone = "1392000000" + accounts++;
        String userId = server.addAccount(phone, "Daily@123", "李四", "110101198506150023");
        member = server.store().where(Store.MEMBERS, m -> m.get("userId").getAsString().equals(userId)).get(0);
        // Set before logIn so the member is already card-bound when the app loads it.
        member.addProperty("isBindingCard", 1);
        logIn(phone, "Daily@123");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens a screen from the main screen's tab through the entry, then frees the main screen (its tabs are single instances). */
    private static <T extends Activity> T openFromMain(int tab, int entry, Class<T> screen) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().bottomNavigationBar.selectTab(tab);
        waitUntil(() -> main.get().findViewById(entry) != null);
        click(main.get(), entry);
        T next = follow(screen);
        main.pause().stop().destroy();
        return next;
    }

    /**
     * Waits for the fragment with the tag to be added, then casts it to whatever type the caller
     * assigns.
     */
    private <T> T dialog(androidx.fragment.app.FragmentActivity screen, String tag) {
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (T) screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void registerForAnInHospitalSlot() {
        DailyRegisterActivity departments = openFromMain(0, R.id.menzhenguahao, DailyRegisterActivity.class);
        // Waits for three items in the right-hand list, which show once the first department is
        // chosen.
        waitUntil(() -> departments.getViewModel().getMyListRight().size() == 3);
        assertTrue(departments.getViewModel().getMyList().get(0).flag); // the first department is chosen
        assertEquals("眼科中心", departments.getViewModel().getMyList().get(0).name);
        click(departments, R.id.btn_must_know);
        RulesDialogFragment notice = dialog(departments, "mSchudeleDialogFragment");
        assertEquals("8", notice.getArguments().getString("rulesType")); // the registration notice

        // Tapping the first item opens the doctor list, titled "白内障科".
        row(departments.findViewById(R.id.recyclerView), 0).performClick();
        BookDailyDoctorByDateActivity doctors = follow(BookDailyDoctorByDateActivity.class);
        assertEquals("白内障科", doctors.tvTitle.getText().toString());
        waitUntil(() -> doctors.doctorList.size() > 0);
        row(doctors.doctor_recyclerView, 0).performClick();
        DoctorDetailActivity doctor = follow(DoctorDetailActivity.class);
        waitUntil(() -> doctor.listOffline.size() > 0);
        // iv_doctor_offline brings up the offline slots, and a first row showing "有号" is clicked
        // to open the time dialog.
        click(doctor, R.id.iv_doctor_offline);
        View slots = row(doctor.rvOffline, 0);
        assertEquals("有号", ((TextView) slots.findViewById(R.id.btnConfirm)).getText().toString());
        slots.findViewById(R.id.btnConfirm).performClick();
        OffLineDialogFragment times = dialog(doctor, "OffLineDialogFragment");
        // The dialog's view and its time list load later, so the test waits for both before
        // confirming.
        waitUntil(() -> times.getView() != null && ((RecyclerView) times.getView().findViewById(R.id.recyclerview)).getAdapter().getItemCount() > 0);
        times.getView().findViewById(R.id.tv_confirm).performClick();

        DailyCheckDetailActivity booking = follow(DailyCheckDetailActivity.class);
        // The booking screen's timeId names the slot record, whose price and schTime are the
        // expected texts.
        JsonObject slot = server.store().get(Store.SLOTS, booking.timeId);
        waitUntil(() -> booking.tv_price.getText().length() > 0);
        // The booking screen shows the price with "元" attached, such as "50元", while the voucher
        // puts a space before it ("50 元").
        assertEquals(slot.get("price").getAsString() + "元", booking.tv_price.getText().toString());
        assertEquals(slot.get("schTime").getAsString(), booking.tv_time.getText().toString());
        click(booking, R.id.btn_confirm);
        assertEquals("请先选择就诊人", toast());
        click(booking, R.id.btn_family);
        Intent pick = nextScreen();
        MyFamilyActivity family = launch(MyFamilyActivity.class, pick);
        waitUntil(() -> family.list.size() == 1);
        row(family.recyclerView, 0).performClick();
        ShadowActivity picked = shadowOf(family);
        // The patient picker is played out by hand: the family screen is launched with the
        // captured intent, and its result is fed back to the booking screen.
        shadowOf(booking).receiveResult(pick, picked.getResultCode(), picked.getResultIntent());
        assertEquals("李四", booking.tv_patient_name.getText().toString());
        click(booking, R.id.btn_confirm);
        // With a patient chosen, the notice checkbox still blocks the booking.
        assertEquals("请先阅读并勾选挂号须知", toast());
        // Both refused attempts leave the slot free (flag 1).
        assertEquals(1, slot.get("flag").getAsInt());
        booking.checkBox.setChecked(true);
        click(booking, R.id.btn_confirm);

        DailyDetailActivity voucher = follow(DailyDetailActivity.class);
        waitUntil(() -> text(voucher, R.id.tv_status).length() > 0);
        assertEquals("已预约", text(voucher, R.id.tv_status));
        assertEquals("李四", text(voucher, R.id.tv_patient));
        assertEquals(slot.get("price").getAsString() + " 元", text(voucher, R.id.tv_price));
        assertEquals(0, slot.get("flag").getAsInt()); // the slot is taken
    }

    /** A registration made as DailyCheckDetailActivity makes it (registerNew), on a free in-hospital slot; answers its outpId. */
    private String register() {
        // Free slots are those with businessType "3" and flag 1; the list fails when none is left.
        java.util.List<JsonObject> free = server.store().where(Store.SLOTS, o -> "3".equals(o.get("businessType").getAsString())
                && o.get("flag").getAsInt() == 1);
        JsonObject slot = free.get(free.size() - 1); // the latest: away from the slots the booking test picks
        StringResponse[] out = new StringResponse[1];
        // Registers the member's patient on the slot's doctor and department.
        ApiClient.getInstance().createRegistration(slot.get("id").getAsString(), member.get("patientId").getAsString(), slot.get("docId").getAsString(),
                slot.get("deptId").getAsString(), "3", new HttpCallback<StringResponse>() {
                    @Override
                    public void onSuccess(StringResponse r) {
                        out[0] = r;
                    }
                });
        waitUntil(() -> out[0] != null);
        // Returns the response's scheduleId, which the records test matches against list items'
        // outpId.
        return out[0].scheduleId;
    }

    @Test
    public void myRegistrationRecordsListRefreshAndCancel() {
        register();
        String toCancel = register();
        DailyRecordListActivity records = openFromMain(3, R.id.tv_daily_record, DailyRecordListActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        waitUntil(() -> records.getViewModel().getList().size() == 2);
        View first = row(list, 0);
        assertEquals("已预约", ((TextView) first.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("就诊人:李四", ((TextView) first.findViewById(R.id.tv_patient)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.btn_cancel).getVisibility());

        // The list order is not assumed: cancelAt is the index of the record to cancel. If item 0
        // is that record, cancelAt is 0 and the kept one is 1.
        int cancelAt = toCancel.equals(records.getViewModel().getList().get(0).outpId) ? 0 : 1;
        row(list, cancelAt).findViewById(R.id.btn_cancel).performClick();
        // A cancelled record has flag 403 and shows "已取消" without a cancel button, while the kept
        // one keeps flag 401.
        waitUntil(() -> records.getViewModel().getList().get(cancelAt).flag == 403);
        View cancelled = row(list, cancelAt);
        assertEquals("已取消", ((TextView) cancelled.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.GONE, cancelled.findViewById(R.id.btn_cancel).getVisibility()); // cancel only while booked
        assertEquals(401, records.getViewModel().getList().get(1 - cancelAt).flag);
        // Cancelling frees the slot on the server: the outpatient record's slotId leads to a slot
        // with flag 1 again.
        JsonObject freed = server.store().get(Store.SLOTS, server.store().get(Store.OUTPATIENTS, toCancel).get("slotId").getAsString());
        assertEquals(1, freed.get("flag").getAsInt());

        register(); // booked elsewhere meanwhile: a pull to refresh shows it
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) records.findViewById(R.id.refreshLayout)).autoRefresh(0, 1, 1, false);
        waitUntil(() -> records.getViewModel().getList().size() == 3);

        // Tapping the kept record opens DailyDetailActivity with that record's outpId.
        row(list, 1 - cancelAt).performClick();
        Intent detail = nextScreen();
        assertEquals(DailyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(records.getViewModel().getList().get(1 - cancelAt).outpId, detail.getStringExtra("outpId"));
    }
}
