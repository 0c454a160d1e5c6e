package app.callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import lib.core.util.common.LogUtils;

/**
 * The answer of one ApiClient call: onSuccess gets the data, or null for a success whose envelope
 * has none; onError is logged unless a screen handles it.
 */
public abstract class HttpCallback<T> implements Observer<T> {

    private boolean answered;

    public abstract void onSuccess(T t);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        answered = true;
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.log("HttpCallback", String.valueOf(e));
    }

    @Override
    public void onComplete() {
        if (!answered) {
            onSuccess(null);
        }
    }
}
