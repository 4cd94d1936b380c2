/*
 * Checks that the splash screen shows a message and starts no other screen when the server refuses
 * the handshake or cannot be reached.
 */
package com.jalbenor.teamdaq

import android.Manifest
import com.jalbenor.teamdaq.activity.SplashScreen
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class SplashScreenTest : AppTest() {
    private fun splashShowsAndStays(text: String) {
        val app = RuntimeEnvironment.getApplication()
        // Both location permissions are granted before the activity is built, so the run starts
        // with them already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        waitToSee(splash, text)
        // A null next activity means the splash stayed on screen.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun refusedHandshakeShowsTheServersMessageAndStays() {
        server.refuseHandshake("Please update the app.")
        splashShowsAndStays("Please update the app.")
    }

    @Test
    fun failedHandshakeShowsAMessageAndStays() {
        server.stop()
        splashShowsAndStays("Something went wrong. Please try again.")
    }
}
