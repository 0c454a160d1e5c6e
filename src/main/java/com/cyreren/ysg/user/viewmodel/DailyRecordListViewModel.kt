/*
 * Holds the daily record list for a screen. getDailyList replaces the shared list with the
 * server's response and signals observers through dataChanged, or signals refreshFail on error.
 * cancelDaily cancels one outpatient entry and, on success, reloads the list through getDailyList;
 * its errors go to a toast helper instead of refreshFail.
 */
package com.cyreren.ysg.user.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import android.content.Context

import app.api.ApiClient
import app.utils.ToastUtils
import com.rest.response.DailyRecordListResponse

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class DailyRecordListViewModel: ViewModel() {

    val dataChanged = MutableLiveData<Int>()
    val refreshFail = MutableLiveData<Int>()
    val list = mutableListOf<DailyRecordListResponse>()

    fun getDailyList() {
        ApiClient.getInstance().getDailyRecords(object : Observer<List<DailyRecordListResponse>> {
            override fun onComplete() {}
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(t: List<DailyRecordListResponse>) {
                // Clearing before adding makes a reload replace the entries instead of appending
                // to them.
                list.clear()
                list.addAll(t)
                // Observers read list after this signal, so the list must be filled before the
                // assignment.
                dataChanged.value = dataChanged.value?.plus(1)
            }
            override fun onError(e: Throwable) {
                refreshFail.value = refreshFail.value?.plus(1)
            }
        })
    }

    fun cancelDaily(context: Context, outpId:String) {
        ApiClient.getInstance().cancelOutpatient(outpId, object : Observer<String> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(t: String) {
                getDailyList()
            }
            override fun onError(e: Throwable) {
                ToastUtils.handleError(context, e)
            }
            override fun onComplete() {}
        })
    }
}
