/*
 * Resolves the fragment's refresh layout and RecyclerView from its root view and stores them in
 * the fragment's fields, then clears both on unbind. A second unbind throws because the target is
 * already null.
 */
package com.taltevex.ysg.user.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class PicListFragment_ViewBinding implements Unbinder {
    private PicListFragment target;

    public PicListFragment_ViewBinding(PicListFragment target, View source) {
        this.target = target;

        // Throws if either id is missing or bound to the wrong view class, so the fragment layout
        // must provide both.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PicListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
