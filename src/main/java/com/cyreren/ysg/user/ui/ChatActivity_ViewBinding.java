/*
 * Binds 21 views of ChatActivity's layout to its fields and wires clicks on btn_context,
 * btn_add_photo and yuyin to the activity's methods of the same names. Each lookup starts from a
 * source root and throws if the id is missing or the view has the wrong type, so a layout mismatch
 * fails during construction. unbind reverses the work. It nulls every field, detaches the three
 * listeners and clears target, so it can succeed only once.
 */
package com.cyreren.ysg.user.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.ui.widget.AudioRecorderButton;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  /**
   * Kept only for unbind. btn_context is both a field and a click target, while the other two
   * views are click targets only.
   */
  private View btnContextView;
  private View btnAddPhotoView;
  private View yuyinView;

  public ChatActivity_ViewBinding(ChatActivity target) {
    // The decor view is the root, so every id is resolved against the full window layout.
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    target.chat_recyclerView = Utils.findRequiredViewAsType(source, R.id.chat_recyclerView, "field 'chat_recyclerView'", RecyclerView.class);
    target.photo_recyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recyclerView, "field 'photo_recyclerView'", RecyclerView.class);
    // The view is looked up once, cast for the field, and then given a listener, so the field and
    // the click handler always refer to the same view.
    view = Utils.findRequiredView(source, R.id.btn_context, "field 'btn_context' and method 'btn_context'");
    // castView throws, naming the field, if the view with this id is not a TextView.
    target.btn_context = Utils.castView(view, R.id.btn_context, "field 'btn_context'", TextView.class);
    btnContextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_context();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_oneselfState = Utils.findRequiredViewAsType(source, R.id.tv_oneselfState, "field 'tv_oneselfState'", TextView.class);
    target.tv_patient_detail = Utils.findRequiredViewAsType(source, R.id.tv_patient_detail, "field 'tv_patient_detail'", TextView.class);
    // findRequiredViewAsType does the lookup and the type check in one step, failing with the
    // quoted field name.
    target.btn_show = Utils.findRequiredViewAsType(source, R.id.btn_show, "field 'btn_show'", CheckBox.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
    target.edt_context = Utils.findRequiredViewAsType(source, R.id.edt_context, "field 'edt_context'", EditText.class);
    // The cast is to the RefreshLayout interface, so the view with this id must implement it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.tv_pass = Utils.findRequiredViewAsType(source, R.id.tv_pass, "field 'tv_pass'", TextView.class);
    target.tv_allergy = Utils.findRequiredViewAsType(source, R.id.tv_allergy, "field 'tv_allergy'", TextView.class);
    target.tv_close = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tv_close'", TextView.class);
    // Bound as a LinearLayout, so the view under this id must be one, whatever its name suggests.
    target.tv_wait = Utils.findRequiredViewAsType(source, R.id.tv_wait, "field 'tv_wait'", LinearLayout.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", ConstraintLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_remain_time = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'tv_remain_time'", TextView.class);
    target.remain_time_container = Utils.findRequiredViewAsType(source, R.id.remain_time_container, "field 'remain_time_container'", ConstraintLayout.class);
    target.pass_container = Utils.findRequiredViewAsType(source, R.id.pass_container, "field 'pass_container'", LinearLayout.class);
    target.allergy_container = Utils.findRequiredViewAsType(source, R.id.allergy_container, "field 'allergy_container'", LinearLayout.class);
    // Only a field is bound here. No click listener is attached, unlike the yuyin view below.
    target.btn_yuyin = Utils.findRequiredViewAsType(source, R.id.btn_yuyin, "field 'btn_yuyin'", AudioRecorderButton.class);
    view = Utils.findRequiredView(source, R.id.btn_add_photo, "method 'btn_add_photo'");
    btnAddPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_add_photo();
      }
    });
    // Only a click handler is bound for yuyin. The view is kept in yuyinView so unbind can detach
    // it.
    view = Utils.findRequiredView(source, R.id.yuyin, "method 'yuyin'");
    yuyinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.yuyin();
      }
    });
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // Guards against a second unbind, which would otherwise write to a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views once the binding is
    // released.
    target.chat_recyclerView = null;
    target.photo_recyclerView = null;
    target.btn_context = null;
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
    target.btn_yuyin = null;

    // Each listener captures target, so removing them keeps the views from holding the activity
    // after unbind.
    btnContextView.setOnClickListener(null);
    btnContextView = null;
    btnAddPhotoView.setOnClickListener(null);
    btnAddPhotoView = null;
    yuyinView.setOnClickListener(null);
    yuyinView = null;
  }
}
