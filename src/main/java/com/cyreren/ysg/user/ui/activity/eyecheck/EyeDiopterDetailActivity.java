/*
 * Shows one eye-check record fetched by checkDetailId and lets the user either read saved
 * left/right refraction values or type new ones and save them. queryCheckDetail fills the header
 * views and picks one of two modes: existing impression results go into read-only text views,
 * otherwise the edit fields are shown and two blank entries are added to mEyeYaList.
 * DiopterTextWatcher copies each typed value into those entries, and editCheckDetail sends the
 * list back. A separate photo flow asks for camera and storage permissions, picks or captures an
 * image, uploads it, and then switches checkFlag and url so later taps open the uploaded image.
 */
package com.cyreren.ysg.user.ui.activity.eyecheck;

import android.Manifest;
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
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import org.apache.commons.collections4.CollectionUtils;
import com.cyreren.ysg.user.wxapi.Constants;
import lib.core.util.common.StringUtils;
import tools.app.core.utils.UriUtils;
import app.utils.FileUploader;
import app.utils.ImageManager;
import app.utils.PermissionChecker;
import app.utils.ToastUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.adapter.EyeYaDetailAdapter;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.activity.home.BookDoctor2Activity;
import com.cyreren.ysg.user.ui.dialog.ApplyPermissionDialog;
import com.cyreren.ysg.user.ui.dialog.SelectPicModeDialog;
import com.rest.response.BaseJsonResponse;
import com.rest.response.PicUploadResponse;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shares mutable state across callbacks: mEyeYaList is written by the text watchers and read by
 * the save call, while checkFlag and url are written by the query and upload callbacks and read by
 * the image click handler.
 */
