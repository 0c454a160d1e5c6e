/*
 * Shows one nursing appointment order and lets the patient pay for it through WeChat. initData
 * keeps a weak static handle to the screen and loads the order by the appointmentId extra. The
 * success callback fills in the patient fields and the consumable list shared with
 * ConsumeMaterialAdapter. It also picks the layout by appointment status, computes the totals, and
 * stores orderId, amount, nursePhone and itemCode for later clicks. The bottom pay button and each
 * consumable's pay button both go through nurseRequestPay, which sets shared application state and
 * turns the server's prepay data into a WeChat PayReq. Pull-to-refresh repeats the same load.
 */
package com.cyreren.ysg.user.ui.activity.nursing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.core.base.util.MaterialConverter;
import app.utils.ToastUtils;
import app.api.ApiClient;
import app.callback.HttpCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.adapter.ConsumeMaterialAdapter;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.ui.dialog.RulesDialogFragment;
import com.rest.response.MaterialBean;
import com.rest.response.NursingOrderDetailResponse;
import com.rest.response.WxPayBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 护士预约订单详情
 */
public class NursingOrderDetailActivity extends BaseActivity {
    /**
     * Weak, so the static field does not keep a finished screen alive. It is set in initData and
     * read by clsoeSelf, which lets other screens close this one.
     */
    public static WeakReference<Activity> mActivity = null;
    @BindView(R.id.tv_title) public TextView tvTitle;
    @BindView(R.id.tv_patient_name) public TextView tvPatientName;
    @BindView(R.id.tv_patient_sex) public TextView tvPatientSex;
    @BindView(R.id.tv_patient_age) public TextView tvPatientAge;
    @BindView(R.id.tv_patient_phone) public TextView tvPatientPhone;
    @BindView(R.id.tv_address) public TextView tvAddress;
    @BindView(R.id.tv_dateTime) public TextView tvDateTime;
    @BindView(R.id.tv_project) public TextView tvProject;
    @BindView(R.id.tv_total) public TextView tvTotal;
    @BindView(R.id.tv_traffic) public TextView tvTraffic;
    @BindView(R.id.tv_option1) public TextView tvOption1;
    @BindView(R.id.tv_option2) public TextView tvOption2;
    @BindView(R.id.tv_option3) public TextView tvOption3;
    @BindView(R.id.tv_option4) public TextView tvOption4;
    @BindView(R.id.tv_option5) public TextView tvOption5;
    @BindView(R.id.tv_evaluate) public TextView tvEvaluate;

    @BindView(R.id.ll_wait) public LinearLayout llWait;
    @BindView(R.id.ll_evaluate) public LinearLayout llEvaluate;
    @BindView(R.id.cl_bottom_pay) public ConstraintLayout clBottomPay;
    @BindView(R.id.ll_pay_layout) public LinearLayout llPayLayout;
    @BindView(R.id.cl_nurse_layout) public ConstraintLayout clNurseLayout;
    @BindView(R.id.tv_name) public TextView tvName;
    @BindView(R.id.tv_nurse_phone) public TextView tvNursePhone;
    @BindView(R.id.tv_agree) public TextView tvAgree;
    @BindView(R.id.ratingBar) public RatingBar ratingBar;
    @BindView(R.id.cb_agree) public CheckBox cbAgree;
    @BindView(R.id.ll_middle_total) public LinearLayout llMiddleTotal;

    @BindView(R.id.recyclerView_consume_material) public RecyclerView recyclerViewConsumeMaterial;
    @BindView(R.id.tv_total_amount) public TextView tvTotalAmount;
    @BindView(R.id.tv_wait_pay) public TextView tvWaitPay;
    @BindView(R.id.ll_consumables) public LinearLayout llConsumables;
    @BindView(R.id.refreshLayout) public SmartRefreshLayout refreshLayout;

