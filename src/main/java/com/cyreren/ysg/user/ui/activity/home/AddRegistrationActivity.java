/*
 * Collects photos for a registration in a three-column grid whose last cell is always an add
 * button. Tapping that cell checks camera and storage permissions, asking through an explanation
 * dialog and RxPermissions when any is denied, then offers album or camera. onActivityResult turns
 * the picked or captured image into a file path and uploads it. On success, addPhoto appends a
 * Photo holding the local path and the returned resourceId to list, which the adapter reads
 * directly. The static imgPathOri carries the camera file path from the camera launch to its
 * result.
 */
package com.cyreren.ysg.user.ui.activity.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.FileUploader;
import app.utils.ImageManager;
import app.utils.PermissionChecker;
import app.utils.ToastUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.activity.eyecheck.BigImageActivity;
import com.cyreren.ysg.user.ui.dialog.ApplyPermissionDialog;
import com.cyreren.ysg.user.ui.dialog.SelectPicModeDialog;
import com.rest.response.Photo;
import com.rest.response.PicUploadResponse;

import com.cyreren.ysg.user.wxapi.Constants;
import tools.app.core.utils.UriUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddRegistrationActivity extends BaseActivity {
    /**
     * Checked when the add cell is tapped; getPermission requests the same three permissions.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,  Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Matched in onActivityResult, where the file at imgPathOri is uploaded rather than anything
     * in the returned Intent.
     */
    public static final int REQUEST_OPEN_CAMERA = 0x11;
    private PermissionChecker mPermissionsChecker;
    public static final int REQUEST_GALLERY = 0x22;    // 相册返回
    /**
     * Set by createOriImageFile before the camera starts and read in onActivityResult when it
     * returns.
     */
    public static String imgPathOri;                       // 原始照片保存地址
    public Uri imgUriOri;                                   // 拍照时原图保存路径
    private SelectPicModeDialog mSelectPicModeDialog = null;// 选择照片DIalog
    public MyAdapter adapter;
    public ProgressDialog dialog;
    /**
     * Photos in display order; the grid shows one extra cell after the last, so an empty list
     * still shows the add button.
     */
    public List<Photo> list = new ArrayList<>();

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.edt_state)
    public EditText edt_state;

    public static String resourceId;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_add_registration;
    }
    @Override
    public void initData() {

    }

    /**
     * Runtime permissions are requested only after the user confirms the explanation dialog;
     * cancelling it does nothing.
     */
    private void getPermission(){
        ApplyPermissionDialog applyPermissionDialog2 = ApplyPermissionDialog.newInstance("3", true);
        applyPermissionDialog2.show(getSupportFragmentManager(), "applyPermissionDialog");
        applyPermissionDialog2.setmListener(new ApplyPermissionDialog.PermissionListener() {
            @SuppressLint("CheckResult")
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onConfirm() {
                // RxPermissions emits a single true only when all three permissions are granted,
                // so one refusal takes the toast branch.
                new RxPermissions(AddRegistrationActivity.this)
                        .request(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(b -> handlePermissionResult(b));
            }

            private void handlePermissionResult(Boolean b) throws Exception {
                if (b) {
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

    @OnClick(R.id.btn_confirm)
    public void btn_confirm(){
    }

    /**
     * Joins each photo's resourceId with a trailing comma, e.g. ids a and b give "a,b,"; an empty
     * list leaves an empty string.
     */
    private void savePatientState(String str){
        String resourceIds = "";
        for (Photo photo: list){
            resourceIds = resourceIds + photo.resourceId + ",";
        }
    }

    @Override
    public void initViews() {
        mPermissionsChecker = new PermissionChecker(this);
        // Three columns, so photos wrap every three cells, with the add cell after the last photo.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only a one-pixel gap below each cell; left, right and top offsets stay at what
                // the superclass sets.
                outRect.bottom = 1;
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

    }


    /**
     * Reads the activity's list directly, so any change to list needs a notify call before the
     * grid shows it.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder>{




        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(AddRegistrationActivity.this).inflate(R.layout.item_photo, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The position equal to list.size() is the trailing add cell, e.g. with two photos
            // positions 0 and 1 show photos and position 2 shows the add button.
            if(position-list.size()==0){
                holder.image.setImageResource(R.mipmap.btn_add_photo);
                holder.btn_del_photo.setVisibility(View.GONE);
            }else {
                // A server url wins for display and is loaded with ".sm" appended; otherwise the
                // local uri is loaded. Photos added by addPhoto have only uri set.
                if(!TextUtils.isEmpty(list.get(position).url)){
                    ImageManager.getInstance().downloadImage(AddRegistrationActivity.this, list.get(position).url+".sm", holder.image);
                }else if (!TextUtils.isEmpty(list.get(position).uri)){
                    ImageManager.getInstance().loadImageArgb(AddRegistrationActivity.this, list.get(position).uri, holder.image);
                }
                holder.btn_del_photo.setVisibility(View.VISIBLE);
                holder.btn_del_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // notifyDataSetChanged rebinds every cell, so each delete listener gets
                        // the new position of its cell and the add cell moves back.
                        list.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
            // The add cell opens the permission check or the picker; a photo cell opens the large
            // view.
            holder.image.setOnClickListener(v->{

                if(position-list.size()==0){

                    if (mPermissionsChecker.anyPermissionDenied(PERMISSIONS)) {
                        getPermission();
                    }else {
                        showSelectHeadPicDialog();
                    }
                }else {
                    // Here the local uri is tried before the url, with type 1 for a local uri and
                    // type 2 for a server url.
                    if(!TextUtils.isEmpty(list.get(position).uri)){
                        Bundle bundle = new Bundle();
                        bundle.putString("url", list.get(position).uri);
                        bundle.putInt("type", 1);
                        startActivity(BigImageActivity.class, bundle);
                    }else if(!TextUtils.isEmpty(list.get(position).url)){
                        Bundle bundle = new Bundle();
                        bundle.putString("url", list.get(position).url);
                        bundle.putInt("type", 2);
                        startActivity(BigImageActivity.class, bundle);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // One more than the photo count for the trailing add cell.
            return list.size()+1;
        }

        public class Holder extends RecyclerView.ViewHolder{

            public ImageView image;
            public ImageView btn_del_photo;


            public Holder(View itemView) {
                super(itemView);
                image = (ImageView)itemView.findViewById(R.id.image);
                btn_del_photo = (ImageView) itemView.findViewById(R.id.btn_del_photo);

            }
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick or capture uploads nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_OPEN_CAMERA:// 打开相机
                // The camera wrote the image to the file passed as EXTRA_OUTPUT, so its path comes
                // from imgPathOri.
                uploadPic(imgPathOri);
                break;
            case REQUEST_GALLERY:// 打开相册
                if (data != null) {
                    Uri uri = data.getData();
                    // The picker returns a content Uri; UriUtils converts it to a file path
                    // because uploadPic takes a path.
                    String picPath = UriUtils.getPath(this, uri);
                    uploadPic(picPath);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 保存拍照原图
     */
    public File createOriImageFile() throws IOException {
        File imgFile;
        // createTempFile adds its own suffix to this prefix, so two captures within the same
        // second still get different files.
        String imageFileName = "HomePic_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // App-specific external pictures directory with an OriPicture subfolder, created with any
        // missing parents on first use.
        File storageDir = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File fImage = File.createTempFile(imageFileName, ".jpg", storageDir);
        imgPathOri = fImage.getAbsolutePath();
        imgFile = fImage;
        return imgFile;
    }


    private void showSelectHeadPicDialog() {
        // The dialog and its listener are built on first use and reused afterwards.
        if (mSelectPicModeDialog == null) {
            mSelectPicModeDialog = SelectPicModeDialog.newInstance();
            mSelectPicModeDialog.setOnItemClickListener(new SelectPicModeDialog.PicModeListener() {
                @Override
                public void onPickFromAlbum() {// 相册获取
                    Intent intent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent1.setType("image/*");//相片类型
                    startActivityForResult(intent1, REQUEST_GALLERY);
                }

                @Override
                public void onTakePhoto() {//相机获取
                    Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 保存图片1：原图
                    File oriPictureFile = null;
                    try {
                        // If the file can't be created the user gets a toast and the camera is not
                        // launched.
                        oriPictureFile = createOriImageFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtils.showTopToast(mContext, "无法创建照片文件");
                        return;
                    }
                    // Android 7.0 及以上需通过 FileProvider 提供 Uri
                    if (Build.VERSION.SDK_INT < 24) {
                        imgUriOri = Uri.fromFile(oriPictureFile);
                    } else {
                        // The authority has to match the FileProvider declared for the app, or
                        // getUriForFile throws.
                        imgUriOri = FileProvider.getUriForFile(AddRegistrationActivity.this, Constants.FILE_PROVIDER_AUTHORITY, oriPictureFile);
                    }
                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
                    // Lets the camera app read and write the Uri so it can save the photo into the
                    // file.
                    intent2.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    startActivityForResult(intent2, REQUEST_OPEN_CAMERA);
                }
            });
        }
        //保证了DIalog的只能被创建一次
        mSelectPicModeDialog.show(getSupportFragmentManager(), "SelectPicModeDialog");
    }

    /**
     * Shows the loading dialog until addPhoto or onFailure2 dismisses it; list and adapter changes
     * run on the UI thread through runOnUiThread.
     */
    private void uploadPic(String url){
        showLoadingDialog(this);
        FileUploader.upload("1", "15", url,"0",new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(PicUploadResponse rspData) {
                try {
                    runOnUiThread(()->{
                        // The local path becomes the photo's uri, so the grid shows the local file
                        // rather than the server copy.
                        addPhoto(url, rspData);
                    });
                }catch (Exception e){
                    dismissLoadingDialog();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure2(Throwable ignore) {
                dismissLoadingDialog();
                runOnUiThread(() -> ToastUtils.showTopToast(mContext, "图片上传失败，请重试"));
            }
        });
    }

    /**
     * The photo is appended at the end, just before the add cell, and the loading dialog is
     * dismissed only after the grid is notified.
     */
    private void addPhoto(String url, PicUploadResponse rspData) {
        Photo photo = new Photo();
        photo.uri = url;
        photo.resourceId = rspData.resourceId;
        list.add(photo);
        adapter.notifyDataSetChanged();
        dismissLoadingDialog();
    }
}
