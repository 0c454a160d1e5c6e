/*
 * Finds the question-type image and question-name text of a HelpListAdapter.ViewHolder in its row
 * view and assigns them to the holder. Unbind nulls both fields and the target, and throws
 * IllegalStateException on a second call.
 */
package com.cyreren.ysg.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class HelpListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HelpListAdapter.ViewHolder target;

  @UiThread
  public HelpListAdapter$ViewHolder_ViewBinding(HelpListAdapter.ViewHolder target, View source) {
    this.target = target;

    // The string argument names the field in the exception raised when the id is missing or the
    // view has another type.
    target.ivQuestionType = Utils.findRequiredViewAsType(source, R.id.iv_question_type, "field 'ivQuestionType'", ImageView.class);
    target.tvQuestionName = Utils.findRequiredViewAsType(source, R.id.tv_question_name, "field 'tvQuestionName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQuestionType = null;
    target.tvQuestionName = null;
  }
}
