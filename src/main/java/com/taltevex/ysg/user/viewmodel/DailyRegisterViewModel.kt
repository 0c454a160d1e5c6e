package com.taltevex.ysg.user.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.rest.business.RestProxy
import com.rest.response.DicResponse

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class DailyRegisterViewModel: ViewModel() {

    val dataChanged = MutableLiveData<Int>()
    val myList = mutableListOf<DicResponse.Dic>()
    val myListRight = mutableListOf<DicResponse.Dic>()

    /**
     * Single selection: every flag is cleared first, so an out-of-range position throws with no
     * item left marked.
     */
    fun setListCheck(list:List<DicResponse.Dic>, position: Int) {
        for (p in list) {
            p.flag = false
        }
        list[position].flag = true
    }

    /**
     * Replaces the given list's contents in place; errors are ignored and leave it unchanged.
     */
    fun getDepartmentList(level:String, parentId:String, name:String, list:MutableList<DicResponse.Dic>) {
        RestProxy.getInstance().getDepartment3List(level, parentId, name, object : Observer<DicResponse> {
            override fun onComplete() {}
            override fun onSubscribe(d: Disposable) {}
            override fun onError(e: Throwable) {}
            override fun onNext(t: DicResponse) {
                list.clear()
                list.addAll(t.data)
                dataChanged.value = dataChanged.value?.plus(1)
            }
        })
    }
}
