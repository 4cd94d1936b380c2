/*
 * Tests of starring fixtures as favourites on the home list and the favourites screen, checked
 * against what the test server stores. favouritesOf reads a user's favourite fixture ids back from
 * the server, so each step is checked both on screen and on the server. The cases toggle a star on
 * and off, show only the current user's favourites, show the server's message when it refuses a
 * star, and rebind a favourites row to another fixture.
 */
package com.jalbenor.teamdaq

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalbenor.teamdaq.activity.FavoriteActivity
import com.jalbenor.teamdaq.activity.FixtureActivity
import com.jalbenor.teamdaq.Database.SessionManager
import com.jalbenor.teamdaq.ViewHolder.FixtureSectionedFavViewHolder
import com.jalbenor.teamdaq.adapter.FixtureSectionedFavAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class FavouritesTest : ListScreensTest() {
    /**
     * Posts Fixture with empty team and league ids and collects every "FixtureId":"digits" value
     * in the reply's JSON text, in order. For example, a reply holding fixture 403 gives
     * listOf("403"). The !! fails fast when the server has no such user.
     */
    private fun favouritesOf(email: String): List<String> =
        Regex("\"FixtureId\":\"(\\d+)\"").findAll(post("Fixture", "userId" to server.userId(email)!!, "teamId" to "", "leagueId" to "").toString())
            .map { it.groupValues[1] }.toList()

    private fun openFavourites(home: FixtureActivity): FavoriteActivity {
        home.onNavigationItemSelected(home.navView!!.menu.findItem(R.id.Favorite))
        return open(nextIntent(home))
    }

    /**
     * Reads which drawable resource the star shows, to tell favorite from unfavorite2.
     */
    private fun starIcon(star: ImageView) = shadowOf(star.drawable).createdFromResId

    @Test
    fun starOnHomeRowThenUnstarOnFavourites() {
        logInAsDemo()
        val home = open<FixtureActivity>(startApp())
        val star = row(fixtureList(home), "Elmstead City", "Ashby Rovers").findViewById<ImageView>(R.id.fix_fav_icon)
        // Star, unstar, then star again. The first two clicks check the message, icon and server
        // list. The third leaves 403 starred for the favourites screen.
        star.performClick()
        waitUntil("the favourite saved") { shows(home.window.decorView, "Added to your favourites.") && favouritesOf("demo@example.com") == listOf("403") }
        assertEquals(R.drawable.favorite, starIcon(star))
        star.performClick()
        waitUntil("the favourite dropped") { shows(home.window.decorView, "Removed from your favourites.") && favouritesOf("demo@example.com").isEmpty() }
        assertEquals(R.drawable.unfavorite2, starIcon(star))
        star.performClick()
        waitUntil("the server to hold it again") { favouritesOf("demo@example.com") == listOf("403") }

        // On the favourites screen the same fixture starts starred. Unstarring it reloads the list
        // to its empty state.
        val favourites = openFavourites(home)
        val favStar = row(favourites.findViewById(R.id.fixturefavlist), "Elmstead City").findViewById<ImageView>(R.id.fix_fav_icon)
        assertEquals(R.drawable.favorite, starIcon(favStar))
        favStar.performClick()
        waitUntil("the list to reload empty") { favourites.findViewById<View>(R.id.no_fav_txt).visibility == View.VISIBLE }
        assertEquals(emptyList<String>(), favouritesOf("demo@example.com"))
    }

    @Test
    fun favouritesListsOnlyMine() {
        post("RegisterUserBasic", "email" to "other@example.com", "password" to "pw1234", "Username" to "other@example.com")
        // Another user's favourite, 402, must not appear in the demo user's list.
        post("Favourite", "userId" to server.userId("other@example.com")!!, "fixtureId" to "402", "enable" to "T")
        for (id in listOf("401", "409")) post("Favourite", "userId" to server.userId("demo@example.com")!!, "fixtureId" to id, "enable" to "T")
        logInAsDemo()
        val favourites = openFavourites(open(startApp()))
        val list = favourites.findViewById<RecyclerView>(R.id.fixturefavlist)
        row(list, "Denholm United", "Ashby Rovers")
        // Only visible rows naming Ashby Rovers count. With 401 and 409 starred, that is two.
        val shown = rows(list).filter { it.visibility == View.VISIBLE && shows(it, "Ashby Rovers") }
        assertEquals(2, shown.size)
        assertTrue(rows(list).none { shows(it, "Carrow Athletic") })
        assertEquals(View.GONE, favourites.findViewById<View>(R.id.no_fav_txt).visibility)
    }

    @Test
    fun starTheServerRefusesShowsItsMessage() {
        SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("999", "gone@example.com") // an account the server no longer has
        val home = open<FixtureActivity>(startApp())
        row(fixtureList(home), "Elmstead City", "Ashby Rovers").findViewById<ImageView>(R.id.fix_fav_icon).performClick()
        // The server's refusal message must reach the screen.
        waitUntil("the server's message") { shows(home.window.decorView, "Please log in again.") }
    }

    @Test
    fun aFavouriteRowBoundToAnotherFixtureShowsOnlyThatFixturesOddsAndForm() {
        for (id in listOf("403", "408")) post("Favourite", "userId" to server.userId("demo@example.com")!!, "fixtureId" to id, "enable" to "T")
        logInAsDemo()
        val list = openFavourites(open(startApp())).findViewById<RecyclerView>(R.id.fixturefavlist)
        // The shared check takes the section dates from the favourites adapter and the two form
        // slot lists from its holder type.
        rebindShowsOnlyTheNewFixturesOddsAndForm(list, { (list.adapter as FixtureSectionedFavAdapter).listDates }) {
            (it as FixtureSectionedFavViewHolder).fix_hometeam_winloss!! to it.fix_awayteam_winloss!!
        }
    }
}
