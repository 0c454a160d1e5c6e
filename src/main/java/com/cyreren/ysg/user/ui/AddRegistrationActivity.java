/*
 * Lets the user build a grid of photos, upload each one, and then create an order that continues
 * to the payment screen. Tapping the trailing "add" cell checks camera and storage permissions and
 * offers camera or gallery. The chosen image then goes through three steps: getPresignedUrl
 * fetches an upload URL, uploadFileMinio PUTs the file to it, and uploadFileTb records the file's
 * metadata before the photo joins the grid. The steps pass state through the static resourceId,
 * JDConstant.SUBMIT_MINIO and the shared progress dialog, which is shown in step one and dismissed
 * when the chain ends or fails. The confirm button calls addOrder, which opens PayActivity with
 * the returned order id.
 */
package com.cyreren.ysg.user.ui;

import android.Manifest;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.ui.dialog.SelectPicModeDialog;
import com.cyreren.ysg.user.util.ImageLoaderHelper;
import com.cyreren.ysg.user.util.ToastUtil;
import com.rest.business.RestProxy;
import com.rest.constant.JDConstant;
import com.rest.response.BaseStringResponse;
import com.rest.response.OrderResponse;
import com.rest.response.Photo;
import com.rest.response.PicUploadResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

import util.UriUtils;

