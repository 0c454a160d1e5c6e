/*
 * Shows the tracking history for a shipment: initData reads the waybill number and carrier name
 * from the Intent, shows them, and calls queryResponseList. That method flattens the grouped EMS
 * response into StepItemData entries in datas. After a fixed delay, showSteps hands the entries to
 * the StepView, whose bind callback formats each message so that mobile numbers become tappable
 * dial links. The loading dialog opened before the request is closed in showSteps after success,
 * or in onError after a failure.
 */
package com.cyreren.ysg.user.ui.activity.prescription;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.utils.ToastUtils;
import app.api.ApiClient;

import butterknife.BindView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.widget.StepView;
import com.rest.response.EMSResponse;
import com.rest.response.StepItemData;

import org.apache.commons.collections4.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class AtyLogisticsActivity extends BaseActivity {
    /**
     * Prefix that Linkify puts on matched numbers. It is later stripped off to get the bare digits
     * and put back on to build the dial Uri.
     */
    private static final String SCHEME_TEL = "tel:";
    /**
     * Matches a two- or three-digit mobile prefix followed by exactly eight digits. For example,
     * 138 plus eight digits gives an 11-digit match.
     */
    private static final String PATTERN_PHONE = "((13[0-9])|(14[5|7])|(15([0-3]|[5-9]))|(166)|(17[0-8])|(18[0,5-9])|(19[8-9])|(14[5-9]))\\d{8}";
    @BindView(R.id.activity_main)
    public LinearLayout activityMain;
    @BindView(R.id.stepView)
    public StepView stepView;
    @BindView(R.id.tv_code)
    public TextView tvCode;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    public List <StepItemData> datas = new ArrayList <> ();
    private String waybillNo;

    /**
     * 打电话号码格式化
     */
    private SpannableStringBuilder formatPhoneNumber(TextView tv, String content) {
        // Without LinkMovementMethod, taps on the TextView would not reach the clickable spans set
        // below.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder style = new SpannableStringBuilder(content);

        //自动识别电话号码
        Linkify.addLinks(style, Pattern.compile(PATTERN_PHONE), SCHEME_TEL);
        // Linkify adds URLSpans for the matches, and each span whose URL starts with tel: is then
        // swapped for a ClickableSpan over the same range. The swap replaces direct dialling with
        // a confirmation dialog and a custom link colour.
        int length = style.length();
        URLSpan[] urlSpans = style.getSpans(0, length, URLSpan.class);
        for (URLSpan span : urlSpans) {
            if (span.getURL().startsWith(SCHEME_TEL)) {
                //格式化电话号码
                int start = style.getSpanStart(span);
                int end = style.getSpanEnd(span);
                // The URLSpan is removed so that a tap runs only the new ClickableSpan and does
                // not also open the URL.
                style.removeSpan(span);
                style.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NotNull View v) {
                        // Turns the captured span's URL, "tel:" plus the digits, back into the
                        // bare digits for the dialog text.
                        String phone = span.getURL().replace(SCHEME_TEL, "");
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage("是否拨打电话：" + phone);
                        builder.setNegativeButton("取消", null);
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call itself.
                        builder.setPositiveButton("确定", (dialog, which) -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(SCHEME_TEL + phone))));
                        builder.create().show();
                    }

                    @Override
                    public void updateDrawState(@NotNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#3f8de2"));
                        ds.setUnderlineText(true);
                    }
                }, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return style;
    }


    /**
     * The loading dialog stays visible until showSteps or onError closes it. The observer keeps no
     * Disposable, so the request is not cancelled if the activity closes.
     */
    private void queryResponseList() {
        showLoadingDialog(mContext);
        ApiClient.getInstance().getEmsList(waybillNo, new Observer <List <EMSResponse>> () {
            @SuppressLint ("SetTextI18n")
            @Override
            public void onNext(List <EMSResponse> data) {

                // A null or empty response adds no entries, but showSteps is still scheduled and
                // closes the dialog.
                if (!CollectionUtils.isEmpty(data)) {
                    for (int i = 0; i < data.size(); i++) {
                        List <EMSResponse.Logistics> list = data.get(i).list;
                        if (!CollectionUtils.isEmpty(list)) {
                            for (int j = 0; j < list.size(); j++) {
                                StepItemData stepItemData = new StepItemData();
                                // Each tracking event becomes one step. The city is shown in
                                // brackets before the description, and the group name is shown
                                // before the time, e.g. "[A]B" and "N 10:00" for city A,
                                // description B, group N at 10:00.
                                stepItemData.setMsg("[" + list.get(j).opOrgCity + "]" + list.get(j).opDesc);
                                stepItemData.setDate(data.get(i).name + " " + list.get(j).opTime);
                                datas.add(stepItemData);
                            }
                        } else {
                            // A group with no events still yields one step showing only its name,
                            // so the group stays visible in the list.
                            StepItemData stepItemData = new StepItemData();
                            stepItemData.setMsg("[" + data.get(i).name + "]");
                            stepItemData.setDate(data.get(i).name);
                            datas.add(stepItemData);
                        }
                    }
                }
                // Showing the steps waits 2000 ms after the data arrives, and the loading dialog
                // stays up for that time. The Handler uses the current thread's Looper.
                new Handler().postDelayed(() -> showSteps(), 2000);
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                ToastUtils.handleError(mContext, e);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    private void showSteps() {
        dismissLoadingDialog();
        // datas is passed only after it is fully built, because the listener set next turns each
        // item into the two text views of a step.
        stepView.setDatas(datas);
        stepView.setBindViewListener((necessaryView, optionalView, object) -> {
            StepItemData data = (StepItemData) object;
            // Each message goes through formatPhoneNumber, so phone numbers inside tracking
            // descriptions become tappable.
            necessaryView.setText(formatPhoneNumber(necessaryView, data.getMsg()));
            optionalView.setText(data.getDate());
        });
    }

    /**
     * Gives "5", "7" and "11" the ff999999 colour and all other values fff54c4c. A null status
     * throws in the switch.
     */
    private void setStatusColor(TextView tvOrderStatus, String status) {
        switch (status) {
            case "5":
            case "7":
            case "11":
                tvOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.ff999999));
                break;
            default:
                tvOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.fff54c4c));
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.aty_logistics;
    }

    @Override
    public void initData() {
        // Both extras are shown exactly as received. The waybill number is also the key sent to
        // getEmsList.
        waybillNo = getIntent().getStringExtra("waybillNo");
        String logistics = getIntent().getStringExtra("logistics");
        tvCode.setText(waybillNo);
        tvName.setText(logistics);
        queryResponseList();
    }

    @SuppressLint ("SetTextI18n")
    @Override
    public void initViews() {
        tvTitle.setText("查看物流");
    }

    /**
     * Codes 401 to 405 have labels, and any other code returns the empty string.
     */
    private String getStatus(int status) {
        String statusText = "";
        switch (status) {
            case 401:
                statusText = "待支付";
                break;
            case 402:
                statusText = "未发货";
                break;
            case 403:
                statusText = "已发货";
                break;
            case 404:
                statusText = "已收货";
                break;
            case 405:
                statusText = "待领取";
                break;
        }
        return statusText;
    }
}
