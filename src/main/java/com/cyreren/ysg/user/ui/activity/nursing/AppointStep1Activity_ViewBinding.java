/*
 * Binds six views of AppointStep1Activity into its fields: the title, the appointment button, the
 * name, subtitle and price texts and the WebView. When only the activity is given, it searches the
 * window's decor view. Each lookup throws IllegalStateException if the id is absent or its view is
 * of another class. No listeners are set here; the activity wires tvAppointment itself. unbind
 * nulls every field and the activity reference, and a second call throws.
 */
package com.cyreren.ysg.user.ui.activity.nursing;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class AppointStep1Activity_ViewBinding implements Unbinder {
  private AppointStep1Activity activity;

  @UiThread
  public AppointStep1Activity_ViewBinding(AppointStep1Activity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AppointStep1Activity_ViewBinding(AppointStep1Activity activity, View source) {
    this.activity = activity;

    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    activity.tvAppointment = Utils.findRequiredViewAsType(source, R.id.tv_appointment, "field 'tvAppointment'", TextView.class);
    activity.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    activity.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    activity.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    activity.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointStep1Activity target = this.activity;
    // A null activity means unbind already ran, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.tvTitle = null;
    target.tvAppointment = null;
    target.tvName = null;
    target.tvSubtitle = null;
    target.tvPrice = null;
    target.webView = null;
  }
}
