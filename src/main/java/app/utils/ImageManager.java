package app.utils;

import android.content.Context;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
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
     * The holder class is loaded on the first call, so the single instance is created then and not
     * when ImageManager loads.
     */
    public static ImageManager getInstance() {
        return ImageManager.SingletonHolder.instance;
    }
    public void loadImage(Context context,
                          final String url,
                          final ImageView imageView) {
        // Uses the application context, unlike loadCircleImage, which passes the given context
        // straight through.
        b.d.a.b_2.D(context.getApplicationContext())
                .q(url)
                .w0(R.mipmap.img_default)
                .a(b.d.a.q.g_2
                .S0(new b.d.a.m.m.d.n()))
                .r(b.d.a.m.k.h_2.d)
                .s()
                .i1(imageView);

    }

    public void loadImageArgb(Context context,
                              final String url,
                              final ImageView imageView) {
        b.d.a.b_2.D(context.getApplicationContext())
                .q(url)
                .C(DecodeFormat.PREFER_ARGB_8888)
                .i1(imageView);
    }

    public void loadImageArgbWithPlaceholder(final Context context,
                                             final String url,
                                             final ImageView imageView,
                                             int drawableId) {
        b.d.a.b_2.D(context.getApplicationContext())
                .q(url)
                .C(DecodeFormat.PREFER_ARGB_8888)
                .w0(drawableId)
                .i1(imageView);
    }

    public void downloadImage(Context context,
                              String imageUrl,
                              ImageView imageView) {
        File externalFilesDir = context
                .getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable, and this then
        // throws NullPointerException before any download starts.
        Objects.requireNonNull(externalFilesDir);
        String targetDir = externalFilesDir.getAbsolutePath() + "/OriPicture";
        File targetFile = new File(targetDir);
        // The name is "HomePic_" plus the current milliseconds, as in HomePic_<ms>.jpg. Two calls
        // within the same millisecond get the same name.
        String fileName = "HomePic_" + System.currentTimeMillis();
        ApiClient.getInstance().downloadFile(imageUrl, targetFile.getAbsolutePath(), fileName + ".jpg", new DownloadCallback<File>() {
            // Only success touches the view. On failure the view keeps what it already shows, and
            // progress is ignored.
            @Override
            public void onSuccess(File file) {
                b.d.a.b_2.D(context.getApplicationContext())
                        .f(file)
                        .i1(imageView);

            }

            @Override
            public void onProgress(int total, long current) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    public void loadCircleImage(Context context, ImageView imageView, String url) {
        b.d.a.q.g_2 requestOptions = new b.d.a.q.g_2()
                .i() // 缓存策略
                .x(R.drawable.ic_launcher_foreground) // 加载失败显示的图片
                .y0(Priority.HIGH) // 优先级
                .r(b.d.a.m.k.h_2.d) // 磁盘缓存策略
                .J0(new b.d.a.m.m.d.n()); // 圆角处理
        b.d.a.b_2.D(context).q(url).G0(false)
                .s()//是否动画
                .x(R.mipmap.icon)//默认显示的图片
                .a(requestOptions)//是否设置圆角
                .i1(imageView);
    }

    public static class SingletonHolder {
        public static ImageManager instance = new ImageManager();

        private SingletonHolder() {}
    }
}
