/*
 * Initialises the utility library with this application at start, and hands that same application
 * back through a static getter.
 */
package com.game.base

import android.app.Application
import com.blankj.utilcode.util.Utils

class BaseApplication : Application() {
    companion object {
        @JvmStatic
        fun getApplication(): Application = Utils.getApp()
    }

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
    }
}
