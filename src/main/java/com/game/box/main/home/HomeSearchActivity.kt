/*
 * Runs a search screen that swaps two fragments inside flHomeSearchBody: the record fragment at
 * start, and the game results fragment once a keyword is searched. Submitting non-empty text posts
 * it to keywordLiveData. The observer writes it back into the input, moves it to the front of the
 * stored record list, saves that list as JSON, switches to the results fragment and requests
 * results. initData loads records and a list up front.
 */
package com.game.box.main.home

import android.text.Editable
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.GsonUtils
import com.game.base.BaseApplication
import com.game.base.app.SpsConstance
import com.game.base.app.doClickAntiShakeListener
import com.game.base.jetpack.vm.SearchViewModel
import com.game.base.owner.OwnerViewBindingActivity
import com.game.box.R
import com.game.box.databinding.ActivityHomeSearchBinding

class HomeSearchActivity :
    OwnerViewBindingActivity<ActivityHomeSearchBinding>() {

    private val mSearchRecordFragment: SearchRecordFragment by lazy { SearchRecordFragment() }
    private val mSearchGameFragment: SearchGameFragment by lazy { SearchGameFragment() }
    /**
     * Owned by the activity, so it lives as long as this screen.
     */
    private val mViewModel: SearchViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(BaseApplication.getApplication())
        ).get(SearchViewModel::class.java)
    }

    override val inflate: (LayoutInflater) -> ActivityHomeSearchBinding
        get() = ActivityHomeSearchBinding::inflate

    override fun initView() {
        mViewBinding.ivHomeSearchBack.setOnClickListener {
            finish()
        }

        showRecordFragment()

        mViewBinding.tvHomeSearchSubmit.doClickAntiShakeListener {
            val text = mViewBinding.etHomeSearchContent.text.toString()
            if (text.isEmpty()) return@doClickAntiShakeListener
            // Empty input is dropped here; postValue hands the keyword to the observer in
            // initViewMode later on the main thread.
            mViewModel.keywordLiveData.postValue(text)
        }
    }

    override fun initData() {
        mViewModel.searchRecord()
        mViewModel.searchList("12")
    }

    override fun initViewMode() {
        mViewModel.keywordLiveData.observe(this) {
            // Setting the text from the observed value keeps the field showing whichever keyword
            // was posted.
            mViewBinding.etHomeSearchContent.setText(Editable.Factory.getInstance().newEditable(it))
            //保存搜索记录到本地列表 移除重复的取出新的添加到第一个
            //保存
            mViewModel.mSearchRecordList.let { list ->
                list.remove(it)
                // Removing before inserting keeps each keyword once: searching b in [a, b, c]
                // yields [b, a, c].
                list.add(0, it)
                // The whole list is serialized on every search and overwrites the stored value.
                SpsConstance.searchRecord = GsonUtils.toJson(list)
            }
            //切换fragment
            showGameFragment()
            //搜索结果
            mViewModel.searchInfo(it, "12")
        }
    }

    /**
     * Adds the record fragment on the first call and only reveals it afterwards; this transaction
     * is not put on the back stack.
     */
    private fun showRecordFragment() {
        supportFragmentManager.beginTransaction().apply {
            if (!mSearchRecordFragment.isAdded)
                add(R.id.flHomeSearchBody, mSearchRecordFragment)
            else if (mSearchRecordFragment.isHidden)
                show(mSearchRecordFragment)
            if (mSearchGameFragment.isAdded)
                hide(mSearchGameFragment)
            commit()
        }
    }

    private fun showGameFragment() {
        supportFragmentManager.beginTransaction().apply {
            if (!mSearchGameFragment.isAdded) {
                add(R.id.flHomeSearchBody, mSearchGameFragment)
                // Only the first add goes on the back stack, so pressing back reverses it,
                // removing the results fragment and showing the record fragment again.
                addToBackStack(null)
            } else if (mSearchGameFragment.isHidden) {
                show(mSearchGameFragment)
            }

            if (mSearchRecordFragment.isAdded)
                hide(mSearchRecordFragment)
            commit()
        }
    }
}
