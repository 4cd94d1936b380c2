/*
 * Checks the league details screen that opens from the home list's league header. It reads the
 * full standings, the home-only and away-only tables, and the recent-form list. Each table is read
 * as rows of text once the expected team heads it, so a switch between tables is complete before
 * any assertion runs.
 */
package com.jalbenor.teamdaq

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalbenor.teamdaq.activity.FixtureActivity
import com.jalbenor.teamdaq.activity.My_League_Details_Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LeagueTableTest : ListScreensTest() {
    /**
     * Collects a row's TextView texts depth first in child order, so each row becomes a list of
     * its columns; views that are not text add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The table's rows below its header, once [first] heads it: position, team, P, W, D, L, GF, GD, Pts. */
    private fun table(list: RecyclerView, first: String): List<List<String>> {
        // Row 0 is the column header, so the leading team's name is row 1's second text; waiting
        // on it also waits for a table switch to land.
        waitUntil("$first at the top") { rows(list).getOrNull(1)?.let { texts(it).getOrNull(1) } == first }
        return rows(list).drop(1).map(::texts)
    }

    @Test
    fun leagueHeaderOpensTablesComputedFromResults() {
        logInAsDemo()
        val home = open<FixtureActivity>(startApp())
        row(fixtureList(home), "Ashby Rovers")
        home.findViewById<View>(R.id.league_ll).performClick()
        val league = open<My_League_Details_Activity>(nextIntent(home))
        assertTrue(shows(league.findViewById(R.id.my_team_name2), "Northfield Premier Division"))
        val list = league.findViewById<RecyclerView>(R.id.fixturehome_list)

        val all = table(list, "Ashby Rovers")
        // Ashby Rovers won all three, so 3 × 3 = 9 points, with 9 goals for and a difference of 6.
        assertEquals(listOf("1", "Ashby Rovers", "3", "3", "0", "0", "9", "6", "9"), all[0])
        assertEquals(listOf("Ashby Rovers", "Denholm United", "Elmstead City", "Carrow Athletic", "Brookfield Town"), all.map { it[1] })
        // Brookfield Town's one draw and two losses give 1 point, which matches 3 points a win and
        // 1 a draw.
        assertEquals(listOf("5", "Brookfield Town", "3", "0", "1", "2", "3", "-2", "1"), all[4])

        league.findViewById<View>(R.id.tble_home_btn).performClick()
        assertEquals(listOf("1", "Ashby Rovers", "2", "2", "0", "0", "6", "4", "6"), table(list, "Ashby Rovers")[0])
        league.findViewById<View>(R.id.tble_away_btn).performClick()
        assertEquals(listOf("1", "Denholm United", "2", "1", "1", "0", "1", "1", "4"), table(list, "Denholm United")[0])

        league.findViewById<View>(R.id.tble_form_btn).performClick()
        // The form button replaces the table with exactly three score rows.
        waitUntil("the recent scores") { rows(list).size == 3 && shows(rows(list)[0], "(4-1)") }
        assertTrue(shows(rows(list)[1], "(1-3)") && shows(rows(list)[2], "(2-1)"))
    }
}
