/*
 * Robolectric tests that walk the patient app's graphic consultation through its screens: choosing
 * a doctor, booking and paying, the inbox, chat, the doctor ending the consult, the summary with
 * its rating, and the medical record. Each test logs in and seeds state with step helpers that
 * write straight into the server's store. It then launches or follows activities, taps views and
 * tagged dialog fragments, and polls with waitUntil until a UI list or a store record reaches the
 * expected value. The static socket and chat fields hold the one socket service and chat screen a
 * test may start, and the @After hook tears them down so nothing leaks into the next test.
 */
package com.cyreren.ysg.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.service.WebSocketService;
import com.cyreren.ysg.user.ui.PayActivity;
import com.cyreren.ysg.user.ui.activity.consult.ChatActivity;
import com.cyreren.ysg.user.ui.activity.consult.DepartmentListActivity;
import com.cyreren.ysg.user.ui.activity.consult.DiagnoseOrderDetailActivity;
import com.cyreren.ysg.user.ui.activity.consult.DialogActivity;
import com.cyreren.ysg.user.ui.activity.graphic.graphicSelect.GraphicSelectActivity;
import com.cyreren.ysg.user.ui.activity.home.BookDoctor2Activity;
import com.cyreren.ysg.user.ui.activity.prescription.AtyHistoryCaseActivity;
import com.cyreren.ysg.user.ui.activity.prescription.AtyOrderMedicineDetailActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.MyFamilyActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.UserInfoActivity;
import com.cyreren.ysg.user.ui.fragment.IMFragment;
import com.cyreren.ysg.user.ui.widget.AudioRecorderButton;
import com.google.gson.JsonObject;
import com.rest.response.Doctor;
import com.rest.response.MyFamilyListResponse;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Graphic consultation: pick a doctor, book, inbox, chat, the doctor ends it, summary and rating, record. */
public class ConsultTest extends AppTest {

    /**
     * Controller of the WebSocketService started by startSocket, or null when no service runs. It
     * is static so the static helpers can set it, and closeChat destroys it and clears it.
     */
    static ServiceController<WebSocketService> socket;
    /**
     * The ChatActivity opened by openChat. It is kept only so closeChat can take it off EventBus
     * after the test.
     */
    static Activity chat;

    /**
     * JUnit runs this after every test, failed ones included, so a test that stops partway still
     * leaves no running service or EventBus subscriber behind.
     */
    @After
    public void stopChat() {
        closeChat();
    }

    /** Stops the socket service and takes the chat screen off EventBus, which outlives the test. */
    static void closeChat() {
        if (socket != null) {
            // The service is destroyed before the field is nulled, so a second call finds nothing
            // left to destroy.
            socket.destroy();
            socket = null;
        }
        // Unregisters only while EventBus still holds the screen, because the chat may never have
        // registered or may already have left.
        if (chat != null && EventBus.getDefault().isRegistered(chat)) {
            EventBus.getDefault().unregister(chat);
        }
        // Cleared even when the screen was not registered, so the next test starts with no chat.
        chat = null;
        // Emptied here because the chat test treats an empty runningCalls as "no request still in
        // flight", and calls left over from an earlier test would keep that wait from ever
        // succeeding.
        BaseApplication.runningCalls.clear();
    }

    // ------------------------------------------------------------------ the jobs

