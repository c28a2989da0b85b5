/*
 * Shared screen helpers: a search-history string kept in preferences, a click listener that drops
 * quick repeat taps, and a fragment helper that closes pull-to-refresh after a paged request and
 * then shows an error toast or an empty view.
 */
package com.game.base.app

import android.os.SystemClock
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.game.base.http.*
import com.game.base.owner.OwnerViewBindingFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout

object SpsConstance {
    var searchRecord: String
        get() = SPUtils.getInstance().getString("searchRecord")
        set(value) = SPUtils.getInstance().put("searchRecord", value)
}

fun View.doClickAntiShakeListener(block: (View) -> Unit) {
    var mLastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // Each view keeps its own last-click time. With taps at 0, 300 and 600 ms, the first and
        // last run, because the 500 ms window counts from the last tap that was accepted.
        if (mLastClick == 0L || now - mLastClick >= 500) block(it.also { mLastClick = now })
    }
}

fun <T> OwnerViewBindingFragment<*>.fraTransitionStatusE(
    result: HttpResult<BaseResponse<MutableList<T>>>, adapter: BaseQuickAdapter<T, *>, refreshLayout: SmartRefreshLayout
) {
    // The spinners close only once a result arrives; a LOADING value leaves them running.
    if (result.status == Status.LOADING) return
    val response = result.data
    val isEmpty = response?.data.isNullOrEmpty()
    refreshLayout.finishRefresh()
    // An empty load-more page marks the end of the list, so further loading is turned off. Any
    // other result just ends the current load.
    if (response?.isLoadMore == true && isEmpty) refreshLayout.finishLoadMoreWithNoMoreData() else refreshLayout.finishLoadMore()
    // A null response means failure and is shown as a toast. An empty first page instead puts a
    // "No games" text into the adapter.
    if (response == null) toast(result.error?.getMsg())
    else if (isEmpty && !response.isLoadMore) adapter.setEmptyView(TextView(context).apply { text = "No games" })
}
