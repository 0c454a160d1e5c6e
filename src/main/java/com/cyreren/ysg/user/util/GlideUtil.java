/*
 * Loads an image from a URL into an ImageView with Glide in three styles: center-cropped, without
 * a crop so the view's scale type decides the fit, and with rounded corners. Each style keeps the
 * memory cache on, disables the fade animation, runs at high priority and sets an error image both
 * on the request and in the applied options.
 */
package com.cyreren.ysg.user.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyreren.ysg.user.R;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class GlideUtil {

    public static void loadImage(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.ic_launcher_foreground)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context)
                .load(url)
                .skipMemoryCache(false)
                .dontAnimate()
                .error(R.mipmap.icon)
                .apply(options)
                .into(imageView);
    }

    /**
     * Same as loadImage but without centerCrop, which leaves the fit to the ImageView's scale
     * type.
     */
    public static void loadImageFitXY(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .error(R.drawable.ic_launcher_foreground)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context)
                .load(url)
                .skipMemoryCache(false)
                .dontAnimate()
                .error(R.mipmap.icon)
                .apply(options)
                .into(imageView);
    }

    public static void loadRoundImage(Context context, String url, ImageView imageView) {
        // DATA stores the original downloaded bytes rather than the transformed result, and
        // RoundedCorners(5) rounds the corners with a 5-pixel radius.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.ic_launcher_foreground)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .transform(new RoundedCorners(5));
        Glide.with(context)
                .load(url)
                .skipMemoryCache(false)
                .dontAnimate()
                .error(R.mipmap.icon)
                .apply(options)
                .into(imageView);
    }
}
