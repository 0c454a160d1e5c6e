package app.callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import lib.core.util.common.LogUtils;

/** The answer of one ApiClient call: onSuccess gets the data; onError is logged unless a screen handles it. */
public abstract class HttpCallback<T> implements Observer<T> {

    public abstract void onSuccess(T t);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.log("HttpCallback", String.valueOf(e));
    }

    @Override
    public void onComplete() {
    }
}
