/*
 * Base screens built on a view binding. A subclass supplies the inflate function; the base
 * inflates the binding, uses its root as the screen, then calls initView, initData and
 * initViewMode in that order.
 */
package com.game.base.owner

import android.os.Bundle
import android.view.*
import android.widget.Toast
import androidx.fragment.app.*
import androidx.viewbinding.ViewBinding

abstract class OwnerViewBindingActivity<VB : ViewBinding> : FragmentActivity() {
    abstract val inflate: (LayoutInflater) -> VB
    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    val mViewBinding: VB by lazy { inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mViewBinding.root)
        initView()
        initData()
        initViewMode()
    }

    abstract fun initView()
    open fun initData() {}
    open fun initViewMode() {}
}

abstract class OwnerViewBindingFragment<VB : ViewBinding> : Fragment() {
    abstract val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
    /**
     * Set in onCreateView; reading it before that throws.
     */
    lateinit var mViewBinding: VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached here, because the fragment manager adds the returned root to the container
        // itself.
        mViewBinding = inflate(inflater, container, false)
        initView()
        initData()
        initViewMode()
        return mViewBinding.root
    }

    abstract fun initView()
    open fun initData() {}
    open fun initViewMode() {}

    fun toast(msg: String?) = Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}
