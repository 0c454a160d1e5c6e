/*
 * Turns any Throwable into an ApiException with one of the codes below. Parse failures get 1001,
 * connection, unknown-host and timeout failures get 1002, and everything else gets 1000.
 * handleException never produces HTTP_ERROR. The original message is carried over.
 */
package com.rest.exception;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

/**
 * 自定义异常类
 */
public class CustomException {

  /**
   * 未知错误类型
   */
  public static final int UNKNOWN = 1000;

  /**
   * 解析(服务器)数据错误
   */
  public static final int PARSE_ERROR = 1001;

  /**
   * 网络连接错误
   */
  public static final int NETWORK_ERROR = 1002;

  /**
   * 协议出错(http)
   */
  public static final int HTTP_ERROR = 1003;

  /**
   * 将异常转换为带错误码的 ApiException
   */
  public static ApiException handleException(Throwable t) {
    // The checks test separate exception types. For example, a SocketTimeoutException skips this
    // branch and maps to NETWORK_ERROR, 1002.
    if (t instanceof JsonParseException
            || t instanceof JSONException
            || t instanceof ParseException) {//数据解析错误
      return new ApiException(PARSE_ERROR, t.getMessage());
    } else if (t instanceof ConnectException) {
      return new ApiException(NETWORK_ERROR, t.getMessage());
    } else if (t instanceof UnknownHostException || t instanceof SocketTimeoutException) {
      return new ApiException(NETWORK_ERROR, t.getMessage());
    } else {
      // Everything else ends here, including an ApiException passed in. It loses its own code and
      // becomes UNKNOWN, 1000, keeping its message.
      return new ApiException(UNKNOWN, t.getMessage());
    }
  }
}
