package com.jalbenor.teamdaq

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.jalbenor.teamdaq.Database.SessionManager
import com.jalbenor.teamdaq.ResponseModel.Teams
import com.jalbenor.teamdaq.activity.SplashScreen
import io.paperdb.Paper
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

/** Runs the app in Robolectric against a fresh stand-in server on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        URLs.URL_MAIN = server.mainUrl()
        // A device always has an ANDROID_ID; Robolectric starts with none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device")
    }

    @After
    fun stopServer() = server.stop()

    /** Idles the main looper until [done] holds, while Volley's replies come in. */
    fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Launches SplashScreen as the launcher does and returns the intent it starts. */
    fun startApp(extras: Intent = Intent()): Intent {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val splash = Robolectric.buildActivity(SplashScreen::class.java, extras.setClass(app, SplashScreen::class.java)).setup().get()
        var next: Intent? = null
        waitUntil("the splash screen to hand on") {
            val started = shadowOf(splash).nextStartedActivity
            if (started != null && started.component?.className?.contains("dexter") == true) {
                Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup()
            } else if (started != null) next = started
            next != null
        }
        return next!!
    }

    /** Stores the session that logging in stores, for the seeded demo user whose team is 11. */
    fun logInAsDemo() {
        SessionManager(RuntimeEnvironment.getApplication()).createLoginSession(server.userId("demo@example.com"), "demo@example.com")
        Paper.book().write("selected_team_id", "11")
        Paper.book().write("selected_team", Teams("11", "Ashby Rovers", ""))
    }

    fun <T : Activity> open(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    /** True when some TextView under [root] shows [text]. */
    fun shows(root: View, text: String): Boolean = when (root) {
        is TextView -> root.text.toString().contains(text)
        is ViewGroup -> (0 until root.childCount).any { shows(root.getChildAt(it), text) }
        else -> false
    }
}
