/*
 * A singleton wrapper around Glide offers a circular load with a placeholder, a plain bitmap load,
 * a cache preload that reports through a listener, and a path that first downloads the file
 * through RestProxy and then displays it. The GlideImageLoader overloads use the application
 * context, so their requests follow the application's lifecycle rather than one screen's, while
 * setCirclePicture uses the context it is given. The class keeps no state, so the single instance
 * is only a shared access point.
 */
package com.cyreren.ysg.user.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.cyreren.ysg.user.R;
import com.rest.business.RestProxy;
import com.rest.observer.FileDownLoadObserver;

import java.io.File;
import java.util.Objects;

public class ImageLoaderHelper {
    /* *
     * 实现单例模式,并且这个单例支持多线程,依赖JVM的类加载机制,如果两个线程同时去加载,只有一个可以加载成功,另一个会阻塞
     */

    private static class Instance {
        /**
         * The holder is initialized only when getInstance first touches it.
         */
        static ImageLoaderHelper instance = new ImageLoaderHelper();
    }


    public static ImageLoaderHelper getInstance() {
        return Instance.instance;
    }

    /**
     * 构造函数不开放
     */
    private ImageLoaderHelper() {
    }

    /* *
     * 用Glide加载圆形图片,加载过程中显示占位图
     */
    public void GlideImageLoader(Context context, String path, ImageView imageView, int defaultImageResId) {
        // asBitmap decodes to a single Bitmap. The placeholder shows while loading, and because no
        // error image is set, Glide also falls back to it on failure.
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(path)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(defaultImageResId)
                .into(imageView);
    }

    public void GlideImageLoader(Context context, String url, ImageView imageView) {
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(url)
                .into(imageView);
    }

    /**
     * Fetches the URL into Glide's caches without any target, and the listener learns of success
     * or failure. The HTTP timeout is 10000 ms, that is 10 seconds.
     */
    public void GlideImageLoader(Context context, String url, RequestListener<Drawable> listener) {
        Glide.with(context.getApplicationContext())
                .load(url)
                .listener(listener)
                .timeout(10000)
                .preload();
    }

    /**
     * The caller's context ties the request to that activity's or fragment's lifecycle, and
     * CircleCrop makes the result circular.
     */
    public void setCirclePicture(Context context, ImageView iv, String url) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.ic_launcher_foreground)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new CircleCrop());
        Glide.with(context)
                .load(url)
                .skipMemoryCache(false)
                .dontAnimate()
                .error(R.mipmap.icon)
                .apply(options)
                .into(iv);
    }

    /**
     * Downloads homePic into OriPicture under the app's external Pictures directory, then loads
     * the saved file. The name carries the current time in milliseconds, as HomePic_<millis>.jpg,
     * so each call writes a new file.
     */
    public void GlideImageLoaderByStream(final Context context, String homePic, final ImageView imageView) {
        // getExternalFilesDir returns null when shared storage is unavailable, and requireNonNull
        // then throws before any download starts.
        File cacheFile = new File(Objects.requireNonNull(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
                .getAbsolutePath() + "/OriPicture");
        String name = "HomePic_" + System.currentTimeMillis();
        RestProxy.getInstance().downloadFile(homePic,
                cacheFile.getAbsolutePath(),
                name + ".jpg",
                new FileDownLoadObserver<File>() {
                    @Override
                    public void onDownLoadSuccess(File file) {
                        Glide.with(context.getApplicationContext()).load(file).into(imageView);
                    }

                    // A failed download leaves imageView unchanged, and progress reports are
                    // ignored.
                    @Override
                    public void onDownLoadFail(Throwable throwable) { }

                    @Override
                    public void onProgress(int progress, long total) { }
                });
    }
}
