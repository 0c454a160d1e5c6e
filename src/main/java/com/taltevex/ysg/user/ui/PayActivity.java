/*
 * Runs the booking and payment screen for a doctor consultation, in one of several modes read from
 * the launching intent: a new picture-and-text order, a new scheduled clinic order, or paying for
 * or viewing an existing order. New-order modes collect the patient, complaint, allergy and past
 * history and up to nine uploaded photos. On confirm, they chain server calls: create the order,
 * save the condition details when needed, then request payment parameters. Existing-order modes
 * load the order, registration and doctor from the server and lock the inputs, and the paying
 * modes also run a countdown. The payment reply decides whether to show the pay dialog and hand
 * off an IWXAPI pay request, or to finish with a notice.
 */
package com.taltevex.ysg.user.ui;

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

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltevex.ysg.user.R;
import com.taltevex.ysg.user.base.BaseActivity;
import com.taltevex.ysg.user.base.BaseApplication;
import com.taltevex.ysg.user.ui.dialog.DateTimeDialogFragment;
import com.taltevex.ysg.user.ui.dialog.PayDialog;
import com.taltevex.ysg.user.ui.dialog.RulesDialogFragment;
import com.taltevex.ysg.user.ui.dialog.SchudeleDialogFragment;
import com.taltevex.ysg.user.ui.dialog.SelectPicModeDialog;
import com.taltevex.ysg.user.util.ImageLoaderHelper;
import com.taltevex.ysg.user.util.ToastUtil;
import com.taltevex.ysg.user.util.UriUtils;
import com.taltevex.ysg.user.util.UtilList;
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

/**
 * Screen state sits in bound views and in the doctor, cloud, schedule, myFamily, scheduleId and
 * list fields, which the async callbacks overwrite as results arrive.
 */
public class PayActivity extends BaseActivity {


    /**
     * Request code for the camera capture intent; onActivityResult matches it to read the photo
     * written to imgPathOri.
     */
    public static final int REQUEST_OPEN_CAMERA = 17;//开启相机
    /**
     * Request code for the gallery pick intent; the returned content Uri is turned into a file
     * path before upload.
     */
    public static final int REQUEST_GALLERY = 34;//开启图库

    @BindView(R.id.dateTime_container)
    RelativeLayout dateTime_container;
    @BindView(R.id.tv_dateTime)
    TextView tv_dateTime;

    @BindView(R.id.tv_scheduleTime)
    TextView tv_scheduleTime;

