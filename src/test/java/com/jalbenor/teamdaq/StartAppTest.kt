/*
 * Checks which screen the app opens first for a new user and for a logged-in one.
 */
package com.jalbenor.teamdaq

import com.jalbenor.teamdaq.activity.FixtureActivity
import com.jalbenor.teamdaq.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class StartAppTest : AppTest() {
    @Test
    fun newUserLandsOnLogin() {
        val next = startApp()
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // The handshake's base URL is the server's main URL cut before "/mainURL", with a slash
        // added.
        assertEquals(server.mainUrl().substringBefore("/mainURL") + "/", URLs.baseURL)
    }

    @Test
    fun loggedInUserLandsOnFixtures() {
        logInAsDemo()
        assertEquals(FixtureActivity::class.java.name, startApp().component!!.className)
    }
}
