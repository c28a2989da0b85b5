/*
 * Shows one tab of the home screen, with its mode taken from the integer argument set by
 * newInstance. Mode 0 builds a single list headed by banner and hot-game views, and any other
 * value builds a paged two-column grid. initView picks the layout manager, adapter and refresh
 * behaviour from that mode, and initData starts the matching request. initViewMode routes the two
 * LiveData results into the matching adapter and stops the refresh spinner. Pull-to-refresh simply
 * reruns initData.
 */
package com.game.box.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.game.base.BaseApplication
import com.game.base.app.doClickAntiShakeListener
import com.game.base.app.fraTransitionStatusE
import com.game.base.entity.GameBean
import com.game.base.http.Status
import com.game.base.http.getMsg
import com.game.base.image.loadCenterImage
import com.game.base.jetpack.vm.LegendViewModel
import com.game.base.owner.OwnerViewBindingFragment
import com.game.box.R
import com.game.box.databinding.IncludeAppRefreshBinding
import com.game.box.main.home.adapter.HomeAdapter
import com.game.box.main.home.adapter.HomeBannerAdapter
import com.game.box.main.home.adapter.HomeHotAdapter
import com.game.box.main.home.adapter.HomeListAdapter
import com.game.box.main.toGameDetailsActivity
import com.youth.banner.Banner

