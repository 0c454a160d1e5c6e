/*
 * Generic reply envelope holding a status code, a message, error text and a payload of type T.
 */
package com.rest.response;

public class BaseResponse<T> {
    //请求返回的code
    public int code;
    //请求返回
    public String message;
    public String error;
    //泛型请求返回的数据

    public T data;

    /**
     * Success means code is exactly 200. Any other value, including the default 0, counts as
     * failure.
     */
    public boolean isSuccessful() {
        return code  == 200;
    }

    @Override
    public String toString() {
        // The code is printed under the label success.
        return "BaseResponse{" +
                "success=" + code +
                ", msg='" + message + '\'' +
                ", error='" + error + '\'' +
                ", data=" + data +
                '}';
    }
}
