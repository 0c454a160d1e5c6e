/*
 * Shows the signed-in user's profile, read from static fields of BaseApplication, and handles its
 * actions: editing the name in UserInfoEditActivity for a result, opening the password and address
 * screens, logging out, and replacing the avatar. A new avatar goes through a tap, a permission
 * check, the picker dialog and a camera or gallery result, then getPresignedUrl, uploadFileMinio
 * and uploadFileTb in that order. The steps pass state through static fields: imgPathOri holds the
 * camera file, while resourceId and JDConstant.SUBMIT_MINIO hold what the presigned URL yields.
 * One progress dialog is shown when the upload chain starts and is dismissed at each point where
 * the chain ends.
 */
package com.cyreren.ysg.user.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.eventbus.Logout;
import com.cyreren.ysg.user.service.WebSocketService;
import com.cyreren.ysg.user.ui.activity.userinfo.MyAddressActivity;
import com.cyreren.ysg.user.ui.dialog.SelectPicModeDialog;
import com.cyreren.ysg.user.util.ImageLoaderHelper;
import com.cyreren.ysg.user.util.ToastUtil;
import com.rest.business.RestProxy;
import com.rest.client.RestClient;
import com.rest.constant.JDConstant;
import com.rest.response.BaseStringResponse;
import com.rest.response.PicUploadResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

import util.PackageUtils;
import util.UriUtils;
import util.UtilString;

/*
 * 个人信息
 *
 */
