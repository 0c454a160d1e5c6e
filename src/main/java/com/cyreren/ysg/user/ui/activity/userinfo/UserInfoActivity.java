/*
 * Shows the signed-in user's profile screen: title, app version, device maker and model, and the
 * avatar and name taken from BaseApplication's static fields. Tapping the avatar opens a
 * camera-or-gallery dialog. If any listed permission is missing, an explanation dialog and an
 * RxPermissions request come first, and then the chosen picker starts with its request code.
 * onActivityResult sends the camera file path or the gallery's resolved path to uploadPic, which
 * uploads it and on success stores and shows the returned URL. Logout and account closing both
 * clear the token, stop WebSocketService, clear cookies and open LoginActivity.
 */
package com.cyreren.ysg.user.ui.activity.userinfo;

import android.Manifest;
import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.utils.FileUploader;
import app.utils.ImageManager;
import app.utils.PermissionChecker;
import app.utils.ToastUtils;
import app.api.ApiClient;
import app.callback.HttpCallback;
import app.http.HttpClientManager;

import com.tbruyelle.rxpermissions2.RxPermissions;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.eventbus.Logout;
import com.cyreren.ysg.user.service.WebSocketService;
import com.cyreren.ysg.user.ui.WebViewActivity;
import com.cyreren.ysg.user.ui.dialog.ApplyPermissionDialog;
import com.cyreren.ysg.user.ui.dialog.ApplyQuitDialog;
import com.cyreren.ysg.user.ui.dialog.SelectPicModeDialog;
import com.rest.response.PicUploadResponse;

