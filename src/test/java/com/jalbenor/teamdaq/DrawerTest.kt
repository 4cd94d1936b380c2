/*
 * Tests of home-screen drawer actions: About loading its page, and logging out from several
 * starting states. logOutFrom is the shared check: picking Logout must open LoginActivity and
 * clear the session. The cases cover a user with a stored team, and a new user who chose to have
 * no team. They also cover logging out through SessionManager directly, and a user who never
 * stored a team, who after logging back in must be asked to pick one.
 */
package com.jalbenor.teamdaq

import android.content.Intent
import android.webkit.WebView
import com.jalbenor.teamdaq.Database.SessionManager
import com.jalbenor.teamdaq.activity.AboutActivity
import com.jalbenor.teamdaq.activity.Add_Team_Activity
import com.jalbenor.teamdaq.activity.FixtureActivity
import com.jalbenor.teamdaq.activity.LoginActivity
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class DrawerTest : AppTest() {
    @Test
    fun aboutGivesItsWebViewThePage() {
        val about = open<AboutActivity>(fromDrawer(R.id.About))
        // Only the ending of the URL is compared, so the check does not depend on the server
        // address.
        assertTrue(shadowOf(about.findViewById<WebView>(R.id.browser1)).lastLoadedUrl.endsWith("/app_about.html"))
    }

    private fun logOutFrom(home: FixtureActivity) {
        home.onNavigationItemSelected(home.navView!!.menu.findItem(R.id.Logout))
        // nextScreen must be the login screen, and the session must be gone as well.
        assertEquals(LoginActivity::class.java.name, nextScreen().component!!.className)
        assertFalse(SessionManager(RuntimeEnvironment.getApplication()).isLoggedIn())
    }

    @Test
    fun userWithATeamLogsOut() {
        logInAsDemo()
        logOutFrom(open(startApp()))
    }

    @Test
    fun userWithoutATeamLogsOut() {
        post("RegisterUserBasic", "email" to "new@example.com", "password" to "secret1")
        open<LoginActivity>(startApp()).logIn("new@example.com", "secret1")
        // donthaveteam skips team selection, and the screen it starts is then used for logout.
        open<Add_Team_Activity>(nextScreen()).click(R.id.donthaveteam)
        logOutFrom(open(nextScreen()))
    }

    @Test
    fun sessionLogoutOpensLoginOverTheScreensBefore() {
        logInAsDemo()
        val app = RuntimeEnvironment.getApplication()
        // CLEAR_TOP drops the screens above login. NEW_TASK is needed when an activity is started
        // from a non-Activity context such as the application.
        SessionManager(app).logoutUser()
        val login = shadowOf(app).nextStartedActivity
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK, login.flags)
        assertFalse(SessionManager(app).isLoggedIn())
    }

    @Test
    fun userWhoNeverStoredATeamLogsOutAndStillHasNone() {
        Paper.book().destroy() // nothing stored yet, as on a fresh install
        post("RegisterUserBasic", "email" to "new@example.com", "password" to "secret1")
        val session = SessionManager(RuntimeEnvironment.getApplication())
        session.createLoginSession(server.userId("new@example.com"), "new@example.com")
        logOutFrom(open(startApp()))
        // Logs the same user back in, so the home screen opens with no team stored.
        session.createLoginSession(server.userId("new@example.com"), "new@example.com")
        val home = open<FixtureActivity>(startApp())
        home.onNavigationItemSelected(home.navView!!.menu.findItem(R.id.Team))
        // Picking Team with no stored team must show this prompt.
        waitToSee(home, "No team selected. Please select your team first.")
    }
}
