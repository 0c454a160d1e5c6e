/*
 * Robolectric tests drive the eye-check screens through their views, from booking and the record
 * list to result entry, photo upload and a consult, and then read what the server's Store holds.
 * The @Before method logs in, marks the user's members as card holders and clears the user's
 * checks and files, so store counts and positions start from nothing in each test. Screens are
 * chained by following the intent the last one started. Pickers are launched from that recorded
 * intent, and their result intent is handed back with receiveResult. checks and check read the
 * store under its own monitor, the lock the setup takes while it edits the store.
 */
package com.cyreren.ysg.user;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreren.ysg.user.ui.MainActivity;
import com.cyreren.ysg.user.ui.PayActivity;
import com.cyreren.ysg.user.ui.activity.eyecheck.BigImageActivity;
import com.cyreren.ysg.user.ui.activity.eyecheck.EyeBookActivity;
import com.cyreren.ysg.user.ui.activity.eyecheck.EyeBookListActivity;
import com.cyreren.ysg.user.ui.activity.eyecheck.EyeBookResultActivity;
import com.cyreren.ysg.user.ui.activity.eyecheck.EyeCheckActivity;
import com.cyreren.ysg.user.ui.activity.eyecheck.EyeDiDetailActivity;
import com.cyreren.ysg.user.ui.activity.eyecheck.EyeDiopterDetailActivity;
import com.cyreren.ysg.user.ui.activity.eyecheck.EyeHospitalActivity;
import com.cyreren.ysg.user.ui.activity.eyecheck.EyeVisionDetailActivity;
import com.cyreren.ysg.user.ui.activity.eyecheck.EyeYaDetailActivity;
import com.cyreren.ysg.user.ui.activity.graphic.graphicSelect.GraphicSelectActivity;
import com.cyreren.ysg.user.ui.activity.home.BookDoctor2Activity;
import com.cyreren.ysg.user.ui.activity.userinfo.MyFamilyActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.server.Store;

