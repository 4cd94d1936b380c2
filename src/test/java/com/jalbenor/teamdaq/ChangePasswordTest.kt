/*
 * Tests of the change-password screen, plus fromDrawer, a shared helper. fromDrawer stores the
 * demo session, opens the home screen and follows a drawer item to the intent it starts. One test
 * changes the password and confirms the new one logs in. The other checks that blank, mismatched
 * and wrong-current entries each show their message and leave the new password unusable.
 */
package com.jalbenor.teamdaq

import android.content.Intent
import com.jalbenor.teamdaq.activity.ChangePasswordActivity
import com.jalbenor.teamdaq.activity.FixtureActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Logs the demo user in, starts the app and picks [item] in the home screen's drawer. */
fun AppTest.fromDrawer(item: Int): Intent {
    // The stored session lets startApp hand straight on to the home screen.
    logInAsDemo()
    val home = open<FixtureActivity>(startApp())
    // Calls the drawer handler directly with the menu item instead of tapping the drawer.
    home.onNavigationItemSelected(home.navView!!.menu.findItem(item))
    return nextScreen()
}

class ChangePasswordTest : AppTest() {
    /**
     * Fills current, new and confirm in that order, then submits.
     */
    private fun ChangePasswordActivity.change(current: String, new: String, confirm: String) {
        type(R.id.chpwd_oldpass_edt, current)
        type(R.id.chpwd_newpass_edt, new)
        type(R.id.chpwd_newpass2_edt, confirm)
        click(R.id.chpwd_submit)
    }

    @Test
    fun newPasswordLogsIn() {
        open<ChangePasswordActivity>(fromDrawer(R.id.changepwd)).change("demo123", "fresh456", "fresh456")
        waitUntil("the success dialog") {
            // Success is shown in an AlertDialog, so the test reads the latest dialog's message
            // instead of searching the screen.
            ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message == "Password Changed Successfully" } == true
        }
        assertTrue(canLogIn("demo@example.com", "fresh456"))
    }

    @Test
    fun blankMismatchedAndWrongCurrentPasswordsAreRefused() {
        val screen = open<ChangePasswordActivity>(fromDrawer(R.id.changepwd))
        screen.change("demo123", "", "")
        waitToSee(screen, "Some values are blank.")
        screen.change("demo123", "fresh456", "fresh457")
        waitToSee(screen, "New password and confirm password mismatched.")
        screen.change("wrong", "fresh456", "fresh456")
        waitToSee(screen, "Your current password is incorrect.")
        // Every refusal must leave the account unchanged, so the new password still fails to log
        // in.
        assertFalse(canLogIn("demo@example.com", "fresh456"))
    }
}
