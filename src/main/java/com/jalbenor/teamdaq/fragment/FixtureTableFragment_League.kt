/*
 * Shows a league's standings and recent scores in one RecyclerView, switched by four tab buttons:
 * league, home and away give a single-column table with a header row, and form gives a
 * three-column grid of scores. On view creation it reads the stored league id from Paper, fetches
 * that league's teams, keeps the first team's id, and then opens the league tab by clicking it in
 * code. Each tab click and fetch clears the shared backing list and installs an empty adapter at
 * once, then sends a request. Its reply refills the list only if that same adapter is still on the
 * RecyclerView.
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
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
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
import com.jalbenor.teamdaq.ResponseModel.LeagueListResponse
import com.jalbenor.teamdaq.ResponseModel.LeagueTable
import com.jalbenor.teamdaq.ResponseModel.ScoreListResponse
import com.jalbenor.teamdaq.ResponseModel.Scores
import com.jalbenor.teamdaq.ResponseModel.TeamList
import com.jalbenor.teamdaq.UiHelper.Network
import com.jalbenor.teamdaq.ViewHolder.TableFormViewHolder
import com.jalbenor.teamdaq.ViewHolder.TableLeagueViewHolder
import com.jalbenor.teamdaq.adapter.TableFormAdapter
import com.jalbenor.teamdaq.adapter.TableLeagueAdapter
import com.rubengees.easyheaderfooteradapter.EasyHeaderFooterAdapter

import io.paperdb.Paper

/**
 * Both adapter listener interfaces are implemented by the fragment, but both handlers below are
 * empty, so tapping a row or grid cell does nothing.
 */
