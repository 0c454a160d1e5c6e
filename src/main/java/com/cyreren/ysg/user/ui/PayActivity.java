/*
 * Runs a booking-and-payment screen for a doctor consultation. It reads the doctor, patient,
 * existing order and mode from the launching Intent, then fills a form with patient, date and time
 * slot, complaint, allergy and history, and attached photos. It then either creates a new order or
 * pays one that already exists. The int `type` decides which sections initViews shows and which
 * server lookups it runs, and it decides which request chain pay() starts; every chain ends in
 * createWXOrder, whose reply either opens PayDialog to send a WeChat PayReq or closes the screen.
 * Photos live in the shared `list`, where slot 0 is an add-photo placeholder in modes 0 and 1, so
 * each resource-id join starts at index 1; camera and album picks go through a permission dialog,
 * onActivityResult and uploadPic.
 */
package com.cyreren.ysg.user.ui;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.ImageManager;
import app.utils.PermissionChecker;
import app.utils.ToastUtils;
import app.utils.FileUploader;
import app.api.ApiClient;
import app.callback.HttpCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.ui.activity.eyecheck.BigImageActivity;
import com.cyreren.ysg.user.ui.activity.home.DoctorDetailActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.MyAskActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.MyFamilyActivity;
import com.cyreren.ysg.user.ui.dialog.ApplyPermissionDialog;
import com.cyreren.ysg.user.ui.dialog.DateTimeDialogFragment;
import com.cyreren.ysg.user.ui.dialog.PayDialog;
import com.cyreren.ysg.user.ui.dialog.PayTipDialog;
import com.cyreren.ysg.user.ui.dialog.RulesDialogFragment;
import com.cyreren.ysg.user.ui.dialog.SchudeleDialogFragment;
import com.cyreren.ysg.user.ui.dialog.SelectPicModeDialog;
import com.cyreren.ysg.user.wxapi.WXPayEntryActivity;
import com.rest.response.BaseJsonResponse;
import com.rest.response.CloudResponse;
import com.rest.response.Doctor;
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

import com.cyreren.ysg.user.wxapi.Constants;
import tools.app.core.utils.UriUtils;
import org.apache.commons.collections4.CollectionUtils;
import lib.core.util.common.StringUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The fields below are shared by many async callbacks; `doctor` and `cloud` start from Intent
 * extras and are replaced by server replies, so later steps such as pay() read whichever value
 * arrived last.
 */
public class PayActivity extends BaseActivity {

