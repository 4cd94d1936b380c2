/*
 * Fetches a team's match statistics from a server and shows them as home, away and total counts
 * for matches played, wins, draws and losses. onCreateView stores the hosting activity, and
 * onViewCreated starts the screen in its "no stats" state, reads the selected team id from Paper
 * storage and calls getMatchStatus. getMatchStatus checks the network, then sends the stored user
 * id, team id and device ANDROID_ID through RequestClient. Its listener parses the JSON reply with
 * Gson and either shows the stats card, filling each group that is present, or returns to the "no
 * stats" state. getMatchStatus casts mContext and uses requestClient with !!, so it must run only
 * after both lifecycle methods have set them.
 */
package com.jalbenor.teamdaq.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.irozon.sneaker.Sneaker
import com.jalbenor.teamdaq.BaseResponseListener
import com.jalbenor.teamdaq.Database.SessionManager
import com.jalbenor.teamdaq.R
import com.jalbenor.teamdaq.RequestClient
import com.jalbenor.teamdaq.ResponseModel.Teams
import com.jalbenor.teamdaq.ResponseModels.MatchStatResponse
import com.jalbenor.teamdaq.UiHelper.Network
import com.jalbenor.teamdaq.UiHelper.OpenSansRegularTextView

import io.paperdb.Paper

/**
 * Holds no arguments, so the team it shows depends only on what Paper storage holds when the view
 * is created.
 */
class FixtureStatsFragment : Fragment() {
    /**
     * Both are set in onCreateView, and the casts in getMatchStatus rely on them being non-null by
     * then.
     */
    private var mActivity: AppCompatActivity? = null
    private var mContext: Context? = null
    var requestClient: RequestClient? = null

    /**
     * If the storage read in onViewCreated throws before this is assigned, the request still goes
     * out with this initial "0".
     */
    var selected_team_id: String? = "0"
    var selected_fixture_id: String? = "0"

    companion object {

        fun newInstance(): FixtureStatsFragment {
            return FixtureStatsFragment()
        }
    }

