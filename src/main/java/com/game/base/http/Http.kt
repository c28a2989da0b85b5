/*
 * Wraps server calls in a three-state result. A view model sets LOADING on its live data, runs one
 * call on the shared Retrofit service in its coroutine scope, then sets SUCCESS with the body or
 * FAILURE with the caught exception.
 */
package com.game.base.http

import androidx.lifecycle.*
import com.game.base.BaseApplication
import com.game.base.entity.*
import com.game.box.R
import kotlinx.coroutines.launch
import retrofit2.*
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.*

enum class Status { SUCCESS, FAILURE, LOADING }

class HttpResult<T>(val status: Status, val data: T? = null, val error: Throwable? = null)

/**
 * isLoadMore is set by callers after the call, so that observers can tell a next page from a first
 * page.
 */
class BaseResponse<T>(val data: T?, var isLoadMore: Boolean = false)

typealias GameList = BaseResponse<MutableList<GameBean>>

fun Throwable.getMsg() = message ?: toString()

interface ApiService {
    @GET("home") suspend fun home(): BaseResponse<HomeBean>
    @GET("list") suspend fun list(@Query("list") list: Int, @Query("page") page: Int): GameList
    @GET("hot") suspend fun hot(@Query("size") size: String): GameList
    @GET("search") suspend fun search(@Query("keyword") keyword: String, @Query("size") size: String): GameList
}

/**
 * Built on first use, with the base URL read from string resources, so the utility library must
 * already hold the application by then.
 */
private val mApiService: ApiService by lazy {
    Retrofit.Builder().baseUrl(BaseApplication.getApplication().getString(R.string.base_url))
        .addConverterFactory(GsonConverterFactory.create()).build().create()
}

fun <T> ViewModel.request(liveData: MutableLiveData<HttpResult<T>>, block: suspend ApiService.() -> T) {
    liveData.value = HttpResult(Status.LOADING)
    viewModelScope.launch {
        // Any exception from the call, including a parse error, becomes FAILURE. viewModelScope
        // runs on the main thread, so both values are set directly rather than posted.
        liveData.value = try {
            HttpResult(Status.SUCCESS, mApiService.block())
        } catch (e: Exception) {
            HttpResult(Status.FAILURE, error = e)
        }
    }
}