    /**
     * Checked together before the camera or album opens; if any one is missing, getPermission asks
     * again for only the camera permission or only the two storage permissions, depending on the
     * chosen action.
     */
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @BindView(R.id.btn_back)
    public ImageView btnBack;
    @BindView(R.id.title)
    public RelativeLayout title;
    @BindView(2131231958)
    public TextView tvTitle;
    @BindView(R.id.tv_remain_time_title)
    public TextView tvRemainTimeTitle;
    @BindView(R.id.pay_title)
    public RelativeLayout payTitle;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.img_head)
    public ImageView img_head;
    @BindView(R.id.tv_level)
    public TextView tv_level;
    @BindView(R.id.tv_hospital)
    public TextView tv_hospital;
    @BindView(R.id.tv_skill)
    public TextView tv_skill;
    @BindView(R.id.btn_more)
    public TextView btnMore;
    @BindView(R.id.tv_price)
    public TextView tv_price;


    /**
     * Content or file Uri handed to the camera as EXTRA_OUTPUT in toTakePhoto.
     */
    public  Uri imgUriOri;
    /**
     * Absolute path of the last file made by createOriImageFile; the camera branch of
     * onActivityResult uploads this path and does not read the result Intent.
     */
    public static String imgPathOri;

    @BindView(R.id.tv_doctor_detail)
    public TextView tvDoctorDetail;

    @BindView(R.id.patient_name_container)
    public RelativeLayout patient_name_container;
    @BindView(R.id.tv_patient_name)
    public TextView tv_patient_name;

    //选择日期
    @BindView(R.id.dateTime_container)
    public RelativeLayout dateTime_container;
    @BindView(R.id.tv_dateTime)
    public TextView tv_dateTime;
    /**
     * Created anew each time the time-slot picker opens; onDateTimeSelected and onStop dismiss it
     * through this reference.
     */
    private DateTimeDialogFragment mDateTimeDialogFragment = null;

    @BindView(R.id.cloud_date_container)
    public RelativeLayout cloud_date_container;
    @BindView(R.id.tv_scheduleTime)
    public TextView tv_scheduleTime;
    /**
     * Created anew each time the date picker opens; onScheduleSelected and onStop dismiss it
     * through this reference.
     */
    private SchudeleDialogFragment mSchudeleDialogFragment = null;

    /**
     * Date chosen in the schedule dialog; the time-slot picker refuses to open while this is null
     * and takes its dept id, date and interval from it.
     */
    public Doctor.Schedule schedule;
    @BindView(R.id.experience_container)
    public LinearLayout experienceContainer;

    @BindView(R.id.nested_scrollView)
    public NestedScrollView nestedScrollView;
    @BindView(R.id.edt_state)
    public EditText edt_state;

    @BindView(R.id.btn_no)
    public RadioButton btn_no;
    @BindView(R.id.btn_yes)
    public RadioButton btn_yes;
    @BindView(R.id.edt_allergy)
    public EditText edt_allergy;
    @BindView(R.id.edt_past)
    public EditText edt_past;
    @BindView(R.id.checkbox)
    public CheckBox check;
    @BindView(R.id.tv_agree)
    public TextView tvAgree;

    private RulesDialogFragment mRulesDialogFragment;
    /**
     * A non-empty value makes initData fetch check results, which prefill photos and the complaint
     * text.
     */
    public String checkDetailId = "";
    private MyFamilyListResponse myFamily;
    /**
     * Existing order used by modes 2, 3 and 5; getDetail and getPicOrderDetail overwrite it, and
     * pay() reads its orderId.
     */
    public CloudResponse cloud;
    /**
     * Starts as the "obj_Doctor" extra and is replaced by getDoctorDetail; its id and fee feed the
     * order requests.
     */
    public Doctor doctor;
    @BindView(R.id.info1)
    public LinearLayout info1;
    @BindView(R.id.info2)
    public LinearLayout info2;
    @BindView(R.id.tv_detail_one_title)
    public TextView tvDetailOneTitle;
    @BindView(R.id.tv_detail_two_title)
    public TextView tvDetailTwoTitle;
    @BindView(R.id.btn_confirm)
    public TextView btnConfirm;
    @BindView(R.id.rl_pay_photo)
    public RelativeLayout rlPayPhoto;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Comes from the "graphic_type" extra with a default of 1; it picks the title and is sent as
     * the first argument of createOrder.
     */
    private int graphicType;

    public MyAdapter adapter;

    /**
     * Photos shown in the grid whose resource ids go out with the order; MyAdapter reads it
     * directly, so each change is followed by notifyDataSetChanged.
     */
    public List<Photo> list = new ArrayList<>();
    /**
     * onActivityResult switches on these codes together with 1, which is used for the patient
     * picker.
     */
    public static final int REQUEST_OPEN_CAMERA = 17;
    public static final int REQUEST_GALLERY = 34;

    private SelectPicModeDialog mSelectPicModeDialog = null;
    private PermissionChecker mPermissionsChecker;

    /**
     * Created in the pay dialog callback from the appid in the server reply.
     */
    public IWXAPI api;
    public ProgressDialog dialog;
    /**
     * Screen mode from the "type" extra, default 0; MyAdapter also reads it to decide whether slot
     * 0 is the add button and whether photo clicks do anything.
     */
    public int type;
    public String orderId;
    private PayDialog mPayDialog;
    public String resourceId;
    /**
     * Time slot id from the time picker; it is cleared when a new date is chosen and is sent to
     * loadPrice, createRegistration and createNurseOrder.
     */
    public String scheduleId;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_pay;
    }

    @Override
    public void initData() {
        // Values other than 1 and 2 leave the title text as the layout defines it.
        graphicType = getIntent().getIntExtra("graphic_type", 1);
        if (graphicType == 1) {
            tvTitle.setText(R.string.graphic_type_consult);
        } else if (graphicType == 2) {
            tvTitle.setText(R.string.graphic_type_referral);
        }
        doctor = (Doctor) getIntent().getSerializableExtra("obj_Doctor");
        myFamily = (MyFamilyListResponse) getIntent().getSerializableExtra("obj_MyFamilyListResponse");
        // The patient id is also stored in BaseApplication.currentFamilyId, which addOrder and
        // savePatientState send; onActivityResult updates both when another patient is picked.
        if (myFamily != null) {
            tv_patient_name.setText(myFamily.name);
            BaseApplication.currentFamilyId = myFamily.patientId;
        }
        cloud = (CloudResponse) getIntent().getSerializableExtra("cloudObj");
        type = getIntent().getIntExtra("type", 0);//0为图文，1为云门诊，2为支付支付订单，3为订单详情
        orderId = getIntent().getStringExtra("orderId");
        checkDetailId = getIntent().getStringExtra("checkDetailId");
        // The request is asynchronous; its reply appends photos to list and may overwrite
        // edt_state.
        if (!StringUtils.isEmpty(checkDetailId)) {
            queryCheckDetail();//查询眼压详情
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
      // Three-column photo grid with nested scrolling turned off, so the grid moves with the outer
      // NestedScrollView instead of scrolling on its own.
      GridLayoutManager mLayoutManager= new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new MyAdapter();
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect rect, @NotNull View view, @NotNull RecyclerView recyclerView, @NotNull RecyclerView.State state) {
                super.getItemOffsets(rect, view, recyclerView, state);
                // Leaves a 1-pixel gap under each cell; onDraw adds nothing to the default
                // drawing.
                rect.bottom=1;
            }

            @Override
            public void onDraw(@NotNull Canvas canvas, @NotNull RecyclerView recyclerView, @NotNull RecyclerView.State state) {
                super.onDraw(canvas, recyclerView, state);
            }
        });

        // Mode 0 takes its price from doctor.fee, hides both date pickers and info2, and seeds a
        // blank Photo as add-photo slot 0 before refreshing the doctor from the server.
        if (type == 0) {
            tvTitle.setVisibility(View.VISIBLE);
            payTitle.setVisibility(View.GONE);
            tv_name.setText(doctor.docName);
            tv_level.setText(String.format("%s  %s", doctor.deptName, doctor.jobTitleName));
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
            getDetail(cloud.orderId);
            getRegistrationDetail(cloud.diagnoseId);
            info1.setVisibility(View.GONE);
        }else if (type == 3) {
            getDetail(orderId);
            getRegistrationDetail(cloud.diagnoseId);
        } else if (type == 5) {
            tvTitle.setVisibility(View.GONE);
            payTitle.setVisibility(View.VISIBLE);
            unableViews();
            startCountDownTimer(cloud.remainPayTime);
            dateTime_container.setVisibility(View.GONE);
            cloud_date_container.setVisibility(View.GONE);
            info2.setVisibility(View.GONE);
            getPicOrderDetail(cloud.orderId);
            getRegistrationDetail(cloud.diagnoseId);
        }
        // Shows the allergy field only while "yes" is checked; getRegistrationDetail relies on
        // this when it checks btn_yes to reveal saved allergy text.
        btn_yes.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                edt_allergy.setVisibility(View.VISIBLE);
            } else {
                edt_allergy.setVisibility(View.GONE);
            }
        });
        // The photo dialog uses this checker to decide whether to ask for permissions first.
        mPermissionsChecker = new PermissionChecker(mContext);
    }

    /**
     * Locks the text fields and pickers of a placed order so modes 2 and 5 only display them; the
     * radio buttons and photo grid are not disabled here.
     */
    private void unableViews() {
        dateTime_container.setEnabled(false);
        cloud_date_container.setEnabled(false);
        patient_name_container.setEnabled(false);
        edt_allergy.setEnabled(false);
        edt_past.setEnabled(false);
        edt_state.setEnabled(false);
    }

    /**
     * Kept in a field so onFinish and onDestroy can cancel it.
     */
    private CountDownTimer timer;
    private void startCountDownTimer(String remainPayTime) {
        Log.e("倒计时===",remainPayTime);
        // remainPayTime is a count of seconds as a decimal string; a non-numeric or null value
        // throws NumberFormatException out of initViews.
        int payTime = Integer.parseInt(remainPayTime);
        timer = new CountDownTimer(payTime * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Shows the minutes and seconds left: 65000 ms gives 65000/60000 = 1 minute and
                // 65000/1000 % 60 = 5 seconds, displayed as "1分5秒".
                tvRemainTimeTitle.setText(millisUntilFinished / (60 * 1000) + "分" + millisUntilFinished / 1000 % 60 + "秒");
            }

            // On expiry the label changes and both detail titles are hidden; the confirm button
            // stays as it was.
            public void onFinish() {
                tvRemainTimeTitle.setText("已超时");
                timer.cancel();
                tvDetailOneTitle.setVisibility(View.GONE);
                tvDetailTwoTitle.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Fetches the doctor and replaces the doctor field, so later calls such as
     * showScheduleDialogFragment and addOrder use server values rather than the Intent extra.
     */
    private void getDoctorDetail(String docId) {
        ApiClient.getInstance().getDoctor(docId, new Observer<Doctor>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Doctor res) {
                doctor = res;
                tv_name.setText(doctor.docName);
                tv_level.setText(doctor.deptName + " " + doctor.jobTitleName);
                tv_hospital.setText(doctor.hospitalName);
                tv_skill.setText(doctor.docGoodAtNames);
                tv_star.setText(doctor.score);
                // StringUtils.toRating turns the score string into the bar's float rating.
                ratingBar.setRating(StringUtils.toRating(doctor.score));
                ImageManager.getInstance().loadImage(mContext, res.thumbnailUrl, img_head);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(mContext, e);
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * Prefills the form from a saved registration, then calls getDoctorDetail with the doctor id
     * that the registration names.
     */
    private void getRegistrationDetail(String diagnoseId) {
        ApiClient.getInstance().getRegistrationByDiagnose(BaseApplication.currentUserId, diagnoseId, new HttpCallback<RegistrationDetailResponse>() {
            @Override
            public void onSuccess(RegistrationDetailResponse response) {
                edt_state.setText(response.oneselfState);
                edt_past.setText(response.pastHistory);
                // Checking yes fires the listener set in initViews, which makes edt_allergy
                // visible; an empty allergy history leaves the radio buttons untouched.
                if (!TextUtils.isEmpty(response.allergyHistory)) {
                    btn_yes.setChecked(true);
                    edt_allergy.setText(response.allergyHistory);
                }
                // Server photos replace the whole list, so slot 0 in modes 2 and 5 is a real
                // photo; when there are no photos the photo area is hidden.
                if (!CollectionUtils.isEmpty(response.resultList)) {
                    rlPayPhoto.setVisibility(View.VISIBLE);
                    list.clear();
                    list.addAll(response.resultList);
                    adapter.notifyDataSetChanged();
                } else {
                    rlPayPhoto.setVisibility(View.GONE);
                }
                getDoctorDetail(response.doctorId);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(mContext, e);
            }
        });
    }

    @OnClick(R.id.patient_name_container)
    public void patient_name_container() {
        // When the "cannot_select_patient" extra is set the patient stays fixed; otherwise
        // MyFamilyActivity opens with request code 1, which onActivityResult handles.
        if (getIntent().getBooleanExtra("cannot_select_patient", false)) {
            ToastUtils.showTopToast(this, getString(R.string.string_cannot_reselect_patient));
        } else {
            startActivityForResult(MyFamilyActivity.class, 1);
        }
    }

    @OnClick(R.id.dateTime_container)
    public void dateTime_container() {
        showDateTimeDialogFragment();
    }

    /**
     * Time slots depend on the chosen date, so the date dialog must be used first; the picked slot
     * comes back through onDateTimeSelected.
     */
    private void showDateTimeDialogFragment() {
        if (schedule == null) {
            ToastUtils.showTopToast(mContext, "请先选择日期");
            return;
        }
        mDateTimeDialogFragment = DateTimeDialogFragment.newInstance(doctor.id, schedule.deptId, schedule.scheduledata, schedule.timeInterval);
        mDateTimeDialogFragment.setmListener((timeText, scheduleId) -> onDateTimeSelected(timeText, scheduleId));
        mDateTimeDialogFragment.show(getSupportFragmentManager(), "DateTimeDialogFragment");
    }

    @OnClick(R.id.cloud_date_container)
    public void cloud_date_container() {
        showScheduleDialogFragment();
    }

    /**
     * Opens the date picker for the current doctor; the pick arrives in onScheduleSelected.
     */
    private void showScheduleDialogFragment() {
        mSchudeleDialogFragment = SchudeleDialogFragment.newInstance(doctor.id);
        mSchudeleDialogFragment.setmListener(schedule -> onScheduleSelected(schedule));
        mSchudeleDialogFragment.show(getSupportFragmentManager(), "mSchudeleDialogFragment");
    }

    /**
     * Stores the slot, asks the server for its price, then closes the picker.
     */
    private void onDateTimeSelected(String timeText, String scheduleId) {
        tv_dateTime.setText(timeText);
        this.scheduleId=scheduleId;
        getResourcePrice(scheduleId);
        mDateTimeDialogFragment.dismiss();
    }

    /**
     * A new date invalidates the earlier slot and its price, so price, time text and scheduleId
     * are all cleared and a slot must be picked again.
     */
    private void onScheduleSelected(Doctor.Schedule schedule) {
        this.schedule = schedule;
        tv_price.setText("");
        tv_scheduleTime.setText(schedule.scheduleTime);
        tv_dateTime.setText("");
        scheduleId="";
        mSchudeleDialogFragment.dismiss();
    }

    @OnClick(R.id.tv_agree)
    public void agree() {
        showRulesDialogFragment();
    }

    /**
     * Shows the agreement text; its listener only closes the dialog.
     */
    private void showRulesDialogFragment() {
        mRulesDialogFragment = RulesDialogFragment.newInstance("1");
        mRulesDialogFragment.setmListener(() -> dismissRulesDialog());
        mRulesDialogFragment.show(getSupportFragmentManager(), "mSchudeleDialogFragment");
    }

    private void dismissRulesDialog() {
        mRulesDialogFragment.dismiss();
    }

    /**
     * Loads a check result and turns it into attached photos and a prefilled complaint; any
     * exception while reading the reply is caught and printed, and whatever was already added
     * stays.
     */
    private void queryCheckDetail() {
        ApiClient.getInstance().getCheckDetail(checkDetailId, new Observer<BaseJsonResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseJsonResponse response) {
                try {
                    String oS = response.oS;
                    String oD = response.oD;
                    String url = response.url;
                    String checkItemCode = response.checkItemCode;

                    // Each of the oS, oD and url images that is present becomes its own Photo, and
                    // all of them carry the same response resourceId.
                    if (!StringUtils.isEmpty(oS)) {
                        Photo photo = new Photo();
                        photo.uri = oS;
                        photo.resourceId=response.resourceId;
                        list.add(photo);
                        adapter.notifyDataSetChanged();
                    }
                    if (!StringUtils.isEmpty(oD)) {
                        Photo photo = new Photo();
                        photo.uri = oD;
                        photo.resourceId=response.resourceId;
                        list.add(photo);
                        adapter.notifyDataSetChanged();
                    }
                    if (!StringUtils.isEmpty(url)) {
                        Photo photo = new Photo();
                        photo.uri = url;
                        photo.resourceId=response.resourceId;
                        list.add(photo);
                        adapter.notifyDataSetChanged();
                    }
                    List<BaseJsonResponse.Impression> impression = response.impression;
                    StringBuilder sb = new StringBuilder();
                    // With no impressions the photos stay but edt_state is not touched.
                    if(CollectionUtils.isEmpty(impression)){
                        return;
                    }
                    if(impression!=null){

                        // For code "102" only the last impression is used; an empty title, a left
                        // value of "18" and a right value of "17" give "眼压测量结果（平均数值)--左眼眼压:
                        // 18,右眼眼压: 17".
                        BaseJsonResponse.Impression im = impression.get(impression.size()-1);
                        if("102".equals(checkItemCode)){
                            sb.append(!StringUtils.isEmpty(im.title)?im.title+"--":"眼压测量结果（平均数值)--");
                            if(!StringUtils.isEmpty(im.osEyePressure)){
                                sb.append("左眼眼压: "+im.osEyePressure+",");
                            }
                            if(!StringUtils.isEmpty(im.odEyePressure)){
                                sb.append("右眼眼压: "+im.odEyePressure);
                            }
                            edt_state.setText(sb.toString());
                        }else if("104".equals(checkItemCode)){
                            for (BaseJsonResponse.Impression im2 : impression) {
                                sb.append(im2.title);
                                sb.append(im2.eyeVision);
                                sb.append(",");
                            }
                            edt_state.setText(sb.toString());

                        }else if("105".equals(checkItemCode)){
                            for (BaseJsonResponse.Impression im2 : impression) {
                                sb.append(im2.title);
                                sb.append("--");
                                sb.append("球镜度数:");
                                sb.append(im2.ballDegree);
                                sb.append("柱镜度数:");
                                sb.append(im2.columnDegree);
                                sb.append("轴位:");
                                sb.append(im2.axis);
                                sb.append(",");
                            }
                            edt_state.setText(sb.toString());
                        }
                        Log.e("眼压集合---",impression.size()+"");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(mContext, e);
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * Loads an order by id and shows its doctor, price, patient and schedule; replacing cloud
     * means pay() then uses this reply's orderId.
     */
    private void getDetail(String id) {
        ApiClient.getInstance().getOrder(id, new HttpCallback<CloudResponse>() {
            @Override
            public void onSuccess(CloudResponse res) {
                cloud = res;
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
                ToastUtils.handleError(mContext, e);
            }
        });
    }

    /**
     * Gives the same display as getDetail but reads through getCloudOrder; only mode 5 calls it.
     */
    private void getPicOrderDetail(String id) {
        ApiClient.getInstance().getCloudOrder(id, new HttpCallback<CloudResponse>() {
            @Override
            public void onSuccess(CloudResponse res) {
                cloud = res;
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
                ToastUtils.handleError(mContext, e);
            }
        });
    }

    /**
     * Checks in order that a patient is chosen, the complaint is filled (plus allergy text when
     * "yes" is checked), and the agreement is ticked; the first failure shows its toast and stops.
     */
    @OnClick(R.id.btn_confirm)
    public void btn_confirm() {
        if (TextUtils.isEmpty(tv_patient_name.getText().toString())) {
            ToastUtils.showTopToast(mContext, "请先选择就诊人");
        } else if (edt_state.getText().toString().length() == 0 || (edt_allergy.getText().toString().length() == 0 && btn_yes.isChecked())) {
            ToastUtils.showTopToast(mContext, "请填写主诉及过敏史");
        } else if (!check.isChecked()) {
            ToastUtils.showTopToast(mContext, "请选择知情同意书及平台免责声明");
        } else {
            // A complaint under 20 characters is not rejected: 12 characters opens the tip dialog,
            // where the user can pay anyway or go back, while 20 goes straight to pay().
            if (edt_state.getText().toString().length() < 20) {
                showPayTipDialog();
            } else {
                pay();
            }
        }

    }
    private void showPayTipDialog(){
        PayTipDialog payTipDialog= PayTipDialog.newInstance();
        payTipDialog.setmListener(new PayTipDialog.PayTipListener() {
            @Override
            public void onConfirm() {
                pay();
            }

            // Cancel puts focus back on the complaint and scrolls so its top is in view.
            @Override
            public void onCancel() {
                edt_state.requestFocus();
                nestedScrollView.scrollTo(0, edt_state.getTop());
            }
        });
        payTipDialog.show(getSupportFragmentManager(),"PayTipDialog");

    }

    /**
     * Starts the request chain for the current mode; every path ends in createWXOrder, either
     * directly or after a new order is created.
     */
    private void pay() {
        if (type == 0) {
            // addOrder is asynchronous, so bookInfo and diagnoseType are set in BaseApplication
            // before the order exists, whatever the outcome.
            addOrder();
            BaseApplication.bookInfo = "您成功预约了" + doctor.docName + " " + doctor.deptName + " " + doctor.jobTitleName
                    + "的图文咨询届时医生会与您图文+视频对话";
            BaseApplication.diagnoseType = 0;
        } else if (type == 1) {
            // Mode 1 chain: userSchedule registers the slot, then createCloudOrder, then
            // createWXOrder.
            userSchedule();
            BaseApplication.bookInfo = "您成功预约了" + tv_scheduleTime.getText().toString() + " " + tv_dateTime.getText().toString()
                    + "的云门诊届时医生会与您图文+视频对话";
            BaseApplication.diagnoseType = 1;
            info1.setVisibility(View.GONE);
        } else if (type == 2) {
            createWXOrder(cloud.orderId);
        } else {
            createWXOrder(cloud.orderId);
        }
    }

    /**
     * Opens the doctor page with the doctor's id in the "id" extra.
     */
    @OnClick(R.id.tv_doctor_detail)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("id", doctor.id);
        startActivity(DoctorDetailActivity.class, bundle);
    }

    /**
     * Makes an empty .jpg for the camera to write into under the app's external
     * Pictures/OriPicture folder and records its path in imgPathOri; createTempFile adds digits
     * after the "HomePic_" plus yyyyMMdd_HHmmss prefix, so two shots in the same second still get
     * different names.
     */
    public File createOriImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;
        // getExternalFilesDir can return null when external storage is unavailable; the resulting
        // NullPointerException is caught as a RuntimeException in toTakePhoto.
        File oriPicDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!oriPicDir.exists()) {
            oriPicDir.mkdirs();
        }
        File imageFile = File.createTempFile(imageFileName, ".jpg", oriPicDir);
        imgPathOri = imageFile.getAbsolutePath();
        return imageFile;
    }

    /**
     * Launches the camera; if the output file cannot be made, a toast is shown and the camera is
     * not started.
     */
    private void toTakePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        try {
            photoFile = createOriImageFile();
        } catch (IOException | RuntimeException ex) {
            ex.printStackTrace();
            ToastUtils.showTopToast(mContext, "无法创建图片文件");
            return;
        }
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {//7.0以下
            imgUriOri = Uri.fromFile(photoFile);
        } else {//适配android7.0
            imgUriOri = FileProvider.getUriForFile(mContext, Constants.FILE_PROVIDER_AUTHORITY, photoFile);
        }
        // The flags below give the camera app read and write access to that Uri for this request.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
        // 设置可读可写权限
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        //启动相机程序
        startActivityForResult(intent, REQUEST_OPEN_CAMERA);

    }

    /**
     * Opens the album picker; onActivityResult resolves the returned Uri to a path.
     */
    private void toAlbum() {
        //跳转到相册
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * Cancelled or failed results are ignored for every request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {//请求失败
            return;
        }
        switch (requestCode) {
            case 1:
                // Request 1 is the patient picker from patient_name_container; the chosen patient
                // also becomes BaseApplication.currentFamilyId.
                myFamily = (MyFamilyListResponse) data.getSerializableExtra("obj_MyFamilyListResponse");
                tv_patient_name.setText(myFamily.name);
                BaseApplication.currentFamilyId = myFamily.patientId;
                break;
            case REQUEST_OPEN_CAMERA://相机
                // The camera writes into the file prepared before launch, so the stored path is
                // uploaded and data is not read.
                uploadPic(imgPathOri);
                break;
            case REQUEST_GALLERY://相册
                if (data != null) {
                    // UriUtils.getPath turns the gallery content Uri into a file path for the
                    // uploader.
                    String path = UriUtils.getPath(this, data.getData());
                    uploadPic(path);
                }
                break;
        }
    }

    /**
     * Asks the server for payment parameters for orderId, sending the price label text as
     * displayed; the loading dialog stays up until the reply or the error arrives.
     */
    private void createWXOrder(String orderId) {
        showLoadingDialog(mContext);
        BaseApplication.currentOrderId = orderId;
        ApiClient.getInstance().getOrderId(orderId, tv_price.getText().toString(), "", "", new Observer<PayResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayResponse res) {
                dismissLoadingDialog();
                // Value 1 opens the pay dialog; 2 and 3 show a pickup toast and close; 4 opens
                // WXPayEntryActivity with type 1 and closes; any other value leaves the screen
                // open with nothing new shown.
                switch (res.getType) {
                    case 1:
                        showPayDialog(res);
                        break;
                    case 2:
                        ToastUtils.showTopToast(mContext, "请到药店自取");
                        PayActivity.this.finish();
                        break;
                    case 3:
                        ToastUtils.showTopToast(mContext, "请到医院自取");
                        PayActivity.this.finish();
                        break;
                    case 4:
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        startActivity(WXPayEntryActivity.class, bundle);
                        ToastUtils.showTopToast(mContext, "医保已全额报销");
                        PayActivity.this.finish();
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(mContext, e);
                dismissLoadingDialog();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Shows the amount to pay, using the reply's ownAmount when present and the price label text
     * otherwise.
     */
    private void showPayDialog(PayResponse payResponse) {
        if (TextUtils.isEmpty(payResponse.ownAmount)) {
            mPayDialog = PayDialog.newInstance(tv_price.getText().toString());
        } else {
            mPayDialog = PayDialog.newInstance(payResponse.ownAmount);
        }
        mPayDialog.show(getSupportFragmentManager(), "mPayDialog");
        mPayDialog.setmListener(new PayDialog.OnPayListener() {
            @Override
            public void callback() {
                // Builds a PayReq from the server's signed fields plus the fixed package value
                // "Sign=WXPay" and hands it to the SDK; the screen then closes at once without
                // waiting for the payment result.
                BaseApplication.currentWXId = payResponse.appid;
                api = WXAPIFactory.createWXAPI(mContext, payResponse.appid);
                api.registerApp(payResponse.appid);
                PayReq request = new PayReq();
                request.appId = payResponse.appid;
                request.partnerId = payResponse.partnerid;
                request.prepayId = payResponse.prepayid;
                request.packageValue = "Sign=WXPay";
                request.nonceStr = payResponse.noncestr;
                request.timeStamp = payResponse.timestamp;
                request.sign = payResponse.sign;
                api.sendReq(request);
                PayActivity.this.finish();
            }

            // Cancelling opens MyAskActivity with page 1, then closes the dialog and this screen.
            @Override
            public void onCancel() {
                Bundle bundle = new Bundle();
                bundle.putInt("page", 1);
                startActivity(MyAskActivity.class, bundle);
                mPayDialog.dismiss();
                PayActivity.this.finish();
            }
        });
    }

    /**
     * Mode 0 order creation; on success it sends the form through savePatientState and asks for
     * payment through createWXOrder together, without waiting for the first to finish.
     */
    private void addOrder() {
        ApiClient.getInstance().createOrder(graphicType, doctor.id, BaseApplication.currentFamilyId, doctor.fee, new HttpCallback<OrderResponse>() {
            @Override
            public void onSuccess(OrderResponse res) {
                savePatientState(res.diagnoseId);
                createWXOrder(res.orderId);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(mContext, e);
            }
        });
    }

    /**
     * Mode 1 registration of the chosen slot for myFamily's patient; only a successful reply goes
     * on to createCloudOrder.
     */
    private void userSchedule() {
        ApiClient.getInstance().createRegistration(scheduleId, myFamily.patientId, doctor.id, doctor.deptId, "1", new Observer<StringResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(StringResponse res) {
                createCloudOrder();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(mContext, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Joins the resource ids of attached photos, skipping slot 0, the add-photo placeholder in
     * modes 0 and 1; [placeholder, r1, r2] gives "r1,r2," with a trailing comma, and no photos
     * give "".
     */
    private void createCloudOrder() {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < list.size(); i++) {
            sb.append(list.get(i).resourceId);
            sb.append(",");
        }
        ApiClient.getInstance().createNurseOrder(BaseApplication.currentUserId, scheduleId, myFamily.patientId, edt_state.getText().toString(), edt_allergy.getText().toString(), edt_past.getText().toString(), sb.toString(), new HttpCallback<OrderResponse>() {
            @Override
            public void onSuccess(OrderResponse res) {
                createWXOrder(res.orderId);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(mContext, e);
            }
        });
    }

    /**
     * Sends the form and photo ids for the diagnosis id returned by createOrder, using the same
     * join as createCloudOrder; the success reply is ignored.
     */
    private void savePatientState(String diagnoseId) {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < list.size(); i++) {
            sb.append(list.get(i).resourceId);
            sb.append(",");
        }
        ApiClient.getInstance().createDiagnose(BaseApplication.currentFamilyId, doctor.id, edt_state.getText().toString(), edt_allergy.getText().toString(), edt_past.getText().toString(),sb.toString(), diagnoseId, new HttpCallback<String>() {
            @Override
            public void onSuccess(String res) {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(mContext, e);
            }
        });
    }

    /**
     * Uses the current max line count as the state and toggles the skills text between two lines
     * and 100 lines, switching the button label to match.
     */
    @OnClick(R.id.btn_more)
    public void btn_more() {
        if (tv_skill.getMaxLines() == 2) {
            btnMore.setText("点击收起>");
            tv_skill.setMaxLines(100);
        } else {
            btnMore.setText("点击展开>");
            tv_skill.setMaxLines(2);
        }
    }

    @BindView(R.id.tv_star)
    public TextView tv_star;
    @BindView(R.id.ratingBar)
    public RatingBar ratingBar;

    /**
     * Shows res.price as returned for the chosen slot in place of the earlier price text.
     */
    private void getResourcePrice(String scheduleId) {
        ApiClient.getInstance().loadPrice(scheduleId, new HttpCallback<StringResponse>() {
            @Override
            public void onSuccess(StringResponse res) {
                tv_price.setText(res.price);
            }
        });
    }

    /**
     * Uploads the local image and, on success, appends it to list with the server resourceId; the
     * loading dialog closes on either success or failure.
     */
    private void uploadPic(final String path) {
        showLoadingDialog(this);
        FileUploader.upload("1", "15", path, "0", new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(PicUploadResponse response) {
                try {
                    // The list and adapter change inside runOnUiThread, so the views are updated
                    // on the UI thread.
                    runOnUiThread(() -> {
                        Photo photo = new Photo();
                        photo.uri = path;
                        photo.resourceId = response.resourceId;
                        list.add(photo);
                        adapter.notifyDataSetChanged();
                        dismissLoadingDialog();
                    });
                } catch (Exception e) {
                    dismissLoadingDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure2(Throwable throwable) {
                dismissLoadingDialog();
            }

        });
    }

    /**
     * 显示选择头像方式对话框
     */
    private void showSelectHeadPicDialog() {
        // The dialog and its listener are built once and reused; onStop nulls the reference after
        // dismissing it, so the next call rebuilds it.
        if (mSelectPicModeDialog == null) {
            mSelectPicModeDialog = SelectPicModeDialog.newInstance();
            mSelectPicModeDialog.setOnItemClickListener(new SelectPicModeDialog.PicModeListener() {

                @Override
                public void onTakePhoto() {
                    // If any of the three permissions is missing the request flow runs instead;
                    // getPermission treats 0 as camera and 1 as album.
                    if (mPermissionsChecker.anyPermissionDenied(PERMISSIONS)) {
                        getPermission(0);
                    } else {
                        toTakePhoto();
                    }
                }

                @Override
                public void onPickFromAlbum() {
                    if (mPermissionsChecker.anyPermissionDenied(PERMISSIONS)) {
                        getPermission(1);
                    } else {
                        toAlbum();
                    }
                }
            });
        }
        mSelectPicModeDialog.show(getSupportFragmentManager(), "SelectPicModeDialog");
    }

    @SuppressLint("CheckResult")
    private void getPermission(int type) {
        // Shows an explanation dialog first; the system request runs only after the user confirms,
        // and cancelling does nothing.
        ApplyPermissionDialog applyDialog = ApplyPermissionDialog.newInstance("3", true);
        applyDialog.show(getSupportFragmentManager(), "applyPermissionDialog");
        applyDialog.setmListener(new ApplyPermissionDialog.PermissionListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onConfirm() {
                RxPermissions rxPermission = new RxPermissions(PayActivity.this);
                // RxPermissions emits true only when every requested permission is granted.
                if (type == 0) {
                    rxPermission.request(Manifest.permission.CAMERA)
                            .subscribe(granted -> handleCameraPermission(granted));
                } else {
                    rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                            ).subscribe(granted -> handleStoragePermission(granted));
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * If granted the camera opens; otherwise a toast shows and
     * BaseActivity.startNotificationSetting is called.
     */
    private void handleCameraPermission(Boolean granted) throws Exception {
        if (granted) {
            toTakePhoto();
        } else {
            ToastUtils.showTopToast(mContext, "请同意相册和存储权限，否则功能无法使用");
            BaseActivity.startNotificationSetting(mContext);
        }
    }

    /**
     * Same as handleCameraPermission but opens the album when granted.
     */
    private void handleStoragePermission(Boolean granted) throws Exception {
        if (granted) {
            toAlbum();
        } else {
            ToastUtils.showTopToast(mContext, "请同意相册和存储权限，否则功能无法使用");
            BaseActivity.startNotificationSetting(mContext);
        }
    }

    /**
     * Adapter over the outer list; it reads the outer type to tell the add-photo slot from real
     * photos.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * For a real photo the server url wins over the local uri when both are set.
         */
        @Override
        public void onBindViewHolder(@NotNull Holder holder, int position) {
            // In modes 0 and 1 position 0 is always the add button and has no delete control; in
            // other modes it is an ordinary photo.
            if (position == 0) {
                if (type != 1 && type != 0) {
                    if (!TextUtils.isEmpty(list.get(position).url)) {
                        ImageManager.getInstance().loadImageArgb(mContext, list.get(position).url, holder.image);
                    } else if (!TextUtils.isEmpty(list.get(position).uri)) {
                        ImageManager.getInstance().loadImageArgb(mContext, list.get(position).uri, holder.image);
                    }
                } else {
                    holder.image.setImageResource(R.mipmap.btn_add_photo);
                    holder.btn_del_photo.setVisibility(View.GONE);
                }
            } else {
                if (!TextUtils.isEmpty(list.get(position).url)) {
                    ImageManager.getInstance().loadImageArgb(mContext, list.get(position).url, holder.image);
                } else if (!TextUtils.isEmpty(list.get(position).uri)) {
                    ImageManager.getInstance().loadImageArgb(mContext, list.get(position).uri, holder.image);
                }
                holder.btn_del_photo.setVisibility(View.VISIBLE);
                // Both handlers capture the position at bind time; removePhoto refreshes the whole
                // list, so every item is rebound with its new position.
                holder.btn_del_photo.setOnClickListener(view -> removePhoto(position, view));

            }
            // Clicks act only in modes 0 and 1; see onPhotoClick.
            holder.image.setOnClickListener(view -> onPhotoClick(position, view));

        }

        @NotNull
        @Override
        public Holder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_photo, viewGroup, false));
        }

        private void removePhoto(int position, View view) {
            list.remove(position);
            notifyDataSetChanged();
        }

        /**
         * In modes 0 and 1, slot 0 opens the photo source dialog and any other slot opens the full
         * image; other modes ignore clicks.
         */
        private void onPhotoClick(int position, View view) {
            if (type == 1 || type == 0) {
                if (position == 0) {
                    // The count includes the placeholder, so 20 photos plus slot 0 make 21 entries
                    // and block adding, while 19 photos (20 entries) still allow one more.
                    if (list.size() > 20) {
                        ToastUtils.showTopToast(mContext, "上传图片数量已达20张");
                        return;
                    }
                    showSelectHeadPicDialog();
                } else {
                    // The viewer gets uri with type 1 when present and url with type 2 otherwise,
                    // the reverse of the order used for binding.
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

        /**
         * Holds the image and delete button views from the item_photo layout.
         */
        public class Holder extends RecyclerView.ViewHolder {
            public ImageView image, btn_del_photo;

            public Holder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                btn_del_photo = itemView.findViewById(R.id.btn_del_photo);

            }
        }
    }

    /**
     * Cancels the countdown so its ticks stop updating views after the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Dismisses any dialog still showing when the screen leaves view and drops its reference, so
     * the next use creates a new one.
     */
    @Override
    public void onStop() {
        super.onStop();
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

}
