/*
 * Tests prescriptions and medicine orders under Robolectric. The tests list them from the Mine
 * tab, act on each order status, pay by WeChat with delivery or pick-up, pay through an insurance
 * mini-program whose result arrives over the socket, track a delivery and enter a return waybill.
 * prescribed creates a new account, and prescribe adds a consult record for its member "王五" to the
 * server store and asks the server to write a prescription. paid, shipPrescription and
 * grantPrescriptionRefund then move orders on before the screens open. Shared helpers come from
 * FamilyTest and AppTest, and closeMain closes the main screen and the consult chat after every
 * test.
 */
package com.cyreren.ysg.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.cyreren.ysg.user.ui.MainActivity;
import com.cyreren.ysg.user.ui.activity.prescription.AddExpressActivity;
import com.cyreren.ysg.user.ui.activity.prescription.AtyAliPayResult;
import com.cyreren.ysg.user.ui.activity.prescription.AtyLogisticsActivity;
import com.cyreren.ysg.user.ui.activity.prescription.AtyOrderMedicineDetailActivity;
import com.cyreren.ysg.user.ui.activity.prescription.MedicineDetailActivity;
import com.cyreren.ysg.user.ui.activity.prescription.MyMedicineActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.MyAddressActivity;
import com.cyreren.ysg.user.ui.dialog.ALiPayDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Store;

import static com.cyreren.ysg.user.FamilyTest.dialog;
import static com.cyreren.ysg.user.FamilyTest.newUser;
import static com.cyreren.ysg.user.FamilyTest.resume;
import static com.cyreren.ysg.user.FamilyTest.row;
import static com.cyreren.ysg.user.FamilyTest.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Prescriptions and medicine orders (jobs G1-G6). */
public class PrescriptionTest extends AppTest {

    /**
     * Set by prescribed and read by prescribe and miniProgramFor, so a test must call prescribed
     * before either.
     */
    private String phone;

    @After
    public void closeMain() {
        FamilyTest.closeMainScreen();
        ConsultTest.closeChat();
    }

    /** A logged-in new account whose doctor has written one prescription; answers its orderId. */
    private String prescribed() {
        phone = newUser("110101199003071233");
        return prescribe();
    }

    private String prescribe() {
        // Gson's JsonParser accepts the single-quoted keys and values. The consult joins doctor
        // "501", this account's user id and the patientId of its member "王五"; the store answers
        // the saved record with its generated "id".
        JsonObject c = server.store().put(Store.CONSULTS, JsonParser.parseString("{kind:'consult',doctorId:'501',flag:2,userId:'"
                + server.userIdOf(phone) + "',patientId:'" + str(FamilyTest.member(phone, "王五"), "patientId") + "'}").getAsJsonObject());
        return server.prescribe(str(c, "id"));
    }

    /** Paid for: express delivery (1) or hospital pick-up (3). */
    private void paid(String orderId, String receiveType) {
        // receiveType must be set before markOrderPaid so the paid order already has its receive
        // mode.
        server.order(orderId).addProperty("receiveType", receiveType);
        server.markOrderPaid(orderId);
    }

    private static int status(String orderId) {
        return server.order(orderId).get("orderStatus").getAsInt();
    }

    private static MyMedicineActivity medicines() {
        // Opens the Mine tab (3) through FamilyTest and follows its medicine entry into
        // MyMedicineActivity.
        MainActivity main = FamilyTest.tab(3);
        click(main, R.id.tv_my_medicine);
        return follow(MyMedicineActivity.class);
    }

    private static void confirmQuit(Activity screen) {
        // Both asking a refund and withdrawing one are confirmed through the dialog tagged
        // "applyQuitDialog".
        tap(dialog((MyMedicineActivity) screen, "applyQuitDialog").findViewById(R.id.tv_confirm));
    }

    @Test
    public void listsPrescriptionOrdersAndCancelsAnUnpaidOne() {
        String orderId = prescribed();
        MyMedicineActivity list = medicines();
        View r = row(list.recyclerView, "待支付");
        assertEquals("立即支付", text(r, R.id.tv_pay));
        tap(r.findViewById(R.id.tv_cancel));
        // Cancelling an unpaid prescription sets status 7; finding the "已取消" row afterwards is the
        // last check.
        waitUntil(() -> status(orderId) == 7);
        row(list.recyclerView, "已取消");
    }

