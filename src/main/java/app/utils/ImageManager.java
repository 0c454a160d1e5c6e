/*
 * Singleton wrapper over Glide loads into an ImageView: a circle-cropped load with a placeholder,
 * ARGB_8888 loads with and without a placeholder, a circle load with error images, and a download
 * that saves a remote image under the app's external pictures folder before showing it from disk.
 * The instance lives in SingletonHolder and is built when that class is first initialized.
 */
package app.utils;

import android.content.Context;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cyreren.ysg.user.R;

import app.api.ApiClient;
import app.callback.DownloadCallback;

import java.io.File;
import java.util.Objects;

/**
 * 图片下载与加载管理类
 *
 */
public class ImageManager {

    private ImageManager() {

    }

    /**
     * The JVM initializes SingletonHolder once, on first use, so every call returns the same
     * instance.
     */
    public static ImageManager getInstance() {
        return ImageManager.SingletonHolder.instance;
    }
    public void loadImage(Context context,
                          final String url,
                          final ImageView imageView) {
        // The application context ties the request to the app's lifecycle rather than an
        // activity's, so it is not cleared when an activity stops.
        Glide.with(context.getApplicationContext())
                .load(url)
                .placeholder(R.mipmap.img_default)
                .apply(RequestOptions
                .bitmapTransform(new CircleCrop()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate()
                .into(imageView);

    }

    public void loadImageArgb(Context context,
                              final String url,
                              final ImageView imageView) {
        Glide.with(context.getApplicationContext())
                .load(url)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .into(imageView);
    }

    public void loadImageArgbWithPlaceholder(final Context context,
                                             final String url,
                                             final ImageView imageView,
                                             int drawableId) {
        Glide.with(context.getApplicationContext())
                .load(url)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(drawableId)
                .into(imageView);
    }

    public void downloadImage(Context context,
                              String imageUrl,
                              ImageView imageView) {
        File externalFilesDir = context
                .getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable, and this line then
        // throws NullPointerException before any download starts.
        Objects.requireNonNull(externalFilesDir);
        String targetDir = externalFilesDir.getAbsolutePath() + "/OriPicture";
        File targetFile = new File(targetDir);
        // The name comes from the clock in milliseconds, e.g. 1000 gives HomePic_1000.jpg in
        // OriPicture.
        String fileName = "HomePic_" + System.currentTimeMillis();
        ApiClient.getInstance().downloadFile(imageUrl, targetFile.getAbsolutePath(), fileName + ".jpg", new DownloadCallback<File>() {
            @Override
            public void onSuccess(File file) {
                // The saved file, not the URL, is loaded, so the view shows the local copy.
                Glide.with(context.getApplicationContext())
                        .load(file)
                        .into(imageView);

            }

            @Override
            public void onProgress(int total, long current) {

            }

            // Progress and failure are ignored, so on a failed download the view keeps what it
            // already showed.
            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    public void loadCircleImage(Context context, ImageView imageView, String url) {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop() // 缓存策略
                .error(R.drawable.ic_launcher_foreground) // 加载失败显示的图片
                .priority(Priority.HIGH) // 优先级
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE) // 磁盘缓存策略
                .transform(new CircleCrop()); // 圆角处理
        Glide.with(context).load(url).skipMemoryCache(false)
                .dontAnimate()//是否动画
                .error(R.mipmap.icon)//默认显示的图片
                .apply(requestOptions)//是否设置圆角
                .into(imageView);
    }

    public static class SingletonHolder {
        public static ImageManager instance = new ImageManager();

        private SingletonHolder() {}
    }
}
