/*
 * Shows the fixtures of the league stored in Paper as a RecyclerView list and opens a detail
 * screen when a row is tapped. onCreateView keeps the host activity as both mContext and
 * mActivity. onViewCreated then finds the list view, builds the RequestClient, reads the league id
 * and calls GetFixtureList. A successful reply fills list and attaches a new adapter over it, and
 * onItemClick later reads the tapped row from that same list. The context and the request client
 * must therefore be set before any load or click runs.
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
import com.jalbenor.teamdaq.ResponseModel.TeamsDetails
import com.jalbenor.teamdaq.UiHelper.Network
import com.jalbenor.teamdaq.ViewHolder.TeamDetailsViewHolder
import com.jalbenor.teamdaq.activity.My_Fixture_Details_Activity
import com.jalbenor.teamdaq.adapter.TeamDetailsDataAdapter

import io.paperdb.Paper

import java.util.ArrayList

/**
 * Implements the adapter's click listener itself, so the fragment hands itself to the adapter as
 * the row click handler.
 */
class FixtureFragment_League : Fragment(), TeamDetailsDataAdapter.OnItemClickListener {
    private var FixtureList: RecyclerView? = null
    private var layoutManager: RecyclerView.LayoutManager? = null

    private var requestClient: RequestClient? = null
    /**
     * Only held and exposed through its getter and setter; the request passes an empty string in
     * its place.
     */
    private var selected_team_id: String? = "0"
    private var selected_league_id: String? = "0"
    private var listner: TeamDetailsDataAdapter.OnItemClickListener? = null
    /**
     * This is the single array the adapter receives and the click handler indexes, and getList
     * returns this same object. So clear and add through getList change what the adapter shows.
     */
    private var list: ArrayList<TeamsDetails> = ArrayList()
    /**
     * After each load this is set to the same reference as list, so both names point at one array.
     */
    private var listmain: ArrayList<TeamsDetails>? = null
    private var teamListAdapter: TeamDetailsDataAdapter? = null


    private var mActivity: AppCompatActivity? = null
    private var mContext: Context? =null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // get context
        mContext = activity as Context

        //get activity
        mActivity = activity as AppCompatActivity

