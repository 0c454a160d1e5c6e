/*
 * Shows one vision-check result fetched by the checkDetailId intent extra, lets the user type left
 * and right vision when the server has none and save it, and lets them attach a photo of the
 * result. initData calls queryCheckDetail, which fills the header, chooses between editable fields
 * and read-only text, and seeds mEyeYaList with two empty entries when there is no result. The two
 * VisionTextWatchers write into those entries and editCheckDetail sends the list. The photo path
 * runs from the image tap through the permission dialog and picker to onActivityResult, then
 * uploadPic, which sets checkFlag to "2" and stores url so a later tap opens the large view.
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
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.FileUploader;
import app.utils.ImageManager;
import app.utils.PermissionChecker;
import app.utils.ToastUtils;
import app.api.ApiClient;
import app.callback.HttpCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.adapter.EyeYaDetailAdapter;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.activity.home.BookDoctor2Activity;
import com.cyreren.ysg.user.ui.dialog.ApplyPermissionDialog;
import com.cyreren.ysg.user.ui.dialog.SelectPicModeDialog;
import com.rest.response.BaseJsonResponse;
import com.rest.response.PicUploadResponse;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.cyreren.ysg.user.wxapi.Constants;
import org.apache.commons.collections4.CollectionUtils;
import tools.app.core.utils.UriUtils;
import lib.core.util.common.StringUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description: 视力详情
 */
