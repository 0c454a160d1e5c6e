/*
 * Collects a consultation request (chief complaint, allergy and past history, photos, patient and
 * appointment slot), creates the matching order on the server and hands the returned prepay
 * parameters to WeChat pay. The intent's "type" picks the mode: 0 creates a picture consultation
 * order, 1 books a cloud clinic slot and then creates a cloud order, while 2, 3 and 5 load an
 * existing order and pay it. In modes 2 and 5 the form is read-only and a countdown runs. The
 * field list is shared by the photo grid, the upload callback and the submit calls, and in modes 0
 * and 1 its index 0 is an "add photo" tile that the id loops skip. Server calls go through
 * RestProxy observers that chain into each other, for example addOrder to savePatientState plus
 * createWXOrder, then showPayDialog. initViews reads the type, doctor and cloud values that
 * initData takes from the intent.
 */
package com.cyreren.ysg.user.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.ui.dialog.DateTimeDialogFragment;
import com.cyreren.ysg.user.ui.dialog.PayDialog;
import com.cyreren.ysg.user.ui.dialog.RulesDialogFragment;
import com.cyreren.ysg.user.ui.dialog.SchudeleDialogFragment;
import com.cyreren.ysg.user.ui.dialog.SelectPicModeDialog;
import com.cyreren.ysg.user.util.ImageLoaderHelper;
import com.cyreren.ysg.user.util.ToastUtil;
import com.cyreren.ysg.user.wxapi.WXPayEntryActivity;
import com.rest.business.RestProxy;
import com.rest.response.BaseResponse;
import com.rest.response.CloudOrderDetailResponse;
import com.rest.response.CloudResponse;
import com.rest.response.Doctor;
import com.rest.response.DoctorDetailResponse;
import com.rest.response.MyFamilyListResponse;
import com.rest.response.OrderResponse;
import com.rest.response.PayResponse;
import com.rest.response.Photo;
import com.rest.response.PicUploadResponse;
import com.rest.response.RegistrationDetailResponse;
import com.rest.response.StringResponse;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import util.UriUtils;
import util.UtilList;

/**
 * 支付
 */
