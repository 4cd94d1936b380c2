/*
 * Shows the home and away line-ups for the fixture whose id is stored in Paper under
 * "selected_fixtureId". Once the view exists, GetPlayerList asks Dexter for the location
 * permissions. It then sends the fixture id, the session user id, the device's ANDROID_ID and any
 * GPS values through RequestClient. Gson parses the JSON reply into FixturesLineupList. Its
 * players are split by team id and by their startingLineup flag: starters of both sides go to one
 * adapter on the main RecyclerView, and the other players of the two teams go to a second adapter
 * on the substitutes list.
 */
package com.jalbenor.teamdaq.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.irozon.sneaker.Sneaker
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.jalbenor.teamdaq.BaseResponseListener
import com.jalbenor.teamdaq.CustomLib.GPSTracker
import com.jalbenor.teamdaq.Database.SessionManager
import com.jalbenor.teamdaq.R
import com.jalbenor.teamdaq.RequestClient
import com.jalbenor.teamdaq.ResponseModel.FixturesLineupList
import com.jalbenor.teamdaq.ResponseModel.Player
import com.jalbenor.teamdaq.UiHelper.Network
import com.jalbenor.teamdaq.UiHelper.OpenSansRegularTextView
import com.jalbenor.teamdaq.ViewHolder.FixtureLineupViewHolder
import com.jalbenor.teamdaq.adapter.FixtureLineupDataAdapter
import com.jalbenor.teamdaq.adapter.FixtureSubLineupDataAdapter

import io.paperdb.Paper

/**
 * Serves as the click listener for its own starters adapter. mContext and mActivity are set in
 * onCreateView and the view fields in onViewCreated, so GetPlayerList relies on both having run
 * first.
 */
