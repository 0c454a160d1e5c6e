/*
 * Connects DiagnoseOrderDetailActivity to its layout. The constructor finds each id under the
 * source view, stores it in the activity's public fields and attaches click listeners that forward
 * to onViewClicked. The five clickable views are also kept in private fields so that unbind can
 * detach their listeners. unbind then clears every field it set and drops the activity reference.
 * Binding needs the layout to be in place already, and unbind may run only once.
 */
package com.cyreren.ysg.user.ui.activity.consult;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class DiagnoseOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind. A null value marks the bindings as already
     * cleared.
     */
    private DiagnoseOrderDetailActivity target;

    /**
     * These five views carry the click listeners. unbind needs them to remove the listeners after
     * the activity's fields are nulled.
     */
    private View backView;
    private View chatContainerView;
    private View rlHistoryCaseView;
    private View evaluateContainerView;
    private View prescriptionView;


    @UiThread
    public DiagnoseOrderDetailActivity_ViewBinding(DiagnoseOrderDetailActivity target) {
        // The activity's decor view is the search root, so the content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiagnoseOrderDetailActivity_ViewBinding(final DiagnoseOrderDetailActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an exception naming the field when the id is absent or
        // the view has another type, so the layout and the fields must stay in step.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.tvRecipel = Utils.findRequiredViewAsType(source, R.id.tv_recipel, "field 'tvRecipel'", TextView.class);
        target.tvConsultType = Utils.findRequiredViewAsType(source, R.id.tv_consult_type, "field 'tvConsultType'", TextView.class);
        target.tvDeptName = Utils.findRequiredViewAsType(source, R.id.tv_deptName, "field 'tvDeptName'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        target.tvOneselfState = Utils.findRequiredViewAsType(source, R.id.tv_oneselfState, "field 'tvOneselfState'", TextView.class);
        target.tvMain = Utils.findRequiredViewAsType(source, R.id.tv_main, "field 'tvMain'", TextView.class);
        target.tvAdvice = Utils.findRequiredViewAsType(source, R.id.tv_advice, "field 'tvAdvice'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view;
        // A view that is both a field and a click target is looked up once, cast to the field type
        // and remembered for unbind. Its listener passes the clicked view to onViewClicked, which
        // switches on the view's id.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
        backView = view;
        // The debouncing listener drops clicks that arrive before the previous click's posted
        // reset has run, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.chat_container, "field 'chatContainer' and method 'onViewClicked'");
        target.chatContainer = Utils.castView(view, R.id.chat_container, "field 'chatContainer'", RelativeLayout.class);
        chatContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_history_case, "field 'rlHistoryCase' and method 'onViewClicked'");
        target.rlHistoryCase = Utils.castView(view, R.id.rl_history_case, "field 'rlHistoryCase'", RelativeLayout.class);
        rlHistoryCaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.evaluate_container, "field 'evaluateContainer' and method 'onViewClicked'");
        target.evaluateContainer = Utils.castView(view, R.id.evaluate_container, "field 'evaluateContainer'", RelativeLayout.class);
        evaluateContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);


        // rl_my_prescription is only a click target and has no matching field in the activity, so
        // only its view and listener are kept.
        view = Utils.findRequiredView(source, R.id.rl_my_prescription, "method 'onViewClicked'");
        prescriptionView = view;
        prescriptionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call finds target null and throws, so unbind must run once per binding.
        DiagnoseOrderDetailActivity t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Nulling the fields drops the activity's references to the views of its layout.
        t.title = null;
        t.imgHead = null;
        t.tvName = null;
        t.tvLevel = null;
        t.tvRecipel = null;
        t.tvConsultType = null;
        t.tvDeptName = null;
        t.tvDetail = null;
        t.tvOneselfState = null;
        t.tvMain = null;
        t.tvAdvice = null;
        t.tvTime = null;
        t.ratingBar = null;
        t.more = null;
        t.tvTitle = null;
        t.btnBack = null;
        t.chatContainer = null;
        t.rlHistoryCase = null;
        t.evaluateContainer = null;
        t.tvEvaluate = null;

        // Removing each listener cuts the link from the view back to the activity that the
        // anonymous listener holds.
        backView.setOnClickListener(null);
        backView = null;

        chatContainerView.setOnClickListener(null);
        chatContainerView = null;

        rlHistoryCaseView.setOnClickListener(null);
        rlHistoryCaseView = null;

        evaluateContainerView.setOnClickListener(null);
        evaluateContainerView = null;

        prescriptionView.setOnClickListener(null);
        prescriptionView = null;
    }
}
