/*
 * Lets a user submit a new phone number for a family-member record after attaching three
 * identity-card photos. initData reads patientId, id and endPhoneNo from the launching Intent and
 * fetches the member's details into the read-only text views, while initViews shows the formatted
 * previous number. Tapping one of the three image views records it in currentImageView, checks
 * permissions, then offers album or camera. onActivityResult passes the chosen file to uploadPic,
 * whose success stores the returned resourceId in the id field matching currentImageView. Saving
 * needs a non-empty phone and all three ids, then sends the encrypted phone and the comma-joined
 * ids.
 */
package com.cyreren.ysg.user.ui.activity.userinfo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import app.utils.ImageManager;
import app.utils.PermissionChecker;
import app.utils.ToastUtils;
import app.utils.FileUploader;
import app.api.ApiClient;
import app.callback.HttpCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.dialog.ApplyPermissionDialog;
import com.cyreren.ysg.user.ui.dialog.SelectPicModeDialog;
import com.rest.response.MyFamilyResponse;
import com.rest.response.PicUploadResponse;

import tools.android.common.util.CryptoUtil;
import lib.core.util.common.StringUtils;
import com.cyreren.ysg.user.wxapi.Constants;
import tools.app.core.utils.UriUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class ChangePhoneActivity extends BaseActivity{

    @BindView(R.id.shenfenzheng1)
    public ImageView shenfenzheng1;
    @BindView(R.id.shenfenzheng2)
    public ImageView shenfenzheng2;
    @BindView(R.id.shenfenzheng3)
    public ImageView shenfenzheng3;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_id_card)
    public TextView tv_id_card;
    @BindView(R.id.tv_area)
    public TextView tv_area;
    @BindView(R.id.tv_address)
    public TextView tv_address;
    @BindView(R.id.tv_pre_phone)
    public TextView tv_pre_phone;
    @BindView(R.id.edt_phone)
    public EditText edt_phone;
    private PermissionChecker mPermissionsChecker;
    /**
     * Request codes that onActivityResult uses to tell an album pick from a camera capture.
     */
    public static final int REQUEST_OPEN_CAMERA = 0x11;
    public static final int REQUEST_GALLERY = 0x22;
    /**
     * Static, so it is shared by every instance; set by createOriImageFile and read back for the
     * camera result, because the capture intent writes to this file and returns no path of its
     * own.
     */
    public static String imgPathOri;
    /**
     * Checked as a group by anyPermissionDenied; onConfirm requests the same three permissions.
     */
    public static final String[] PERMISSIONS = new String[]{
            android.Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * The slot the next upload belongs to. It is read when the upload completes, so the result
     * lands on whichever image view was tapped last.
     */
    public ImageView currentImageView;
    public Uri imgUriOri;
    private SelectPicModeDialog mSelectPicModeDialog = null;
    public ProgressDialog dialog;
    public String id;
    public String patientId;
    /**
     * Each stays null until its own upload succeeds; updatePhone refuses to submit until all three
     * are set.
     */
    public String shenfenzheng1Id;
    public String shenfenzheng2Id;
    public String shenfenzheng3Id;
    public String endPhoneNo;
    public String resourceId;

    @OnClick(R.id.btn_save)
    public void btn_save() {
        updatePhone();
    }
    /**
     * Loads the member identified by id and copies name, address, ID number and area into the text
     * views; on failure it only shows an error toast.
     */
    private void getDetail() {
        ApiClient.getInstance().getFamilyMember(id, new HttpCallback<MyFamilyResponse>() {

            @Override
            public void onSuccess(MyFamilyResponse response) {
                tv_name.setText(response.name);
                tv_address.setText(response.addr);
                tv_id_card.setText(response.idcard);
                tv_area.setText(response.area);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(ChangePhoneActivity.this,e);
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_change_phone;
    }


    @Override
    public void initData() {
        patientId = getIntent().getStringExtra("patientId");
        id = getIntent().getStringExtra("id");
        endPhoneNo = getIntent().getStringExtra("endPhoneNo");
        Log.e("手机号1111-----",endPhoneNo);
        getDetail();
    }

    @Override
    public void initViews() {
        // Relies on endPhoneNo having been read from the Intent in initData.
        tv_pre_phone.setText(StringUtils.formatPhone(endPhoneNo));
        mPermissionsChecker = new PermissionChecker(mContext);
    }

    //获取权限并弹出上传凭证功能弹框
    @SuppressLint("CheckResult")
    private void getPermission() {
        // When any permission is missing, an explanatory dialog comes first, and the system
        // request runs only from its confirm button; cancelling does nothing, so no picker
        // appears. When all are granted, the picker opens directly.
        if (mPermissionsChecker.anyPermissionDenied(PERMISSIONS)) {
            ApplyPermissionDialog dialog = ApplyPermissionDialog.newInstance("3", true);
            dialog.show(getSupportFragmentManager(), "applyPermissionDialog");
            dialog.setmListener(new ApplyPermissionDialog.PermissionListener() {
                @Override
                public void onCancel() {

                }

                @Override
                @RequiresApi(api = Build.VERSION_CODES.O)
                public void onConfirm() {
                    // 相机，读写权限
                    new RxPermissions(ChangePhoneActivity.this)
                            .request(android.Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                // RxPermissions emits true here only when all three requested
                                // permissions are granted; otherwise the user gets a toast and
                                // BaseActivity.startNotificationSetting is called instead of the
                                // picker.
                                if (granted) {
                                    // 用户已授予权限
                                    showSelectHeadPicDialog();
                                } else {
                                    // 用户拒绝了权限
                                    ToastUtils.showTopToast(mContext, "请同意相册和存储权限，否则功能无法使用");
                                    BaseActivity.startNotificationSetting(mContext);
                                }
                            });
                }
            });

        } else {
            showSelectHeadPicDialog();
        }
    }

    private void showSelectHeadPicDialog() {
        // The dialog and its listener are created once and reused on later taps; the callbacks
        // read the activity's fields at the moment they run.
        if (mSelectPicModeDialog == null) {
            mSelectPicModeDialog = SelectPicModeDialog.newInstance();
            mSelectPicModeDialog.setOnItemClickListener(new SelectPicModeDialog.PicModeListener() {
                @Override
                public void onPickFromAlbum() {
                    // The selected image comes back as a content Uri in data.getData(), which
                    // onActivityResult turns into a file path.
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    pickIntent.setType("image/*");
                    startActivityForResult(pickIntent, REQUEST_GALLERY);
                }

                @Override
                public void onTakePhoto() {
                    Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File imageFileOri = null;

                    // If the target file cannot be created, the camera is not launched at all.
                    try {
                        imageFileOri = createOriImageFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        imgUriOri = Uri.fromFile(imageFileOri);
                    } else {
                        imgUriOri = FileProvider.getUriForFile(ChangePhoneActivity.this, Constants.FILE_PROVIDER_AUTHORITY, imageFileOri);
                    }

                    takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
                    // Lets the camera app write the capture into the Uri given as EXTRA_OUTPUT.
                    takeIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(takeIntent, REQUEST_OPEN_CAMERA);
                }
            });
        }

        mSelectPicModeDialog.show(getSupportFragmentManager(), "SelectPicModeDialog");
    }
    /**
     * Creates an empty .jpg under the app-specific Pictures/OriPicture directory and records its
     * path in imgPathOri as a side effect. The name is "HomePic_" plus a yyyyMMdd_HHmmss stamp,
     * and createTempFile adds its own unique part, so two shots in the same second still get
     * separate files.
     */
    public File createOriImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable; requireNonNull then
        // throws NullPointerException, not IOException.
        String path = Objects.requireNonNull(storageDir).getAbsolutePath() + "/OriPicture";
        File oriDir = new File(path);

        if (!oriDir.exists()) {
            oriDir.mkdirs();  // 如果目录不存在，则创建
        }

        File imageFileOri = File.createTempFile(imageFileName, ".jpg", oriDir);
        imgPathOri = imageFileOri.getAbsolutePath();
        return imageFileOri;
    }

    /**
     * Checks run in order: the trimmed phone must be non-empty, then all three resource ids must
     * exist. The untrimmed text is what gets encrypted. The ids are joined as "a,b,c". On success
     * it shows a toast and opens MyFamilyActivity with type 1. An exception from encrypt is only
     * logged, and no request is sent.
     */
    private void updatePhone() {

        if (StringUtils.isEmpty(edt_phone.getText().toString().trim())) {
            ToastUtils.showTopToast(mContext, "手机号不能为空");
            return;
        }

        if (TextUtils.isEmpty(shenfenzheng1Id) || TextUtils.isEmpty(shenfenzheng2Id)
                || TextUtils.isEmpty(shenfenzheng3Id)) {
            ToastUtils.showTopToast(mContext, "请上传身份证照");
            return;
        }
        try {
            ApiClient.getInstance().bindPatientResource(patientId, CryptoUtil.encrypt(edt_phone.getText().toString(), "REPLACE_WITH_KEY"), shenfenzheng1Id + "," + shenfenzheng2Id + "," + shenfenzheng3Id, new HttpCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    ToastUtils.showTopToast(mContext, "提交成功，等待审核");
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",1);
                    startActivity(MyFamilyActivity.class,bundle);
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.handleError(ChangePhoneActivity.this,e);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture returns early; for the camera case the empty file created
        // beforehand stays on disk.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_GALLERY:
                //处理被选中照片的路径
                if (data != null) {
                    String filePath = UriUtils.getPath(this, data.getData());
                    uploadPic(filePath);
                }
                break;
            case REQUEST_OPEN_CAMERA:
                // The capture intent returns no data, so the path recorded in createOriImageFile
                // is uploaded.
                uploadPic(imgPathOri);
                break;
        }
    }

    /**
     * Shows the loading dialog, uploads the file, and on success loads the returned shareUrl into
     * currentImageView and keeps its resourceId. A failure only dismisses the dialog, so that
     * slot's previous id, or null, is kept.
     */
    private void uploadPic(final String filePath) {
        showLoadingDialog(this);
        FileUploader.upload("1", "15", filePath, "0", new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(final PicUploadResponse result) {
                try {
                    // Moves the view updates onto the main thread, whatever thread delivers the
                    // upload callback.
                    runOnUiThread(() -> applyUploadResult(result));
                } catch (Exception e) {
                    dismissLoadingDialog();
                    e.printStackTrace();
                }
            }

            private void applyUploadResult(PicUploadResponse result) {
                dismissLoadingDialog();
                ImageManager.getInstance().loadImageArgb(ChangePhoneActivity.this, result.shareUrl, currentImageView);
                // Matched by identity against the three bound views; if currentImageView is null,
                // no id is stored.
                if (currentImageView == shenfenzheng1) {
                    shenfenzheng1Id = result.resourceId;
                }
                if (currentImageView == shenfenzheng2) {
                    shenfenzheng2Id = result.resourceId;
                }
                if (currentImageView == shenfenzheng3) {
                    shenfenzheng3Id = result.resourceId;
                }
            }

            @Override
            public void onFailure2(Throwable e) {
                dismissLoadingDialog();
            }
        });
    }
    /**
     * Each photo slot first records itself as the target, so the upload result knows which id to
     * fill.
     */
    @OnClick(R.id.shenfenzheng1)
    public void shenfenzheng1(){
        currentImageView = shenfenzheng1;
        getPermission();
    }
    @OnClick(R.id.shenfenzheng2)
    public void shenfenzheng2(){
        currentImageView = shenfenzheng2;
        getPermission();
    }
    @OnClick(R.id.shenfenzheng3)
    public void shenfenzheng3(){
        currentImageView = shenfenzheng3;
        getPermission();
    }
}
