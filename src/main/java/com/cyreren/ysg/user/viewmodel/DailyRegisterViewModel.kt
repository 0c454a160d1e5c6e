/*
 * Loads department dictionary entries into a list the caller passes in, such as myList or
 * myListRight, and tracks which entry is selected. getDepartmentList fills that list, then signals
 * dataChanged and clears isFirst. setListCheck clears the flag on every entry, then sets it on the
 * entry at the given position.
 */
package com.cyreren.ysg.user.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.api.ApiClient
import com.rest.response.DicResponse

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class DailyRegisterViewModel: ViewModel() {

    val dataChanged = MutableLiveData<Int>()
    val myList = mutableListOf<DicResponse>()
    val myListRight = mutableListOf<DicResponse>()
    // True until the first list arrives; the activity then selects its first entry.
    var isFirst = true

    fun setListCheck(list:List<DicResponse>, position: Int) {
        for (p in list) {
            p.flag = false
        }
        // Position must be within the list, or this throws IndexOutOfBoundsException; for example,
        // position 2 in a three-entry list leaves only the third entry flagged.
        list[position].flag = true
    }

    fun getDepartmentList(level:String, parentId:String, name:String, list:MutableList<DicResponse>) {
        ApiClient.getInstance().getDicByLevel(level, parentId, name, object : Observer<List<DicResponse>> {
            override fun onComplete() {}
            override fun onSubscribe(d: Disposable) {}
            override fun onError(e: Throwable) {}
            override fun onNext(t: List<DicResponse>) {
                list.clear()
                list.addAll(t)
                dataChanged.value = dataChanged.value?.plus(1)
                isFirst = false
            }
        })
    }
}
