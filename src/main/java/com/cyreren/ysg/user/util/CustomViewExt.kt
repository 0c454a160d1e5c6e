/*
 * Kotlin helpers that tie Android list screens to Glide image loading, LoadSir page states and
 * SmartRefreshLayout. registerLoadSir wraps a view in a LoadService, fills in the empty layout and
 * starts in the success state. handleResult and applyListResult take a list response and make
 * three matching choices: replace or append the adapter data, pick a LoadSir state, and finish
 * either the refresh or the load-more with success or failure. The show* extensions switch states,
 * and showError first writes its message into the error layout.
 */
package com.cyreren.ysg.user.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.net.state.list.ui.ListDataUiState

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

import com.chad.library.adapter.base.BaseQuickAdapter
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.kingja.loadsir.core.Transport
import com.cyreren.ysg.user.R
import com.cyreren.ysg.user.ui.widget.EmptyCallback
import com.cyreren.ysg.user.ui.widget.ErrorCallback
import com.cyreren.ysg.user.ui.widget.LoadingCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Returns the same RecyclerView so calls can chain; passing false for isScroll turns off nested
 * scrolling so an enclosing scroll parent handles scrolling.
 */
fun RecyclerView.init(
    layoutManger: RecyclerView.LayoutManager,
    bindAdapter: RecyclerView.Adapter<*>,
    isScroll: Boolean = true
): RecyclerView {
    layoutManager = layoutManger
    // This tells RecyclerView that adapter changes never resize the RecyclerView itself.
    setHasFixedSize(true)
    adapter = bindAdapter
    isNestedScrollingEnabled = isScroll
    return this
}

/**
 * 加载 uri 图片
 * */
fun ImageView.load(uri: Uri) {
    // Every load helper here cross-fades the image over 500 ms; Glide.with(context) ties the
    // request to the lifecycle of that context.
    Glide.with(context).load(uri).transition(DrawableTransitionOptions.withCrossFade(500)).into(this)
}

/**
 * 加载网络图片
 * */
fun ImageView.load(url: String) {
    Glide.with(context).load(url).transition(DrawableTransitionOptions.withCrossFade(500)).into(this)
}

/**
 * 加载带圆角的图片
 * */
fun ImageView.load(url: String, radius: Int) {
    // The radius is in pixels, as RoundedCorners expects.
    Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(RoundedCorners(radius))).transition(DrawableTransitionOptions.withCrossFade(500)).into(this)
}

/**
 * 加载圆形图片
 * */
fun ImageView.loadCircleCrop(url: String) {
    Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(CircleCrop())).transition(DrawableTransitionOptions.withCrossFade(500)).into(this)
}

/**
 * The branch is chosen from the flags in data, not from page. For example, a successful load-more
 * that returns an empty list still goes to addData and finishes the load-more as a success.
 */
fun <T> handleResult(data: ListDataUiState<T>, baseQuickAdapter: BaseQuickAdapter<T, *>, loadService: LoadService<*>, refreshLayout: SmartRefreshLayout, page: Int) {
    if (data.isSuccess) {
        // Emptiness counts only on refresh, so an empty first page shows the empty layout while an
        // empty later page appends nothing.
        if (data.isEmpty && data.isRefresh) {
            loadService.showEmpty()
            refreshLayout.finishRefresh(true) // 빈 데이터 처리 완료
        } else {
            if (data.isRefresh) {
                baseQuickAdapter.setList(data.listData) // 새로고침 데이터 설정
                loadService.showSuccess()
                refreshLayout.finishRefresh(true) // 새로고침 완료
            } else {
                baseQuickAdapter.addData(data.listData) // 더보기 데이터 추가
                loadService.showSuccess()
                refreshLayout.finishLoadMore(true) // 더보기 완료
            }
        }
    } else {
        if (data.isRefresh) {
            // showError replaces the error text only when errMessage is non-empty.
            loadService.showError(data.errMessage)
            refreshLayout.finishRefresh(false)
        } else {
            // A failed load-more keeps the rows already shown and the current LoadSir state; only
            // the footer stops.
            refreshLayout.finishLoadMore(false)
        }
    }
}

/**
 * 处理列表的数据响应，不同情况处理不同的UI
 */
