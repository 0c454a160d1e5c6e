/*
 * Shows one image, zoomable, from the "url" extra that AddRegistrationActivity passes. initData
 * shows a loading dialog, which the display listener dismisses when the image finishes or fails. A
 * long press copies what the view currently shows into a bitmap, writes it as a PNG at the root of
 * external storage, and hands it to the media store and the media scanner.
 */
package com.cyreren.ysg.user.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;

public class BigImageActivity extends BaseActivity {
    @BindView(R.id.scaleview)
    SketchImageView scaleview;
    String url;
    int type;
    public ProgressDialog dialog;

    @Override
    protected void initViews() {
        url = getIntent().getStringExtra("url");
        // type is 0 when the extra is missing. Types 1 and 2 both call displayImage(url), and any
        // other value loads nothing.
        type = getIntent().getIntExtra("type",0);
        scaleview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                scaleview.setDrawingCacheEnabled(true);
                // The cached bitmap is copied before the cache is turned off, and that copy is
                // what gets saved.
                Bitmap b = Bitmap.createBitmap(scaleview.getDrawingCache());
                scaleview.setDrawingCacheEnabled(false);
                saveBitmap(b);
                // Returning false does not consume the long press.
                return false;
            }
        });
        scaleview.setZoomEnabled(true);

        scaleview.setDisplayListener(new DisplayListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onCompleted(Drawable drawable, ImageFrom imageFrom, ImageAttrs imageAttrs) {
                // Uses the dialog created in initData to end the loading state. onError does the
                // same on failure.
                dialog.dismiss();
            }

            @Override
            public void onCanceled(CancelCause cancelCause) {

            }

            @Override
            public void onError(ErrorCause errorCause) {
                dialog.dismiss();
            }
        });
        if (type ==1){
            scaleview.displayImage(url);
        } else if (type == 2){
            scaleview.displayImage(url);
        }

    }

    @Override
    protected void initData() {
        dialog =  ProgressDialog.show(this, "提示", "加载中…", true, false, null);
    }

    public void saveBitmap(Bitmap mBitmap) {

        File path = new File(Environment.getExternalStorageDirectory().getPath());

        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "HomePic_" + timeStamp;

            // The name carries a timestamp to the second, for example "HomePic_" plus the date and
            // time plus ".png", so two saves in the same second write to the same path.
            String stringPath = path+"/"+imageFileName+".png";
            File mediaFile = new File(stringPath);
            FileOutputStream fos = new FileOutputStream(mediaFile);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100,fos);
            fos.flush();
            fos.close();

            //插入图库
            MediaStore.Images.Media.insertImage(this.getContentResolver(), mediaFile.getAbsolutePath(), imageFileName+".png", null);

            //发送广播更新图库
            Uri uri = Uri.fromFile(mediaFile);
            // After insertImage adds the file to MediaStore, this broadcast asks the media scanner
            // to index the file at its own path.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();

        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException from writing or inserting ends with this failure toast, and nothing
            // else happens.
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_big_image;
    }
}