    @BindView(com.cyreren.ysg.user.R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.tv_patient_name)
    TextView tv_patient_name;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_hospital)
    TextView tv_hospital;
    @BindView(R.id.tv_skill)
    TextView tv_skill;
    @BindView(R.id.tv_star)
    TextView tv_star;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.cloud_date_container)
    RelativeLayout cloud_date_container;
    @BindView(R.id.patient_name_container)
    RelativeLayout patient_name_container;
    @BindView(com.cyreren.ysg.user.R.id.tv_price)
    TextView tv_price;
    @BindView(com.cyreren.ysg.user.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_yes)
    RadioButton btn_yes;
    @BindView(R.id.btn_no)
    RadioButton btn_no;
    @BindView(R.id.edt_state)
    EditText edt_state;
    @BindView(R.id.edt_allergy)
    EditText edt_allergy;
    @BindView(R.id.img_head)
    ImageView img_head;

    @BindView(R.id.info1)
    LinearLayout info1;
    @BindView(R.id.info2)
    LinearLayout info2;

    @BindView(R.id.tv_detail_one_title)
    TextView tvDetailOneTitle;
    @BindView(R.id.tv_detail_two_title)
    TextView tvDetailTwoTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_remain_time_title)
    TextView tvRemainTimeTitle;
    @BindView(R.id.pay_title)
    RelativeLayout payTitle;
    @BindView(R.id.experience_container)
    LinearLayout experienceContainer;

    @BindView(R.id.edt_past)
    EditText edt_past;
    @BindView(R.id.checkbox)
    CheckBox check;
    @BindView(R.id.tv_doctor_detail)
    TextView tvDoctorDetail;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.rl_pay_photo)
    RelativeLayout rlPayPhoto;

    private RulesDialogFragment mRulesDialogFragment;

    private DateTimeDialogFragment mDateTimeDialogFragment = null;

    private SchudeleDialogFragment mSchudeleDialogFragment = null;

    private PayDialog mPayDialog;

    /**
     * Doctor shown on the screen; first comes from the intent extra "obj", and is later replaced
     * by the result of getDoctorDetail.
     */
    Doctor doctor;
    /**
     * Date chosen in the schedule dialog; the time dialog refuses to open until it is set.
     */
    Doctor.Schedule schedule;
    /**
     * Existing order from the intent extra "cloudObj"; the order-detail calls replace it with
     * server data.
     */
    CloudResponse.Cloud cloud;

    /**
     * Only 0 and 1 add the add-photo placeholder and take the new-order paths on confirm. 2, 3 and
     * 5 load an existing order, and every value other than 0 and 1 goes straight to payment on
     * confirm.
     */
    int type;//0图文，1云门诊

    /**
     * Patient picked in the family list; createCloudOrder and userSchedule read patientId from it,
     * so it must be picked before confirming in mode 1.
     */
    private MyFamilyListResponse.MyFamily myFamily;

    @BindView(R.id.btn_more)
    TextView btnMore;

    MyAdapter adapter;

    /**
     * Created only when the user confirms in the pay dialog, using the app id from that payment
     * reply.
     */
    IWXAPI api;
    /**
     * Held so onDestroy can cancel the countdown and stop ticks from reaching views that are gone.
     */
    private CountDownTimer timer;
    /**
     * Order id from the intent extra "orderId"; only mode 3 uses it, to load the order detail.
     */
    String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and click handlers to this activity; every handler below
        // depends on these bindings.
        ButterKnife.bind(this);
    }

    /**
     * 查看医生详情
     */
    @OnClick(2131232418)
    public void onViewClicked() {
        // Passes the id of the current doctor, which may already be the one replaced by
        // getDoctorDetail, to the detail screen under the key "id".
        Bundle bundle = new Bundle();
        bundle.putSerializable("id", doctor.id);
        startActivity(DoctorDetailActivity.class, bundle);
    }


    @Override
    protected void initViews() {
        // Three-column grid for photo thumbnails; nested scrolling is turned off so the grid
        // scrolls with the enclosing page.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        adapter = new MyAdapter();
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                                           @Override
                                           public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                                               super.onDraw(c, parent, state);
                                           }

                                           @Override
                                           public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                               super.getItemOffsets(outRect, view, parent, state);
                                               // Leaves one pixel below each item as a thin row
                                               // separator.
                                               outRect.bottom = 1;
                                           }
                                       }
        );
        // initViews reads type, doctor and cloud, so initData must have filled them first. Mode 0
        // shows the fixed fee and hides both date pickers. Mode 1 keeps the pickers and gets its
        // price once a time slot is chosen.
        if (type == 0) {
            tvTitle.setVisibility(View.VISIBLE);
            payTitle.setVisibility(View.GONE);
            tv_name.setText(doctor.docName);
            tv_level.setText(doctor.deptName + "  " + doctor.jobTitleName);
            tv_price.setText("¥" + doctor.fee);
            dateTime_container.setVisibility(View.GONE);
            cloud_date_container.setVisibility(View.GONE);
            // Seeds the list with an empty Photo that acts as the add-photo button at position 0.
            // Later loops start at index 1 to skip it.
            list.add(new Photo());
            adapter.notifyDataSetChanged();
            // Loads the full doctor profile (hospital, skills, score, photo), which the
            // serializable extra may lack.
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
        } else if (type == 3) {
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

        // The allergy field is shown only while "yes" is checked, matching the rule in btn_confirm
        // that allergy text is required only in that case.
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

        // Any of these extras may be absent. A missing "type" defaults to 0, and the serializable
        // extras then stay null.
        doctor = (Doctor) getIntent().getSerializableExtra("obj");
        cloud = (CloudResponse.Cloud) getIntent().getSerializableExtra("cloudObj");
        type = getIntent().getIntExtra("type", 0);
        orderId = getIntent().getStringExtra("orderId");

    }

    /**
     * 提交订单
     */
    @OnClick(R.id.btn_confirm)
    void btn_confirm() {
        // Checks run in a fixed order and each failure shows only its own toast: complaint text,
        // then allergy text when "yes" is checked, then the consent checkbox, then a chosen
        // patient.
        if (edt_state.getText().toString().length() == 0 || (edt_allergy.getText().toString().length() == 0 && btn_yes.isChecked())) {
            Toast.makeText(this, "请填写主诉及过敏史", Toast.LENGTH_SHORT).show();
        } else {
            if (!check.isChecked()) {
                Toast.makeText(this, "请选择知情同意书及平台免责声明", Toast.LENGTH_SHORT).show();
            } else {
                if (TextUtils.isEmpty(tv_patient_name.getText().toString())) {
                    Toast.makeText(this, "请先选择就诊人", Toast.LENGTH_SHORT).show();
                } else {
                    if (type == 0) {
                        // The order call runs asynchronously. bookInfo and diagnoseType are set
                        // right away on BaseApplication, before the server answers.
                        addOrder();
                        BaseApplication.bookInfo = "您成功预约了" + doctor.docName + " " + doctor.deptName + " " + doctor.jobTitleName + "的图文咨询届时医生会与您图文+视频对话";
                        BaseApplication.diagnoseType = 0;
                    } else if (type == 1) {
                        // Books the slot first. The order and payment follow in the callback chain
                        // userSchedule, createCloudOrder, createWXOrder.
                        userSchedule();
                        BaseApplication.bookInfo = "您成功预约了" + tv_scheduleTime.getText().toString() + " " + tv_dateTime.getText().toString() + "的云门诊届时医生会与您图文+视频对话";
                        BaseApplication.diagnoseType = 1;
                        info1.setVisibility(View.GONE);
                    } else if (type == 2) {

                        // Existing orders already have an id, so they go straight to the payment
                        // request.
                        createWXOrder(cloud.orderId);

                    } else {
                        createWXOrder(cloud.orderId);
                    }

                }

            }

        }

    }

    /**
     * 日期
     */
    @OnClick(R.id.dateTime_container)
    void dateTime_container() {
        showDateTimeDialogFragment();
    }

    /**
     * 日期
     */
    @OnClick(R.id.cloud_date_container)
    void cloud_date_container() {
        showScheduleDialogFragment();
    }

    /**
     * 同意并遵守
     */
    @OnClick(R.id.tv_agree)
    void agree() {
        showRulesDialogFragment();
    }

    /**
     * 展开/收起
     */
    @OnClick(R.id.btn_more)
    void btn_more() {
        // Toggles the skills text between two lines and a cap of 100 lines, using the current
        // max-lines value as the state.
        if (tv_skill.getMaxLines() == 2) {
            btnMore.setText("点击收起>");
            tv_skill.setMaxLines(100);
        } else {
            btnMore.setText("点击展开>");
            tv_skill.setMaxLines(2);
        }
    }


    private void showRulesDialogFragment() {
        // A new dialog instance is built on each tap; the confirm listener only closes it.
        mRulesDialogFragment = RulesDialogFragment.newInstance("1");
        mRulesDialogFragment.setmListener(new RulesDialogFragment.OnItemClickListener() {
            @Override
            public void onConfirm() {
                mRulesDialogFragment.dismiss();
            }
        });
        mRulesDialogFragment.show(getSupportFragmentManager(), "mSchudeleDialogFragment");
    }


    private void showPayDialog(final PayResponse payResponse) {

        // Shows the server's ownAmount if it has one. Otherwise it falls back to the price text on
        // screen, which may carry a "¥" prefix.
        if (TextUtils.isEmpty(payResponse.data.ownAmount)) {
            mPayDialog = PayDialog.newInstance(tv_price.getText().toString());
        } else {
            mPayDialog = PayDialog.newInstance(payResponse.data.ownAmount);
        }

        mPayDialog.show(getSupportFragmentManager(), "mPayDialog");
        mPayDialog.setmListener(new PayDialog.OnItemClickListener() {
            @Override
            public void callback() {

                // Stores the app id on BaseApplication so code outside this activity can read it
                // after the pay request leaves.
                BaseApplication.currentWXId = payResponse.data.appid;

                api = WXAPIFactory.createWXAPI(PayActivity.this, payResponse.data.appid);
                PayReq req = new PayReq();
                req.appId = payResponse.data.appid;
                req.partnerId = payResponse.data.partnerid;
                req.prepayId = payResponse.data.prepayid;
                // This package value is a fixed literal. The other PayReq fields are copied
                // unchanged from the server reply, which must have signed them together.
                req.packageValue = "Sign=WXPay";
                req.nonceStr = payResponse.data.noncestr;
                req.timeStamp = payResponse.data.timestamp;
                req.sign = payResponse.data.sign;
                api.sendReq(req);
                // The activity closes right after sending, so the pay result has to be handled
                // outside this screen.
                finish();

            }

            @Override
            public void onCancel() {

                // Cancelling payment opens MyAskActivity with page 1 instead of staying here, and
                // the order is left unpaid.
                Bundle bundle = new Bundle();
                bundle.putInt("page", 1);
                startActivity(MyAskActivity.class, bundle);

                mPayDialog.dismiss();
                finish();

            }
        });
    }


    private void showScheduleDialogFragment() {
        // Schedules are requested for the current doctor. The chosen entry is kept because the
        // time dialog needs its deptId, date and interval.
        mSchudeleDialogFragment = SchudeleDialogFragment.newInstance(doctor.id);

        mSchudeleDialogFragment.setmListener(new SchudeleDialogFragment.OnItemClickListener() {
            @Override
            public void onConfirm(Doctor.Schedule schedule) {
                PayActivity.this.schedule = schedule;
                tv_scheduleTime.setText(schedule.scheduleTime);
                mSchudeleDialogFragment.dismiss();
            }
        });
        mSchudeleDialogFragment.show(getSupportFragmentManager(), "mSchudeleDialogFragment");
    }


    /**
     * 就诊人
     */
    @OnClick(R.id.patient_name_container)
    void patient_name_container() {
        // Request code 1 is matched in onActivityResult to read the chosen family member.
        startActivityForResult(MyFamilyActivity.class, 1);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Photo photo;
        switch (requestCode) {
            // A result that is not RESULT_OK leaves the patient unchanged. On success the patient
            // id is also saved to BaseApplication, where addOrder and savePatientState read it.
            case 1:
                if (resultCode == RESULT_OK) {
                    myFamily = (MyFamilyListResponse.MyFamily) data.getSerializableExtra("obj");
                    tv_patient_name.setText(myFamily.name);
                    BaseApplication.currentFamilyId = myFamily.patientId;
                }

                break;
            case REQUEST_OPEN_CAMERA:
                if (resultCode == RESULT_OK) {
                    photo = new Photo();
                    // The camera returns no data, so the path comes from the static imgPathOri set
                    // when the capture file was made.
                    photo.uri = imgPathOri;
                    uploadFile(imgPathOri, photo);
                }
                break;
            case REQUEST_GALLERY:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        photo = new Photo();
                        // Gallery results arrive as content Uris, and UriUtils turns them into the
                        // path that uploadFile opens as a File.
                        photo.uri = UriUtils.formatUri(this, data.getData());
                        uploadFile(photo.uri, photo);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 10 is checked. A first result other than 0 (PERMISSION_GRANTED) shows
        // a denial toast and nothing else.
        if (requestCode == 10) {
            if (grantResults[0] != 0) {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Upload progress dialog; set in uploadFile and cleared in onStop.
     */
    public ProgressDialog dialog;


    /**
     * Makes a uniquely named empty .jpg in the app's external Pictures/OriPicture folder for the
     * camera to write into. For example, the prefix HomePic_20240101_120000 gets a random part
     * from createTempFile.
     */
    protected File createOriImageFile() throws IOException {
        // Create an image file name
        String timeStamp = "HomePic_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // create the directory if it does not exist yet
        File outDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!outDir.exists()) {
            // getExternalFilesDir may return a folder whose subfolder does not exist yet, and
            // createTempFile fails if its directory is missing.
            outDir.mkdirs();
        }
        File image = File.createTempFile(timeStamp, /* prefix */
                ".jpg", /* suffix */
                outDir /* directory */
        );
        // store the original image file's local url
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    /**
     * Uri handed to the camera as EXTRA_OUTPUT; the result is read back through imgPathOri, not
     * this field.
     */
    public Uri imgUriOri;

    private SelectPicModeDialog mSelectPicModeDialog = null;


    private void showSelectHeadPicDialog() {
        // The dialog and its listener are built once and reused until onStop clears the field.
        if (mSelectPicModeDialog == null) {
            mSelectPicModeDialog = SelectPicModeDialog.newInstance();
            mSelectPicModeDialog.setOnItemClickListener(new SelectPicModeDialog.OnItemClickListener() {
                @Override
                public void takePhotoClick() {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File imgFile = null;
                    try {
                        imgFile = createOriImageFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // If the capture file cannot be made, the camera is not started.
                        return;
                    }
                    // Below API 24 a plain file Uri is passed. From 24 on a FileProvider content
                    // Uri is needed, and its authority must match a provider declared for the app.
                    if (Build.VERSION.SDK_INT < 24) {
                        imgUriOri = Uri.fromFile(imgFile);
                    } else {
                        imgUriOri = FileProvider.getUriForFile(PayActivity.this, "com.ysg.provider", imgFile);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
                    // Lets the camera app write to the content Uri and read it back.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, REQUEST_OPEN_CAMERA);
                }

                @Override
                public void pickFromAlbumClick() {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_GALLERY);
                }
            });
        }
        mSelectPicModeDialog.show(getSupportFragmentManager(), "SelectPicModeDialog");
    }

    private void uploadFile(String path, final Photo photo) {
        File file = new File(path);
        RestProxy.getInstance().uploadFile(file, new Observer<PicUploadResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Non-cancelable progress dialog shown from subscription until onComplete or
                // onError.
                dialog = ProgressDialog.show(PayActivity.this, "提示", "正在上传中…", true, false, null);
            }

            @Override
            public void onNext(PicUploadResponse value) {
                // The photo is added only after the server returns its resourceId, so every entry
                // past index 0 in new-order modes has an id to submit.
                photo.resourceId = value.data.resourceId;
                list.add(photo);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtil.onError(PayActivity.this, e);
            }

            @Override
            public void onComplete() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void showDateTimeDialogFragment() {
        // Time slots depend on the chosen date, so a schedule must be picked first.
        if (schedule == null) {
            Toast.makeText(PayActivity.this, "请先选择日期", Toast.LENGTH_SHORT).show();
        } else {
            mDateTimeDialogFragment = DateTimeDialogFragment.newInstance(doctor.id, schedule.deptId, schedule.scheduledata, schedule.timeInterval);
            mDateTimeDialogFragment.setmListener(new DateTimeDialogFragment.OnItemClickListener() {
                @Override
                public void onConfirm(String str, String scheduleId) {
                    tv_dateTime.setText(str);
                    // The slot id is kept for userSchedule and createCloudOrder, and it also
                    // drives the price lookup.
                    PayActivity.this.scheduleId = scheduleId;
                    getResourcePrice(scheduleId);
                    mDateTimeDialogFragment.dismiss();
                }
            });
            mDateTimeDialogFragment.show(getSupportFragmentManager(), "DateTimeDialogFragment");
        }

    }


    /**
     * Time slot chosen in the date-time dialog; null until then.
     */
    String scheduleId;
    /**
     * Photos for the grid. In modes 0 and 1, index 0 is the empty add-photo item. In other modes,
     * the server's photo list replaces the whole list.
     */
    List<Photo> list = new ArrayList<>();


    /**
     * 创建云门诊订单
     */
    private void createCloudOrder() {
        // Joins uploaded resource ids after the placeholder with a trailing comma. For example,
        // [placeholder, A, B] gives "A,B,".
        String str = "";
        for (int i = 1; i < list.size(); i++) {
            str += list.get(i).resourceId + ",";
        }

        RestProxy.getInstance().createCloudOrder(BaseApplication.currentUserId, scheduleId, myFamily.patientId, edt_state.getText().toString(), edt_allergy.getText().toString(), edt_past.getText().toString(), str, new Observer<OrderResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OrderResponse value) {
                // The new order's id goes straight into the payment request.
                createWXOrder(value.data.orderId);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.onError(PayActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * @param currentOrderId 创建订单
     */
    private void createWXOrder(String currentOrderId) {

        // The order id is stored globally before the request so it is known once the payment flow
        // leaves this screen.
        BaseApplication.currentOrderId = currentOrderId;
        // The price text is sent as shown, with any "¥" prefix it carries.
        RestProxy.getInstance().createOrder(currentOrderId, tv_price.getText().toString(), "", "", new Observer<PayResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayResponse value) {

                // Type 1 needs payment through the dialog. Types 2 and 3 are pickup notices. Type
                // 4 means fully reimbursed and opens WXPayEntryActivity with type 1. Any other
                // value does nothing.
                switch (value.data.getType) {
                    case 1:
                        showPayDialog(value);
                        break;
                    case 2:
                        Toast.makeText(PayActivity.this, "请到药店自取", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 3:
                        Toast.makeText(PayActivity.this, "请到医院自取", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 4:
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        startActivity(WXPayEntryActivity.class, bundle);

                        Toast.makeText(PayActivity.this, "医保已全额报销", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.onError(PayActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 预约号源，成功后创建云门诊订单
     */
    private void userSchedule() {
        // Books the chosen slot for the chosen patient. The order is created only after the
        // booking succeeds, so a booking error stops the chain.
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
                ToastUtil.onError(PayActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });

    }


    /**
     * 订单信息
     */
    private void getDetail(String orderId) {
        RestProxy.getInstance().getCloudOrderDetail(orderId, new Observer<CloudOrderDetailResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CloudOrderDetailResponse value) {
                // Replaces cloud with the server copy and fills the summary fields, including the
                // saved date and time.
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
                ToastUtil.onError(PayActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 订单信息
     */
    private void getPicOrderDetail(String orderId) {
        RestProxy.getInstance().getPicOrderDetail(orderId, new Observer<CloudOrderDetailResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CloudOrderDetailResponse value) {
                // Same fill as getDetail, fed by the picture-order endpoint used by mode 5.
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
                ToastUtil.onError(PayActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 创建订单
     */
    private void addOrder() {
        // Sends the doctor id, the patient id stored by the picker result and the listed fee. A
        // success both saves the condition details and starts payment.
        RestProxy.getInstance().addOrder(doctor.id, BaseApplication.currentFamilyId, doctor.fee, new Observer<OrderResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OrderResponse value) {
                // The two calls are independent and run in parallel, so payment does not wait for
                // the condition details to be saved.
                savePatientState(value.data.diagnoseId);
                createWXOrder(value.data.orderId);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.onError(PayActivity.this, e);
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
        // Skips index 0, the add-photo placeholder in this mode, and builds the same comma-ended
        // id string as createCloudOrder.
        String s = "";
        for (int i = 1; i < list.size(); i++) {
            s += list.get(i).resourceId + ",";
        }

        RestProxy.getInstance().savePatientState(BaseApplication.currentFamilyId, doctor.id, edt_state.getText().toString(), edt_allergy.getText().toString(), edt_past.getText().toString(), s, diagnoseId, new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse value) {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.onError(PayActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });

    }


    /**
     * 获取就诊信息
     */
    private void getRegistrationDetail(String diagnoseId) {

        RestProxy.getInstance().getRegistrationDetail(BaseApplication.currentUserId, diagnoseId, new Observer<RegistrationDetailResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RegistrationDetailResponse value) {

                edt_state.setText(value.data.oneselfState);
                edt_past.setText(value.data.pastHistory);

                // An empty allergy history selects "no", which hides the allergy field through the
                // listener in initViews.
                if (TextUtils.isEmpty(value.data.allergyHistory)) {
                    btn_no.setChecked(true);
                } else {
                    edt_allergy.setText(value.data.allergyHistory);
                }

                // The server list replaces the local list, with no placeholder kept. The photo row
                // is hidden when no photos came back.
                if (!UtilList.isEmpty(value.data.resultList)) {
                    rlPayPhoto.setVisibility(View.VISIBLE);
                    list.clear();
                    list.addAll(value.data.resultList);
                    adapter.notifyDataSetChanged();
                } else {
                    rlPayPhoto.setVisibility(View.GONE);
                }

                // Loads the doctor by the id stored on the registration, so existing-order modes
                // need no doctor extra.
                getDoctorDetail(value.data.doctorId);

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.onError(PayActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 获取医生信息
     */
    private void getDoctorDetail(String doctorId) {

        RestProxy.getInstance().getDoctorDetail(doctorId, new Observer<DoctorDetailResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DoctorDetailResponse value) {

                // Replaces doctor, so later clicks and dialogs use the server's doctor.
                doctor = value.data;
                tv_name.setText(value.data.docName);
                tv_level.setText(value.data.deptName + " " + value.data.jobTitleName);
                tv_hospital.setText(value.data.hospitalName);
                tv_skill.setText(value.data.docGoodAtNames);
                tv_star.setText(value.data.score);
                // The score must be a numeric string, because Float.parseFloat throws on anything
                // else.
                ratingBar.setRating(Float.parseFloat(value.data.score));
                ImageLoaderHelper.getInstance().GlideImageLoader(PayActivity.this, value.data.thumbnailUrl, img_head, R.mipmap.img_default);

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.onError(PayActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 获取号源价格
     */
    private void getResourcePrice(String scheduleId) {

        RestProxy.getInstance().getResourcePrice(scheduleId, new Observer<StringResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(StringResponse value) {
                // The price is shown as returned, with no "¥" prefix. Errors are ignored and keep
                // the previous price.
                tv_price.setText(value.data.price);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }


    /**
     * Used by existing-order modes so that loaded patient, date and condition details cannot be
     * edited.
     */
    private void unableViews() {

        dateTime_container.setEnabled(false);
        cloud_date_container.setEnabled(false);
        patient_name_container.setEnabled(false);
        edt_allergy.setEnabled(false);
        edt_past.setEnabled(false);
        edt_state.setEnabled(false);
    }


    private void startCountDownTimer(String time) {

        Log.e("倒计时===", time);
        // time is in whole seconds. For example, "125" gives a 125000 ms timer that ticks each
        // second and first shows 2分5秒 (125000/60000 = 2, 125000/1000 % 60 = 5).
        int t = Integer.parseInt(time);
        timer = new CountDownTimer(1000 * t, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvRemainTimeTitle.setText(millisUntilFinished / 60000 + "分" + (millisUntilFinished / 1000) % 60 + "秒");
            }

            @Override
            public void onFinish() {
                // When time runs out, the countdown shows the timeout text and the two detail
                // titles are hidden.
                tvRemainTimeTitle.setText("已超时");
                timer.cancel();
                tvDetailOneTitle.setVisibility(View.GONE);
                tvDetailTwoTitle.setVisibility(View.GONE);

            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();


        // Dialogs are dismissed and their fields nulled when the screen stops, so the next use
        // builds fresh instances.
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

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(PayActivity.this).inflate(R.layout.item_photo, parent, false));
        }


        @Override
        public void onBindViewHolder(Holder holder, final int position) {

            // In modes 0 and 1, position 0 is the add button with no delete icon. In other modes
            // it is a real photo, loaded from url or else uri.
            if (position == 0) {
                if (type == 1 || type == 0) {
                    holder.image.setImageResource(R.mipmap.btn_add_photo);
                    holder.btn_del_photo.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(list.get(position).url)) {
                        ImageLoaderHelper.getInstance().GlideImageLoader(PayActivity.this, list.get(position).url, holder.image);
                    } else if (!TextUtils.isEmpty(list.get(position).uri)) {
                        ImageLoaderHelper.getInstance().GlideImageLoader(PayActivity.this, list.get(position).uri, holder.image);
                    }
                }
            } else {
                // A remote url is preferred over a local uri when both are set.
                if (!TextUtils.isEmpty(list.get(position).url)) {
                    ImageLoaderHelper.getInstance().GlideImageLoader(PayActivity.this, list.get(position).url, holder.image);
                } else if (!TextUtils.isEmpty(list.get(position).uri)) {
                    ImageLoaderHelper.getInstance().GlideImageLoader(PayActivity.this, list.get(position).uri, holder.image);
                }
                holder.btn_del_photo.setVisibility(View.VISIBLE);
                holder.btn_del_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured at bind time and then refreshes the
                        // whole list.
                        list.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Taps do something only in the new-order modes 0 and 1.
                    if (type == 1 || type == 0) {
                        if (position == 0) {

                            // Ten items means the placeholder plus nine photos, so the limit is
                            // reached.
                            if (list.size() >= 10) {
                                Toast.makeText(PayActivity.this, "上传图片数量已达9张", Toast.LENGTH_SHORT).show();
                            } else {
                                showSelectHeadPicDialog();
                            }

                        } else {
                            // Local photos open with viewer type 1 and their uri, and server
                            // photos with type 2 and their url.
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
            // Counts the placeholder as an item in new-order modes.
            return list.size();
        }


        class Holder extends RecyclerView.ViewHolder {

            /**
             * Delete icon and thumbnail, looked up once per inflated item.
             */
            ImageView btn_del_photo, image;

            public Holder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.image);
                btn_del_photo = (ImageView) itemView.findViewById(R.id.btn_del_photo);
            }
        }
    }

    /**
     * Static path of the last camera capture file, written by createOriImageFile and read in
     * onActivityResult.
     */
    public static String imgPathOri;
}
