package app.util;

import com.rest.exception.ApiException;
import com.rest.response.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Unwraps the server's envelope and moves a call off the main thread and its answer back onto it. */
public class RxSchedulers {

    /** The envelope's data on success; an ApiException with the envelope's code and message otherwise. */
    public static <T> ObservableTransformer<BaseResponse<T>, T> handleResponse() {
        return upstream -> upstream.flatMap(response -> {
            if (!response.isSuccessful()) {
                return Observable.error(new ApiException(response.code, response.message));
            }
            // Rx carries no null: a call whose envelope has no data completes without a value (HttpCallback then answers null)
            return response.data == null ? Observable.<T>empty() : Observable.just(response.data);
        });
    }

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