public class PayMinioActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.rl_pay_photo)
    RelativeLayout rlPayPhoto;
    @BindView(R.id.pay_title)
    RelativeLayout payTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.dateTime_container)
    RelativeLayout dateTime_container;
    @BindView(R.id.tv_dateTime)
    TextView tv_dateTime;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_remain_time_title)
    TextView tvRemainTimeTitle;
    @BindView(R.id.tv_detail_one_title)
    TextView tvDetailOneTitle;
    @BindView(R.id.tv_detail_two_title)
    TextView tvDetailTwoTitle;
    @BindView(R.id.experience_container)
    LinearLayout experienceContainer;
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.tv_hospital)
    TextView tv_hospital;
    @BindView(R.id.tv_star)
    TextView tv_star;
    @BindView(R.id.tv_doctor_detail)
    TextView tvDoctorDetail;
    @BindView(R.id.tv_skill)
    TextView tv_skill;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.btn_more)
    TextView btnMore;
    @BindView(R.id.info1)
    LinearLayout info1;
    @BindView(R.id.info2)
    LinearLayout info2;
    @BindView(R.id.tv_patient_name)
    TextView tv_patient_name;
    @BindView(R.id.patient_name_container)
    RelativeLayout patient_name_container;
    @BindView(R.id.tv_scheduleTime)
    TextView tv_scheduleTime;
    @BindView(R.id.cloud_date_container)
    RelativeLayout cloud_date_container;
    @BindView(R.id.btn_yes)
    RadioButton btn_yes;
    @BindView(R.id.btn_no)
    RadioButton btn_no;
    @BindView(R.id.checkbox)
    CheckBox check;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.edt_allergy)
    EditText edt_allergy;
    @BindView(R.id.edt_past)
    EditText edt_past;
    @BindView(R.id.edt_state)
    EditText edt_state;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    /**
     * Payment countdown started by startCountDownTimer for modes 2 and 5 and cancelled in
     * onDestroy.
     */
    private CountDownTimer timer;
    /**
     * Each dialog reference below is checked and cleared in onStop when it is showing.
     */
    private DateTimeDialogFragment mDateTimeDialogFragment = null;
    private PayDialog mPayDialog;
    private SchudeleDialogFragment mSchudeleDialogFragment = null;
    private RulesDialogFragment mRulesDialogFragment;
    /**
     * Screen mode from the intent extra "type", default 0; it selects the branches in initViews,
     * btn_confirm and MyAdapter.
     */
    int type;
    /**
     * Clinic date picked in the schedule dialog; showDateTimeDialogFragment refuses to open while
     * it is null.
     */
    Doctor.Schedule schedule;
    /**
     * Starts as the intent's "obj" and is replaced by the server copy each time getDoctorDetail
     * succeeds.
     */
    Doctor doctor;
    /**
     * Starts as the intent's "cloudObj" and is replaced by getDetail or getPicOrderDetail;
     * btn_confirm pays cloud.orderId for modes other than 0 and 1.
     */
    CloudResponse.Cloud cloud;
    String orderId;
    IWXAPI api;
    /**
     * Photo grid data. In modes 0 and 1, element 0 is an empty Photo shown as the add tile.
     * getRegistrationDetail replaces the whole list with server photos.
     */
    List<Photo> list = new ArrayList<>();
    MyAdapter adapter;
    /**
     * Time slot id from the date-time dialog, cleared when a new date is chosen; userSchedule and
     * createCloudOrder send it.
     */
    String scheduleId;
    /**
     * Patient chosen in MyFamilyActivity, set in onActivityResult case 1; createCloudOrder and
     * userSchedule read its patientId.
     */
    private MyFamilyListResponse.MyFamily myFamily;
    public Uri imgUriOri;
    private SelectPicModeDialog mSelectPicModeDialog = null;
    /**
     * Static path of the file the camera writes to, set by createOriImageFile before the capture
     * intent starts and read when REQUEST_OPEN_CAMERA returns.
     */
    public static String imgPathOri;
    public static final int REQUEST_OPEN_CAMERA = 17;
    public static final int REQUEST_GALLERY = 34;
    /**
     * Upload progress dialog, shown in uploadFile's onSubscribe and dismissed on error, on
     * complete or in onStop.
     */
    public ProgressDialog dialog;
    /**
     * Both permissions must be held before the photo source dialog opens; see getPermission.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void initViews() {
        // Three photos per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyAdapter();
        recyclerView.setNestedScrollingEnabled(false);//禁止滑动
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
                //此处可自定义DecorationView

            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 1 px gap under every tile.
                outRect.bottom = 1;
            }
        });
        // Mode 0: the price comes straight from doctor.fee, the date pickers are hidden and one
        // placeholder Photo is added so position 0 renders the add tile.
        if (type == 0) {
            tvTitle.setVisibility(View.VISIBLE);
            payTitle.setVisibility(View.GONE);
            tv_name.setText(doctor.docName);
            tv_level.setText(doctor.deptName + "  " + doctor.jobTitleName);
            tv_price.setText("¥" + doctor.fee);
            dateTime_container.setVisibility(View.GONE);
            cloud_date_container.setVisibility(View.GONE);
            list.add(new Photo());
            adapter.notifyDataSetChanged();
            getDoctorDetail(doctor.id);
            info2.setVisibility(View.GONE);
        } else if (type == 1) {
            tvTitle.setVisibility(View.VISIBLE);
            payTitle.setVisibility(View.GONE);
            tv_name.setText(doctor.docName);
            tv_level.setText(doctor.deptName + "  " + doctor.jobTitleName);
            list.add(new Photo());
            adapter.notifyDataSetChanged();
            getDoctorDetail(doctor.id);
            info1.setVisibility(View.GONE);
        } else if (type == 2) {
            tvTitle.setVisibility(View.GONE);
            payTitle.setVisibility(View.VISIBLE);
            unableViews();
            startCountDownTimer(cloud.remainPayTime);
            getDetail(cloud.orderId);//获取详情
            getRegistrationDetail(cloud.diagnoseId);//获取电子病例
            info1.setVisibility(View.GONE);
        } else if (type == 3) {
            getDetail(orderId);//获取详情
            getRegistrationDetail(cloud.diagnoseId);//获取电子病例
        } else if (type == 5) {
            tvTitle.setVisibility(View.GONE);
            payTitle.setVisibility(View.VISIBLE);
            unableViews();
            startCountDownTimer(cloud.remainPayTime);
            dateTime_container.setVisibility(View.GONE);
            cloud_date_container.setVisibility(View.GONE);
            info2.setVisibility(View.GONE);
            getPicOrderDetail(cloud.orderId);//获取详情
            getRegistrationDetail(cloud.diagnoseId);//获取电子病例
        }
        // The allergy text box is visible only while "yes" is checked. getRegistrationDetail
        // checks it programmatically when the record has allergy text, which fires this listener
        // too.
        btn_yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edt_allergy.setVisibility(View.VISIBLE);
                } else {
                    edt_allergy.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Intent extras: "obj" (Doctor), "cloudObj" (Cloud), "type" and "orderId". Mode 3 uses
        // orderId for its detail request.
        doctor = (Doctor) getIntent().getSerializableExtra("obj");
        cloud = (CloudResponse.Cloud) getIntent().getSerializableExtra("cloudObj");
        type = getIntent().getIntExtra("type", 0);
        orderId = getIntent().getStringExtra("orderId");
    }

    @OnClick(R.id.btn_confirm)
    void btn_confirm() {
        // Checks run in this order, and the first failure toasts and stops. The complaint is
        // always required; allergy text is required only when "yes" is checked; then the consent
        // box; then a patient name, which comes from the family picker or from a loaded order.
        if (edt_state.getText().toString().length() == 0 || (edt_allergy.getText().toString().length() == 0 && btn_yes.isChecked())) {
            Toast.makeText(this, "请填写主诉及过敏史", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!check.isChecked()) {
            Toast.makeText(this, "请选择知情同意书及平台免责声明", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(tv_patient_name.getText().toString())) {
            Toast.makeText(this, "请先选择就诊人", Toast.LENGTH_SHORT).show();
            return;
        }
        // bookInfo and diagnoseType are written to BaseApplication as soon as the request is sent,
        // before the server answers.
        if (type == 0) {
            addOrder();
            BaseApplication.bookInfo = "您成功预约了" + this.doctor.docName + " " + this.doctor.deptName + " " + this.doctor.jobTitleName + "的图文咨询届时医生会与您图文+视频对话";
            BaseApplication.diagnoseType = 0;
        } else if (type == 1) {
            // Mode 1 chain: userSchedule books the slot, createCloudOrder runs on success, and
            // createWXOrder runs on the new order id.
            userSchedule();
            BaseApplication.bookInfo = "您成功预约了" + tv_scheduleTime.getText().toString() + " " + tv_dateTime.getText().toString() + "的云门诊届时医生会与您图文+视频对话";
            BaseApplication.diagnoseType = 1;
            info1.setVisibility(View.GONE);
        } else if (type == 2) {
            // Modes 2, 3 and 5 skip order creation and go straight to payment of the loaded order.
            createWXOrder(cloud.orderId);
        } else {
            createWXOrder(cloud.orderId);
        }
    }

    /**
     * 预约日期选择框
     */
    @OnClick(R.id.dateTime_container)
    void dateTime_container() {
        showDateTimeDialogFragment();
    }

    /**
     * 预约日期选择框
     */
    @OnClick(R.id.cloud_date_container)
    void cloud_date_container() {
        showScheduleDialogFragment();
    }

    /**
     * 同意） 协商用药规则
     */
    @OnClick(R.id.tv_agree)
    void agree() {
        showRulesDialogFragment();
    }


    /**
     * 展开
     */
    @OnClick(R.id.btn_more)
    void btn_more() {
        // The current max line count is the toggle state: 2 means collapsed, and expanding uses
        // 100 as "all lines".
        if (tv_skill.getMaxLines() == 2) {
            btnMore.setText("点击收起>");
            tv_skill.setMaxLines(100);
        } else {
            btnMore.setText("点击展开>");
            tv_skill.setMaxLines(2);
        }
    }

    /**
     * 同意） 协商用药规则
     */
    private void showRulesDialogFragment() {
        // The dialog's own confirm button just dismisses it; nothing is recorded. Consent is read
        // only from the checkbox.
        mRulesDialogFragment = RulesDialogFragment.newInstance("1");
        mRulesDialogFragment.setmListener(new RulesDialogFragment.OnItemClickListener() {
            @Override
            public void onConfirm() {
                mRulesDialogFragment.dismiss();
            }
        });
        mRulesDialogFragment.show(getSupportFragmentManager(), "mSchudeleDialogFragment");
    }

    /**
     * 支付弹框
     */
    private void showPayDialog(PayResponse payResponse) {
        // Amount shown: ownAmount when the server sends one, otherwise the price text on screen,
        // for example "¥50" in mode 0.
        if (TextUtils.isEmpty(payResponse.data.ownAmount)) {
            mPayDialog = PayDialog.newInstance(tv_price.getText().toString());
        } else {
            mPayDialog = PayDialog.newInstance(payResponse.data.ownAmount);
        }
        mPayDialog.show(getSupportFragmentManager(), "mPayDialog");
        mPayDialog.setmListener(new PayDialog.OnItemClickListener() {

            @Override
            public void callback() {
                // The appid is kept in BaseApplication as well as passed to the API. The PayReq
                // fields are copied from the server's signed response, so none can be changed here
                // without breaking the signature.
                BaseApplication.currentWXId = payResponse.data.appid;
                api = WXAPIFactory.createWXAPI(PayMinioActivity.this, payResponse.data.appid);
                PayReq req = new PayReq();
                req.appId = payResponse.data.appid;//你的微信appid
                req.partnerId = payResponse.data.partnerid;//商户号
                req.prepayId = payResponse.data.prepayid;//预支付交易会话ID
                req.packageValue = "Sign=WXPay";//扩展字段,暂填写固定值Sign=WXPay
                req.nonceStr = payResponse.data.noncestr;//随机字符串
                req.timeStamp = payResponse.data.timestamp;//时间戳
                req.sign = payResponse.data.sign;//签名
                api.sendReq(req);
                // The activity closes right after the request is sent to WeChat, so the payment
                // result is not handled in this class.
                finish();
            }

            @Override
            public void onCancel() {
                // When the user cancels, MyAskActivity opens with page 1 and this screen closes.
                Bundle bundle = new Bundle();
                bundle.putInt("page", 1);
                startActivity(MyAskActivity.class, bundle);
                mPayDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * 云门诊预约日期选择框
     */
    private void showScheduleDialogFragment() {
        // Loads the doctor's clinic schedule for the chosen date.
        mSchudeleDialogFragment = SchudeleDialogFragment.newInstance(doctor.id);
        mSchudeleDialogFragment.setmListener(new SchudeleDialogFragment.OnItemClickListener() {
            @Override
            public void onConfirm(Doctor.Schedule sch) {
                // A new date makes the earlier time slot and its price invalid, so both texts and
                // scheduleId are cleared. The user must then pick a time again through
                // dateTime_container.
                schedule = sch;
                tv_price.setText("");
                tv_scheduleTime.setText(sch.scheduleTime);
                tv_dateTime.setText("");
                scheduleId = "";
                mSchudeleDialogFragment.dismiss();
            }
        });

        mSchudeleDialogFragment.show(getSupportFragmentManager(), "mSchudeleDialogFragment");
    }

    @OnClick(R.id.patient_name_container)
    void patient_name_container() {
        // Request code 1 matches the family picker case in onActivityResult.
        startActivityForResult(MyFamilyActivity.class, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields and @OnClick handlers are wired only by this call.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_doctor_detail)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        // doctor may be the server copy from getDoctorDetail rather than the intent's object.
        bundle.putSerializable("id", doctor.id);
        startActivity(DoctorDetailActivity.class, bundle);
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results from the camera, gallery or family picker are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        // A new Photo per result. It joins list only after its upload succeeds, in uploadFile's
        // onNext.
        Photo photo = new Photo();
        switch (requestCode) {
            case REQUEST_GALLERY://系统相册返回数据
                if (data != null) {
                    // The gallery content Uri is turned into a string by UriUtils.formatUri. That
                    // string is used for display and as the File to upload.
                    photo.uri = UriUtils.formatUri(PayMinioActivity.this, data.getData());
                    uploadFile(photo.uri, photo);
                }
                break;
            case REQUEST_OPEN_CAMERA://系统相机返回数据，原图，无压缩，无裁剪
                // The camera returns no data here; the picture is at the path createOriImageFile
                // stored before launch.
                photo.uri = imgPathOri;
                uploadFile(imgPathOri, photo);
                break;
            case 1:
                // Sets both myFamily (read by the cloud order calls) and
                // BaseApplication.currentFamilyId (read by addOrder and savePatientState).
                myFamily = (MyFamilyListResponse.MyFamily) data.getSerializableExtra("obj");
                tv_patient_name.setText(myFamily.name);
                BaseApplication.currentFamilyId = myFamily.patientId;
                break;
        }
    }

    /**
     * 上传图片文件内容
     *
     * @param uri
     */
    private void uploadFile(String uri, Photo photo) {
        // Uploads one image with the current user id. The modal, non-cancelable progress dialog
        // appears on subscribe.
        RestProxy.getInstance().uploadFile("1", "15", BaseApplication.currentUserId, new File(uri), new Observer<PicUploadResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                dialog = ProgressDialog.show(PayMinioActivity.this, "提示", "正在上传中…", true, false, null);
            }

            @Override
            public void onNext(PicUploadResponse value) {
                // The server resourceId is stored on the Photo so the submit loops can join it.
                // The photo is appended after the add tile and any earlier photos.
                photo.resourceId = value.data.resourceId;
                list.add(photo);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                if (dialog != null)
                    dialog.dismiss();
                ToastUtil.onError(PayMinioActivity.this, e);
            }

            @Override
            public void onComplete() {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }

    /**
     * 预约时间选择框
     */
    private void showDateTimeDialogFragment() {
        // The time slot list depends on the chosen date, so a date is required first.
        if (schedule == null) {
            Toast.makeText(this, "请先选择日期", Toast.LENGTH_SHORT).show();
            return;
        }
        mDateTimeDialogFragment = DateTimeDialogFragment.newInstance(doctor.id, schedule.deptId, schedule.scheduledata, schedule.timeInterval);
        mDateTimeDialogFragment.setmListener(new DateTimeDialogFragment.OnItemClickListener() {
            @Override
            public void onConfirm(String date, String srcheduleId) {
                tv_dateTime.setText(date);
                scheduleId = srcheduleId;
                getResourcePrice(srcheduleId);
                mDateTimeDialogFragment.dismiss();

            }
        });

        mDateTimeDialogFragment.show(getSupportFragmentManager(), "DateTimeDialogFragment");
    }

    private void createCloudOrder() {
        // Joins resource ids from index 1 on, skipping the add tile, and keeps a trailing comma.
        // For example, [tile, r1, r2] gives "r1,r2,", and a list with only the tile gives "".
        String Ids = "";
        for (int i = 1; i < list.size(); i++) {
            Ids += list.get(i).resourceId + ",";
        }
        // Sends the slot, the chosen patient, the three text fields and the photo ids. myFamily
        // comes from the family picker.
        RestProxy.getInstance().createCloudOrder(BaseApplication.currentUserId, scheduleId, myFamily.patientId, edt_state.getText().toString(),
                edt_allergy.getText().toString(), edt_past.getText().toString(), Ids, new Observer<OrderResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderResponse value) {
                        // Payment starts for the newly created cloud order.
                        createWXOrder(value.data.orderId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.onError(PayMinioActivity.this, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 订单微信支付
     */
    private void createWXOrder(String orderId) {
        // The order id is kept in BaseApplication before the request so other screens can read it.
        BaseApplication.currentOrderId = orderId;
        // The amount is the on-screen price text as is. It has a "¥" prefix when set from the fee
        // or a loaded order, and none when set by getResourcePrice.
        RestProxy.getInstance().createOrder(orderId, tv_price.getText().toString(), "", "", new Observer<PayResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayResponse value) {
                // getType decides the next step. 1 opens the pay dialog; 2 and 3 tell the user to
                // collect at a pharmacy or a hospital and close; 4 (fully reimbursed) opens
                // WXPayEntryActivity with type 1 and closes. Any other value does nothing and the
                // screen stays open.
                switch (value.data.getType) {
                    case 1://调起微信支付
                        PayMinioActivity.this.showPayDialog(value);
                        break;
                    case 2://到药店自取
                        Toast.makeText(PayMinioActivity.this, "请到药店自取", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 3://到医院自取
                        Toast.makeText(PayMinioActivity.this, "请到医院自取", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 4://已全额报销
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        startActivity(WXPayEntryActivity.class, bundle);
                        Toast.makeText(PayMinioActivity.this, "医保已全额报销", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.onError(PayMinioActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 预约排班后创建云门诊订单
     */
    private void userSchedule() {
        // Books the chosen slot for the patient and doctor. Only a successful booking leads on to
        // createCloudOrder.
        RestProxy.getInstance().userSchedule(scheduleId, myFamily.patientId, doctor.id, doctor.deptId, "1", new Observer<StringResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(StringResponse value) {
                createCloudOrder();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.onError(PayMinioActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取云门诊详情
     */
    private void getDetail(String orderId) {
        // Replaces cloud with the server order and fills the header, price, patient and schedule
        // texts. The price set here is what createWXOrder sends later.
        RestProxy.getInstance().getCloudOrderDetail(orderId, new Observer<CloudOrderDetailResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CloudOrderDetailResponse value) {
                cloud = value.data;
                tv_name.setText(cloud.doctorName);
                tv_level.setText(cloud.deptName + "  " + cloud.jobTitleName);
                tv_price.setText("¥" + cloud.orderAmount);
                tv_patient_name.setText(cloud.patientName);
                tv_scheduleTime.setText(cloud.scheduleDate);
                tv_dateTime.setText(cloud.scheduleTime);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.onError(PayMinioActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取图文咨询详情
     */
    private void getPicOrderDetail(String orderId) {
        // Same handling as getDetail, but against the picture consultation order endpoint that
        // mode 5 uses.
        RestProxy.getInstance().getPicOrderDetail(orderId, new Observer<CloudOrderDetailResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CloudOrderDetailResponse value) {
                cloud = value.data;
                tv_name.setText(cloud.doctorName);
                tv_level.setText(cloud.deptName + "  " + cloud.jobTitleName);
                tv_price.setText("¥" + cloud.orderAmount);
                tv_patient_name.setText(cloud.patientName);
                tv_scheduleTime.setText(cloud.scheduleDate);
                tv_dateTime.setText(cloud.scheduleTime);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.onError(PayMinioActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 创建图文订单
     */
    private void addOrder() {
        // Creates the picture order for the doctor, the patient in BaseApplication.currentFamilyId
        // and doctor.fee.
        RestProxy.getInstance().addOrder(doctor.id, BaseApplication.currentFamilyId, doctor.fee, new Observer<OrderResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OrderResponse value) {
                // Both calls start at once. Saving the condition does not wait for payment, and
                // payment does not wait for the save.
                savePatientState(value.data.diagnoseId);
                createWXOrder(value.data.orderId);

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.onError(PayMinioActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 保存病情信息
     */
    private void savePatientState(String diagnoseId) {
        // Same id join as createCloudOrder: the add tile is skipped and a trailing comma is kept.
        String picIds = "";
        for (int j = 1; j < list.size(); j++) {
            picIds += list.get(j).resourceId + ",";
        }
        // Attaches the complaint, histories and photo ids to the new diagnosis. On success the
        // response is not used; only errors are shown.
        RestProxy.getInstance().savePatientState(BaseApplication.currentFamilyId, doctor.id, edt_state.getText().toString(), edt_allergy.getText().toString(),
                edt_past.getText().toString(), picIds, diagnoseId, new Observer<BaseResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse value) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.onError(PayMinioActivity.this, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 获取电子病例详情
     */
    private void getRegistrationDetail(String diagnoseId) {
        // Loads the medical record for the current user and diagnosis and copies it into the form.
        RestProxy.getInstance().getRegistrationDetail(BaseApplication.currentUserId, diagnoseId, new Observer<RegistrationDetailResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RegistrationDetailResponse value) {
                edt_state.setText(value.data.oneselfState);
                edt_past.setText(value.data.pastHistory);
                // "yes" is checked only when allergy text exists. With no allergy history the
                // radio state is left as it was.
                if (!TextUtils.isEmpty(value.data.allergyHistory)) {
                    btn_yes.setChecked(true);
                    edt_allergy.setText(value.data.allergyHistory);
                }
                // A non-empty server photo list replaces list entirely, with no add tile. An empty
                // one hides the photo section and leaves list as it was.
                if (!UtilList.isEmpty(value.data.resultList)) {
                    rlPayPhoto.setVisibility(View.VISIBLE);
                    list.clear();
                    list.addAll(value.data.resultList);
                    adapter.notifyDataSetChanged();
                } else {
                    rlPayPhoto.setVisibility(View.GONE);
                }
                // The record's doctorId drives the doctor card, because modes 2, 3 and 5 may start
                // without a doctor object.
                getDoctorDetail(value.data.doctorId);//获取医生详情

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.onError(PayMinioActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取医生详情
     */
    private void getDoctorDetail(String id) {
        RestProxy.getInstance().getDoctorDetail(id, new Observer<DoctorDetailResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DoctorDetailResponse value) {
                // The server copy replaces doctor, so later clicks and calls use its fields.
                doctor = value.data;
                tv_name.setText(value.data.docName);
                tv_level.setText(value.data.deptName + " " + value.data.jobTitleName);
                tv_hospital.setText(value.data.hospitalName);
                tv_skill.setText(value.data.docGoodAtNames);
                tv_star.setText(value.data.score);
                // The score shows as text and is also parsed into the rating bar, so it is
                // expected to be numeric text such as "4.5".
                ratingBar.setRating(Float.parseFloat(value.data.score));
                ImageLoaderHelper.getInstance().GlideImageLoader(PayMinioActivity.this, value.data.thumbnailUrl, img_head, R.mipmap.img_default);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.onError(PayMinioActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取资源费用
     */
    private void getResourcePrice(String scheduleId) {
        RestProxy.getInstance().getResourcePrice(scheduleId, new Observer<StringResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(StringResponse value) {

                // The price is set without a currency prefix, and createWXOrder later sends this
                // exact text.
                tv_price.setText(value.data.price);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.onError(PayMinioActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Locks the pickers and text inputs for orders that already exist. The photo grid's click
     * handler does nothing outside modes 0 and 1 anyway.
     */
    private void unableViews() {
        dateTime_container.setEnabled(false);
        cloud_date_container.setEnabled(false);
        patient_name_container.setEnabled(false);
        edt_allergy.setEnabled(false);
        edt_past.setEnabled(false);
        edt_state.setEnabled(false);
    }

    private void startCountDownTimer(String remainPayTime) {
        Log.e("倒计时===", remainPayTime);
        // remainPayTime is a whole number of seconds; it is multiplied by 1000 for a 1 s tick
        // timer.
        int second = Integer.parseInt(remainPayTime);
        timer = new CountDownTimer(second * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Minutes are whole minutes left and seconds are the remainder. For example,
                // 125000 ms gives 125000/60000 = 2 and 125000/1000%60 = 5, shown as "2分5秒".
                tvRemainTimeTitle.setText(millisUntilFinished / 60000 + "分" + millisUntilFinished / 1000 % 60 + "秒");
            }

            @Override
            public void onFinish() {
                // On expiry the label shows a timeout and the two detail titles are hidden.
                tvRemainTimeTitle.setText("已超时");
                timer.cancel();
                tvDetailOneTitle.setVisibility(View.GONE);
                tvDetailTwoTitle.setVisibility(View.GONE);
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from writing to views after the activity is destroyed.
        if (timer != null)
            timer.cancel();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Every dialog that reports itself showing is dismissed and its reference cleared. A
        // cleared picture dialog is rebuilt on next use by showSelectHeadPicDialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        if (mDateTimeDialogFragment != null && mDateTimeDialogFragment.isShowing()) {
            mDateTimeDialogFragment.dismiss();
            mDateTimeDialogFragment = null;
        }

        if (mPayDialog != null && mPayDialog.isShowing()) {
            mPayDialog.dismiss();
            mPayDialog = null;
        }
        if (mRulesDialogFragment != null && mRulesDialogFragment.isShowing()) {
            mRulesDialogFragment.dismiss();
            mRulesDialogFragment = null;
        }
        if (mSchudeleDialogFragment != null && mSchudeleDialogFragment.isShowing()) {
            mSchudeleDialogFragment.dismiss();
            mSchudeleDialogFragment = null;
        }
        if (mSelectPicModeDialog != null && mSelectPicModeDialog.isShowing()) {
            mSelectPicModeDialog.dismiss();
            mSelectPicModeDialog = null;
        }
    }

    private void showSelectHeadPicDialog() {
        // The picture source dialog is built once and reused until onStop clears the reference.
        if (mSelectPicModeDialog == null) {
            mSelectPicModeDialog = SelectPicModeDialog.newInstance();
            mSelectPicModeDialog.setOnItemClickListener(new SelectPicModeDialog.OnItemClickListener() {
                @Override
                public void takePhotoClick() {
                    Intent i;
                    File file = null;
                    try {
                        // The target file must exist before the capture intent starts; if it can't
                        // be created, the user is told and no camera opens.
                        file = createOriImageFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(PayMinioActivity.this, "无法创建图片文件", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        imgUriOri = Uri.fromFile(file);
                    } else {
                        imgUriOri = FileProvider.getUriForFile(PayMinioActivity.this, "com.ysg.provider", file);
                    }

                    i.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
                    // Lets the camera app read and write the granted content Uri.
                    i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(i, REQUEST_OPEN_CAMERA);
                }

                @Override
                public void pickFromAlbumClick() {
                    // Lets the user pick one image from shared storage; the result comes back
                    // under REQUEST_GALLERY.
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    i.setType("image/*");
                    startActivityForResult(i, REQUEST_GALLERY);
                }
            });
        }
        mSelectPicModeDialog.show(getSupportFragmentManager(), "SelectPicModeDialog");
    }


    protected File createOriImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;
        // Uses the app's external Pictures directory with an "OriPicture" subfolder, created on
        // first use.
        File storageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        File image;
        if (!storageDir.exists())
            storageDir.mkdirs();
        image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        // Stored in the static field that the REQUEST_OPEN_CAMERA branch of onActivityResult
        // reads.
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    private void getPermission() {
        // With both permissions held the source dialog opens at once. Otherwise request code 1 is
        // used, and the answer reaches onPermissionsGranted or onPermissionsDenied.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            showSelectHeadPicDialog();
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、拍照使用权限", 1, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which calls back into the two methods below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Any granted callback opens the picture source dialog.
        showSelectHeadPicDialog();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        Toast.makeText(this, "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay;
    }

    /**
     * Binds list to the 3-column grid. In modes 0 and 1, position 0 is the add tile; later
     * positions, and every position in other modes, show a photo from its url or local uri.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(PayMinioActivity.this).inflate(R.layout.item_photo, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            if (position == 0) {
                // Modes 0 and 1 always show the add icon at position 0, whatever that element
                // holds.
                if (type == 1 || type == 0) {
                    holder.image.setImageResource(R.mipmap.btn_add_photo);
                    holder.btn_del_photo.setVisibility(View.GONE);
                } else {
                    // In other modes position 0 is a real photo. A server url is preferred over a
                    // local uri.
                    if (!TextUtils.isEmpty(list.get(position).url)) {
                        ImageLoaderHelper.getInstance().GlideImageLoader(PayMinioActivity.this, list.get(position).url, holder.image);
                    } else if (!TextUtils.isEmpty(list.get(position).uri)) {
                        ImageLoaderHelper.getInstance().GlideImageLoader(PayMinioActivity.this, list.get(position).uri, holder.image);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(list.get(position).url)) {
                    ImageLoaderHelper.getInstance().GlideImageLoader(PayMinioActivity.this, list.get(position).url, holder.image);
                } else if (!TextUtils.isEmpty(list.get(position).uri)) {
                    ImageLoaderHelper.getInstance().GlideImageLoader(PayMinioActivity.this, list.get(position).uri, holder.image);
                }
                // Every position after 0 gets a delete button, whatever the mode.
                holder.btn_del_photo.setVisibility(View.VISIBLE);
                holder.btn_del_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured at bind time. The full refresh that
                        // follows rebinds every cell, so the captured positions stay current.
                        list.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do something only in modes 0 and 1.
                    if (type == 1 || type == 0) {
                        if (position == 0) {
                            // The count includes the add tile, so 10 elements means 9 photos, the
                            // limit in the message.
                            if (list.size() >= 10) {
                                Toast.makeText(PayMinioActivity.this, "上传图片数量已达9张", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            getPermission();
                        } else {
                            // A local uri opens BigImageActivity with type 1, and a server url
                            // with type 2; the uri is checked first.
                            if (!TextUtils.isEmpty(list.get(position).uri)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", list.get(position).uri);
                                bundle.putInt("type", 1);
                                startActivity(BigImageActivity.class, bundle);
                            } else if (!TextUtils.isEmpty(list.get(position).url)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", list.get(position).url);
                                bundle.putInt("type", 2);
                                startActivity(BigImageActivity.class, bundle);
                            }
                        }
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // In modes 0 and 1 the count includes the add tile.
            return list.size();
        }

        /**
         * Holds the photo and delete button views from item_photo.
         */
        class Holder extends RecyclerView.ViewHolder {
            ImageView image;
            ImageView btn_del_photo;

            public Holder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                btn_del_photo = itemView.findViewById(R.id.btn_del_photo);
            }
        }
    }
}