    public String appointmentId;
    public NursingOrderDetailResponse nursingOrderDetail;
    public String orderId;
    /**
     * Order amount in fen, truncated from the server string, e.g. "12000.5" becomes 12000. The
     * bottom pay button sends it as the payment amount.
     */
    public int amount;
    public String nursePhone;
    /**
     * Charge item code from the last loaded detail. It stays null until the first load succeeds,
     * so tapping the rules text does nothing before then.
     */
    public String itemCode;
    public ConsumeMaterialAdapter consumeMaterialAdapter;
    /**
     * The list handed to the consumable adapter. Loads refill it in place and then notify the
     * adapter, and click positions index into it.
     */
    public List<MaterialBean> materialBeanList = new ArrayList<>();
    public IWXAPI wxApi;
    private RulesDialogFragment mRulesDialogFragment;

    /**
     * Finishes whichever instance last ran initData, if it still exists. Does nothing before
     * initData runs or after onDestroy has cleared the handle.
     */
    public static void clsoeSelf() {
        if (mActivity != null && mActivity.get() != null) {
            mActivity.get().finish();
        }
    }


    public void callPhone(String phNum) {
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still places
        // the call and no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phNum));
        startActivity(intent);
    }


    @Override
    public void initData() {
        mActivity = new WeakReference<>(this);
        // The extra must be a decimal number string, because Long.parseLong throws otherwise;
        // refreshes reuse the same value.
        appointmentId = getIntent().getStringExtra("appointmentId");
        getOrderDetail(Long.parseLong(appointmentId));
    }

    @Override
    public void initViews() {
        tvTitle.setText("订单详情");

        // Finishes the project-list and three step screens through their static handles if they
        // are still open, so pressing back leaves this screen instead of returning into them.
        AppointProjectListActivity.clsoeSelf();
        AppointStep1Activity.clsoeSelf();
        AppointStep2Activity.clsoeSelf();
        AppointStep3Activity.clsoeSelf();

        tvNursePhone.setOnClickListener(this::onNursePhoneClicked);

        consumeMaterialAdapter = new ConsumeMaterialAdapter(materialBeanList);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerViewConsumeMaterial.setLayoutManager(manager);
        recyclerViewConsumeMaterial.setAdapter(consumeMaterialAdapter);

        // 消耗物单项支付点击
        consumeMaterialAdapter.addChildClickViewIds(R.id.tv_consumeMaterials_pay);
        consumeMaterialAdapter.setOnItemChildClickListener(this::onConsumeMaterialPayClicked);

        // 阅读服务项目管理规定点击
        tvAgree.setOnClickListener(this::onAgreeTextClicked);

        // Only pull-to-refresh is used, and it reloads the whole detail.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::refreshOrderDetail);

    }

    private void onNursePhoneClicked(View view) {
        callPhone(nursePhone);
    }


    /**
     * 消耗物单项支付点击
     */
    private void onConsumeMaterialPayClicked(BaseQuickAdapter adapter, View view, int position) {
        // Pays a single consumable with its own order id and amount rather than the appointment's;
        // position indexes materialBeanList.
        nurseRequestPay(""+materialBeanList.get(position).getOrderId(),materialBeanList.get(position).getOrderAmount());
    }

    /**
     * 阅读服务项目管理规定点击
     */
    private void onAgreeTextClicked(View view) {
        if (!TextUtils.isEmpty(itemCode)) {
            showRulesDialogFragment();
        }
    }




