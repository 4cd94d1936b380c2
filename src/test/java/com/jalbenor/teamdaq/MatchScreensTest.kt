/*
 * Tests of the match details screen, reached by tapping a home-list row or by a notification
 * intent that carries stage_id and fixture_id. tapFixture logs in as demo, lays out the home list,
 * can star the row first, taps it and waits for the header and line-ups. tab switches tabs by
 * title, and ratingForm opens the form on the RATING tab. replies hooks a counter onto the app's
 * request queue, so tests can wait until late replies to left tabs or recreated views have been
 * handled. Views are read by id, and all gathers every view with an id under a root.
 */
package com.jalbenor.teamdaq

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalbenor.teamdaq.Application.Applicationamt
import com.jalbenor.teamdaq.CustomLib.CircularImageView
import com.jalbenor.teamdaq.Database.SessionManager
import com.jalbenor.teamdaq.activity.FixtureActivity
import com.jalbenor.teamdaq.activity.My_Fixture_Details_Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Jobs 2 and 11-14: a match's screens, opened from the home list or from a notification. */
class MatchScreensTest : AppTest() {

    /** Every view with [id] under [root]. */
    private fun all(root: View, id: Int): List<View> =
        (if (root.id == id) listOf(root) else listOf()) +
            if (root is ViewGroup) (0 until root.childCount).flatMap { all(root.getChildAt(it), id) } else listOf()

