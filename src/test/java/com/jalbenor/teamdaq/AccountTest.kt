/*
 * Robolectric tests of the account and settings screens against the test server, run as the seeded
 * demo user. The first opens the account screen from the drawer and checks that it shows the
 * stored details and team. It then saves new names with the right password and finds them on a
 * freshly opened screen. The second checks that a blank or wrong password is refused and that the
 * server's first name stays "Demo". The last logs in through the login screen and checks that
 * settings shows the team.
 */
package com.jalbenor.teamdaq

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.jalbenor.teamdaq.activity.AccountsActivity
import com.jalbenor.teamdaq.activity.LoginActivity
import com.jalbenor.teamdaq.activity.UserSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class AccountTest : AppTest() {
    /**
     * Reads a TextView's current text as a String so it can be compared with assertEquals.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun accountShowsMyDetailsAndTeamAndSavesNames() {
        val account = open<AccountsActivity>(fromDrawer(R.id.Account))
        // Waits for the team name to appear before reading the other fields.
        waitUntil("my team") { account.text(R.id.setting_teamname) == "Ashby Rovers" }
        assertEquals(listOf("Demo", "User", "demo@example.com"),
            listOf(account.text(R.id.accounts_firstname), account.text(R.id.accounts_surname), account.text(R.id.accounts_email)))
        account.type(R.id.accounts_firstname, "Dana")
        account.type(R.id.accounts_surname, "Lowe")
        account.type(R.id.accounts_twitter, "@danalowe")
        // The current password must be entered for the save to be accepted.
        account.type(R.id.accounts_password, "demo123")
        account.click(R.id.btn_accounts)
        // A successful save finishes the screen, so the test waits for isFinishing rather than a
        // message.
        waitUntil("the saved screen to close") { account.isFinishing }
        // A new instance has to load its fields again. Seeing the new names there shows they were
        // stored, not just left in the old screen.
        val reopened = open<AccountsActivity>(Intent(RuntimeEnvironment.getApplication(), AccountsActivity::class.java))
        waitUntil("the saved names") { reopened.text(R.id.accounts_firstname) == "Dana" }
        assertEquals(listOf("Lowe", "@danalowe"), listOf(reopened.text(R.id.accounts_surname), reopened.text(R.id.accounts_twitter)))
    }

    @Test
    fun savingNeedsTheRightPassword() {
        val account = open<AccountsActivity>(fromDrawer(R.id.Account))
        account.type(R.id.accounts_firstname, "Dana")
        account.click(R.id.btn_accounts)
        waitToSee(account, "Password can't be blank")
        account.type(R.id.accounts_password, "wrong")
        account.click(R.id.btn_accounts)
        waitToSee(account, "Your password is incorrect.")
        // Read straight from the server: the refused saves must not have changed the stored first
        // name.
        assertEquals("Demo", post("GetUserDetails", "userId" to server.userId("demo@example.com")).getJSONObject("details").getString("Firstname"))
    }

    @Test
    fun settingsShowMyTeam() {
        // Logs in through the UI instead of logInAsDemo, then moves past the screen that login
        // opens.
        open<LoginActivity>(startApp()).logIn("demo@example.com", "demo123")
        nextScreen()
        val settings = open<UserSettingsActivity>(Intent(RuntimeEnvironment.getApplication(), UserSettingsActivity::class.java))
        // about_cv becoming visible is taken as the sign that the team details have loaded.
        waitUntil("my team") { settings.findViewById<View>(R.id.about_cv).visibility == View.VISIBLE }
        assertEquals("Ashby Rovers", settings.text(R.id.setting_teamname))
    }
}