        //inflate fixture list layout
        return inflater.inflate(R.layout.fragment_fixture_league, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        FixtureList = view.findViewById(R.id.fixturedatalist_team)

        //initialize requestClient instance
        requestClient = RequestClient(mContext as AppCompatActivity)

        // implementing click event
        listner = this


        try {
            // When the key was never written the read gives "0", which matches no league, so the
            // list stays empty. The branches below only log and do not change the value.
            selected_league_id = Paper.book().read("selected_league_id_for_leaguetable", "0")
            if (selected_league_id != "" && selected_league_id != null) {
                Log.d("@@", "league id:" + selected_league_id)
            } else {
                Log.d("@@", "No league selected" + selected_league_id)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        //load fixtures
        GetFixtureList()

    }

    /**
     *  listing item click event action
     */
    override fun onItemClick(item: TeamDetailsViewHolder, position: Int, total: Int) {

        // position indexes list directly, so the adapter must show list in the same order. A
        // negative position selects nothing.
        if (position >= 0) {
            val fixtureId = list[position].fixtureId
                    .toString()
            Log.d("@@ Fixture id=>", fixtureId)
            // Both the id string and the whole TeamsDetails row are stored in Paper, overwriting
            // any earlier selection under these keys.
            Paper.book().write("selected_fixtureId", fixtureId)
            Paper.book()
                    .write("selected_fixture", list[position])

            //start next activity and pass fixture id
            val intent = Intent(mContext, My_Fixture_Details_Activity::class.java)

            //pass fixture id in next activity
            intent.putExtra("FixtureId", fixtureId)
            // The same id also travels as the "FixtureId" intent extra.
            startActivity(intent)
        }
    }



    /**
     * calling fixture list of the selected league
     */
    @SuppressLint("HardwareIds")
    fun GetFixtureList() {
        val network = Network()
        if (network.verifyAvailableNetwork(mContext as AppCompatActivity)) {
            val session = SessionManager(mContext as AppCompatActivity)
            val userDetails = session.getUserDetails()
            // Throws if the session holds no user id entry, before any request is sent.
            val userId = userDetails[session.KEY_USER_ID]!!
            // ANDROID_ID is sent as the device id, which is why HardwareIds is suppressed.
            val deviceId = Settings.Secure.getString(
                    activity!!.contentResolver,
                    Settings.Secure.ANDROID_ID
            )

            // The arguments go in this order: user id, an empty string, league id, device id, and
            // "Android". Only requestCompleted and requestEndedWithError react; the other two
            // callbacks do nothing.
            requestClient!!.CallTeamDetailsApi(mContext as AppCompatActivity, userId, "", selected_league_id!!, deviceId, "Android", object : BaseResponseListener {
                override fun requestStarted() {}
                override fun requestCompleted(response: String) {
                    Log.d("@", response)
                    val gson = Gson()
                    try {
                        val jsonResult = gson.fromJson(response, TeamDetailsList::class.java)
                        // A missing success flag throws here and falls to the generic error
                        // message below.
                        if (jsonResult.success!!) {

                            //loop and save to local array
                            // Rows of an earlier load are dropped first, so a second load does not
                            // repeat them.
                            getList().clear()
                            // A null details, teamdetails or row throws inside the loop. Rows
                            // added before that stay in list, but no adapter is built. For
                            // example, with three rows where the second is null, list holds the
                            // first row and the generic error is shown.
                            for (i in 0 until jsonResult.details!!.teamdetails!!.size) {

                                getList().add(jsonResult.details!!.teamdetails!![i]!!)
                                Log.d("@@ team ", "=> " + jsonResult.details!!.teamdetails!![i]!!.homeTeam)
                            }

                            // Each successful load builds a fresh adapter and a fresh
                            // LinearLayoutManager, replacing the earlier ones.
                            teamListAdapter = TeamDetailsDataAdapter(mActivity!!, list, listner!!)
                            listmain = list
                            setLayoutManager(LinearLayoutManager(activity))
                            getFixtureList()!!.layoutManager = getLayoutManager()
                            getFixtureList()!!.adapter = teamListAdapter

                        } else {
                            // When success is false, the server's message is shown; a null message
                            // appears as the text "null".
                            Sneaker.with(mContext as AppCompatActivity) // Activity, Fragment or ViewGroup
                                    .setMessage(jsonResult.message.toString())
                                    .sneakError()
                        }
                    } catch (e: Exception) {
                        // Any parse or null failure in the block above shows this fixed message
                        // instead of a server message.
                        Sneaker.with(mContext as AppCompatActivity) // Activity, Fragment or ViewGroup
                                .setMessage("Some error occured. Please try after sometime.")
                                .sneakError()
                    }
                }

                // Volley errors show a message and leave the list unchanged.
                override fun requestEndedWithError(error: VolleyError) {
                    Sneaker.with(mContext as AppCompatActivity) // Activity, Fragment or ViewGroup
                            .setMessage("Something went wrong. Please try again.")
                            .sneakError()
                }
                // An error that comes with a response body shows nothing and leaves the list as it
                // was.
                override fun requestEndedWithErrorAndResponse(error: VolleyError, response: String) {}
            })
        } else {
            // With no network, only a warning is shown and no request is made.
            Sneaker.with(mContext as AppCompatActivity) // Activity, Fragment or ViewGroup
                    .setMessage("Check your Internet Connection")
                    .sneakWarning()
        }
    }

    fun getRequestClient(): RequestClient? {
        return requestClient
    }

    fun setRequestClient(requestClient: RequestClient?) {
        this.requestClient = requestClient
    }

    fun getSelected_team_id(): String? {
        return selected_team_id
    }

    fun setSelected_team_id(selected_team_id: String?) {
        this.selected_team_id = selected_team_id
    }

    fun getSelected_league_id(): String? {
        return selected_league_id
    }

    fun setSelected_league_id(selected_league_id: String?) {
        this.selected_league_id = selected_league_id
    }

    fun getList(): ArrayList<TeamsDetails> {
        return list
    }

    /**
     * This replaces the reference only; an adapter already built keeps showing the old array.
     */
    fun setList(list: ArrayList<TeamsDetails>) {
        this.list = list
    }

    fun getFixtureList(): RecyclerView? {
        return FixtureList
    }

    fun setFixtureList(fixtureList: RecyclerView?) {
        FixtureList = fixtureList
    }

    fun getListmain(): ArrayList<TeamsDetails>? {
        return listmain
    }

    fun setListmain(listmain: ArrayList<TeamsDetails>?) {
        this.listmain = listmain
    }

    fun getTeamListAdapter(): TeamDetailsDataAdapter? {
        return teamListAdapter
    }

    fun setTeamListAdapter(teamListAdapter: TeamDetailsDataAdapter?) {
        this.teamListAdapter = teamListAdapter
    }

    fun getLayoutManager(): RecyclerView.LayoutManager? {
        return layoutManager
    }

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager?) {
        this.layoutManager = layoutManager
    }

    fun getListner(): TeamDetailsDataAdapter.OnItemClickListener? {
        return listner
    }

    fun setListner(listner: TeamDetailsDataAdapter.OnItemClickListener?) {
        this.listner = listner
    }

    companion object {
        /**
         * Takes no arguments, because the league to show is read from Paper in onViewCreated.
         */
        fun newInstance(): FixtureFragment_League {
            return FixtureFragment_League()
        }
    }
}
