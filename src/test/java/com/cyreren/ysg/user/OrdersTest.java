/*
 * Drives the patient app's order screens under Robolectric against the test server from AppTest,
 * covering graphic-consult orders, cloud-outpatient orders and the WeChat payment result screen.
 * Before each test, logInAsNewUser gives it a fresh account. The test then books orders through
 * the ApiClient helpers consultOrder and cloudOrder, which block until their callbacks fire, and
 * moves them on with server calls such as markOrderPaid, acceptConsult and endConsult before
 * opening the list through openOrders. Rows are read with row, which lays the list out so its
 * children exist, and shown, which reports a hidden view as null. Payment runs payOnScreen, then
 * weChatAnswers replays WeChat's reply into WXPayEntryActivity, with
 * BaseApplication.currentOrderId linking the two steps.
 */
package com.cyreren.ysg.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.ui.MainActivity;
import com.cyreren.ysg.user.ui.PayActivity;
import com.cyreren.ysg.user.ui.activity.consult.DiagnoseOrderDetailActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.MyAskActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.SettingActivity;
import com.cyreren.ysg.user.ui.dialog.PayDialog;
import com.cyreren.ysg.user.ui.fragment.CloudListFragment;
import com.cyreren.ysg.user.ui.fragment.PicListFragment;
import com.cyreren.ysg.user.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.rest.response.CloudResponse;
import com.rest.response.OrderResponse;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDateTime;

import app.api.ApiClient;
import app.callback.HttpCallback;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E1-E3: my graphic-consult and cloud-outpatient orders (pay, cancel, refund, rate, check in) and the WeChat result. */
public class OrdersTest extends AppTest {

    /**
     * Static so the count carries from one test instance to the next in the same JVM, giving every
     * test a distinct phone number: the first login uses 13910000000, the second 13910000001.
     */
    private static int accounts;
    /**
     * Patient id of the new account's member record; every order the helpers book is made for this
     * patient.
     */
    private String patientId;

    /** Each test on an account of its own, so that its order lists hold only its orders. */
    @Before
    public void logInAsNewUser() {
        com.cyreren.ysg.user.base.BaseApplication.isNursingPay = false; // a nursing payment earlier in this JVM leaves it set
        String phone = "1391000000" + accounts++;
        String userId = server.addAccount(phone, "Order@123", "张三", "110101199003071234");
        logIn(phone, "Order@123");
        // The server creates a member row for each new account; get(0) takes that row, so a
        // missing row fails here rather than later.
        patientId = server.store().where(Store.MEMBERS, m -> m.get("userId").getAsString().equals(userId))
                .get(0).get("patientId").getAsString();
    }

    /** A graphic consult booked as PayActivity books it (addOrder, savePatientState); answers {orderId, diagnoseId}. */
    private String[] consultOrder() {
        // One-element arrays let the anonymous callback hand its result out, since a captured
        // local cannot be reassigned; the same pattern recurs in every helper below.
        OrderResponse[] out = new OrderResponse[1];
        ApiClient.getInstance().createOrder(1, "501", patientId, "50", new HttpCallback<OrderResponse>() {
            @Override
            public void onSuccess(OrderResponse r) {
                out[0] = r;
            }
        });
        // Only onSuccess is overridden, so the test relies on the request succeeding; out[0] stays
        // null until it does.
        waitUntil(() -> out[0] != null);
        String[] done = new String[1];
        // The second request needs out[0].diagnoseId from the first, which is why it comes after
        // the wait; it fills in the consult's description for that diagnose id.
        ApiClient.getInstance().createDiagnose(patientId, "9501", "眼睛干涩发红三天，晨起分泌物多，视物模糊", "", "", "", out[0].diagnoseId, answer(done));
        waitUntil(() -> done[0] != null);
        // Index 0 is the order id, used for order status and payment; index 1 is the diagnose id,
        // used by acceptConsult, endConsult and updateDiagnoseStatus.
        return new String[]{out[0].orderId, out[0].diagnoseId};
    }