    @Test
    public void eachStatusOffersItsActions() {
        String shipped = prescribed();
        paid(shipped, "1");
        server.shipPrescription(shipped);
        String toShip = prescribe();
        paid(toShip, "1");
        MyMedicineActivity list = medicines();
        // shipped (4): confirm receipt
        View r = row(list.recyclerView, "已发货");
        assertEquals("确认收货", text(r, R.id.tv_pay));
        // Only the shipped row shows the logistics link.
        assertEquals(View.VISIBLE, r.findViewById(R.id.tv_look_wuliu).getVisibility());
        tap(r.findViewById(R.id.tv_pay));
        waitUntil(() -> status(shipped) == 5);
        // to ship (3): ask a refund, then withdraw it
        r = row(list.recyclerView, "待发货");
        assertEquals(View.GONE, r.findViewById(R.id.tv_pay).getVisibility());
        tap(r.findViewById(R.id.tv_cancel));
        confirmQuit(list);
        // Asking a refund on an order waiting to ship sets status 103, shown as "退药审核中";
        // withdrawing it restores 3.
        waitUntil(() -> status(toShip) == 103);
        r = row(list.recyclerView, "退药审核中");
        // While the refund is under review, the cancel button is hidden and tv_pay serves to
        // withdraw the request.
        assertEquals(View.GONE, r.findViewById(R.id.tv_cancel).getVisibility());
        tap(r.findViewById(R.id.tv_pay));
        confirmQuit(list);
        waitUntil(() -> status(toShip) == 3);
    }

