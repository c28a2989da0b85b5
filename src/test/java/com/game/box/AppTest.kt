/*
 * Robolectric tests that drive the app's screens and read what they show. The helpers collect the
 * texts of visible views in tree order, and poll the main looper until wanted texts appear or
 * twenty seconds pass. The first test covers the home page, a details launch, replaced home data,
 * the game list with a second page, and the search launch. The second test searches a word and
 * checks that it heads the history.
 */
package com.game.box

import android.app.Activity
import android.os.Looper
import android.view.*
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.game.base.entity.*
import com.game.base.http.*
import com.game.base.jetpack.vm.*
import com.game.box.main.MainActivity
import com.game.box.main.home.HomeSearchActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * A TextView gives its text even when hidden, but a ViewGroup that is not shown is skipped
     * with all its children.
     */
    private fun View.texts(): List<String> = if (this is TextView) listOf("$text") else if (this !is ViewGroup || !isShown) emptyList()
        else (0 until childCount).flatMap { getChildAt(it).texts() }

    private fun Activity.texts() = window.decorView.texts()

    private fun Activity.waitUntil(done: () -> Boolean) = apply {
        val end = System.currentTimeMillis() + 20_000
        do {
            // The time check comes before each wait, so on timeout the failure message is the list
            // of texts shown at that moment.
            check(System.currentTimeMillis() < end) { texts() }
            // Advances the main looper by 100 ms, so posted and delayed work can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        } while (!done())
    }

    /**
     * The wanted texts must appear as consecutive lines in that order, so "Chess Master" twice
     * needs two neighbouring views with that name.
     */
    private fun Activity.shows(vararg want: String) = waitUntil { want.joinToString("\n") in texts().joinToString("\n") }

    /** The start as Android makes it, printing the home page; then a game's details, the list and the search. */
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Starts the activity named by the launch intent, as the system would, and takes it
        // through to resumed.
        val main = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<MainActivity>, intent).setup().get()
        println(main.shows("Chess Master", "Chess Master", "Details", "Dragon Quest Lite", "Puzzle Town").texts().joinToString("\n"))
        main.findViewById<View>(R.id.ivHotGameIcon).performClick()
        Assert.assertEquals("7", shadowOf(main).nextStartedActivity.getStringExtra("id"))
        // Sets the home result by hand on the view model scoped to the first fragment, to check
        // that the page redraws from live data alone.
        ViewModelProvider(main.supportFragmentManager.fragments[0])[LegendViewModel::class.java].gameHomeLegLiveData.value =
            HttpResult(Status.SUCCESS, BaseResponse(HomeBean(listOf(), listOf(), mutableListOf(GameBean("9", "Solo", null)))))
        main.shows("Solo")
        shadowOf(main).clickMenuItem(1)
        main.shows("Star Racer", "Dragon Quest Lite", "Puzzle Town", "Space Miner")
        // Page one of the list ends with Space Miner, so load more must put the next page right
        // after it.
        main.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).autoLoadMore()
        main.shows("Space Miner", "Farm Story", "Ninja Run")
        shadowOf(main).clickMenuItem(2)
        Assert.assertEquals(HomeSearchActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun searchShowsTheGamesAndBackShowsTheWordFirstInTheHistory() {
        val search = Robolectric.setupActivity(HomeSearchActivity::class.java)
        search.mViewBinding.etHomeSearchContent.setText("QUEST")
        search.mViewBinding.tvHomeSearchSubmit.performClick()
        // After pressing back, QUEST must show directly above Dragon Quest Lite.
        search.shows("Dragon Quest Lite", "Ocean Quest").onBackPressed()
        search.shows("QUEST", "Dragon Quest Lite")
    }
}
