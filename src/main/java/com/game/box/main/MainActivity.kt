/*
 * Main screen: one fragment container whose content an options menu swaps, plus a helper that
 * opens a details screen titled with the game id it receives as an extra.
 */
package com.game.box.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.*
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.game.base.owner.OwnerViewBindingActivity
import com.game.box.R
import com.game.box.main.home.*

class MainActivity : OwnerViewBindingActivity<ViewBinding>() {
    override val inflate: (LayoutInflater) -> ViewBinding
        get() = { FrameLayout(this).apply { id = R.id.flMainBody }.let { body -> ViewBinding { body } } }

    override fun initView() = showGameFragment(0)

    override fun onCreateOptionsMenu(menu: Menu) = true.also {
        // Item ids equal their positions: 0 and 1 choose a game fragment type, and 2 opens search.
        listOf("Home", "Games", "Search").forEachIndexed { i, title -> menu.add(0, i, i, title) }
    }

    override fun onOptionsItemSelected(item: MenuItem) = true.also {
        if (item.itemId < 2) showGameFragment(item.itemId) else startActivity(Intent(this, HomeSearchActivity::class.java))
    }

    private fun showGameFragment(type: Int) {
        // Each choice builds a new fragment that replaces the current one.
        supportFragmentManager.beginTransaction().replace(R.id.flMainBody, HomeGameFragment.newInstance(type)).commit()
    }
}

/**
 * The id travels as the "id" extra, which GameDetailsActivity reads into its title.
 */
fun Fragment.toGameDetailsActivity(id: String) =
    startActivity(Intent(context, GameDetailsActivity::class.java).putExtra("id", id))

class GameDetailsActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Game ${intent.getStringExtra("id")}"
    }
}
