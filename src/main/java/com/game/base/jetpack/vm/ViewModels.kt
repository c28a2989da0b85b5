/*
 * View models for the home and search screens. Each exposes live data that the request helper
 * fills with loading, success or failure results.
 */
package com.game.base.jetpack.vm

import androidx.lifecycle.*
import com.blankj.utilcode.util.GsonUtils
import com.game.base.app.SpsConstance
import com.game.base.entity.HomeBean
import com.game.base.http.*

class LegendViewModel : ViewModel() {
    val gameHomeLegLiveData = MutableLiveData<HttpResult<BaseResponse<HomeBean>>>()
    val gameHomeLegListLiveData = MutableLiveData<HttpResult<GameList>>()
    // Last page that loaded successfully; 1 before any load more.
    private var mPage = 1

    fun homeLegHome() = request(gameHomeLegLiveData) { home() }

    fun homeLegList(list: Int, isLoadMore: Boolean = false) {
        // A refresh asks for page 1; a load more after page 2 asks for page 3. mPage changes only
        // inside the call block, after the response arrives, so a failed load more asks for the
        // same page again.
        val page = if (isLoadMore) mPage + 1 else 1
        request(gameHomeLegListLiveData) { list(list, page).also { it.isLoadMore = isLoadMore; mPage = page } }
    }
}

class SearchViewModel : ViewModel() {
    val keywordLiveData = MutableLiveData<String>()
    val searchListLiveData = MutableLiveData<HttpResult<GameList>>()
    val searchInfoLiveData = MutableLiveData<HttpResult<GameList>>()
    val mSearchRecordList = mutableListOf<String>()

    fun searchRecord() {
        mSearchRecordList.clear()
        // The history is stored as one JSON array string. It is parsed into this list, replacing
        // what was there, and a null parse result gives an empty history.
        mSearchRecordList += GsonUtils.fromJson<List<String>>(SpsConstance.searchRecord, List::class.java).orEmpty()
    }

    fun searchList(size: String) = request(searchListLiveData) { hot(size) }

    fun searchInfo(keyword: String, size: String) = request(searchInfoLiveData) { search(keyword, size) }
}