    @Test
    public void pickDoctorByDepartmentOrFastConsultThenConsultOrReferral() {
        // Uses its own phone number rather than PHONE, so this account's member list has no
        // consults or records from other steps; the referral at the end depends on that.
        server.addAccount("13900000011", PASSWORD, "张三", "110101199003071234");
        logIn("13900000011", PASSWORD);
        bindCard("13900000011");
        DepartmentListActivity depts = launch(DepartmentListActivity.class);
        // Takes the first department, then the first doctor of that department, and expects the
        // pay screen to receive that doctor with an id.
        clickRow(depts.department_recyclerView, 0, 0);
        clickRow(depts.recyclerView, 0, 0);
        Intent pay = nextScreen();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertNotNull(((Doctor) pay.getSerializableExtra("obj_Doctor")).id);

        // Opens the booking screen with the extra type set to 1; the test then filters that
        // screen's doctor list.
        Intent fast = new Intent(RuntimeEnvironment.getApplication(), BookDoctor2Activity.class).putExtra("type", 1);
        BookDoctor2Activity book = launch(BookDoctor2Activity.class, fast);
        click(book, R.id.ll_chufang);
        // The filter opens a popup window, and the third row (index 2) of its list is chosen.
        clickRow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView), 2, 0);
        // found is fetched once, so the wait below only sees the filtered result if the adapter
        // refreshes this same list object.
        List<?> found = ((BaseQuickAdapter<?, ?>) book.doctor_recyclerView.getAdapter()).getData();
        // Passes only when the filter leaves exactly one doctor and that doctor has the expected
        // name.
        waitUntil(() -> found.size() == 1 && "赵强".equals(((Doctor) found.get(0)).docName));
        clickRow(book.doctor_recyclerView, 0, 0);
        GraphicSelectActivity select = follow(GraphicSelectActivity.class);
        assertEquals("赵强", ((TextView) select.findViewById(R.id.tv_title)).getText().toString());
        click(select, R.id.tv_consult);
        Intent consult = nextScreen();
        assertEquals(PayActivity.class.getName(), consult.getComponent().getClassName());
        // The consult button hands the pay screen graphic_type 1; the default of 0 would make the
        // assertion fail if the extra were missing.
        assertEquals(1, consult.getIntExtra("graphic_type", 0));
        // The referral button on the same doctor screen leads to the family list.
        click(select, R.id.tv_referral);
        MyFamilyActivity family = follow(MyFamilyActivity.class);
        clickRow(family.recyclerView, 0, 0);
        dialogClick(family, "MedicalRecordsDialog", R.id.btn_confirm);
        // This fresh account has no visit record, so confirming the records dialog ends in a toast
        // rather than a new screen.
        waitUntil(() -> "该就诊人暂无就诊记录，无法复诊".equals(toast()));
    }

    @Test
    public void theConsultScreenShowsTheDoctorsDepartmentAndTitle() {
        logIn(PHONE, PASSWORD);
        PayActivity pay = launch(PayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("obj_Doctor", doctor()));
        // The hospital name comes from the server after launch, so the test waits for it before
        // checking the department and title line.
        waitUntil(() -> "市眼科医院".equals(pay.tv_hospital.getText().toString()));
        // The department and the doctor's title are shown in one line, joined by a single space.
        assertEquals("白内障科 主任医师", pay.tv_level.getText().toString());
    }

    @Test
    public void bookConsultWithPatientPhotoAndAgreementLeavesOrderUnpaid() throws Exception {
        logIn(PHONE, PASSWORD);
        bindCard();
        // Permissions are granted before any picture is picked, since the album flow runs on this
        // screen.
        grantPermissions();
        PayActivity pay = launch(PayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("obj_Doctor", doctor()));
        waitUntil(() -> "市眼科医院".equals(pay.tv_hospital.getText().toString()));
        click(pay, R.id.patient_name_container);
        // The patient picker is started for a result. Robolectric does not route results between
        // activities, so the test launches the picker with the same intent and hands its result
        // back by hand.
        Intent pick = nextScreen();
        MyFamilyActivity family = launch(MyFamilyActivity.class, pick);
        clickRow(family.recyclerView, 0, 0);
        // The family screen's result intent is passed to pay as the answer to pick, and that
        // answer fills in the patient name.
        shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, shadowOf(family).getResultIntent());
        assertEquals("张三", pay.tv_patient_name.getText().toString());

        // Tapping the image of the grid's first row opens the picture-source dialog.
        clickRow(pay.recyclerView, 0, R.id.image);
        dialogClick(pay, "SelectPicModeDialog", R.id.txt_pick_from_album);
        Intent album = shadowOf(pay).getNextStartedActivityForResult().intent;
        shadowOf(pay).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        // The picked photo becomes grid entry 1, and its resourceId is set only once the upload
        // has answered, so the test waits for both.
        waitUntil(() -> pay.list.size() == 2 && pay.list.get(1).resourceId != null);

        type(pay, R.id.edt_state, "右眼发红两天");
        pay.btn_yes.setChecked(true);
        type(pay, R.id.edt_allergy, "青霉素");
        type(pay, R.id.edt_past, "高血压");
        click(pay, R.id.btn_confirm);
        // Every other field is filled, so this toast comes only from the unchecked agreement box,
        // and no consult is created yet.
        assertEquals("请选择知情同意书及平台免责声明", toast());
        pay.check.setChecked(true);
        click(pay, R.id.btn_confirm);
        dialogClick(pay, "PayTipDialog", R.id.tv_confirm);
        // The pay dialog appears only after the consult has been created, so lastConsult below
        // reads the new record.
        waitUntil(() -> pay.getSupportFragmentManager().findFragmentByTag("mPayDialog") != null);
        JsonObject c = lastConsult();
        assertEquals("右眼发红两天", c.get("oneselfState").getAsString());
        assertEquals("青霉素", c.get("allergyHistory").getAsString());
        assertEquals("高血压", c.get("pastHistory").getAsString());
        // startsWith is used because resourceIds is a single string that can hold more than the
        // one photo's id.
        assertTrue(c.get("resourceIds").getAsString().startsWith(pay.list.get(1).resourceId));
        DialogFragment payDialog = (DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("mPayDialog");
        ((CheckBox) payDialog.getView().findViewById(R.id.checkbox)).setChecked(true);
        dialogClick(pay, "mPayDialog", R.id.btn_confirm);
        assertTrue(pay.isFinishing());
        // The test expects order status 1 on the server for the consult just booked, after
        // confirming the pay dialog.
        assertEquals(1, server.order(c.get("orderId").getAsString()).get("orderStatus").getAsInt());
        // The record screen is opened with the consult's id to show that the booked photo reaches
        // the record.
        AtyHistoryCaseActivity record = launch(AtyHistoryCaseActivity.class, new Intent(RuntimeEnvironment.getApplication(), AtyHistoryCaseActivity.class)
                .putExtra("diagnoseId", c.get("id").getAsString()));
        assertNotNull(row(record.rvPhotos, 0).findViewById(R.id.image)); // the record's grid shows the booking's photo
    }

    @Test
    public void inboxShowsUnreadAndPinsAndUnpins() {
        logIn(PHONE, PASSWORD);
        String d = paidConsult();
        // The doctor's message is stored before the inbox exists, so the first load must show it
        // as unread.
        server.doctorSends(d, 0, "请上传照片");
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = screen.get();
        IMFragment inbox = new IMFragment();
        // commitNow attaches the fragment at once, so its list and RecyclerView exist before the
        // waits begin.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, inbox).commitNow();
        // Waits until this consult is the first inbox entry, because the assertions below read row
        // 0.
        waitUntil(() -> inbox.list.size() > 0 && d.equals(inbox.list.get(0).diagnoseId));
        View row = row(inbox.recyclerView, 0);
        assertEquals("请上传照片", ((TextView) row.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_unreadCount)).getText().toString());
        // Two passes: the first long press should pin the entry (isTop "1"), and the second should
        // unpin it (isTop "0").
        for (String top : new String[]{"1", "0"}) {
            row(inbox.recyclerView, 0).performLongClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Both the server record and the inbox entry have to reach the new value, so a pin
            // that only changed locally would keep the wait running.
            waitUntil(() -> top.equals(server.store().get(Store.CONSULTS, d).get("isTop").getAsString())
                    && inbox.list.get(0).doctorIsTop == Integer.parseInt(top));
        }
        View held = row(inbox.recyclerView, 0); // a held finger pins; it does not open the chat as well
        // A real press: down, one second of main-looper time, then up at event time 1000, which is
        // long enough to trigger the long-press handler.
        held.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        held.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // An ordinary tap on the same row opens the chat.
        row(inbox.recyclerView, 0).performClick();
        Intent open = nextScreen();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        // The host activity is torn down here because it is not tracked by closeChat.
        screen.destroy();
    }

    @Test
    public void chatSendsTextPhotoVoiceAndShowsDoctorMessagesAndPrescription() throws Exception {
        logIn(PHONE, PASSWORD);
        grantPermissions();
        String d = paidConsult();
        String first = server.doctorSends(d, 0, "您好，请描述症状");
        startSocket();
        // The message waited for the socket: it is handed on (and acknowledged) before the chat
        // opens, so the chat shows it once, from its first page.
        waitUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("\"cmd\":\"21\",\"id\":\"" + first + "\"")));
        ChatActivity chat = openChat(d);
        // A single message shows that the acknowledged message was not added a second time; the
        // visible bottom bar is also required before typing.
        waitUntil(() -> chat.messageList.size() == 1 && chat.clBottom.getVisibility() == View.VISIBLE);

        type(chat, R.id.edt_context, "眼睛干涩");
        click(chat, R.id.btn_send);
        // Waits for the text entry at index 1 to reach flag 0 and for no call to remain in flight,
        // so the photo upload below starts on its own.
        waitUntil(() -> chat.messageList.get(1).flag == 0 && BaseApplication.runningCalls.isEmpty());

        click(chat, R.id.btn_add_photo);
        dialogClick(chat, "SelectPicModeDialog", R.id.txt_pick_from_album);
        Intent album = shadowOf(chat).getNextStartedActivityForResult().intent;
        // An avatar picked while the photo still uploads: each upload's answer reaches its own screen.
        UserInfoActivity profile = launch(UserInfoActivity.class);
        click(profile, R.id.rl_avatar);
        dialogClick(profile, "SelectPicModeDialog", R.id.txt_pick_from_album);
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        // Results are delivered to the chat first, then to the profile, so both uploads are in
        // flight together.
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        waitUntil(() -> chat.messageList.size() == 3 && chat.messageList.get(2).flag == 0);
        // String.valueOf guards against a null avatar; it only passes once the avatar URL points
        // at the server.
        waitUntil(() -> String.valueOf(BaseApplication.avatar).startsWith(server.baseUrl()));

        // Switches the input to voice, and a long click on the recorder button starts recording.
        click(chat, R.id.yuyin);
        AudioRecorderButton mic = chat.btn_yuyin;
        mic.performLongClick();
        // filePath is private, so reflection reads where the recorder writes. The test writes a
        // few bytes there so the file has content to upload.
        Field path = AudioRecorderButton.class.getDeclaredField("filePath");
        path.setAccessible(true);
        Files.write(new File((String) path.get(mic)).toPath(), new byte[]{'#', '!', 'A', 'M', 'R'});
        // Three seconds of main-looper time pass before the finger is lifted, and ACTION_UP ends
        // the recording.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        waitUntil(() -> chat.messageList.size() == 4 && chat.messageList.get(3).flag == 0);
        // The patient's messages, taken in stored order, must carry types 0, 1 and 2, which
        // matches the send order text, photo, voice.
        assertEquals("012", mine(d).stream().map(m -> m.get("messageType").getAsString()).collect(Collectors.joining()));

        server.doctorSends(d, 0, "注意休息");
        // With the chat open, the doctor's message shows up live and the server's unread count
        // drops to 0.
        waitUntil(() -> chat.messageList.size() == 5 && server.store().get(Store.CONSULTS, d).get("unread").getAsInt() == 0);
        assertEquals("注意休息", chat.messageList.get(4).content);
        String rx = server.prescribe(d);
        waitUntil(() -> chat.messageList.size() == 6 && chat.messageList.get(5).prescription != null);
        // Adapter positions count header rows, so the sixth message (index 5) sits at 6 + headers
        // - 1; with one header that is position 6.
        clickRow(chat.chat_recyclerView, 6 + ((BaseQuickAdapter<?, ?>) chat.chat_recyclerView.getAdapter()).getHeaderLayoutCount() - 1, 0);
        Intent card = nextScreen();
        assertEquals(AtyOrderMedicineDetailActivity.class.getName(), card.getComponent().getClassName());
        // Tapping the prescription card opens the medicine order, carrying the id returned by
        // prescribe.
        assertEquals(rx, card.getStringExtra("orderId"));
    }

    @Test
    public void doctorEndsConsultAndPatientConfirmsOrContinues() {
        logIn(PHONE, PASSWORD);
        String d = paidConsult();
        startSocket();
        // First pass cancels, so flag stays 1 and the consult continues. Second pass confirms, so
        // flag becomes 2. Each pass ends the consult again on the server.
        for (boolean confirm : new boolean[]{false, true}) {
            server.endConsult(d);
            DialogActivity ask = follow(DialogActivity.class);
            dialogClick(ask, "chatFinish", confirm ? R.id.close : R.id.btn_cancel);
            waitUntil(ask::isFinishing);
            assertEquals(confirm ? 2 : 1, server.store().get(Store.CONSULTS, d).get("flag").getAsInt());
        }
        // After the confirming pass, the next started screen is the summary for this consult.
        Intent summary = nextScreen();
        assertEquals(DiagnoseOrderDetailActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals(d, summary.getStringExtra("diagnoseId"));
    }

    @Test
    public void summaryShowsTheConsultAndTakesARating() {
        logIn(PHONE, PASSWORD);
        String d = endedConsult();
        DiagnoseOrderDetailActivity detail = openSummary(d);
        click(detail, R.id.evaluate_container);
        dialogClick(detail, "EvaluateDialog", R.id.btn_confirm);
        // Submitting with no stars gives the rating toast first; the text check comes only after a
        // score is set.
        assertEquals("请给医生打分", toast());
        DialogFragment rate = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("EvaluateDialog");
        ((RatingBar) rate.getView().findViewById(R.id.ratingBar)).setRating(4);
        dialogClick(detail, "EvaluateDialog", R.id.btn_confirm);
        // Four stars alone still fail, this time for the missing review text.
        assertEquals("请输入评价内容", toast());
        ((TextView) rate.getView().findViewById(R.id.et_evaluate)).setText("耐心细致");
        dialogClick(detail, "EvaluateDialog", R.id.btn_confirm);
        waitUntil(() -> "耐心细致".equals(detail.tvEvaluate.getText().toString()));
        JsonObject o = server.order(server.store().get(Store.CONSULTS, d).get("orderId").getAsString());
        // After a scored and written review, the test expects the consult's order to have status
        // 7.
        assertEquals(7, o.get("orderStatus").getAsInt());
    }

    @Test
    public void medicalRecordOfTheConsult() {
        logIn(PHONE, PASSWORD);
        String d = endedConsult();
        click(openSummary(d), R.id.rl_history_case);
        AtyHistoryCaseActivity record = follow(AtyHistoryCaseActivity.class);
        // The record waits on the patient line, then checks the complaint typed by paidConsult and
        // the doctor's department.
        waitUntil(() -> "就诊人:张三".equals(record.tvPatientName.getText().toString()));
        assertEquals("右眼发红，视物模糊已经三天了，晚上更明显一些", record.tvMedhiszs.getText().toString());
        assertEquals("科室：白内障科", record.tvDeptName.getText().toString());
    }

    // ------------------------------------------------------------------ the rules

    @Test
    public void payChecksPatientComplaintAllergyAndAgreementAndWarnsOnShortComplaint() {
        logIn(PHONE, PASSWORD);
        PayActivity pay = launch(PayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("obj_Doctor", doctor()));
        click(pay, R.id.btn_confirm);
        // Each click checks one rule in turn: patient first, then complaint and allergy, then
        // agreement.
        assertEquals("请先选择就诊人", toast());
        // Setting the TextView directly passes the patient check, so that check reads the label
        // text.
        pay.tv_patient_name.setText("张三");
        click(pay, R.id.btn_confirm);
        assertEquals("请填写主诉及过敏史", toast());
        type(pay, R.id.edt_state, "头痛");
        pay.btn_yes.setChecked(true);
        // A complaint with the allergy "yes" box ticked but no allergy text still fails the same
        // way.
        click(pay, R.id.btn_confirm);
        assertEquals("请填写主诉及过敏史", toast());
        click(pay, R.id.btn_no);
        // The order count is taken before confirming, so a cancelled tip dialog can be shown to
        // create no order.
        int before = server.store().all(Store.ORDERS).size();
        pay.check.setChecked(true);
        click(pay, R.id.btn_confirm);
        dialogClick(pay, "PayTipDialog", R.id.tv_cancel);
        // One second of idling gives any request started by the cancel a chance to reach the
        // server before the count is compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(before, server.store().all(Store.ORDERS).size());
    }

    @Test
    public void referralOpensPaymentOnlyForAPatientWithARecord() {
        logIn(PHONE, PASSWORD);
        bindCard();
        // The ended consult gives the account's own member a record, which the referral needs.
        endedConsult();
        // type 2 with a doctor is the referral mode of the family list.
        Intent referral = new Intent(RuntimeEnvironment.getApplication(), MyFamilyActivity.class).putExtra("type", 2).putExtra("obj_Doctor", doctor());
        MyFamilyActivity family = launch(MyFamilyActivity.class, referral);
        clickRow(family.recyclerView, 0, 0);
        dialogClick(family, "MedicalRecordsDialog", R.id.btn_confirm);
        PayActivity pay = follow(PayActivity.class);
        assertEquals("张三", pay.tv_patient_name.getText().toString());
        click(pay, R.id.patient_name_container);
        // In this mode the preset patient cannot be changed, and the screen says so.
        assertEquals(pay.getString(R.string.string_cannot_reselect_patient), toast());
    }

    // ------------------------------------------------------------------ steps

    static Doctor doctor() {
        // A new Doctor each call, with id 501 and fee 50; openSummary waits for this docName.
        Doctor d = new Doctor();
        d.id = "501";
        d.docName = "李明";
        d.fee = "50";
        return d;
    }

    static JsonObject self() {
        // Looks up the member that belongs to the given phone's user and has relation "1". get(0)
        // throws if no such member exists.
        return self(PHONE);
    }

    static JsonObject self(String phone) {
        String user = server.userIdOf(phone);
        // Holds the store's lock while reading, as each step helper below that reads or writes the
        // store does.
        synchronized (server.store()) {
            return server.store().where(Store.MEMBERS, m -> user.equals(m.get("userId").getAsString())
                    && "1".equals(m.get("relation").getAsString())).get(0);
        }
    }

    /** The member's card is bound, as the family screens would do; only then can the member be picked. */
    static void bindCard() {
        bindCard(PHONE);
    }

    static void bindCard(String phone) {
        // One outer lock makes both writes a single step; the nested locks taken by self are
        // reentrant on the same object.
        synchronized (server.store()) {
            self(phone).addProperty("isBindingCard", 1);
            self(phone).addProperty("cardType", 1);
        }
    }

    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static File picture() throws Exception {
        // A new temporary file with a .png suffix and a few fixed bytes on each call.
        File f = File.createTempFile("eye", ".png");
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        return f;
    }

    static JsonObject lastConsult() {
        return lastConsult(PHONE);
    }

    static JsonObject lastConsult(String phone) {
        String user = server.userIdOf(phone);
        synchronized (server.store()) {
            // Returns the newest of the user's consults in store order. all.size() - 1 is -1 when
            // there are none, so get throws.
            List<JsonObject> all = server.store().where(Store.CONSULTS, c -> user.equals(c.get("userId").getAsString()));
            return all.get(all.size() - 1);
        }
    }

    static List<JsonObject> mine(String d) {
        synchronized (server.store()) {
            // Only messages with fromType 0 for consult d; the chat test compares their
            // messageType order.
            return server.store().where(Store.MESSAGES, m -> d.equals(m.get("diagnoseId").getAsString()) && m.get("fromType").getAsInt() == 0);
        }
    }

    /** Books a consult for the account's own member on the pay screen; the test pays it and the doctor accepts. */
    static String paidConsult() {
        // A ready-made patient skips the family picker; its patientId is the account's own member.
        MyFamilyListResponse me = new MyFamilyListResponse();
        me.name = "张三";
        me.patientId = self().get("patientId").getAsString();
        PayActivity pay = launch(PayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("obj_Doctor", doctor()).putExtra("obj_MyFamilyListResponse", me));
        type(pay, R.id.edt_state, "右眼发红，视物模糊已经三天了，晚上更明显一些");
        pay.check.setChecked(true);
        click(pay, R.id.btn_confirm);
        // The pay dialog shows once the consult exists; payment and acceptance are then set on the
        // server instead of through that dialog.
        waitUntil(() -> pay.getSupportFragmentManager().findFragmentByTag("mPayDialog") != null);
        JsonObject c = lastConsult();
        server.markOrderPaid(c.get("orderId").getAsString());
        server.acceptConsult(c.get("id").getAsString());
        return c.get("id").getAsString();
    }

    static String endedConsult() {
        String d = paidConsult();
        // Flag, end time and order status 4 are written under one lock, so no reader sees the
        // consult half ended.
        synchronized (server.store()) {
            JsonObject c = server.store().get(Store.CONSULTS, d);
            c.addProperty("flag", 2);
            c.addProperty("endTime", "2026-12-01 10:00:00");
            server.order(c.get("orderId").getAsString()).addProperty("orderStatus", 4);
        }
        return d;
    }

    /** The service that login asked for, started as the system would, connected to the stand-in. */
    static void startSocket() {
        // startCommand(0, 1) passes flags 0 and start id 1. The wait ends only once the service's
        // client exists and is open.
        socket = Robolectric.buildService(WebSocketService.class).create().startCommand(0, 1);
        waitUntil(() -> socket.get().client != null && socket.get().client.isOpen());
    }

    static ChatActivity openChat(String d) {
        ChatActivity c = launch(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("diagnoseId", d));
        // Stored so the @After hook can unregister this screen from EventBus.
        chat = c;
        return c;
    }

    static DiagnoseOrderDetailActivity openSummary(String d) {
        DiagnoseOrderDetailActivity detail = launch(DiagnoseOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiagnoseOrderDetailActivity.class).putExtra("diagnoseId", d));
        // The doctor's name appears only after the summary has loaded, so callers get a filled
        // screen.
        waitUntil(() -> "李明".equals(detail.tvName.getText().toString()));
        return detail;
    }

    /** The row's view once the list holds it, laid out as on a screen. */
    static View row(RecyclerView list, int position) {
        // A one-slot array lets the lambda hand back the holder it found.
        RecyclerView.ViewHolder[] h = new RecyclerView.ViewHolder[1];
        waitUntil(() -> {
            // Fails the poll until the adapter holds position + 1 items, so position 6 needs at
            // least 7.
            if (list.getAdapter() == null || list.getAdapter().getItemCount() <= position) {
                return false;
            }
            // Measured 1080 wide and up to 20000 high, so every row of a short list is laid out
            // and gets a holder.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return (h[0] = list.findViewHolderForAdapterPosition(position)) != null;
        });
        return h[0].itemView;
    }

    /** Clicks a row (id 0) or a view inside it. */
    static void clickRow(RecyclerView list, int position, int id) {
        View row = row(list, position);
        // An id of 0 taps the row itself; any other id taps that view inside the row.
        tap(id == 0 ? row : row.findViewById(id));
    }

    /** The dialog fragment shown under the tag, once it shows. */
    static DialogFragment dialog(FragmentManager fm, String tag) {
        DialogFragment[] f = new DialogFragment[1];
        // The fragment must exist under the tag and have either a view or a dialog before it
        // counts as shown.
        waitUntil(() -> (f[0] = (DialogFragment) fm.findFragmentByTag(tag)) != null && (f[0].getView() != null || f[0].getDialog() != null));
        return f[0];
    }

    /** Clicks a view of the dialog fragment shown under the tag, once it shows. */
    static void dialogClick(FragmentActivity screen, String tag, int id) {
        dialogClick(screen.getSupportFragmentManager(), tag, id);
    }

    static void dialogClick(FragmentManager fm, String tag, int id) {
        DialogFragment f = dialog(fm, tag);
        // The fragment's own view is searched first; only a fragment without one falls back to its
        // dialog's views.
        tap(f.getView() != null ? f.getView().findViewById(id) : f.getDialog().findViewById(id));
    }
}
