package app.utils;

import android.content.Context;
import android.widget.ImageView;

import app.transform.RoundedCorners;

import com.bumptech.glide.Priority;
import com.cyreren.ysg.user.R;

/**
 * 图片展示工具类，集成 Glide 图片展示与缓存
 */
public class ImageDisplay {
    /**
     * The requestOptions set x to ic_launcher_foreground while the builder sets x to
     * R.mipmap.icon; both are applied to the same request.
     */
    public static void loadImage(Context context,final String url, final ImageView imageView) {
        b.d.a.q.g_2 requestOptions = new b.d.a.q.g_2()
                .i() // 缓存策略
                .x(R.drawable.ic_launcher_foreground) // 加载失败显示的图片
                .y0(Priority.HIGH) // 优先级
                .r(b.d.a.m.k.h_2.d); // 磁盘缓存策略

        b.d.a.b_2.D(context).q(url).G0(false)
                .s()//是否动画
                .x(R.mipmap.icon)//默认显示的图片
                .a(requestOptions)//是否设置圆角
                .i1(imageView);
    }
    /**
     * drawable is passed to w0 and to both x calls, so one resource id serves all of them.
     */
    public static void loadImageWithPlaceholder(Context context,final String url, final ImageView imageView,int drawable) {
        b.d.a.q.g_2 requestOptions = new b.d.a.q.g_2()
                .i() // 缓存策略
                .w0(drawable)
                .x(drawable) // 加载失败显示的图片
                .y0(Priority.HIGH) // 优先级
                .r(b.d.a.m.k.h_2.d); // 磁盘缓存策略

        b.d.a.b_2.D(context).q(url).G0(false)
                .s()//是否动画
                .x(drawable)//默认显示的图片
                .a(requestOptions)//是否设置圆角
                .i1(imageView);
    }

    /**
     * Same as loadImageWithPlaceholder plus J0(new b.d.a.m.m.d.n()). defaultImageId must be a
     * drawable resource id.
     */
    public static void loadRoundedImage(Context context,String imageUrl, ImageView imageView, int defaultImageId) {
        // 设置默认图片
        b.d.a.q.g_2 options = new b.d.a.q.g_2()
                .i() // 缓存策略
                .w0(defaultImageId)
                .x(defaultImageId)
                .y0(Priority.HIGH) // 优先级
                .r(b.d.a.m.k.h_2.d) // 磁盘缓存策略
                .J0(new b.d.a.m.m.d.n()); // 圆角处理

        b.d.a.b_2.D(context)
                .q(imageUrl)
                .G0(false)
                .s()
                .x(defaultImageId)
                .a(options)
                .i1(imageView);
    }
    /**
     * imageUrl is an int resource id loaded through l(...), not a URL. The other options match
     * loadRoundedImage.
     */
    public static void loadResourceImage(Context context,int imageUrl, ImageView imageView, int defaultImageId) {
        // 设置默认图片
        b.d.a.q.g_2 options = new b.d.a.q.g_2()
                .i() // 缓存策略
                .w0(defaultImageId)
                .x(defaultImageId)
                .y0(Priority.HIGH) // 优先级
                .r(b.d.a.m.k.h_2.d) // 磁盘缓存策略
                .J0(new b.d.a.m.m.d.n()); // 圆角处理

        b.d.a.b_2.D(context)
                .l(imageUrl)
                .G0(false)
                .s()
                .x(defaultImageId)
                .a(options)
                .i1(imageView);
    }
    /**
     * Leaves out the i() call and the w0 drawable that the other loaders set.
     */
    public static void loadImageWithError(Context context,final String url, final ImageView imageView,int drawable) {
        b.d.a.q.g_2 requestOptions = new b.d.a.q.g_2()
                .x(drawable) // 加载失败显示的图片
                .y0(Priority.HIGH) // 优先级
                .r(b.d.a.m.k.h_2.d); // 磁盘缓存策略

        b.d.a.b_2.D(context).q(url).G0(false)
                .s()//是否动画
                .x(drawable)//默认显示的图片
                .a(requestOptions)//是否设置圆角
                .i1(imageView);
    }
    /**
     * 显示圆角图片（带默认图）
     */
    public static void loadRoundedCornerImage(Context context,final String url, final ImageView imageView) {
        // Uses h_2.c here and in loadRoundedCornerImageWithSize, where the other loaders use
        // h_2.d.
        b.d.a.q.g_2 requestOptions = new b.d.a.q.g_2()
                .i() // 缓存策略
                .x(R.drawable.ic_launcher_foreground) // 加载失败显示的图片
                .y0(Priority.HIGH) // 优先级
                .r(b.d.a.m.k.h_2.c) // 磁盘缓存策略
                .J0(new RoundedCorners(5)); // 圆角角度

        b.d.a.b_2.D(context).q(url).G0(false)
                .s()//是否动画
                .x(R.mipmap.icon)//默认显示的图片
                .a(requestOptions)//是否设置圆角
                .i1(imageView);
    }
    /**
     * size goes to w0 and x, the same slots that take drawable ids elsewhere, so it must be a
     * drawable resource id rather than a pixel size.
     */
    public static void loadRoundedCornerImageWithSize(Context context,final String url, final ImageView imageView,int size) {
        b.d.a.q.g_2 requestOptions = new b.d.a.q.g_2()
                .i() // 缓存策略
                .w0(size)//默认显示的图片
                .x(size) // 加载失败显示的图片
                .y0(Priority.HIGH) // 优先级
                .r(b.d.a.m.k.h_2.c) // 磁盘缓存策略
                .J0(new RoundedCorners(5)); // 圆角角度

        b.d.a.b_2.D(context).q(url).G0(false)
                .s()//是否动画
                .x(R.mipmap.icon)//默认显示的图片
                .a(requestOptions)//是否设置圆角
                .i1(imageView);
    }
}
