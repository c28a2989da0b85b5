/*
 * Hand-written view bindings. Each binding finds its views in a given root, and its companion
 * object inflates the layout and builds the binding. That is why IncludeAppRefreshBinding::inflate
 * fits a fragment's three-argument inflate function.
 */
package com.game.box.databinding

import android.view.*
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.game.box.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

open class BindingInflater<VB>(private val layout: Int, private val bind: (View) -> VB) {
    /**
     * The layout is always inflated unattached, so the parent only supplies layout parameters.
     * When attachToParent is true the view is added afterwards; with a null parent nothing is
     * added.
     */
    fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
        bind(inflater.inflate(layout, parent, false).also { if (attachToParent) parent?.addView(it) })
}

class IncludeAppRefreshBinding(private val rootView: View) : ViewBinding {
    /**
     * The layout's root must itself be the SmartRefreshLayout, or this cast throws.
     */
    val mSmartRefreshLayout = rootView as SmartRefreshLayout
    /**
     * Lookups run in the constructor, so a layout that lacks one of these ids fails as soon as the
     * binding is built.
     */
    val rvAppRefreshBody: RecyclerView = rootView.findViewById(R.id.rvAppRefreshBody)
    override fun getRoot() = rootView

    companion object : BindingInflater<IncludeAppRefreshBinding>(R.layout.include_app_refresh, ::IncludeAppRefreshBinding)
}

class ActivityHomeSearchBinding(private val rootView: View) : ViewBinding {
    val ivHomeSearchBack: View = rootView.findViewById(R.id.ivHomeSearchBack)
    val etHomeSearchContent: EditText = rootView.findViewById(R.id.etHomeSearchContent)
    val tvHomeSearchSubmit: View = rootView.findViewById(R.id.tvHomeSearchSubmit)
    val flHomeSearchBody: ViewGroup = rootView.findViewById(R.id.flHomeSearchBody)
    override fun getRoot() = rootView

    companion object : BindingInflater<ActivityHomeSearchBinding>(R.layout.activity_home_search, ::ActivityHomeSearchBinding)
}