import static com.cyreren.ysg.user.ConsultTest.clickRow;
import static com.cyreren.ysg.user.ConsultTest.dialogClick;
import static com.cyreren.ysg.user.ConsultTest.picture;
import static com.cyreren.ysg.user.ConsultTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Eye checks: book (by hand or by scanning the device's code), the records and cancel, the results, a consult with one. */
public class EyeCheckTest extends AppTest {

    /**
     * Marks every member of the logged-in user with isBindingCard 1 and deletes that user's checks
     * and uploaded files. Later assertions such as checks().size() == 2 then count only what the
     * running test booked.
     */
    @Before
    public void logInWithBoundCard() {
        logIn(PHONE, PASSWORD);
        String user = server.userIdOf(PHONE);
        // All three edits hold the store's monitor; checks() takes the same lock again inside,
        // which Java's reentrant monitors allow.
        synchronized (server.store()) {
            server.store().where(Store.MEMBERS, m -> user.equals(m.get("userId").getAsString())).forEach(m -> m.addProperty("isBindingCard", 1));
            checks().forEach(c -> server.store().remove(Store.CHECKS, c.get("id").getAsString()));
            server.store().where(Store.FILES, f -> user.equals(f.get("userId").getAsString())).forEach(f -> server.store().remove(Store.FILES, f.get("id").getAsString()));
        }
    }

    // ------------------------------------------------------------------ the jobs

    @Test
    public void bookAnEyeCheckAndSeeTheResult() {
        // Booking is reached from the home screen's direct entry. The main screen is torn down
        // right after the click, and follow opens the started eye-check screen from the recorded
        // intent.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.home_direct);
        main.pause().stop().destroy();
        EyeCheckActivity start = follow(EyeCheckActivity.class);
        click(start, R.id.ll_eye_yuyue);
        EyeBookActivity book = follow(EyeBookActivity.class);
        // Picks the second hospital row first, so that switching to row 0 afterwards can be
        // checked for leftover ticks.
        pickHospital(book, 1);
        assertEquals("市第一医院眼科", book.tvEyeHospitalName.getText().toString());
        clickRow(book.rvEyeType, 1, 0); // 视力 ticked here, then another hospital picked: nothing of it stays ticked
        pickHospital(book, 0);
        assertEquals("市眼科医院", book.tvEyeHospitalName.getText().toString());
        // All four rows of the new hospital's list must show no check_focus icon; a row with no
        // drawable at all counts as unticked.
        for (int i = 0; i < 4; i++) {
            Drawable icon = ((ImageView) row(book.rvEyeType, i).findViewById(R.id.iv_eye_item_check)).getDrawable();
            assertTrue("row " + i + " ticked", icon == null || shadowOf(icon).getCreatedFromResId() != R.mipmap.check_focus);
        }
        pickPatient(book);
        // Rows 0 and 3 are ticked; the result screen lists them as 102,106, and the store gets one
        // check per ticked row, in that order.
        clickRow(book.rvEyeType, 0, 0);
        clickRow(book.rvEyeType, 3, 0);
        click(book, R.id.rl_eye_left);
        // Item 2 of the eye-side list dialog sets the side text to 双眼.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        assertEquals("双眼", book.tvEyeLeft.getText().toString());
        click(book, R.id.rl_eye_time);
        // Accepts the time picker with its preset value; the text it writes must match yyyy-MM-dd
        // HH:mm:ss and is compared later with the result screen.
        okLatestDialog();
        String time = book.tvLookTime.getText().toString();
        assertTrue(time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        click(book, R.id.tv_submit);
        EyeBookResultActivity result = follow(EyeBookResultActivity.class);
        assertEquals("张三", result.tvPatientName.getText().toString());
        assertEquals("102,106", result.tvEyeCheckList.getText().toString());
        assertEquals("市眼科医院", result.tvEyeHospitalName.getText().toString());
        assertEquals(time, result.tvLookTime.getText().toString());
        List<JsonObject> checks = checks();
        assertEquals(2, checks.size());
        // A booking whose hospital was picked by hand is stored with source 1; the scan test below
        // expects 0 for a booking opened with a device id.
        assertEquals("1", checks.get(0).get("source").getAsString());
        assertEquals("眼底照相", checks.get(1).get("checkItem").getAsString());
        click(result, R.id.tv_submit);
        // The result screen's button only starts the record list, so the assertion reads the
        // recorded intent instead of opening it.
        assertEquals(EyeBookListActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void scanTheDeviceCodeToPrefillTheBooking() {
        EyeCheckActivity start = launch(EyeCheckActivity.class);
        click(start, R.id.ll_eye_zbar);
        grantPermissions();
        dialogClick(start, "applyPermissionDialog", R.id.tv_confirm);
        // The scan dialog's view is an EditText. The text put into it carries a hosDevId query
        // parameter, and accepting it opens booking for that device.
        AlertDialog scanner = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(scanner).getView()).setText("https://clinic.example/eye?hosDevId=D2001");
        okLatestDialog();
        EyeBookActivity book = follow(EyeBookActivity.class);
        // The hospital for the device loads from the server, so the test polls. Device D2001
        // offers two check items, and the look time is filled in without a picker.
        waitUntil(() -> "市第一医院眼科".equals(book.tvEyeHospitalName.getText().toString()));
        assertEquals(2, book.rvEyeType.getAdapter().getItemCount());
        assertTrue(book.tvLookTime.getText().length() > 0);
        pickPatient(book);
        // Row 1 of this device's list is 视力, stored with source 0 because the booking came from a
        // device id.
        clickRow(book.rvEyeType, 1, 0);
        click(book, R.id.tv_submit);
        follow(EyeBookResultActivity.class);
        JsonObject c = checks().get(0);
        assertEquals("0", c.get("source").getAsString());
        assertEquals("视力", c.get("checkItem").getAsString());
    }

    @Test
    public void recordsListTheChecksAndCancelOne() {
        // Books items 0 and 1 of device D1001, giving two checks in the store.
        book("D1001", 0, 1);
        EyeBookListActivity records = launch(EyeBookListActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // The list shows the latest check first: row 0 is 视力, the second item booked, which is why
        // the cancelled check is looked up as checks().get(1).
        assertEquals("视力", text(row(list, 0), R.id.tv_eye_type));
        assertEquals("待检查", text(row(list, 0), R.id.tv_status));
        row(list, 0).findViewById(R.id.tv_cancel).performClick();
        String id = checks().get(1).get("checkFormDetailId").getAsString();
        // Cancelling goes through the server, so the test waits until the stored cancelFlag is 1
        // and the row's status text has been refreshed.
        waitUntil(() -> "1".equals(check(id).get("cancelFlag").getAsString()) && "已取消".equals(text(row(list, 0), R.id.tv_status)));
        // A cancelled row hides its cancel button, while the other booking, now in row 1, stays
        // 待检查.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_cancel).getVisibility());
        assertEquals("待检查", text(row(list, 1), R.id.tv_status));
    }

    @Test
    public void enterAPressureResultWithPhotoAndConsultADoctorWithIt() throws Exception {
        grantPermissions();
        book("D1001", 0);
        // With a single item booked, record 0 is that 眼压 check and opens the pressure screen,
        // whose reading list starts with one row.
        EyeYaDetailActivity ya = openRecord(0, EyeYaDetailActivity.class);
        waitUntil(() -> "眼压".equals(ya.tvEyeType.getText().toString()) && ya.rvEyeYa.getAdapter().getItemCount() == 1);
        ((EditText) row(ya.rvEyeYa, 0).findViewById(R.id.et_eye_ya_left)).setText("14");
        ((EditText) row(ya.rvEyeYa, 0).findViewById(R.id.et_eye_ya_right)).setText("17");
        // Reading row 0 gets 14 and 17, while the average fields get 15 and 16. With one reading,
        // impression entry 0 holds the reading and entry 1 holds the averages, as the
        // odEyePressure 16 assertion below shows.
        ya.etEyeYaLeft.setText("15");
        ya.etEyeYaRight.setText("16");
        // The photo tap opens the picture-source dialog. Choosing the album records an
        // activity-for-result intent, which is answered with a file Uri to the shared test
        // picture.
        click(ya, R.id.iv_eye_ya_minio);
        dialogClick(ya, "SelectPicModeDialog", R.id.txt_pick_from_album);
        Intent album = shadowOf(ya).getNextStartedActivityForResult().intent;
        shadowOf(ya).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        // The upload runs asynchronously; it counts as done once exactly one file of type 14 is
        // stored.
        waitUntil(() -> server.store().where(Store.FILES, r -> "14".equals(r.get("type").getAsString())).size() == 1);
        click(ya, R.id.tv_save_eye);
        // Saving goes through the server, so both the 保存成功 toast and the screen closing are
        // awaited.
        waitUntil(() -> "保存成功".equals(toast()) && ya.isFinishing());
        String id = checks().get(0).get("checkFormDetailId").getAsString();
        assertEquals("16", check(id).getAsJsonArray("impression").get(1).getAsJsonObject().get("odEyePressure").getAsString());

        // Reopened with the saved check's checkDetailId, the screen shows the stored values
        // read-only: the left average reads 15 and the save button is gone.
        EyeYaDetailActivity done = launch(EyeYaDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), EyeYaDetailActivity.class).putExtra("checkDetailId", id));
        waitUntil(() -> "15".equals(done.tvEyeYaLeft.getText().toString()));
        assertEquals(View.GONE, done.tvSaveEye.getVisibility());
        // Submitting a finished result starts the doctor list; the first doctor's consult option
        // then leads to payment.
        click(done, R.id.tv_submit);
        BookDoctor2Activity doctors = follow(BookDoctor2Activity.class);
        clickRow(doctors.doctor_recyclerView, 0, 0);
        GraphicSelectActivity select = follow(GraphicSelectActivity.class);
        click(select, R.id.tv_consult);
        PayActivity pay = follow(PayActivity.class);
        // The pay screen's description is prefilled from the result: the impression title followed
        // by the left and right averages, 15 and 16.
        waitUntil(() -> "眼压测量结果（平均数值)--左眼眼压: 15,右眼眼压: 16".equals(pay.edt_state.getText().toString()));
    }

    @Test
    @Config(qualifiers = "h4000dp") // a screen tall enough to show seven readings and the add button
    public void eachPressureReadingKeepsItsOwnValuesAsRowsAreAdded() {
        book("D1001", 0);
        EyeYaDetailActivity ya = openRecord(0, EyeYaDetailActivity.class);
        waitUntil(() -> ya.rvEyeYa.getAdapter().getItemCount() == 1);
        // Only one reading row exists at first, so each pass after the first taps add before
        // filling the new row, giving rows 0 to 6. Row i gets left 1i and right 2i, for example 13
        // and 23 in row 3, so a value landing in the wrong row or side fails the asserts.
        for (int i = 0; i < 7; i++) {
            if (i > 0) {
                click(ya, R.id.ll_eye_add);
            }
            ((EditText) row(ya.rvEyeYa, i).findViewById(R.id.et_eye_ya_left)).setText("1" + i);
            ((EditText) row(ya.rvEyeYa, i).findViewById(R.id.et_eye_ya_right)).setText("2" + i);
        }
        ya.etEyeYaLeft.setText("15");
        ya.etEyeYaRight.setText("16");
        click(ya, R.id.tv_save_eye);
        waitUntil(ya::isFinishing);
        String id = checks().get(0).get("checkFormDetailId").getAsString();
        // Stored impression entry i must hold row i's values, with osEyePressure from the left
        // field and odEyePressure from the right.
        for (int i = 0; i < 7; i++) {
            JsonObject reading = check(id).getAsJsonArray("impression").get(i).getAsJsonObject();
            assertEquals("1" + i, reading.get("osEyePressure").getAsString());
            assertEquals("2" + i, reading.get("odEyePressure").getAsString());
        }
    }

    @Test
    public void aPhotoThatFailsToLoadDoesNotBlockItsViewer() {
        // Opened on a file path the server does not have, with type 2; the loading dialog must
        // still close when the image fails to load.
        BigImageActivity big = launch(BigImageActivity.class, new Intent(RuntimeEnvironment.getApplication(), BigImageActivity.class)
                .putExtra("url", server.baseUrl() + "/files/missing.png").putExtra("type", 2));
        waitUntil(() -> !big.dialog.isShowing());
    }

    // ------------------------------------------------------------------ the rules

    @Test
    public void bookingAsksForHospitalPatientItemAndTimeInTurn() {
        // Each submit shows only the first missing field's toast, in the order hospital, patient,
        // item, time.
        EyeBookActivity book = launch(EyeBookActivity.class);
        click(book, R.id.tv_submit);
        assertEquals("请选择检查医院", toast());
        // Setting the hospital text directly is enough to pass the hospital check.
        book.tvEyeHospitalName.setText("市眼科医院");
        click(book, R.id.tv_submit);
        assertEquals("请选择就诊人", toast());
        pickPatient(book);
        click(book, R.id.tv_submit);
        assertEquals("请至少选择一项检查项目", toast());
        // Reopened with device D1001, whose four items load from the server; the list is awaited
        // before ticking.
        book = launch(EyeBookActivity.class, new Intent(RuntimeEnvironment.getApplication(), EyeBookActivity.class).putExtra("hosDevId", "D1001"));
        // The copy into b gives the lambda an effectively final reference, since book is
        // reassigned.
        EyeBookActivity b = book;
        waitUntil(() -> b.rvEyeType.getAdapter().getItemCount() == 4);
        pickPatient(book);
        // Tapping row 0 twice leaves it unticked again, so the item check fires once more.
        clickRow(book.rvEyeType, 0, 0);
        clickRow(book.rvEyeType, 0, 0);
        click(book, R.id.tv_submit);
        assertEquals("请至少选择一项检查项目", toast());
        clickRow(book.rvEyeType, 0, 0);
        // The device booking fills in the time by itself, so clearing it is the only way to reach
        // the last check.
        book.tvLookTime.setText("");
        click(book, R.id.tv_submit);
        assertEquals("请选择检查时间", toast());
        // None of the refused submits stored a check.
        assertEquals(0, checks().size());
    }

    @Test
    public void eachCheckItemOpensItsResultScreen() throws Exception {
        // All four items of D1001 are booked. The list shows them newest first, so records 3, 2, 1
        // and 0 are the 眼压, 视力, 屈光度 and 眼底照相 checks, which are checks() entries 0 to 3.
        book("D1001", 0, 1, 2, 3);
        // Only checks that record 3 opens the pressure screen; nothing is entered there.
        openRecord(3, EyeYaDetailActivity.class);
        EyeVisionDetailActivity vision = openRecord(2, EyeVisionDetailActivity.class);
        waitUntil(() -> "视力".equals(vision.tvEyeType.getText().toString()));
        grantPermissions(); // a picture uploaded here opens large on the next tap, not the picker again
        click(vision, R.id.iv_eye_vision_minio);
        dialogClick(vision, "SelectPicModeDialog", R.id.txt_pick_from_album);
        // The album intent comes from nextScreen and is answered with the test picture's Uri.
        shadowOf(vision).receiveResult(nextScreen(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        // Waits until the latest dialog is no longer showing before tapping the photo again.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(vision, R.id.iv_eye_vision_minio);
        Intent big = nextScreen();
        assertEquals(BigImageActivity.class.getName(), big.getComponent().getClassName());
        // The big-image screen gets the stored file's shareUrl as its url extra.
        assertEquals(server.store().where(Store.FILES, f -> "14".equals(f.get("type").getAsString())).get(0).get("shareUrl").getAsString(), big.getStringExtra("url"));
        vision.etVisionLeft.setText("4.8");
        vision.etVisionRight.setText("5.0");
        click(vision, R.id.tv_save_eye);
        waitUntil(() -> "保存成功".equals(toast()) && vision.isFinishing());
        EyeDiopterDetailActivity diopter = openRecord(1, EyeDiopterDetailActivity.class);
        waitUntil(() -> "屈光度".equals(diopter.tvEyeType.getText().toString()));
        diopter.etQiujingRight.setText("-2.50");
        click(diopter, R.id.tv_save_eye);
        waitUntil(() -> diopter.isFinishing());
        EyeDiDetailActivity photo = openRecord(0, EyeDiDetailActivity.class);
        waitUntil(() -> "眼底照相".equals(photo.tvEyeType.getText().toString()));
        List<JsonObject> checks = checks();
        // Entry 1 of the vision and diopter impressions holds the right-eye value that was typed:
        // 5.0 and -2.50.
        assertEquals("5.0", checks.get(1).getAsJsonArray("impression").get(1).getAsJsonObject().get("eyeVision").getAsString());
        assertEquals("-2.50", checks.get(2).getAsJsonArray("impression").get(1).getAsJsonObject().get("ballDegree").getAsString());
    }

    // ------------------------------------------------------------------ steps

    /** Books the items at these positions through the booking screen opened with a device id, as a scan opens it. */
    static void book(String device, int... items) {
        // Waits for the device's items to load, picks the first family member, ticks the given
        // positions and submits. It returns once the result screen opens, and callers read
        // checks() right after that.
        EyeBookActivity book = launch(EyeBookActivity.class, new Intent(RuntimeEnvironment.getApplication(), EyeBookActivity.class).putExtra("hosDevId", device));
        waitUntil(() -> book.rvEyeType.getAdapter().getItemCount() > 0);
        pickPatient(book);
        for (int i : items) {
            clickRow(book.rvEyeType, i, 0);
        }
        click(book, R.id.tv_submit);
        follow(EyeBookResultActivity.class);
    }

    /** Opens the record list and taps the row at this position. */
    static <T extends Activity> T openRecord(int position, Class<T> screen) {
        EyeBookListActivity records = launch(EyeBookListActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // Waits until the list holds more than position rows, so the row at that position exists
        // before it is tapped.
        waitUntil(() -> list.getAdapter().getItemCount() > position);
        row(list, position).performClick();
        return follow(screen);
    }

    static void pickHospital(EyeBookActivity book, int position) {
        // Tapping the hospital field only records an intent. The picker is launched from that
        // intent, a row tap sets its result, and that result is delivered back to the booking
        // screen as if the picker had closed.
        click(book, R.id.ll_eye_hospital);
        Intent pick = nextScreen();
        EyeHospitalActivity hospitals = launch(EyeHospitalActivity.class, pick);
        clickRow(hospitals.rvList, position, 0);
        shadowOf(book).receiveResult(pick, Activity.RESULT_OK, shadowOf(hospitals).getResultIntent());
    }

    static void pickPatient(EyeBookActivity book) {
        // Same round trip as pickHospital, but with the family picker; it always takes the first
        // row and checks that the booking screen then shows that member's name.
        click(book, R.id.rl_patient_name);
        Intent pick = nextScreen();
        MyFamilyActivity family = launch(MyFamilyActivity.class, pick);
        clickRow(family.recyclerView, 0, 0);
        shadowOf(book).receiveResult(pick, Activity.RESULT_OK, shadowOf(family).getResultIntent());
        assertEquals("张三", book.tvPatientName.getText().toString());
    }

    static List<JsonObject> checks() {
        // Checks of the PHONE account's user, read under the store's monitor. The list comes in
        // whatever order the store's where returns, which these tests treat as booking order.
        String user = server.userIdOf(PHONE);
        synchronized (server.store()) {
            return server.store().where(Store.CHECKS, c -> user.equals(c.get("userId").getAsString()));
        }
    }

    static JsonObject check(String id) {
        synchronized (server.store()) {
            return server.store().get(Store.CHECKS, id);
        }
    }

    static void grantPermissions() {
        // Camera and both storage permissions are granted on the application, so screens that
        // check for them find them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static void okLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the button click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

}
