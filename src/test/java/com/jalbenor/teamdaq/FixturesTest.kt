/*
 * Robolectric tests of the home fixture list, run against the test server through helpers
 * inherited from ListScreensTest. Most tests log in as the demo user, start the app and poll the
 * laid-out rows by their visible text. The tests cover the per-league tabs and a row's kick-off,
 * score, odds, fan ratings and recent-result icons. They also cover a recycled row rebound to
 * another fixture, the one-section adapter's count, a failed league request, and asking again for
 * location after it was refused.
 */
package com.jalbenor.teamdaq

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.jalbenor.teamdaq.CustomLib.MyCustomRatingBar
import com.jalbenor.teamdaq.ResponseModel.Fixture
import com.jalbenor.teamdaq.ViewHolder.FixtureSectionedViewHolder
import com.jalbenor.teamdaq.activity.FixtureActivity
import com.jalbenor.teamdaq.activity.My_Fixture_Details_Activity
import com.jalbenor.teamdaq.adapter.FixtureSectionedDataAdapter
import com.jalbenor.teamdaq.adapter.FixtureSectionedDataAdapter2
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class FixturesTest : ListScreensTest() {
    @Test
    fun homeListsEachLeaguesFixturesByDate() {
        logInAsDemo()
        // The rating is stored on the server before the app starts, so the Elmstead City v Ashby
        // Rovers row (fixture 403) loads with 6 and 12 on its bars.
        post("FixtureRating", "mode" to "S", "userId" to server.userId("demo@example.com")!!, "FixtureId" to "403",
            "homeRating" to "6.0", "awayRating" to "12.0", "comments" to "")
        val home = open<FixtureActivity>(startApp())
        assertTrue(shows(home.navView!!.getHeaderView(0), "demo@example.com"))
        val tabs = home.findViewById<TabLayout>(R.id.fixturetab)
        // The tabs appear only after the league reply is handled, and two tabs means one per
        // league in the test data.
        waitUntil("a tab a league") { tabs.tabCount == 2 }
        assertEquals("Northfield Premier Division", tabs.getTabAt(0)!!.text)

        val list = fixtureList(home)
        val row = row(list, "Elmstead City", "Ashby Rovers")
        assertTrue(rows(list).any { shows(it, "Saturday 12th September 2026") })
        assertTrue(rows(list).any { shows(it, "Denholm United") && shows(it, "--:--") })
        assertTrue(shows(row, "15:00") && shows(row, "(1-3)") && shows(row, "3/1") && shows(row, "12/5") && shows(row, "4/5"))
        assertEquals(6f, row.findViewById<MyCustomRatingBar>(R.id.teamd_home_rating).rating)
        assertEquals(12f, row.findViewById<MyCustomRatingBar>(R.id.teamd_away_rating).rating)
        // Ashby Rovers had played once before: one icon; Elmstead City not at all.
        waitUntil("a recent-result icon") { row.findViewById<ImageView>(R.id.fix_awayteam_winloss_1).drawable != null }
        assertNull(row.findViewById<ImageView>(R.id.fix_awayteam_winloss_2).drawable)
        assertNull(row.findViewById<ImageView>(R.id.fix_hometeam_winloss_1).drawable)

        // After the switch, the second league's list must contain none of the first league's
        // teams, which the Ashby Rovers check confirms.
        tabs.getTabAt(1)!!.select()
        val other = fixtureList(home, list)
        row(other, "Fernley Wanderers", "Greyholm Albion")
        assertTrue(rows(other).none { shows(it, "Ashby Rovers") })
        tapRow(other, "Greyholm Albion")
        // Tapping a row starts the match details screen and passes the fixture id as a string
        // extra.
        val match = nextIntent(home)
        assertEquals(My_Fixture_Details_Activity::class.java.name, match.component!!.className)
        assertEquals("501", match.getStringExtra("FixtureId"))
    }

    @Test
    fun aRowBoundToAnotherFixtureShowsOnlyThatFixturesOddsAndForm() {
        logInAsDemo()
        val list = fixtureList(open(startApp()))
        // The shared check rebinds a row to another fixture; the lambdas give it the adapter's
        // date list and, for a holder, its home and away form views.
        rebindShowsOnlyTheNewFixturesOddsAndForm(list, { (list.adapter as FixtureSectionedDataAdapter2).listDates }) {
            (it as FixtureSectionedViewHolder).fix_hometeam_winloss!! to it.fix_awayteam_winloss!!
        }
    }

    @Test
    fun oneSectionAdapterCountsItsLastFixture() {
        val listener = object : FixtureSectionedDataAdapter.OnItemClickListener { override fun onItemClick(id: Int) {} }
        // The adapter is built directly from one fixture parsed from JSON that holds only a home
        // team name, with a listener that does nothing.
        val fixtures = arrayListOf(Gson().fromJson("{\"HomeTeam\":\"Elmstead City\"}", Fixture::class.java))
        assertEquals(2, FixtureSectionedDataAdapter(RuntimeEnvironment.getApplication(), listener, fixtures).itemCount) // its header and the fixture
    }

    @Test
    fun leagueListThatFailsShowsAMessage() {
        logInAsDemo()
        val home = startApp()
        // The server is stopped after startup, so only the league request made when the home
        // screen opens fails, and the generic error must show.
        server.stop()
        waitToSee(open<FixtureActivity>(home), "Something went wrong. Please try again.")
    }

    @Test
    fun locationRefusedBeforeIsAskedForAgainOnTheHomeList() {
        logInAsDemo()
        val next = startApp()
        val app = RuntimeEnvironment.getApplication()
        val location = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        // Denying both permissions and flagging a rationale makes them look refused earlier.
        shadowOf(app).denyPermissions(*location)
        location.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        val home = open<FixtureActivity>(next)
        // The first screen the home list starts is the permission request, so it is built from
        // that intent's own class name.
        val ask = nextIntent(home)
        val dexter = Robolectric.buildActivity(Class.forName(ask.component!!.className) as Class<Activity>, ask).setup().get()
        waitUntil("the system's permission dialog") { shadowOf(dexter).lastRequestedPermission != null }
        assertArrayEquals(location, shadowOf(dexter).lastRequestedPermission.requestedPermissions)
        // The user's answer ends the request, so later screens can ask again.
        dexter.onRequestPermissionsResult(shadowOf(dexter).lastRequestedPermission.requestCode, location, intArrayOf(-1, -1))
        waitUntil("the request to end") { dexter.isFinishing }
    }
}