class FixtureTableFragment_League : Fragment(), TableFormAdapter.OnItemClickListener,
    TableLeagueAdapter.OnItemClickListener {
    //table
    var tble_grid_head: TextView? = null
    /**
     * Only used as the parent when inflating the league header, so the header gets this layout's
     * params without being attached to it.
     */
    var fixturetable_root: LinearLayout? = null
    /**
     * Set in onCreateView by casting the host activity. Every request, session and Sneaker call
     * casts mContext back to AppCompatActivity, so the host must be one.
     */
    private var mContext: Context? = null
    private var mActivity: AppCompatActivity? = null
    var tble_league_btn: TextView? = null
    var tble_home_btn: TextView? = null
    var tble_away_btn: TextView? = null
    var tble_form_btn: TextView? = null
    var scorelist: RecyclerView? = null
    var layoutManager_score: RecyclerView.LayoutManager? = null
    var layoutManager_league: RecyclerView.LayoutManager? = null
    var requestClient: RequestClient? = null
    /**
     * Starts as "0" and is replaced by the first team's id from the team-list reply. Tab requests
     * made before that reply send "0".
     */
    var selected_team_id: String? = "0"
    var selected_fixture_id: String? = "0"
    var selected_league_id: String? = "0"
    var scoreListAdapter: TableFormAdapter? = null
    var leagueListAdapter: TableLeagueAdapter? = null
    /**
     * The same list instance is handed to every score adapter. GetScores clears it before each
     * request and its reply appends to it.
     */
    var list_score: ArrayList<Scores> = ArrayList()
    var list_league: ArrayList<LeagueTable> = ArrayList()
    var listner_score: TableFormAdapter.OnItemClickListener? = null
    var listner_league: TableLeagueAdapter.OnItemClickListener? = null
    /**
     * Assigned the list_score reference itself in the score reply, not a copy, so it changes
     * whenever list_score does.
     */
    private var listmain_score: ArrayList<Scores>? = null
    private var listmain_league: ArrayList<LeagueTable>? = null
    /**
     * Holds "form", "league", "home" or "away", set by the tab click handlers below.
     */
    var choice: String? = "form"

    companion object {
        fun newInstance(): FixtureTableFragment_League {
            return FixtureTableFragment_League()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Throws if the fragment has no activity or the host is not an AppCompatActivity.
        mContext = activity as Context
        mActivity = activity as AppCompatActivity
        return inflater.inflate(R.layout.fragment_fixturetable_league, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView must run first: initListeners dereferences the tab buttons with !! and would
        // throw on null views.
        initView(view)
        initListeners()
    }

    private fun initView(view: View) {
        tble_league_btn = view.findViewById<TextView>(R.id.tble_league_btn)
        tble_home_btn = view.findViewById<TextView>(R.id.tble_home_btn)
        tble_away_btn = view.findViewById<TextView>(R.id.tble_away_btn)
        tble_form_btn = view.findViewById<TextView>(R.id.tble_form_btn)
        tble_grid_head = view.findViewById<TextView>(R.id.tble_grid_head)
        // The grid heading is only for the form tab. It starts hidden, and the league, home and
        // away handlers hide it again.
        tble_grid_head?.visibility = View.GONE
        fixturetable_root = view.findViewById(R.id.fixturetable_ll)
        // The team-list reply later dismisses this client's dialog directly through requestClient.
        requestClient = RequestClient(mContext as AppCompatActivity)
        scorelist = view.findViewById<RecyclerView>(R.id.fixturehome_list)
    }

    private fun initListeners() {

        // Must be set before any Get call, because both fetch methods pass these listeners with !!
        // to their adapters.
        listner_score = this
        listner_league = this
        try {
            // Paper returns null for a missing key. In that case GetLeagueTeamList throws at
            // selected_league_id!! before sending anything, and the catch below absorbs it, so no
            // tab is opened.
            selected_league_id = Paper.book().read<String>("selected_league_id_for_leaguetable")

            if (selected_league_id != "" && selected_league_id != null) {
                Log.d("@@", "league id:" + selected_league_id.toString())
            } else {
                Log.d("@@", "No league selected" + selected_league_id.toString())
            }

            GetLeagueTeamList()

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Kept in its own try so that a failure reading the league id or fetching teams does not
        // stop this read, and the reverse.
        try {
            selected_fixture_id = Paper.book().read<String>("selected_fixtureId")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Each tab handler drops the current adapter, sets the heading's visibility, and starts a
        // fetch. The league table mode letter is "L" for league, "H" for home and "A" for away,
        // and it is passed unchanged to the request.
        tble_league_btn!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                choice = "league"
                scorelist!!.adapter =null
                tble_grid_head?.visibility = View.GONE
                GetLeagueTables("L")
            }
        })
        tble_home_btn!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                choice = "home"
                scorelist!!.adapter =null
                tble_grid_head?.visibility = View.GONE
                GetLeagueTables("H")
            }
        })
        tble_away_btn!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                choice = "away"
                scorelist!!.setAdapter(null);
                tble_grid_head?.visibility = View.GONE
                GetLeagueTables("A")
            }
        })
        // Only this tab shows the grid heading and switches the list to the three-column score
        // grid.
        tble_form_btn!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                choice = "form"
                scorelist!!.setAdapter(null);
                tble_grid_head?.visibility = View.VISIBLE
                GetScores()
            }
        })

    }

    /**
     * Left empty, so taps on form grid cells have no effect.
     */
    override fun onItemClick(
        item: TableFormViewHolder,
        id: Int,
        total: Int
    ) {

    }

    /**
     * Left empty, so taps on league table rows have no effect.
     */
    override fun onItemClick(
        item: TableLeagueViewHolder,
        id: Int,
        total: Int
    ) {
    }

    //score
    @SuppressLint("HardwareIds")
    fun GetScores() {
        // Clearing and installing an empty adapter right away makes the tab switch visibly before
        // the reply arrives. It also gives the reply guard below a fresh adapter identity to
        // compare against.
        list_score.clear()
        scoreListAdapter = TableFormAdapter(mActivity!!, list_score, listner_score!!)
        layoutManager_score = GridLayoutManager(mActivity, 3)
        scorelist!!.setLayoutManager(layoutManager_score)
        scorelist!!.setAdapter(scoreListAdapter)
        // A later tab click puts another adapter on the list, so this request's reply is then stale.
        val shown = scoreListAdapter
        // When offline, only the warning is shown and the empty grid stays on screen.
        val network = Network()
        if (network.verifyAvailableNetwork(mContext as AppCompatActivity)) {
            val session = SessionManager(
                mContext as AppCompatActivity
            )
            val user = session.getUserDetails()
            val userId = user[session.KEY_USER_ID]
            // ANDROID_ID identifies the device in the request. Reading it is why the method
            // suppresses the HardwareIds lint.
            val android_id = Settings.Secure.getString(
                activity!!.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            // CallScoresApi receives whatever these hold at the moment it is called. The
            // permission callback below changes them only if it has run by then, otherwise both
            // are sent as empty strings.
            var latitude: String = ""
            var longitude: String = ""
            Dexter.withActivity(mActivity)
                .withPermissions(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                .withListener(object : MultiplePermissionsListener {
                    // Runs whatever the report says, since the report is never inspected.
                    // GPSTracker.canGetLocation alone decides whether coordinates are read.
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        var gpsTracker = GPSTracker(this@FixtureTableFragment_League.mContext)
                        if (gpsTracker.canGetLocation()) {
                            latitude = gpsTracker.getLatitude().toString()
                            longitude = gpsTracker.getLongitude().toString()
                            Log.e("lati", "lati>>>>" + latitude)
                            Log.e("longi", "longi>>>>" + longitude)
                        }

                    }
                    // Lets the system permission dialog continue instead of showing a custom
                    // explanation first.
                    override fun onPermissionRationaleShouldBeShown(
                        permissions: MutableList<PermissionRequest>,
                        token: PermissionToken ) { token.continuePermissionRequest() }
                })
                .check()
            requestClient!!.CallScoresApi(
                mContext as AppCompatActivity, userId!!, selected_team_id!!, android_id,
                "Android", latitude, longitude,
                object : BaseResponseListener {
                    override fun requestStarted() {
                    }

                    override fun requestCompleted(response: String) {
                        // Example: the user taps Form and then League before the scores reply
                        // arrives. The list now holds the league adapter, so this reply returns
                        // without touching list_score or the view.
                        if (scorelist!!.adapter !== shown) return
                        Log.d("@", response)
                        val gson = Gson()
                        try {
                            val result = gson.fromJson(response, ScoreListResponse::class.java)
                            if (result.success == true) {

                                // A null scoredetails or scorelist makes size!! throw. The catch
                                // below turns that, and any Gson parse failure, into the generic
                                // error message.
                                for (i in 0 until result.scoredetails?.scorelist?.size!!) {
                                    list_score.add(result.scoredetails?.scorelist?.get(i)!!)
                                    Log.d("@@ score ","=> ${result.scoredetails?.scorelist?.get(i)?.home_Score}-${result.scoredetails?.scorelist?.get(i)?.away_Score}")
                                }
                                // A new adapter and grid manager are built over the filled list
                                // and installed, replacing the empty one set at the start.
                                scoreListAdapter = TableFormAdapter(mActivity!!, list_score, listner_score!!)
                                listmain_score = list_score
                                layoutManager_score = GridLayoutManager(mActivity, 3)
                                scorelist!!.setLayoutManager(layoutManager_score)
                                scorelist!!.setAdapter(scoreListAdapter)

                            } else {
                                // The server's message is shown and the grid stays empty.
                                Sneaker.with(mContext as AppCompatActivity)
                                    .setMessage(result.message.toString()).sneakError()
                            }
                        } catch (ex: Exception) {
                            Sneaker.with(mContext as AppCompatActivity)
                                .setMessage("Some error occured. Please try after sometime.")
                                .sneakError()
                        }
                    }

                    override fun requestEndedWithError(error: VolleyError) {
                    }

                    override fun requestEndedWithErrorAndResponse(
                        error: VolleyError,
                        response: String
                    ) {
                    }
                })

        } else {
            Sneaker.with(mContext as AppCompatActivity)
                .setMessage("Check your Internet Connection").sneakWarning()
        }
    }

    @SuppressLint("HardwareIds")
    fun GetLeagueTables(mode: String) {
        // Same pattern as GetScores, but with a single-column layout. The list is cleared and an
        // empty league adapter is shown while the request is pending.
        list_league.clear()

        leagueListAdapter = TableLeagueAdapter(mActivity!!, list_league, listner_league!!)
        layoutManager_league = LinearLayoutManager(mActivity)
        scorelist!!.setLayoutManager(layoutManager_league)
        scorelist!!.setAdapter(leagueListAdapter)
        // A later tab click puts another adapter on the list, so this request's reply is then stale.
        val shown = leagueListAdapter
        val network = Network()
        if (network.verifyAvailableNetwork(mContext as AppCompatActivity)) {
            val session = SessionManager(
                mContext as AppCompatActivity
            )
            val user = session.getUserDetails()
            val userId = user[session.KEY_USER_ID]
            // Read the same way as in GetScores and sent as the device identifier.
            val android_id = Settings.Secure.getString(
                activity!!.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            requestClient!!.CallLeagueTablesApi(
                mContext as AppCompatActivity,
                userId!!,
                selected_team_id!!,
                mode,
                android_id,
                "Android",
                object : BaseResponseListener {
                    override fun requestStarted() {
                    }

                    override fun requestCompleted(response: String) {
                        // Stale replies are dropped here too. The wrapper installed later is never
                        // compared, because each call captures its own fresh adapter in shown.
                        if (scorelist!!.adapter !== shown) return
                        Log.d("@", response)
                        val gson = Gson()
                        // Unlike GetScores, there is no try here. A parse failure or a null
                        // details or leagueTable throws out of requestCompleted uncaught.
                        val result =
                            gson.fromJson(response, LeagueListResponse::class.java)
                        if (result.success == true) {
                            for (i in 0 until result.details?.leagueTable?.size!!) {
                                list_league.add(result.details?.leagueTable?.get(i)!!)
                                Log.d("@@ leagues ","=> ${result.details?.leagueTable?.get(i)?.array}")

                            }
                        } else {
                            // Execution continues after the error toast, so the header and an
                            // empty table are still installed below.
                            Sneaker.with(mContext as AppCompatActivity)
                                .setMessage(result.message.toString()).sneakError();
                        }

                        // The table adapter is wrapped in EasyHeaderFooterAdapter so a single
                        // header row sits above the standings rows.
                        leagueListAdapter = TableLeagueAdapter(mActivity!!, list_league, listner_league!!)
                        listmain_league = list_league
                        layoutManager_league = LinearLayoutManager(mActivity)
                        scorelist!!.setLayoutManager(layoutManager_league)
                        val adapter = EasyHeaderFooterAdapter(leagueListAdapter!!)
                        scorelist!!.setAdapter(adapter);

                        // Inflated against fixturetable_root with attachToRoot false, so it gets
                        // that parent's layout params but is added only through setHeader.
                        val header = LayoutInflater.from(mContext)
                            .inflate(R.layout.table_league_header, fixturetable_root, false);
                        adapter.setHeader(header);

                    }

                    override fun requestEndedWithError(error: VolleyError) {
                    }

                    override fun requestEndedWithErrorAndResponse(
                        error: VolleyError,
                        response: String
                    ) {
                    }
                })

        } else {
            Sneaker.with(mContext as AppCompatActivity)
                .setMessage("Check your Internet Connection").sneakWarning()
        }
    }

    @SuppressLint("HardwareIds")
    fun GetLeagueTeamList() {

        // No adapter guard is used here because this reply changes no list. It only picks the team
        // and opens the first tab.
        val network = Network()
        if (network.verifyAvailableNetwork(mContext as AppCompatActivity)) {
            val session = SessionManager(
                mContext as AppCompatActivity
            )
            val user = session.getUserDetails()
            val userId = user[session.KEY_USER_ID]

            val android_id = Settings.Secure.getString(
                activity!!.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            // The league id is the one read from Paper in initListeners. A null value throws
            // before the request is sent.
            requestClient!!.CallLeagueTeamListApi(
                mContext as AppCompatActivity,
                userId!!,
                selected_league_id!!,
                android_id,
                "Android",
                object : BaseResponseListener {
                    override fun requestStarted() {
                    }

                    override fun requestCompleted(response: String) {
                        Log.d("@@", response)
                        val gson = Gson()
                        val result =
                            gson.fromJson(response, TeamList::class.java)
                        // A missing success field throws at the !! here.
                        if (result.success!!) {
                            // With an empty team list, selected_team_id keeps its previous value
                            // ("0" on first load), and the league tab is still opened with it.
                            if (result.details!!.teams!!.size > 0) {
                                Log.d("@@ league ","=> ${result.details?.teams?.get(0)?.title}")
                                selected_team_id = result.details?.teams?.get(0)!!.teamId
                            }
                            // Requires RequestClient's dialog to be non-null at this point, or !!
                            // throws before the tab is opened.
                            requestClient!!.dialog!!.dismiss()
                            // Opening on the League tab is done by clicking it in code. This has
                            // to come after selected_team_id is set, because GetLeagueTables reads
                            // it when building the request. By the time this callback runs,
                            // initListeners has already attached the click listener.
                            tble_league_btn?.performClick()
                        } else {
                            // On failure no tab is opened, so the list stays empty until the user
                            // taps one.
                            Sneaker.with(mContext as AppCompatActivity)
                                .setMessage("${result.message}").sneakError()
                        }
                    }

                    // Network errors are ignored. No message is shown and, for this startup
                    // request, no tab is opened.
                    override fun requestEndedWithError(error: VolleyError) {
                    }

                    override fun requestEndedWithErrorAndResponse(
                        error: VolleyError,
                        response: String
                    ) {
                    }
                })

        } else {
            Sneaker.with(mContext as AppCompatActivity)
                .setMessage("Check your Internet Connection").sneakWarning()
        }
    }


}
