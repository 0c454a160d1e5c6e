/*
 * Binds MyFamilyActivity's refresh layout and recycler view from the given root and wires the
 * add-family button to btn_add_family through a debouncing click listener. unbind clears these
 * references and throws if it is called a second time.
 */
package com.taltevex.ysg.user.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MyFamilyActivity_ViewBinding implements Unbinder {
  private MyFamilyActivity target;

  private View btnAddFamily;

  public MyFamilyActivity_ViewBinding(MyFamilyActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyFamilyActivity_ViewBinding(final MyFamilyActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.taltevex.ysg.user.R.id.btn_add_family, "method 'btn_add_family'");
    // Kept so unbind can remove the click listener from the same view.
    btnAddFamily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_add_family();
      }
    });
  }

  @Override
  public void unbind() {
    MyFamilyActivity target = this.target;
    // A second unbind throws, because the first one nulls `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;

    // Removing the listener drops its reference to the activity, so the button no longer holds on
    // to it.
    btnAddFamily.setOnClickListener(null);
    btnAddFamily = null;
  }
}
