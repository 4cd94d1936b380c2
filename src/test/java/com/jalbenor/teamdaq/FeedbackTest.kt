/*
 * Tests of the match check-in and feedback screens. One test walks from check-in to the
 * team-feedback screen and checks that "later" returns home. It then checks that reviewing opens
 * the player list and then the review screen, with its rating and list filled. The other checks
 * the players grid's size and first entries. layOut gives a view a fixed 1080 by 4000 size so that
 * its child views can be read.
 */
package com.jalbenor.teamdaq

import android.content.Intent
import android.view.View
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalbenor.teamdaq.CustomLib.MyCustomRatingBar
import com.jalbenor.teamdaq.activity.FeedBackActivity
import com.jalbenor.teamdaq.activity.Feedback_during_match
import com.jalbenor.teamdaq.activity.FixtureActivity
import com.jalbenor.teamdaq.activity.Match_Check_in_Activity
import com.jalbenor.teamdaq.activity.Provide_team_feedback
import com.jalbenor.teamdaq.activity.Team_list_feedback_activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class FeedbackTest : AppTest() {
    private fun layOut(v: View) {
        // Robolectric does no real layout pass, so measuring and laying out by hand makes the list
        // create its child views.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 4000)
    }

    @Test
    fun checkInThenReviewNowOrLater() {
        logInAsDemo()
        // Run for its setup, such as granting location permissions; the intent it returns is not
        // opened.
        startApp()
        val checkIn = open<Match_Check_in_Activity>(Intent(RuntimeEnvironment.getApplication(), Match_Check_in_Activity::class.java))
        checkIn.findViewById<View>(R.id.yes).performClick()
        // Answering yes on check-in leads to the team-feedback screen.
        val feedback = open<Provide_team_feedback>(shadowOf(checkIn).nextStartedActivity)

        feedback.findViewById<View>(R.id.iwilldolater).performClick()
        assertEquals(FixtureActivity::class.java.name, shadowOf(feedback).nextStartedActivity.component!!.className)

        feedback.findViewById<View>(R.id.giveusreview).performClick()
        val during = open<Feedback_during_match>(shadowOf(feedback).nextStartedActivity)
        val players = during.findViewById<RecyclerView>(R.id.teamlist)
        // The player list fills asynchronously, so the test waits for items before laying it out.
        waitUntil("the player list") { (players.adapter?.itemCount ?: 0) > 0 }
        layOut(players)
        assertEquals(10, players.adapter!!.itemCount)
        assertTrue(shows(players.getChildAt(0), "Player 0"))

        during.findViewById<View>(R.id.submit).performClick()
        // Submitting from the player list opens the review screen, read here without waiting.
        val review = open<FeedBackActivity>(shadowOf(during).nextStartedActivity)
        assertEquals(8f, review.findViewById<MyCustomRatingBar>(R.id.feedback_rating_home).rating)
        assertEquals(40, review.findViewById<ListView>(R.id.feedbacklist).count)
    }

    @Test
    fun playersFeedbackGrid() {
        val grid = open<Team_list_feedback_activity>(Intent(RuntimeEnvironment.getApplication(), Team_list_feedback_activity::class.java))
            .findViewById<GridView>(R.id.teamlist)
        layOut(grid)
        // There are 22 entries. The first four pair the numbers 1 and 2 with the names Smith and
        // Jones.
        assertEquals(22, grid.count)
        val shown = (0 until 4).map { (grid.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("1.Smith", "1.Jones", "2.Smith", "2.Jones"), shown)
    }
}
