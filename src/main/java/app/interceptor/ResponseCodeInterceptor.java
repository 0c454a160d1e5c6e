/*
 * Reads each response body as JSON and turns any body whose code field is not 200 into an
 * ApiException, closing the response before throwing. Bodies that do not parse as a JSON object
 * pass through unchanged.
 */
package app.interceptor;

import com.rest.exception.ApiException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseCodeInterceptor implements Interceptor {
    @Override public Response intercept(Interceptor.Chain chain) throws IOException {
        //这里获取请求返回的字符串信息
        Request request = chain.request();

            long t1 = System.nanoTime();
            Response response = chain.proceed(request);

        Charset UTF8 = StandardCharsets.UTF_8;
        // peekBody copies the body into memory without consuming it, so the original response can
        // still be read after this check.
        ResponseBody responseBody = response.peekBody(Long.MAX_VALUE);
        InputStreamReader inputStreamReader = new InputStreamReader(responseBody.byteStream(), UTF8);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        StringBuilder result = new StringBuilder();
        String line = bufferedReader.readLine();
        // Lines are joined without separators. On an empty body the first readLine returns null,
        // so the text null is appended; JSONObject rejects it, and the response passes through.
        do {
            result.append(line);
            line = bufferedReader.readLine();
        } while (line!=null);

        try {
            JSONObject jsonObject = new JSONObject(result.toString());
            // A missing code reads as 0 and so counts as a failure. If message is also missing,
            // getString throws JSONException before close is reached, and the response is returned
            // as is.
            if (jsonObject.optInt("code") != 200) {

                ApiException ex = new ApiException(jsonObject.optInt("code"), jsonObject.getString("message"));
                response.close();
                throw ex;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

            return response;
        }

}