public class EyeVisionDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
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
    @BindView(R.id.et_vision_left)
    public EditText etVisionLeft;
    @BindView(R.id.tv_vision_left)
    public TextView tvVisionLeft;
    @BindView(R.id.et_vision_right)
    public EditText etVisionRight;
    @BindView(R.id.tv_vision_right)
    public TextView tvVisionRight;
    @BindView(R.id.rv_eye_ya)
    public RecyclerView rvEyeYa;
    @BindView(R.id.iv_eye_vision_minio)
    public ImageView ivEyeVisionMinio;
    @BindView(R.id.tv_save_eye)
    public TextView tvSaveEye;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.tv_eye_vision_minio)
    public TextView tvEyeVisionMinio;


    private EyeYaDetailAdapter eyeYaDetailAdapter;
    // 为 "2" 时表示已上传图片
    public String checkFlag;

    // 图片的URL
    public String url;

    /**
     * Detail record ID read from the launching intent; used for fetching, saving and passed on
     * when booking a doctor.
     */
    public String checkDetailId;
    /**
     * Set just before the camera starts: a file URI below Android N, a FileProvider content URI
     * from N on.
     */
    public Uri imgUriOri;// 拍照输出的Uri
    /**
     * Checked by anyPermissionDenied before the picture picker opens; getPermission requests the
     * same three permissions.
     */
    public static final String[] PERMISSIONS = {
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
    };
    private PermissionChecker mPermissionsChecker;// 权限检查
    /**
     * Created on first use and reused for later taps.
     */
    private SelectPicModeDialog mSelectPicModeDialog = null;
    public static String resourceId;
    /**
     * Static and written by createOriImageFile; the camera result (request 17) uploads this path,
     * since the camera hands back no path itself.
     */
    public static String imgPathOri;// 拍照图片的路径

    /**
     * Gets two placeholder entries, index 0 left and index 1 right, only when the server returned
     * no impression; otherwise it stays empty. VisionTextWatcher and editCheckDetail rely on that
     * layout.
     */
    public List<BaseJsonResponse.Impression> mEyeYaList = new ArrayList<>();

    /**
     * 视力检测结果详情
     */
    @SuppressLint("SetTextI18n")
    private void queryCheckDetail() {
        // The UI fill runs inside try, so a failure partway leaves earlier fields set and later
        // ones unchanged, with the exception only printed.
        ApiClient.getInstance().getCheckDetail(checkDetailId, new HttpCallback<BaseJsonResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(BaseJsonResponse rsp) {
                try {
                    tvTitle.setText(String.format("%s详情", rsp.checkItem));
                    tvEyeType.setText (rsp.checkItem);
                    tvPatientName.setText(rsp.patientName);
                    tvEyeHospitalName.setText(rsp.hosName);
                    tvLookTime.setText(rsp.checkTime);
                    tvEyeLeft.setText(rsp.checkSeries);

                    checkFlag = rsp.checkFlag;
                    url=rsp.url;
                    // Any value other than "2", including null, counts as not uploaded and shows
                    // the placeholder icon; "2" with an empty url hides the image and its label
                    // entirely.
                    if (!"2".equals(checkFlag)) {
                        // 没上传
                        ivEyeVisionMinio.setVisibility(View.VISIBLE);
                        tvEyeVisionMinio.setVisibility(View.VISIBLE);
                        ivEyeVisionMinio.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_eye_error));

                    } else {
                        // 上传了
                        if (!StringUtils.isEmpty(url)) {
                            ImageManager.getInstance().loadImageArgb(mContext, url, ivEyeVisionMinio);
                        } else {
                            ivEyeVisionMinio.setVisibility(View.GONE);
                            tvEyeVisionMinio.setVisibility(View.GONE);
                        }
                    }

                    List<BaseJsonResponse.Impression> impression = rsp.impression;
                    // No recorded values: show the editable fields and seed two empty entries for
                    // the watchers to fill, leaving the save button as the layout sets it.
                    if (CollectionUtils.isEmpty(impression)) {
                        etVisionLeft.setVisibility(View.VISIBLE);
                        etVisionRight.setVisibility(View.VISIBLE);
                        tvVisionLeft.setVisibility(View.GONE);
                        tvVisionRight.setVisibility(View.GONE);
                        //初始化为空数据
                        BaseJsonResponse.Impression left = new BaseJsonResponse.Impression();
                        left.eyeVision="";
                        left.title="左眼视力";
                        mEyeYaList.add(left);

                        BaseJsonResponse.Impression right = new BaseJsonResponse.Impression();
                        right.eyeVision="";
                        right.title="右眼视力";
                        mEyeYaList.add(right);

                    } else {
                        // Recorded values are shown read-only and saving is hidden. Size 1 fills
                        // only the left text, size 2 fills left from index 0 and right from index
                        // 1, and any other size leaves both texts as the layout set them.
                        etVisionLeft.setVisibility(View.GONE);
                        etVisionRight.setVisibility(View.GONE);
                        tvVisionLeft.setVisibility(View.VISIBLE);
                        tvVisionRight.setVisibility(View.VISIBLE);

                        Log.e("眼压集合---", "" + rsp.impression.size());
                        tvSaveEye.setVisibility(View.GONE);
                        if (impression.size() == 1) {
                            tvVisionLeft.setText(impression.get(0).eyeVision);
                        } else if (impression.size() == 2) {
                            tvVisionLeft.setText(impression.get(0).eyeVision);
                            tvVisionRight.setText(impression.get(1).eyeVision);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(EyeVisionDetailActivity.this, e);
            }
        });

    }

    //修改案例详情
    private void editCheckDetail() {
        // Sends the whole list, with whatever the watchers last wrote (empty strings if
        // untouched); on success it shows a toast and closes the screen.
        ApiClient.getInstance().saveImpression(checkDetailId, mEyeYaList, new Observer<BaseJsonResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseJsonResponse rsp) {
                try {
                     ToastUtils.showTopToast(mContext, "保存成功");
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(EyeVisionDetailActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Copies the trimmed field text into the matching mEyeYaList entry after every edit, so the
     * list holds the latest input when save is tapped. It indexes entries 0 and 1 directly, so it
     * needs the two placeholders queryCheckDetail adds.
     */
    public class VisionTextWatcher implements TextWatcher {

        public EditText editText;
        // "0" 表示左眼取第一个值，其余表示右眼取第二个值，接口使用list传递值
        public String eyeSide;

        public double scale;
        public String label;
        public double offset;

        public VisionTextWatcher(EditText v, String eyeSide) {
            this.editText = v;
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
            // Reads the bound EditText rather than s; both hold the same text here. Trimming turns
            // "  5.0 " into "5.0".
            String right = editText.getText().toString().trim();

            if ("0".equals(eyeSide)){
                mEyeYaList.get(0).eyeVision=right;
            }else {
                mEyeYaList.get(1).eyeVision=right;
            }

        }
    }



    @Override
    public void initData() {
        checkDetailId = getIntent().getStringExtra("checkDetailId");
        queryCheckDetail();
    }

    @Override
    public void initViews() {
        // "0" routes the left field to index 0; any other string, here "1", routes to index 1.
        etVisionLeft.addTextChangedListener(new VisionTextWatcher(etVisionLeft, "0"));
        etVisionRight.addTextChangedListener(new VisionTextWatcher(etVisionRight, "1"));

        mPermissionsChecker = new PermissionChecker(mContext);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_eye_vision_detail;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving the image untouched.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                // 17 is the camera request from onTakePhoto; the photo was written to imgPathOri,
                // so that path is uploaded.
                case 17:
                    uploadPic(imgPathOri);
                    break;
                // 34 is the album request; the returned content URI is turned into a file path
                // before upload.
                case 34:
                    Log.e("相册头像---", data.toString());
                    String filePath = UriUtils.getPathFromUri(EyeVisionDetailActivity.this, data.getData());
                    uploadPic(filePath);
                    break;
                default:
                    break;
            }


        }
    }


    @SuppressLint("CheckResult")
    private void getPermission() {
        ApplyPermissionDialog applyPermissionDialog = ApplyPermissionDialog.newInstance("3", true);
        applyPermissionDialog.show(EyeVisionDetailActivity.this.getSupportFragmentManager(), "applyPermissionDialog");
        applyPermissionDialog.setmListener(new ApplyPermissionDialog.PermissionListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onConfirm() {
                // request emits one combined result, true only when all three are granted, so a
                // partial grant takes the settings path.
                RxPermissions rxPermissions = new RxPermissions(EyeVisionDetailActivity.this);
                rxPermissions.request("android.permission.CAMERA",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"
                ).subscribe(granted -> {
                    if (granted) {
                        showSelectHeadPicDialog();
                    } else {
                        ToastUtils.showTopToast(mContext, "请同意相册和存储权限，否则功能无法使用");
                        //引导至权限设置页
                       startNotificationSetting(mContext);
                    }
                });

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Opens the album or camera choice; the listener is attached only when the dialog is first
     * created.
     */
    private void showSelectHeadPicDialog() {
        if (mSelectPicModeDialog == null) {
            mSelectPicModeDialog = SelectPicModeDialog.newInstance();
            mSelectPicModeDialog.setOnItemClickListener(new SelectPicModeDialog.PicModeListener() {
                @Override
                public void onPickFromAlbum() {
                    //使用隐式意图调用相册查看图片
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, 34);

                }

                @Override
                public void onTakePhoto() {
                    //使用隐式意图调用相机拍照
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    File imgFileOri = null;

                    try {
                        // On IOException the camera is not opened.
                        imgFileOri = createOriImageFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtils.showTopToast(mContext, "无法创建图片文件");
                        return;
                    }

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        imgUriOri = Uri.fromFile(imgFileOri);
                    } else {
                        imgUriOri = FileProvider.getUriForFile(mContext, Constants.FILE_PROVIDER_AUTHORITY, imgFileOri);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
                    // Lets the camera app write the photo into the provider URI.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, 17);
                }
            });
        }
        mSelectPicModeDialog.show(getSupportFragmentManager(), "SelectPicModeDialog");
    }

    /**
     * Makes a unique .jpg under the app's external Pictures/OriPicture directory and records its
     * path in imgPathOri. The name is "HomePic_" plus a yyyyMMdd_HHmmss timestamp; createTempFile
     * appends random digits, so two photos in the same second still get different files. Throws
     * IOException when the file can't be created, which onTakePhoto turns into a toast.
     */
    @SuppressLint("SimpleDateFormat")
    public File createOriImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp; // 图片名字
        File picDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");

        // 判断目录是否存在，不存在则新建
        if (!picDir.exists()) {
            // mkdirs also creates missing parents; its result is not checked, so a failure
            // surfaces as IOException from createTempFile.
            picDir.mkdirs();
        }
        File image = File.createTempFile(imageFileName /* 前缀 */, ".jpg" /* 后缀 */, picDir /* 目录 */);
        // 保存路径，拍照返回后用于上传
        imgPathOri = image.getAbsolutePath();
        return image;
    }


    /**
     * Shows the loading dialog and uploads the file. On success the UI work is posted with
     * runOnUiThread, so view changes run on the main thread whatever thread the callback uses.
     */
    private void uploadPic( String filePath) {
        showLoadingDialog(this);
        FileUploader.upload("1",
                "14", filePath, "0",
                new FileUploader.UploadCallback() {
                    @Override
                    public void onSuccess(PicUploadResponse rsp) {
                        try {
                            runOnUiThread(() -> {
                                dismissLoadingDialog();
                                 // Now uploaded: a later tap opens the large view of this url.
                                 checkFlag = "2";
                                 // url takes shareUrl even when it is empty, but the image is
                                 // reloaded only when shareUrl is non-empty.
                                 url = rsp.shareUrl;
                                 if(!StringUtils.isEmpty(rsp.shareUrl))  ImageManager.getInstance().loadImage(EyeVisionDetailActivity.this.mContext, rsp.shareUrl, ivEyeVisionMinio);
                            });
                        } catch (Exception e) {
                            dismissLoadingDialog();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure2(Throwable e) {
                        // The error toast is posted to the main thread, while the loading dialog
                        // is dismissed directly.
                        dismissLoadingDialog();
                        runOnUiThread(() -> ToastUtils.handleError(EyeVisionDetailActivity.this, e));
                    }
                });
    }


    @OnClick({R.id.iv_eye_vision_minio, R.id.tv_save_eye, R.id.tv_submit})
    public void onViewClicked(View view) {
        // One bundle serves whichever case runs; only the cases that start a screen fill it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // 未上传时选择图片上传，已上传时查看大图
            case R.id.iv_eye_vision_minio:
                if (!"2".equals(checkFlag)) {
                    // If any of the three permissions is missing, the explanation dialog comes
                    // first; otherwise the picker opens directly.
                    if (this.mPermissionsChecker.anyPermissionDenied(PERMISSIONS)) {
                        //这里申请了相机跟存储的权限
                        getPermission();
                    } else {
                        showSelectHeadPicDialog();
                    }
                } else {
                    // 查看图片放大
                    if(!StringUtils.isEmpty(url)){
                       // With an empty url, a tap on an uploaded image does nothing.
                       bundle.putString("url", url);
                        bundle.putInt("type", 1);
                        startActivity(BigImageActivity.class, bundle);
                    }
                }

                break;
            // 保存
            case R.id.tv_save_eye:
                editCheckDetail();
                break;
            // 预约医生
            case R.id.tv_submit:
                // Passes type 1 and this record's ID to the booking screen.
                bundle.putInt("type", 1);
                bundle.putString("checkDetailId", checkDetailId);
                startActivity(BookDoctor2Activity.class, bundle);
                break;
            default:
                break;
        }
    }
}
