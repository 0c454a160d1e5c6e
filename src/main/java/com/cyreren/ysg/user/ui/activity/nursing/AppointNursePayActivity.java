/*
 * Drives a booking form for a nursing request. It shows the chosen provider's profile from an
 * intent extra. It collects the patient (picked from family members), a chief complaint, allergy
 * and past-history text and uploaded photos, then submits them with one applyNursing call. Photos
 * flow from a tile tap through a permission check and a pick-mode dialog to the camera or gallery,
 * back through onActivityResult, into uploadPic, and are appended to the shared list that both the
 * grid adapter and the order builder read. Index 0 of that list is a placeholder add tile that
 * initViews must seed before any photo is appended.
 */
package com.cyreren.ysg.user.ui.activity.nursing;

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
import android.widget.CompoundButton;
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

import app.utils.FileUploader;
import app.utils.ImageManager;
import app.utils.PermissionChecker;
import app.utils.ToastUtils;
import app.api.ApiClient;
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
import com.cyreren.ysg.user.ui.activity.userinfo.MyFamilyActivity;
import com.cyreren.ysg.user.ui.dialog.ApplyPermissionDialog;
import com.cyreren.ysg.user.ui.dialog.DateTimeDialogFragment;
import com.cyreren.ysg.user.ui.dialog.PayDialog;
import com.cyreren.ysg.user.ui.dialog.PayTipDialog;
import com.cyreren.ysg.user.ui.dialog.RulesDialogFragment;
import com.cyreren.ysg.user.ui.dialog.SchudeleDialogFragment;
import com.cyreren.ysg.user.ui.dialog.SelectPicModeDialog;
import com.rest.response.BaseResponse;
import com.rest.response.CloudResponse;
import com.rest.response.Doctor;
import com.rest.response.MyFamilyListResponse;
import com.rest.response.NurseListResponse;
import com.rest.response.Photo;
import com.rest.response.PicUploadResponse;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import com.cyreren.ysg.user.wxapi.Constants;
import tools.app.core.utils.UriUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * <p> 描述： 预约护理支付界面 </p>
 */
