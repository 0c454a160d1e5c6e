/*
 * Binds NewsActivity's webview and tvTitle fields from a root view, by default the window's decor
 * view, and fails when either view is missing or has the wrong type. unbind nulls both fields and
 * clears the target, so a second unbind throws IllegalStateException.
 */
package com.cyreren.ysg.user.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class NewsActivity_ViewBinding implements Unbinder {
  private NewsActivity target;

  @UiThread
  public NewsActivity_ViewBinding(NewsActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public NewsActivity_ViewBinding(NewsActivity activity, View view) {
    this.target = activity;
    activity.webview = Utils.findRequiredViewAsType(view, R.id.webview, "field 'webview'", WebView.class);
    activity.tvTitle = Utils.findRequiredViewAsType(view, 2131231958, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsActivity newsActivity = this.target;
    if (newsActivity != null) {
      this.target = null;
      newsActivity.webview = null;
      newsActivity.tvTitle = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