import com.cyreren.ysg.user.wxapi.Constants;
import tools.app.core.utils.AppUtils;
import tools.app.core.utils.SpUtils;
import lib.core.util.common.StringUtils;
import tools.app.core.utils.UriUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class UserInfoActivity extends BaseActivity {
    /**
     * Request codes given to startActivityForResult and matched in onActivityResult. They must
     * stay distinct from each other and from REQUEST_EDIT_NAME (51).
     */
    public static final int REQUEST_OPEN_CAMERA = 17;//打开相机
    public static final int REQUEST_GALLERY = 34;//打开相册
    /**
     * Absolute path of the file that createOriImageFile makes for the camera to write into. It is
     * static and also saved in onSaveInstanceState, so the path survives if this activity is
     * recreated while the camera app is in front.
     */
    public static String imgPathOri;
    public Uri imgUriOri;//原图uri
    public static String resourceId;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.avatar)
    public ImageView avatar;
    @BindView(R.id.rl_avatar)
    public RelativeLayout rlAvatar;
    @BindView(R.id.tv_username)
    public TextView tvUsername;
    @BindView(R.id.rl_name)
    public RelativeLayout rlName;
    @BindView(R.id.btn_update_password)
    public RelativeLayout btnUpdatePassword;
    @BindView(R.id.btn_address)
    public RelativeLayout btnAddress;
    @BindView(R.id.btn_logout)
    public TextView btnLogout;
    @BindView(R.id.tv_version)
    public TextView tvVersion;
    @BindView(R.id.tv_manufacturer)
    public TextView tvManufacturer;
    public static final int REQUEST_EDIT_NAME = 51;//编辑姓名
    /**
     * Index order matters. getPermission requests index 0 alone for the camera and indices 1 and 2
     * together for the gallery, while both pickers first check all three with anyPermissionDenied.
     */
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,//拍照权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//内存读写权限
            Manifest.permission.READ_EXTERNAL_STORAGE,//内存读取权限
    };
    public ProgressDialog dialog;
    private PermissionChecker mPermissionsChecker;
    /**
     * Built on the first avatar tap and reused afterwards, so its listener is attached only once.
     */
    private SelectPicModeDialog mSelectPicModeDialog=null;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_userinfo;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        tvTitle.setText("我的信息");
        tvVersion.setText(AppUtils.getVersionName(mContext));
        tvManufacturer.setText(Build.MANUFACTURER +" "+Build.MODEL);
        // A non-empty BaseApplication.avatar URL wins. Otherwise "女" picks the girl icon, and any
        // other sex value, null included, picks the boy icon.
        if (!StringUtils.isEmpty(BaseApplication.avatar)){
            ImageManager.getInstance().loadCircleImage(mContext,avatar,BaseApplication.avatar);
        }else {
            if ("女".equals(BaseApplication.sex)){
                avatar.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_girl));
            }else {
                avatar.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_boy));
            }
        }
        // An empty name leaves tvUsername with whatever text the layout gives it.
        if (!StringUtils.isEmpty(BaseApplication.name)) {
            tvUsername.setText(BaseApplication.name);
        }
        // The picker listeners call mPermissionsChecker, so initViews must have run before the
        // avatar dialog is used.
        mPermissionsChecker = new PermissionChecker(mContext);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or editor returns here, so nothing is uploaded and the name is left
        // as it was.
        if (resultCode != Activity.RESULT_OK){
            return;
        }
        switch (requestCode){
            case REQUEST_OPEN_CAMERA://拍照
                // The image is read from imgPathOri, not from data, because toTakePhoto told the
                // camera to write to that file through EXTRA_OUTPUT.
                uploadPic(imgPathOri);
                break;
            case REQUEST_GALLERY://相册
                if (data!=null){
                    Log.e("相册头像---",data.toString());
                    // The gallery returns a content Uri in data; UriUtils.getPath turns it into
                    // the file path that the uploader takes.
                    uploadPic(UriUtils.getPath(this,data.getData()));
                }
                break;
            case REQUEST_EDIT_NAME://修改姓名
                // UserInfoEditActivity returns the trimmed new name under "editData" together with
                // RESULT_OK.
                tvUsername.setText(data.getStringExtra("editData"));
                break;
        }
    }

    /**
     * Asks the media scanner to index the file at imgPathOri so gallery apps list it. imgPathOri
     * must already be set, because new File(null) throws NullPointerException.
     */
    private void galleryAddPic() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(imgPathOri);
        Uri contentUri = Uri.fromFile( f);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    //create image file
    public  File createOriImageFile() throws IOException{
        // Names the file "HomePic_" plus a yyyyMMdd_HHmmss timestamp. createTempFile adds random
        // digits after the prefix, so two shots in the same second still get separate files.
        String imageFileName = "HomePic_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format (new Date());
        // Uses the app-specific pictures directory plus "/OriPicture". requireNonNull turns a null
        // directory, returned when shared storage is unavailable, into a NullPointerException
        // rather than an IOException.
        String storageDir = Objects.requireNonNull(getExternalFilesDir(Environment.DIRECTORY_PICTURES)).getAbsolutePath()+"/OriPicture";
        File path = new File(storageDir);
        // The result of mkdirs is not checked. If the folder cannot be made, createTempFile throws
        // the IOException that toTakePhoto catches.
        if (!path.exists())
            path.mkdirs();
        File image = File.createTempFile(imageFileName, ".jpg", path);
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    private void logOut(){
        // Session teardown runs only when getSignedData emits a value: stop the socket service,
        // blank the avatar, user id and token in memory and in SpUtils, post Logout events, clear
        // cookies, then open login and finish.
        ApiClient.getInstance().getSignedData(new Observer<String>() {
            @Override
            public void onSubscribe( Disposable d) {

            }

            @Override
            public void onNext(String s) {
                stopService(new Intent(mContext, WebSocketService.class));
                BaseApplication.avatar = "";
                BaseApplication.currentUserId = "";
                HttpClientManager.getInstance().authToken = "";
                SpUtils.getInstance().put(mContext,"accessToken","");
                SpUtils.getInstance().put(mContext,"userId","");
                // Posts two Logout events, carrying 1 and 3, for any EventBus subscribers.
                EventBus.getDefault().post(new Logout(1));
                EventBus.getDefault().post(new Logout(3));
                HttpClientManager.getInstance().clearCookies();
                startActivity(LoginActivity.class);
                finish();
            }

            @Override
            public void onError( Throwable e) {
                // On error nothing is cleared, so the user stays signed in and on this screen
                // after the toast.
                ToastUtils.handleError(mContext,e);
            }

            @Override
            public void onComplete() {

            }
        });

    }
    //显示注销提示弹框
    private void showApplyQuitDialog() {
        // On confirm, modifyUserStatus is sent with an empty string. On success the token, socket
        // and cookies are cleared like logout, but this path does not reset userId, avatar or
        // currentUserId.
        ApplyQuitDialog applyQuitDialog = ApplyQuitDialog.newInstance("1", true);
        applyQuitDialog.show(getSupportFragmentManager(), "applyQuitDialog");
        applyQuitDialog.setmListener(new ApplyQuitDialog.QuitListener() {
            @Override
            public void onConfirm() {
                ApiClient.getInstance().modifyUserStatus("", new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // An exception in the teardown is only printed. Steps that ran before it
                        // stay done, and the screen may stay open.
                        try {
                            SpUtils.getInstance().put(mContext,"accessToken","");
                            HttpClientManager.getInstance().authToken = "";
                            stopService(new Intent(mContext, WebSocketService.class));
                            HttpClientManager.getInstance().clearCookies();
                            startActivity(new Intent(mContext, LoginActivity.class));
                            finish();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.handleError(mContext,e);
                    }
                });
            }
            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending camera path so a recreated activity can still find the photo when the
        // camera returns.
        outState.putString("imgPathOri", imgPathOri);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the path only when the static value is null, for example after the process was
        // killed. A surviving static value is kept as it is.
        if (imgPathOri == null) {
            imgPathOri = savedInstanceState.getString("imgPathOri");
        }
    }
    //选择拍照还是相册
    private void showSelectHeadPicDialog() {
        if (mSelectPicModeDialog==null){
            mSelectPicModeDialog= SelectPicModeDialog.newInstance();
            mSelectPicModeDialog.setOnItemClickListener(new SelectPicModeDialog.PicModeListener() {
                @Override
                public void onPickFromAlbum() {
                    // Both picker actions skip the explanation dialog only when all three
                    // permissions are granted, even though getPermission then asks only for the
                    // subset that action needs.
                    if (mPermissionsChecker.anyPermissionDenied(PERMISSIONS)){
                        getPermission(1);
                    }else {
                        toAlbum();
                    }
                }

                @Override
                public void onTakePhoto() {
                    if (mPermissionsChecker.anyPermissionDenied(PERMISSIONS)){
                        getPermission(0);
                    }else {
                        toTakePhoto();
                    }
                }
            });
        }
        mSelectPicModeDialog.show(getSupportFragmentManager(),"SelectPicModeDialog");
    }

    //打开相册
    private void toAlbum() {
        // Picks from the external images collection. The chosen item's Uri comes back in
        // onActivityResult under REQUEST_GALLERY.
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.setType("image/*");
        startActivityForResult(i, REQUEST_GALLERY);
    }

    //打开相机
    private void toTakePhoto() {
        Intent takePicturesIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        try {
            // If the file cannot be created, the camera never opens and the user sees no message.
            photoFile = createOriImageFile();
        } catch (IOException ex) {
            ex.printStackTrace();
            return;
        }
        //保存原图
        if (Build.VERSION.SDK_INT < 24) {
            imgUriOri = Uri.fromFile(photoFile);
        } else {
            imgUriOri = FileProvider.getUriForFile(this, Constants.FILE_PROVIDER_AUTHORITY, photoFile);
        }

        takePicturesIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
        //添加权限
        takePicturesIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(takePicturesIntent, REQUEST_OPEN_CAMERA);
    }

    @SuppressLint("CheckResult")
    private void getPermission(int type){
        ApplyPermissionDialog applyPermissionDialog = ApplyPermissionDialog.newInstance("3", true);
        applyPermissionDialog.show(getSupportFragmentManager(), "applyPermissionDialog");
        applyPermissionDialog.setmListener(new ApplyPermissionDialog.PermissionListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onConfirm() {
                // With several permissions, RxPermissions emits one Boolean that is true only when
                // all of them are granted. On denial, a toast is shown and
                // startNotificationSetting is called.
                RxPermissions rxPermission = new RxPermissions(UserInfoActivity.this);
                if (type==0){
                    rxPermission.request(PERMISSIONS[0])
                            .subscribe(granted -> {
                                if (granted) {
                                    toTakePhoto();
                                } else {
                                    ToastUtils.showToast(mContext,"请同意相册权限，否则功能无法使用");
                                    startNotificationSetting(mContext);
                                }
                            });
                }else {
                    rxPermission.request(PERMISSIONS[1], PERMISSIONS[2])
                            .subscribe(granted2 -> {
                                if (granted2) {
                                    toAlbum();
                                } else {
                                    ToastUtils.showToast(mContext,"请同意存储权限，否则功能无法使用");
                                    startNotificationSetting(mContext);
                                }
                            });
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Shows the loading dialog, then hands the path to FileUploader. A null path, for instance
     * from an unresolved gallery Uri, is passed on unchanged. Both outcomes close the dialog, and
     * a failure shows no message.
     */
    private void uploadPic(String url){
        showLoadingDialog(this);
        FileUploader.upload("3", "30", url, "0", new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(final PicUploadResponse r) {
                try {
                    // View work is posted with runOnUiThread. The surrounding catch only covers
                    // posting the task, not errors inside it.
                    runOnUiThread(() -> {
                        dismissLoadingDialog();
                        Log.e("头像---",String.valueOf(r.shareUrl));
                        // An empty shareUrl closes the dialog but leaves the avatar and the stored
                        // URL as they were.
                        if (!StringUtils.isEmpty(r.shareUrl)){
                            // Keeping the URL in BaseApplication lets initViews show the new
                            // picture the next time this screen opens.
                            BaseApplication.avatar = r.shareUrl;
                            ImageManager.getInstance().loadImage(mContext,r.shareUrl,avatar);
                        }
                    });
                } catch (Exception e) {
                    dismissLoadingDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure2(Throwable ex) {
                dismissLoadingDialog();
            }
        });

    }

    /**
     * Each id listed here gets a click listener in UserInfoActivity_ViewBinding. btn_add_family
     * has no case, so it reaches default and does nothing.
     */
    @OnClick({R.id.rl_avatar, R.id.rl_name, R.id.btn_update_password, R.id.btn_address, R.id.btn_logout,R.id.btn_add_family,R.id.rl_delete_phone,R.id.rl_rules})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_avatar://头像
                showSelectHeadPicDialog();
                break;
            case R.id.rl_name://姓名
                intent = new Intent(mContext,UserInfoEditActivity.class);
                intent.putExtra("editType","name");
                // Pre-fills the editor with the current name. The edited value comes back through
                // onActivityResult under REQUEST_EDIT_NAME.
                intent.putExtra("editData",BaseApplication.name);
                startActivityForResult(intent,REQUEST_EDIT_NAME);
                break;
            case R.id.btn_update_password://修改密码
                startActivity(UpdatePasswordActivity.class);
                break;
            case R.id.btn_address://地址管理
                intent = new Intent(this, MyAddressActivity.class);
                intent.putExtra("isFromMine", true);
                startActivity(intent);
                break;
            case R.id.btn_logout://退出登录
                logOut();
                break;
            case R.id.rl_rules://服务协议
                startActivity(new Intent(mContext,WebViewActivity.class).putExtra("fromWhere","LoginActivity").putExtra("rulesType","7"));
                break;
            case R.id.rl_delete_phone://注销
                showApplyQuitDialog();
                break;
            default:
                break;
        }
    }

}
