/*
 * Shows the fixtures of a stored team in a list and opens a detail screen for the one tapped.
 * onCreateView caches the host activity, and onViewCreated reads the team id from Paper storage
 * and calls GetFixtureList. That method sends the team-details request and, on success, refills
 * the shared list and attaches a new adapter. onItemClick reads the same list, saves the chosen
 * fixture and starts My_Fixture_Details_Activity. mContext and listner must be set before
 * GetFixtureList runs, which onCreateView and onViewCreated do in that order.
 */
package com.jalbenor.teamdaq.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.irozon.sneaker.Sneaker
import com.jalbenor.teamdaq.BaseResponseListener
import com.jalbenor.teamdaq.Database.SessionManager
import com.jalbenor.teamdaq.R
import com.jalbenor.teamdaq.RequestClient
import com.jalbenor.teamdaq.ResponseModel.TeamDetailsList
import com.jalbenor.teamdaq.ResponseModel.Teams
import com.jalbenor.teamdaq.ResponseModel.TeamsDetails
import com.jalbenor.teamdaq.UiHelper.Network
import com.jalbenor.teamdaq.ViewHolder.TeamDetailsViewHolder
import com.jalbenor.teamdaq.activity.My_Fixture_Details_Activity
import com.jalbenor.teamdaq.adapter.TeamDetailsDataAdapter

import io.paperdb.Paper

/**
 * The fragment implements the adapter's click interface so that it can pass itself to
 * TeamDetailsDataAdapter as the listener.
 */
class FixtureFragment_Team : Fragment(), TeamDetailsDataAdapter.OnItemClickListener {

    companion object {
        /**
         * Takes no arguments; the team id comes from Paper storage instead.
         */
        fun newInstance(): FixtureFragment_Team = FixtureFragment_Team()
    }

    var requestClient: RequestClient? = null
    /**
     * requestCompleted fills this one instance, the adapter is built on it, and onItemClick reads
     * it; listmain points to the same object.
     */
    var list: ArrayList<TeamsDetails> = ArrayList()
    var listmain: ArrayList<TeamsDetails>? = null
    var teamListAdapter: TeamDetailsDataAdapter? = null
    var FixtureList: RecyclerView? = null
    var layoutManager: RecyclerView.LayoutManager? = null
    var selected_team_id: String? = "0"
    /**
     * mContext and mActivity are set in onCreateView, and every later method casts mContext to
     * AppCompatActivity.
     */
    private var mContext: Context? = null
    private var mActivity: AppCompatActivity? = null
    var listner: TeamDetailsDataAdapter.OnItemClickListener? = null

    /**
     * The casts throw if the fragment has no host or the host is not an AppCompatActivity.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mContext = activity as Context
        mActivity = activity as AppCompatActivity
        return inflater.inflate(R.layout.fragment_fixture_team, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FixtureList = view.findViewById(R.id.fixturedatalist_team)
        requestClient = RequestClient(mContext as AppCompatActivity)
        // Must be set before the response arrives, because the adapter is built with listner!!.
        listner = this

        try {
            // With no team stored the read gives "0", which matches no team, so GetFixtureList's
            // !! holds and the list stays empty.
            selected_team_id = Paper.book().read("selected_team_id", "0")
            // An empty id takes the else branch as well as a null one.
            if (selected_team_id != "" && selected_team_id != null) {
                Log.d("@@", "My Team id:$selected_team_id")
            } else {
                Log.d("@@", "No team selected$selected_team_id")
            }
            val selected_team = Paper.book().read<Teams>("selected_team")

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Runs each time the view is created, so returning to the fragment reloads the list.
        GetFixtureList()

    }

    override fun onItemClick(item: TeamDetailsViewHolder, position: Int, total: Int) {
        if (position >= 0) {
            // position indexes the same ArrayList the adapter was built with, so adapter positions
            // and list entries match; negative positions are ignored.
            val fixture_id: String = list[position].fixtureId.toString()
            Log.d("@@ Fixture id=>", fixture_id)
            // Stores the id and the whole fixture under Paper keys, and also passes the id as the
            // FixtureId extra.
            Paper.book().write("selected_fixtureId", fixture_id)
            Paper.book().write("selected_fixture", list[position])
            val fixtureIntent = Intent(mContext, My_Fixture_Details_Activity::class.java)
            fixtureIntent.putExtra("FixtureId", fixture_id)
            startActivity(fixtureIntent)
        }
    }

    @SuppressLint("HardwareIds")
    fun GetFixtureList() {
        if (Network().verifyAvailableNetwork(mContext as AppCompatActivity)) {
            val sessionManager = SessionManager(mContext as AppCompatActivity)
            // user_id!! below throws if the session holds no user id.
            val user_id = sessionManager.userDetails.get(
                sessionManager.KEY_USER_ID
            )
            // activity!! requires the fragment to still be attached.
            val device_id = Settings.Secure.getString(
                activity!!.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            // Arguments go in this order: context, user id, team id, an empty string, device id,
            // the platform name "Android", then the callback object.
            requestClient!!.CallTeamDetailsApi(
                mContext as AppCompatActivity,
                user_id!!,
                selected_team_id!!,
                "",
                device_id,
                "Android",
                object : BaseResponseListener {
                    // A failure that carries a response body is ignored, with no message shown.
                    override fun requestEndedWithErrorAndResponse(error: VolleyError, response: String) {}

                    override fun requestCompleted(response: String) {
                        Log.d("@", response)
                        val gson = Gson()
                        try {
                            val details_team: TeamDetailsList =
                                gson.fromJson(response, TeamDetailsList::class.java)
                            // A missing success flag throws here and is caught below as the
                            // generic error.
                            if (details_team.success!!) {

                                //Generate list of data, dropping an earlier load's rows
                                list.clear()
                                // For example, three teamdetails entries give three rows; a null
                                // entry throws partway through and leaves only the rows added
                                // before it.
                                for (i in 0 until details_team.details!!.teamdetails!!.size) {
                                    list.add(details_team.details!!.teamdetails!![i]!!)
                                    Log.d(
                                        "@@ team ",
                                        "=> ${details_team.details!!.teamdetails!![i]!!.homeTeam}"
                                    )
                                }

                                // A new adapter and layout manager are attached on every
                                // successful load rather than the old adapter being notified.
                                teamListAdapter =
                                    TeamDetailsDataAdapter(mActivity!!, list, this@FixtureFragment_Team.listner!!)
                                listmain = list
                                layoutManager = LinearLayoutManager(activity)
                                FixtureList!!.layoutManager = layoutManager
                                FixtureList!!.adapter = teamListAdapter

                            } else {
                                // The server's message is shown and the list is left as it was.
                                Sneaker.with(mContext as AppCompatActivity).setMessage(details_team.message.toString()).sneakError()
                            }
                        } catch (e: Exception) {
                            // Catches Gson parse failures and any null hit by the !! operators
                            // above.
                            Sneaker.with(mContext as AppCompatActivity).setMessage("Some error occured. Please try after sometime.").sneakError()
                        }

                    }

                    // Volley failures show a message and leave the list unchanged.
                    override fun requestEndedWithError(error: VolleyError) {
                        Sneaker.with(mContext as AppCompatActivity).setMessage("Something went wrong. Please try again.").sneakError()
                    }

                    override fun requestStarted() {
                    }
                })

        } else {
            // No request is sent while offline.
            Sneaker.with(mContext as AppCompatActivity).setMessage("Check your Internet Connection").sneakWarning()
        }
    }

}