    /** A cloud visit booked as PayActivity books it (createOutpatientCloud) on a free slot; answers its orderId. */
    private String cloudOrder() {
        // Takes the first slot whose businessType is "1" and whose flag is 1 (free, per this
        // method's comment); get(0) fails outright when no such slot exists.
        String slot = server.store().where(Store.SLOTS, o -> "1".equals(o.get("businessType").getAsString())
                && o.get("flag").getAsInt() == 1).get(0).get("id").getAsString();
        OrderResponse[] out = new OrderResponse[1];
        // The booking is made for the logged-in user's id kept in BaseApplication.currentUserId,
        // with this account's patientId as patient.
        ApiClient.getInstance().createNurseOrder(BaseApplication.currentUserId, slot, patientId, "视物模糊两周，复诊，眼压偏高需要调整用药", "", "", "",
                new HttpCallback<OrderResponse>() {
                    @Override
                    public void onSuccess(OrderResponse r) {
                        out[0] = r;
                    }
                });
        waitUntil(() -> out[0] != null);
        return out[0].orderId;
    }

    /**
     * Paired with waitUntil on into[0] != null, this turns a string callback into a blocking call.
     */
    private static HttpCallback<String> answer(String[] into) {
        return new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                into[0] = s;
            }
        };
    }

    /** From the Mine tab, the order list opened through this entry, on its page "全部" (all). */
    private static Fragment openOrders(int entry) {
        // Selecting tab 3 shows the Mine tab; the entry view is waited for because the tab's
        // content may not be laid out at once.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().bottomNavigationBar.selectTab(3);
        waitUntil(() -> main.get().findViewById(entry) != null);
        click(main.get(), entry);
        MyAskActivity ask = follow(MyAskActivity.class);
        main.pause().stop().destroy(); // the tabs are single instances: free them for the next main screen
        // Only the visible page is searched. Among its child fragments, the list whose "type"
        // argument is "0" is the "全部" page named above; a list with no arguments would throw here.
        for (Fragment page : ask.getSupportFragmentManager().getFragments()) {
            for (Fragment list : page.isVisible() ? page.getChildFragmentManager().getFragments() : java.util.Collections.<Fragment>emptyList()) {
                if ("0".equals(list.getArguments().getString("type"))) {
                    return list;
                }
            }
        }
        // Reached when no visible page holds a list of type "0".
        throw new AssertionError("no order list");
    }

    /**
     * Package-private so RegistrationTest can reuse it. Measuring at exactly 1080×4000 and laying
     * out makes the RecyclerView bind its children, so i indexes the rows from the top of the list
     * as laid out.
     */
    static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(i);
    }

    /** The text a row's view shows, or null when it is hidden. */
    private static String shown(View row, int id) {
        TextView v = row.findViewById(id);
        // INVISIBLE and GONE both count as hidden, so a test's assertNull covers either.
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : null;
    }

    private static int status(String orderId) {
        // Read fresh from the server on each call, so waitUntil can poll it; in these tests 5 goes
        // with "已取消" and 10 with "退款中".
        return server.order(orderId).get("orderStatus").getAsInt();
    }

    /** On an order's pay screen: tick the agreement, pay, and confirm the amount; the request goes to WeChat. */
    private static void payOnScreen(Intent payIntent) {
        // The list passes the order itself as the "cloudObj" extra; its doctorName and orderAmount
        // are the texts the pay screen must show.
        CloudResponse order = (CloudResponse) payIntent.getSerializableExtra("cloudObj");
        PayActivity pay = launch(PayActivity.class, payIntent);
        // Both fields are filled asynchronously, so the assertions wait for them. An orderAmount
        // of 50, for example, must show as "¥50".
        waitUntil(() -> pay.edt_state.getText().length() > 0 && pay.tv_price.getText().length() > 0);
        assertEquals(order.doctorName, pay.tv_name.getText().toString());
        assertEquals("¥" + order.orderAmount, pay.tv_price.getText().toString());
        // The agreement box is ticked before confirming, and the dialog's own checkbox is ticked
        // before its confirm button is pressed.
        pay.check.setChecked(true);
        click(pay, R.id.btn_confirm);
        waitUntil(() -> pay.getSupportFragmentManager().findFragmentByTag("mPayDialog") != null);
        PayDialog dialog = (PayDialog) pay.getSupportFragmentManager().findFragmentByTag("mPayDialog");
        ((android.widget.CheckBox) dialog.getView().findViewById(R.id.checkbox)).setChecked(true);
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
        // The pay screen finishes once the request leaves for WeChat; the order is not paid at
        // this point.
        assertTrue(pay.isFinishing());
    }

    /** WeChat, done with a payment, opens the app's result screen with its answer. */
    private static WXPayEntryActivity weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        // The bundle's token key and args.token carry the same string.
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = answer;
        // The assertion requires send to report success before the result screen is followed.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        return follow(WXPayEntryActivity.class);
    }

    @Test
    public void payOrCancelAnUnpaidGraphicConsultFromMyOrders() {
        // Booked in this order, toPay lands in row 1 and toCancel in row 0, as the currentOrderId
        // check after paying row 1 confirms.
        String[] toPay = consultOrder(), toCancel = consultOrder();
        PicListFragment orders = (PicListFragment) openOrders(R.id.tv_graphic_consultation);
        waitUntil(() -> orders.list.size() == 2);
        View unpaid = row(orders.recyclerView, 1);
        assertEquals("待支付", shown(unpaid, R.id.tv_status));
        // The pattern accepts a countdown of 0 hours and 10 to 15 minutes, for example "0时14分52秒",
        // so a few seconds spent by the test do not break it.
        waitUntil(() -> shown(unpaid, R.id.tv_detail).matches("0时1[0-5]分\\d+秒")); // time left to pay
        assertNull(shown(unpaid, R.id.btn_refund));

        unpaid.performClick();
        Intent payIntent = nextScreen();
        // The pay intent's "type" extra is 5 for a graphic consult; the cloud test expects 2.
        assertEquals(5, payIntent.getIntExtra("type", 0));
        payOnScreen(payIntent);
        assertEquals(toPay[0], BaseApplication.currentOrderId);
        // After payOnScreen the order still has status 1, because the app has only handed the
        // request to WeChat.
        assertEquals(1, status(toPay[0]));
        server.markOrderPaid(toPay[0]); // WeChat takes the money
        // errCode 0 alone is not enough: the last test shows that the same answer for an unpaid
        // order gives "支付失败", so markOrderPaid must come first.
        WXPayEntryActivity result = weChatAnswers(0);
        waitUntil(() -> "支付成功".equals(result.tv_result.getText().toString()));
        click(result, R.id.btn_confirm);
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());

        // On the unpaid row, btn_confirm cancels the order; the server status reaching 5 is the
        // proof.
        row(orders.recyclerView, 0).findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> status(toCancel[0]) == 5);
        // The server changes before the list does, so the test also waits for the list item before
        // reading the row.
        waitUntil(() -> orders.list.get(0).orderStatus == 5);
        assertEquals("已取消", shown(row(orders.recyclerView, 0), R.id.tv_status));
        assertNull(shown(row(orders.recyclerView, 0), R.id.btn_confirm));
    }

    @Test
    public void aConsultNotYetAcceptedIsRefundedAndAnEndedOneIsRated() {
        // All three are paid; accepted is accepted only, while ended is accepted, ended and
        // confirmed by the patient. The list shows them newest first.
        String[] accepted = consultOrder(), waiting = consultOrder(), ended = consultOrder();
        for (String[] o : new String[][]{accepted, waiting, ended}) {
            server.markOrderPaid(o[0]);
        }
        server.acceptConsult(accepted[1]);
        server.acceptConsult(ended[1]);
        server.endConsult(ended[1]);
        String[] confirmed = new String[1];
        ApiClient.getInstance().updateDiagnoseStatus("9501", ended[1], "1", answer(confirmed)); // the patient agrees to end it
        waitUntil(() -> confirmed[0] != null);

        PicListFragment orders = (PicListFragment) openOrders(R.id.tv_graphic_consultation);
        waitUntil(() -> orders.list.size() == 3);
        // Newest first, so ended is row 0, waiting is row 1 and accepted is row 2.
        View toRate = row(orders.recyclerView, 0), notAccepted = row(orders.recyclerView, 1), inProgress = row(orders.recyclerView, 2);
        assertEquals("待评价", shown(toRate, R.id.tv_status));
        assertEquals("待评价", shown(toRate, R.id.btn_confirm));
        assertEquals("就诊人：张三", shown(toRate, R.id.tv_patient));
        assertNull(shown(toRate, R.id.btn_refund));
        assertEquals("进行中", shown(inProgress, R.id.tv_status));
        assertNull(shown(inProgress, R.id.btn_refund));
        assertNull(shown(inProgress, R.id.btn_confirm));
        assertEquals("进行中", shown(notAccepted, R.id.tv_status));
        // Of the two "进行中" rows, only the paid consult that the doctor has not accepted offers
        // "退款".
        assertEquals("退款", shown(notAccepted, R.id.btn_refund));

        notAccepted.findViewById(R.id.btn_refund).performClick();
        // A refund sets the order to status 10, and the row then shows "退款中" with its refund
        // button hidden.
        waitUntil(() -> status(waiting[0]) == 10);
        waitUntil(() -> orders.list.get(1).orderStatus == 10);
        assertEquals("退款中", shown(row(orders.recyclerView, 1), R.id.tv_status));
        assertNull(shown(row(orders.recyclerView, 1), R.id.btn_refund));

        // The "待评价" button does not rate in place; it opens DiagnoseOrderDetailActivity for the
        // ended consult's diagnose id.
        row(orders.recyclerView, 0).findViewById(R.id.btn_confirm).performClick();
        Intent detail = nextScreen();
        assertEquals(DiagnoseOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ended[1], detail.getStringExtra("diagnoseId"));
    }

    @Test
    public void anUnpaidConsultShownInAnEndedOnesRowOffersToCancelIt() {
        String[] ended = consultOrder();
        server.markOrderPaid(ended[0]);
        server.acceptConsult(ended[1]);
        server.endConsult(ended[1]);
        String[] confirmed = new String[1];
        ApiClient.getInstance().updateDiagnoseStatus("9501", ended[1], "1", answer(confirmed));
        waitUntil(() -> confirmed[0] != null);
        PicListFragment orders = (PicListFragment) openOrders(R.id.tv_graphic_consultation);
        waitUntil(() -> orders.list.size() == 1);
        // Checks the single ended row's button before a new order pushes it down.
        assertEquals("待评价", shown(row(orders.recyclerView, 0), R.id.btn_confirm));
        consultOrder();
        orders.onNetReload(null); // the newest, unpaid, now takes the first row
        waitUntil(() -> orders.list.size() == 2);
        assertEquals("待支付", shown(row(orders.recyclerView, 0), R.id.tv_status));
        // The row that held "待评价" must now show "取消订单", so the button text has to follow each
        // row's own status.
        assertEquals("取消订单", shown(row(orders.recyclerView, 0), R.id.btn_confirm));
    }

    @Test
    public void payCheckInAndRefundOrCancelCloudVisitsFromMyOrders() {
        // Booked as later, today, unpaid, so the list shows unpaid, today and later in rows 0 to
        // 2.
        String later = cloudOrder(), today = cloudOrder(), unpaid = cloudOrder();
        server.markOrderPaid(later);
        server.markOrderPaid(today);
        // Follows the order's diagnoseId to the consult record, then its slotId to the slot, and
        // edits that slot in place.
        JsonObject slot = server.store().get(Store.SLOTS, server.store().get(Store.CONSULTS,
                server.order(today).get("diagnoseId").getAsString()).get("slotId").getAsString());
        // Drops nanoseconds so the times print as HH:mm:ss. At 10:00:07.3 the window becomes
        // "09:55:07-10:25:07", which is open now.
        LocalDateTime from = LocalDateTime.now().withNano(0).minusMinutes(5); // the visit is due now
        slot.addProperty("schDate", from.toLocalDate().toString());
        slot.addProperty("schTime", from.toLocalTime() + "-" + from.toLocalTime().plusMinutes(30));

        CloudListFragment orders = (CloudListFragment) openOrders(R.id.tv_cloud_clinic);
        waitUntil(() -> orders.list.size() == 3);
        View toPay = row(orders.recyclerView, 0), due = row(orders.recyclerView, 1), notYet = row(orders.recyclerView, 2);
        assertEquals("待支付", shown(toPay, R.id.tv_status));
        // Accepts 14 or 15 minutes left to pay.
        assertTrue(shown(toPay, R.id.tv_detail).matches("请在1[45]分钟内支付"));
        assertNull(shown(toPay, R.id.btn_refund));
        assertEquals("未报道", shown(notYet, R.id.tv_status));
        assertEquals("届时请来报道", shown(notYet, R.id.btn_confirm));
        assertEquals("退款", shown(notYet, R.id.btn_refund));
        assertEquals("报道", shown(due, R.id.btn_confirm));

        notYet.findViewById(R.id.btn_confirm).performClick(); // not open yet: nothing happens
        due.findViewById(R.id.btn_confirm).performClick();
        // Check-in shows up as readyFlag 1 on the list item, with the row then showing "已报道" and
        // an empty queue.
        waitUntil(() -> orders.list.get(1).readyFlag == 1);
        assertEquals("已报道", shown(row(orders.recyclerView, 1), R.id.tv_status));
        assertEquals("您前面还有0人正在排队，预计还要0分钟", shown(row(orders.recyclerView, 1), R.id.tv_detail));
        // The visit not yet due keeps readyFlag 0, so the earlier click on its button did not
        // check it in.
        assertEquals(0, orders.list.get(2).readyFlag);

        row(orders.recyclerView, 2).findViewById(R.id.btn_refund).performClick();
        waitUntil(() -> status(later) == 10);
        waitUntil(() -> orders.list.get(2).orderStatus == 10);
        assertEquals("退款中", shown(row(orders.recyclerView, 2), R.id.tv_status));

        row(orders.recyclerView, 0).findViewById(R.id.btn_confirm).performClick();
        Intent payIntent = nextScreen();
        // The cloud visit's pay intent carries type 2.
        assertEquals(2, payIntent.getIntExtra("type", 0));
        payOnScreen(payIntent);
        assertEquals(unpaid, BaseApplication.currentOrderId);
        // With the unpaid row still on screen, btn_confirm2 cancels the order, setting status 5.
        row(orders.recyclerView, 0).findViewById(R.id.btn_confirm2).performClick();
        waitUntil(() -> status(unpaid) == 5);
        waitUntil(() -> orders.list.get(0).orderStatus == 5);
        assertEquals("已取消", shown(row(orders.recyclerView, 0), R.id.tv_status));
        assertNull(shown(row(orders.recyclerView, 0), R.id.btn_confirm));
    }

    @Test
    public void theWeChatResultScreenChecksThePaymentAndLeadsOn() {
        BaseApplication.currentOrderId = consultOrder()[0]; // handed to WeChat, never paid
        // errCode 0 for an order the server has not marked paid: the screen checks with the server
        // and shows "支付失败", which is why the test waits.
        WXPayEntryActivity notPaid = weChatAnswers(0);
        waitUntil(() -> "支付失败".equals(notPaid.tv_result.getText().toString()));

        // A cancel (-2) shows its text at once, and confirming just closes the screen without
        // starting another.
        WXPayEntryActivity cancelled = weChatAnswers(-2);
        assertEquals("支付取消", cancelled.tv_result.getText().toString());
        click(cancelled, R.id.btn_confirm);
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A failure (-1) turns the button into "帮助中心", which opens SettingActivity.
        WXPayEntryActivity failed = weChatAnswers(-1);
        assertEquals("支付失败", failed.tv_result.getText().toString());
        assertEquals("帮助中心", failed.btnConfirm.getText().toString());
        click(failed, R.id.btn_confirm);
        assertEquals(SettingActivity.class.getName(), nextScreen().getComponent().getClassName());
        // None of these answers paid the order on the server.
        assertFalse(server.order(BaseApplication.currentOrderId).get("paid").getAsBoolean());
    }
}
