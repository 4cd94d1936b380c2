/*
 * Drives the registration screen against the test server and checks both the way through and each
 * way it refuses. registrationScreen reaches the screen from the login screen's sign-up link. The
 * register extension fills the three fields, sets the age box and taps the button, so one opened
 * screen can be submitted several times. One test follows a new account through to logging in; the
 * others wait for the message each refusal shows.
 */
package com.jalbenor.teamdaq

import androidx.appcompat.widget.AppCompatCheckBox
import com.jalbenor.teamdaq.activity.Add_Team_Activity
import com.jalbenor.teamdaq.activity.LoginActivity
import com.jalbenor.teamdaq.activity.RegistrationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class RegistrationTest : AppTest() {
    private fun registrationScreen(): RegistrationActivity {
        open<LoginActivity>(startApp()).click(R.id.txt_signup)
        return open(nextScreen())
    }

    private fun RegistrationActivity.register(email: String, password: String, confirm: String, ofAge: Boolean = true) {
        type(R.id.et_email, email)
        type(R.id.et_password, password)
        type(R.id.et_comfirm_password, confirm)
        // The box is set directly rather than clicked, so a second register call leaves it as
        // ofAge says instead of toggling it.
        findViewById<AppCompatCheckBox>(R.id.checkbox).isChecked = ofAge
        click(R.id.btn_registration)
    }

    @Test
    fun newUserRegistersAndLogsIn() {
        registrationScreen().register("new@example.com", "secret1", "secret1")
        open<LoginActivity>(nextScreen()).logIn("new@example.com", "secret1")
        assertEquals(Add_Team_Activity::class.java.name, nextScreen().component!!.className)
    }

    @Test
    fun eachCheckStopsTheRegistration() {
        val screen = registrationScreen()
        // These four submissions share one screen, and each breaks a single rule while the other
        // inputs stay valid, so each message can come from only one check.
        screen.register("new.example.com", "secret1", "secret1")
        waitToSee(screen, "Enter Valid Email Id")
        screen.register("new@example.com", "", "")
        waitToSee(screen, "Enter a valid password")
        screen.register("new@example.com", "secret1", "secret2")
        waitToSee(screen, "Both password should be same")
        screen.register("new@example.com", "secret1", "secret1", ofAge = false)
        waitToSee(screen, "Please confirm age")
        assertNull(server.userId("new@example.com"))
    }

    @Test
    fun takenEmailShowsTheServersMessage() {
        val screen = registrationScreen()
        screen.register("demo@example.com", "other1", "other1")
        waitToSee(screen, "An account with this email already exists.")
    }

    @Test
    fun registrationThatFailsShowsAMessage() {
        val screen = registrationScreen()
        // The server is stopped only after the screen is open, so the request that fails is the
        // registration itself.
        server.stop()
        screen.register("new@example.com", "secret1", "secret1")
        waitToSee(screen, "Something went wrong. Please try again.")
    }
}
