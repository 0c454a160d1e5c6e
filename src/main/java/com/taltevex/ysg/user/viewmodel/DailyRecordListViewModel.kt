package com.taltevex.ysg.user.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.taltevex.ysg.user.base.BaseApplication
import com.taltevex.ysg.user.util.ToastUtil
import com.rest.business.RestProxy
import com.rest.response.BaseResponse
import com.rest.response.DailyRecordListResponse

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class DailyRecordListViewModel: ViewModel() {

    val dataChanged = MutableLiveData<Int>()
    val refreshFail = MutableLiveData<Int>()
    val list = mutableListOf<DailyRecordListResponse.DailyRecord>()

    fun getDailyList() {
        RestProxy.getInstance().getDailyList(object : Observer<DailyRecordListResponse> {
            override fun onComplete() {}
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(t: DailyRecordListResponse) {
                // The list is replaced, not merged, so an empty response clears any records shown
                // before.
                list.clear()
                list.addAll(t.data)
                dataChanged.value = dataChanged.value?.plus(1)
            }
            override fun onError(e: Throwable) {
                refreshFail.value = refreshFail.value?.plus(1)
            }
        })
    }

    fun cancelDaily(outpId:String) {
        RestProxy.getInstance().cancelDaily(outpId, object : Observer<BaseResponse<Any>> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(t: BaseResponse<Any>) {
                // After a cancel succeeds, the whole list is fetched again instead of removing the
                // entry locally.
                getDailyList()
            }
            override fun onError(e: Throwable) {
                // A failed cancel only shows a toast; the list stays as it was.
                ToastUtil.onError(BaseApplication.context, e)
            }
            override fun onComplete() {}
        })
    }
}
