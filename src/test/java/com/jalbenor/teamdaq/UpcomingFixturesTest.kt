package com.jalbenor.teamdaq

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.jalbenor.teamdaq.Database.SessionManager
import com.jalbenor.teamdaq.ResponseModel.Fixture
import com.jalbenor.teamdaq.ViewHolder.UpcmFixtureSectionedViewHolder2
import com.jalbenor.teamdaq.activity.UpcommingFixtureActivity
import com.jalbenor.teamdaq.adapter.UpcmFixtureSectionedDataAdapter
import com.jalbenor.teamdaq.adapter.UpcmFixtureSectionedDataAdapter3
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * Checks the Upcoming Fixtures screen for the logged-in user's team, its messages for a user with
 * no team and for a failed load, and its sectioned adapters. openUpcoming calls startApp first so
 * that the handshake has set the server address before the screen loads. The fixtures arrive after
 * the activity opens, so tests wait for the adapter's count. They then measure and lay out the
 * list by hand at 1080 by 4000 pixels, so every row has a child view to read by index. In the
 * list, a header row for each date and league is followed by that group's fixture rows.
 */
class UpcomingFixturesTest : AppTest() {
    /** Starts the app (its handshake gives the server's address), then opens Upcoming Fixtures. */
    private fun openUpcoming(): UpcommingFixtureActivity {
        startApp()
        return open(Intent(RuntimeEnvironment.getApplication(), UpcommingFixtureActivity::class.java))
    }

    @Test
    fun myTeamsUpcomingFixturesByDateAndLeagueOpenTheOddsDialog() {
        logInAsDemo()
        val upcoming = openUpcoming()
        val list = upcoming.findViewById<RecyclerView>(R.id.upcmfixturedatalist)
        // The count stays 0 or short of 4 until the server's fixtures are bound, so the test waits
        // instead of asserting at once.
        waitUntil("the upcoming fixtures") { (list.adapter?.itemCount ?: 0) >= 4 }
        // A fixed exact size gives the list child views; 4000 pixels is tall enough for all four
        // rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // So rows 0 and 2 are headers and rows 1 and 3 are fixtures, which the reads by index
        // below rely on.
        assertEquals(4, list.adapter!!.itemCount) // two dates, one league and one fixture each
        val header = list.getChildAt(0)
        assertTrue(shows(header, "Saturday 6th April 2030") && shows(header, "Northfield Premier Division"))
        val row = list.getChildAt(1)
        assertTrue(shows(row, "Denholm United") && shows(row, "Ashby Rovers") && shows(row, "15:00"))
        assertTrue(shows(list.getChildAt(3), "Brookfield Town"))

        // Tapping the fixture cell opens the odds dialog, and getLatestDialog returns the most
        // recently shown dialog.
        row.findViewById<View>(R.id.fixtuecell).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        fun shown(id: Int) = dialog.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("Denholm United", "9/4", "12/5", "6/5"), listOf(shown(R.id.fix_dlg_team1), shown(R.id.fix_dlg_team1_odds), shown(R.id.fix_dlg_draw_odds), shown(R.id.fix_dlg_team2_odds)))
        assertEquals(listOf("2", "1", "2", "2"), listOf(shown(R.id.fix_dlg_team1_league), shown(R.id.fix_dlg_team2_league), shown(R.id.fix_dlg_team1_ha), shown(R.id.fix_dlg_team2_ha)))
    }

    @Test
    fun aUserWithNoTeamGetsTheMessage() {
        // What logging in stores for a user who has not chosen a team yet.
        SessionManager(RuntimeEnvironment.getApplication()).createLoginSession(server.userId("demo@example.com"), "demo@example.com")
        Paper.book().write("selected_team_id", "")
        val upcoming = openUpcoming()
        // The message is checked without waiting, so it must already be on screen when open
        // returns.
        assertTrue(shows(upcoming.window.decorView, "You have not selected your team."))
        // An adapter that was never set counts as 0 rows here.
        assertEquals(0, upcoming.findViewById<RecyclerView>(R.id.upcmfixturedatalist).adapter?.itemCount ?: 0)
    }

    @Test
    fun aRowBoundToAnotherFixtureShowsItsMiddayKickOffAndOnlyItsForm() {
        logInAsDemo()
        val list = openUpcoming().findViewById<RecyclerView>(R.id.upcmfixturedatalist)
        waitUntil("the upcoming fixtures") { (list.adapter?.itemCount ?: 0) >= 4 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // Row 1 is the first fixture row, under the first date's header.
        val holder = list.getChildViewHolder(list.getChildAt(1)) as UpcmFixtureSectionedViewHolder2 // Denholm United: three results
        // This waits for the third home icon, so all three earlier results are drawn before the
        // row is rebound.
        waitUntil("its recent-result icons") { holder.fix_hometeam_winloss!![2].drawable != null }
        val adapter = list.adapter as UpcmFixtureSectionedDataAdapter3
        // Brookfield Town's match (row 3), kicking off at 12:15 with one earlier result.
        adapter.listUpcm[1] = adapter.listUpcm[1].let { l -> l.copy(array = l.array.map { it.copy(fixtureDate = "13th April 2030 12:15", home_RecentResults = "HW") }) }
        // Position 3 is section 1, item 0: section 0 takes rows 0 and 1 (its header and one
        // fixture), and section 1's header is row 2.
        adapter.onBindViewHolder(holder, 3)
        // The kick-off shown must be the new fixture's 12:15, not the 15:00 the holder showed
        // before.
        assertTrue(shows(holder.itemView, "Brookfield Town") && shows(holder.itemView, "12:15"))
        // With one earlier result, only the first icon may show; every icon after it, left from
        // the three-result binding, must be hidden or empty.
        assertTrue(holder.fix_hometeam_winloss!!.drop(1).none { it.visibility == View.VISIBLE && it.drawable != null })
    }

    @Test
    fun fourSectionAdapterCountsItsLastFixture() {
        // The listener does nothing, because only the count is read.
        val listener = object : UpcmFixtureSectionedDataAdapter.OnItemClickListener { override fun onItemClick(id: Int) {} }
        val fixtures = arrayListOf(Gson().fromJson("{\"HomeTeam\":\"Denholm United\"}", Fixture::class.java))
        // One fixture in four sections, each with a header row: 4 × (1 + 1) = 8.
        assertEquals(8, UpcmFixtureSectionedDataAdapter(RuntimeEnvironment.getApplication(), listener, fixtures).itemCount) // four sections, each its header and the fixture
    }

    @Test
    fun fixturesThatFailToLoadShowAMessage() {
        // Logging in before startApp makes the app start as the demo user.
        logInAsDemo()
        startApp()
        // The server is stopped after startApp, so the handshake has succeeded and only the
        // fixtures request fails.
        server.stop()
        val upcoming = open<UpcommingFixtureActivity>(Intent(RuntimeEnvironment.getApplication(), UpcommingFixtureActivity::class.java))
        waitToSee(upcoming, "Something went wrong. Please try again.")
    }
}