public class AddRegistrationActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.edt_state)
    EditText edt_state;
    /**
     * Holds the uploaded photos in display order; the adapter always shows one extra cell after
     * them, so index list.size() is the add button.
     */
    List<Photo> list = new ArrayList<>();
    MyAdapter adapter;

    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery pick.
     */
    public static final int REQUEST_OPEN_CAMERA = 17;
    public static final int REQUEST_GALLERY = 34;
    /**
     * Both permissions are checked together in getPermission, and the picker dialog opens directly
     * only when every one is already held.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    //图片地址
    public static String imgPathOri;
    /**
     * Set in takePhotoClick to the URI passed as EXTRA_OUTPUT, so the camera writes into the file
     * that createOriImageFile made.
     */
    public Uri imgUriOri;
    public ProgressDialog dialog;
    /**
     * The object name taken from the last path segment of the presigned URL in getPresignedUrl,
     * and read later by uploadFileTb.
     */
    public static String resourceId;
    @Override
    protected void initViews() {

        // Three photo cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 1-pixel gap under every cell, which separates the rows.
                outRect.bottom = 1;

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled camera or gallery activity returns another result code, so nothing is
        // uploaded and no dialog appears.
        if (resultCode == RESULT_OK){
            String imgPathSel;

            switch (requestCode){
                case REQUEST_GALLERY:{
                    // A gallery result without data is skipped before any progress dialog is
                    // shown.
                    if (data != null){

                        Uri imgUri = data.getData();

                        // Turns the content URI into a file path, because uploadFileMinio opens
                        // the image as a java.io.File.
                        imgPathSel = UriUtils.formatUri(this,imgUri);

                        getPresignedUrl(imgPathSel);
                    }
                    break;
                }
                case REQUEST_OPEN_CAMERA:{
                    // The camera case ignores data and reuses the path that createOriImageFile
                    // stored before the camera was launched.
                    imgPathSel = imgPathOri;
                    getPresignedUrl(imgPathSel);
                    break;
                }
            }

        }
    }


    //1、首先获取预签名
    private void getPresignedUrl(String imgPathSel) {
        // The dialog is not cancelable, so it stays up until a later step dismisses it on success
        // or failure.
        dialog =  ProgressDialog.show(this, "提示", "正在上传中…", true, false, null);
        RestProxy.getInstance().getPresignedUrl("1", new Observer<BaseStringResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringResponse response) {
                // Any exception here, including a null response.data, is caught below: the dialog
                // is dismissed and the error is shown as a toast.
                try {
                    String presignedUrl = response.data;
                        String replace = "";
                        if (presignedUrl.contains("?")){
                            replace = presignedUrl.substring(0,presignedUrl.indexOf("?"));
                            //minio name
                             resourceId = replace.substring(replace.lastIndexOf("/") + 1);
                            Log.e("presignedUrl -----", resourceId);
                            // The full URL, query included, is stored because uploadFileMinio
                            // reads it as the PUT target.
                            JDConstant.SUBMIT_MINIO = response.data;
                            //2、拿预签名上传到minio中
                            uploadFileMinio(imgPathSel);
                        } else {
                            // A URL with no query cannot yield an object name this way, so the
                            // chain stops through the catch block below.
                            throw new IllegalStateException("presigned url has no query");
                        }
                    } catch (Exception e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    ToastUtil.onError(AddRegistrationActivity.this, e);
                }
            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                ToastUtil.onError(AddRegistrationActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });

    }


    //2、将图片上传到minio
    private void uploadFileMinio(final String imgPath) {
        // File reading and building the request run on a new thread rather than the UI thread, and
        // OkHttp's enqueue then hands the network call to its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("TAG-路径-----", imgPath);
                    final File file = new File(imgPath);
                    // The stream is opened only to read available(), which is used as the file's
                    // byte count and passed on to uploadFileTb as a string.
                    InputStream is = new FileInputStream(file);
                    final int available = is.available();
                    is.close();
                    Log.e("字节数---", available+"");
                    OkHttpClient client = new OkHttpClient();
                    MediaType fileType = MediaType.parse("image/png");
                    RequestBody fileBody = RequestBody.create(fileType, file);
                    // Sends the raw file bytes as the body of a PUT to the presigned URL that
                    // getPresignedUrl stored.
                    Request request = new Request.Builder()
                            .url(JDConstant.SUBMIT_MINIO)
                            .put(fileBody)
                            .build();

                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("TAG-失败：", e.toString()+"");
                            dismissProgressDialog();
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                // A non-2xx status ends the chain after logging the code. On
                                // success, uploadFileTb is called from this OkHttp callback thread
                                // with the path and byte count.
                                if (!response.isSuccessful()) {
                                    Log.e("TAG-失败：", response.code()+"");
                                    dialog.dismiss();
                                    return;
                                }
                                //上传成功后，获得响应
                                Log.e("minio成功---", response.body().toString()+"");
                                //3、上传文件元数据记录
                                uploadFileTb(imgPath,available+"");
                            } finally {
                                // Closing in finally releases the response on both the failure
                                // return and the success path.
                                response.close();
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        }).start();
    }


    private void uploadFileTb(final String imgPathSel, String len) {
        // Records the upload using the object name from step one, the current user id and the byte
        // count from uploadFileMinio.
        RestProxy.getInstance().uploadFileTb("1","15",resourceId,BaseApplication.currentUserId,len, "0", new Observer<PicUploadResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(final PicUploadResponse picUploadResponse) {
                try {
                    // The list, the adapter and the dialog are touched through runOnUiThread, so
                    // the grid only changes on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Photo photo = new Photo();
                            photo.uri = imgPathSel;
                            // The server's resourceId is kept on the Photo, while uri keeps the
                            // local path used for display and the full-size view.
                            photo.resourceId = picUploadResponse.data.resourceId;
                            list.add(photo);
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                ToastUtil.onError(AddRegistrationActivity.this, e);
            }

            @Override
            public void onComplete() {
            }
        });
    }



    class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        public MyAdapter() {
        }

        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Holder holder = new Holder(LayoutInflater.from(AddRegistrationActivity.this).inflate(R.layout.item_photo, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {

            // Zero only for the trailing add cell. For example, with 2 photos, positions 0 and 1
            // show photos and position 2 shows the add button without a delete icon.
            if (position - list.size() == 0){
                holder.image.setImageResource(R.mipmap.btn_add_photo);
                holder.btn_del_photo.setVisibility(View.GONE);

            } else {

                // A remote url is shown with ".sm" appended. Only when url is empty is the local
                // uri loaded instead.
                if (!TextUtils.isEmpty(list.get(position).url)){
                    ImageLoaderHelper.getInstance().GlideImageLoaderByStream(AddRegistrationActivity.this,
                            list.get(position).url + ".sm", holder.image);
                }else if (!TextUtils.isEmpty(list.get(position).uri)){
                    ImageLoaderHelper.getInstance().GlideImageLoader(AddRegistrationActivity.this,
                            list.get(position).uri, holder.image);
                }

                holder.btn_del_photo.setVisibility(View.VISIBLE);
                holder.btn_del_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the photo at this cell and redraws the whole grid so the add
                        // cell shifts back by one.
                        list.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping the add cell starts the permission check, which leads to the
                    // camera-or-gallery dialog.
                    if (position - list.size() == 0){

                        //相机和拍摄权限

                            getPermission();

                    } else {

                        // The local uri is tried first and sent with type 1. Otherwise the remote
                        // url is sent with type 2. BigImageActivity reads both extras.
                        if (!TextUtils.isEmpty(list.get(position).uri)){
                            Bundle bundle = new Bundle();
                            bundle.putString("url",list.get(position).uri);
                            bundle.putInt("type",1);
                            startActivity(BigImageActivity.class,bundle);
                        } else    if (!TextUtils.isEmpty(list.get(position).url)){
                            Bundle bundle = new Bundle();
                            bundle.putString("url",list.get(position).url);
                            bundle.putInt("type",2);
                            startActivity(BigImageActivity.class,bundle);
                        }

                    }



                }
            });
        }

        @Override
        public int getItemCount() {
            // The extra slot is the add cell, so an empty list still shows one cell.
            return list.size()+1;
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView image;
            ImageView btn_del_photo;

            public Holder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.image);
                btn_del_photo = (ImageView) itemView.findViewById(R.id.btn_del_photo);
            }
        }
    }


    /**
     * Creates an empty .jpg under the app's external Pictures/OriPicture folder, making the folder
     * if needed, and stores its path in imgPathOri for the camera result. createTempFile adds
     * extra characters to the name, so two captures in the same second get different files.
     */
    protected File createOriImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;
        File path = new File(
                this.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()+
                        "/OriPicture");
        if (!path.exists()){
            path.mkdirs();
        }
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                path      /* directory */
        );


        imgPathOri = image.getAbsolutePath();
        return image;
    }
    private SelectPicModeDialog mSelectPicModeDialog = null;
    private void showSelectHeadPicDialog() {

        // The dialog and its listener are built only on first use and the same instance is shown
        // on later taps.
        if (null == mSelectPicModeDialog) {
            mSelectPicModeDialog = SelectPicModeDialog.newInstance();
            mSelectPicModeDialog.setOnItemClickListener(new SelectPicModeDialog.OnItemClickListener() {
                @Override
                public void takePhotoClick() {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File imageFile = null;
                    try {
                        imageFile = createOriImageFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // If the file could not be created, the camera is not launched and no message
                    // is shown.
                    if (imageFile == null) {
                        return;
                    }

                    // Below Android N a plain file URI is handed to the camera app. From N on, a
                    // FileProvider content URI is used, and its authority must match a provider
                    // declared in the manifest.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        imgUriOri = Uri.fromFile(imageFile);
                    } else {
                        imgUriOri = FileProvider.getUriForFile(AddRegistrationActivity.this, "com.ysg.provider", imageFile);
                    }


                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
                    // Grants the camera app read and write access to the content URI so it can
                    // write the photo into the file.
                    cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(cameraIntent, REQUEST_OPEN_CAMERA);
                }

                @Override
                public void pickFromAlbumClick() {
                    // The gallery result arrives at onActivityResult with REQUEST_GALLERY and a
                    // content URI in data.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_GALLERY);
                }
            });
        }


        mSelectPicModeDialog.show(getSupportFragmentManager(), "SelectPicModeDialog");
    }



    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_add_registration;
    }

    @OnClick({R.id.btn_confirm})
    void btn_confirm() {
        addOrder();
    }

    private void savePatientState(String diagnoseId) {

        String imgUrl = "";
        for (Photo photo : list) {
            imgUrl += photo.resourceId + ",";
        }
    }

    private void addOrder() {

        // On success, PayActivity is opened with type 0, the orderId, and the "obj" extra that
        // this activity itself was started with.
        RestProxy.getInstance().addOrder(BaseApplication.currentDoctor.id, BaseApplication.currentFamilyId, "",
                new Observer<OrderResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderResponse orderResponse) {
                        savePatientState(orderResponse.data.diagnoseId);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type",0);
                        bundle.putSerializable("obj",getIntent().getSerializableExtra("obj"));
                        bundle.putString("orderId", orderResponse.data.orderId);
                        startActivity(PayActivity.class, bundle);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.onError(AddRegistrationActivity.this, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //获取相机和相册的权限
        private void getPermission() {

            // When both permissions are missing or only one is held, the request goes out with
            // code 1 and its answer comes back through onRequestPermissionsResult.
            if (EasyPermissions.hasPermissions(this, permissions)) {
                showSelectHeadPicDialog();
            } else {
                EasyPermissions.requestPermissions(this, "需要获取您的相册、拍照使用权限", 1, permissions);
            }


        }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what triggers onPermissionsGranted and
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // EasyPermissions calls this when at least one permission was granted. After a partial
        // grant, both this method and onPermissionsDenied run, so the dialog opens and the toast
        // also shows.
        showSelectHeadPicDialog();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Toast.makeText(this, "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
    }

}
