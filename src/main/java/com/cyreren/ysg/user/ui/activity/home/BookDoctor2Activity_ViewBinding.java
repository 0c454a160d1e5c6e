/*
 * Wires BookDoctor2Activity's @BindView fields and its @OnClick handler to views in the layout,
 * and undoes this in unbind. The constructor looks up each view by id under source, casts it to
 * the field's type and assigns it. It also attaches debouncing click listeners that forward
 * btn_search, ll_keshi, ll_zhichen and ll_chufang clicks to onViewClicked. It keeps those four
 * views so unbind can detach their listeners.
 */
package com.cyreren.ysg.user.ui.activity.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class BookDoctor2Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second call.
   */
  private BookDoctor2Activity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View viewBtnSearch;

  private View viewLlKeshi;

  private View viewLlZhichen;

  private View viewLlChufang;

  @UiThread
  public BookDoctor2Activity_ViewBinding(BookDoctor2Activity target) {
    // With no explicit root, views are searched under the window's decor view, which covers the
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDoctor2Activity_ViewBinding(final BookDoctor2Activity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is of another type; the quoted text names the field
    // in the error message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.doctor_recyclerView = Utils.findRequiredViewAsType(source, R.id.doctor_recyclerView, "field 'doctor_recyclerView'", RecyclerView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    // btn_search is both a bound field and a click target, so it is looked up once, then cast for
    // the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", ImageView.class);
    viewBtnSearch = view;
    // The debouncing listener ignores repeat taps that arrive in quick succession, so
    // onViewClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.chkKeshi = Utils.findRequiredViewAsType(source, R.id.chk_keshi, "field 'chkKeshi'", CheckBox.class);
    target.chkchufang = Utils.findRequiredViewAsType(source, R.id.chk_chufang, "field 'chkchufang'", CheckBox.class);
    target.chkzhicheng = Utils.findRequiredViewAsType(source, R.id.chk_zhicheng, "field 'chkzhicheng'", CheckBox.class);
    // The ll_* containers are click targets only and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.ll_keshi, "method 'onViewClicked'");
    viewLlKeshi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhichen, "method 'onViewClicked'");
    viewLlZhichen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chufang, "method 'onViewClicked'");
    viewLlChufang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDoctor2Activity target = this.target;
    // unbind may be called only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbind.
    target.refreshLayout = null;
    target.doctor_recyclerView = null;
    target.btnBack = null;
    target.btnSearch = null;
    target.tvTitle = null;
    target.title = null;
    target.chkKeshi = null;
    target.chkchufang = null;
    target.chkzhicheng = null;

    // The listeners capture target, so they are removed before their views are dropped.
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
    viewLlKeshi.setOnClickListener(null);
    viewLlKeshi = null;
    viewLlZhichen.setOnClickListener(null);
    viewLlZhichen = null;
    viewLlChufang.setOnClickListener(null);
    viewLlChufang = null;
  }
}