public class EyeDiopterDetailActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    public ImageView btnBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rv_eye_ya)
    public RecyclerView rvEyeYa;
    @BindView(R.id.tv_eye_type)
    public TextView tvEyeType;
    @BindView(R.id.tv_patient_name)
    public TextView tvPatientName;
    @BindView(R.id.tv_eye_hospital_name)
    public TextView tvEyeHospitalName;
    @BindView(R.id.tv_look_time)
    public TextView tvLookTime;
    @BindView(R.id.tv_eye_left)
    public TextView tvEyeLeft;
    @BindView(R.id.iv_eye_diopter_minio)
    public ImageView ivEyeDiopterMinio;
    @BindView(R.id.tv_eye_diopter_minio)
    public TextView tvEyeDiopterMinio;
    @BindView(R.id.tv_save_eye)
    public TextView tvSaveEye;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.tv_qiujing_left)
    public TextView tvQiujingLeft;
    @BindView(R.id.et_qiujing_left)
    public EditText etQiujingLeft;
    @BindView(R.id.tv_zhujing_left)
    public TextView tvZhujingLeft;
    @BindView(R.id.et_zhujing_left)
    public EditText etZhujingLeft;
    @BindView(R.id.tv_zhouwei_left)
    public TextView tvZhouweiLeft;
    @BindView(R.id.et_zhouwei_left)
    public EditText etZhouweiLeft;
    @BindView(R.id.tv_qiujing_right)
    public TextView tvQiujingRight;
    @BindView(R.id.et_qiujing_right)
    public EditText etQiujingRight;
    @BindView(R.id.tv_zhujing_right)
    public TextView tvZhujingRight;
    @BindView(R.id.et_zhujing_right)
    public EditText etZhujingRight;
    @BindView(R.id.tv_zhouwei_right)
    public TextView tvZhouweiRight;
    @BindView(R.id.et_zhouwei_right)
    public EditText etZhouweiRight;
    /**
     * Comes from the launching intent and is the key for the detail query, the impression save and
     * the booking screen.
     */
    public String checkDetailId;
    /**
     * Only the value "2" is tested; it decides both how the image view is drawn after the query
     * and what a tap on it does.
     */
    public String checkFlag;
    private EyeYaDetailAdapter eyeYaDetailAdapter;
    /**
     * In input mode it holds exactly two entries, index 0 for the left eye and 1 for the right,
     * matching the eye codes used by the watchers.
     */
    public List<BaseJsonResponse.Impression> mEyeYaList = new ArrayList<>();
    /**
     * Holds the query's url until an upload replaces it with the upload's shareUrl; opened in the
     * full-size viewer when checkFlag is "2".
     */
    public String url;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_eye_diopter_detail;
    }

    /**
     * Each watcher gets an eye code ("0" left, "1" right) and a column code ("0" ball degree, "1"
     * column degree, "2" axis), so the six fields map one-to-one onto the six values in
     * mEyeYaList.
     */
    @Override
    public void initViews() {
        etQiujingLeft.addTextChangedListener(new DiopterTextWatcher(etQiujingLeft, "0", "0"));
        etZhujingLeft.addTextChangedListener(new DiopterTextWatcher(etZhujingLeft, "0", "1"));
        etZhouweiLeft.addTextChangedListener(new DiopterTextWatcher(etZhouweiLeft, "0", "2"));
        etQiujingRight.addTextChangedListener(new DiopterTextWatcher(etQiujingRight, "1", "0"));
        etZhujingRight.addTextChangedListener(new DiopterTextWatcher(etZhujingRight, "1", "1"));
        etZhouweiRight.addTextChangedListener(new DiopterTextWatcher(etZhouweiRight, "1", "2"));
        mPermissionsChecker = new PermissionChecker(mContext);
    }

    @Override
    public void initData() {
        // Read before the query because the request and every later save or booking use this id.
        checkDetailId = getIntent().getStringExtra("checkDetailId");
        queryCheckDetail();
    }

    private void queryCheckDetail() {
        // Callbacks touch views directly, so this relies on ApiClient delivering onNext on the
        // main thread; failures are only reported through ToastUtils.
        ApiClient.getInstance().getCheckDetail(checkDetailId, new Observer<BaseJsonResponse>() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(EyeDiopterDetailActivity.this, e);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(BaseJsonResponse response) {
                try {
                    // The title is the check item name followed by a fixed suffix, for example an
                    // item "A" gives "A详情".
                    tvTitle.setText(String.format("%s详情",response.checkItem));
                    tvEyeType.setText(response.checkItem);
                    tvPatientName.setText(response.patientName);
                    tvEyeHospitalName.setText(response.hosName);
                    tvLookTime.setText(response.checkTime);
                    tvEyeLeft.setText(response.checkSeries);
                    checkFlag = response.checkFlag;
                    url = response.url;
                    // With flag "2" the stored image is loaded, or both image and caption are
                    // hidden if there is no url; any other flag shows the error icon, which the
                    // click handler treats as an invitation to add a photo.
                    if ("2".equals(checkFlag)) {
                        if (!StringUtils.isEmpty(response.url)) {
                            ImageManager.getInstance().loadImageArgb(mContext, response.url, ivEyeDiopterMinio);
                        } else {
                            ivEyeDiopterMinio.setVisibility(View.GONE);
                            tvEyeDiopterMinio.setVisibility(View.GONE);
                        }

                    } else {
                        ivEyeDiopterMinio.setVisibility(View.VISIBLE);
                        tvEyeDiopterMinio.setVisibility(View.VISIBLE);

                        ivEyeDiopterMinio.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_eye_error));

                    }

                    //已有结果时只读展示，否则生成左右眼的空数据供输入
                    List<BaseJsonResponse.Impression> impression = response.impression;
                    // Non-empty results switch every field to its read-only TextView and hide the
                    // save button, so saving is reachable only in input mode.
                    if (!CollectionUtils.isEmpty(impression)) {
                        etQiujingLeft.setVisibility(View.GONE);
                        etZhujingLeft.setVisibility(View.GONE);
                        etZhouweiLeft.setVisibility(View.GONE);
                        tvQiujingLeft.setVisibility(View.VISIBLE);
                        tvZhujingLeft.setVisibility(View.VISIBLE);
                        tvZhouweiLeft.setVisibility(View.VISIBLE);
                        etQiujingRight.setVisibility(View.GONE);
                        etZhujingRight.setVisibility(View.GONE);
                        etZhouweiRight.setVisibility(View.GONE);
                        tvQiujingRight.setVisibility(View.VISIBLE);
                        tvZhujingRight.setVisibility(View.VISIBLE);
                        tvZhouweiRight.setVisibility(View.VISIBLE);

                        Log.e("眼压集合---", response.impression.size() + "");

                        tvSaveEye.setVisibility(View.GONE);
                        // One result fills only the left eye and two fill both in list order; any
                        // other size leaves the read-only views without text.
                        if (impression.size() == 1) {
                            tvQiujingLeft.setText(impression.get(0).ballDegree);
                            tvZhujingLeft.setText(impression.get(0).columnDegree);
                            tvZhouweiLeft.setText(impression.get(0).axis);
                        } else if (impression.size() == 2) {

                            tvQiujingLeft.setText(impression.get(0).ballDegree);
                            tvZhujingLeft.setText(impression.get(0).columnDegree);
                            tvZhouweiLeft.setText(impression.get(0).axis);

                            tvQiujingRight.setText(impression.get(1).ballDegree);
                            tvZhujingRight.setText(impression.get(1).columnDegree);
                            tvZhouweiRight.setText(impression.get(1).axis);
                        }

                    } else {
                        etQiujingLeft.setVisibility(View.VISIBLE);
                        etZhujingLeft.setVisibility(View.VISIBLE);
                        etZhouweiLeft.setVisibility(View.VISIBLE);
                        tvQiujingLeft.setVisibility(View.GONE);
                        tvZhujingLeft.setVisibility(View.GONE);
                        tvZhouweiLeft.setVisibility(View.GONE);
                        etQiujingRight.setVisibility(View.VISIBLE);
                        etZhujingRight.setVisibility(View.VISIBLE);
                        etZhouweiRight.setVisibility(View.VISIBLE);
                        tvQiujingRight.setVisibility(View.GONE);
                        tvZhujingRight.setVisibility(View.GONE);
                        tvZhouweiRight.setVisibility(View.GONE);

                        BaseJsonResponse.Impression impressionLeft = new BaseJsonResponse.Impression();
                        // The title strings label each entry as left- or right-eye refraction in
                        // the payload that saveImpression sends.
                        impressionLeft.title = "左眼屈光";
                        impressionLeft.ballDegree = "";
                        impressionLeft.columnDegree = "";
                        impressionLeft.axis = "";
                        mEyeYaList.add(impressionLeft);
                        BaseJsonResponse.Impression impressionRight = new BaseJsonResponse.Impression();
                        impressionRight.ballDegree = "";
                        impressionRight.columnDegree = "";
                        impressionRight.axis = "";
                        impressionRight.title = "右眼屈光";
                        mEyeYaList.add(impressionRight);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });

    }


    /**
     * Routes every text change in one field to one property of one list entry, keeping mEyeYaList
     * current without reading the fields at save time.
     */
    public class DiopterTextWatcher implements TextWatcher {
        public EditText editText;
        public String eye, column;

        public DiopterTextWatcher(EditText editText, String eye, String column) {
            this.editText = editText;
            this.eye = eye;
            this.column = column;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The value is trimmed, so typing " -1.25 " into the right column-degree field (eye
            // "1", column "1") stores "-1.25" in mEyeYaList.get(1).columnDegree; clearing the
            // field stores an empty string.
            String content = editText.getText().toString().trim();
            // Any eye code other than "0" goes to index 1, and a column code outside "0" to "2"
            // changes nothing.
            if ("0".equals(eye)) {
                if ("0".equals(column)) {
                    mEyeYaList.get(0).ballDegree = content;
                } else if ("1".equals(column)) {
                    mEyeYaList.get(0).columnDegree = content;
                } else if ("2".equals(column)) {
                    mEyeYaList.get(0).axis = content;
                }
            } else {
                if ("0".equals(column)) {
                    mEyeYaList.get(1).ballDegree = content;
                } else if ("1".equals(column)) {
                    mEyeYaList.get(1).columnDegree = content;
                } else if ("2".equals(column)) {
                    mEyeYaList.get(1).axis = content;
                }
            }

        }
    }


    @OnClick({R.id.tv_save_eye, R.id.tv_submit, R.id.iv_eye_diopter_minio})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save_eye:
                editCheckDetail();
                break;
            case R.id.tv_submit:
                // Type 1 and the record id are passed so the booking screen can tie the
                // appointment to this check.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("checkDetailId", checkDetailId);
                startActivity(BookDoctor2Activity.class, bundle);
                break;

            case R.id.iv_eye_diopter_minio:
                // The tap behaviour follows checkFlag from the last query or upload. When it is not
                // "2", the user picks or takes a photo. When it is "2", the stored url is opened full
                // size, and a tap does nothing if the url is empty.
                if (!("2".equals(checkFlag))) {
                    // PERMISSIONS must list the same permissions that getPermission requests, or a
                    // user could be sent to the explanation dialog repeatedly or reach the picker
                    // without them.
                    if (mPermissionsChecker.anyPermissionDenied(PERMISSIONS)) {
                        getPermission();
                    } else {
                        showSelectHeadPicDialog();
                    }
                } else {
                    if (!StringUtils.isEmpty(url)) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("url", url);
                        bundle2.putInt("type", 1);
                        startActivity(BigImageActivity.class, bundle2);
                    }
                }

                break;
        }
    }

    /**
     * 编辑检查信息
     */
    private void editCheckDetail() {
        // Sends the whole two-entry list, including any values still empty; on success a toast is
        // shown and the activity closes, on error it stays open with the user's input.
        ApiClient.getInstance().saveImpression(checkDetailId, mEyeYaList, new Observer<BaseJsonResponse>() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(EyeDiopterDetailActivity.this, e);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(BaseJsonResponse response) {
                try {
                    ToastUtils.showTopToast(mContext, "保存成功");
                    EyeDiopterDetailActivity.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });

    }


    /*****************拍照******************/
    private PermissionChecker mPermissionsChecker;

    /**
     * Camera for capture plus external storage read and write for the album pick and the output
     * file.
     */
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @SuppressLint("CheckResult")
    private void getPermission() {
        // Shows an explanation dialog first; the system request only starts once the user confirms
        // in it, and cancelling does nothing.
        ApplyPermissionDialog applyPermissionDialog = ApplyPermissionDialog.newInstance("3", true);
        applyPermissionDialog.show(getSupportFragmentManager(), "applyPermissionDialog");
        applyPermissionDialog.setmListener(new ApplyPermissionDialog.PermissionListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onConfirm() {
                RxPermissions rxPermissions = new RxPermissions(EyeDiopterDetailActivity.this);
                //可以同时申请多个权限并判断多个权限是否通过
                rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(this::handlePermissionResult);
            }

            // Granted leads straight to the pick-mode dialog; a denial shows a toast and then
            // calls startNotificationSetting so the user can change permissions outside the app.
            private void handlePermissionResult(Boolean staus) throws Exception {
                if (staus) {
                    showSelectHeadPicDialog();
                } else {
                    ToastUtils.showTopToast(mContext, "请同意相册和存储权限，否则功能无法使用");
                    startNotificationSetting(mContext);
                }
            }

            @Override
            public void onCancel() {

            }
        });


    }


    /************************选择照片预览****************************/
    private SelectPicModeDialog mSelectPicModeDialog = null;

    /**
     * The dialog and its listener are built once and reused on later taps; each tap just shows it
     * again.
     */
    private void showSelectHeadPicDialog() {
        if (mSelectPicModeDialog == null) {
            mSelectPicModeDialog = SelectPicModeDialog.newInstance();
            mSelectPicModeDialog.setOnItemClickListener(new SelectPicModeDialog.PicModeListener() {
                @Override
                public void onPickFromAlbum() {
                    Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    openAlbumIntent.setType("image/*");
                    // Request code 34 is matched in onActivityResult to resolve the picked content
                    // Uri into a file path.
                    startActivityForResult(openAlbumIntent, 34);
                }

                @Override
                public void onTakePhoto() {
                    Intent intentOri = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File fileOri = null;
                    try {
                        // The output file must exist before the camera starts, because the camera
                        // app writes directly into it; if creating it fails, the camera is not
                        // launched.
                        fileOri = createOriImageFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }

                    if (Build.VERSION.SDK_INT < 24) {
                        imgUriOri = Uri.fromFile(fileOri);
                    } else {
                        imgUriOri = FileProvider.getUriForFile(mContext, Constants.FILE_PROVIDER_AUTHORITY, fileOri);
                    }
                    intentOri.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
                    // The grant flags let the camera app write into the content Uri the
                    // FileProvider creates.
                    intentOri.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // Request code 17 tells onActivityResult to upload the file at imgPathOri,
                    // since the camera returns no path of its own.
                    startActivityForResult(intentOri, 17);
                }
            });
        }
        mSelectPicModeDialog.show(getSupportFragmentManager(), "SelectPicModeDialog");
    }

    public Uri imgUriOri;

    public File createOriImageFile() throws IOException {
        // The prefix plus a yyyyMMdd_HHmmss timestamp is only the name's start; createTempFile
        // appends its own unique digits before ".jpg", so two captures in the same second still
        // get different files.
        String timeStamp = "HomePic_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = timeStamp;
        // Files go into an OriPicture folder under the app-specific external pictures directory,
        // created on first use.
        File storageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        // The path is kept so the camera result, which carries no data, can still find the
        // captured image.
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    /**
     * Static, so the path also survives as long as the process lives, in addition to the
     * instance-state copy.
     */
    public static String imgPathOri;

    public static String resourceId;//图片id

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The activity may be recreated while the camera app is in front, and this restores the
        // path needed to upload the capture.
        outState.putString("imgPathOri", imgPathOri);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Falls back to the current static value when the bundle has no saved path.
        imgPathOri = savedInstanceState.getString("imgPathOri", imgPathOri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks return early, so an empty temp file from an aborted capture is
        // never uploaded.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 17:
                uploadPic(imgPathOri);
                break;
            case 34:
                Log.e("相册头像---", data.toString());
                Uri uri = data.getData();
                // The album returns a content Uri; UriUtils turns it into a filesystem path
                // because uploadPic takes a path.
                String headPhotoPath = UriUtils.getPath(this, uri);
                //上传相册的照片
                uploadPic(headPhotoPath);
                break;
        }
    }

    /**
     * 上传检查照片
     *
     * @param path
     */
    private void uploadPic(String path) {
        // The loading dialog stays up until onUploaded or onFailure2 dismisses it.
        showLoadingDialog(this);
        FileUploader.upload("1", "14", path, "0", new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(PicUploadResponse response) {
                try {
                    // The upload callback may run off the main thread, so view updates are posted
                    // to the UI thread; the surrounding try only catches errors while posting, not
                    // errors inside onUploaded.
                    runOnUiThread(() -> {
                        onUploaded(response);
                    });

                } catch (Exception e) {
                    dismissLoadingDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure2(Throwable e) {
                dismissLoadingDialog();
            }
        });

    }

    /**
     * Setting checkFlag and url here makes the click handler treat the image as an existing result
     * from now on, the same as a query that returned flag "2".
     */
    private void onUploaded(PicUploadResponse response) {
        dismissLoadingDialog();
        // Now uploaded: tapping the image again opens the full-size view of this url.
        checkFlag = "2";
        url = response.shareUrl;
        //请求成功 显示照片
        if (!StringUtils.isEmpty(response.shareUrl)) {
            // The placeholder is shown while the uploaded image loads, replacing the error icon
            // set by the query.
            ImageManager.getInstance().loadImageArgbWithPlaceholder(mContext, response.shareUrl, ivEyeDiopterMinio, R.mipmap.img_default);
        }
    }
}
