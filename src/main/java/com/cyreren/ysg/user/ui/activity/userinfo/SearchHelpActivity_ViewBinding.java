/*
 * Butter Knife binding for SearchHelpActivity. The constructor looks up five views by id under the
 * given root, casts them and stores them in the activity's fields, without attaching click
 * handlers. unbind nulls those fields and the target, so a second call throws
 * IllegalStateException. The one-argument constructor searches the window's decor view, so the
 * layout must already be set. A missing or mistyped view makes the lookup throw with the quoted
 * field description.
 */
package com.cyreren.ysg.user.ui.activity.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchHelpActivity_ViewBinding implements Unbinder {
    private SearchHelpActivity target;

    @UiThread
    public SearchHelpActivity_ViewBinding(SearchHelpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchHelpActivity_ViewBinding(SearchHelpActivity target, View source) {
        this.target = target;

        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
        target.rvHelpDetailList = Utils.findRequiredViewAsType(source, R.id.rv_help_detail_list, "field 'rvHelpDetailList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchHelpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.edtSearch = null;
        target.title = null;
        target.rvHelpDetailList = null;
        target.refreshLayout = null;
    }
}
