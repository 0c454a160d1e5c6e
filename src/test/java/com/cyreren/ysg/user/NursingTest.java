/*
 * Drives the home-nursing booking and nurse-consultation screens end to end under Robolectric
 * against the test server, after user creates and logs in a fresh account whose phone every helper
 * reads from the static phone field. A visit booking walks step 2 (address and distance) into step
 * 3 (patient, contact, time, yes/no answers) and on to the order detail screen. The server's
 * stored JSON orders are read back through lastOf and sometimes edited in place, under the store's
 * lock, to play the nurse's side. Consultation tests share the chat socket and chat field with
 * ConsultTest, which the @After hook closes after each test.
 */
package com.cyreren.ysg.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreren.ysg.user.ui.activity.nursing.AppointNurseListActivity;
import com.cyreren.ysg.user.ui.activity.nursing.AppointNursePayActivity;
import com.cyreren.ysg.user.ui.activity.nursing.AppointProjectListActivity;
import com.cyreren.ysg.user.ui.activity.nursing.AppointStep1Activity;
import com.cyreren.ysg.user.ui.activity.nursing.AppointStep2Activity;
import com.cyreren.ysg.user.ui.activity.nursing.AppointStep3Activity;
import com.cyreren.ysg.user.ui.activity.nursing.MyNursingOrderActivity;
import com.cyreren.ysg.user.ui.activity.nursing.NurseConsultChatActivity;
import com.cyreren.ysg.user.ui.activity.nursing.NursingOrderDetailActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.MyFamilyActivity;
import com.cyreren.ysg.user.ui.widget.AudioRecorderButton;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import standin.server.Store;

import static com.cyreren.ysg.user.ConsultTest.clickRow;
import static com.cyreren.ysg.user.ConsultTest.dialog;
import static com.cyreren.ysg.user.ConsultTest.dialogClick;
import static com.cyreren.ysg.user.ConsultTest.lastConsult;
import static com.cyreren.ysg.user.ConsultTest.picture;
import static com.cyreren.ysg.user.ConsultTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home nursing (projects, booking, order, pay) and nurse consultation (ask, inbox, chat, my orders). */
public class NursingTest extends AppTest {

    // ------------------------------------------------------------------ the jobs

