/*
 * Wires ChatActivity's view fields and click handlers to the views of its layout, then undoes that
 * wiring on request. The constructor looks up each view by id under a root view and stores it into
 * the matching field of the activity. For four views it also installs a click listener that
 * forwards to target.onViewClicked. unbind must be called at most once, after construction; it
 * nulls every field it filled and detaches the four listeners, so neither side keeps references to
 * the other once the screen is gone.
 */
package com.cyreren.ysg.user.ui.activity.consult;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.ui.widget.AudioRecorderButton;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is also how a second unbind
   * call is detected.
   */
  private ChatActivity target;

  /**
   * Views that received a click listener are kept in these fields only so unbind can remove that
   * listener again.
   */
  private View sendClick;

  private View addPhotoClick;

  private View clBottomClick;

  private View yuyinClick;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Uses the window's decor view as the root, so the lookups only succeed once the activity's
    // content view has been set; called earlier, the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // absent under source or the view has another type, so a layout change that drops or retypes a
    // view fails here rather than later with a null.
    target.chat_recyclerView = Utils.findRequiredViewAsType(source, R.id.chat_recyclerView, "field 'chat_recyclerView'", RecyclerView.class);
    target.photo_recyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recyclerView, "field 'photo_recyclerView'", RecyclerView.class);
    // btn_send is looked up once as a plain View so the same instance can be cast into the field
    // and also given the click listener; the quoted text names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onViewClicked'");
    target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", TextView.class);
    sendClick = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself on the
    // main thread, so a fast double tap produces one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views share this handler, so onViewClicked must tell them apart by
        // the id of v.
        target.onViewClicked(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_oneselfState = Utils.findRequiredViewAsType(source, R.id.tv_oneselfState, "field 'tv_oneselfState'", TextView.class);
    target.tv_patient_detail = Utils.findRequiredViewAsType(source, R.id.tv_patient_detail, "field 'tv_patient_detail'", TextView.class);
    target.btn_show = Utils.findRequiredViewAsType(source, R.id.btn_show, "field 'btn_show'", CheckBox.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
    target.edt_context = Utils.findRequiredViewAsType(source, R.id.edt_context, "field 'edt_context'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.tv_pass = Utils.findRequiredViewAsType(source, R.id.tv_pass, "field 'tv_pass'", TextView.class);
    target.tv_allergy = Utils.findRequiredViewAsType(source, R.id.tv_allergy, "field 'tv_allergy'", TextView.class);
    target.tv_close = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tv_close'", TextView.class);
    target.tv_wait = Utils.findRequiredViewAsType(source, R.id.tv_wait, "field 'tv_wait'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_remain_time = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'tv_remain_time'", TextView.class);
    target.remain_time_container = Utils.findRequiredViewAsType(source, R.id.remain_time_container, "field 'remain_time_container'", ConstraintLayout.class);
    target.pass_container = Utils.findRequiredViewAsType(source, R.id.pass_container, "field 'pass_container'", LinearLayout.class);
    target.allergy_container = Utils.findRequiredViewAsType(source, R.id.allergy_container, "field 'allergy_container'", LinearLayout.class);
    target.btn_yuyin = Utils.findRequiredViewAsType(source, R.id.btn_yuyin, "field 'btn_yuyin'", AudioRecorderButton.class);
    view = Utils.findRequiredView(source, R.id.btn_add_photo, "field 'btnAddPhoto' and method 'onViewClicked'");
    target.btnAddPhoto = Utils.castView(view, R.id.btn_add_photo, "field 'btnAddPhoto'", ImageView.class);
    addPhotoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_bottom, "field 'clBottom' and method 'onViewClicked'");
    target.clBottom = Utils.castView(view, R.id.cl_bottom, "field 'clBottom'", ConstraintLayout.class);
    clBottomClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // yuyin is bound only for its click; no activity field receives it, and it is a different view
    // from btn_yuyin above.
    view = Utils.findRequiredView(source, R.id.yuyin, "method 'onViewClicked'");
    yuyinClick = view;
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
    ChatActivity target = this.target;
    // A second unbind, or one after the target was cleared, fails fast here instead of touching
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chat_recyclerView = null;
    target.photo_recyclerView = null;
    target.btn_send = null;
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
    target.tv_time = null;
    target.tv_remain_time = null;
    target.remain_time_container = null;
    target.pass_container = null;
    target.allergy_container = null;
    target.btn_yuyin = null;
    target.btnAddPhoto = null;
    target.clBottom = null;
    target.nestedScrollView = null;

    // The listeners are anonymous classes holding the final target, so removing them drops the
    // views' references back to the activity.
    sendClick.setOnClickListener(null);
    sendClick = null;
    addPhotoClick.setOnClickListener(null);
    addPhotoClick = null;
    clBottomClick.setOnClickListener(null);
    clBottomClick = null;
    yuyinClick.setOnClickListener(null);
    yuyinClick = null;
  }
}
