/*
 * Tests of the My Team screen opened from the home drawer. They cover the team's fixtures, the
 * league, home, away and form tables, and the statistics, plus what happens when
 * "selected_team_id" in Paper is missing or names a team the server lacks. openMyTeam passes the
 * drawer's Team item to the home screen. rows waits for a minimum adapter count, lays the list out
 * and returns its children. replies counts handled requests per endpoint, so tests can wait on
 * replies that arrive after their tab was left.
 */
package com.jalbenor.teamdaq

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.jalbenor.teamdaq.Application.Applicationamt
import com.jalbenor.teamdaq.CustomLib.MyCustomRatingBar
import com.jalbenor.teamdaq.activity.FixtureActivity
import com.jalbenor.teamdaq.activity.My_Fixture_Details_Activity
import com.jalbenor.teamdaq.activity.My_Team_Details_Activity
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

class MyTeamTest : AppTest() {
    /** Opens My Team from the home screen's drawer, as the user does. */
    private fun openMyTeam(): My_Team_Details_Activity {
        val home = open<FixtureActivity>(startApp())
        // The drawer's Team menu item is handed to the activity's navigation handler, and the
        // screen it starts is built.
        home.onNavigationItemSelected(home.findViewById<NavigationView>(R.id.navView).menu.findItem(R.id.Team))
        return open(shadowOf(home).nextStartedActivity)
    }

