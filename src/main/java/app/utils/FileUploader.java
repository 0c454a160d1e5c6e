/*
 * Uploads an image in two stages and reports the outcome through an UploadCallback. upload saves
 * the callback and asks ApiClient for a presigned URL; the object name is cut from that URL, and
 * the file is sent to it by an OkHttp PUT. A successful PUT leads to uploadPicture, which posts
 * the name, byte count and compression scale to the API, and that response goes to onSuccess. A
 * failure at any stage reaches onFailure2 and stops the chain.
 */
package app.utils;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.cyreren.ysg.user.base.BaseApplication;
import com.rest.response.PicUploadResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.api.ApiClient;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FileUploader {

    /**
     * The latest upload's callback, as getCallback returns it. Each upload's own callback is
     * handed along its chain, so results still pending from an earlier upload reach that one.
     */
    private static UploadCallback callback;




    //通过minio直传图片
    private static void uploadToStorage(String userId,String source,String filePath, String fileName, String compressionScale,String presignedUrl, UploadCallback callback){
        //自定义线程池配置
        ThreadPoolExecutor customExecutor = new ThreadPoolExecutor(
                1,                      // 核心线程数
                1,                      // 最大线程数
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(),
                r -> {  // 自定义线程工厂
                    // The counter is made anew for each thread the factory builds, so every thread
                    // is named UploadImage_Thread-1.
                    AtomicInteger threadNumber = new AtomicInteger(1);
                    Thread thread = new Thread(r);
                    thread.setName("UploadImage_Thread-" + threadNumber.getAndIncrement());
                    thread.setPriority(Thread.NORM_PRIORITY); // 普通优先级
                    return thread;
                }
        );

        // 异步执行上传
        customExecutor.execute(() -> {
            try {
                Log.e("TAG-路径-----", filePath);
                File file = new File(filePath);
                // 获取字节流大小
                FileInputStream fis = new FileInputStream(file);
                // available() on a just-opened file stream is taken as the file size; it is an
                // int, and this number is what the metadata stage later reports.
                int totalBytes = fis.available();
                fis.close();
                Log.e("字节数---",totalBytes+"");
                OkHttpClient okHttpClient = new OkHttpClient();
                // The content type is always image/png, whatever the file holds.
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
                Request request = new Request.Builder()
                        .url(presignedUrl)
                        .put(requestBody)
                        .build();
                // enqueue returns at once and OkHttp calls back on its own threads, so the
                // executor task ends here and the rest of the chain runs from those callbacks.
                Call call = okHttpClient.newCall(request); // 拿到Call对象
                call.enqueue(new Callback() { // 通过异步请求
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG-失败：",""+e.toString());
                        callback.onFailure2(e);
                    }
                    // OkHttp calls onResponse for every HTTP status, so the status is checked
                    // before the metadata upload runs.
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Log.e("minio成功---",""+response.body().toString());
                        // Closing before the check is fine: isSuccessful and code come from the
                        // status line, not the body.
                        response.close();
                        if (!response.isSuccessful()) {
                            callback.onFailure2(new IOException("HTTP " + response.code()));
                            return;
                        }
                        // Only a 2xx reply reaches here; the size goes on as a decimal string,
                        // e.g. 2048 bytes becomes "2048".
                        uploadPicture(userId,source,fileName,totalBytes+"",compressionScale, callback);
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e("上传文件失败：",""+ex.getMessage());
                // Covers a missing file or a failure to build the request before anything is sent.
                callback.onFailure2(ex);
            }
        });

        // 关闭自定义线程池
        customExecutor.shutdown();
    }


    /**
     * Posts the metadata with BaseApplication.currentUserId added beside the given userId; each
     * emitted PicUploadResponse goes to onSuccess and an error goes to onFailure2, while subscribe
     * and complete do nothing.
     */
    private static void requestUpload(String userId,
                                      String source,
                                      String fileName,
                                      String fileSize,
                                      String compressionScale,
                                      UploadCallback callback) {
        //上传图片信息
        ApiClient.getInstance().uploadPicInfo(userId,
                source,
                fileName,
                BaseApplication.currentUserId,
                fileSize,
                compressionScale,
                new Observer<PicUploadResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PicUploadResponse picUploadResponse) {
                        callback.onSuccess(picUploadResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure2(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Starts a new upload; calls are not serialized, so a second upload only replaces what
     * getCallback returns, not the callback of the first chain.
     */
    public static void upload(String userId,
                              String source,
                              String absolutePath,
                              String compressionScale,
                              UploadCallback uploadCallback){
        // Results of this upload reach uploadCallback, handed along the chain.
        callback = uploadCallback;
        requestPresignedUrl(userId,
                source,
                absolutePath,
                compressionScale,
                uploadCallback);
    }

    /**
     * onSuccess fires only after both the storage PUT and the metadata call succeed; onFailure2
     * gets the first error from whichever stage failed.
     */
    public interface UploadCallback {
        void onSuccess(PicUploadResponse responseBody);

        void onFailure2(Throwable throwable);
    }

    public static UploadCallback getCallback() {
        return callback;
    }
    //上传图片文件
    public static void uploadFile(String userId,
                                  String source,
                                  String filePath,
                                  String fileName,
                                  String compressionScale,
                                  String url,
                                  UploadCallback callback) {
        // Forwards unchanged; the actual PUT runs on a fresh single-thread executor inside
        // uploadToStorage.
        uploadToStorage(userId,source,filePath,fileName,compressionScale,url,callback);
    }

    //上传图片信息
    public static void uploadPicture(String userId,
                                     String source,
                                     String fileName,
                                     String fileSize,
                                     String compressionScale,
                                     UploadCallback callback) {
        // Forwards unchanged to requestUpload, and is called once the storage PUT has succeeded.
        requestUpload(userId,
                source,
                fileName,
                fileSize,
                compressionScale,
                callback);
    }

    //根据要上传文件的名称获取预签名链接
    public static void requestPresignedUrl(String userId,
                                           String source,
                                           String absolutePath,
                                           String compressionScale,
                                           UploadCallback callback) {
        //获取预签名链接
        ApiClient.getInstance().getBucketUrl(userId, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                try {
                    // A URL without a query string is skipped, and neither callback method runs.
                    if (s.contains("?")) {
                        int i = s.indexOf("?");
                        String substring = s.substring(0, i);
                        // The object name is the last path segment before the query, e.g.
                        // /bucket/abc.png?sig=1 gives abc.png.
                        String picName = substring.substring(substring.lastIndexOf("/") + 1);
                        Log.e("presignedUrl -----", picName);
                        uploadFile(userId,
                                source,absolutePath,
                                picName,
                                compressionScale,s,callback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Errors from parsing the URL or from starting the upload go to the failure
                    // callback.
                    callback.onFailure2(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed presigned URL request ends the chain here.
                callback.onFailure2(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
