/*
 * Robolectric tests drive family members, hospital-card binding by SMS code, a phone change sent
 * for review, delivery addresses and exam reports through the screens, then check the server
 * store. newUser makes a fresh account from a counter, so members do not carry over between tests.
 * tab and family build the main screen and keep its controller in the static main field, which the
 * @After method destroys. Lists and dialog fragments fill asynchronously, so row and dialog poll
 * with waitUntil, laying the list out on each pass. startBinding, enterSmsCode and pickArea are
 * built from those two.
 */
package com.cyreren.ysg.user;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreren.ysg.user.ui.MainActivity;
import com.cyreren.ysg.user.ui.WebViewActivity;
import com.cyreren.ysg.user.ui.fragment.CheckRecordFragment;
import com.cyreren.ysg.user.ui.activity.userinfo.AddAddressActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.AddMyFamilyActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.ChangePhoneActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.MyAddressActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.MyFamilyActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.UserInfoActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rest.response.MyFamilyListResponse;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Family members, hospital cards, addresses and exam reports (jobs H1-H8). */
public class FamilyTest extends AppTest {

    /**
     * Counts the accounts made by newUser(idcard) in this JVM, so each call builds a different
     * phone.
     */
    private static int accounts;

    /** A new account with its own member (this ID number), logged in on the login screen. */
    static String newUser(String idcard) {
        // The counter is zero-padded to four digits after the seven-digit prefix. The first call
        // gives the suffix 0001 and an eleven-digit phone; past 9999 the suffix would grow to five
        // digits.
        return newUser("1371234" + String.format("%04d", ++accounts), idcard);
    }

    static String newUser(String phone, String idcard) {
        // Every account made here shares one password and member name; the server creates the
        // member with the given ID number.
        server.addAccount(phone, "Fam@1234", "王五", idcard);
        logIn(phone, "Fam@1234");
        return phone;
    }

    /**
     * Holds the controller of the main screen that tab() last built, so it can be destroyed later.
     */
    private static ActivityController<MainActivity> main;

    /** The main screen is closed after each test: its tabs are single instances that only one may hold. */
    @After
    public void closeMain() {
        closeMainScreen();
    }

    static void closeMainScreen() {
        // The null check and reset let this be called mid-test and again from @After while
        // destroying each main screen only once.
        if (main != null) {
            main.pause().stop().destroy();
            main = null;
        }
    }

