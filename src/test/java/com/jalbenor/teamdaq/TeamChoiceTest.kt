package com.jalbenor.teamdaq

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalbenor.teamdaq.ResponseModels.Date_fixture
import com.jalbenor.teamdaq.activity.AccountsActivity
import com.jalbenor.teamdaq.activity.Add_Team_Activity
import com.jalbenor.teamdaq.activity.FixtureActivity
import com.jalbenor.teamdaq.activity.LeagueActivity
import com.jalbenor.teamdaq.activity.LoginActivity
import com.jalbenor.teamdaq.activity.Select_your_team_activity
import com.jalbenor.teamdaq.Database.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** AppTest with what the list screens' tests share: the next screen, a list's rows. */
@Config(qualifiers = "h4000dp") // every row of a list on screen at once
abstract class ListScreensTest : AppTest() {
    /** The activity [from] started next, once it has started one. */
    fun nextIntent(from: Activity): Intent {
        var next: Intent? = null
        waitUntil("${from.javaClass.simpleName} to start a screen") { next = shadowOf(from).nextStartedActivity; next != null }
        return next!!
    }

    /** The home screen's fixture list, once a league's tab has put one (other than [old]) in place. */
    fun fixtureList(home: FixtureActivity, old: RecyclerView? = null): RecyclerView {
        waitUntil("the fixture list") { home.findViewById<RecyclerView>(R.id.fixturedatalist).let { it != null && it !== old } }
        return home.findViewById(R.id.fixturedatalist)
    }

    /** Lays out [rv] and returns its rows once it has some. */
    fun rows(rv: RecyclerView): List<View> {
        waitUntil("rows") {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 20000)
            rv.childCount > 0
        }
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /** The first TextView under [root] that shows [text]. */
    fun findText(root: View, text: String): TextView? = when (root) {
        is TextView -> root.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findText(root.getChildAt(it), text) }
        else -> null
    }

    /** The row of [rv] that shows all of [texts], once there is one. */
    fun row(rv: RecyclerView, vararg texts: String): View {
        var row: View? = null
        waitUntil("a row showing ${texts.toList()}") { row = rows(rv).firstOrNull { r -> texts.all { findText(r, it) != null } }; row != null }
        return row!!
    }

    /** Taps the row of [rv] that shows [text], as a finger on that text would. */
    fun tapRow(rv: RecyclerView, text: String) {
        var v: View = findText(row(rv, text), text)!!
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    /**
     * Rebinds the row of [list] that shows Carrow Athletic v Elmstead City (three and two earlier
     * results; odds 15/8, 11/5, 6/4) to Elmstead City v Ashby Rovers with its odds blanked in the
     * adapter's [days], as when the row scrolls round to a fixture with no odds yet, and checks that
     * the row shows only that fixture's odds and recent results. [icons] gives a holder's home and
     * away result icons.
     */
    fun rebindShowsOnlyTheNewFixturesOddsAndForm(list: RecyclerView, days: () -> ArrayList<Date_fixture>,
                                                 icons: (RecyclerView.ViewHolder) -> Pair<List<ImageView>, List<ImageView>>) {
        val row = row(list, "Carrow Athletic", "Elmstead City")
        val holder = list.getChildViewHolder(row)
        waitUntil("its recent-result icons") { icons(holder).let { (home, away) -> home[2].drawable != null && away[1].drawable != null } }
        val at = list.getChildAdapterPosition(row(list, "Elmstead City", "Ashby Rovers"))
        val listDates = days()
        val day = listDates.indexOfFirst { d -> d.array.any { it.homeTeam == "Elmstead City" } }
        listDates[day] = listDates[day].let { d -> d.copy(array = d.array.map { it.copy(homeWinOdds = "", drawOdds = "", awayWinOdds = "") }) }
        (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, at)
        assertTrue(shows(row, "Elmstead City") && shows(row, "Ashby Rovers"))
        assertTrue(listOf("15/8", "11/5", "6/4").none { shows(row, it) })
        // Elmstead City had played no match before, Ashby Rovers one.
        fun shown(slot: ImageView) = slot.visibility == View.VISIBLE && slot.drawable != null
        val (home, away) = icons(holder)
        assertTrue(home.none(::shown) && away.drop(1).none(::shown))
    }
}

class TeamChoiceTest : ListScreensTest() {
    @Test
    fun newUserChoosesTeamThenAccountShowsIt() {
        post("RegisterUserBasic", "email" to "new@example.com", "password" to "pw1234", "Username" to "new@example.com")
        val login = open<LoginActivity>(startApp())
        login.findViewById<EditText>(R.id.et_email).setText("new@example.com")
        login.findViewById<EditText>(R.id.et_password).setText("pw1234")
        login.findViewById<View>(R.id.btn_login).performClick()
        val addTeam = open<Add_Team_Activity>(nextIntent(login))
        addTeam.findViewById<View>(R.id.addteam).performClick()
        val leagues = open<LeagueActivity>(nextIntent(addTeam)) // the latest, over home
        assertEquals(FixtureActivity::class.java.name, nextIntent(addTeam).component!!.className)
        tapRow(leagues.findViewById(R.id.leaguelist), "Southmoor Championship")
        val teams = open<Select_your_team_activity>(nextIntent(leagues))
        tapRow(teams.findViewById(R.id.teamselectlist), "Hollinbrook FC")
        val home = nextIntent(teams)
        assertEquals(FixtureActivity::class.java.name, home.component!!.className)

        val fixtures = open<FixtureActivity>(home)
        fixtures.onNavigationItemSelected(fixtures.navView!!.menu.findItem(R.id.Account))
        val account = open<AccountsActivity>(nextIntent(fixtures))
        waitUntil("the account to show the team") { shows(account.findViewById(R.id.setting_teamname), "Hollinbrook FC") }
        account.findViewById<View>(R.id.setting_changeteam).performClick()
        assertEquals(LeagueActivity::class.java.name, nextIntent(account).component!!.className)
    }

    @Test
    fun savingATeamTheServerRefusesShowsItsMessageAndStays() {
        startApp()
        SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("999", "gone@example.com") // an account the server no longer has
        val leagues = open<LeagueActivity>(Intent(RuntimeEnvironment.getApplication(), LeagueActivity::class.java))
        tapRow(leagues.findViewById(R.id.leaguelist), "Northfield Premier Division")
        val teams = open<Select_your_team_activity>(nextIntent(leagues))
        tapRow(teams.findViewById(R.id.teamselectlist), "Ashby Rovers")
        waitUntil("the server's message") { shows(teams.window.decorView, "Please log in again.") }
        assertNull(shadowOf(teams).nextStartedActivity)
    }
}
