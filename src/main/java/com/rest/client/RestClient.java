/*
 * Holds one process-wide OkHttpClient for the app's REST calls. Each request first passes the
 * response-code interceptor, then gets device, app-version and Authorization headers, then is
 * logged in full by a network interceptor. Cookies are kept in memory per host. The token is read
 * as each request is built, so setting it affects later requests without rebuilding the client.
 */
package com.rest.client;

import android.os.Build;

import app.http.HttpClientManager;
import app.interceptor.ResponseCodeInterceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lib.core.util.common.LogUtils;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class RestClient {
    private static final String TAG = "jy-" + RestClient.class.getSimpleName();

    private static final int DEFAULT_CONNECT_TIMEOUT = 10;
    /**
     * In seconds and shared by reads and writes; connecting is limited to 10 seconds.
     */
    private static final int DEFAULT_RW_TIMEOUT = 25;



    /**
     * Sent as the Authorization header, which goes out with an empty value until this field is
     * set.
     */
    public String token = "";

    /**
     * Cookies are keyed by host only. Each response replaces stored cookies with the same name,
     * domain and path, with no expiry check. Access is guarded by the map's own lock.
     */
    private final HashMap<String,
            List<Cookie>> cookieStore = new HashMap<>();
    private RestClient() {
    }

    private static class SingletonHolder {
        private static final RestClient INSTANCE = new RestClient();
    }

    public static RestClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .addNetworkInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    LogUtils.d(TAG,message);
                }
            }).setLevel(HttpLoggingInterceptor.Level.BODY))
            .addInterceptor(new ResponseCodeInterceptor())
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // ResponseCodeInterceptor was added first, so it sees the request before these
                    // headers exist and sees the response after this interceptor returns it.
                    Request originRequest = chain.request();
                    // token is read here on every call, not captured when the client is built.
                    // addHeader appends rather than replaces, so a request that already carries
                    // one of these names ends up with two values.
                    Request request = originRequest.newBuilder()
                            .addHeader("model", Build.MANUFACTURER+" "+Build.MODEL)
                            .addHeader("localsizeModel", "Android")
                            .addHeader("systemName", "Android "+Build.VERSION.RELEASE)
                            .addHeader("systemVersion",String.valueOf(Build.VERSION.SDK_INT))
                            .addHeader("Authorization",token)
                            .addHeader("mobileName",Build.MANUFACTURER)
                            .addHeader("appVersion","4.2.2")
                            .build();
                    return chain.proceed(request);
                }
            })
            .connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_RW_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_RW_TIMEOUT,TimeUnit.SECONDS)
            .cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
                    synchronized (cookieStore) {
                        // The merged list replaces the host's entry. Cookies for a subdomain are
                        // stored under that exact host and are not shared with its parent domain.
                        cookieStore.put(httpUrl.host(), HttpClientManager.mergeCookies(cookieStore.get(httpUrl.host()), list));
                    }
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl httpUrl) {
                    synchronized (cookieStore) {
                        List<Cookie> cookies = cookieStore.get(httpUrl.host());
                        // A copy made under the lock lets OkHttp read the list after the lock is
                        // released; an unknown host gets an empty list, never null.
                        return cookies !=null ?new ArrayList<Cookie>(cookies):new ArrayList<Cookie>();
                    }
                }
            })
            .build();



    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }


    /**
     * Removes the cookies for every host but leaves the token and the client unchanged.
     */
    public void clearSession() {
        synchronized (cookieStore) {
            cookieStore.clear();
        }
    }
}