    @Test
    public void paysByWechatWithADeliveryAddressAndTheOrderStaysUnpaid() {
        String orderId = prescribed();
        server.store().put(Store.ADDRESSES, JsonParser.parseString("{userId:'" + server.userIdOf(phone)
                + "',consigneeName:'王五',consigneePhone:'13912345678',addr:'天河路2号',isDefault:'1'}").getAsJsonObject());
        MyMedicineActivity list = medicines();
        tap(row(list.recyclerView, "待支付").findViewById(R.id.tv_pay));
        MedicineDetailActivity detail = follow(MedicineDetailActivity.class);
        waitUntil(() -> detail.list.size() > 0);
        assertEquals(View.VISIBLE, detail.pay_container.getVisibility());
        click(detail, R.id.btnConfirm);
        // The checks run in a fixed order: receive mode first, then address.
        assertEquals("请先选择收货方式", toast());
        detail.btn_express.setChecked(true);
        click(detail, R.id.btnConfirm);
        assertEquals("请选择收货地址", toast());
        click(detail, R.id.position_container);
        // Plays out startActivityForResult by hand: the address screen is launched with the
        // captured intent, a row is tapped, and its result is fed back to the detail screen.
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        MyAddressActivity addresses = launch(MyAddressActivity.class, pick.intent);
        tap(row(addresses.recyclerView, "天河路2号"));
        shadowOf(detail).receiveResult(pick.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("13912345678", detail.tv_phone.getText().toString());
        click(detail, R.id.btnConfirm);
        // The detail screen finishes once the WeChat request is sent, yet the order keeps status 1
        // with receiveType "1".
        waitUntil(detail::isFinishing);
        assertEquals("1", str(server.order(orderId), "receiveType"));
        assertEquals(1, status(orderId));
        // pick-up at the hospital needs no address
        String second = prescribe();
        MedicineDetailActivity pickUp = launch(MedicineDetailActivity.class, new Intent().putExtra("orderId", second));
        waitUntil(() -> pickUp.list.size() > 0);
        pickUp.btn_hospital_self.setChecked(true);
        // Choosing pick-up turns the confirm button into "下单", and no address is asked for.
        assertEquals("下单", pickUp.btnConfirm.getText().toString());
        click(pickUp, R.id.btnConfirm);
        waitUntil(pickUp::isFinishing);
        assertEquals("请到医院自取", toast());
        assertEquals("3", str(server.order(second), "receiveType"));
        // The list reloads on resume and must then show a "待取药" row.
        resume(list);
        row(list.recyclerView, "待取药");
    }

    @Test
    public void paysByTheInsuranceMiniProgramAndHearsTheResultOverTheSocket() {
        String orderId = prescribed();
        miniProgramFor(phone);
        ConsultTest.startSocket();
        MedicineDetailActivity detail = launch(MedicineDetailActivity.class, new Intent().putExtra("orderId", orderId));
        // The insurance button appears only after the detail loads for a member with cardType 2,
        // set by miniProgramFor.
        waitUntil(() -> detail.tvAlipay.getVisibility() == View.VISIBLE);
        detail.btn_hospital_self.setChecked(true);
        click(detail, R.id.tv_alipay);
        AtyAliPayResult result = follow(AtyAliPayResult.class);
        waitUntil(() -> result.listFee.size() > 0);
        assertEquals(View.VISIBLE, result.slAlipayIng.getVisibility());
        // One second passes before the app opens the mini-program; that intent's "query" parameter
        // is what the server's payByInsurance takes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String query = nextScreen().getData().getQueryParameter("query");
        server.payByInsurance(query, false);
        waitUntil(() -> "支付失败".equals(result.tvAlipayStatus.getText().toString()));
        // A failed insurance payment leaves status 1, while a successful one moves the order to 6.
        assertEquals(1, status(orderId));
        server.payByInsurance(query, true);
        waitUntil(() -> "支付成功".equals(result.tvAlipayStatus.getText().toString()));
        assertEquals(6, status(orderId));
        result.onBackPressed();
        // Going back from the result screen also finishes the detail screen beneath it.
        assertTrue(detail.isFinishing());
    }

    /** The member pays by insurance (card type 2) and the mini-program host is installed. */
    private static void miniProgramFor(String phone) {
        // cardType 2 on the member enables the insurance payment.
        FamilyTest.member(phone, "王五").addProperty("cardType", 2);
        ResolveInfo miniProgramHost = new ResolveInfo();
        miniProgramHost.activityInfo = new ActivityInfo();
        miniProgramHost.activityInfo.packageName = "mini.program.host";
        miniProgramHost.activityInfo.name = "Host";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), miniProgramHost);
    }

    @Test
    public void theMiniProgramAsksForAReceiveModeAndAnAddressPickedAfterPickUpShowsItsPhone() {
        String orderId = prescribed();
        miniProgramFor(phone);
        server.store().put(Store.ADDRESSES, JsonParser.parseString("{userId:'" + server.userIdOf(phone)
                + "',consigneeName:'王五',consigneePhone:'13912345678',addr:'天河路2号',isDefault:'1'}").getAsJsonObject());
        MedicineDetailActivity detail = launch(MedicineDetailActivity.class, new Intent().putExtra("orderId", orderId));
        waitUntil(() -> detail.tvAlipay.getVisibility() == View.VISIBLE);
        click(detail, R.id.tv_alipay);
        assertEquals("请先选择收货方式", toast());
        // Without a receive mode, only a toast appears and no activity is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        detail.btn_hospital_self.setChecked(true);
        detail.btn_express.setChecked(true);
        click(detail, R.id.position_container);
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        MyAddressActivity addresses = launch(MyAddressActivity.class, pick.intent);
        tap(row(addresses.recyclerView, "天河路2号"));
        shadowOf(detail).receiveResult(pick.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        // The mode goes from pick-up to express before the address is picked, and the phone number
        // must still become visible.
        assertEquals(View.VISIBLE, detail.tv_phone.getVisibility());
        assertEquals("13912345678", detail.tv_phone.getText().toString());
    }

    @Test
    public void withoutAlipayTheNoticeClosesItselfEvenWhenTheAppWentToTheBackground() {
        String orderId = prescribed();
        // cardType 2 is set here without miniProgramFor, so no mini-program host can be resolved
        // and the ALiPayDialog notice is shown instead.
        FamilyTest.member(phone, "王五").addProperty("cardType", 2);
        ActivityController<MedicineDetailActivity> screen = Robolectric.buildActivity(MedicineDetailActivity.class,
                new Intent().putExtra("orderId", orderId)).setup();
        MedicineDetailActivity detail = screen.get();
        waitUntil(() -> detail.list.size() > 0);
        click(detail, R.id.tv_alipay);
        dialog(detail, "aLiPayDialog");
        ALiPayDialog notice = (ALiPayDialog) detail.getSupportFragmentManager().findFragmentByTag("aLiPayDialog");
        // Pausing, saving state and stopping puts the screen in the background before the dialog's
        // own timer runs.
        screen.pause().saveInstanceState(new Bundle()).stop();
        // Three seconds of main-looper time pass, after which the notice must have closed itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(notice.isShowing());
    }

    @Test
    public void anUnknownWaybillSaysSoAndClosesTheLoadingDialog() {
        prescribed();
        launch(AtyLogisticsActivity.class, new Intent().putExtra("waybillNo", "SF0000000").putExtra("logistics", "顺丰速运"));
        // The server knows no waybill "SF0000000", so the screen must say "运单不存在" and dismiss its
        // loading dialog.
        waitUntil(() -> "运单不存在".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void showsAnOrderDetailAndAsksARefundFromIt() {
        String orderId = prescribed();
        paid(orderId, "3");
        MyMedicineActivity list = medicines();
        tap(row(list.recyclerView, "待取药"));
        AtyOrderMedicineDetailActivity detail = follow(AtyOrderMedicineDetailActivity.class);
        waitUntil(() -> detail.list.size() > 0);
        // A paid pick-up order shows "院内自取", and a refund asked from its detail sets status 105.
        assertEquals("院内自取", detail.tvStyleName.getText().toString());
        tap(detail.btnRefund);
        waitUntil(() -> status(orderId) == 105);
    }

    @Test
    public void entersTheReturnWaybillNumber() {
        String orderId = prescribed();
        paid(orderId, "1");
        server.shipPrescription(orderId);
        MyMedicineActivity list = medicines();
        // Refunding a shipped order also passes through review ("退药审核中"); once the server grants
        // it, the row reads "待寄回药品".
        tap(row(list.recyclerView, "已发货").findViewById(R.id.tv_cancel));
        confirmQuit(list);
        row(list.recyclerView, "退药审核中");
        server.grantPrescriptionRefund(orderId);
        resume(list);
        tap(row(list.recyclerView, "待寄回药品").findViewById(R.id.tv_pay));
        AddExpressActivity express = follow(AddExpressActivity.class);
        type(express, R.id.edt_name, "顺丰速运");
        click(express, R.id.tv_confirm);
        // The return waybill number is required: with only the courier name, the screen refuses
        // with a toast.
        assertEquals("请录入回寄的快递单号", toast());
        // The waybill number goes into the field with id edt_id_card; on confirm it is stored as
        // backWaybillNo, and the order ends at status 10.
        type(express, R.id.edt_id_card, "SF1234567");
        click(express, R.id.tv_confirm);
        waitUntil(express::isFinishing);
        assertEquals(10, status(orderId));
        assertEquals("SF1234567", str(server.order(orderId), "backWaybillNo"));
    }

    @Test
    public void tracksTheDelivery() {
        String orderId = prescribed();
        paid(orderId, "1");
        server.shipPrescription(orderId);
        MyMedicineActivity list = medicines();
        tap(row(list.recyclerView, "已发货").findViewById(R.id.tv_look_wuliu));
        AtyLogisticsActivity logistics = follow(AtyLogisticsActivity.class);
        // tvCode shows the waybill number the server gave when shipping.
        assertEquals(str(server.order(orderId), "waybillNo"), logistics.tvCode.getText().toString());
        waitUntil(() -> logistics.datas.size() == 2);
        assertEquals("[北京]运输中，派送员电话13800138000", logistics.datas.get(1).getMsg());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the steps show two seconds later
        // Child 2 of stepView holds the step whose text has a clickable phone number; clicking its
        // first ClickableSpan brings up a confirmation dialog.
        TextView step = (TextView) logistics.stepView.getChildAt(2);
        ((Spanned) step.getText()).getSpans(0, step.length(), ClickableSpan.class)[0].onClick(step);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent dial = nextScreen();
        // Action and data are joined so that one assertion checks both the dial action and the
        // number.
        assertEquals(Intent.ACTION_DIAL + " tel:13800138000", dial.getAction() + " " + dial.getData());
    }
}
