/*
 * Connects ChatActivity's fields to views found under a root view, checks each view's type, and
 * routes clicks on btn_context and btn_add_photo to the activity's methods of the same names.
 * unbind nulls every field this constructor set and clears both click listeners. It may be called
 * only once.
 */
package com.taltevex.ysg.user.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.user.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; a second call is rejected.
   */
  private ChatActivity target;

  /**
   * Kept so unbind can detach the two click listeners.
   */
  private View btnContextClickView;

  private View btnAddPhotoClickView;

  public ChatActivity_ViewBinding(ChatActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing or the view is not of the given
    // class.
    target.chat_recyclerView = Utils.findRequiredViewAsType(source, R.id.chat_recyclerView, "field 'chat_recyclerView'", RecyclerView.class);
    target.photo_recyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recyclerView, "field 'photo_recyclerView'", RecyclerView.class);
    // btn_context is both stored on the target and given a click route, so it uses
    // findRequiredView followed by castView.
    view = Utils.findRequiredView(source, R.id.btn_context, "field 'btn_context' and method 'btn_context'");
    target.btn_context = Utils.castView(view, R.id.btn_context, "field 'btn_context'", TextView.class);
    btnContextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_context();
      }
    });
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_oneselfState = Utils.findRequiredViewAsType(source, R.id.tv_oneselfState, "field 'tv_oneselfState'", TextView.class);
    target.tv_patient_detail = Utils.findRequiredViewAsType(source, R.id.tv_patient_detail, "field 'tv_patient_detail'", TextView.class);
    // btn_show is bound as a CheckBox with no listener here, so any check handling belongs to the
    // activity.
    target.btn_show = Utils.findRequiredViewAsType(source, R.id.btn_show, "field 'btn_show'", CheckBox.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
    target.edt_context = Utils.findRequiredViewAsType(source, R.id.edt_context, "field 'edt_context'", EditText.class);
    // This id and tv_time's come from com.cyreren.ysg.user.R rather than the imported R. Moving
    // or renaming those resources must update these references.
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.cyreren.ysg.user.R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    // The remaining lookups use the imported R again.
    target.tv_pass = Utils.findRequiredViewAsType(source, R.id.tv_pass, "field 'tv_pass'", TextView.class);
    target.tv_allergy = Utils.findRequiredViewAsType(source, R.id.tv_allergy, "field 'tv_allergy'", TextView.class);
    target.tv_close = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tv_close'", TextView.class);
    // tv_wait and the containers are typed as layouts, so the elements with these ids must be
    // those layout classes or binding throws.
    target.tv_wait = Utils.findRequiredViewAsType(source, R.id.tv_wait, "field 'tv_wait'", LinearLayout.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", ConstraintLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, com.cyreren.ysg.user.R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_remain_time = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'tv_remain_time'", TextView.class);
    target.remain_time_container = Utils.findRequiredViewAsType(source, R.id.remain_time_container, "field 'remain_time_container'", ConstraintLayout.class);
    target.pass_container = Utils.findRequiredViewAsType(source, R.id.pass_container, "field 'pass_container'", LinearLayout.class);
    target.allergy_container = Utils.findRequiredViewAsType(source, R.id.allergy_container, "field 'allergy_container'", LinearLayout.class);
    // The add-photo view is not stored on the activity; only the click route is set up.
    view = Utils.findRequiredView(source, R.id.btn_add_photo, "method 'btn_add_photo'");
    btnAddPhotoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_add_photo();
      }
    });
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // Fails fast on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chat_recyclerView = null;
    target.photo_recyclerView = null;
    target.btn_context = null;
    target.img_head = null;
    target.tv_title = null;
    target.tv_oneselfState = null;
    target.tv_patient_detail = null;
    target.btn_show = null;
    target.top = null;
    target.edt_context = null;
    target.refreshLayout = null;
    target.tv_pass = null;
    target.tv_allergy = null;
    target.tv_close = null;
    target.tv_wait = null;
    target.bottom = null;
    target.tv_time = null;
    target.tv_remain_time = null;
    target.remain_time_container = null;
    target.pass_container = null;
    target.allergy_container = null;

    // Detaching the listeners drops their references to the activity after its fields are cleared.
    btnContextClickView.setOnClickListener(null);
    btnContextClickView = null;
    btnAddPhotoClickView.setOnClickListener(null);
    btnAddPhotoClickView = null;
  }
}