    /** Lays out [rv] and returns its rows, once it has [atLeast] of them. */
    private fun rows(rv: RecyclerView, atLeast: Int = 1): List<View> {
        waitUntil("rows") { (rv.adapter?.itemCount ?: 0) >= atLeast }
        // Rows exist only after layout, so the list is measured and laid out at 1080 by 4000
        // pixels.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /** How many replies from [endpoint] the app has handled since this call. */
    private fun replies(endpoint: String): () -> Int {
        var n = 0
        // The counter starts at zero on this call and its listener stays on the queue, so only
        // replies handled afterwards are counted.
        Applicationamt.mInstance.requestQueue!!.addRequestFinishedListener<Any> { if (it.url.contains(endpoint)) n++ }
        return { n }
    }

    /** Saves a fan rating straight to the server, as the RATING tab would. */
    private fun rate(fixtureId: String, home: String, away: String) {
        // Asking HttpURLConnection for an output stream makes it send a POST.
        val c = URL(server.mainUrl().replace("mainURL", "FixtureRating")).openConnection() as HttpURLConnection
        c.doOutput = true
        // Values are written without URL encoding, and the comment is left empty.
        c.outputStream.write("mode=S&userId=${server.userId("demo@example.com")}&FixtureId=$fixtureId&homeRating=$home&awayRating=$away&comments=".toByteArray())
        // Reading the reply makes the request finish before the test goes on.
        c.inputStream.readBytes()
    }

    @Test
    fun myTeamsFixturesListAndOpenAMatch() {
        // The rating is stored before login, so the first fixture row's bars show 12 and 4.
        rate("401", "12.0", "4.0")
        logInAsDemo()
        val team = openMyTeam()
        assertTrue(shows(team.findViewById(R.id.my_team_name), "Ashby Rovers"))
        val first = rows(team.findViewById(R.id.fixturedatalist_team))[0]
        assertTrue(shows(first, "Ashby Rovers") && shows(first, "Brookfield Town"))
        // This list's row shows a short date such as "Sat Sep 5" with the kick-off and score.
        assertTrue(shows(first, "(2-1)") && shows(first, "15:00") && shows(first, "Sat Sep 5"))
        assertEquals(12f, first.findViewById<MyCustomRatingBar>(R.id.teamd_hometeam_rating).rating)
        assertEquals(4f, first.findViewById<MyCustomRatingBar>(R.id.teamd_away_rating).rating)
        first.findViewById<View>(R.id.team_details_row).performClick()
        val next = shadowOf(team).nextStartedActivity
        assertEquals(My_Fixture_Details_Activity::class.java.name, next.component!!.className)
        assertEquals("401", next.getStringExtra("FixtureId"))
        val match = open<My_Fixture_Details_Activity>(next)
        waitUntil("the match") { shows(match.window.decorView, "Brookfield Town") }
    }

    @Test
    fun myTeamsFixturesLoadAgainWithoutRepeats() {
        logInAsDemo()
        val team = openMyTeam()
        val fixtures = team.supportFragmentManager.findFragmentByTag("Fixture")!!
        fun shown() = team.findViewById<RecyclerView>(R.id.fixturedatalist_team)?.adapter?.itemCount ?: 0
        waitUntil("the fixtures") { shown() > 0 }
        val count = shown()
        // The same fragment's view is made again, as on return from a back stack.
        team.supportFragmentManager.beginTransaction().detach(fixtures).commitNow()
        team.supportFragmentManager.beginTransaction().attach(fixtures).commitNow()
        waitUntil("the fixtures again") { shown() > 0 }
        assertEquals(count, shown())
    }

    @Test
    fun myTeamsLeagueHomeAwayTablesAndForm() {
        logInAsDemo()
        val team = openMyTeam()
        team.findViewById<TabLayout>(R.id.fixturetab).getTabAt(1)!!.select()
        // Idling the main looper runs the tab's pending fragment work, so the table list exists.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val list = team.findViewById<RecyclerView>(R.id.fixturehome_list)
        fun table(button: Int, leader: String, points: String) {
            team.findViewById<View>(button).performClick()
            // Six rows means the header and five teams.
            val r = rows(list, 6)
            assertTrue(shows(r[0], "PTS"))
            // Row 1 holds the leader: 9 points in the league table, 6 at home, and Denholm
            // United's 4 away, the same as on the league details screen.
            assertTrue(shows(r[1], leader) && (r[1].findViewById<TextView>(R.id.table_league_pts).text == points))
        }
        table(R.id.tble_league_btn, "Ashby Rovers", "9")
        table(R.id.tble_home_btn, "Ashby Rovers", "6")
        table(R.id.tble_away_btn, "Denholm United", "4")
        team.findViewById<View>(R.id.tble_form_btn).performClick()
        val form = rows(list, 3)
        assertEquals(3, list.adapter!!.itemCount)
        assertTrue(shows(form[0], "Carrow Athletic") && shows(form[0], "(4-1)"))
        assertTrue(shows(form[2], "Brookfield Town") && shows(form[2], "(2-1)"))
    }

    @Test
    fun repliesForATabAlreadyLeftAreDropped() {
        logInAsDemo()
        val team = openMyTeam()
        val tabs = team.findViewById<TabLayout>(R.id.fixturetab)
        val tables = replies("LeagueTables")
        val stats = replies("TeamStats")
        tabs.getTabAt(1)!!.select()
        // Running the pending transactions sends the league table request now, so the home button
        // is pressed while that request is still out.
        team.supportFragmentManager.executePendingTransactions() // the league table is asked for
        team.findViewById<View>(R.id.tble_home_btn).performClick() // before the league table came
        // Two LeagueTables replies: one for the league table and one for the home table.
        waitUntil("both tables") { tables() == 2 }
        val list = team.findViewById<RecyclerView>(R.id.fixturehome_list)
        assertEquals(6, list.adapter!!.itemCount) // the header and the home table's five teams
        // The home leader's 6 points shows, so the league reply did not replace the home table.
        assertEquals("6", rows(list, 6)[1].findViewById<TextView>(R.id.table_league_pts).text)
        tabs.getTabAt(2)!!.select()
        team.supportFragmentManager.executePendingTransactions()
        // Statistics is left before its reply, and the wait lets that reply reach the left tab.
        tabs.getTabAt(0)!!.select()
        waitUntil("the statistics") { stats() == 1 }
    }

    @Test
    fun withNoTeamStoredTableAndStatsShowTheirEmptyStates() {
        logInAsDemo()
        val team = openMyTeam()
        // The stored team is removed after the screen opens, so only the later tab requests run
        // without it.
        Paper.book().delete("selected_team_id")
        val tabs = team.findViewById<TabLayout>(R.id.fixturetab)
        tabs.getTabAt(1)!!.select()
        waitToSee(team, "Please choose your team first.")
        val stats = replies("TeamStats")
        tabs.getTabAt(2)!!.select()
        waitUntil("the statistics") { stats() == 1 }
        assertEquals(View.VISIBLE, team.findViewById<View>(R.id.no_stat_txt).visibility)
    }

    @Test
    fun myTeamsStatistics() {
        logInAsDemo()
        val team = openMyTeam()
        val tabs = team.findViewById<TabLayout>(R.id.fixturetab)
        assertEquals("STATS", tabs.getTabAt(2)!!.text)
        tabs.getTabAt(2)!!.select()
        waitUntil("the statistics") { team.findViewById<View>(R.id.teamstat_cv)?.visibility == View.VISIBLE }
        fun shown(id: Int) = team.findViewById<TextView>(id).text.toString()
        // 2 home plus 1 away makes 3 played, and all three were won, so draws and losses are 0.
        assertEquals(listOf("2", "1", "3"), listOf(shown(R.id.teamstat_matches_played_home), shown(R.id.teamstat_matches_played_away), shown(R.id.teamstat_matches_played_total)))
        assertEquals(listOf("2", "1", "3"), listOf(shown(R.id.teamstat_matches_wins_home), shown(R.id.teamstat_matches_wins_away), shown(R.id.teamstat_matches_wins_total)))
        assertEquals("0", shown(R.id.teamstat_matches_draw_total))
        assertEquals("0", shown(R.id.teamstat_matches_lose_total))
    }

    @Test
    fun noTeamWarnsAndATeamTheServerLacksShowsItsMessages() {
        logInAsDemo()
        // Removing the team before home opens makes the drawer refuse to start My Team.
        Paper.book().delete("selected_team_id")
        val home = open<FixtureActivity>(startApp())
        home.onNavigationItemSelected(home.findViewById<NavigationView>(R.id.navView).menu.findItem(R.id.Team))
        assertTrue(shows(home.window.decorView, "No team selected. Please select your team first."))
        assertNull(shadowOf(home).nextStartedActivity)
        // Opened all the same, the team screen lists no fixtures instead of crashing.
        val bare = open<My_Team_Details_Activity>(Intent(home, My_Team_Details_Activity::class.java))
        waitUntil("the fixtures' message") { shows(bare.window.decorView, "Team not found.") }
        // When the fixtures request fails, the list gets no adapter at all.
        assertNull(bare.findViewById<RecyclerView>(R.id.fixturedatalist_team).adapter)

        // The server has no team 99, so the screen opens but shows the server's messages.
        Paper.book().write("selected_team_id", "99")
        home.onNavigationItemSelected(home.findViewById<NavigationView>(R.id.navView).menu.findItem(R.id.Team))
        val team = open<My_Team_Details_Activity>(shadowOf(home).nextStartedActivity)
        waitUntil("the fixtures' message") { shows(team.window.decorView, "Team not found.") }
        team.findViewById<TabLayout>(R.id.fixturetab).getTabAt(1)!!.select()
        waitUntil("the table's message") { shows(team.window.decorView, "Please choose your team first.") }
    }
}
