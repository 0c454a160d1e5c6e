/*
 * Shows one image from the URL in the launching intent in a zoomable view. A modal progress dialog
 * stays up until the display listener reports that loading completed, failed or was canceled. A
 * long press copies what the view currently draws into a bitmap and saves it as a PNG under
 * external storage. The file is then added to the media store and passed to the media scanner.
 */
package com.cyreren.ysg.user.ui.activity.eyecheck;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;

import app.utils.ToastUtils;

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
    public SketchImageView scaleview;
    /**
     * Read from the launching intent in initViews; type falls back to 0 when the extra is missing.
     */
    public String url;
    public int type;
    public ProgressDialog dialog;

    @Override
    public void initData() {
        // Not cancelable by the user; it is dismissed when loading ends or when no load starts.
        dialog = ProgressDialog.show(this, "提示", "加载中…", true, false, null);
    }

    @Override
    public void initViews() {
        url = getIntent().getStringExtra("url");
        type = getIntent().getIntExtra("type", 0);
        scaleview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The cache is on only for this capture, so the bitmap shows what the view draws
                // at its current zoom and pan, not the source file.
                scaleview.setDrawingCacheEnabled(true);
                Bitmap imageBitmap = Bitmap.createBitmap(scaleview.getDrawingCache());
                scaleview.setDrawingCacheEnabled(false);
                saveBitmap(imageBitmap);
                // Returning false leaves the long press unconsumed, so other long-click handling
                // on the view can still run.
                return false;
            }
        });
        scaleview.setZoomEnabled(true);
        scaleview.setDisplayListener(new DisplayListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onCanceled(@NonNull CancelCause cancelCause) {
                dialog.dismiss();
            }

            @Override
            public void onCompleted(@NonNull Drawable drawable, @NonNull ImageFrom result, @NonNull ImageAttrs info) {
                dialog.dismiss();
            }

            @Override
            public void onError(@NonNull ErrorCause errorCause) {
                dialog.dismiss();
            }
        });
        // Types 1 and 2 both load url, and the dialog closes in whichever listener callback ends
        // the request.
        if (type == 1) {
            scaleview.displayImage(url);
        } else if (type == 2) {
            scaleview.displayImage(url);
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void saveBitmap(Bitmap bitmap) {
        //创建文件
        try {
            String sdCardDir = Environment.getExternalStorageDirectory().getPath();
            // The pattern gives eight date digits, an underscore and six time digits, so two saves
            // in the same second share one path and the later write replaces the earlier file.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String mPicName = "HomePic_" + sdf.format(new Date());
            String filePath = sdCardDir + "/" + mPicName + ".png";
            File file = new File(filePath);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                // This close runs even when compress or flush throws; that IOException then skips
                // the gallery steps and the toast.
                fos.close();
            }

            //把文件插入到系统图库
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), mPicName + ".png", null);

            //通知系统多媒体更新图库
            Uri uri = Uri.fromFile(file);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            ToastUtils.showTopToast(mContext, "保存成功");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_big_image;
    }
}
