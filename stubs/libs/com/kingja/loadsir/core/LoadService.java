// Stand-in for LoadSir's LoadService (com.kingja.loadsir, not served here): a frame that stands where
// the registered view stood and shows either that view (success) or one of the state pages.
package com.kingja.loadsir.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class LoadService<T> {
    private final FrameLayout loadLayout;
    private final View content;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, Callback> callbacks;
    private final Map<Class<? extends Callback>, View> pages = new HashMap<>();

    LoadService(View content, Callback.OnReloadListener onReloadListener, Map<Class<? extends Callback>, Callback> callbacks, Class<? extends Callback> defaultCallback) {
        this.content = content;
        this.onReloadListener = onReloadListener;
        this.callbacks = callbacks;
        loadLayout = new FrameLayout(content.getContext());
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            parent.removeViewAt(index);
            parent.addView(loadLayout, index, content.getLayoutParams());
        }
        if (defaultCallback != null) {
            showCallback(defaultCallback);
        } else {
            showSuccess();
        }
    }

    public FrameLayout getLoadLayout() {
        return loadLayout;
    }

    public void showSuccess() {
        show(content);
    }

    public void showCallback(Class<? extends Callback> callback) {
        show(page(callback));
    }

    public LoadService<T> setCallBack(Class<? extends Callback> callback, Transport transport) {
        transport.order(loadLayout.getContext(), page(callback));
        return this;
    }

    private void show(View view) {
        if (view.getParent() != loadLayout) {
            loadLayout.removeAllViews();
            loadLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private View page(Class<? extends Callback> callback) {
        View page = pages.get(callback);
        if (page == null) {
            // In this stub a Callback class never passed to addCallback makes this line throw a
            // NullPointerException, whereas LoadSir checks first and throws
            // IllegalArgumentException.
            page = LayoutInflater.from(loadLayout.getContext()).inflate(callbacks.get(callback).getLayoutId(), loadLayout, false);
            // Every tap on a state page goes straight to the reload listener here, while in
            // LoadSir the Callback's onReloadEvent runs first and can consume the tap.
            page.setOnClickListener(v -> {
                if (onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            });
            pages.put(callback, page);
        }
        return page;
    }
}
