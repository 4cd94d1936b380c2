/*
 * Shows the upcoming fixtures for the user's selected team as league sections in a RecyclerView,
 * and opens a detail dialog when a fixture is tapped. onCreate calls init to wire the views, the
 * "My Team" tab and its listener. It then reads the stored team id and either warns that no team
 * is chosen or calls GetUpcommingFixtureList3. That method empties the list, checks the network,
 * asks for location permission and calls the fixtures API; a successful reply is flattened into
 * upcm_league and shown through a new adapter. The activity is also the adapter's click listener,
 * so taps arrive at onItemClick.
 */
package com.jalbenor.teamdaq.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.MenuItem
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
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
import com.jalbenor.teamdaq.ResponseModels.UpcmArray
import com.jalbenor.teamdaq.ResponseModels.UpcmFixtureResponse
import com.jalbenor.teamdaq.ResponseModels.UpcmLeague
import com.jalbenor.teamdaq.UiHelper.Network
import com.jalbenor.teamdaq.UiHelper.OpenSansRegularTextView
import com.jalbenor.teamdaq.adapter.UpcmFixtureSectionedDataAdapter3
import hari.bounceview.BounceView
import io.paperdb.Paper

class UpcommingFixtureActivity : AppCompatActivity(), UpcmFixtureSectionedDataAdapter3.OnItemClickListener {
    /**
     * Only a non-negative id opens the dialog; a negative id does nothing. Odds fall back to "0/0"
     * when missing, while the league, form and home/away fields keep the layout's own text when
     * their value is null or blank.
     */
    override fun onItemClick(id: Int, item: UpcmArray) {
        if (id >= 0) {
            Log.d("@ item: ", item.toString())
            val builder = Dialog(this@UpcommingFixtureActivity, R.style.DialogTheme)
            builder.requestWindowFeature(Window.FEATURE_NO_TITLE)

            builder.setCancelable(true)

            // The window is sized before the content is set: it fills the screen width and wraps
            // its height.
            var window = builder.getWindow()
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            builder.setContentView(R.layout.fixturedialog)

            // These lookups only work after setContentView. Each result goes into a non-null
            // variable, so an id missing from fixturedialog throws here rather than later.
            var fixtures: LinearLayout = builder.findViewById(R.id.fixture_details)
            var team1:TextView = builder.findViewById(R.id.fix_dlg_team1)
            var team2:TextView = builder.findViewById(R.id.fix_dlg_team2)
            var team1Icon:ImageView = builder.findViewById(R.id.fix_dlg_team1_icon)
            var team1Odds:TextView = builder.findViewById(R.id.fix_dlg_team1_odds)
            var team2Icon:ImageView = builder.findViewById(R.id.fix_dlg_team2_icon)
            var team2Odds:TextView = builder.findViewById(R.id.fix_dlg_team2_odds)
            var drawOdds:TextView = builder.findViewById(R.id.fix_dlg_draw_odds)

            var team1_league:TextView = builder.findViewById(R.id.fix_dlg_team1_league)
            var team1_form:TextView = builder.findViewById(R.id.fix_dlg_team1_form)
            var team1_Home_Away:TextView = builder.findViewById(R.id.fix_dlg_team1_ha)

            var team2_league:TextView = builder.findViewById(R.id.fix_dlg_team2_league)
            var team2_form:TextView = builder.findViewById(R.id.fix_dlg_team2_form)
            var team2_Home_Away:TextView = builder.findViewById(R.id.fix_dlg_team2_ha)


            team1.text = item.homeTeam
            team2.text = item.awayTeam

            // An empty string counts as missing, the same as null; for example, homeWinOdds of ""
            // shows "0/0".
            if (item.homeWinOdds != null && item.homeWinOdds != "") {
                team1Odds.text = item.homeWinOdds.toString()
            }else {
                team1Odds.text = "0/0"
            }
            if (item.awayWinOdds != null && item.awayWinOdds!= "") {
            team2Odds.text = item.awayWinOdds.toString()
            }else {
                team2Odds.text = "0/0"
            }
            if (item.drawOdds != null && item.drawOdds!= "") {
                drawOdds.text = item.drawOdds.toString()
            }else {
                drawOdds.text = "0/0"
            }

            // isNullOrBlank also treats whitespace-only text as missing, unlike the odds checks
            // above. A value of "  " leaves this field unchanged, but the same value would be
            // shown as odds.
            if (!item.home_LeaguePos.isNullOrBlank()) {
                team1_league.text = item.home_LeaguePos
            }
            if (!item.home_FormPos.isNullOrBlank()) {
                team1_form.text = item.home_FormPos
            }
            if (!item.home_HomeAwayPos.isNullOrBlank()) {
                team1_Home_Away.text = item. home_HomeAwayPos
            }

            if (!item.away_LeaguePos.isNullOrBlank()) {
                team2_league.text = item.away_LeaguePos
            }
            if (!item.away_FormPos.isNullOrBlank()) {
                team2_form.text = item.away_FormPos
            }
            if (!item.away_HomeAwayPos.isNullOrBlank()) {
                team2_Home_Away.text = item. away_HomeAwayPos
            }

            // Glide shows the no_image placeholder while loading. An exception thrown while
            // starting the load is printed, so the dialog still opens.
            try {
                Glide.with(this).load(item.homeImageUrl).placeholder(R.mipmap.no_image)
                    .into(team1Icon)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                Glide.with(this).load(item.awayImageUrl).placeholder(R.mipmap.no_image)
                    .into(team2Icon)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            fixtures.setOnClickListener {
            }
            // The bounce animation is attached before show so that it applies when the dialog
            // first appears.
            BounceView.addAnimTo(builder)
            builder.show()
        }
    }
    /**
     * These views and helpers are set in init, which onCreate calls before anything uses them; the
     * later !! accesses throw if they are still null.
     */
    var FixtureList: RecyclerView? = null

    var LayoutManager: RecyclerView.LayoutManager? = null
    var FixtureAdapter3: UpcmFixtureSectionedDataAdapter3? = null
    var listner: UpcmFixtureSectionedDataAdapter3.OnItemClickListener? = null
    var toolbar: Toolbar? = null
    var requestClient: RequestClient? = null
    var tabLayout: TabLayout? = null
    /**
     * Holds the stored team id after onCreate, where "0" means no team is chosen; it is not
     * updated after that.
     */
    var selected_team_id: String? = ""
    /**
     * The list handed to the sectioned adapter; each successful response replaces it with a new
     * list.
     */
    var upcm_league: ArrayList<UpcmLeague> = ArrayList<UpcmLeague>()

    /**
     * init must run first, because the toolbar access below depends on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upcomming_fixture)
        init()

        val toolbar_title = toolbar!!.findViewById<OpenSansRegularTextView>(R.id.toolbar_title)
        toolbar_title.text = resources.getString(R.string.upcoming_header)
        toolbar!!.setBackgroundColor(ContextCompat.getColor(this, R.color.tabbgcolor))

        setSupportActionBar(toolbar)
        getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)
        getSupportActionBar()!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
        try {
            // "0" is the default returned when no team id has been stored, so it means no team is
            // chosen; the empty id that login stores for a user with no team counts as "0" too.
            selected_team_id = Paper.book().read("selected_team_id", "0").ifEmpty { "0" }
            // A case-sensitive comparison, so only the exact string "0" triggers the warning
            // instead of a load.
            if (selected_team_id.equals("0", ignoreCase = false))
                Sneaker.with(this)
                    .setMessage("You have not selected your team.")
                    .sneakWarning()
            else
                GetUpcommingFixtureList3(selected_team_id!!)


        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Only one tab is added here, at position 0. The listener is registered after addTab, so
     * selecting that first tab does not trigger a load; onCreate does the first load itself.
     */
    fun init() {
        toolbar = findViewById(R.id.toobar)
        tabLayout = findViewById(R.id.upcmfixturetab)

        listner = this
        FixtureList = findViewById(R.id.upcmfixturedatalist)

        LayoutManager = LinearLayoutManager(this)
        requestClient = RequestClient(this)

        tabLayout!!.addTab(tabLayout!!.newTab().setText("My Team"))
        tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Position 0 repeats the onCreate check. Any other position loads with an empty team
            // id.
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.position == 0) {
                    try {
                        if (selected_team_id.equals("0", ignoreCase = false))
                            Sneaker.with(this@UpcommingFixtureActivity)
                                .setMessage("You have not selected your team.")
                                .sneakWarning()
                        else
                            GetUpcommingFixtureList3(selected_team_id!!)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    GetUpcommingFixtureList3("")
                }
            }

            // Reselecting the current tab does nothing, so tapping "My Team" again does not
            // reload.
            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }
        })
    }


    /**
     * The toolbar's up arrow closes the activity; every other item goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                Log.d("@@ ===>", "back pressed")
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * The annotation covers the ANDROID_ID read below, which is sent with the request. The method
     * first empties the list and installs a fresh adapter, so old fixtures disappear before the
     * network check and the request.
     */
    @SuppressLint("HardwareIds")
    fun GetUpcommingFixtureList3(selected_teamId: String) {
        // Clearing the shared list before building the adapter makes the RecyclerView show nothing
        // until a successful response installs new data.
        upcm_league.clear()
        FixtureAdapter3 = UpcmFixtureSectionedDataAdapter3(this, listner!!, upcm_league)
        FixtureList!!.layoutManager = LayoutManager
        FixtureList!!.adapter = FixtureAdapter3
        // One divider is enough; each load would otherwise add another on the same list.
        if (FixtureList!!.itemDecorationCount == 0)
            FixtureList!!.addItemDecoration(DividerItemDecoration(FixtureList!!.context, DividerItemDecoration.VERTICAL))

        // When offline, only the warning is shown and the list stays empty.
        if (Network().verifyAvailableNetwork(this)) {

            val session = SessionManager(this)
            val user = session.userDetails
            // uid!! throws if the session holds no user id.
            val uid = user[session.KEY_USER_ID]
            val android_id = Settings.Secure.getString(
                this.getContentResolver(),
                Settings.Secure.ANDROID_ID
            )

            //*********************** for lat-long*********************************

            var latti = ""
            // Both stay "" unless the permission listener fills them; they are passed to the
            // request as strings.
            var longi = ""
            Dexter.withActivity(this)
                .withPermissions(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                .withListener(object : MultiplePermissionsListener {

                    // The report is not inspected; whether coordinates are filled depends only on
                    // GPSTracker.canGetLocation.
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        val gps = GPSTracker(this@UpcommingFixtureActivity)
                        if (gps.canGetLocation()) {
                            latti = gps.latitude.toString()
                            longi = gps.longitude.toString()
                            Log.e("lati", "lati>>>>$latti")
                            Log.e("longi", "longi>>>>$longi")
                        }
                    }
                    override fun onPermissionRationaleShouldBeShown(
                        permissions: List<PermissionRequest>,
                        token: PermissionToken
                    ) {
                        // Continuing the token lets the system permission dialog go ahead without
                        // showing an extra explanation.
                        token.continuePermissionRequest()
                    }
                }).check()

            //*********************** for lat-long*********************************
            requestClient!!.CallUpcomingFixturesApi(this, uid!!, selected_teamId,"", android_id, "Android", latti, longi,
                object : BaseResponseListener {
                    override fun requestStarted() {}

                    // The reply nests leagues inside each fixture date. For example, two dates
                    // holding 3 and 1 leagues flatten to 4 entries in date order.
                    override fun requestCompleted(response: String) {
                        Log.e("@@ f", response)
                        val fixtureResponse = Gson().fromJson<UpcmFixtureResponse>(response, UpcmFixtureResponse::class.java)
                        // A new list replaces the one held by the empty adapter set up at the
                        // start; the adapter built below receives it.
                        upcm_league = ArrayList()
                        if (fixtureResponse.success) {
                            for (h in 0 until fixtureResponse.details.fixtureDates.size) {
                                for (i in 0 until fixtureResponse.details.fixtureDates.get(h).detail.leagues.size) {
                                    var league: UpcmLeague = fixtureResponse.details.fixtureDates.get(h).detail.leagues.get(i)
                                    // The date is copied onto each league, so every entry still
                                    // carries its date after flattening.
                                    league.league_date= fixtureResponse.details.fixtureDates.get(h).detail.fixtureDate
                                    upcm_league.add(league)
                                    Log.d("@@ data ", "=> ${league.array.size}")
                                    Log.d("@@ data ", "=> name ${league.leagueName} date: ${league.league_date}")
                                }
                            }

                            // A new adapter is built on the filled list instead of updating the
                            // old one, which still holds the previous list.
                            FixtureAdapter3 = UpcmFixtureSectionedDataAdapter3(this@UpcommingFixtureActivity, listner!!, upcm_league)
                            FixtureList!!.layoutManager = LayoutManager
                            FixtureList!!.adapter = FixtureAdapter3
                            // This check matches the one made at the start, so repeated loads keep
                            // a single divider.
                            if (FixtureList!!.itemDecorationCount == 0) FixtureList!!.addItemDecoration(
                                DividerItemDecoration(
                                    FixtureList!!.context,
                                    DividerItemDecoration.VERTICAL
                                )
                            )
                        } else {
                            // When success is false, the server's message is shown and the list
                            // stays empty.
                            Sneaker.with(this@UpcommingFixtureActivity)
                                .setMessage(fixtureResponse.message.toString())
                                .sneakError()
                        }
                    }

                    // A failed request shows a generic error and leaves the list empty.
                    override fun requestEndedWithError(error: VolleyError) {
                        Sneaker.with(this@UpcommingFixtureActivity)
                            .setMessage("Something went wrong. Please try again.")
                            .sneakError()
                    }

                    // A failure that comes with a response body shows nothing and leaves the list
                    // empty.
                    override fun requestEndedWithErrorAndResponse(
                        error: VolleyError,
                        response: String
                    ) {
                    }
                })
        } else {
            Sneaker.with(this)
                .setMessage("Check your Internet Connection")
                .sneakWarning()
        }
    }
}
