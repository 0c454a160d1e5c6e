/*
 * Loads and shows the details of one record, identified by the outpId extra. initData reads the
 * id, and getDailyDetail then subscribes through RestProxy. onNext fills the text views and picks
 * a status image from the flag, while onError shows the message as a toast. The subscription's
 * Disposable is kept so onDestroy can dispose of it.
 */
package com.taltevex.ysg.user.ui.kotlin

import com.taltevex.ysg.user.R
import com.taltevex.ysg.user.base.BaseActivity
import com.rest.business.RestProxy
import com.rest.response.DailyRecordDetailResponse

import android.widget.Toast

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_daily_detail.*

class DailyDetailActivity : BaseActivity() {
    lateinit var outpId: String
    private var detailDisposable: Disposable? = null

    override fun initViews() {

    }

    override fun initData() {
        // The list screen supplies this extra on a row tap, and it must be set before
        // getDailyDetail sends it.
        outpId = intent.getStringExtra("outpId")
        getDailyDetail()
        btn_confirm.setOnClickListener {
            finish()
        }
    }

    fun getDailyDetail() {
        RestProxy.getInstance().getDailyDetail(
            outpId,
            object : Observer<DailyRecordDetailResponse> {
                override fun onError(e: Throwable) {
                    // Falls back to the exception's toString when it has no message, so the toast
                    // still has text.
                    Toast.makeText(this@DailyDetailActivity, e.message ?: e.toString(), Toast.LENGTH_SHORT).show()
                }

                override fun onSubscribe(d: Disposable) {
                    detailDisposable = d
                }

                override fun onNext(data: DailyRecordDetailResponse) {
                    tv_name2.text = data.data.docName
                    tv_patient.text = data.data.patientName
                    tv_deptName2.text = data.data.deptName
                    tv_date.text = data.data.scheduleDate
                    tv_status.text = data.data.flagName
                    // The fee is shown with the " 元" suffix appended.
                    tv_price.text = data.data.regFee + " 元"
                    tv_time.text = data.data.scheduleTime
                    // Flags 401, 402 and 403 each choose a status image; any other flag leaves
                    // img_status as the layout set it.
                    when (data.data.flag) {
                        401 -> {
                            img_status.setImageResource(R.mipmap.zhifuchenggong)
                        }
                        402 -> {
                            img_status.setImageResource(R.mipmap.quxiao)
                        }
                        403 -> {
                            img_status.setImageResource(R.mipmap.guoqi)
                        }
                    }
                }

                override fun onComplete() {

                }
            }
        )
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy stops further callbacks, so onNext will not write to
        // views of a destroyed screen.
        detailDisposable?.dispose()
        super.onDestroy()
    }

    override fun getLayoutResource(): Int = R.layout.activity_daily_detail
}