public class AppointNursePayActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    public ImageView btnBack;
    @BindView(R.id.btn_more)
    public TextView btnMore;
    @BindView(R.id.btn_confirm)
    public TextView btnConfirm;

    @BindView(R.id.img_head)
    public ImageView img_head;

    @BindView(R.id.tv_name)
    public TextView tv_name;

    @BindView(R.id.tv_level)
    public TextView tv_level;

    @BindView(R.id.tv_consult_count)
    public TextView tvConsultCount;

    @BindView(R.id.tv_skill)
    public TextView tv_skill;

    @BindView(R.id.tv_star)
    public TextView tv_star;
    /**
     * Filled in initData from the record's score string, which is parsed as a float, so a score of
     * "4.5" shows four and a half stars.
     */
    @BindView(R.id.ratingBar)
    public RatingBar ratingBar;


    /**
     * Its checked state toggles the allergy field's visibility, makes empty allergy text block
     * confirmation, and is sent as the allergy flag "1" or "0".
     */
    @BindView(R.id.btn_yes)
    public RadioButton btn_yes;

    @BindView(R.id.btn_no)
    public RadioButton btn_no;

    @BindView(R.id.nested_scrollView)
    public NestedScrollView nestedScrollView;

    /**
     * Its visibility changes only when the yes button's checked state changes; the starting
     * visibility comes from the layout.
     */
    @BindView(R.id.edt_allergy)
    public EditText edt_allergy;

    @BindView(R.id.edt_state)
    public EditText edt_state;

    @BindView(R.id.edt_past)
    public EditText edt_past;

    @BindView(R.id.checkbox)
    public CheckBox check;

    @BindView(R.id.tv_agree)
    public TextView tvAgree;

    /**
     * Like the other dialog references, these are dismissed and cleared in onStop when they are
     * showing.
     */
    private DateTimeDialogFragment mDateTimeDialogFragment = null;
    private SchudeleDialogFragment mSchudeleDialogFragment = null;

    /**
     * Set only from the family-picker result (request code 1); until then createAppointNurseOrder
     * returns without sending anything.
     */
    private MyFamilyListResponse myFamily;

    @BindView(R.id.patient_name_container)
    public RelativeLayout patient_name_container;

    @BindView(R.id.tv_patient_name)
    public TextView tv_patient_name;

    public String checkDetailId = "";

    public String scheduleId;

    /**
     * Read in initData from the "AppointNursePayParams" extra; the doctor id, user id and profile
     * text all come from it.
     */
    public NurseListResponse.RecordsBean recordsBean;

    public Doctor.Schedule schedule;

    @BindView(R.id.title)
    public RelativeLayout title;
    @BindView(R.id.pay_title)
    public RelativeLayout payTitle;

    private RulesDialogFragment mRulesDialogFragment;

    @BindView(R.id.info1)
    public LinearLayout info1;

    @BindView(R.id.info2)
    public LinearLayout info2;

    public String orderId;

    @BindView(R.id.tv_doctor_detail)
    public TextView tvDoctorDetail;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    //-------------------------------------支付------------------------------------
    private PayDialog mPayDialog;//支付窗口
    public IWXAPI api;

    public CloudResponse cloud;

    /**
     * Cancelled in onDestroy when it is non-null.
     */
    private CountDownTimer timer;

    @BindView(R.id.tv_price)
    public TextView tv_price;

    @BindView(R.id.tv_detail_one_title)
    public TextView tvDetailOneTitle;

    @BindView(R.id.tv_detail_two_title)
    public TextView tvDetailTwoTitle;

    @BindView(R.id.tv_remain_time_title)
    public TextView tvRemainTimeTitle;

    /**
     * Dismissed and cleared in onStop if it is showing.
     */
    public ProgressDialog dialog;
    /**
     * Read by the adapter: 0 or 1 make position 0 the add tile and enable taps on tiles. Any other
     * value shows position 0 as a photo and ignores taps. As an int field it starts at 0.
     */
    public int type;

    @BindView(R.id.rl_pay_photo)
    public RelativeLayout rlPayPhoto;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public NursePayAdapter adapter;

    /**
     * The camera (17), gallery (0x22) and family-picker (1) request codes are distinct, so
     * onActivityResult can route on them with one switch.
     */
    public static final int REQUEST_OPEN_CAMERA = 17;
    public Uri imgUriOri;
    /**
     * Written by createOriImageFile just before the camera launches and read back when its result
     * arrives. Being static, it is held by the class rather than by one activity instance.
     */
    public static String imgPathOri;//原图路径

    public static final int REQUEST_GALLERY = 0x22;
    /**
     * Position 0 is the placeholder Photo added in initViews; uploaded photos follow it in upload
     * order.
     */
    public List<Photo> list = new ArrayList<>();
    /**
     * Created lazily once and reused; onStop clears it only when it was showing, so the next tap
     * builds a new one.
     */
    private SelectPicModeDialog mSelectPicModeDialog = null;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_appoint_nurse_pay;
    }

    /**
     * Opens the doctor detail screen, passing the record's doctor id under the key "id".
     */
    @OnClick(R.id.tv_doctor_detail)
    public void onViewClicked() {
        Bundle bundle = new Bundle();

        bundle.putSerializable("id", recordsBean.getDoctorId());
        this.startActivity(DoctorDetailActivity.class, bundle);
    }

    @OnClick(R.id.patient_name_container)
    public void patient_name_container() {
        // Request code 1 is matched in onActivityResult to read back the chosen family member.
        startActivityForResult(MyFamilyActivity.class, 1);
    }

    /**
     * The adapter checks these before photo picking; getPermission requests the same three.
     */
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private PermissionChecker mPermissionsChecker;

    /**
     * Shows an explanation dialog first and requests the permissions only after the user confirms.
     * RxPermissions emits true only when all requested permissions are granted, which opens the
     * pick-mode dialog. Otherwise a toast is shown and a settings page is opened. Cancelling the
     * explanation does nothing.
     */
    @SuppressLint("CheckResult")
    private void getPermission() {
        ApplyPermissionDialog applyPermissionDialog = ApplyPermissionDialog.newInstance("3", true);
        applyPermissionDialog.show(getSupportFragmentManager(), "applyPermissionDialog");
        applyPermissionDialog.setmListener(new ApplyPermissionDialog.PermissionListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onConfirm() {
                RxPermissions rxPermissions = new RxPermissions(AppointNursePayActivity.this);
                rxPermissions
                        .request(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        ).subscribe(aBoolean -> {
                    if (aBoolean) {
                        showSelectHeadPicDialog();
                    } else {
                        ToastUtils.showTopToast(mContext, "请同意相册和存储权限，否则功能无法使用");
                        BaseActivity.startNotificationSetting(mContext);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @OnClick(R.id.tv_agree)
    public void agree() {
        showRulesDialogFragment();
    }

    /**
     * Uses a max-lines value of 2 as the collapsed state. Tapping while it is 2 expands to 100
     * lines and relabels the button; any other value collapses back to 2. So if the layout starts
     * at some other value, the first tap collapses.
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


    /**
     * Sets up a three-column photo grid with nested scrolling off, so it scrolls as part of the
     * NestedScrollView. The decoration adds a 1-pixel gap under each tile. It then seeds the
     * placeholder tile and wires the allergy toggle.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new NursePayAdapter();
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 1;
            }
        });

        // Must stay at index 0: the adapter draws it as the add tile and the order builder starts
        // reading at index 1.
        list.add(new Photo());

        btn_yes.setOnCheckedChangeListener((compoundButton, b) -> {
            onAllergyCheckedChanged(compoundButton, b);
        });

        // Used by the adapter's add-tile tap to decide between asking for permissions and opening
        // the picker directly.
        mPermissionsChecker = new PermissionChecker(mContext);
    }

    /**
     * Fills the profile area from the record passed in the intent. An empty score shows "0.0" both
     * as text and as the rating, so parseFloat gets a number.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        recordsBean = (NurseListResponse.RecordsBean) this.getIntent().getSerializableExtra("AppointNursePayParams");

        tv_name.setText(recordsBean.getName());
        tv_level.setText(recordsBean.getDeptName() + " " + recordsBean.getJobTitle());
        tv_skill.setText(recordsBean.getIntroduction());
        tvConsultCount.setText("咨询数：" + recordsBean.getConsultCount());
        tv_star.setText(TextUtils.isEmpty(recordsBean.getScore()) ? "0.0" : recordsBean.getScore());
        ratingBar.setRating(Float.parseFloat(!TextUtils.isEmpty(recordsBean.getScore()) ? recordsBean.getScore() : "0.0"));
        ImageManager.getInstance().loadImage(mContext, recordsBean.getDoctorPicture(), img_head);


    }

    /**
     * Shows a loading dialog and uploads the file with fixed parameters. On success it appends a
     * Photo that keeps the local path as uri and the server's resourceId, which is what the order
     * later sends. On failure it dismisses the loading dialog and shows a toast on the UI thread.
     */
    private void uploadPic(String imgPath) {
        showLoadingDialog(this);
        FileUploader.upload("1", "15", imgPath, "0", new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(final PicUploadResponse rspObj) {

                try {
                    final String path = imgPath;
                    // The result is applied on the UI thread, so list and adapter are only ever
                    // changed there.
                    runOnUiThread(() -> {
                        Photo photo = new Photo();

                        // An empty path is stored as "", so the adapter's isEmpty checks skip it
                        // for display.
                        photo.uri = TextUtils.isEmpty(path) ? "" : path;
                        photo.resourceId = rspObj.getResourceId();
                        list.add(photo);
                        adapter.notifyDataSetChanged();
                        dismissLoadingDialog();
                    });

                } catch (final Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure2(Throwable e) {//上传图片失败
                dismissLoadingDialog();
                runOnUiThread(() -> ToastUtils.showTopToast(mContext, "图片上传失败"));
            }
        });
    }

    /**
     * Any result other than RESULT_OK returns early, so a cancelled camera shot uploads nothing
     * even though its file path was already recorded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {

            case REQUEST_OPEN_CAMERA: //相机
                // The camera was given EXTRA_OUTPUT, so the image is read from the file it wrote
                // at imgPathOri, not from the returned intent.
                uploadPic(imgPathOri);
                break;
            case REQUEST_GALLERY: //相册
                if (data != null) {
                    // The gallery returns a content Uri, which UriUtils turns into a file path for
                    // the uploader.
                    String imgPath = UriUtils.getPathFromUri(this, data.getData());
                    uploadPic(imgPath);
                }
                break;
            // Stores the chosen member, shows its name (which btn_confirm checks), and records its
            // patient id in the application-wide currentFamilyId.
            case 1:
                myFamily = (MyFamilyListResponse) data.getSerializableExtra("obj_MyFamilyListResponse");
                tv_patient_name.setText(myFamily.name);
                BaseApplication.currentFamilyId = myFamily.patientId;
                break;
        }

    }


    /**
     * Shown when the complaint is short. Confirming submits anyway; cancelling focuses the
     * complaint field and scrolls the form to it so it can be extended.
     */
    private void showPayTipDialog() {
        PayTipDialog payTipDialog = PayTipDialog.newInstance();
        payTipDialog.setmListener(new PayTipDialog.PayTipListener() {
            @Override
            public void onConfirm() {
                createAppointNurseOrder();
            }

            @Override
            public void onCancel() {
                edt_state.requestFocus();
                nestedScrollView.scrollTo(0, edt_state.getTop());
            }
        });
        payTipDialog.show(getSupportFragmentManager(), "PayTipDialog");
    }

    /**
     * Checks in order that a patient is chosen, that the complaint is filled, that allergy text is
     * filled if "yes" is checked, and that consent is ticked, stopping at the first failure with a
     * toast. A complaint of 12 characters then opens the tip dialog, while one of 25 submits
     * directly.
     */
    @OnClick(R.id.btn_confirm)
    public void btn_confirm() {

        // The patient name text is set only by the family-picker result, so empty text means no
        // patient has been picked.
        if (TextUtils.isEmpty(tv_patient_name.getText().toString())) {
            ToastUtils.showTopToast(mContext, "请先选择就诊人");
            return;
        }

        if (edt_state.getText().toString().length() == 0 || (edt_allergy.getText().toString().length() == 0 && btn_yes.isChecked())) {
            ToastUtils.showTopToast(mContext, "请填写主诉及过敏史");
            return;
        }

        if (!check.isChecked()) {
            ToastUtils.showTopToast(mContext, "请选择知情同意书及平台免责声明");
            return;
        }

        if (edt_state.getText().toString().length() < 20) {
            showPayTipDialog();
        } else
            createAppointNurseOrder();
    }

    /**
     * Returns without a message when no family member with a patient id is held; btn_confirm's
     * name check usually catches that case first.
     */
    private void createAppointNurseOrder() {
        if (myFamily == null || TextUtils.isEmpty(myFamily.getPatientId())) {
            return;
        }
        // The allergy flag is sent as "1" or "0" from the yes button. The ids of the photos left
        // on the grid go comma-joined, skipping the add tile at index 0: ids 12 then 34 give "12,34".
        StringBuilder resourceId = new StringBuilder();
        for (int i = 1; i < list.size(); i++) {
            resourceId.append(i == 1 ? "" : ",").append(list.get(i).resourceId);
        }
        // Sends patient id, doctor id, complaint, allergy flag, allergy text, past history, the
        // record's user id and the joined photo ids, in that order.
        ApiClient.getInstance().applyNursing(myFamily.getPatientId(), recordsBean.getDoctorId(), edt_state.getText().toString(), btn_yes.isChecked() ? "1" : "0", edt_allergy.getText().toString(), edt_past.getText().toString(), recordsBean.getTbUserId(), resourceId.toString(), new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            // On success it opens the nursing-order list with jumpToConsult set and finishes this
            // activity, so Back does not return to the submitted form.
            @Override
            public void onNext(BaseResponse baseResponse) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("jumpToConsult", true);
                startActivity(MyNursingOrderActivity.class, bundle);
                finish();
            }

            // Shows the throwable's own message as a toast; the form stays as filled so the user
            // can retry.
            @Override
            public void onError(Throwable e) {
                ToastUtils.showTopToast(mContext, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }


    /**
     * Each dialog is dismissed and its reference cleared only when it is showing; a dialog that is
     * not showing keeps its reference for reuse.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }

        if (mDateTimeDialogFragment != null) {
            if (mDateTimeDialogFragment.isShowing()) {
                mDateTimeDialogFragment.dismiss();
                mDateTimeDialogFragment = null;
            }
        }

        if (mPayDialog != null) {
            if (mPayDialog.isShowing()) {
                mPayDialog.dismiss();
                mPayDialog = null;
            }
        }

        if (mRulesDialogFragment != null) {
            if (mRulesDialogFragment.isShowing()) {
                mRulesDialogFragment.dismiss();
                mRulesDialogFragment = null;
            }
        }

        if (mSchudeleDialogFragment != null) {
            if (mSchudeleDialogFragment.isShowing()) {
                mSchudeleDialogFragment.dismiss();
                mSchudeleDialogFragment = null;
            }
        }

        if (mSelectPicModeDialog != null) {
            if (mSelectPicModeDialog.isShowing()) {
                mSelectPicModeDialog.dismiss();
                mSelectPicModeDialog = null;
            }
        }
    }

    /**
     * 同意知情书
     */
    private void showRulesDialogFragment() {
        // Builds a new rules dialog on each call with argument "1", and stores it in the field
        // that both the dismiss callback and onStop use.
        mRulesDialogFragment = RulesDialogFragment.newInstance("1");
        mRulesDialogFragment.setmListener(() -> dismissRulesDialog());
        mRulesDialogFragment.show(getSupportFragmentManager(), "mSchudeleDialogFragment");
    }

    /**
     * Dismisses through the field, so it acts on the most recently shown rules dialog.
     */
    private void dismissRulesDialog() {
        this.mRulesDialogFragment.dismiss();
    }

    // 选择“有过敏史”时才显示过敏史输入框
    private void onAllergyCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            edt_allergy.setVisibility(View.VISIBLE);
        } else {
            edt_allergy.setVisibility(View.GONE);
        }
    }

    /**
     * 显示选择图片方式的对话框
     */
    private void showSelectHeadPicDialog() {
        // Builds the dialog and its camera and album callbacks only once; later calls just show
        // the same instance again.
        if (mSelectPicModeDialog == null) {
            mSelectPicModeDialog = SelectPicModeDialog.newInstance();
            mSelectPicModeDialog
                    .setOnItemClickListener(new SelectPicModeDialog.PicModeListener() {
                        @Override
                        public void onTakePhoto() {
                            Intent intent1 = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            File pictureFile = null;
                            try {
                                pictureFile = createOriImageFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                                ToastUtils.showTopToast(mContext, "无法创建图片文件");
                                return;
                            }
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                imgUriOri = Uri.fromFile(pictureFile);
                            } else {
                                imgUriOri = FileProvider.getUriForFile(mContext,
                                        Constants.FILE_PROVIDER_AUTHORITY, pictureFile);
                            }
                            intent1.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
                            // FLAG_GRANT_READ_URI_PERMISSION 读权限
                            // FLAG_GRANT_WRITE_URI_PERMISSION 写权限
                            intent1.setFlags(
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                            | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivityForResult(intent1, REQUEST_OPEN_CAMERA);
                        }

                        @Override
                        public void onPickFromAlbum() {
                            Intent intent1 = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent1.setType("image/*");
                            startActivityForResult(intent1, REQUEST_GALLERY);
                        }
                    });


        }
        mSelectPicModeDialog.show(getSupportFragmentManager(), "SelectPicModeDialog");
    }

    /**
     * Names the file from "HomePic_" plus a yyyyMMdd_HHmmss timestamp, inside an OriPicture folder
     * under the app's external pictures directory, which it creates if missing. createTempFile
     * adds generated characters between the prefix and ".jpg", so two shots in the same second get
     * different files. The absolute path is stored in imgPathOri for the camera result.
     */
    public File createOriImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;
        File fileRoot = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!fileRoot.exists())
            fileRoot.mkdirs();
        File image = File.createTempFile(imageFileName, /* prefix */
                ".jpg", /* suffix */
                fileRoot /* directory */
        );

        imgPathOri = image.getAbsolutePath();
        return image;
    }

    /**
     * Binds every entry of the activity's list, placeholder included, to a tile built from
     * item_photo.
     */
    public class NursePayAdapter extends RecyclerView.Adapter<NursePayAdapter.Holder> {

        @NotNull
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_photo, parent, false));
        }

        /**
         * Caches the photo view and its delete button so binding does not look them up again.
         */
        public class Holder extends RecyclerView.ViewHolder {
            public ImageView image;
            public ImageView btn_del_photo;

            public Holder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                btn_del_photo = itemView.findViewById(R.id.btn_del_photo);
            }
        }

        /**
         * Position 0 shows the add icon with no delete button when type is 0 or 1. Every other
         * position loads url if present, else uri, and shows a delete button.
         */
        @Override
        public void onBindViewHolder(final Holder holder, final int position) {
            Log.d("__adapter-1", "position = " + position + " type = " + type);
            if (position == 0) {
                if (type == 1 || type == 0) {
                    holder.image.setImageResource(R.mipmap.btn_add_photo);
                    holder.btn_del_photo.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(list.get(position).url)) {
                        ImageManager.getInstance().loadImageArgb(mContext, list.get(position).url, holder.image);
                    } else if (!TextUtils.isEmpty(list.get(position).uri)) {
                        ImageManager.getInstance().loadImageArgb(mContext, list.get(position).uri, holder.image);
                    }
                }

            } else {
                if (!TextUtils.isEmpty(list.get(position).url)) {
                    ImageManager.getInstance().loadImageArgb(mContext, list.get(position).url, holder.image);
                } else if (!TextUtils.isEmpty(list.get(position).uri)) {
                    ImageManager.getInstance().loadImageArgb(mContext, list.get(position).uri, holder.image);
                }
                holder.btn_del_photo.setVisibility(View.VISIBLE);
                // Removes the entry at the position this tile was bound with, then refreshes the
                // whole grid so the remaining tiles rebind with new positions.
                holder.btn_del_photo.setOnClickListener(view -> {
                    list.remove(position);
                    notifyDataSetChanged();
                });
            }

            // With type 0 or 1, tapping the add tile first checks the count, which includes the
            // placeholder: with 19 photos the size is 20 and picking goes on, but with 20 photos
            // the size is 21 and the limit toast shows. It then asks for permissions or opens the
            // picker. Tapping a photo opens the large-image screen, preferring uri (type 1) over
            // url (type 2), which is the reverse of the order used for display.
            holder.image.setOnClickListener(view -> {
                if (type == 1 || type == 0) {

                    if (position == 0) {
                        if (list.size() > 20) {
                            ToastUtils.showTopToast(mContext, "上传图片数量已达20张");
                            return;
                        }

                        //判断权限
                        if (mPermissionsChecker.anyPermissionDenied(PERMISSIONS)) {
                            getPermission();
                        } else {
                            showSelectHeadPicDialog();
                        }
                    } else {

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
            });
        }

        /**
         * Counts the placeholder too, so a grid with two uploaded photos shows three tiles.
         */
        @Override
        public int getItemCount() {
            return list.size();
        }
    }


}
