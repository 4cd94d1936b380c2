package com.jalbenor.teamdaq

import android.Manifest
import com.jalbenor.teamdaq.activity.SplashScreen
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class SplashScreenTest : AppTest() {
    @Test
    fun refusedHandshakeShowsTheServersMessageAndStays() {
        server.refuseHandshake("Please update the app.")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        waitToSee(splash, "Please update the app.")
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