    /**
     * Builds an EXACTLY measure spec, so the list is measured at a fixed pixel size.
     */
    private fun exactly(px: Int) = View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY)

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Robolectric records which resource an image's drawable came from, so it can be compared with
     * R.drawable ids.
     */
    private fun View.drawn(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId

    /** The app's home list, started by the logged-in demo user, and its row of [home] against [away]. */
    private fun homeRow(home: String, away: String): Pair<FixtureActivity, View> {
        val list = open<FixtureActivity>(startApp())
        waitUntil("the fixture list") { shows(list.window.decorView, away) }
        // A RecyclerView creates rows only for the space it is laid out in, so the list gets a
        // 20000-pixel height to hold every row before the search.
        list.findViewById<View>(R.id.fixturedatalist).apply { measure(exactly(1080), exactly(20000)); layout(0, 0, 1080, 20000) }
        // Throws NoSuchElementException if no row shows both names.
        return list to all(list.window.decorView, R.id.fixtuecell).first { it.text(R.id.fix_hometeam_name) == home && it.text(R.id.fix_awayteam_name) == away }
    }

    /** The demo user taps that row (after its star when [star]) and sees the match's header and line-ups. */
    private fun tapFixture(home: String, away: String, star: Boolean = false): My_Fixture_Details_Activity {
        logInAsDemo()
        val (list, row) = homeRow(home, away)
        if (star) {
            row.findViewById<View>(R.id.fix_fav_icon).performClick()
            // The favourite must be confirmed before the row is tapped.
            waitUntil("the favourite") { shows(list.window.decorView, "Added to your favourites.") }
        }
        row.performClick()
        // The started intent is taken from the list activity's shadow, and the screen is built
        // from it.
        val screen = open<My_Fixture_Details_Activity>(shadowOf(list).nextStartedActivity)
        waitUntil("the header and line-ups") {
            // After the line-up reply, either the line-up title or the no-line-up text shows, so
            // either one ends the wait.
            screen.window.decorView.text(R.id.my_team_name) == home && listOf(R.id.team_title, R.id.no_lineup_txt).any { screen.findViewById<View>(it).visibility == View.VISIBLE }
        }
        return screen
    }

    private fun tab(screen: My_Fixture_Details_Activity, name: String): View {
        (0 until screen.tabLayout!!.tabCount).map { screen.tabLayout!!.getTabAt(it)!! }.first { it.text == name }.select()
        return screen.window.decorView
    }

    /** How many replies from [endpoint] the app has handled since this call. */
    /** The rating tab once its empty comments show, with the rating form opened. */
    private fun ratingForm(screen: My_Fixture_Details_Activity): View {
        val root = tab(screen, "RATING")
        // The empty-comments text shows that the rating list has loaded, so the add button is
        // clicked on a settled tab.
        waitUntil("the empty comments") { root.findViewById<View>(R.id.no_comment_txt)?.visibility == View.VISIBLE }
        root.findViewById<View>(R.id.add_rating_btn).performClick()
        return root
    }

    /**
     * The counter starts at zero on this call and its listener stays on the queue, so earlier
     * replies are never counted and later ones keep adding; the returned function reads the
     * current count.
     */
    private fun replies(endpoint: String): () -> Int {
        var n = 0
        Applicationamt.mInstance.requestQueue!!.addRequestFinishedListener<Any> { if (it.url.contains(endpoint)) n++ }
        return { n }
    }

    @Test
    fun tabsLeftBeforeTheirRepliesCrashNothing() {
        val screen = tapFixture("Ashby Rovers", "Brookfield Town")
        // The counters start after the header and line-ups have loaded, so only replies to the
        // tabs visited below are counted.
        val lineUps = replies("FixtureLineUp")
        val comments = replies("FixtureCommentary")
        for (name in listOf("COMMENTARY", "FORM", "LINEUP")) {
            tab(screen, name)
            screen.supportFragmentManager.executePendingTransactions() // its request is out
            tab(screen, "RATING")
        }
        // Waiting for these replies keeps the test running until they reach tabs that were already
        // left.
        waitUntil("the left tabs' replies") { lineUps() == 1 && comments() == 2 }
    }

    @Test
    fun recreatedViewsShowEachPlayerAndCommentOnce() {
        val screen = tapFixture("Ashby Rovers", "Brookfield Town")
        // Detaching and attaching a fragment recreates its view, which reloads from its endpoint.
        // The item count must match the count from before, so the reload must not add rows on top
        // of the old ones. The tag is also the assertion message.
        fun recreate(tag: String, endpoint: String, list: Int) {
            val before = screen.findViewById<RecyclerView>(list).adapter!!.itemCount
            val fragment = screen.supportFragmentManager.findFragmentByTag(tag)!!
            val answered = replies(endpoint)
            screen.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
            screen.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
            waitUntil("the reload") { answered() == 1 }
            assertEquals(tag, before, screen.findViewById<RecyclerView>(list).adapter!!.itemCount)
        }
        recreate("Lineup", "FixtureLineUp", R.id.fixturelineup_list)
        tab(screen, "COMMENTARY")
        // The commentary must finish loading before its count is taken.
        waitUntil("the commentary") { shows(screen.window.decorView, "GOAL! K. Quarry heads in") }
        recreate("Commentary", "FixtureCommentary", R.id.fixturecomment_list)
    }

    @Test
    fun headerAndLineUpsOfTheTappedFixture() {
        val root = tapFixture("Ashby Rovers", "Brookfield Town").window.decorView
        assertEquals("Brookfield Town", root.text(R.id.my_team2_name))
        assertEquals("Score: (2-1)", root.text(R.id.my_team_score))
        // Row 0 of each line-up list pairs the first home player with the first away player.
        val starters = root.findViewById<ViewGroup>(R.id.fixturelineup_list).getChildAt(0)
        assertEquals("A. Hale", starters.text(R.id.lineup_home_player_name))
        assertEquals("R. Cotter", starters.text(R.id.lineup_away_player_name))
        assertTrue(starters.findViewById<View>(R.id.lineup_home_player_img) is CircularImageView)
        val subs = root.findViewById<ViewGroup>(R.id.fixturesublineup_list).getChildAt(0)
        assertEquals("B. Lund", subs.text(R.id.lineup_home_player_name))
        assertEquals("S. Stroud", subs.text(R.id.lineup_away_player_name))
    }

    @Test
    fun fixtureWithoutLineUpsOrCommentaryShowsTheirEmptyViews() {
        val screen = tapFixture("Elmstead City", "Ashby Rovers")
        val root = screen.window.decorView
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.no_lineup_txt).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.no_lineup_cv).visibility)
        tab(screen, "COMMENTARY")
        waitUntil("no commentary") { root.findViewById<View>(R.id.no_commentary_txt)?.visibility == View.VISIBLE }
        assertEquals(View.GONE, root.findViewById<View>(R.id.fixturecomment_cv).visibility)
    }

    @Test
    fun rateAMatch() {
        val root = ratingForm(tapFixture("Ashby Rovers", "Brookfield Town"))
        // The ratings set here must appear later on the home-list row for the same fixture.
        root.findViewById<RatingBar>(R.id.team_rating_home).rating = 12f
        root.findViewById<RatingBar>(R.id.team_rating_away).rating = 3f
        root.findViewById<EditText>(R.id.team_rating_edt).setText("Great header from Quarry")
        root.findViewById<View>(R.id.fixture_rating_submit).performClick()
        waitUntil("the saved rating") { shows(root, "Rating saved.") && shows(root.findViewById(R.id.ratinglist), "Great header from Quarry") }
        val row = homeRow("Ashby Rovers", "Brookfield Town").second
        assertEquals(listOf(12f, 3f), listOf(R.id.teamd_home_rating, R.id.teamd_away_rating).map { row.findViewById<RatingBar>(it).rating })
    }

    @Test
    fun ratingWithoutCommentIsNotListedAndARefusedSaveShowsTheServersMessage() {
        val root = ratingForm(tapFixture("Ashby Rovers", "Brookfield Town"))
        root.findViewById<View>(R.id.fixture_rating_submit).performClick()
        waitUntil("the saved rating") { shows(root, "Rating saved.") }
        // A rating without a comment is still saved but adds nothing to the comment list.
        assertEquals(0, root.findViewById<RecyclerView>(R.id.ratinglist).adapter!!.itemCount)
        SessionManager(root.context).createLoginSession("999", "gone@example.com") // a user the server does not know
        // The form is opened again for the second submit.
        root.findViewById<View>(R.id.add_rating_btn).performClick()
        root.findViewById<View>(R.id.fixture_rating_submit).performClick()
        waitUntil("the server's message") { shows(root, "Please log in again.") }
    }

    @Test
    fun aRatingSaveThatCannotReachTheServerSaysSo() {
        val screen = tapFixture("Ashby Rovers", "Brookfield Town")
        val root = ratingForm(screen)
        // The server is stopped only after the form is open, so only the save fails.
        server.stop()
        root.findViewById<View>(R.id.fixture_rating_submit).performClick()
        waitToSee(screen, "Something went wrong. Please try again.")
    }

    @Test
    fun commentary() {
        val root = tab(tapFixture("Ashby Rovers", "Brookfield Town"), "COMMENTARY")
        waitUntil("the commentary") { shows(root, "GOAL! K. Quarry heads in") }
        val goal = all(root, R.id.comment_details_row).first { shows(it, "GOAL! K. Quarry") }
        assertEquals("23", goal.text(R.id.comment_timer_time))
        assertEquals(View.VISIBLE, goal.findViewById<View>(R.id.comment_goal_ll).visibility)
        val kickOff = all(root, R.id.comment_details_row).first { shows(it, "We are under way") }
        assertEquals(View.GONE, kickOff.findViewById<View>(R.id.comment_goal_ll).visibility)
    }

    @Test
    fun formCard() {
        val root = tab(tapFixture("Ashby Rovers", "Carrow Athletic", star = true), "FORM")
        waitUntil("the form card") { root.text(R.id.fix_hometeam_name) == "Ashby Rovers" }
        assertEquals("Carrow Athletic", root.text(R.id.fix_awayteam_name))
        // The time text carries a trailing space.
        assertEquals("15:00 ", root.text(R.id.fix_time))
        assertEquals("(4-1)", root.text(R.id.fix_score))
        assertEquals(listOf("4/6", "3/1", "4/1"), listOf(R.id.fix_home_odds, R.id.fix_draw_odds, R.id.fix_away_odds).map { root.text(it) })
        // Because the row was starred before the tap, the card's favourite icon is drawn from
        // R.drawable.favorite.
        assertEquals(R.drawable.favorite, root.drawn(R.id.fix_fav_icon))
        // Recent results before kick-off: Ashby Rovers won twice, Carrow Athletic drew twice.
        val slots = listOf(R.id.fix_hometeam_winloss2, R.id.fix_hometeam_winloss3, R.id.fix_awayteam_winloss2, R.id.fix_awayteam_winloss3)
        // The result icons arrive after the card's text, so the wait is on the first away slot.
        waitUntil("the recent results") { root.findViewById<ImageView>(slots[2]).drawable != null }
        assertEquals(listOf(true, false, true, false), slots.map { root.findViewById<ImageView>(it).drawable != null })
    }

    @Test
    fun openFromNotification() {
        logInAsDemo()
        // Each stage id maps to the fragment tag that must be visible once that notification opens
        // the screen.
        val tags = mapOf("2" to "Lineup", "3" to "Rating", "4" to "Commentary", "5" to "Form")
        for ((stage, tag) in tags) {
            val screen = open<My_Fixture_Details_Activity>(startApp(Intent().putExtra("stage_id", stage).putExtra("fixture_id", "402")))
            waitUntil("the header") { screen.window.decorView.text(R.id.my_team_name) == "Carrow Athletic" }
            assertTrue(tag, screen.supportFragmentManager.findFragmentByTag(tag)!!.isVisible)
        }
        // Stage 1 opens the home list instead of the match details.
        assertEquals(FixtureActivity::class.java.name, startApp(Intent().putExtra("stage_id", "1")).component!!.className)
        // The server has no fixture 999, so its not-found message must show.
        val gone = open<My_Fixture_Details_Activity>(startApp(Intent().putExtra("stage_id", "4").putExtra("fixture_id", "999")))
        waitUntil("the server's message") { shows(gone.window.decorView, "Fixture not found.") }
    }
}
