/*
 * Binds the diopter detail screen's views into the activity's fields and sends clicks on three of
 * them to the activity's onViewClicked. The constructor finds each id under the source view and
 * stores it in the matching field. It also keeps the three clickable views so that unbind can
 * detach their listeners later. unbind nulls every field and listener and can succeed only once
 * per binding object.
 */
package com.cyreren.ysg.user.ui.activity.eyecheck;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class EyeDiopterDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A null value marks the binding as already released.
     */
    private EyeDiopterDetailActivity target;

    /**
     * These three views are kept here only so that unbind can still reach them to remove their
     * listeners after the activity's own fields have been set to null.
     */
    private View saveEyeView;
    private View submitView;
    private View diopterMinioView;

    @UiThread
    public EyeDiopterDetailActivity_ViewBinding(EyeDiopterDetailActivity target) {
        // The root is the window's decor view, so each id is searched in the whole window. The
        // content view must already be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EyeDiopterDetailActivity_ViewBinding(final EyeDiopterDetailActivity target, View source) {
        this.target = target;

        // Reused for each of the three clickable views. Each one is found once, cast into its
        // typed field, remembered for unbind, and given a listener.
        View view;
        // The description string only names the field in the exception thrown when the view is
        // missing or is not a TextView.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        target.tvEyeType = Utils.findRequiredViewAsType(source, R.id.tv_eye_type, "field 'tvEyeType'", TextView.class);
        target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
        target.tvEyeLeft = Utils.findRequiredViewAsType(source, R.id.tv_eye_left, "field 'tvEyeLeft'", TextView.class);
        target.tvLookTime = Utils.findRequiredViewAsType(source, R.id.tv_look_time, "field 'tvLookTime'", TextView.class);
        target.tvEyeHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_eye_hospital_name, "field 'tvEyeHospitalName'", TextView.class);
        target.etQiujingLeft = Utils.findRequiredViewAsType(source, R.id.et_qiujing_left, "field 'etQiujingLeft'", EditText.class);
        target.tvQiujingLeft = Utils.findRequiredViewAsType(source, R.id.tv_qiujing_left, "field 'tvQiujingLeft'", TextView.class);
        target.etZhujingLeft = Utils.findRequiredViewAsType(source, R.id.et_zhujing_left, "field 'etZhujingLeft'", EditText.class);
        target.tvZhujingLeft = Utils.findRequiredViewAsType(source, R.id.tv_zhujing_left, "field 'tvZhujingLeft'", TextView.class);
        target.etZhouweiLeft = Utils.findRequiredViewAsType(source, R.id.et_zhouwei_left, "field 'etZhouweiLeft'", EditText.class);
        target.tvZhouweiLeft = Utils.findRequiredViewAsType(source, R.id.tv_zhouwei_left, "field 'tvZhouweiLeft'", TextView.class);
        target.etQiujingRight = Utils.findRequiredViewAsType(source, R.id.et_qiujing_right, "field 'etQiujingRight'", EditText.class);
        target.tvQiujingRight = Utils.findRequiredViewAsType(source, R.id.tv_qiujing_right, "field 'tvQiujingRight'", TextView.class);
        target.etZhujingRight = Utils.findRequiredViewAsType(source, R.id.et_zhujing_right, "field 'etZhujingRight'", EditText.class);
        target.tvZhujingRight = Utils.findRequiredViewAsType(source, R.id.tv_zhujing_right, "field 'tvZhujingRight'", TextView.class);
        target.etZhouweiRight = Utils.findRequiredViewAsType(source, R.id.et_zhouwei_right, "field 'etZhouweiRight'", EditText.class);
        target.tvZhouweiRight = Utils.findRequiredViewAsType(source, R.id.tv_zhouwei_right, "field 'tvZhouweiRight'", TextView.class);
        target.rvEyeYa = Utils.findRequiredViewAsType(source, R.id.rv_eye_ya, "field 'rvEyeYa'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_save_eye, "field 'tvSaveEye' and method 'onViewClicked'");
        target.tvSaveEye = Utils.castView(view, R.id.tv_save_eye, "field 'tvSaveEye'", TextView.class);
        saveEyeView = view;
        // A debouncing listener drops a click that comes before the previous debounced click has
        // been handled and the main thread has moved on. This keeps a double tap from running
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All three listeners call the same method with the clicked view, so the activity
                // has to tell them apart by the view's id.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_eye_diopter_minio, "field 'ivEyeDiopterMinio' and method 'onViewClicked'");
        target.ivEyeDiopterMinio = Utils.castView(view, R.id.iv_eye_diopter_minio, "field 'ivEyeDiopterMinio'", ImageView.class);
        diopterMinioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Bound as a plain field with no listener. Only the image view above, with the same id
        // stem, reacts to clicks.
        target.tvEyeDiopterMinio = Utils.findRequiredViewAsType(source, R.id.tv_eye_diopter_minio, "field 'tvEyeDiopterMinio'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EyeDiopterDetailActivity target = this.target;
        // A second call to unbind throws instead of doing nothing, so each binding must be
        // released exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a failure further down still leaves the binding marked
        // as released.
        this.target = null;

        target.tvTitle = null;
        target.btnBack = null;
        target.tvEyeType = null;
        target.tvPatientName = null;
        target.tvEyeLeft = null;
        target.tvLookTime = null;
        target.tvEyeHospitalName = null;
        target.etQiujingLeft = null;
        target.tvQiujingLeft = null;
        target.etZhujingLeft = null;
        target.tvZhujingLeft = null;
        target.etZhouweiLeft = null;
        target.tvZhouweiLeft = null;
        target.etQiujingRight = null;
        target.tvQiujingRight = null;
        target.etZhujingRight = null;
        target.tvZhujingRight = null;
        target.etZhouweiRight = null;
        target.tvZhouweiRight = null;
        target.rvEyeYa = null;
        target.tvSaveEye = null;
        target.tvSubmit = null;
        target.ivEyeDiopterMinio = null;
        target.tvEyeDiopterMinio = null;

        // Each listener holds a reference to the activity. Removing the listeners drops the link
        // from these views back to the activity once it is unbound.
        saveEyeView.setOnClickListener(null);
        saveEyeView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        diopterMinioView.setOnClickListener(null);
        diopterMinioView = null;
    }
}
