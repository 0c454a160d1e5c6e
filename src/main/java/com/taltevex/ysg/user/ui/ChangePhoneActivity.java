/*
 * Screen for submitting a new phone number for a record along with three uploaded photos. initData
 * reads the "id" and "endPhoneNo" extras and loads the record's details into four text views.
 * Tapping any of the three image views remembers it in currentImageView and opens a
 * camera-or-gallery dialog. onActivityResult turns the result into a file path for uploadFile,
 * which shows the thumbnail in that view and stores the returned resourceId in the matching field.
 * Saving requires a phone number and all three ids, sends the encrypted number with the
 * comma-joined ids, and closes the screen on success.
 */
package com.taltevex.ysg.user.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.user.R;
import com.taltevex.ysg.user.base.BaseActivity;
import com.taltevex.ysg.user.ui.dialog.SelectPicModeDialog;
import com.taltevex.ysg.user.util.AES128;
import com.taltevex.ysg.user.util.ImageLoaderHelper;
import com.taltevex.ysg.user.util.ToastUtil;
import com.taltevex.ysg.user.util.UriUtils;
import com.taltevex.ysg.user.util.UtilString;
import com.rest.business.RestProxy;
import com.rest.response.BaseResponse;
import com.rest.response.MyFamilyResponse;
import com.rest.response.PicUploadResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChangePhoneActivity extends BaseActivity {
    @BindView(R.id.shenfenzheng1)
    ImageView shenfenzheng1;
    @BindView(R.id.shenfenzheng2)
    ImageView shenfenzheng2;
    @BindView(R.id.shenfenzheng3)
    ImageView shenfenzheng3;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_id_card)
    TextView tv_id_card;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.tv_pre_phone)
    TextView tv_pre_phone;
    /**
     * Text shown after the asterisks in tv_pre_phone; read from the intent in initData.
     */
    String endPhoneNo;
    /**
     * Server resource ids for the three image views, filled only by a successful upload;
     * updatePhone refuses to send until all three are non-empty.
     */
    String shenfenzheng1Id;
    String shenfenzheng2Id;
    String shenfenzheng3Id;
    /**
     * Target of the next upload result. Click handlers set it before opening the picker, and it is
     * read only when the upload answers, so the view tapped most recently receives the image.
     */
    ImageView currentImageView;
    /**
     * Created on first use and then reused, so its listener is attached only once.
     */
    private SelectPicModeDialog mSelectPicModeDialog = null;
    /**
     * Absolute path of the camera's output file, written by createOriImageFile before the camera
     * starts and read back when the camera result arrives.
     */
    public static String imgPathOri;//图片文件路径
    public Uri imgUriOri;
    /**
     * Request codes that tell the two picker results apart in onActivityResult.
     */
    public static final int REQUEST_OPEN_CAMERA = 17;
    public static final int REQUEST_GALLERY = 34;
    /**
     * Record id from the intent, passed to both the detail and the update requests.
     */
    public String id;
    public ProgressDialog dialog;
    /**
     * Collects subscriptions from uploads and the update so onDestroy can cancel them together.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void initViews() {
        // If endPhoneNo has not yet been read from the intent, string concatenation shows the word
        // null after the asterisks.
        tv_pre_phone.setText("*******"+endPhoneNo);
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        endPhoneNo = getIntent().getStringExtra("endPhoneNo");
        getDetail();
    }
    @OnClick(R.id.shenfenzheng1)
    void shenfenzheng1(){
        currentImageView = shenfenzheng1;
        showSelectHeadPicDialog();
    }
    @OnClick(R.id.shenfenzheng2)
    void shenfenzheng2(){
        currentImageView = shenfenzheng2;
        showSelectHeadPicDialog();
    }
    @OnClick(R.id.shenfenzheng3)
    void shenfenzheng3(){
        currentImageView = shenfenzheng3;
        showSelectHeadPicDialog();
    }
    @OnClick(R.id.btn_save)
    void btn_save(){
        updatePhone();
    }

    //弹出dialog
    private void showSelectHeadPicDialog() {
        // Lazy creation: the camera and gallery callbacks below are bound once and serve every
        // later show.
        if (mSelectPicModeDialog == null) {
            mSelectPicModeDialog = SelectPicModeDialog.newInstance();
            mSelectPicModeDialog.setOnItemClickListener(new SelectPicModeDialog.OnItemClickListener() {
                @Override
                public void takePhotoClick() {
                    //创建临时文件获取拍的照片
                    File fileOri = null;

                    //  配置拍照参数
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    ///////////////工作图片处理 start//////////////////
                    try {
                        // Besides creating the file, this records its path in imgPathOri; if
                        // creation fails the camera is never launched and nothing else changes.
                        fileOri = createOriImageFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    // Before API 24 a plain file URI is passed. From 24 on, FileProvider supplies
                    // a content URI, which requires a provider declared with the authority
                    // "com.ysg.provider".
                    if (Build.VERSION.SDK_INT < 24) {
                        imgUriOri = Uri.fromFile(fileOri);
                    } else {
                        imgUriOri = FileProvider.getUriForFile(ChangePhoneActivity.this, "com.ysg.provider", fileOri);
                    }
                    // The camera writes the photo to this URI, and the flags set next let the
                    // camera app read and write it.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
                    ///////////////工作图片处理 end////////////////
                    intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // 启动拍照,并保存到临时文件
                    startActivityForResult(intent, REQUEST_OPEN_CAMERA);
                }

                @Override
                public void pickFromAlbumClick() {
                    // The chosen image comes back as a URI in the result intent, which
                    // onActivityResult converts to a path.
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_GALLERY);
                }
            });
        }

        mSelectPicModeDialog.show(getSupportFragmentManager(), "SelectPicModeDialog");
    }
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed picks return here, so no upload starts and the stored ids keep their
        // earlier values.
        if (resultCode != Activity.RESULT_OK) {

            return;

        }
        //拍照
        switch (requestCode) {
            case REQUEST_OPEN_CAMERA:

                // The camera result is not read from the intent; the photo is the file whose path
                // was saved before launch.
                uploadFile(imgPathOri);
                break;
            case REQUEST_GALLERY://相册///////////////////////

                // A gallery result with no intent is skipped silently; otherwise UriUtils resolves
                // the URI to a file path.
                if (intent != null) {
                    Uri uri = intent.getData();
                    String path = UriUtils.formatUri(ChangePhoneActivity.this, uri);
                    uploadFile(path);
                }

                break;
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 10 is handled: a denied first permission shows a toast. Every code is
        // still passed to the superclass.
        if (requestCode == 10) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT)
                        .show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    //创建原图
    protected File createOriImageFile() throws IOException {
        // Names are timestamped to the second; File.createTempFile adds random characters between
        // the prefix and ".jpg", so two photos taken within the same second still get distinct
        // files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic" + "_" + timeStamp;
        // The folder is "OriPicture" inside the app-specific external Pictures directory and is
        // created if it is missing.
        File appDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        File image = File.createTempFile(
                imageFileName,       /* prefix */
                ".jpg",              /* suffix */
                appDir         /* directory */
        );
        imgPathOri = image.getAbsolutePath();
        return image;
    }
    @Override
    protected void onDestroy() {
        // Cancels the upload and update subscriptions before teardown so their callbacks do not
        // reach views that are being destroyed.
        mDisposables.dispose();
        super.onDestroy();
    }
    private void uploadFile(String path) {
        // Indeterminate and non-cancelable. It is stored in a field so every callback can dismiss
        // it.
        dialog = ProgressDialog.show(this, "提示", "正在上传中…", true, false, null);
        RestProxy.getInstance().uploadFile(new File(path), new Observer<PicUploadResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(PicUploadResponse picUploadResponse) {
                dialog.dismiss();
                // Loads the returned thumbnail URL into whichever view was last tapped.
                ImageLoaderHelper.getInstance().GlideImageLoader(ChangePhoneActivity.this, picUploadResponse.data.ShareThumbnailUrl, currentImageView);
                // Compares references to pick the id field. Uploading again to the same view
                // replaces that view's earlier id.
                if (currentImageView==shenfenzheng1){
                    shenfenzheng1Id =picUploadResponse.data.resourceId;
                }
                if (currentImageView==shenfenzheng2){
                    shenfenzheng2Id =picUploadResponse.data.resourceId;
                }
                if (currentImageView==shenfenzheng3){
                    shenfenzheng3Id =picUploadResponse.data.resourceId;
                }


            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                ToastUtil.onError(ChangePhoneActivity.this, e);
            }

            @Override
            public void onComplete() {
                dialog.dismiss();

            }
        });
    }
    /**
     * Only fills the four text views, and failures show a toast. Its subscription is not added to
     * mDisposables.
     */
    private void getDetail() {
        RestProxy.getInstance().getMyFamilyDetail(
                id,
                new Observer<MyFamilyResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MyFamilyResponse myFamilyUserBean) {
                        tv_name.setText(myFamilyUserBean.data.name);
                        tv_address.setText(myFamilyUserBean.data.addr);
                        tv_id_card.setText(myFamilyUserBean.data.idcard);
                        tv_area.setText(myFamilyUserBean.data.area);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.onError(ChangePhoneActivity.this, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
    }
    private void updatePhone() {
        // The emptiness check trims the input, but the untrimmed text is what gets encrypted and
        // sent.
        if(UtilString.isEmpty(edt_phone.getText().toString().trim())){
            Toast.makeText(this,"手机号不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(shenfenzheng1Id)||TextUtils.isEmpty(shenfenzheng2Id)||TextUtils.isEmpty(shenfenzheng3Id)){
            Toast.makeText(this,"请上传身份证照",Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The phone text is encrypted with AES128.encryptStringAES and a fixed key string. The
            // ids are joined in view order, so ids 11, 12 and 13 are sent as "11,12,13".
            RestProxy.getInstance().updatePhone(
                    id,
                    AES128.encryptStringAES(edt_phone.getText().toString(),"PLACEHOLDER_KEY_"),
                    shenfenzheng1Id+","+shenfenzheng2Id+","+shenfenzheng3Id,
                    new Observer<BaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mDisposables.add(d);
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                           // The first response closes the screen; on error a toast is shown and
                           // the screen stays open.
                           finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.onError(ChangePhoneActivity.this, e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    }
            );
        } catch (Exception e) {
            // Exceptions thrown while encrypting or starting the request are only printed, and the
            // user sees no message.
            e.printStackTrace();
        }
    }
}
