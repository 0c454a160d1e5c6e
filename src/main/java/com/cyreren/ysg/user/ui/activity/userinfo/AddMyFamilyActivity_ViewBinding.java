/*
 * Connects AddMyFamilyActivity's view fields to the layout by id and sends clicks on six views to
 * its onViewClicked, which switches on the clicked view's id. The constructor looks up each view,
 * casts it to the field's type and stores it in the activity; clickable ones also receive a
 * listener. unbind undoes all of this, clearing the fields and detaching listeners from the views
 * it kept.
 */
package com.cyreren.ysg.user.ui.activity.userinfo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class AddMyFamilyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AddMyFamilyActivity target;

  /**
   * The six clickable views are kept here so that unbind can remove their listeners.
   */
  private View viewBtnConfirm;

  private View viewLlType;

  private View viewEdtArea;

  private View viewLlSex;

  private View viewEdtRelation;

  private View viewLlData;

  @UiThread
  public AddMyFamilyActivity_ViewBinding(AddMyFamilyActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMyFamilyActivity_ViewBinding(final AddMyFamilyActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error that ButterKnife raises if the view is
    // missing or has the wrong type.
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_id_card = Utils.findRequiredViewAsType(source, R.id.edt_id_card, "field 'edt_id_card'", EditText.class);
    // Clickable views are fetched as plain View first, so the same instance can be cast into the
    // field, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.edt_area, "field 'edt_area' and method 'onViewClicked'");
    target.edt_area = Utils.castView(view, R.id.edt_area, "field 'edt_area'", TextView.class);
    viewEdtArea = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before it re-enables
    // itself on the main thread, then forwards to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edt_area_detail = Utils.findRequiredViewAsType(source, R.id.edt_area_detail, "field 'edt_area_detail'", EditText.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edt_relation, "field 'edt_relation' and method 'onViewClicked'");
    target.edt_relation = Utils.castView(view, R.id.edt_relation, "field 'edt_relation'", TextView.class);
    viewEdtRelation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onViewClicked'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onViewClicked'");
    target.llType = Utils.castView(view, R.id.ll_type, "field 'llType'", LinearLayout.class);
    viewLlType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_data, "field 'llData' and method 'onViewClicked'");
    target.llData = Utils.castView(view, R.id.ll_data, "field 'llData'", LinearLayout.class);
    viewLlData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'onViewClicked'");
    target.llSex = Utils.castView(view, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    viewLlSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMyFamilyActivity target = this.target;
    // A second call throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_name = null;
    target.edt_id_card = null;
    target.edt_area = null;
    target.edt_area_detail = null;
    target.edt_phone = null;
    target.edt_relation = null;
    target.btn_confirm = null;
    target.tvTitle = null;
    target.checkBox = null;
    target.llType = null;
    target.tvType = null;
    target.llData = null;
    target.tvData = null;
    target.llSex = null;
    target.tvSex = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the views
    // no longer hold it.
    viewEdtArea.setOnClickListener(null);
    viewEdtArea = null;
    viewEdtRelation.setOnClickListener(null);
    viewEdtRelation = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewLlType.setOnClickListener(null);
    viewLlType = null;
    viewLlData.setOnClickListener(null);
    viewLlData = null;
    viewLlSex.setOnClickListener(null);
    viewLlSex = null;
  }
}