    /**
     * Both casts throw if the fragment is detached or its host is not an AppCompatActivity.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mContext = getActivity() as Context
        mActivity = getActivity() as AppCompatActivity
        return inflater.inflate(R.layout.fragment_fixturestats, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starting hidden means that any path without a successful reply, such as no network, an
        // error or success false, leaves "no stats" on screen.
        requireView().findViewById<OpenSansRegularTextView>(R.id.no_stat_txt).visibility =
            View.VISIBLE
        requireView().findViewById<CardView>(R.id.teamstat_cv).visibility =
            View.GONE

        requestClient = RequestClient(mContext as AppCompatActivity)


        // Any exception while reading storage is only printed, and the stats request below is
        // still made with whatever ids were set before the failure.
        try {
            // A missing key reads as the "0" default, not null, so the request's !! can't throw.
            selected_team_id = Paper.book().read("selected_team_id", "0")
            // This branch only picks a log message and changes nothing else.
            if (selected_team_id != "" && selected_team_id != null) {
                Log.d("@@", "My Team id:" + selected_team_id)
            } else {
                Log.d("@@", "No team selected" + selected_team_id)
            }
            val teams = Paper.book().read<Teams>("selected_team")
            selected_fixture_id = Paper.book().read<String>("selected_fixtureId")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        getMatchStatus()
    }

    @SuppressLint("HardwareIds")
    fun getMatchStatus() {
        // With no network, nothing is sent and a warning banner is shown instead, so the view
        // keeps its empty state.
        if (Network().verifyAvailableNetwork(mContext as AppCompatActivity)) {
            val sessionManager = SessionManager(mContext as AppCompatActivity)
            val user = sessionManager.userDetails
            val user_id = user[sessionManager.KEY_USER_ID]

            // This reads the device's ANDROID_ID, which is why lint suppression is needed, and
            // activity!! throws if the fragment has been detached.
            @SuppressLint("HardwareIds") val android_id: String = Settings.Secure.getString(
                activity!!.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            // user_id must be non-null here, or the !! throws before any request is made.
            requestClient!!.CallMatchStatusApi(mContext as AppCompatActivity,
                user_id!!,
                selected_team_id!!,
                android_id,
                "Android",
                object : BaseResponseListener {
                    // No loading state is shown while the request is running.
                    override fun requestStarted() {}
                    override fun requestCompleted(response: String) {
                        // The user may have left the screen before the reply came.
                        if (view == null) return
                        Log.d("@", response)
                        // Gson matches JSON keys to the model's fields, and a reply that is not
                        // valid JSON throws from this call inside the callback.
                        val matchStatResponse: MatchStatResponse = Gson().fromJson(response, MatchStatResponse::class.java)

                        // The success flag alone decides which of the two views is visible.
                        if (matchStatResponse.success) {
                            requireView().findViewById<OpenSansRegularTextView>(R.id.no_stat_txt).visibility =
                                View.GONE
                            requireView().findViewById<CardView>(R.id.teamstat_cv).visibility =
                                View.VISIBLE

                            // Each of the four groups is checked on its own. For example, if wins
                            // is missing but draws is present, the draw row is filled and the win
                            // row keeps whatever text the layout gave it.
                            if (matchStatResponse.details.stats.matchs.matchsPlayed != null) {
                                requireView().findViewById<OpenSansRegularTextView>(R.id.teamstat_matches_played_home).text =
                                    matchStatResponse.details.stats.matchs.matchsPlayed.home.toString()
                                requireView().findViewById<OpenSansRegularTextView>(R.id.teamstat_matches_played_away).text =
                                    matchStatResponse.details.stats.matchs.matchsPlayed.away.toString()
                                requireView().findViewById<OpenSansRegularTextView>(R.id.teamstat_matches_played_total).text =
                                    matchStatResponse.details.stats.matchs.matchsPlayed.total.toString()
                            }
                            if (matchStatResponse.details.stats.matchs.wins != null) {
                                requireView().findViewById<OpenSansRegularTextView>(R.id.teamstat_matches_wins_home).text =
                                    matchStatResponse.details.stats.matchs.wins.home.toString()
                                requireView().findViewById<OpenSansRegularTextView>(R.id.teamstat_matches_wins_away).text =
                                    matchStatResponse.details.stats.matchs.wins.away.toString()
                                requireView().findViewById<OpenSansRegularTextView>(R.id.teamstat_matches_wins_total).text =
                                    matchStatResponse.details.stats.matchs.wins.total.toString()
                            }
                            if (matchStatResponse.details.stats.matchs.draws != null) {
                                requireView().findViewById<OpenSansRegularTextView>(R.id.teamstat_matches_draw_home).text =
                                    matchStatResponse.details.stats.matchs.draws.home.toString()
                                requireView().findViewById<OpenSansRegularTextView>(R.id.teamstat_matches_draw_away).text =
                                    matchStatResponse.details.stats.matchs.draws.away.toString()
                                requireView().findViewById<OpenSansRegularTextView>(R.id.teamstat_matches_draw_total).text =
                                    matchStatResponse.details.stats.matchs.draws.total.toString()
                            }
                            if (matchStatResponse.details.stats.matchs.loses != null) {
                                requireView().findViewById<OpenSansRegularTextView>(R.id.teamstat_matches_lose_home).text =
                                    matchStatResponse.details.stats.matchs.loses.home.toString()
                                requireView().findViewById<OpenSansRegularTextView>(R.id.teamstat_matches_lose_away).text =
                                    matchStatResponse.details.stats.matchs.loses.away.toString()
                                requireView().findViewById<OpenSansRegularTextView>(R.id.teamstat_matches_lose_total).text =
                                    matchStatResponse.details.stats.matchs.loses.total.toString()
                            }
                        } else {
                            // An unsuccessful reply resets the screen to the same state set in
                            // onViewCreated, which matters if an earlier reply had shown the card.
                            requireView().findViewById<OpenSansRegularTextView>(R.id.no_stat_txt).visibility =
                                View.VISIBLE
                            requireView().findViewById<CardView>(R.id.teamstat_cv).visibility =
                                View.GONE
                        }
                    }

                    // Errors are dropped without a message, so the user sees only the "no stats"
                    // text that was set up front.
                    override fun requestEndedWithError(error: VolleyError) {
                    }

                    override fun requestEndedWithErrorAndResponse(
                        error: VolleyError,
                        response: String
                    ) {
                    }
                })
        } else {
            // Sneaker shows the warning as a banner over the activity rather than inside the
            // fragment's own layout.
            Sneaker.with(mContext as AppCompatActivity)
                .setMessage("Check your Internet Connection")
                .sneakWarning();
        }
    }

}