    /** The main screen on this tab. */
    static MainActivity tab(int position) {
        // Stores the controller in the static field before selecting the tab, and idling the main
        // looper runs the tab's fragment transaction. Tab 3 is the Mine tab and tab 2 the
        // exam-report tab in these tests.
        MainActivity main = (FamilyTest.main = Robolectric.buildActivity(MainActivity.class).setup()).get();
        main.onTabSelected(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    /** My family members, opened from the Mine tab. */
    static MyFamilyActivity family() {
        MainActivity main = tab(3);
        click(main, R.id.tv_family);
        return follow(MyFamilyActivity.class);
    }

    static void layout(View v) {
        // Measures at an exact width of 1080 and at most 4000 tall, then lays out, so a
        // RecyclerView binds child views for the rows that fit. Rows beyond that height stay
        // unbound and cannot be found.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    static boolean hasText(View v, String text) {
        // Depth-first search for a TextView whose whole text equals the given text; partial
        // matches do not count.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The shown row of the list that holds this text, waiting for it. */
    static View row(RecyclerView list, String text) {
        // One-element array, because the lambda can only capture effectively final locals.
        View[] found = new View[1];
        // Each poll lays the list out again, so rows that arrived from the server since the last
        // pass are bound, then returns the first child holding the text.
        waitUntil(() -> {
            layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (hasText(list.getChildAt(i), text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Back on a screen after the one above it closed. */
    static void resume(Activity screen) {
        // Pausing and resuming makes the screen run its onResume work again; the address test
        // relies on this to see rows added or edited on the screen above.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
    }

    /** The dialog fragment shown under this tag, once its view exists. */
    static View dialog(FragmentActivity screen, String tag) {
        return dialog(screen.getSupportFragmentManager(), tag, null);
    }

    /** The dialog fragment shown under this tag whose view holds this text (any text when null). */
    static View dialog(FragmentManager fm, String tag, String text) {
        DialogFragment[] d = new DialogFragment[1];
        // Waits until the fragment exists, has a view and its dialog is showing. When text is
        // given, the view must also contain it, which tells apart different questions shown under
        // the same tag, as with the two mFinishDialog steps of binding.
        waitUntil(() -> (d[0] = (DialogFragment) fm.findFragmentByTag(tag)) != null && d[0].getView() != null
                && d[0].getDialog() != null && d[0].getDialog().isShowing() && (text == null || hasText(d[0].getView(), text)));
        return d[0].getView();
    }

    /** Asks for the SMS code in the code dialog and types the one the phone got. */
    static void enterSmsCode(View codeDialog, String phone) {
        // Requests the code, then waits for the button to be disabled before reading the server's
        // last code for that phone, so the read follows the tap.
        tap(codeDialog.findViewById(R.id.btn_code));
        waitUntil(() -> !codeDialog.findViewById(R.id.btn_code).isEnabled());
        ((EditText) codeDialog.findViewById(R.id.edt_code)).setText(server.lastSmsCode(phone));
        tap(codeDialog.findViewById(R.id.btn_confirm));
    }

    /** Taps the member's bind button and confirms the first question. */
    static void startBinding(MyFamilyActivity family, String name) {
        tap(row(family.recyclerView, name).findViewById(R.id.tv_bind));
        // The first question in mFinishDialog is confirmed through its close view.
        tap(dialog(family, "mFinishDialog").findViewById(R.id.close));
    }

    /** Picks 广东省 / 广州市 / 荔湾区 in the region dialog. */
    static void pickArea(FragmentActivity screen) {
        // Each level's row is awaited with row(), so the next level's list has loaded before it is
        // tapped.
        RecyclerView list = dialog(screen, "mAreaDialogFragment").findViewById(R.id.recyclerView);
        for (String name : new String[]{"广东省", "广州市", "荔湾区"}) {
            tap(row(list, name));
        }
    }

    static String str(JsonObject o, String k) {
        // A missing key or JSON null gives an empty string, so comparisons with it never throw.
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static JsonObject member(String phone, String name) {
        String userId = server.userIdOf(phone);
        // Returns the first member of that user with that name, or null when none is stored, which
        // the delete test asserts.
        return server.store().where(Store.MEMBERS, m -> userId.equals(str(m, "userId")) && name.equals(str(m, "name")))
                .stream().findFirst().orElse(null);
    }

    @Test
    public void listsTheFamilyMembersFromTheMineTab() {
        logIn(PHONE, PASSWORD);
        MyFamilyActivity family = family();
        View r = row(family.recyclerView, "张三");
        assertEquals("未绑卡", text(r, R.id.tv_type));
    }

    @Test
    public void asThePatientPickerABoundMemberIsReturned() {
        String phone = newUser("110101199003071233");
        // The card flag is set straight in the store before the picker loads.
        member(phone, "王五").addProperty("isBindingCard", 1);
        MyFamilyActivity picker = launch(MyFamilyActivity.class);
        tap(row(picker.recyclerView, "王五"));
        // Launched directly rather than from Mine, the list acts as a picker: tapping a bound
        // member finishes it with that member serialized in the result.
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("王五", ((MyFamilyListResponse) result.getSerializableExtra("obj_MyFamilyListResponse")).name);
    }

    @Test
    public void addsAFamilyMember() {
        String phone = newUser("110101199003071233");
        MyFamilyActivity family = family();
        click(family, R.id.btn_add_family);
        // Adding first shows a permission explanation dialog, whose confirm leads to the add
        // screen.
        tap(dialog(family, "applyPermissionDialog").findViewById(R.id.tv_confirm));
        AddMyFamilyActivity add = follow(AddMyFamilyActivity.class);
        type(add, R.id.edt_name, "李小四");
        type(add, R.id.edt_id_card, "440103201001010014");
        click(add, R.id.edt_area);
        pickArea(add);
        // The area field joins the three picked names with three spaces.
        assertEquals("广东省   广州市   荔湾区", text(add.getWindow().getDecorView(), R.id.edt_area));
        type(add, R.id.edt_area_detail, "荔湾路1号");
        type(add, R.id.edt_phone, "13912345678");
        click(add, R.id.edt_relation);
        // The relation choices open in a popup window, found as the application's latest one.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(row(pop.findViewById(R.id.recyclerView), "子女"));
        // Ticking the check box makes the new member the default, stored as isDefault 1.
        add.checkBox.setChecked(true);
        click(add, R.id.btn_confirm);
        waitUntil(add::isFinishing);
        JsonObject m = member(phone, "李小四");
        // The store keeps codes rather than labels: 子女 becomes relation 4 and the picked province
        // 440000.
        assertEquals("4", str(m, "relation"));
        assertEquals("440000", str(m, "province"));
        assertEquals("13912345678", str(m, "phone"));
        assertEquals("1", str(m, "isDefault"));
    }

    @Test
    public void otherCredentialTypesAskForBirthDateAndSex() {
        String phone = newUser("110101199003071233");
        AddMyFamilyActivity add = launch(AddMyFamilyActivity.class);
        type(add, R.id.edt_name, "Tom");
        // A five-character number is refused. So is an 18-digit one that differs only in its last
        // digit from the number accepted in addsAFamilyMember.
        type(add, R.id.edt_id_card, "12345");
        click(add, R.id.btn_confirm);
        assertEquals("身份证有误", toast());
        type(add, R.id.edt_id_card, "440103201001010015");
        click(add, R.id.btn_confirm);
        assertEquals("身份证有误", toast());
        // The credential types load from the server and must be present before the type dialog can
        // list them.
        waitUntil(() -> !add.optionsItems.isEmpty());
        click(add, R.id.ll_type);
        // Item 1 of the type list switches to credential code 02 and shows the sex row.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(View.VISIBLE, add.llSex.getVisibility());
        // With that type the refusals come in the order birth date, sex, then area. The date
        // dialog is accepted with its preset date, and item 1 of the sex list gives 女.
        click(add, R.id.btn_confirm);
        assertEquals("请选择出生日期", toast());
        click(add, R.id.ll_data);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        click(add, R.id.btn_confirm);
        assertEquals("请选择性别", toast());
        click(add, R.id.ll_sex);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(add, R.id.btn_confirm);
        assertEquals("请选择地区", toast());
        assertEquals("02", add.credentialTypeCode);
        assertEquals("女", add.tvSex.getText().toString());
    }

    @Test
    public void viewsAndDeletesAFamilyMember() {
        String phone = newUser("110101199003071233");
        String userId = server.userIdOf(phone);
        // The member is put into the store directly with relation 4 and no card, so the view
        // screen must show 子女 for it.
        server.store().put(Store.MEMBERS, JsonParser.parseString("{userId:'" + userId + "',patientId:'P-del',name:'赵六',"
                + "idcard:'440103201001010014',phone:'13912345678',addr:'荔湾路1号',relation:'4',isDefault:0,credentialTypeName:'身份证',"
                + "isBindingCard:0,cardType:0}").getAsJsonObject());
        MyFamilyActivity family = family();
        tap(row(family.recyclerView, "赵六").findViewById(R.id.btn_edt));
        tap(dialog(family, "applyPermissionDialog").findViewById(R.id.tv_confirm));
        AddMyFamilyActivity view = follow(AddMyFamilyActivity.class);
        waitUntil(() -> "子女".equals(text(view.getWindow().getDecorView(), R.id.edt_relation)));
        assertEquals("440103201001010014", view.edt_id_card.getText().toString());
        // An existing member opens read-only: the name field is disabled, and the confirm button
        // becomes a delete button that removes the member from the store.
        assertEquals("删除", view.btn_confirm.getText().toString());
        assertEquals(false, view.edt_name.isEnabled());
        click(view, R.id.btn_confirm);
        waitUntil(view::isFinishing);
        assertNull(member(phone, "赵六"));
    }

    @Test
    public void bindsTheHospitalCardThatTheMemberAlreadyHas() {
        // The server already holds a card for this ID number. After the first question, a second
        // one asks to link that card, and the code goes to the account's own phone.
        newUser("13900000009", "110101198506150023");
        MyFamilyActivity family = family();
        startBinding(family, "王五");
        tap(dialog(family.getSupportFragmentManager(), "mFinishDialog", "您在星河诊所曾创建过卡号，请关联绑定").findViewById(R.id.close));
        enterSmsCode(dialog(family, "mCodeDialog"), "13900000009");
        waitUntil(() -> "绑定成功".equals(toast()));
        // The row's card type changes once the list reloads after binding.
        waitUntil(() -> "医保卡".equals(text(row(family.recyclerView, "王五"), R.id.tv_type)));
    }

    @Test
    public void aCardUnderAnotherPhoneIsBoundByTheHospitalPhoneAndANewCardIsCreated() {
        // operation type 1: the card's phone differs, the code goes to the hospital's phone
        String phone = newUser("110101199003071234");
        MyFamilyActivity family = family();
        startBinding(family, "王五");
        // For this ID number the card's phone differs, so after the first question the code dialog
        // opens directly, with the hospital phone masked.
        View code = dialog(family.getSupportFragmentManager(), "mCodeDialog", null);
        assertEquals("您在医院预留手机号为138****0001,与您当前手机号不一致,系统将向您预留手机号发送验证码确认身份", text(code, R.id.tv_message));
        tap(code.findViewById(R.id.btn_confirm));
        assertEquals("请先输入验证码", toast());
        enterSmsCode(code, "13800000001");
        waitUntil(() -> "绑定成功".equals(toast()));
        assertEquals(1, Integer.parseInt(str(member(phone, "王五"), "isBindingCard")));
        // Closed before the second user's main screen is built, since only one main screen may
        // hold the tabs.
        closeMainScreen();
        // operation type 2: no card, a self-pay card is created by a code to the member's phone
        phone = newUser("110101199003071233");
        MyFamilyActivity family2 = family();
        startBinding(family2, "王五");
        tap(dialog(family2.getSupportFragmentManager(), "mFinishDialog", "是否在医院里新建自费就诊卡").findViewById(R.id.close));
        View code2 = dialog(family2, "mCodeDialog");
        // The typed code is refused with 验证码错误. Binding is then started again from the bind button
        // and finished with the code the server sent.
        tap(code2.findViewById(R.id.btn_code));
        ((EditText) code2.findViewById(R.id.edt_code)).setText("000000");
        tap(code2.findViewById(R.id.btn_confirm));
        waitUntil(() -> "验证码错误".equals(toast()));
        startBinding(family2, "王五");
        tap(dialog(family2.getSupportFragmentManager(), "mFinishDialog", "是否在医院里新建自费就诊卡").findViewById(R.id.close));
        enterSmsCode(dialog(family2, "mCodeDialog"), phone);
        waitUntil(() -> "新增成功".equals(toast()));
        // A newly created card shows as 自费卡 on the member's row.
        waitUntil(() -> "自费卡".equals(text(row(family2.recyclerView, "王五"), R.id.tv_type)));
    }

    @Test
    public void changesTheMemberPhoneWithThreeIdPhotosForReview() throws Exception {
        String phone = newUser("110101199003071234");
        MyFamilyActivity family = family();
        startBinding(family, "王五");
        // The change-phone button sits in the code dialog, and its permission dialog is shown
        // through that dialog's child fragment manager, not the activity's.
        tap(dialog(family, "mCodeDialog").findViewById(R.id.btn_change_phone));
        DialogFragment code = (DialogFragment) family.getSupportFragmentManager().findFragmentByTag("mCodeDialog");
        tap(dialog(code.getChildFragmentManager(), "applyPermissionDialog", null).findViewById(R.id.tv_confirm));
        ChangePhoneActivity change = follow(ChangePhoneActivity.class);
        // The change screen is filled from the server with the member's ID number and the masked
        // phone the hospital holds.
        waitUntil(() -> "110101199003071234".equals(change.tv_id_card.getText().toString()));
        assertEquals("138****0001", change.tv_pre_phone.getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A three-byte temporary file serves as the ID photo for all three slots.
        File photo = File.createTempFile("idphoto", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        type(change, R.id.edt_phone, "13955556666");
        click(change, R.id.btn_save);
        // Saving with no photo is refused before anything is sent.
        assertEquals("请上传身份证照", toast());
        for (int id : new int[]{R.id.shenfenzheng1, R.id.shenfenzheng2, R.id.shenfenzheng3}) {
            // The three upload ids are joined into one string before each pick; a change in that
            // string means the tapped slot has got its id.
            String before = "" + change.shenfenzheng1Id + change.shenfenzheng2Id + change.shenfenzheng3Id;
            click(change, id);
            tap(dialog(change, "SelectPicModeDialog").findViewById(R.id.txt_pick_from_album));
            ShadowActivity.IntentForResult pick = shadowOf(change).getNextStartedActivityForResult();
            shadowOf(change).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            waitUntil(() -> !before.equals("" + change.shenfenzheng1Id + change.shenfenzheng2Id + change.shenfenzheng3Id));
        }
        click(change, R.id.btn_save);
        waitUntil(() -> "提交成功，等待审核".equals(toast()));
        assertEquals(MyFamilyActivity.class.getName(), nextScreen().getComponent().getClassName());
        // One review is stored with three resource ids, and the member's card flag becomes 2 while
        // it is under review.
        assertEquals(3, str(server.store().all(Store.PHONE_REVIEWS).get(0), "resourceIds").split(",").length);
        assertEquals("2", str(member(phone, "王五"), "isBindingCard"));
    }

    @Test
    public void managesDeliveryAddresses() {
        newUser("110101199003071233");
        MainActivity main = tab(3);
        // Addresses are reached through the Mine tab's top area and then the user info screen.
        click(main, R.id.ll_top);
        click(follow(UserInfoActivity.class), R.id.btn_address);
        MyAddressActivity addresses = follow(MyAddressActivity.class);
        click(addresses, R.id.btn_add_family);
        AddAddressActivity add = follow(AddAddressActivity.class);
        type(add, R.id.edt_name, "王五");
        click(add, R.id.btn_confirm);
        // Refusals come in the order area first, then a seven-digit phone.
        assertEquals("地区不能为空", toast());
        click(add, R.id.edt_area);
        pickArea(add);
        type(add, R.id.edt_area_detail, "天河路2号");
        type(add, R.id.edt_phone, "1391234");
        click(add, R.id.btn_confirm);
        assertEquals("请输入正确的手机号", toast());
        type(add, R.id.edt_phone, "13912345678");
        click(add, R.id.btn_confirm);
        waitUntil(add::isFinishing);
        resume(addresses);  // back on the list
        // The new address is found by its detail text and opened for editing, where the area shows
        // the three names separated by single spaces.
        tap(row(addresses.recyclerView, "天河路2号").findViewById(R.id.btn_edt));
        AddAddressActivity edit = follow(AddAddressActivity.class);
        waitUntil(() -> "广东省 广州市 荔湾区".equals(edit.edt_area.getText().toString()));
        type(edit, R.id.edt_name, "王小五");
        // Ticking default makes the default mark visible on the row.
        edit.checkbox.setChecked(true);
        click(edit, R.id.btn_confirm);
        waitUntil(edit::isFinishing);
        resume(addresses);
        View r = row(addresses.recyclerView, "王小五");
        assertEquals(View.VISIBLE, r.findViewById(R.id.tv_is_default).getVisibility());
        tap(r);
        assertEquals(false, addresses.isFinishing());  // from "mine" a tap picks nothing
    }

    /** 王五's row on the exam-report tab this main screen shows, once its list holds 王五 as the server has him. */
    private static View reportRow(MainActivity main, String phone) throws Exception {
        // Reads CheckRecordFragment's private list field by reflection from the main screen's
        // fragments. The test edits member flags straight in the store, so the row is used only
        // once the list holds the member with the same patientId and isBindingCard as the store.
        Field shown = CheckRecordFragment.class.getDeclaredField("list");
        shown.setAccessible(true);
        List<MyFamilyListResponse> list = (List<MyFamilyListResponse>) shown.get(main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CheckRecordFragment).findFirst().get());
        JsonObject m = member(phone, "王五");
        waitUntil(() -> list.stream().anyMatch(p -> str(m, "patientId").equals(p.patientId) && str(m, "isBindingCard").equals("" + p.isBindingCard)));
        return row(main.findViewById(R.id.recyclerView), "王五");
    }

    @Test
    public void showsExamReportsOfBoundMembersOnly() throws Exception {
        String phone = newUser("110101199003071233");
        // A member with no card gets a toast instead of a report.
        tap(reportRow(tab(2), phone));
        assertEquals("该患者尚未绑卡，无法查看检查报告", toast());
        member(phone, "王五").addProperty("isBindingCard", 2);  // 审核中: a phone change under review, no card bound yet
        // Each step builds a new main screen, closing the old one first, so the tab reloads the
        // member's changed flag.
        closeMainScreen();
        tap(reportRow(tab(2), phone));
        // While the change is under review, a tap starts no screen at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        member(phone, "王五").addProperty("isBindingCard", 1);
        closeMainScreen();
        tap(reportRow(tab(2), phone));
        WebViewActivity web = follow(WebViewActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        String patientId = str(member(phone, "王五"), "patientId");
        // A bound member opens a web view on the server's record page for that patientId.
        assertTrue(url, url.startsWith(server.baseUrl() + "/record/?patientId=" + patientId));
        // A check for this patient is seeded, so the page has one report to render.
        server.store().put(Store.CHECKS, JsonParser.parseString("{patientId:'" + patientId + "',hosName:'市眼科医院',checkTime:'2024-05-10 09:30:00',"
                + "checkItem:'眼压',impression:[{title:'眼压测量结果（平均数值)',osEyePressure:'15',odEyePressure:'16'}]}").getAsJsonObject());
        // The page is fetched over HTTP outside the web view, so its content can be checked.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The report line joins hospital, time and item, then the impression title and both
        // pressures.
        assertTrue(html, html.contains("市眼科医院 2024-05-10 09:30:00 眼压：眼压测量结果（平均数值) 15 16"));
        String seeded = str(member(PHONE, "张三"), "patientId");  // another user's patient, with exam reports of its own
        // The same URL with another user's patientId is refused with 403.
        assertEquals(403, ((HttpURLConnection) new URL(url.replace(patientId, seeded)).openConnection()).getResponseCode());
    }
}
