/*
 * Looks up the eight views of an EyeYaDetailAdapter.ViewHolder in an inflated row and assigns them
 * to the holder's fields, then clears them on unbind. The constructor runs when the holder calls
 * ButterKnife.bind. unbind may be called only once for each binding.
 */
package com.cyreren.ysg.user.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class EyeYaDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EyeYaDetailAdapter.ViewHolder viewHolder;

  @UiThread
  public EyeYaDetailAdapter$ViewHolder_ViewBinding(EyeYaDetailAdapter.ViewHolder viewHolder, View source) {
    this.viewHolder = viewHolder;
    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted field
    // name appears in the error. For example, et_eye_ya_left must be an EditText and iv_del_eye_ya
    // an ImageView.
    viewHolder.eyeYaNum = Utils.findRequiredViewAsType(source, R.id.eye_ya_num, "field 'eyeYaNum'", TextView.class);
    viewHolder.ivDelEyeYa = Utils.findRequiredViewAsType(source, R.id.iv_del_eye_ya, "field 'ivDelEyeYa'", ImageView.class);
    viewHolder.tvYaAverageLeft = Utils.findRequiredViewAsType(source, R.id.tv_ya_average_left, "field 'tvYaAverageLeft'", TextView.class);
    viewHolder.etEyeYaLeft = Utils.findRequiredViewAsType(source, R.id.et_eye_ya_left, "field 'etEyeYaLeft'", EditText.class);
    viewHolder.tvEyeYaLeft = Utils.findRequiredViewAsType(source, R.id.tv_eye_ya_left, "field 'tvEyeYaLeft'", TextView.class);
    viewHolder.tvYaAverageRight = Utils.findRequiredViewAsType(source, R.id.tv_ya_average_right, "field 'tvYaAverageRight'", TextView.class);
    viewHolder.etEyeYaRight = Utils.findRequiredViewAsType(source, R.id.et_eye_ya_right, "field 'etEyeYaRight'", EditText.class);
    viewHolder.tvEyeYaRight = Utils.findRequiredViewAsType(source, R.id.tv_eye_ya_right, "field 'tvEyeYaRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeYaDetailAdapter.ViewHolder viewHolder = this.viewHolder;
    // A second unbind throws, because the first call already set the stored holder to null.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The binding drops the holder before clearing its fields, so it no longer refers to the
    // holder.
    this.viewHolder = null;

    // After this, every view field on the holder is null. Any code that still uses the holder
    // would throw on its first view access.
    viewHolder.eyeYaNum = null;
    viewHolder.ivDelEyeYa = null;
    viewHolder.tvYaAverageLeft = null;
    viewHolder.etEyeYaLeft = null;
    viewHolder.tvEyeYaLeft = null;
    viewHolder.tvYaAverageRight = null;
    viewHolder.etEyeYaRight = null;
    viewHolder.tvEyeYaRight = null;
  }
}