public class UserInfoActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Request codes that onActivityResult uses to tell the camera, gallery and name-edit results
     * apart.
     */
    public static final int REQUEST_GALLERY = 0X22;
    public static final int REQUEST_OPEN_CAMERA = 0X11;
    public static final int REQUEST_EDIT_NAME = 0X33;

    public ProgressDialog dialog;
    /**
     * URI handed to the camera as EXTRA_OUTPUT; the upload later reads the file through
     * imgPathOri, not through this URI.
     */
    public Uri imgUriOri;
    /**
     * Absolute path of the file the camera writes to. createOriImageFile sets it before the camera
     * opens, and the REQUEST_OPEN_CAMERA result reads it; it is static and also saved in the
     * instance state so the path outlasts this instance while the camera app is in front.
     */
    public static String imgPathOri;
    /**
     * Created on first use and then kept, so its click listener is attached only once.
     */
    private SelectPicModeDialog mSelectPicModeDialog = null;
    /**
     * Both must be held before the picker dialog opens; getPermission and onPermissionsGranted
     * check the whole array.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission
            .WRITE_EXTERNAL_STORAGE};
    /**
     * Last path segment of the presigned URL without its query, set in getPresignedUrl and sent by
     * uploadFileTb to register the uploaded file.
     */
    public static String resourceId;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.btn_update_password)
    RelativeLayout btnUpdatePassword;
    @BindView(R.id.btn_address)
    RelativeLayout btnAddress;
    @BindView(R.id.btn_logout)
    TextView btnLogout;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Restores the path only when the static is null, as after the process was recreated while
        // the camera was open; a non-null static is left as it is.
        if (savedInstanceState != null && imgPathOri == null) {
            imgPathOri = savedInstanceState.getString("imgPathOri");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending camera path so onCreate can restore it.
        outState.putString("imgPathOri", imgPathOri);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void initViews() {
        tvTitle.setText("我的信息");
        tvVersion.setText(PackageUtils.getVersionName(mContext));
        //用户头像
        if (!UtilString.isEmpty(BaseApplication.avatar)) {
            ImageLoaderHelper.getInstance().setCirclePicture(this, avatar, BaseApplication.avatar);
        } else {
            // Only the exact value "女" picks the girl icon; any other value, including null, falls
            // back to the boy icon.
            if ("女".equals(BaseApplication.sex)) {
                avatar.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_girl));
            } else {
                avatar.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_boy));
            }
        }
        //用户名
        if (!UtilString.isEmpty(BaseApplication.name)) {
            // Without a cached name the text view keeps whatever the layout gives it.
            tvUsername.setText(BaseApplication.name);
        }

    }

    /**
     * Routes the bound clicks by view id. btn_add_family is bound but has no case, so tapping it
     * does nothing. The avatar row goes through the permission check before the picker, and the
     * name row opens the editor for a result.
     */
    @OnClick({R.id.btn_add_family, R.id.rl_avatar, R.id.rl_name,R.id.btn_update_password, R.id.btn_address, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_avatar:
                getPermission();
                break;
            case R.id.rl_name:
                Intent intent1 = new Intent(this, UserInfoEditActivity.class);
                intent1.putExtra("editType", "name");
                intent1.putExtra("editData", BaseApplication.name);
                // The edited name comes back in onActivityResult under the same "editData" key.
                startActivityForResult(intent1, REQUEST_EDIT_NAME);
                break;

            case R.id.btn_update_password:
                startActivity(UpdatePasswordActivity.class);
                break;
            case R.id.btn_address:
                Intent intent=new Intent(this,MyAddressActivity.class);
                // Tells MyAddressActivity that it was opened from this screen.
                intent.putExtra("isFromMine",true);
                startActivity(intent);
                break;
            case R.id.btn_logout:
                //退出登录
                BaseApplication.isQuitLogin = true;
                // Clears the cached avatar so initViews no longer loads the old picture from it.
                BaseApplication.avatar="";
                startActivity(LoginActivity.class);
                // stopService does nothing if WebSocketService is not running.
                stopService(new Intent(UserInfoActivity.this, WebSocketService.class));
                // Sticky posts stay held by EventBus, so subscribers that register after this call
                // still receive these Logout events.
                EventBus.getDefault().postSticky(new Logout(1));
                EventBus.getDefault().postSticky(new Logout(3));
                //链接关闭
                RestClient.getInstance().clearSession();
                // Closes this screen so it is not left under the login screen.
                finish();
                break;
        }
    }

    /**
     * 修改头像
     */
    private void showSelectHeadPicDialog() {
        // The dialog and its listener are built once, and later taps reuse them.
        if (mSelectPicModeDialog == null) {
            mSelectPicModeDialog = SelectPicModeDialog.newInstance();
            mSelectPicModeDialog.setOnItemClickListener(new SelectPicModeDialog.OnItemClickListener() {
                @Override
                public void takePhotoClick() {
                    // 创建Intent，用于打开相机
                    Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File photoFileOri = null;
                    try {
                        // Besides creating the file, this records its path in imgPathOri, which
                        // the camera result depends on.
                        photoFileOri = createOriImageFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(UserInfoActivity.this, "无法创建照片文件", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Build.VERSION.SDK_INT < 24) {
                        imgUriOri = Uri.fromFile(photoFileOri);
                    } else {
                        imgUriOri = FileProvider.getUriForFile(UserInfoActivity.this, "com.ysg.provider", photoFileOri);
                    }

                    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
                    // Grants the camera app read and write access to the content URI so it can
                    // write the photo into the file.
                    takePhotoIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // The result handler reads the photo from imgPathOri rather than from the
                    // returned intent.
                    startActivityForResult(takePhotoIntent, REQUEST_OPEN_CAMERA);
                }

                @Override
                public void pickFromAlbumClick() {
                    // 打开相册
                    Intent intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Limits the pick to images of any format.
                    intentFromGallery.setType("image/*");
                    startActivityForResult(intentFromGallery, REQUEST_GALLERY);
                }
            });
        }
        mSelectPicModeDialog.show(getSupportFragmentManager(), "SelectPicModeDialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, which leaves the avatar and the name unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_OPEN_CAMERA:
                    //相机上传头像
                    getPresignedUrl(imgPathOri);
                    break;
                case REQUEST_GALLERY:
                    //相册头像
                    Log.e("相册头像---",String.valueOf(data));
                    if (data != null) {
                        //获取图片路径
                        String imgPath = UriUtils.formatUri(this, data.getData());
                        getPresignedUrl(imgPath);
                    }
                    break;
                case REQUEST_EDIT_NAME:
                    // Shows the name returned by UserInfoEditActivity, which has already stored it
                    // in BaseApplication.name.
                    tvUsername.setText(data.getStringExtra("editData"));
                    break;
            }
        }
    }

    // 获取预签名URL
    private void getPresignedUrl(String imgPathSel) {
        // Starts the upload chain by asking the server for a presigned upload URL; the dialog
        // shown here stays up until a later step dismisses it.
        showProgressDialog(UserInfoActivity.this);
        RestProxy.getInstance().getPresignedUrl("3", new Observer<BaseStringResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringResponse baseStringResponse) {
                try{
                    String presignedUrl = baseStringResponse.data;
                    // A URL without a query string ends the chain: the dialog closes, nothing is
                    // uploaded and no message is shown.
                    if(presignedUrl.contains("?")){
                        // Drops the query, then keeps the last path segment as the resource id;
                        // for example "a/b/key1?sig=x" gives resourceUrl "a/b/key1" and resourceId
                        // "key1".
                        String resourceUrl=presignedUrl.substring(0,presignedUrl.indexOf("?"));
                        resourceId=resourceUrl.substring(resourceUrl.lastIndexOf("/")+1);
                        Log.e("presignedUrl -----",resourceId);
                        // The full URL, query included, is kept for the PUT in uploadFileMinio.
                        JDConstant.SUBMIT_MINIO = baseStringResponse.data;
                        //进行minio上传
                        uploadFileMinio(imgPathSel);
                    }else{
                        dismissProgressDialog();
                    }
                }catch (Exception e){
                    // Any failure while parsing, such as a null data field, ends the chain quietly
                    // by closing the dialog.
                    e.printStackTrace();
                    dismissProgressDialog();
                }

            }

            @Override
            public void onError(Throwable e) {
                // Network or server errors close the dialog and are reported through ToastUtil.
                dismissProgressDialog();
                ToastUtil.onError(UserInfoActivity.this,e);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    // 上传文件到Minio
    private void uploadFileMinio(String imgPath) {
        // Runs on a new thread because the file is opened and measured synchronously; OkHttp then
        // queues the request itself.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("TAG-路径-----",imgPath);
                    File file = new File(imgPath);
                    FileInputStream is = new FileInputStream(file);
                    // For a local file, available() gives the remaining byte count, here the whole
                    // file, and uploadFileTb reports this value as the size.
                    int available = is.available();
                    is.close();
                    Log.e("字节数---",available+"");
                    OkHttpClient client = new OkHttpClient();
                    // The file becomes the body of a PUT to the presigned URL saved in
                    // JDConstant.SUBMIT_MINIO.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
                    Request request = new Request.Builder()
                            .url(JDConstant.SUBMIT_MINIO)
                            .put(requestBody)
                            .build();
                    // enqueue delivers these callbacks on an OkHttp worker thread, not on the main
                    // thread.
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("TAG-失败：",e.toString()+"");
                            dismissProgressDialog();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            Log.e("minio成功---",response.body().toString()+"");
                            boolean success = response.isSuccessful();
                            // The response is closed before going on so its connection is
                            // released; only the success flag is kept.
                            response.close();
                            if (success) {
                                // Only a successful answer goes on to register the file, with the
                                // measured byte count passed as a string.
                                uploadFileTb(imgPath, available+"");
                            } else {
                                dismissProgressDialog();
                            }
                        }
                    });
                }catch (Exception e){
                    // A missing or unreadable file lands here, and the dialog and toast work is
                    // posted back to the main thread.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ToastUtil.onError(UserInfoActivity.this, e);
                        }
                    });
                }

            }
        }).start();

    }

    /**
     * Registers the uploaded object with the server under resourceId and the current user id, with
     * the byte count as the size and the literals "3", "30" and "0" sent as they stand. On
     * success, the returned share URL becomes the cached avatar and is loaded into the avatar
     * view.
     */
    private void uploadFileTb(String imgPath, String size) {
        RestProxy.getInstance().uploadFileTb("3", "30", resourceId, BaseApplication.currentUserId, size, "0", new Observer<PicUploadResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PicUploadResponse picUploadResponse) {
                try{
                    // The dialog and image updates are posted to the main thread, which keeps them
                    // correct whatever thread this observer is called on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            Log.e("头像---",String.valueOf(picUploadResponse.data.shareUrl));
                            // An empty share URL leaves the current avatar in place, although the
                            // dialog is still closed.
                            if(!UtilString.isEmpty(picUploadResponse.data.shareUrl)){
                                BaseApplication.avatar=picUploadResponse.data.shareUrl;
                                ImageLoaderHelper.getInstance().GlideImageLoader(UserInfoActivity.this,
                                        picUploadResponse.data.shareUrl, avatar, R.mipmap.img_default);
                            }
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                ToastUtil.onError(UserInfoActivity.this,e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Creates an empty JPEG in an OriPicture folder under the app's external pictures directory
     * and records its path in imgPathOri. The name starts with HomePic_ followed by the local time
     * in yyyyMMdd_HHmmss form, and createTempFile adds digits before .jpg, so two calls in the
     * same second still get different files.
     */
    protected File createOriImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;
        File storageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                + "/OriPicture");

        if (!storageDir.exists()) {
            // mkdirs also creates any missing parent folders.
            storageDir.mkdirs();
        }
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the path for uploading after the camera returns
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    /**
     * Shows the picker at once when both permissions are held; otherwise it asks for them with
     * request code 1, and the flow continues in onPermissionsGranted.
     */
    private void getPermission() {
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、拍照使用权限", 1, permissions);
        } else {
            showSelectHeadPicDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Checks the full set again, because this callback also fires when only some of the
        // requested permissions were granted.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            showSelectHeadPicDialog();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial only shows this toast, and the picker stays closed.
        Toast.makeText(this, "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
    }


}
