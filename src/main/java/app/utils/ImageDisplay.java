package app.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cyreren.ysg.user.R;

/**
 * 图片展示工具类，集成 Glide 图片展示与缓存
 */
public class ImageDisplay {
    /**
     * The requestOptions set error to ic_launcher_foreground while the builder sets error to
     * R.mipmap.icon; both are applied to the same request.
     */
    public static void loadImage(Context context,final String url, final ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop() // 缓存策略
                .error(R.drawable.ic_launcher_foreground) // 加载失败显示的图片
                .priority(Priority.HIGH) // 优先级
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE); // 磁盘缓存策略

        Glide.with(context).load(url).skipMemoryCache(false)
                .dontAnimate()//是否动画
                .error(R.mipmap.icon)//默认显示的图片
                .apply(requestOptions)//是否设置圆角
                .into(imageView);
    }
    /**
     * drawable is passed to placeholder and to both error calls, so one resource id serves all of them.
     */
    public static void loadImageWithPlaceholder(Context context,final String url, final ImageView imageView,int drawable) {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop() // 缓存策略
                .placeholder(drawable)
                .error(drawable) // 加载失败显示的图片
                .priority(Priority.HIGH) // 优先级
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE); // 磁盘缓存策略

        Glide.with(context).load(url).skipMemoryCache(false)
                .dontAnimate()//是否动画
                .error(drawable)//默认显示的图片
                .apply(requestOptions)//是否设置圆角
                .into(imageView);
    }

    /**
     * Same as loadImageWithPlaceholder plus transform(new CircleCrop()). defaultImageId must be a
     * drawable resource id.
     */
    public static void loadRoundedImage(Context context,String imageUrl, ImageView imageView, int defaultImageId) {
        // 设置默认图片
        RequestOptions options = new RequestOptions()
                .centerCrop() // 缓存策略
                .placeholder(defaultImageId)
                .error(defaultImageId)
                .priority(Priority.HIGH) // 优先级
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE) // 磁盘缓存策略
                .transform(new CircleCrop()); // 圆角处理

        Glide.with(context)
                .load(imageUrl)
                .skipMemoryCache(false)
                .dontAnimate()
                .error(defaultImageId)
                .apply(options)
                .into(imageView);
    }
    /**
     * imageUrl is an int resource id loaded through load(int), not a URL. The other options match
     * loadRoundedImage.
     */
    public static void loadResourceImage(Context context,int imageUrl, ImageView imageView, int defaultImageId) {
        // 设置默认图片
        RequestOptions options = new RequestOptions()
                .centerCrop() // 缓存策略
                .placeholder(defaultImageId)
                .error(defaultImageId)
                .priority(Priority.HIGH) // 优先级
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE) // 磁盘缓存策略
                .transform(new CircleCrop()); // 圆角处理

        Glide.with(context)
                .load(imageUrl)
                .skipMemoryCache(false)
                .dontAnimate()
                .error(defaultImageId)
                .apply(options)
                .into(imageView);
    }
    /**
     * Leaves out the centerCrop() call and the placeholder drawable that the other loaders set.
     */
    public static void loadImageWithError(Context context,final String url, final ImageView imageView,int drawable) {
        RequestOptions requestOptions = new RequestOptions()
                .error(drawable) // 加载失败显示的图片
                .priority(Priority.HIGH) // 优先级
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE); // 磁盘缓存策略

        Glide.with(context).load(url).skipMemoryCache(false)
                .dontAnimate()//是否动画
                .error(drawable)//默认显示的图片
                .apply(requestOptions)//是否设置圆角
                .into(imageView);
    }
    /**
     * 显示圆角图片（带默认图）
     */
    public static void loadRoundedCornerImage(Context context,final String url, final ImageView imageView) {
        // Uses DATA here and in loadRoundedCornerImageWithSize, where the other loaders use
        // RESOURCE.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop() // 缓存策略
                .error(R.drawable.ic_launcher_foreground) // 加载失败显示的图片
                .priority(Priority.HIGH) // 优先级
                .diskCacheStrategy(DiskCacheStrategy.DATA) // 磁盘缓存策略
                .transform(new RoundedCorners(5)); // 圆角角度

        Glide.with(context).load(url).skipMemoryCache(false)
                .dontAnimate()//是否动画
                .error(R.mipmap.icon)//默认显示的图片
                .apply(requestOptions)//是否设置圆角
                .into(imageView);
    }
    /**
     * size goes to placeholder and error, the same slots that take drawable ids elsewhere, so it must be a
     * drawable resource id rather than a pixel size.
     */
    public static void loadRoundedCornerImageWithSize(Context context,final String url, final ImageView imageView,int size) {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop() // 缓存策略
                .placeholder(size)//默认显示的图片
                .error(size) // 加载失败显示的图片
                .priority(Priority.HIGH) // 优先级
                .diskCacheStrategy(DiskCacheStrategy.DATA) // 磁盘缓存策略
                .transform(new RoundedCorners(5)); // 圆角角度

        Glide.with(context).load(url).skipMemoryCache(false)
                .dontAnimate()//是否动画
                .error(R.mipmap.icon)//默认显示的图片
                .apply(requestOptions)//是否设置圆角
                .into(imageView);
    }
}
