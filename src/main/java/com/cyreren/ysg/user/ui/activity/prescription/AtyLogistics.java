/*
 * Shows the tracking history of one shipment. initData reads the waybill number and carrier name
 * from the launching Intent, and queryResponseList asks RestProxy for the trail. onNext flattens
 * the returned groups into StepItemData rows held in datas, then after a fixed 2000 ms wait hands
 * them to the StepView. The StepView's bind listener passes each message through
 * formatPhoneNumber, so phone numbers become links that ask for confirmation and then open the
 * dialer.
 */
package com.cyreren.ysg.user.ui.activity.prescription;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.widget.StepView;
import com.cyreren.ysg.user.util.ToastUtil;
import com.rest.business.RestProxy;
import com.rest.response.EMSResponse;
import com.rest.response.StepItemData;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import util.UtilList;

public class AtyLogistics extends BaseActivity {
    @BindView(R.id.stepView)
    StepView stepView;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_code)
    TextView tvCode;

    /**
     * Eleven-digit mobile number: one of the listed three-character prefixes followed by exactly
     * eight digits, e.g. a run starting with 13 and one digit matches the first alternative, then
     * \d{8} takes the remaining eight. There are no anchors, so it also matches inside longer
     * text.
     */
    private static final String PATTERN_PHONE = "((13[0-9])|(14[5|7])|(15([0-3]|[5-9]))|(166)|(17[0-8])|(18[0,5-9])|(19[8-9])|" +
            "(14[5-9]))\\d{8}";
    /**
     * Prefix Linkify puts on each match; formatPhoneNumber strips it again to get the bare digits.
     */
    private static final String SCHEME_TEL = "tel:";
    /**
     * Rows fed to the StepView; filled only in onNext and not cleared here, so each onNext call
     * appends to what is already there.
     */
    List<StepItemData> datas = new ArrayList<>();
    private String waybillNo;

    @Override
    protected int getLayoutResource() {
        return R.layout.aty_logistics;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fills the @BindView fields through the generated AtyLogistics_ViewBinding, using the
        // window's decor view as root.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTitle.setText("查看物流");
    }

    @Override
    protected void initData() {
        // An absent extra yields null, and the TextViews then show empty text.
        waybillNo = getIntent().getStringExtra("waybillNo");
        String logistics = getIntent().getStringExtra("logistics");
        tvCode.setText(waybillNo);
        tvName.setText(logistics);
        queryResponseList();
    }

    /**
     * 查询订单物流轨迹
     */
    private void queryResponseList() {
        // Dismissed either by the delayed block in onNext or by onError.
        showProgressDialog(mContext);
        RestProxy.getInstance().queryResponseList(waybillNo, new Observer<EMSResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(EMSResponse response) {
                // A null or empty data list adds no rows, but the StepView is still populated
                // below with whatever datas holds.
                List<EMSResponse.BaseList> data = response.data;
                if (!UtilList.isEmpty(data)) {
                    for (int i = 0; i < data.size(); i++) {
                        // One row per entry: for an entry in group "G", msg becomes
                        // "[opOrgCity]opDesc" and date becomes "G" + space + opTime.
                        List<EMSResponse.Logistics> list = data.get(i).list;
                        if (!UtilList.isEmpty(list)) {
                            for (int j = 0; j < list.size(); j++) {
                                StepItemData stepItemData = new StepItemData();
                                stepItemData.setMsg("[" + list.get(j).opOrgCity + "]" + list.get(j).opDesc);
                                stepItemData.setDate(data.get(i).name + " " + list.get(j).opTime);
                                datas.add(stepItemData);
                            }
                        } else {
                            // A group without entries still yields one placeholder row: message is
                            // the group name in brackets, date is the bare name.
                            StepItemData stepItemData = new StepItemData();
                            stepItemData.setMsg("[" + data.get(i).name + "]");
                            stepItemData.setDate(data.get(i).name);
                            datas.add(stepItemData);
                        }
                    }
                }
                // Rendering waits a fixed 2000 ms after the response arrives, and the progress
                // dialog stays up for that time.
                new Handler().postDelayed(() -> {
                    dismissProgressDialog();
                    stepView.setDatas(datas);
                    // Messages go through formatPhoneNumber so numbers become tappable; dates are
                    // shown as-is.
                    stepView.setBindViewListener((msgView, dateView, item) -> {
                        StepItemData data1 = (StepItemData) item;
                        msgView.setText(formatPhoneNumber(msgView, data1.getMsg()));
                        dateView.setText(data1.getDate());
                    });
                }, 2000);
            }

            @Override
            public void onError(Throwable e) {
                // On failure no rows are rendered; ToastUtil reports the error.
                dismissProgressDialog();
                ToastUtil.onError(mContext, e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 根据状态 设置字体颜色
     *
     * @param tvStatus
     * @param status
     */
    private void setStatusColor(TextView tvStatus, String status) {
        switch (status) {
            case "5":
            case "7":
            case "11":
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.ff999999));
                break;
            default:
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.fff54c4c));
                break;
        }
    }

    /**
     * 获取状态名称
     */
    private String getStatus(int msgId) {
        String string = "";
        switch (msgId) {
            case 401:
                string = "待支付";
                break;
            case 402:
                string = "未发货";
                break;
            case 403:
                string = "已发货";
                break;
            case 404:
                string = "已收货";
                break;
            case 405:
                string = "待领取";
                break;
        }
        return string;
    }

    /**
     * 添加 超链接
     *
     * @param tvPhone
     * @param phone
     */
    private SpannableStringBuilder formatPhoneNumber(TextView tvPhone, String phone) {
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan set
        // below.
        tvPhone.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder ssb = new SpannableStringBuilder(phone);
        Pattern pattern = Pattern.compile(PATTERN_PHONE);
        // Linkify wraps each match of PATTERN_PHONE in a URLSpan whose URL is the matched digits
        // prefixed with tel:.
        Linkify.addLinks(ssb, pattern, SCHEME_TEL);
        URLSpan[] urlSpans = ssb.getSpans(0, ssb.length(), URLSpan.class);
        for (final URLSpan urlSpan : urlSpans) {
            // Each tel: URLSpan is swapped for a ClickableSpan over the same range, so a tap asks
            // first instead of opening the link at once; spans of other schemes stay in place.
            if (urlSpan.getURL().startsWith(SCHEME_TEL)) {
                final int start = ssb.getSpanStart(urlSpan);
                final int end = ssb.getSpanEnd(urlSpan);
                ssb.removeSpan(urlSpan);
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        String url = urlSpan.getURL();
                        String number = url.replace(SCHEME_TEL, "");
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage("是否拨打电话：" + number);
                        builder.setNegativeButton("取消", null);
                        // ACTION_DIAL opens the dialer with the number filled in; it does not
                        // place the call itself.
                        builder.setPositiveButton("确定", (d, which) -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(SCHEME_TEL + number))));
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#3f8de2"));
                        ds.setUnderlineText(true);
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ssb;
    }
}
