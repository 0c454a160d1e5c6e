/*
 * Builds one shared OkHttp client for the app and keeps the state that every request through it
 * shares: an in-memory cookie store keyed by host, and the authToken header value. Each call first
 * passes through applyHeaders, which adds device and auth headers. It then passes through a step
 * that rewrites its URL with toServer, and last through a network logging interceptor that sees
 * the request as it is sent. The cookie jar merges each response's cookies into the store with
 * mergeCookies and returns the stored cookies on later requests to the same host.
 */
package app.http;

import android.os.Build;

import app.api2.ApiEndpoints;
import lib.core.util.common.LogUtils;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClientManager {
    private static final String LOG_TAG = "jy-" + HttpClientManager.class.getSimpleName();



        private static final int CONNECT_TIMEOUT_SECONDS = 10;
        private static final int IO_TIMEOUT_SECONDS = 25;

       /**
        * Sent as the Authorization header on every request. It is read again for each call, so a
        * newly assigned value applies from the next request on.
        */
       public String authToken = "";

        /**
         * Keyed by host name only, so every port and path of one host shares a single list. Access
         * is guarded by synchronizing on the map, and each list put here is freshly built by
         * mergeCookies and not changed afterwards by this class.
         */
        private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

        private OkHttpClient httpClient;

        /**
         * Holder idiom: the JVM creates INSTANCE once, thread-safely, when InstanceHolder is first
         * initialised on the first getInstance call.
         */
        public static class InstanceHolder {
            private final static HttpClientManager INSTANCE = new HttpClientManager();

            private InstanceHolder() {
            }

            public static HttpClientManager getInstance() {
                return INSTANCE;
            }
        }

        public static HttpClientManager getInstance() {
            return InstanceHolder.getInstance();
        }

        /**
         * The stored cookies that fresh does not replace (same name, domain and path), then fresh.
         * stored may be null.
         */
        public static List<Cookie> mergeCookies(List<Cookie> stored, List<Cookie> fresh) {
            // Example: stored [a=1 on /, b=2] and fresh [a=9 on /, c=3] give [b=2, a=9, c=3]. The
            // stored a is dropped because fresh has one with the same name, domain and path, and
            // kept stored cookies come before the fresh ones. fresh must not be null, and
            // duplicates inside fresh are all kept.
            List<Cookie> merged = new ArrayList<>();
            if (stored != null) {
                for (Cookie c : stored) {
                    boolean replaced = false;
                    for (Cookie n : fresh) {
                        replaced |= n.name().equals(c.name()) && n.domain().equals(c.domain())
                                && n.path().equals(c.path());
                    }
                    if (!replaced) {
                        merged.add(c);
                    }
                }
            }
            merged.addAll(fresh);
            return merged;
        }

        /**
         * Empties the cookies of every host at once; authToken keeps its value.
         */
        public void clearCookies() {
            synchronized (cookieStore) {
                cookieStore.clear();
            }

        }

        /**
         * The address a request goes to. With the setting ysg.server (for example
         * http://127.0.0.1:8090) that scheme, host and port, keeping the path; unset, the url itself.
         */
        public static String toServer(String url) {
            String server = System.getProperty("ysg.server");
            if (server == null) {
                return url;
            }
            URI u = URI.create(url), s = URI.create(server);
            // For a URL that starts with ws, the scheme comes from plain text replacement in the
            // setting's scheme: http becomes ws and https becomes wss.
            String scheme = url.startsWith("ws") ? s.getScheme().replace("http", "ws") : s.getScheme();
            return scheme + "://" + s.getRawAuthority() + u.getRawPath() + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
        }

        public OkHttpClient getClient() {
            return httpClient;
        }

        private HttpClientManager() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new HttpLoggingInterceptor(message -> {
                        // long messages are logged in chunks of 4000 characters
                        if (message.length()>4000){
                            // Example: a 9000-character message is logged as 0 to 4000 and 4000 to
                            // 8000, then, because 12000 is not below 9000, as the rest from 8000.
                            // A message of exactly 4000 characters takes the else branch and is
                            // logged whole.
                            for (int i = 0; i < message.length(); i += 4000) {
                                if(i + 4000 < message.length()) {
                                    LogUtils.log(LOG_TAG,message.substring(i, i + 4000));
                                } else {
                                    LogUtils.log(LOG_TAG,message.substring(i));
                                }
                            }
                        }else {
                            LogUtils.log(LOG_TAG, message);
                        }
                    })
                            .setLevel(ApiEndpoints.DEBUG
                                    ? HttpLoggingInterceptor.Level.BODY
                                    : HttpLoggingInterceptor.Level.BASIC))
                    .addInterceptor(chain -> applyHeaders(chain))
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .url(toServer(chain.request().url().toString())).build()));
            // Timeouts and the cookie jar go on the same builder that already holds the three
            // interceptors. Connecting is limited to 10 seconds, and reading and writing to 25
            // seconds each.
            httpClient = builder
                    .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(IO_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(IO_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .cookieJar(new CookieJar() {
                        @Override
                        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                            // A response replaces only the stored cookies with the same name,
                            // domain and path; the host's other cookies stay.
                            synchronized (cookieStore) {
                                // A host's first response finds no stored list; mergeCookies
                                // accepts that null and stores only the fresh cookies.
                                cookieStore.put(url.host(), mergeCookies(cookieStore.get(url.host()), cookies));
                            }
                        }

                        @Override
                        public List<Cookie> loadForRequest(HttpUrl url) {
                            List<Cookie> cookies;
                            synchronized (cookieStore) {
                                cookies = cookieStore.get(url.host());
                            }
                            // An unknown host gets an empty list rather than null, and for a known
                            // host every cookie stored under it is returned as is.
                            return cookies != null ? cookies : new ArrayList<>();
                        }
                    }).build();
        }

        private Response applyHeaders(Interceptor.Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            String manufacturer=Build.MANUFACTURER;
            // addHeader appends rather than replaces, so a header of the same name already set by
            // the caller is sent alongside these. The manufacturer is sent twice: joined with the
            // model, and alone as mobileName.
            builder.addHeader("model", android.os.Build.MANUFACTURER
                                    + " " + android.os.Build.MODEL)
                            .addHeader("localsizeModel", "Android")
                            .addHeader("systemName", "Android "
                                    + android.os.Build.VERSION.RELEASE)
                            .addHeader("systemVersion",
                                    String.valueOf(android.os.Build.VERSION.SDK_INT))
                    .addHeader("Authorization", authToken    )
                            .addHeader("mobileName", manufacturer)
                            .addHeader("appVersion", "4.2.2");
            return chain.proceed(builder.build());
        }
    }