class HomeGameFragment :
    OwnerViewBindingFragment<IncludeAppRefreshBinding>() {
    companion object {
        private const val KEY_GAME_LIST_TYPE = "KEY_GAME_LIST_TYPE"
        fun newInstance(type: Int) = HomeGameFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_GAME_LIST_TYPE, type)
            }
        }
    }

    /**
     * Read once on first use; a missing arguments bundle and a missing key both yield 0, which
     * selects the home mode.
     */
    private val mType: Int by lazy {
        arguments?.getInt(KEY_GAME_LIST_TYPE) ?: 0
    }
    private val mHomeAdapter: HomeAdapter by lazy { HomeAdapter() }
    private val mHomeListAdapter: HomeListAdapter by lazy { HomeListAdapter() }
    /**
     * Owned by this fragment, so each tab instance gets its own LegendViewModel and its own
     * LiveData streams.
     */
    private val mViewModel: LegendViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(BaseApplication.getApplication())
        ).get(LegendViewModel::class.java)
    }

    override val inflate: (LayoutInflater, ViewGroup?, Boolean) -> IncludeAppRefreshBinding
        get() = IncludeAppRefreshBinding::inflate

    override fun initView() {
        mViewBinding.rvAppRefreshBody.apply {

            // Grid mode also applies 7dp padding on every side and full-size layout params before
            // returning the two-column manager; home mode keeps the view as inflated.
            layoutManager = if (mType == 0) {
                LinearLayoutManager(requireContext())
            } else {
                val padding = ConvertUtils.dp2px(7f)
                setPadding(padding, padding, padding, padding)
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                GridLayoutManager(requireContext(), 2)
            }
            adapter = if (mType == 0) {
                mHomeAdapter
            } else {
                mHomeListAdapter
            }
        }
        mViewBinding.mSmartRefreshLayout.apply {
            setOnRefreshListener {
                initData()
            }
            // Home mode loads everything in one request, so paging is switched off and the
            // load-more listener below only ever fires in grid mode.
            if (mType == 0) {
                setEnableLoadMore(false)
            }
            setOnLoadMoreListener {
                // Passing true marks the request as paging, which the list observer reads back as
                // isLoadMore to append instead of replace.
                mViewModel.homeLegList(mType - 1, true)
            }
        }
    }

    /**
     * Grid tabs are shifted down by one before reaching the list call: newInstance(3) requests
     * homeLegList(2).
     */
    override fun initData() {
        if (mType == 0) {
            mViewModel.homeLegHome()
        } else {
            mViewModel.homeLegList(mType - 1)
        }
    }

    override fun initViewMode() {
        // Only homeLegHome feeds this stream, so it only drives mode 0.
        mViewModel.gameHomeLegLiveData.observe(viewLifecycleOwner) {
            when (it.status) {
                // Both failure and success stop the refresh spinner; loading leaves it running.
                Status.FAILURE -> {
                    toast(it.error?.getMsg())
                    mViewBinding.mSmartRefreshLayout.finishRefresh()
                }
                Status.LOADING -> {
                }
                Status.SUCCESS -> {
                    mViewBinding.mSmartRefreshLayout.finishRefresh()
                    // Every success rebuilds the headers from scratch, so the old ones are removed
                    // first to keep them from stacking up after each pull-to-refresh.
                    it.data?.data?.let { home ->
                        mHomeAdapter.removeAllHeaderView()
                        //不知道为什么会有重复的头部
                        if (home.banner.size > 0) {
                            LayoutInflater.from(requireContext()).inflate(R.layout.view_home_0, null).apply {
                                findViewById<Banner<GameBean, HomeBannerAdapter>>(R.id.banMainHomeBody).apply {
                                    setOrientation(Banner.HORIZONTAL)
                                    setUserInputEnabled(true)
                                    setBannerGalleryEffect(25, 15)//画廊模式设置
                                    setAdapter(HomeBannerAdapter(home.banner).apply {
                                        // Taps on items that are not GameBean or whose id is null
                                        // are ignored.
                                        setOnBannerListener { data, _ ->
                                            if (data !is GameBean) return@setOnBannerListener
                                            val id = data.id ?: return@setOnBannerListener
                                            toGameDetailsActivity(id)
                                        }
                                    })
                                }
                                mHomeAdapter.addHeaderView(this)
                            }
                        }
                        // The size check keeps last() below from throwing on an empty list.
                        if (home.hot.size > 0) {
                            LayoutInflater.from(requireContext()).inflate(R.layout.view_home_2, null).apply {
                                // The last hot entry becomes the featured game and the rest fill
                                // the list: with four entries, entry four is featured and entries
                                // one to three go to rvHotGameBody.
                                val hotList = home.hot
                                findViewById<TextView>(R.id.tvHotGameName).apply {
                                    text = hotList.last().name
                                }
                                findViewById<TextView>(R.id.tvHotGameMsg).apply {
                                    text = hotList.last().name
                                }
                                findViewById<ImageView>(R.id.ivHotGameIcon).apply {
                                    // Both the icon and the details text open the featured game
                                    // and do nothing if its id is null.
                                    doClickAntiShakeListener {
                                        val id = hotList.last().id ?: return@doClickAntiShakeListener
                                        toGameDetailsActivity(id)
                                    }
                                    loadCenterImage(hotList.last().icon ?: "")
                                }
                                findViewById<TextView>(R.id.tvHotGameToDetails)
                                    .apply {
                                        doClickAntiShakeListener {
                                            val id = hotList.last().id ?: return@doClickAntiShakeListener
                                            toGameDetailsActivity(id)
                                        }
                                    }
                                findViewById<RecyclerView>(R.id.rvHotGameBody).apply {
                                    layoutManager = LinearLayoutManager(requireContext())
                                    adapter = HomeHotAdapter().apply {
                                        setNewInstance(hotList.dropLast(1).toMutableList())
                                    }
                                }
                                // Added after the banner header, so the banner, when present,
                                // stays above the hot block.
                                mHomeAdapter.addHeaderView(this)
                            }
                            LogUtils.e(GsonUtils.toJson(home.hot))
                        }
                        // Replaced rather than appended, since the home request has no paging.
                        mHomeAdapter.setNewInstance(home.feilei)
                    }
                }
            }
        }


        // Only homeLegList feeds this stream, so it only drives grid mode.
        mViewModel.gameHomeLegListLiveData.observe(viewLifecycleOwner) {
            fraTransitionStatusE(it, mHomeListAdapter, mViewBinding.mSmartRefreshLayout)
            // fraTransitionStatusE sees every status, but the adapter data is changed only on
            // success with a non-null payload.
            if (it.status != Status.SUCCESS) return@observe
            val response = it.data ?: return@observe
            val data = response.data ?: return@observe
            // A refresh swaps in the first page, while a load-more page is added after the rows
            // already shown.
            if (response.isLoadMore) {
                mHomeListAdapter.addData(data)
            } else {
                mHomeListAdapter.setNewInstance(data)
            }
        }
    }

}
