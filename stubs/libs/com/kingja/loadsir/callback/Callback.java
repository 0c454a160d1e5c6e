// Stand-in for LoadSir's Callback (com.kingja.loadsir, not served here): one state page (empty,
// error, loading …) that a LoadService can show in place of its content; a subclass names its layout.
package com.kingja.loadsir.callback;

import android.view.View;

public abstract class Callback {
    /** Told when the user taps a state page, to load again. */
    public interface OnReloadListener {
        void onReload(View v);
    }

    protected abstract int onCreateView();

    public int getLayoutId() {
        return onCreateView();
    }
}
