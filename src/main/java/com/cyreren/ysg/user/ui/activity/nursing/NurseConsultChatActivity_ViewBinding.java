/*
 * Links NurseConsultChatActivity's view fields to its layout by id and routes clicks on four views
 * to the activity's single onViewClicked, passing the clicked view. Those four are the context
 * button, the add-photo button, the bottom container and the yuyin view. Each clickable view is
 * kept in its own field so that unbind can remove its listener later; the yuyin view is kept only
 * that way, with no activity field. Every lookup throws if an id is missing or the view has
 * another type. unbind may run once: it clears the activity's fields, then the listeners, and a
 * second call throws IllegalStateException.
 */
package com.cyreren.ysg.user.ui.activity.nursing;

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

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.ui.widget.AudioRecorderButton;

public class NurseConsultChatActivity_ViewBinding implements Unbinder {
  private NurseConsultChatActivity target;

  private View viewBtnAddPhoto;

  private View viewBtnContext;

  private View viewYuyin;

  private View viewClBottom;

  @UiThread
  public NurseConsultChatActivity_ViewBinding(NurseConsultChatActivity target) {
    // Uses the window's decor view as the root, so an id anywhere in the activity's window is
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NurseConsultChatActivity_ViewBinding(final NurseConsultChatActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: findRequiredView fetches it, then castView checks its type,
    // so the same object is both stored in the activity and given a listener.
    View view;
    target.chat_recyclerView = Utils.findRequiredViewAsType(source, R.id.chat_recyclerView, "field 'chat_recyclerView'", RecyclerView.class);
    target.photo_recyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recyclerView, "field 'photo_recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_context, "field 'btn_context' and method 'onViewClicked'");
    target.btn_context = Utils.castView(view, R.id.btn_context, "field 'btn_context'", TextView.class);
    viewBtnContext = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Calls the activity captured as a final parameter, so the listener holds a reference to
        // it until unbind removes the listener.
        target.onViewClicked(clicked);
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
    target.btnYuyin = Utils.findRequiredViewAsType(source, R.id.btn_yuyin, "field 'btnYuyin'", AudioRecorderButton.class);
    // The add-photo button follows the same pattern: it is stored in the activity, kept locally
    // for unbinding and routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_add_photo, "field 'btnAddPhoto' and method 'onViewClicked'");
    target.btnAddPhoto = Utils.castView(view, R.id.btn_add_photo, "field 'btnAddPhoto'", ImageView.class);
    viewBtnAddPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The whole bottom container is clickable as well, so a tap that no child consumes reaches
    // onViewClicked with the container as its argument.
    view = Utils.findRequiredView(source, R.id.cl_bottom, "field 'clBottom' and method 'onViewClicked'");
    target.clBottom = Utils.castView(view, R.id.cl_bottom, "field 'clBottom'", ConstraintLayout.class);
    viewClBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // This is a method binding only. The yuyin view gets a listener but no activity field, so
    // viewYuyin is the sole reference used to detach it later. It is separate from btnYuyin, which
    // is bound from btn_yuyin.
    view = Utils.findRequiredView(source, R.id.yuyin, "method 'onViewClicked'");
    viewYuyin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NurseConsultChatActivity target = this.target;
    // Moving target into a local and nulling the field first makes a repeated call fail here,
    // before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.tv_time = null;
    target.tv_remain_time = null;
    target.remain_time_container = null;
    target.pass_container = null;
    target.allergy_container = null;
    target.btnYuyin = null;
    target.btnAddPhoto = null;
    target.clBottom = null;
    target.nestedScrollView = null;

    // Detaching each listener drops the listener's link to the activity, and nulling the kept
    // views drops this object's links to the layout.
    viewBtnContext.setOnClickListener(null);
    viewBtnContext = null;
    viewBtnAddPhoto.setOnClickListener(null);
    viewBtnAddPhoto = null;
    viewClBottom.setOnClickListener(null);
    viewClBottom = null;
    viewYuyin.setOnClickListener(null);
    viewYuyin = null;
  }
}
