/*
 * Shows a team's league table, its home and away tables, or its recent results in one
 * RecyclerView, switched by four tab buttons. Once the view exists, the buttons are wired and the
 * league tab is clicked from code. Each click empties the list, installs an empty adapter, and
 * calls GetLeagueTables with a mode letter or calls GetScores. Both send the user id from
 * SessionManager, the team id read from Paper and the device's Android ID through RequestClient.
 * The reply is parsed with Gson into the shared list_league or list_score before a fresh adapter
 * is installed.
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
import com.jalbenor.teamdaq.ResponseModel.Teams
import com.jalbenor.teamdaq.UiHelper.Network
import com.jalbenor.teamdaq.ViewHolder.TableFormViewHolder
import com.jalbenor.teamdaq.ViewHolder.TableLeagueViewHolder
import com.jalbenor.teamdaq.adapter.TableFormAdapter
import com.jalbenor.teamdaq.adapter.TableLeagueAdapter
import com.rubengees.easyheaderfooteradapter.EasyHeaderFooterAdapter

import io.paperdb.Paper

import java.util.ArrayList

class FixtureTableFragment: Fragment() , TableFormAdapter.OnItemClickListener, TableLeagueAdapter.OnItemClickListener{
    var tble_league_btn: TextView? = null
    var tble_home_btn: TextView? = null
    var tble_away_btn: TextView? = null
    var tble_form_btn: TextView? = null
    var tble_grid_head: TextView? = null
    var fixturetable_root: LinearLayout? = null


    /**
     * Starts as "0" and is overwritten from Paper in initListeners; both API calls send it as the
     * team to query.
     */
    var selected_team_id: String? = "0"
    var selected_fixture_id: String? = "0"
    var requestClient: RequestClient? = null
    /**
     * Both this field and mActivity hold the hosting activity, set in onCreateView; the cast there
     * throws ClassCastException if the host is not an AppCompatActivity.
     */
    private var mContext: Context? = null
    private var mActivity: AppCompatActivity? = null
    var scoreListAdapter: TableFormAdapter? = null
    var leagueListAdapter: TableLeagueAdapter? = null
    var layoutManager_score: RecyclerView.LayoutManager? = null
    var layoutManager_league: RecyclerView.LayoutManager? = null
    /**
     * The only RecyclerView here; the form list and the league table take turns as its adapter and
     * layout manager.
     */
    var scorelist: RecyclerView? = null
    /**
     * Each is cleared at the start of its fetch and filled by the reply, and the adapters are
     * built over these same list objects.
     */
    var list_score = ArrayList<Scores>()
    var list_league = ArrayList<LeagueTable>()
    var listner_score: TableFormAdapter.OnItemClickListener? = null
    var listner_league: TableLeagueAdapter.OnItemClickListener? = null
    /**
     * Set only inside a reply handler, and to the same object as list_score or list_league rather
     * than a copy; reading either before a reply has arrived throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listmain_score: ArrayList<Scores>
    private lateinit var listmain_league: ArrayList<LeagueTable>
    /**
     * Each tab listener sets this to the name of the tab last chosen.
     */
    var choice: String? = "form"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // onCreateView runs before onViewCreated, so mContext and mActivity are set before
        // initView and initListeners use them.
        mContext = activity as Context
        mActivity = activity as AppCompatActivity
        return inflater.inflate(R.layout.fragment_fixturetable, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first: initListeners dereferences the buttons and scorelist with !!,
        // which are null until found here.
        initView(view)
        initListeners()
        // Clicking the league button runs its listener, so the league table is the first view
        // shown even though choice starts as "form". It must come after initListeners.
        tble_league_btn?.performClick()
    }

    private fun initView(view: View) {
        tble_league_btn = view.findViewById(R.id.tble_league_btn)
        tble_home_btn = view.findViewById(R.id.tble_home_btn)
        tble_away_btn = view.findViewById(R.id.tble_away_btn)
        tble_form_btn = view.findViewById(R.id.tble_form_btn)
        tble_grid_head = view.findViewById(R.id.tble_grid_head)
        if (tble_grid_head!=null)
            // The column header belongs only to the form view, so it starts hidden to match the
            // league tab that is opened first.
            tble_grid_head!!.visibility = View.GONE
        fixturetable_root = view.findViewById(R.id.fixturetable_ll)

        requestClient = RequestClient(mContext as AppCompatActivity)
        scorelist = view.findViewById(R.id.fixturehome_list)

    }

    private fun initListeners() {

        // The fragment implements both adapter click interfaces, so it passes itself to every
        // adapter it builds.
        listner_score = this@FixtureTableFragment
        listner_league = this@FixtureTableFragment


        try {
            // A missing key reads as the "0" default, not null, so the API calls' !! on
            // selected_team_id can't throw when no team was saved.
            selected_team_id = Paper.book().read("selected_team_id", "0")
            if (selected_team_id != "" && selected_team_id!= null){
                Log.d("@@", "My Team id:" + selected_team_id)
            }
            else{
                Log.d("@@", "No team selected" + selected_team_id)
            }
            // Each read has its own try block, so a failure in one still lets the next read and
            // the listener wiring run.
            val team = Paper.book().read<Teams>("selected_team")

        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // This read passes no default. If it throws, the catch leaves the field at its "0"
            // initial value.
            selected_fixture_id = Paper.book().read("selected_fixtureId")

        } catch (e: Exception) {
            e.printStackTrace()
        }
        tble_league_btn!!.setOnClickListener {
            // The four listeners share one pattern. Each records the tab, detaches the current
            // adapter, and shows the grid header only for "form". Then it fetches the data, using
            // "L", "H" or "A" as the league mode.
            choice = "league"
            scorelist!!.adapter= null
            if(tble_grid_head!= null )tble_grid_head!!.visibility = View.GONE
            GetLeagueTables("L")
        }
        tble_home_btn!!.setOnClickListener {
            choice = "home"
            scorelist!!.adapter= null
            if(tble_grid_head!= null )tble_grid_head!!.visibility = View.GONE
            GetLeagueTables("H")
        }
        tble_away_btn!!.setOnClickListener {
            choice = "away"
            scorelist!!.adapter= null
            if(tble_grid_head!= null )tble_grid_head!!.visibility = View.GONE
            GetLeagueTables("A")
        }
        tble_form_btn!!.setOnClickListener {
            choice = "form"
            scorelist!!.adapter= null
            if(tble_grid_head!= null )tble_grid_head!!.visibility = View.VISIBLE
            GetScores()
        }
    }




    @SuppressLint("HardwareIds")
    fun GetScores() {
        // Clearing the shared list means nothing from an earlier fetch is left when the new reply
        // fills it.
        list_score.clear()
        scoreListAdapter = TableFormAdapter(mActivity!!, list_score, listner_score!!)

        // While waiting, the empty form adapter sits in a three-column grid; a successful reply
        // swaps in a single-column LinearLayoutManager.
        layoutManager_score = GridLayoutManager(mActivity, 3)
        scorelist!!.layoutManager = layoutManager_score
        scorelist!!.adapter = scoreListAdapter
        // A later tab click puts another adapter on the list, so this request's reply is then stale.
        val shown = scoreListAdapter

        val networkConnection = Network()
        if (networkConnection.verifyAvailableNetwork(mContext as AppCompatActivity)) {
            val session = SessionManager(mContext as AppCompatActivity)
            val userDetails = session.userDetails
            val userId = userDetails[session.KEY_USER_ID]

            // The device's Android ID is sent with every request as the device identifier, next to
            // the literal platform name "Android".
            val androidId = Settings.Secure.getString(activity!!.contentResolver, Settings.Secure.ANDROID_ID)
            // These start empty. They are filled only when the permission callback runs and
            // GPSTracker can get a location, and the request sends whatever they hold when
            // CallScoresApi is reached.
            var lati: String = ""
            var longi: String = ""

            Dexter.withActivity(mActivity)
                    .withPermissions(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    ).withListener(object : MultiplePermissionsListener {
                        override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                            val gpsTracker = GPSTracker(mContext)

                            if (gpsTracker.canGetLocation()) {
                                lati = gpsTracker.getLatitude().toString()
                                longi = gpsTracker.getLongitude().toString()
                                Log.e("lati", "lati>>>>$lati")
                                Log.e("longi", "longi>>>>$longi")
                            }
                        }

                        // Dexter calls this when a rationale is due; continuing the token shows
                        // the system permission dialog without any rationale of its own.
                        override fun onPermissionRationaleShouldBeShown(
                                permissions: MutableList<PermissionRequest>,
                                token: PermissionToken
                        ) {
                            token.continuePermissionRequest()
                        }

                    }).check()

            // The request is sent right after the permission check is started, whether the
            // location callback has run or not.
            requestClient!!.CallScoresApi(
                mContext as AppCompatActivity,
                userId!!,
                selected_team_id!!,
                androidId,  "Android",lati,longi,
                object : BaseResponseListener {
                    override fun requestStarted() {

                    }

                    override fun requestCompleted(response: String) {
                        if (scorelist!!.adapter !== shown) return
                        Log.d("@", response)
                        val gson = Gson()
                        try {
                            val scoreResponse = gson.fromJson(response, ScoreListResponse::class.java)
                            if (scoreResponse.success) {
                                // Every entry in scorelist is appended to list_score. The !! calls
                                // throw on a missing scoredetails, list or entry, and the catch
                                // below turns that into the generic error banner.
                                for (i in 0 until scoreResponse.scoredetails!!.scorelist!!.size) {
                                    list_score.add(scoreResponse.scoredetails!!.scorelist!!.get(i)!!)
                                    Log.d("@@ score ", "=> " + scoreResponse.scoredetails!!.scorelist!!.get(i)!!.home_Score+"-" +scoreResponse.scoredetails!!.scorelist!!.get(i)!!.away_Score)
                                }

                                // A new adapter is built over the filled list and set, rather than
                                // notifying the empty one installed earlier.
                                scoreListAdapter = TableFormAdapter(mActivity!!, list_score, listner_score!!)
                                listmain_score = list_score

                                layoutManager_score = LinearLayoutManager(mActivity)
                                scorelist!!.layoutManager = layoutManager_score
                                scorelist!!.adapter = scoreListAdapter


                            } else {
                                // On success == false, the server's message is shown and the list
                                // stays empty.
                                Sneaker.with(mContext as AppCompatActivity)
                                    .setMessage(scoreResponse.message.toString())
                                    .sneakError()
                            }
                        } catch (e: java.lang.Exception) {
                            Sneaker.with(mContext as AppCompatActivity)
                                .setMessage("Some error occured. Please try after sometime.")
                                .sneakError()
                        }

                    }


                    // Network errors are ignored, so the empty adapter set before the request
                    // stays on screen.
                    override fun requestEndedWithError(error: VolleyError) {


                    }


                    override fun requestEndedWithErrorAndResponse(error: VolleyError, response: String) {
                    }
                })

        } else {
            Sneaker.with(mContext as AppCompatActivity)
                .setMessage("Check your Internet Connection")
                .sneakWarning()
        }
    }

    @SuppressLint("HardwareIds")
    fun GetLeagueTables(mode: String) {
        // Works like GetScores, but without the location step and without a try block around
        // parsing, so a malformed reply is not caught here.
        list_league.clear()
        leagueListAdapter = TableLeagueAdapter(mActivity!!, list_league, listner_league!!)

        layoutManager_league = LinearLayoutManager(mActivity)
        scorelist!!.layoutManager = layoutManager_league
        scorelist!!.adapter = leagueListAdapter
        // A later tab click puts another adapter on the list, so this request's reply is then stale.
        val shown = leagueListAdapter

        val networkConnection = Network()
        if (networkConnection.verifyAvailableNetwork(mContext as AppCompatActivity)) {
            val session = SessionManager(mContext as AppCompatActivity)
            val userDetails = session.userDetails
            val userId = userDetails[session.KEY_USER_ID]

            val androidId = Settings.Secure.getString(activity!!.contentResolver, Settings.Secure.ANDROID_ID)

            requestClient!!.CallLeagueTablesApi(
                mContext as AppCompatActivity,
                userId!!,
                selected_team_id!!,  mode,
                androidId,  "Android",
                object : BaseResponseListener {
                    override fun requestStarted() {

                    }

                    override fun requestCompleted(response: String) {
                        // Same staleness check as in GetScores. Once this reply wraps the adapter
                        // in headerAdapter the identity no longer matches, so a later delivery for
                        // this request is ignored.
                        if (scorelist!!.adapter !== shown) return
                        Log.d("@", response)
                        val gson = Gson()

                        // For example, after tapping Home, mode "H" went out with the request, and
                        // here each leagueTable entry is appended to list_league before the table
                        // is rebuilt.
                        val leagueListResponse = gson.fromJson(response, LeagueListResponse::class.java)
                        if (leagueListResponse.success) {
                            for (i in 0 until leagueListResponse.details!!.leagueTable!!.size) {
                                list_league.add(leagueListResponse.details!!.leagueTable!!.get(i)!!)
                                Log.d("@@ leagues ", "=> " + leagueListResponse.details!!.leagueTable!!.get(i)!!.array)
                            }


                        } else {
                            Sneaker.with(mContext as AppCompatActivity)
                                .setMessage(leagueListResponse.message.toString())
                                .sneakError()
                        }
                        // This runs after both branches, so a failed reply still ends with an
                        // empty table under its header row.
                        leagueListAdapter = TableLeagueAdapter(mActivity!!, list_league,  listner_league!!)
                        listmain_league = list_league

                        layoutManager_league = LinearLayoutManager(mActivity)
                        scorelist!!.layoutManager = layoutManager_league
                        // Wrap the league adapter so the table header row scrolls with the list
                        val headerAdapter = EasyHeaderFooterAdapter(leagueListAdapter!!)
                        scorelist!!.adapter = headerAdapter

                        // The header is inflated with fixturetable_root as parent only to get its
                        // layout params; attachToRoot is false, and EasyHeaderFooterAdapter places
                        // it as the first row.
                        headerAdapter.setHeader(
                            LayoutInflater.from(mContext).inflate(
                                R.layout.table_league_header,
                                fixturetable_root, false
                            )
                        )

                    }


                    // As in GetScores, errors leave the empty league adapter, without a header, in
                    // place.
                    override fun requestEndedWithError(error: VolleyError) {


                    }


                    override fun requestEndedWithErrorAndResponse(error: VolleyError, response: String) {
                    }
                })

        } else {
            Sneaker.with(mContext as AppCompatActivity)
                .setMessage("Check your Internet Connection")
                .sneakWarning()
        }
    }

    /**
     * Row taps in the form list are passed here and have no effect.
     */
    override fun onItemClick(item: TableFormViewHolder, id: Int, total: Int) {

    }

    /**
     * Row taps in the league table likewise have no effect.
     */
    override fun onItemClick(item: TableLeagueViewHolder, id: Int, total: Int) {

    }

    companion object {
        /**
         * Takes no arguments. The team and fixture come from Paper storage in initListeners, not
         * from fragment arguments.
         */
        fun newInstance() = FixtureTableFragment()
    }
}
