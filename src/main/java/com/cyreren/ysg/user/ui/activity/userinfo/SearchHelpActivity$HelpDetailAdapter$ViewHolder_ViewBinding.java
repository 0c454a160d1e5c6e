/*
 * Butter Knife binding for the help list's ViewHolder. The constructor fills tvHelpDetailName from
 * the item view, and unbind clears it, throwing IllegalStateException on a second call. The
 * ViewHolder constructor triggers this binding through ButterKnife.bind.
 */
package com.cyreren.ysg.user.ui.activity.userinfo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class SearchHelpActivity$HelpDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SearchHelpActivity.HelpDetailAdapter.ViewHolder target;

    @UiThread
    public SearchHelpActivity$HelpDetailAdapter$ViewHolder_ViewBinding(SearchHelpActivity.HelpDetailAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvHelpDetailName = Utils.findRequiredViewAsType(source, R.id.tv_help_detail_name, "field 'tvHelpDetailName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchHelpActivity.HelpDetailAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHelpDetailName = null;
    }
}
