/*
 * Must be shown from a MyFamilyActivity. The confirm handler casts its host, sends the host's
 * patientId to checkState, and on true calls back into the host's startPayActivity. The message
 * text is set in code when the view is created.
 */
package com.cyreren.ysg.user.ui.activity.graphic.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import app.api.ApiClient
import app.callback.HttpCallback
import app.utils.ToastUtils
import com.cyreren.ysg.user.R
import com.cyreren.ysg.user.base.BaseDialogFragment
import com.cyreren.ysg.user.ui.activity.userinfo.MyFamilyActivity

/**
 * 复诊须知：确认后查询所选就诊人是否有就诊记录，有则进入复诊支付页，没有则提示
 */
class MedicalRecordsDialog : BaseDialogFragment() {

    companion object {
        fun newInstance() = MedicalRecordsDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.dialog_medical_records, container, false)
        v.findViewById<TextView>(R.id.tv_content).text = "复诊仅限在本院就诊过的患者，确定后将核对该就诊人的就诊记录"
        v.findViewById<View>(R.id.btn_cancel).setOnClickListener { dismiss() }
        v.findViewById<View>(R.id.btn_confirm).setOnClickListener {
            // requireActivity throws if the dialog is detached, and the cast throws
            // ClassCastException for any other host.
            val activity = requireActivity() as MyFamilyActivity
            ApiClient.getInstance().checkState(activity.patientId, object : HttpCallback<Boolean>() {
                override fun onSuccess(t: Boolean) {
                    // On false the dialog stays open after the toast. No onError is overridden, so
                    // failed requests get only HttpCallback's own handling.
                    if (t) {
                        dismiss()
                        activity.startPayActivity()
                    } else {
                        ToastUtils.showTopToast(activity, "该就诊人暂无就诊记录，无法复诊")
                    }
                }
            })
        }
        return v
    }
}