fun <T> applyListResult(
    data: List<T>, baseQuickAdapter: BaseQuickAdapter<T, *>, loadService: LoadService<*>,
    refreshLayout: SmartRefreshLayout, page: Int, isSuccess: Boolean
) {
    // 如果网络请求成功了
    if (isSuccess) {
        // Page 1 is treated as a refresh, and any other value, including 0, is treated as a
        // load-more.
        if (page == 1) {
            // 如果是第一页，数据为空的话，就显示空布局
            if (data.isEmpty()) {
                loadService.showEmpty()
            } else {
                baseQuickAdapter.setList(data)
                loadService.showSuccess()
            }
            refreshLayout.finishRefresh(true)
        } else {
            // 加载更多，追加数据
            baseQuickAdapter.addData(data)
            loadService.showSuccess()
            refreshLayout.finishLoadMore(true)
        }
    } else {
        if (page == 1) {
            loadService.showError()
            refreshLayout.finishRefresh(false)
        } else {
            // A failed load-more switches back to the content so that rows already loaded stay
            // visible.
            loadService.showSuccess()
            refreshLayout.finishLoadMore(false)
        }
    }
}

/**
 * loadSir 页面加载管理者
 * @param view 页面布局
 * @param title 无数据提示文字
 * @param buttonText 无数据布局按钮文字，为空时隐藏按钮
 * @param buttonAction 无数据布局按钮点击回调
 * @param callback 点击重试回调
 */
fun registerLoadSir(view: View, title: String = "", buttonText: String = "", buttonAction: (() -> Unit)? = null, callback: (() -> Unit)? = null): LoadService<Any> {
    // LoadSir calls this lambda when the user taps a state layout to reload, and it runs callback
    // if one was given.
    val loadSir = LoadSir.getDefault().register(view) { callback?.invoke() }
    // The Transport runs on the EmptyCallback layout. The title goes into tv_tip, and tv_save is
    // hidden when buttonText is empty, otherwise it shows buttonText and runs buttonAction on
    // click.
    loadSir.setCallBack(EmptyCallback::class.java, object : Transport {
        //第二个参数是View 有了这个View你想干嘛都行了。
        override fun order(context: Context, view: View) {
            view.findViewById<TextView>(R.id.tv_tip).text = title
            if (buttonText.isEmpty()) {
                view.findViewById<TextView>(R.id.tv_save).visibility = View.GONE
            } else {
                view.findViewById<TextView>(R.id.tv_save).apply {
                    text = buttonText
                    setOnClickListener {
                        buttonAction?.invoke()
                    }
                }
            }
        }
    })
    // The page starts on its real content until a show* helper switches it.
    loadSir.showSuccess()
    return loadSir
}

fun LoadService<*>.setErrorText(message: String) {
    // With an empty message no Transport is set, so the error layout keeps whatever text it
    // already shows.
    if (message.isNotEmpty()) {
        setCallBack(ErrorCallback::class.java, object : Transport {
            //第二个参数是View 有了这个View你想干嘛都行了。
            override fun order(context: Context, view: View) {
                val errorText = view.findViewById<TextView>(R.id.error_text)
                errorText.text = message
            }
        })
    }
}

fun LoadService<*>.showError(message: String = "") {
    setErrorText(message)
    showCallback(ErrorCallback::class.java)
}

fun TextView.setGradientTextColor(text: String) {
    // The vertical gradient spans one line height from the top, and REPEAT tiles it so each
    // following line repeats the same colour sweep.
    val gradient = LinearGradient(0f, 0f, 0f, lineHeight.toFloat(), Color.parseColor("#3EDDD4"), Color.parseColor("#158CF4"), Shader.TileMode.REPEAT)
    paint.shader = gradient
    this.text = text
}

fun LoadService<*>.showLoading() {
    showCallback(LoadingCallback::class.java)
}

fun LoadService<*>.showEmpty() {
    showCallback(EmptyCallback::class.java)
}

/**
 * 隐藏软键盘
 */
fun hideSoftInput(activity: Activity?) {
    if (activity == null) {
        return
    }
    // Without a focused view there is no window token to use, so the call does nothing.
    val currentFocus = activity.currentFocus ?: return
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // HIDE_NOT_ALWAYS leaves the keyboard up if it was opened with SHOW_FORCED.
    imm.hideSoftInputFromWindow(currentFocus.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
}
