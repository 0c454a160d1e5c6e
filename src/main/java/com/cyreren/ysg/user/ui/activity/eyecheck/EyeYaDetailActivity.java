/*
 * Shows one eye-pressure check record and lets the user fill in, save or illustrate it. initViews
 * binds the adapter to mEyeYaList and attaches two watchers that write into the first entry of
 * mEyeYaListAverage. initData reads checkDetailId and starts queryCheckDetail, whose response
 * fills the header views and the two lists and chooses between editable and read-only input.
 * Saving sends the adapter rows followed by the average row, and a reload treats the last server
 * row as that average. Tapping the image either starts the camera or album flow, which ends in
 * uploadPic, or opens the stored image once checkFlag is "2".
 */
package com.cyreren.ysg.user.ui.activity.eyecheck;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.utils.FileUploader;
import app.utils.ImageManager;
import app.utils.PermissionChecker;
import app.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.adapter.EyeYaDetailAdapter;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.activity.home.BookDoctor2Activity;
import com.cyreren.ysg.user.ui.dialog.ApplyPermissionDialog;
import com.cyreren.ysg.user.ui.dialog.SelectPicModeDialog;
import com.rest.response.BaseJsonResponse;
import com.rest.response.BaseJsonResponse.Impression;
import com.rest.response.PicUploadResponse;
import com.tbruyelle.rxpermissions2.RxPermissions;