    @Test
    public void browseProjectsAndReadTheRulesThenGoOnToTheAddress() {
        user("13900000181");
        AppointProjectListActivity list = launch(AppointProjectListActivity.class);
        clickRow(list.recyclerView, 1, 0);
        AppointStep1Activity rules = follow(AppointStep1Activity.class);
        assertEquals("眼科术后换药", rules.tvName.getText().toString());
        assertEquals("80.00元/次起", rules.tvPrice.getText().toString());
        // The rules page loads its HTML asynchronously, so the test waits until the WebView shadow
        // has recorded a loadDataWithBaseURL call before reading its data.
        waitUntil(() -> shadowOf(rules.webView).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>眼科术后换药须知：换药后一小时内请勿揉眼，伤口如有渗液请及时联系护士。</p>", shadowOf(rules.webView).getLastLoadDataWithBaseURL().data);
        click(rules, R.id.tv_appointment);
        AppointStep2Activity address = follow(AppointStep2Activity.class);
        assertEquals("眼科术后换药", ((TextView) address.findViewById(R.id.tv_name)).getText().toString());
        type(address, R.id.et_address, "阳光小区");
        // A lone "." is not a usable distance: next shows a toast and no further screen is
        // started.
        type(address, R.id.et_distance, ".");
        click(address, R.id.tv_next);
        assertEquals("请填写正确的距离", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void bookAHomeVisitWithPatientTimeAnswersAndTravelFee() {
        user("13900000182");
        NursingOrderDetailActivity detail = bookVisit("3");
        JsonObject o = lastVisit();
        // At 3 km the fare item is F001, and orderAmount is in cents: the 80-yuan project (8000)
        // plus a 20.0-yuan travel fee (2000) gives 10000, which the detail screen shows as 100.0
        // yuan.
        assertEquals("F001", o.get("fareItemCode").getAsString());
        assertEquals("10000", o.get("orderAmount").getAsString());
        // The stored address is step 2's area and step 3's detail joined by a space.
        assertEquals("阳光小区 3号楼201", o.get("adress").getAsString());
        assertEquals("右眼上睑", o.get("suturePosition").getAsString());
        assertFalse(o.get("appointmentTime").getAsString().isEmpty());
        // Each flag is a JsonElement printed bare, so the concatenation is one digit string
        // holding the five yes/no answers bookVisit chose, as 1 or 0.
        assertEquals("10110", "" + o.get("isEyeRed") + o.get("isSecretion") + o.get("isTrichiasis") + o.get("isUnobstructed") + o.get("isRemove"));
        // The detail screen fills its totals asynchronously, so the traffic and option texts are
        // checked only once the total has appeared.
        waitUntil(() -> detail.tvTotal.getText().toString().equals("合计：100.0元"));
        assertEquals("含交通费20.0元", detail.tvTraffic.getText().toString());
        assertEquals("睫毛有无倒睫：有倒睫", detail.tvOption3.getText().toString());
        assertEquals("有无分泌物：无分泌物", detail.tvOption2.getText().toString());
    }

    @Test
    public void payTheVisitAfterTheAgreementThenCallTheNurseAndPayItsConsumables() {
        user("13900000183");
        NursingOrderDetailActivity detail = bookVisit("3");
        // itemCode is set once the detail has loaded, so the pay bar is only checked after that.
        waitUntil(() -> detail.itemCode != null);
        assertEquals(View.VISIBLE, detail.clBottomPay.getVisibility());
        click(detail, R.id.tv_bottom_pay);
        // Pay is refused until the agreement box is ticked.
        assertEquals("请先阅读并勾选患者须知", toast());
        click(detail, R.id.tv_agree);
        // Tapping the agreement text opens the schedule dialog fragment; the box itself is then
        // ticked directly.
        dialog(detail.getSupportFragmentManager(), "mSchudeleDialogFragment");
        detail.cbAgree.setChecked(true);
        click(detail, R.id.tv_bottom_pay);
        JsonObject o = lastVisit();
        waitUntil(() -> o.has("prepayId"));
        // After prepay the order is stored with status 1 and the application-wide nursing-pay flag
        // is set.
        assertEquals(1, o.get("orderStatus").getAsInt());
        assertTrue(com.cyreren.ysg.user.base.BaseApplication.isNursingPay);

        // The payment is confirmed on the server side, then the nurse's acceptance is played by
        // editing the stored order.
        server.markOrderPaid(o.get("id").getAsString());
        // The stored object is edited while holding the store's monitor, the same lock lastOf
        // takes when reading it.
        synchronized (server.store()) { // the nurse takes the visit
            o.addProperty("appointmentStatus", 3);
            o.addProperty("nurseName", "周敏");
            o.addProperty("nursePhone", "13700000009");
        }
        // A new detail screen is opened so the edited order is fetched again.
        NursingOrderDetailActivity taken = openVisit(o);
        waitUntil(() -> "周敏".equals(taken.tvName.getText().toString()));
        assertEquals(View.VISIBLE, taken.clNurseLayout.getVisibility());
        click(taken, R.id.tv_nurse_phone);
        // The phone link starts a dial intent carrying the nurse's number as a tel URI.
        Intent dial = nextScreen();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000009", dial.getData().toString());

        // Two units at 125 cents bill 250 cents, shown as 2.5 yuan pending; the returned id names
        // that separate consumables order.
        String used = server.billConsumables(o.get("id").getAsString(), "无菌敷贴", 2, 125);
        NursingOrderDetailActivity billed = openVisit(o);
        waitUntil(() -> billed.materialBeanList.size() == 1);
        assertEquals("含2.5元待支付", billed.tvWaitPay.getText().toString());
        // Paying the row prepays the consumables order, which goes to status 10, while the visit
        // order is left as it was.
        clickRow(billed.recyclerViewConsumeMaterial, 0, R.id.tv_consumeMaterials_pay);
        waitUntil(() -> server.order(used).has("prepayId"));
        assertEquals(10, server.order(used).get("orderStatus").getAsInt());
        server.markOrderPaid(used);
        NursingOrderDetailActivity paid = openVisit(o);
        waitUntil(() -> paid.materialBeanList.size() == 1);
        // Once that order is paid, both the pending total and the row's pay button are hidden.
        assertEquals(View.GONE, paid.tvWaitPay.getVisibility());
        assertEquals(View.GONE, row(paid.recyclerViewConsumeMaterial, 0).findViewById(R.id.tv_consumeMaterials_pay).getVisibility());
        server.billConsumables(o.get("id").getAsString(), "无菌纱布", 1, 300); // one more, seen by a pull to refresh
        // A pull-to-refresh is triggered in code; the new bill of 1 × 300 cents is then the only
        // unpaid one, so the pending total reads 3.0 yuan.
        paid.refreshLayout.autoRefresh(0, 1, 1, false);
        waitUntil(() -> paid.materialBeanList.size() == 2);
        assertEquals(View.VISIBLE, paid.tvWaitPay.getVisibility());
        assertEquals("含3.0元待支付", paid.tvWaitPay.getText().toString());
    }

    @Test
    public void askANurseWithPatientComplaintPhotoAndAgreement() throws Exception {
        user("13900000184");
        // Camera and storage permissions are granted up front so the photo path is not stopped by
        // a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppointProjectListActivity projects = launch(AppointProjectListActivity.class);
        // Tapping the nurse-head area of the first project opens the nurse list rather than the
        // rules screen.
        clickRow(projects.recyclerView, 0, R.id.nuserhead_relative);
        AppointNurseListActivity nurses = follow(AppointNurseListActivity.class);
        clickRow(nurses.doctor_recyclerView, 0, 0);
        AppointNursePayActivity ask = follow(AppointNursePayActivity.class);
        assertEquals("周敏", ask.tv_name.getText().toString());
        pickPatient(ask);
        // The file is deleted before it is handed back, so the upload fails with a toast and the
        // progress dialog must be closed afterwards.
        java.io.File gone = picture(); // a picked photo that is gone before it uploads
        gone.delete();
        clickRow(ask.recyclerView, 0, R.id.image);
        dialogClick(ask, "SelectPicModeDialog", R.id.txt_pick_from_album);
        shadowOf(ask).receiveResult(nextScreen(), Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(gone)));
        waitUntil(() -> "图片上传失败".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // ask.list holds one entry besides the photos, so after the k-th photo its size is k + 1;
        // the loop waits for 2, 3 and 4.
        for (int n = 2; n <= 4; n++) { // three photos
            clickRow(ask.recyclerView, 0, R.id.image);
            dialogClick(ask, "SelectPicModeDialog", R.id.txt_pick_from_album);
            Intent album = nextScreen();
            shadowOf(ask).receiveResult(album, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture())));
            // The counter is copied into an effectively final local so the lambda can read it.
            int size = n;
            waitUntil(() -> ask.list.size() == size);
        }
        // Index 0 is that extra entry, so indices 1 and 3 are the first and third photos.
        String first = ask.list.get(1).resourceId, third = ask.list.get(3).resourceId;
        // Row 2 is the second photo; deleting it leaves three adapter items.
        clickRow(ask.recyclerView, 2, R.id.btn_del_photo); // the second deleted
        assertEquals(3, ask.recyclerView.getAdapter().getItemCount());
        type(ask, R.id.edt_state, "术后第三天，右眼有些发红");
        click(ask, R.id.btn_confirm);
        assertEquals("请选择知情同意书及平台免责声明", toast());
        ask.check.setChecked(true);
        click(ask, R.id.btn_confirm);
        dialogClick(ask, "PayTipDialog", R.id.tv_confirm);
        Intent mine = nextScreen();
        assertEquals(MyNursingOrderActivity.class.getName(), mine.getComponent().getClassName());
        assertTrue(mine.getBooleanExtra("jumpToConsult", false));
        JsonObject c = lastConsult(phone);
        assertEquals("术后第三天，右眼有些发红", c.get("oneselfState").getAsString());
        // Only the remaining photos' resource ids are sent, comma-joined in list order.
        assertEquals(first + "," + third, c.get("resourceIds").getAsString());
        // Confirming the pay tip leaves the consult's order at status 2.
        assertEquals(2, server.order(c.get("orderId").getAsString()).get("orderStatus").getAsInt());
    }

    @Test
    public void nurseConsultInboxChatAndTheNurseEndsIt() throws Exception {
        user("13900000185");
        String d = askNurse();
        // The inbox fragment is hosted in a bare FragmentActivity, and commitNow attaches it
        // synchronously so its list and views exist before the wait.
        FragmentActivity host = launch(FragmentActivity.class);
        com.cyreren.ysg.user.ui.fragment.NurseConsultListFragment inbox = new com.cyreren.ysg.user.ui.fragment.NurseConsultListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, inbox).commitNow();
        // The wait requires the top row to be this consult, not just any row.
        waitUntil(() -> inbox.list.size() > 0 && d.equals(inbox.list.get(0).getDiagnoseId()));
        assertEquals("周敏", inbox.list.get(0).getDoctorName());
        clickRow(inbox.recyclerView, 0, 0);
        Intent open = nextScreen();
        assertEquals(NurseConsultChatActivity.class.getName(), open.getComponent().getClassName());
        inbox.onDestroy();

        // startSocket and the chat field let ConsultTest's helpers reach this chat screen;
        // closeChat in the @After hook releases them.
        ConsultTest.startSocket();
        NurseConsultChatActivity chat = launch(NurseConsultChatActivity.class, open);
        ConsultTest.chat = chat;
        // The input bar stays invisible until the nurse accepts.
        waitUntil(() -> chat.clBottom.getVisibility() == View.INVISIBLE); // waiting for the nurse
        server.acceptConsult(d); // the nurse accepts while the chat is open (cmd 208)
        waitUntil(() -> chat.clBottom.getVisibility() == View.VISIBLE && chat.tv_wait.getVisibility() == View.GONE);
        type(chat, R.id.edt_context, "眼药水一天滴几次？");
        click(chat, R.id.btn_context);
        // The send is confirmed by the server holding exactly one message for this consult.
        waitUntil(() -> server.store().where(Store.MESSAGES, m -> d.equals(m.get("diagnoseId").getAsString())).size() == 1);
        server.doctorSends(d, 0, "一天四次");
        // The nurse's reply is at index 0, so the list keeps the newest message first.
        waitUntil(() -> chat.messageList.size() == 2 && "一天四次".equals(chat.messageList.get(0).content));
        ConsultTest.grantPermissions(); // a clip that recorded nothing: the server refuses it, the chat says so
        ViewGroup bar = (ViewGroup) chat.clBottom.getParent(); // the voice toggle, not a row's clip length
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i).getId() == R.id.yuyin) {
                tap(bar.getChildAt(i));
            }
        }
        // A long press starts recording; the recorder's private filePath is read by reflection and
        // overwritten with zero bytes, so the clip that is sent is empty.
        chat.btnYuyin.performLongClick();
        Field clip = AudioRecorderButton.class.getDeclaredField("filePath");
        clip.setAccessible(true);
        Files.write(new File((String) clip.get(chat.btnYuyin)).toPath(), new byte[0]);
        // Three seconds of main-looper time pass while the button is held, then it is released
        // with a bare ACTION_UP at time and position zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        chat.btnYuyin.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        waitUntil(() -> "文件为空".equals(toast()));

        // Ending the consult from the server opens the finish dialog; closing it finishes both
        // screens and sets the consult's flag to 2.
        server.endConsult(d);
        com.cyreren.ysg.user.ui.activity.consult.DialogActivity end = follow(com.cyreren.ysg.user.ui.activity.consult.DialogActivity.class);
        dialogClick(end, "chatFinish", R.id.close);
        waitUntil(() -> end.isFinishing() && chat.isFinishing());
        assertEquals(2, server.store().get(Store.CONSULTS, d).get("flag").getAsInt());
    }

    @Test
    public void myNursingOrdersListCancelAndRate() {
        user("13900000186");
        // Three visits are set up: one paid and waiting, one paid and marked finished with
        // appointmentStatus 5, and one left unpaid.
        bookVisit("3");
        JsonObject waiting = lastVisit();
        server.markOrderPaid(waiting.get("id").getAsString());
        bookVisit("3");
        JsonObject done = lastVisit();
        server.markOrderPaid(done.get("id").getAsString());
        synchronized (server.store()) { // the nurse has been and finished
            done.addProperty("appointmentStatus", 5);
        }
        bookVisit("3");
        JsonObject unpaid = lastVisit();
        // One consult is accepted and its order set to status 4; a second stays waiting for the
        // nurse.
        String ended = askNurse();
        server.acceptConsult(ended);
        synchronized (server.store()) {
            server.order(server.store().get(Store.CONSULTS, ended).get("orderId").getAsString()).addProperty("orderStatus", 4);
        }
        String toAccept = askNurse();

        MyNursingOrderActivity mine = launch(MyNursingOrderActivity.class);
        Fragment home = page(mine, com.cyreren.ysg.user.ui.activity.nursing.fragment.HomeNurseFragment.class);
        RecyclerView visits = home.getView().findViewById(R.id.recyclerView);
        // The visit list shows newest first: the unpaid order at row 0, the finished one at 1, the
        // waiting one at 2.
        waitUntil(() -> visits.getAdapter().getItemCount() == 3);
        assertEquals("待支付", text(row(visits, 0), R.id.tv_status));
        assertEquals("请在15分钟内完成支付", text(row(visits, 0), R.id.tv_pay_tip));
        clickRow(visits, 0, R.id.tv_cancel);
        dialogClick(home.getChildFragmentManager(), "cancelDialog", R.id.close);
        waitUntil(() -> "已取消".equals(text(row(visits, 0), R.id.tv_status)));
        // Cancelling the unpaid visit stores orderStatus 5.
        assertEquals(5, unpaid.get("orderStatus").getAsInt());
        assertEquals("已完成", text(row(visits, 1), R.id.tv_status));
        clickRow(visits, 1, R.id.tv_evaluate);
        DialogFragment rate = dialog(home.getChildFragmentManager(), "nursingEvaluateDialog");
        ((RatingBar) rate.getView().findViewById(R.id.ratingBar)).setRating(5);
        ((TextView) rate.getView().findViewById(R.id.et_evaluate)).setText("准时细心");
        dialogClick(home.getChildFragmentManager(), "nursingEvaluateDialog", R.id.tv_submit_comment);
        // The rating dialog's five stars are stored as commentScore "5" together with the text.
        waitUntil(() -> "5".equals(done.get("commentScore").getAsString()));
        assertEquals("准时细心", done.get("commentContent").getAsString());
        waitUntil(() -> "已评价".equals(text(row(visits, 1), R.id.tv_status)));
        assertEquals(View.GONE, row(visits, 1).findViewById(R.id.tv_evaluate).getVisibility());
        assertEquals("待审核", text(row(visits, 2), R.id.tv_status)); // paid, no nurse yet: cancelling refunds it
        clickRow(visits, 2, R.id.tv_cancel);
        dialogClick(home.getChildFragmentManager(), "cancelDialog", R.id.close);
        waitUntil(() -> "退款中".equals(text(row(visits, 2), R.id.tv_status)));

        Fragment consults = page(mine, com.cyreren.ysg.user.ui.activity.nursing.fragment.NurseConsultFragment.class);
        RecyclerView asked = consults.getView().findViewById(R.id.recyclerView);
        // Both consults appear on the consultation page.
        waitUntil(() -> asked.getAdapter().getItemCount() == 2);
        int w = 1; // oldest first
        assertEquals("待接诊", text(row(asked, w), R.id.tv_status));
        assertEquals(View.GONE, row(asked, w).findViewById(R.id.tv_evaluate).getVisibility());
        clickRow(asked, w, R.id.tv_cancel);
        waitUntil(() -> "已取消".equals(text(row(asked, w), R.id.tv_status)));
        // The accepted consult offers no cancel button, only the evaluate one.
        assertEquals(View.GONE, row(asked, 1 - w).findViewById(R.id.tv_cancel).getVisibility());
        clickRow(asked, 1 - w, R.id.tv_evaluate);
        DialogFragment review = dialog(consults.getChildFragmentManager(), "consultEvaluateDialog");
        ((RatingBar) review.getView().findViewById(R.id.ratingBar)).setRating(4);
        ((TextView) review.getView().findViewById(R.id.et_evaluate)).setText("解答清楚");
        dialogClick(consults.getChildFragmentManager(), "consultEvaluateDialog", R.id.tv_submit_comment);
        waitUntil(() -> "已完成".equals(text(row(asked, 1 - w), R.id.tv_status)));
        // The four-star review is stored as the consult's score.
        assertEquals("4", server.store().get(Store.CONSULTS, ended).get("score").getAsString());
    }

    // ------------------------------------------------------------------ the rules

    @Test
    public void travelFeeTakesTheFirstTierAboveTheDistance() {
        user("13900000187");
        // Each row holds the distance, the expected fare code and the orderAmount in cents: over
        // the 8000-cent project, 5 km adds 4000, while both 15 km and 25 km add 6000 under the
        // same code.
        for (String[] c : new String[][]{{"5", "F002", "12000"}, {"15", "F003", "14000"}, {"25", "F003", "14000"}}) {
            bookVisit(c[0]);
            assertEquals(c[1], lastVisit().get("fareItemCode").getAsString());
            assertEquals(c[2], lastVisit().get("orderAmount").getAsString());
        }
    }

    @Test
    public void bookingAsksForEachFieldAndAnswerInTurnAndTheSutureAnswersGoTogether() {
        user("13900000188");
        AppointStep3Activity step3 = step3("3");
        // Each press of next shows the first unmet rule's toast and the matching filler then runs,
        // so the toasts must come in array order; the sixth has no filler because the loop below
        // answers the questions.
        String[] toasts = {"请选择就诊人", "请填写联系方式", "请输入正确的联系方式", "请填写详细住址", "请选择服务时间", "请选择眼睛眼睛是否红、肿、痛"};
        // "1380000" is too short, so it draws the format toast before the real phone is typed.
        Runnable[] fill = {() -> pickPatient(step3), () -> type(step3, R.id.et_phone, "1380000"), () -> type(step3, R.id.et_phone, phone),
                () -> type(step3, R.id.et_address_detail, "3号楼201"), () -> pickTime(step3)};
        for (int i = 0; i < toasts.length; i++) {
            click(step3, R.id.tv_next);
            assertEquals(toasts[i], toast());
            if (i < fill.length) {
                fill[i].run();
            }
        }
        // With every question given the first answer, the seventh option stays empty and next
        // demands the suture position.
        for (int row : new int[]{R.id.rl_option1, R.id.rl_option2, R.id.rl_option3, R.id.rl_option4, R.id.rl_option5}) {
            answer(step3, row, true);
        }
        assertEquals("", step3.tvOption7.getText().toString());
        click(step3, R.id.tv_next);
        assertEquals("请填写缝线位置", toast());
        // The second answer to the fifth question sets the seventh option to "否" and hides the
        // position row, so the two suture answers move together.
        answer(step3, R.id.rl_option5, false);
        assertEquals("否", step3.tvOption7.getText().toString());
        assertEquals(View.GONE, step3.llPosition.getVisibility());
    }

    @Test
    public void aPriceWithCentsIsSentToTheCentAndAPatientWithNoCardTypeDropsTheCard() {
        user("13900000190");
        com.rest.response.NursingProjectResponse.ChargeItemsBean item = project();
        // 80.1 yuan becomes 8010 cents, and with the 2000-cent fare for 3 km the order totals
        // 10010.
        item.setPrice("80.1");
        AppointStep3Activity step3 = step3("3", item);
        pickPatient(step3);
        assertEquals(View.VISIBLE, step3.tvCardtype.getVisibility());
        synchronized (server.store()) {
            // A card type of 0 on the member hides the card type view once the patient is picked
            // again.
            ConsultTest.self(phone).addProperty("cardType", 0);
        }
        bookVisit(step3); // picks the patient again
        assertEquals(View.GONE, step3.tvCardtype.getVisibility());
        assertEquals("8010", lastVisit().get("price").getAsString());
        assertEquals("10010", lastVisit().get("orderAmount").getAsString());
    }

    @Test
    public void aConsultCanBeCancelledOnlyUntilTheNurseAcceptsIt() {
        user("13900000189");
        String d = askNurse();
        // The jumpToConsult extra makes the screen open on pager page 1.
        MyNursingOrderActivity mine = launch(MyNursingOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyNursingOrderActivity.class)
                .putExtra("jumpToConsult", true));
        assertEquals(1, mine.mViewPager.getCurrentItem());
        Fragment consults = page(mine, com.cyreren.ysg.user.ui.activity.nursing.fragment.NurseConsultFragment.class);
        RecyclerView asked = consults.getView().findViewById(R.id.recyclerView);
        waitUntil(() -> "待接诊".equals(text(row(asked, 0), R.id.tv_status)));
        assertEquals(View.VISIBLE, row(asked, 0).findViewById(R.id.tv_cancel).getVisibility());
        server.acceptConsult(d);
        // onResume is called directly to reload the list, because the screen is not resumed again
        // on its own.
        consults.onResume();
        waitUntil(() -> "进行中".equals(text(row(asked, 0), R.id.tv_status)));
        assertEquals(View.GONE, row(asked, 0).findViewById(R.id.tv_cancel).getVisibility());
    }

    // ------------------------------------------------------------------ steps

    @After
    public void stopChat() {
        // Runs after every test, passed or failed, so a chat opened through ConsultTest does not
        // carry into the next test.
        ConsultTest.closeChat();
    }

    /** Fills step 3 for the account's own member and books; the order detail that opens. */
    static NursingOrderDetailActivity bookVisit(String km) {
        return bookVisit(step3(km));
    }

    static NursingOrderDetailActivity bookVisit(AppointStep3Activity step3) {
        // The fields are filled in the order step 3 checks them; the suture position is typed
        // because the fifth question gets the first answer.
        pickPatient(step3);
        type(step3, R.id.et_phone, phone);
        type(step3, R.id.et_address_detail, "3号楼201");
        pickTime(step3);
        answer(step3, R.id.rl_option1, true);
        answer(step3, R.id.rl_option2, false);
        answer(step3, R.id.rl_option3, true);
        answer(step3, R.id.rl_option4, true);
        answer(step3, R.id.rl_option5, true);
        type(step3, R.id.et_position, "右眼上睑");
        answer(step3, R.id.rl_option7, false);
        click(step3, R.id.tv_next);
        return follow(NursingOrderDetailActivity.class);
    }

    /** The time picker stand-in, confirmed at its first allowed moment (now). */
    static void pickTime(AppointStep3Activity step3) {
        click(step3, R.id.rl_select_time);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the callbacks the confirm posted, so the chosen time is shown before the
        // caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static NursingOrderDetailActivity openVisit(JsonObject o) {
        // The detail screen is opened by the stored order's appointmentId.
        return launch(NursingOrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), NursingOrderDetailActivity.class)
                .putExtra("appointmentId", o.get("appointmentId").getAsString()));
    }

    /** Asks the first nurse for the account's own member; the consult's diagnoseId. */
    static String askNurse() {
        AppointNurseListActivity nurses = launch(AppointNurseListActivity.class);
        clickRow(nurses.doctor_recyclerView, 0, 0);
        AppointNursePayActivity ask = follow(AppointNursePayActivity.class);
        pickPatient(ask);
        type(ask, R.id.edt_state, "术后第三天，右眼有些发红，滴眼药水后仍觉得干涩");
        ask.check.setChecked(true);
        click(ask, R.id.btn_confirm);
        // The intent of the screen the confirm starts is read and dropped; the consult id comes
        // from the server's record instead.
        nextScreen();
        return lastConsult(phone).get("id").getAsString();
    }

    static Fragment page(FragmentActivity screen, Class<? extends Fragment> type) {
        // A one-element array lets the lambda store the fragment it finds; the wait also requires
        // the fragment's view to exist.
        Fragment[] f = new Fragment[1];
        waitUntil(() -> (f[0] = screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().orElse(null)) != null
                && f[0].getView() != null);
        return f[0];
    }

    /** Step 2 with the service address and the distance in km, on to step 3 once its fare tiers are in. */
    static AppointStep3Activity step3(String km) {
        return step3(km, project());
    }

    static AppointStep3Activity step3(String km, com.rest.response.NursingProjectResponse.ChargeItemsBean item) {
        // The project reaches step 2 as the "item" extra.
        Intent toStep2 = new Intent(RuntimeEnvironment.getApplication(), AppointStep2Activity.class).putExtra("item", item);
        AppointStep2Activity step2 = launch(AppointStep2Activity.class, toStep2);
        type(step2, R.id.et_address, "阳光小区");
        type(step2, R.id.et_distance, km);
        click(step2, R.id.tv_next);
        AppointStep3Activity step3 = follow(AppointStep3Activity.class);
        // Idling after step 3 opens lets its posted work, such as loading the fare tiers, finish
        // first.
        shadowOf(Looper.getMainLooper()).idle();
        return step3;
    }

    static com.rest.response.NursingProjectResponse.ChargeItemsBean project() {
        // A price of "80" makes the base 8000 cents in the stored order.
        com.rest.response.NursingProjectResponse.ChargeItemsBean item = new com.rest.response.NursingProjectResponse.ChargeItemsBean();
        item.setChargeItemCode("N001");
        item.setChargeItemName("眼科术后换药");
        item.setPrice("80");
        item.setUnit("次");
        return item;
    }

    static void pickPatient(Activity screen) {
        // Step 3 and the ask screen use different view ids for the patient picker.
        click(screen, screen instanceof AppointStep3Activity ? R.id.rl_select_patient : R.id.patient_name_container);
        Intent pick = nextScreen();
        MyFamilyActivity family = launch(MyFamilyActivity.class, pick);
        clickRow(family.recyclerView, 0, 0);
        // The family screen's result is fed back to the calling screen as the result of the pick
        // intent.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(family).getResultIntent());
    }

    /** Answers a yes/no question of step 3 in its Choose2Dialog. */
    static void answer(AppointStep3Activity step3, int row, boolean first) {
        click(step3, row);
        // The first answer is the dialog's close button and the second is btn_cancel.
        dialogClick(step3, "optionDialog", first ? R.id.close : R.id.btn_cancel);
    }

    /**
     * Holds the current test's account phone; user sets it and the helpers read it.
     */
    static String phone;

    /** A new account of its own for the test, logged in, its own member's card bound. */
    static void user(String p) {
        phone = p;
        // The ID number is a 14-character prefix plus the phone's last four digits, so 13900000181
        // gives an 18-character number ending in 0181, a different one for each test's phone.
        server.addAccount(p, PASSWORD, "张三", "11010119900307" + p.substring(7));
        logIn(p, PASSWORD);
        ConsultTest.bindCard(p);
    }

    static JsonObject lastOf(String kind) {
        String user = server.userIdOf(phone);
        synchronized (server.store()) {
            // Orders are matched by kind and by the current account's user id.
            List<JsonObject> all = server.store().where(Store.ORDERS, o -> kind.equals(o.get("kind").getAsString())
                    && user.equals(o.get("userId").getAsString()));
            // Returns the last match in the order the store gives them; with no match, get(-1)
            // throws.
            return all.get(all.size() - 1);
        }
    }

    static JsonObject lastVisit() {
        // Home-visit orders are stored with the kind "nursing".
        return lastOf("nursing");
    }

}
