/*
 * Shared extensions that drive the login screen and post to the test server, plus tests of logging
 * in, refused credentials and the forgotten-password flow. A permission screen whose class name
 * contains "dexter" may start before the wanted screen, so nextScreen and waitToSee pass it on
 * every poll. post sends a form to a named server endpoint and returns the JSON reply. canLogIn
 * and other tests use it to check what the server holds without going through the UI.
 */
package com.jalbenor.teamdaq

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.jalbenor.teamdaq.Database.SessionManager
import com.jalbenor.teamdaq.activity.ChangePasswordActivity
import com.jalbenor.teamdaq.activity.FixtureActivity
import com.jalbenor.teamdaq.activity.LoginActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Builds Dexter's permission screen when the app has just started it, so its check calls back. */
fun AppTest.passPermissions() {
    // Peeking leaves any other started intent in place for the caller; only a matching permission
    // intent is consumed and opened.
    val started = shadowOf(RuntimeEnvironment.getApplication())
    if (started.peekNextStartedActivity()?.component?.className?.contains("dexter") == true) open<Activity>(started.nextStartedActivity)
}

/** The intent of the next screen the app starts, past any permission screen. */
fun AppTest.nextScreen(): Intent {
    var next: Intent? = null
    // Each poll first lets a pending permission screen run, then takes the next started intent,
    // which removes it from Robolectric's queue.
    waitUntil("the next screen") {
        passPermissions()
        next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        next != null
    }
    return next!!
}

/** Waits until [activity] shows [text], e.g. a Sneaker message. */
fun AppTest.waitToSee(activity: Activity, text: String) =
    waitUntil("\"$text\"") { passPermissions(); shows(activity.window.decorView, text) }

fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

fun Activity.click(id: Int) = findViewById<View>(id).performClick()

fun LoginActivity.logIn(email: String, password: String) {
    type(R.id.et_email, email)
    type(R.id.et_password, password)
    click(R.id.btn_login)
}

/** Posts [name] to the server as the app does, for checking what the server holds. */
fun AppTest.post(name: String, vararg form: Pair<String, String>): JSONObject {
    // The endpoint name replaces "mainURL" in the server's base URL.
    val http = URL(server.mainUrl().replace("mainURL", name)).openConnection() as HttpURLConnection
    http.requestMethod = "POST"
    http.doOutput = true
    http.outputStream.use { out ->
        out.write(form.joinToString("&") { it.first + "=" + URLEncoder.encode(it.second, "UTF-8") }.toByteArray())
    }
    // The reply body must be a JSON object, or the JSONObject constructor throws.
    return JSONObject(http.inputStream.use { it.readBytes().decodeToString() })
}

fun AppTest.canLogIn(email: String, password: String) =
    post("LoginUser", "email" to email, "password" to password).getBoolean("success")

class LoginTest : AppTest() {
    // A new SessionManager is made on every read, so it reflects what the app last stored.
    private val session get() = SessionManager(RuntimeEnvironment.getApplication())

    @Test
    fun userWithATeamLogsInToFixtures() {
        open<LoginActivity>(startApp()).logIn("demo@example.com", "demo123")
        assertEquals(FixtureActivity::class.java.name, nextScreen().component!!.className)
        // A successful login stores the server's id for that email as the session's user id.
        assertEquals(server.userId("demo@example.com"), session.getUserDetails()[session.KEY_USER_ID])
    }

    @Test
    fun wrongPasswordInvalidEmailAndBlankPasswordAreRefused() {
        val login = open<LoginActivity>(startApp())
        login.logIn("demo@example.com", "wrong")
        waitToSee(login, "Invalid email or password.")
        login.logIn("demo.example.com", "demo123")
        waitToSee(login, "Enter valid Email")
        login.logIn("demo@example.com", "")
        waitToSee(login, "Enter valid password")
        // None of the three refused attempts may leave a session behind.
        assertFalse(session.isLoggedIn())
    }

    private fun forgotPassword(login: LoginActivity, email: String) {
        login.click(R.id.txt_forgetpassword)
        // The dialog's custom view is cast to the email field, and the positive button sends the
        // request.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        (shadowOf(dialog).view as EditText).setText(email)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun temporaryPasswordLogsInAndTheNextHomeAsksForANewOnce() {
        val login = open<LoginActivity>(startApp())
        forgotPassword(login, "demo@example.com")
        waitToSee(login, "A temporary password has been sent to demo@example.com.")
        // The last temporary password the server issued for this email is read back so the login
        // can use it.
        login.logIn("demo@example.com", server.lastTemporaryPassword("demo@example.com"))
        val home = nextScreen()
        open<FixtureActivity>(home)
        // The first home screen after a temporary-password login starts the change-password
        // screen; opening home again starts nothing, so the prompt comes only once.
        assertEquals(ChangePasswordActivity::class.java.name, nextScreen().component!!.className)
        open<FixtureActivity>(home)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun forgotPasswordForAnUnknownEmailShowsTheServersMessage() {
        val login = open<LoginActivity>(startApp())
        forgotPassword(login, "nobody@example.com")
        waitToSee(login, "No account found for this email.")
    }
}