class FixtureLineUpFragment : Fragment(),
    FixtureLineupDataAdapter.OnItemClickListener {

    var LineupList: RecyclerView? = null
    var layoutManager: RecyclerView.LayoutManager? = null
    var SublineUplayoutManager: RecyclerView.LayoutManager? = null
    var playerListAdapter: FixtureLineupDataAdapter? = null
    var playerSubLineListAdapter: FixtureSubLineupDataAdapter? = null
    var listner: FixtureLineupDataAdapter.OnItemClickListener? = null
    var requestClient: RequestClient? = null
    /**
     * After each reply this points at the same list object as list_home, not a copy, so it changes
     * whenever list_home is cleared or filled.
     */
    var listmain: ArrayList<Player>? = null
    var fixturelineup_root: LinearLayout? = null
    var selected_team_id: String? = "0"
    /**
     * Starts as "0" and is replaced from Paper in onViewCreated; if that read throws, the value it
     * held before is the one sent to the API.
     */
    var selected_fixture_id: String? = "0"
    private var mContext: Context? = null
    private var mActivity: AppCompatActivity? = null
    /**
     * Home-team players whose startingLineup equals "true"; these feed FixtureLineupDataAdapter
     * together with list_away.
     */
    var list_home: ArrayList<Player> = ArrayList()
    var list_away: ArrayList<Player> = ArrayList()
    var list_home_true: ArrayList<Player> = ArrayList()
    /**
     * Home-team players whose startingLineup is anything other than "true"; these feed
     * FixtureSubLineupDataAdapter together with list_away_false.
     */
    var list_home_false: ArrayList<Player> = ArrayList()
    var list_away_true: ArrayList<Player> = ArrayList()
    var list_away_false: ArrayList<Player> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The host is cast once here, because RequestClient, SessionManager, Network and Sneaker
        // are all given an AppCompatActivity later. A host of any other type fails this cast.
        mContext=activity as Context
        mActivity=activity as AppCompatActivity
        return inflater.inflate(R.layout.fragment_fixturelineup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LineupList = view.findViewById(R.id.fixturelineup_list)
        fixturelineup_root = view.findViewById(R.id.fixturelineup_ll)
        // Built here rather than in onCreateView only after mContext has been set there.
        requestClient=RequestClient(mContext as AppCompatActivity)
        // Handing the adapter this fragment routes lineup row clicks to onItemClick.
        listner = this

        // A failed read is only printed, so the load below still runs with the fixture id the
        // field already held.
        try {
            selected_fixture_id = Paper.book().read("selected_fixtureId")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The load starts after the view lookups, since the reply handler writes into LineupList
        // and views found under the root view.
        GetPlayerList()
    }

    @SuppressLint("HardwareIds")
    fun GetPlayerList() {
        // A recreated view loads again, so the previous load's players are dropped first.
        list_home.clear()
        list_away.clear()
        list_home_false.clear()
        list_away_false.clear()
        val networkObj = Network()
        // Every branch below needs connectivity; the session, permission and request steps are all
        // skipped when this check fails.
        if (networkObj.verifyAvailableNetwork(mContext as AppCompatActivity)) {

            val manager = SessionManager(mContext as AppCompatActivity)
            val userDetails = manager.userDetails
            // The request later applies !! to this value, so a session without a stored user id
            // throws instead of sending a request.
            val user_id = userDetails[manager.KEY_USER_ID]
            // ANDROID_ID is sent as the device id; reading it is why the HardwareIds lint warning
            // is suppressed on this method.
            val device_id = Settings.Secure.getString(
                activity!!.contentResolver,
                Settings.Secure.ANDROID_ID
            )

            // Both start empty and are overwritten only inside onPermissionsChecked, and only when
            // GPSTracker reports that it can get a location.
            var gps_latitude = ""
            var gps_longitude = ""

            Dexter
                .withActivity(mActivity)
                .withPermissions(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                .withListener(object : MultiplePermissionsListener {
                    // The report is not inspected, so this runs whether or not the permissions
                    // were granted; canGetLocation alone decides whether coordinates are read.
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        val gpsTracker = GPSTracker(mContext)
                        if (gpsTracker.canGetLocation()) {
                            gps_latitude = gpsTracker.latitude.toString()
                            gps_longitude = gpsTracker.longitude.toString()

                            Log.e("lati", "lati>>>>$gps_latitude")
                            Log.e("longi", "longi>>>>$gps_longitude")
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: List<PermissionRequest>,
                        token: PermissionToken
                    ) {
                        // Lets Dexter go on to the system permission prompt without first showing
                        // a custom rationale.
                        token.continuePermissionRequest()
                    }
                }).check()

            // "Android" is passed as the platform value beside the device id. The listener below
            // receives the raw reply string.
            requestClient!!.CallFixtureLineupApi(
                mContext as AppCompatActivity,
                user_id!!,
                selected_fixture_id!!,
                device_id,
                "Android",
                gps_latitude,
                gps_longitude,
                object : BaseResponseListener {
                    override fun requestStarted() {}
                    override fun requestCompleted(response: String) {
                        // The user may have left the screen before the reply came.
                        if (view == null) return
                        Log.d("@", response)
                        // Get Data
                        val gson =
                            Gson()

                        // The reply is expected to carry success, playerlist, details (with
                        // homeTeamId and awayTeamId) and message.
                        val fixtures_lineuplist = gson.fromJson(
                            response,
                            FixturesLineupList::class.java
                        )

                        // success must be present in the reply; a reply that parses with success
                        // missing throws on !!.
                        if (fixtures_lineuplist.success!!) {

                            // Set List
                            if (fixtures_lineuplist.playerlist!!.size > 0) {
                                // The team header and footer are shown only when at least one
                                // player came back.
                                val team_title = view!!.findViewById<LinearLayout>(R.id.team_title)
                                team_title.visibility = View.VISIBLE
                                val lineup_footer_hd = view!!.findViewById<LinearLayout>(R.id.lineup_footer_hd)
                                lineup_footer_hd.visibility = View.VISIBLE
                                // The first pass keeps only players whose teamId equals
                                // details.homeTeamId and skips null entries. For example, with
                                // homeTeamId 5, a player with teamId 5 and startingLineup "true"
                                // goes to list_home. One with teamId 5 and "false", or any other
                                // value, goes to list_home_false.
                                for (i in fixtures_lineuplist.playerlist!!.indices) {
                                    if(fixtures_lineuplist.playerlist?.get(i)!=null)
                                    if (fixtures_lineuplist.details.homeTeamId == fixtures_lineuplist.playerlist?.get(i)!!.teamId) {
                                        if (fixtures_lineuplist.playerlist!![i]!!.startingLineup.equals(
                                                "true"
                                            )
                                        ) {
                                            list_home.add(
                                                fixtures_lineuplist.playerlist?.get(i)!!

                                            )
                                        } else {
                                            list_home_false.add(
                                                fixtures_lineuplist.playerlist?.get(i)!!

                                            )
                                        }

                                        Log.d("@@p player1 ", "=> "+fixtures_lineuplist.playerlist?.get(i)!!.teamId+" = "+fixtures_lineuplist.playerlist?.get(i)!!.playerName)
                                    }

                                }

                                // The second pass applies the same test against awayTeamId. A
                                // player whose teamId matches neither team id ends up in none of
                                // the four lists.
                                for (i1 in fixtures_lineuplist.playerlist!!.indices) {
                                    if(fixtures_lineuplist.playerlist?.get(i1)!=null)
                                    if (fixtures_lineuplist.details.awayTeamId == fixtures_lineuplist.playerlist?.get(i1)!!.teamId) {
                                        if (fixtures_lineuplist.playerlist!![i1]!!.startingLineup.equals(
                                                "true"
                                            )
                                        ) {
                                            list_away.add(
                                                fixtures_lineuplist.playerlist?.get(i1)!!

                                            )
                                        } else {
                                            list_away_false.add(
                                                fixtures_lineuplist.playerlist?.get(i1)!!

                                            )
                                        }

                                        Log.d("@@p player2 ", "=> "+fixtures_lineuplist.playerlist?.get(i1)!!.teamId+" = "+fixtures_lineuplist.playerlist?.get(i1)!!.playerName)
                                    }
                                }
                                // With players present, the no-lineup text is hidden and the
                                // line-up card is shown.
                                val no_lineup_txt: OpenSansRegularTextView = view!!.findViewById(R.id.no_lineup_txt)
                                no_lineup_txt.visibility = View.GONE
                                val no_lineup_cv=view!!.findViewById<CardView>(R.id.no_lineup_cv)
                                no_lineup_cv.visibility=View.VISIBLE
                            } else {
                                // With an empty player list, the visibility is reversed: the
                                // no-lineup text shows and the card is hidden.
                                val no_lineup_txt: OpenSansRegularTextView = view!!.findViewById(R.id.no_lineup_txt)
                                no_lineup_txt.visibility = View.VISIBLE
                                val no_lineup_cv=view!!.findViewById<CardView>(R.id.no_lineup_cv)
                                no_lineup_cv.visibility=View.GONE
                            }
                        } else {
                            // The server's message is shown. The adapters below are still rebuilt,
                            // so an unsuccessful reply binds whatever the lists hold after the
                            // clearing at the start of the load.
                            Sneaker.with(mContext as AppCompatActivity)
                                .setMessage(fixtures_lineuplist.message.toString())
                                .sneakError()
                        }
                        //Main list binding
                        playerListAdapter = FixtureLineupDataAdapter(
                            mActivity!!,
                            list_home,
                            list_away,
                            listner!!
                        )
                        //Substitute list binding
                        playerSubLineListAdapter = FixtureSubLineupDataAdapter(
                            mActivity!!,list_home_false,list_away_false
                        )
                        listmain = list_home
                        // Each RecyclerView gets its own LinearLayoutManager, because one layout
                        // manager cannot be attached to two lists at once.
                        layoutManager = LinearLayoutManager(activity)
                        SublineUplayoutManager = LinearLayoutManager(activity)
                        LineupList!!.layoutManager = layoutManager
                        LineupList!!.adapter = playerListAdapter
                        // The substitutes RecyclerView is looked up from the current view on every
                        // reply instead of being kept in a field.
                        view!!.findViewById<RecyclerView>(R.id.fixturesublineup_list)!!.layoutManager=SublineUplayoutManager
                        view!!.findViewById<RecyclerView>(R.id.fixturesublineup_list)!!.adapter=playerSubLineListAdapter
                    }

                    override fun requestEndedWithError(error: VolleyError) {
                        // Every Volley failure shows the same generic message; the error's details
                        // are not shown or logged.
                        Sneaker.with(mContext as AppCompatActivity).setMessage("Something went wrong. Please try again.").sneakError()
                    }
                    override fun requestEndedWithErrorAndResponse(
                        error: VolleyError,
                        response: String
                    ) {
                    }
                })
        } else {
            // Without a network, no request is made and the views stay as they are.
            Sneaker.with(mContext as AppCompatActivity).setMessage("Check your Internet Connection")
                .sneakWarning()
        }
    }

    override fun onItemClick(item: FixtureLineupViewHolder, position: Int, total: Int) {
    }

    companion object {
        /**
         * Takes no arguments: the fixture id comes from Paper, not from a Bundle.
         */
        fun newInstance(): FixtureLineUpFragment =
            FixtureLineUpFragment()
    }
}
