/*
 * Shows the detail of one daily record. The activity reads the record id from its launching intent
 * and requests the detail through the shared API client. On success it fills the labels from the
 * response; on failure it shows an error toast. The status flag picks the status icon, and two
 * flag values also grey out all seven text fields. A confirm button closes the screen, and
 * initData must set the id before the request is issued because the request reads it.
 */
package com.cyreren.ysg.user.ui.kotlin

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.api.ApiClient
import app.utils.ToastUtils
import app.callback.HttpCallback
import com.cyreren.ysg.user.R
import com.cyreren.ysg.user.base.BaseActivity
import com.rest.response.DailyRecordDetailResponse

class DailyDetailActivity: BaseActivity() {
    /**
     * Set once in initData from the "outpId" intent extra; it is lateinit, so reading it before
     * initData has assigned it throws.
     */
    private lateinit var outpId: String

    /**
     * Left empty; all view work happens in initData and in the request callback.
     */
    override fun initViews() {
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_daily_detail;
    }

    /**
     * Fires one asynchronous request per call, and views are touched only inside the callback.
     * Nothing resets colours or icons, so whatever one response applies stays in place for any
     * later call.
     */
    private fun getDailyDetail() {
        val apiClient = ApiClient.getInstance()
        apiClient.getDailyRecordDetail(outpId, object : HttpCallback<DailyRecordDetailResponse>() {
            // Suppresses the lint warning about the concatenated price string set below.
            @SuppressLint("SetTextI18n")
            override fun onSuccess(t: DailyRecordDetailResponse) {
                findViewById<TextView>(R.id.tv_name2).text = t.docName
                findViewById<TextView>(R.id.tv_patient).text = t.patientName
                findViewById<TextView>(R.id.tv_deptName2).text = t.deptName
                findViewById<TextView>(R.id.tv_date).text = t.scheduleDate
                findViewById<TextView>(R.id.tv_status).text = t.flagName
                // Appends the currency unit to the fee text, so a fee of "15.00" shows as "15.00
                // 元".
                findViewById<TextView>(R.id.tv_price).text = t.regFee + " 元"
                findViewById<TextView>(R.id.tv_time).text = t.scheduleTime

                // Status icon by flag; cancelled and expired records are greyed out
                when (t.flag) {
                    // Only the icon changes for this flag; the text keeps the layout's default
                    // colours.
                    401 -> {
                        findViewById<ImageView>(R.id.img_status).setImageResource(R.mipmap.zhifuchenggong)
                    }

                    // Sets a distinct icon, then greys the status label and the six other text
                    // fields with the same colour resource.
                    402 -> {
                        findViewById<ImageView>(R.id.img_status).setImageResource(R.mipmap.quxiao)

                        findViewById<TextView>(R.id.tv_status).setTextColor(
                            ContextCompat.getColor(
                                mContext, R.color.ffcccccc
                            )
                        )

                        findViewById<TextView>(R.id.tv_name2).setTextColor(
                            ContextCompat.getColor(
                                mContext, R.color.ffcccccc
                            )
                        )

                        findViewById<TextView>(R.id.tv_patient).setTextColor(
                            ContextCompat.getColor(
                                mContext, R.color.ffcccccc
                            )
                        )

                        findViewById<TextView>(R.id.tv_deptName2).setTextColor(
                            ContextCompat.getColor(
                                mContext, R.color.ffcccccc
                            )
                        )

                        findViewById<TextView>(R.id.tv_date).setTextColor(
                            ContextCompat.getColor(
                                mContext, R.color.ffcccccc
                            )
                        )

                        findViewById<TextView>(R.id.tv_price).setTextColor(
                            ContextCompat.getColor(
                                mContext, R.color.ffcccccc
                            )
                        )

                        findViewById<TextView>(R.id.tv_time).setTextColor(
                            ContextCompat.getColor(
                                mContext, R.color.ffcccccc
                            )
                        )

                    }

                    // Applies the same greying as 402 with another icon. Any flag other than 401,
                    // 402 or 403 leaves the icon and colours exactly as laid out.
                    403 -> {
                        findViewById<ImageView>(R.id.img_status).setImageResource(R.mipmap.guoqi)

                        findViewById<TextView>(R.id.tv_status).setTextColor(
                            ContextCompat.getColor(
                                mContext, R.color.ffcccccc
                            )
                        )
                        findViewById<TextView>(R.id.tv_name2).setTextColor(
                            ContextCompat.getColor(
                                mContext, R.color.ffcccccc
                            )
                        )

                        findViewById<TextView>(R.id.tv_patient).setTextColor(
                            ContextCompat.getColor(
                                mContext, R.color.ffcccccc
                            )
                        )

                        findViewById<TextView>(R.id.tv_deptName2).setTextColor(
                            ContextCompat.getColor(
                                mContext, R.color.ffcccccc
                            )
                        )

                        findViewById<TextView>(R.id.tv_date).setTextColor(
                            ContextCompat.getColor(
                                mContext, R.color.ffcccccc
                            )
                        )

                        findViewById<TextView>(R.id.tv_price).setTextColor(
                            ContextCompat.getColor(
                                mContext, R.color.ffcccccc
                            )
                        )

                        findViewById<TextView>(R.id.tv_time).setTextColor(
                            ContextCompat.getColor(
                                mContext, R.color.ffcccccc
                            )
                        )

                    }
                }
            }

            // Calls the superclass handler first, then shows a toast built from the exception. No
            // fields are filled, so the labels keep their layout text.
            public override fun onError(e: Throwable) {
                super.onError(e)
                ToastUtils.handleError(mContext, e)
            }
        })
    }

    override fun initData() {
        // getStringExtra may return null, and toString() on null yields the text "null", so a
        // missing extra sends that string as the id instead of failing here.
        this.outpId = intent.getStringExtra("outpId").toString()
        // Must follow the assignment above, because getDailyDetail reads outpId and would throw if
        // it were still unset.
        getDailyDetail()
        // The confirm button is looked up as a TextView, and clicking it only finishes the
        // activity.
        findViewById<TextView>(R.id.btn_confirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

    }
}
