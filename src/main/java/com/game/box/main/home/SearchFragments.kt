/*
 * Two fragments that share their activity's search view model and fill the same refresh-list
 * layout. One shows the search history followed by hot games and turns a tapped entry into the
 * keyword; the other shows search results in a two-column grid.
 */
package com.game.box.main.home

import android.view.*
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.*
import com.game.base.app.fraTransitionStatusE
import com.game.base.entity.GameBean
import com.game.base.http.Status
import com.game.base.jetpack.vm.SearchViewModel
import com.game.base.owner.OwnerViewBindingFragment
import com.game.box.databinding.IncludeAppRefreshBinding
import com.game.box.main.home.adapter.*

abstract class SearchFragment : OwnerViewBindingFragment<IncludeAppRefreshBinding>() {
    // Scoped to the activity, so both fragments and the activity read and write the same keyword,
    // history and results.
    protected val mViewModel: SearchViewModel by lazy { ViewModelProvider(requireActivity()).get(SearchViewModel::class.java) }

    override val inflate: (LayoutInflater, ViewGroup?, Boolean) -> IncludeAppRefreshBinding
        get() = IncludeAppRefreshBinding::inflate
}

class SearchRecordFragment : SearchFragment() {
    private val mHomeHotAdapter: HomeHotAdapter by lazy { HomeHotAdapter() }

    override fun initView() {
        mViewBinding.rvAppRefreshBody.apply { layoutManager = LinearLayoutManager(context); adapter = mHomeHotAdapter }
        // Posts the tapped entry's name as the new keyword, whether it is a history word or a hot
        // game.
        mHomeHotAdapter.setOnItemClickListener { _, _, i -> mViewModel.keywordLiveData.postValue(mHomeHotAdapter.getItem(i).name) }
    }

    /**
     * Every change to the hot list redraws through the same path as being shown again. That
     * includes a LOADING value, which carries no data.
     */
    override fun initViewMode() = mViewModel.searchListLiveData.observe(viewLifecycleOwner) { onHiddenChanged(false) }

    // Shown again after a search, it draws the history as it is now.
    override fun onHiddenChanged(hidden: Boolean) {
        // With history ["QUEST"] and hot games [Chess Master], the list becomes QUEST, then Chess
        // Master. History words become beans holding only a name, and while loading or after a
        // failure the hot part is empty.
        val hot = mViewModel.searchListLiveData.value?.data?.data.orEmpty()
        if (!hidden) mHomeHotAdapter.setNewInstance((mViewModel.mSearchRecordList.map { GameBean(null, it, null) } + hot).toMutableList())
    }
}

class SearchGameFragment : SearchFragment() {
    private val mHomeListAdapter: HomeListAdapter by lazy { HomeListAdapter() }

    override fun initView() {
        mViewBinding.rvAppRefreshBody.apply { layoutManager = GridLayoutManager(context, 2); adapter = mHomeListAdapter }
    }

    override fun initViewMode() = mViewModel.searchInfoLiveData.observe(viewLifecycleOwner) {
        fraTransitionStatusE(it, mHomeListAdapter, mViewBinding.mSmartRefreshLayout)
        // The helper only ends the refresh and handles empty or failed results; new rows are set
        // here, and only on success.
        if (it.status == Status.SUCCESS) mHomeListAdapter.setNewInstance(it.data?.data)
    }
}