    private void getOrderDetail(long appointmentId) {
        ApiClient.getInstance().getNursingOrderDetail(appointmentId, new HttpCallback<NursingOrderDetailResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(NursingOrderDetailResponse response) {
                // Ends the pull-to-refresh animation with a success result.
                refreshLayout.finishRefresh(true);
                nursingOrderDetail = response;
                itemCode = response.getChargeItemCode();

                // Clearing before adding keeps a refresh from duplicating rows; the notify makes
                // the rows match this response.
                materialBeanList.clear();
                materialBeanList .addAll(MaterialConverter.INSTANCE.toMaterialBeans(response.getConsumeMaterials()));
                consumeMaterialAdapter.notifyDataSetChanged();
                // 患者信息
                tvPatientName.setText("姓名：" + response.getPatientName());
                tvPatientSex.setText("性别：" + response.getSex());
                tvPatientAge.setText("年龄：" + response.getAge() + "岁");
                tvPatientPhone.setText("联系方式：" + response.getPatientPhone());
                tvAddress.setText("地址：" + response.getAdress());
                tvDateTime.setText("预约时间：" + response.getAppointmentTime());

                // 预约服务项目
                tvProject.setText(response.getProjectTitle());

                // Each flag reads 0 as the first answer and any other value as the second.
                tvOption1.setText("眼睛是否红、肿、痛：" + (response.getIsEyeRed() == 0 ? "否" : "是"));
                tvOption2.setText("有无分泌物：" + (response.getIsSecretion() == 0 ? "无分泌物" : "有分泌物"));
                tvOption3.setText("睫毛有无倒睫：" + (response.getIsTrichiasis() == 0 ? "无倒睫" : "有倒睫"));
                tvOption4.setText("泪道是否通畅：" + (response.getIsUnobstructed() == 0 ? "不通畅" : "通畅"));
                tvOption5.setText("眼部是否有缝线：" + (response.getIsSuture() == 0 ? "无缝线" : "有缝线"));
                // 评估
                tvEvaluate.setText(response.getCommentContent());
                // 评分
                int score = response.getCommentScore().isEmpty()?0:Integer.parseInt(response.getCommentScore());
                ratingBar.setRating(score);

                // orderAmount is already in fen (step 3 sends it so, and the totals below divide it
                // by 100). A non-numeric or null amount throws here.
                amount = (int) Float.parseFloat(response.getOrderAmount());
                orderId = response.getOrderId();
                nursePhone = response.getNursePhone();
                // 按预约状态切换显示的布局
                switch(nursingOrderDetail.getAppointmentStatus()){
                    case 0:
                        llPayLayout.setVisibility(View.VISIBLE);
                        clBottomPay.setVisibility(View.VISIBLE);

                        llWait.setVisibility(View.GONE);
                        clNurseLayout.setVisibility(View.GONE);
                        llEvaluate.setVisibility(View.GONE);
                        llMiddleTotal.setVisibility(View.GONE);
                        break;
                    case 1:case 2:{
                        llPayLayout.setVisibility(View.GONE);
                        clBottomPay.setVisibility(View.GONE);
                        llWait.setVisibility(View.VISIBLE);
                        clNurseLayout.setVisibility(View.GONE);
                        llEvaluate.setVisibility(View.GONE);
                        llMiddleTotal.setVisibility(View.GONE);
                        break;
                    }
                    case 3:{
                        llPayLayout.setVisibility(View.GONE);
                        clBottomPay.setVisibility(View.GONE);
                        llWait.setVisibility(View.GONE);
                        clNurseLayout.setVisibility(View.VISIBLE);
                        tvName.setText(response.getNurseName());
                        llEvaluate.setVisibility(View.GONE);
                        llMiddleTotal.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 4:{
                        llPayLayout.setVisibility(View.GONE);
                        clBottomPay.setVisibility(View.GONE);
                        llWait.setVisibility(View.GONE);
                        clNurseLayout.setVisibility(View.GONE);
                        llEvaluate.setVisibility(View.GONE);
                        llMiddleTotal.setVisibility(View.GONE);
                        break;
                    }
                    case 5:{
                        llPayLayout.setVisibility(View.GONE);
                        clBottomPay.setVisibility(View.GONE);
                        llWait.setVisibility(View.GONE);
                        clNurseLayout.setVisibility(View.VISIBLE);
                        tvName.setText(response.getNurseName());
                        tvNursePhone.setEnabled(false);
                        llEvaluate.setVisibility(View.VISIBLE);
                        llMiddleTotal.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                // 消耗物界面展示，多个费用显示
                if(response.getConsumeMaterials().isEmpty()){
                    llConsumables.setVisibility(View.GONE);
                    tvWaitPay.setVisibility(View.GONE);
                }else{
                    llConsumables.setVisibility(View.VISIBLE);
                    if(consumeMaterialAdapter.show()){
                        tvWaitPay.setVisibility(View.VISIBLE);
                        // The pending total in fen is divided by 100.0, e.g. 3500 gives
                        // "含35.0元待支付".
                        tvWaitPay.setText("含"+(consumeMaterialAdapter.getWaitedTotalAmount() /100.0) + "元待支付");
                    }else{
                        tvWaitPay.setVisibility(View.GONE);
                    }
                }



                //合计
                SpannableStringBuilder totalBuilder = new SpannableStringBuilder("合计：" +( Double.parseDouble(response.getOrderAmount()) / 100) + "元");
                totalBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_F54C4C)),3,totalBuilder.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTotal.setText(totalBuilder);

                //交通费
                SpannableStringBuilder trafficBuilder = new SpannableStringBuilder("含交通费" + (Double.parseDouble(response.getFare()) / 100) + "元");
                trafficBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_FBAF57)),4,trafficBuilder.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTraffic.setText(trafficBuilder);

                // 最下面合计金额
                double allAmount = Double.parseDouble(response.getOrderAmount()) + consumeMaterialAdapter.getConsumeMaterialAmount();
                SpannableStringBuilder totalAmountBuilder = new SpannableStringBuilder("合计：" + (allAmount / 100) + "元");
                totalAmountBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_F54C4C)),3, totalAmountBuilder.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTotalAmount.setText(totalAmountBuilder);


            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                // Ends the refresh animation with a failure result before reporting the error.
                refreshLayout.finishRefresh(false);
                ToastUtils.handleError(NursingOrderDetailActivity.this, e);
            }
        });
    }


    /**
     * 下拉刷新界面
     */
    private void refreshOrderDetail(RefreshLayout refreshLayout) {
        getOrderDetail(Long.parseLong(appointmentId));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check keeps the handle of a newer instance that registered after this one.
        if (mActivity != null && mActivity.get() == this) {
            // Clears the static handle when it refers to this destroyed screen, so later clsoeSelf
            // calls find nothing to finish.
            mActivity.clear();
            mActivity = null;
        }
    }

    @OnClick(R.id.tv_to_wechat_pay)
    public void onViewClicked() {
        // Payment needs the notice checkbox ticked. orderId and amount come from the last
        // successful load.
        if (!cbAgree.isChecked()) {
            ToastUtils.showTopToast(mContext, "请先阅读并勾选患者须知");
            return;
        }
        nurseRequestPay(orderId,""+amount );
    }


    /**
     * Dismisses the dialog made by the latest showRulesDialogFragment call, which passes this
     * method to it as its listener.
     */
    private void dismissRulesDialogFragment() {
        mRulesDialogFragment.dismiss();
    }


    /**
     * 微信支付
     */
    private void nurseRequestPay(String orderId,String amount) {
        // Shared state is set before the request, so it holds these values even when createWxPay
        // fails.
        BaseApplication.currentOrderId = orderId;//当前预约订单号
        BaseApplication.diagnoseType = -1;
        BaseApplication.isNursingPay = true;//标记为护士订单支付
        ApiClient.getInstance().createWxPay(orderId,amount, new HttpCallback<WxPayBean>() {
            @Override
            public void onSuccess(WxPayBean wxPayBean) {
                // The API instance is created and registered with the app id returned for this
                // payment, not a fixed one.
                wxApi = WXAPIFactory.createWXAPI(mContext, wxPayBean.getAppid());
                wxApi.registerApp(wxPayBean.getAppid());
                PayReq req = new PayReq();
                req.appId = wxPayBean.getAppid();
                req.partnerId = wxPayBean.getPartnerid();
                req.prepayId = wxPayBean.getPrepayid();
                // A fixed package value that WeChat app payment requires; the other fields are
                // copied from the server response.
                req.packageValue = "Sign=WXPay";
                req.nonceStr = wxPayBean.getNoncestr();
                req.timeStamp = wxPayBean.getTimestamp();
                req.sign = wxPayBean.getSign();
                // Hands the request to WeChat; the payment result does not come back through this
                // callback.
                wxApi.sendReq(req);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A failed prepay request only shows an error, but the shared application state
                // set above stays in place.
                ToastUtils.handleError(mContext, e);
            }
        });
    }

    /**
     * 此项服务的规定说明窗口
     */
    private void showRulesDialogFragment() {
        // Each call makes a new dialog for the current itemCode and replaces the stored reference,
        // which dismissRulesDialogFragment then uses.
        mRulesDialogFragment = RulesDialogFragment.newInstance(itemCode);
        mRulesDialogFragment.setmListener(this::dismissRulesDialogFragment);
        mRulesDialogFragment.show(getSupportFragmentManager(), "mSchudeleDialogFragment");
    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_nursing_order_detail;
    }


}
