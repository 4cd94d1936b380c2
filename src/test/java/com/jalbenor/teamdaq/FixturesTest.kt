package com.jalbenor.teamdaq

import android.widget.ImageView
import com.google.android.material.tabs.TabLayout
import com.jalbenor.teamdaq.CustomLib.MyCustomRatingBar
import com.jalbenor.teamdaq.activity.FixtureActivity
import com.jalbenor.teamdaq.activity.My_Fixture_Details_Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class FixturesTest : ListScreensTest() {
    @Test
    fun homeListsEachLeaguesFixturesByDate() {
        logInAsDemo()
        post("FixtureRating", "mode" to "S", "userId" to server.userId("demo@example.com")!!, "FixtureId" to "403",
            "homeRating" to "6.0", "awayRating" to "12.0", "comments" to "")
        val home = open<FixtureActivity>(startApp())
        assertTrue(shows(home.navView!!.getHeaderView(0), "demo@example.com"))
        val tabs = home.findViewById<TabLayout>(R.id.fixturetab)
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

        tabs.getTabAt(1)!!.select()
        val other = fixtureList(home, list)
        row(other, "Fernley Wanderers", "Greyholm Albion")
        assertTrue(rows(other).none { shows(it, "Ashby Rovers") })
        tapRow(other, "Greyholm Albion")
        val match = nextIntent(home)
        assertEquals(My_Fixture_Details_Activity::class.java.name, match.component!!.className)
        assertEquals("501", match.getStringExtra("FixtureId"))
    }

    @Test
    fun leagueListThatFailsShowsAMessage() {
        logInAsDemo()
        val home = startApp()
        server.stop()
        waitToSee(open<FixtureActivity>(home), "Something went wrong. Please try again.")
    }
}