import com.cyreren.ysg.user.wxapi.Constants;
import org.apache.commons.collections4.CollectionUtils;
import lib.core.util.common.StringUtils;
import tools.app.core.utils.UriUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EyeYaDetailActivity extends BaseActivity {
    private EyeYaDetailAdapter eyeYaDetailAdapter;
    private PermissionChecker mPermissionsChecker;
    /**
     * Requested together by getPermission and checked together before the picker opens, so the
     * picker only opens once camera and both storage permissions are granted.
     */
    public static final String[] PERMISSIONS = {
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.btn_back)
    public ImageView btnBack;

    @BindView(R.id.btn_add_family)
    public TextView btnAddFamily;

    @BindView(R.id.tv_eye_type)
    public TextView tvEyeType;

    @BindView(R.id.tv_patient_name)
    public TextView tvPatientName;

    @BindView(R.id.tv_eye_left)
    public TextView tvEyeLeft;

    @BindView(R.id.tv_look_time)
    public TextView tvLookTime;

    @BindView(R.id.tv_eye_hospital_name)
    public TextView tvEyeHospitalName;

    @BindView(R.id.rv_eye_ya)
    public RecyclerView rvEyeYa;

    @BindView(R.id.ll_eye_add)
    public LinearLayout llEyeAdd;

    @BindView(R.id.tv_save_eye)
    public TextView tvSaveEye;

    @BindView(R.id.tv_submit)
    public TextView tvSubmit;

    @BindView(R.id.et_eye_ya_left)
    public EditText etEyeYaLeft;

    @BindView(R.id.tv_eye_ya_left)
    public TextView tvEyeYaLeft;

    @BindView(R.id.et_eye_ya_right)
    public EditText etEyeYaRight;

    @BindView(R.id.tv_eye_ya_right)
    public TextView tvEyeYaRight;

    @BindView(R.id.iv_eye_ya_minio)
    public ImageView ivEyeYaMinio;

    @BindView(R.id.tv_eye_ya_minio)
    public TextView tvEyeYaMinio;

    public String checkDetailId;
    public String url;
    /**
     * Backs eyeYaDetailAdapter directly, so any change here needs only notifyDataSetChanged to
     * show.
     */
    public List<Impression> mEyeYaList = new ArrayList<>();
    /**
     * Holds at most one row, the left/right average, which the two PressureTextWatchers write
     * into.
     */
    public List<Impression> mEyeYaListAverage = new ArrayList<>();//眼压取平均值
    /**
     * Only "2" is treated specially: the image is shown or opened full size; any other value shows
     * the placeholder icon and lets the user pick a picture.
     */
    public String checkFlag;

    /**
     * Sends the measurement rows, then the average row appended last, so queryCheckDetail can
     * split them again. For example, 3 rows plus 1 average give 4 items, and a reload shows the
     * first 3 in the list and the 4th in the average fields. With both lists empty nothing is
     * sent.
     */
    private void editCheckDetail() {
        List<Impression> impressions = new ArrayList<>(mEyeYaList);
        impressions.addAll(mEyeYaListAverage);
        if (impressions.isEmpty()) return;
        Log.e("editCheckDetail----", "" + impressions.get(0).odEyePressure);
        ApiClient.getInstance().saveImpression(checkDetailId, impressions, new Observer<BaseJsonResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseJsonResponse response) {
                try {
                    ToastUtils.showTopToast(mContext, "保存成功");
                    // Closes the screen only after the server has accepted the save; errors go to
                    // handleError and the screen stays open.
                    finish();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(EyeYaDetailActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Explains the request in ApplyPermissionDialog first. The system request runs only after the
     * user confirms, and cancelling does nothing.
     */
    @SuppressLint("CheckResult")
    private void getPermission() {
        ApplyPermissionDialog permissionDialog = ApplyPermissionDialog.newInstance("3", true);
        permissionDialog.show(getSupportFragmentManager(), "applyPermissionDialog");
        permissionDialog.setmListener(new ApplyPermissionDialog.PermissionListener() {
            @Override
            public void onCancel() {
            }

            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onConfirm() {
                new RxPermissions(EyeYaDetailActivity.this).request(PERMISSIONS).subscribe(b -> {
                    // RxPermissions emits true only when every permission in PERMISSIONS is
                    // granted.
                    if (b) {
                        showSelectHeadPicDialog();
                    } else {
                        ToastUtils.showTopToast(mContext, "请同意相册和存储权限，否则功能无法使用");
                        // After a refusal the user is sent to the settings screen, because the
                        // picture flow cannot run without these permissions.
                        startNotificationSetting(mContext);
                    }
                });
            }
        });
    }

    /**
     * Loads the record by checkDetailId and fills the header. It also decides the input mode. If
     * there are no impressions, the average edit fields are shown and one blank row is seeded in
     * each list. Otherwise the server rows fill the list, and the add and save controls are
     * hidden.
     */
    private void queryCheckDetail() {
        ApiClient.getInstance().getCheckDetail(checkDetailId, new Observer<BaseJsonResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(BaseJsonResponse response) {
                try {
                    tvTitle.setText(response.checkItem + "详情");
                    tvEyeType.setText(response.checkItem);
                    tvPatientName.setText(response.patientName);
                    tvEyeHospitalName.setText(response.hosName);
                    tvLookTime.setText(response.checkTime);
                    tvEyeLeft.setText(response.checkSeries);
                    checkFlag = response.checkFlag;
                    url = response.url;
                    // A value other than "2" shows the error icon as a tap target for uploading.
                    // With "2" but an empty url, the image and its label are hidden.
                    if (!"2".equals(checkFlag)) {
                        ivEyeYaMinio.setVisibility(View.VISIBLE);
                        tvEyeYaMinio.setVisibility(View.VISIBLE);
                        ivEyeYaMinio.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_eye_error));
                    } else {
                        if (!StringUtils.isEmpty(url)) {
                            ImageManager.getInstance().loadImageArgb(mContext, url, ivEyeYaMinio);
                        } else {
                            ivEyeYaMinio.setVisibility(View.GONE);
                            tvEyeYaMinio.setVisibility(View.GONE);
                        }
                    }

                    List<Impression> impression = response.impression;
                    // Seeds the single average row; the PressureTextWatchers write into it later.
                    if (CollectionUtils.isEmpty(impression)) {
                        etEyeYaLeft.setVisibility(View.VISIBLE);
                        etEyeYaRight.setVisibility(View.VISIBLE);
                        tvEyeYaLeft.setVisibility(View.GONE);
                        tvEyeYaRight.setVisibility(View.GONE);
                        Impression eyeYa = new Impression();
                        eyeYa.osEyePressure = "";
                        eyeYa.odEyePressure = "";
                        mEyeYaList.add(eyeYa);

                        Impression eyeYaAverage = new Impression();
                        eyeYaAverage.osEyePressure = "";
                        eyeYaAverage.odEyePressure = "";
                        eyeYaAverage.title = "眼压测量结果（平均数值)";
                        mEyeYaListAverage.add(eyeYaAverage);

                        // The adapter receives "1" here, and the server's checkFlag in the other
                        // branch.
                        eyeYaDetailAdapter.setCheckFlag("1");
                        eyeYaDetailAdapter.notifyDataSetChanged();
                    } else {
                        Log.e("眼压集合---", "" + impression.size());
                        mEyeYaList.clear();
                        // With more than one row the last is the average saved by editCheckDetail.
                        // It is shown read-only in the two text views (os on the left, od on the
                        // right), and only the earlier rows go to the adapter. With exactly one
                        // row, that row goes to the adapter and the average views keep their
                        // layout state.
                        if (impression.size() > 1) {
                            for (int i = 0; i < impression.size() - 1; i++) {
                                mEyeYaList.add(impression.get(i));
                            }
                            etEyeYaLeft.setVisibility(View.GONE);
                            etEyeYaRight.setVisibility(View.GONE);
                            tvEyeYaLeft.setVisibility(View.VISIBLE);
                            tvEyeYaRight.setVisibility(View.VISIBLE);
                            tvEyeYaLeft.setText(impression.get(impression.size() - 1).osEyePressure);
                            tvEyeYaRight.setText(impression.get(impression.size() - 1).odEyePressure);
                        } else {
                            mEyeYaList.addAll(response.impression);
                        }

                        eyeYaDetailAdapter.setCheckFlag(checkFlag);
                        eyeYaDetailAdapter.notifyDataSetChanged();
                        // An existing record cannot get new rows or be saved again from this
                        // screen.
                        llEyeAdd.setVisibility(View.GONE);
                        tvSaveEye.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(EyeYaDetailActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private SelectPicModeDialog mSelectPicModeDialog = null;

    /**
     * Creates the dialog and its listener once and reuses them on later taps.
     */
    private void showSelectHeadPicDialog() {
        if (mSelectPicModeDialog == null) {
            mSelectPicModeDialog = SelectPicModeDialog.newInstance();
            mSelectPicModeDialog.setOnItemClickListener(new SelectPicModeDialog.PicModeListener() {
                @Override
                public void onTakePhoto() {//拍照
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File oriImageFile = null;
                    try {
                        // If the file cannot be created the camera is not started, so imgPathOri
                        // is never left pointing at a photo that was not requested.
                        oriImageFile = createOriImageFile();//创建用来保存照片的文件
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    if (Build.VERSION.SDK_INT < 24) {
                        imgUriOri = Uri.fromFile(oriImageFile);
                    } else {
                        imgUriOri = FileProvider.getUriForFile(mContext, Constants.FILE_PROVIDER_AUTHORITY, oriImageFile);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
                    // The grant flags let the camera app write the photo into the Uri this app
                    // owns.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // Request code 17 is matched in onActivityResult, which uploads from
                    // imgPathOri.
                    startActivityForResult(intent, 17);
                }

                @Override
                public void onPickFromAlbum() {//相册中获取
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    // Request code 34 is matched in onActivityResult, which turns the returned Uri
                    // into a file path.
                    startActivityForResult(intent, 34);
                }
            });
        }
        mSelectPicModeDialog.show(getSupportFragmentManager(), "SelectPicModeDialog");
    }

    private void uploadPic(String imagePath) {//上传图片
        // The loading dialog is dismissed on failure, on success inside updateShareImage, or if
        // posting the update throws.
        showLoadingDialog(this);
        FileUploader.upload("1", "14", imagePath, "0", new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(PicUploadResponse uploadResult) {
                try {
                    // Posts the view update to the main thread, whatever thread delivers the
                    // callback.
                    runOnUiThread(() -> updateShareImage(uploadResult));
                }catch (Exception e){
                    dismissLoadingDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure2(Throwable e) {
                dismissLoadingDialog();
            }

            private void updateShareImage(PicUploadResponse uploadResult) {
                dismissLoadingDialog();
                // Setting checkFlag to "2" and storing the url makes the next image tap open the
                // full-size viewer instead of the picker.
                checkFlag = "2";
                url = uploadResult.shareUrl;
                if (!StringUtils.isEmpty(uploadResult.shareUrl)) {
                    ImageManager.getInstance().loadImage(mContext, uploadResult.shareUrl, ivEyeYaMinio);
                }
            }
        });
    }

    public Uri imgUriOri;

    /**
     * Static, so the path survives while the camera app is in front. onSaveInstanceState covers
     * the case where the process is killed.
     */
    public static String imgPathOri;

    public static String resourceId;

    /**
     * createTempFile adds a unique part to the timestamp prefix, so two photos in the same second
     * still get different files. The path is kept in imgPathOri for the result handler.
     */
    public File createOriImageFile() throws IOException {
        String timeStamp = "HomePic_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File storageDirOri = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!storageDirOri.exists()) {
            storageDirOri.mkdirs();
        }
        File ori = File.createTempFile(timeStamp, ".jpg", storageDirOri);
        imgPathOri = ori.getAbsolutePath();
        return ori;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imgPathOri", imgPathOri);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores from the bundle only when the static value was lost, which means the process
        // was recreated.
        if (imgPathOri == null) {
            imgPathOri = savedInstanceState.getString("imgPathOri");
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_eye_ya_detail;
    }

    /**
     * Needs the "checkDetailId" extra from the starting Intent; every request on this screen uses
     * it.
     */
    @Override
    public void initData() {
        checkDetailId = getIntent().getStringExtra("checkDetailId");

        queryCheckDetail();
    }

    @Override
    public void initViews() {
        LinearLayoutManager layoutManager5 = new LinearLayoutManager(this);
        layoutManager5.setOrientation(RecyclerView.VERTICAL);
        rvEyeYa.setLayoutManager(layoutManager5);
        // The adapter and mEyeYaList are the same list instance, so rows added later show after
        // notifyDataSetChanged.
        eyeYaDetailAdapter = new EyeYaDetailAdapter(mContext, mEyeYaList);
        rvEyeYa.setAdapter(eyeYaDetailAdapter);

        // "0" routes the left field to osEyePressure and "1" routes the right field to
        // odEyePressure. This is the same pairing queryCheckDetail uses when it shows saved
        // values.
        etEyeYaLeft.addTextChangedListener(new PressureTextWatcher(etEyeYaLeft, "0"));
        etEyeYaRight.addTextChangedListener(new PressureTextWatcher(etEyeYaRight, "1"));
        mPermissionsChecker = new PermissionChecker(mContext);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or album returns a result other than RESULT_OK and uploads nothing.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 17) {//拍照
            uploadPic(imgPathOri);
        } else if (requestCode == 34) {//相册
            Log.e("相册头像---", data.toString());
            String imagePath = UriUtils.getPath(this, data.getData());
            uploadPic(imagePath);
        }
    }

    /**
     * Mirrors one average input field into the shared average row on every edit.
     */
    public class PressureTextWatcher implements TextWatcher {
        public EditText editText;
        public double leftValue;
        public double rightValue;
        public String eyeSide;
        public String lastText;

        public PressureTextWatcher(EditText editText, String eyeSide) {
            this.editText = editText;
            this.eyeSide = eyeSide;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stores the trimmed text, empty included. It expects mEyeYaListAverage to hold a row,
            // and queryCheckDetail adds one only when the record had no impressions.
            String value = this.editText.getText().toString().trim();
            if ("0".equals(eyeSide)) {
                mEyeYaListAverage.get(0).osEyePressure = value;
            } else {
                mEyeYaListAverage.get(0).odEyePressure = value;
            }
        }
    }

    @OnClick({R.id.tv_submit,R.id.ll_eye_add, R.id.tv_save_eye, R.id.iv_eye_ya_minio})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("checkDetailId", checkDetailId);
                // Passes type 1 and the record id to the booking screen.
                startActivity(BookDoctor2Activity.class, bundle);
                break;
            case R.id.ll_eye_add:
                // Appends a blank row for the adapter to render as a new entry.
                mEyeYaList.add(new Impression());
                eyeYaDetailAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_save_eye:
                editCheckDetail();
                break;
            case R.id.iv_eye_ya_minio:
                // Before an upload the tap needs permissions and then opens the picker. After an
                // upload, or when the record already has an image, it opens the image full size,
                // but only if a url is known.
                if (!"2".equals(checkFlag)) {
                    if (mPermissionsChecker.anyPermissionDenied(PERMISSIONS)) {
                        getPermission();
                    } else {
                        showSelectHeadPicDialog();
                    }
                } else {
                    if (!StringUtils.isEmpty(url)) {
                        Bundle bundle0 = new Bundle();
                        bundle0.putString("url", url);
                        bundle0.putInt("type", 1);
                        startActivity(BigImageActivity.class, bundle0);
                    }
                }
                break;
        }
    }
}
