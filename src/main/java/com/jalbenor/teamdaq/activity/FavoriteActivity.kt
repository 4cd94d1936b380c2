/*
 * Loads fixtures for the signed-in user from the fixtures API and shows them in a RecyclerView
 * through a sectioned adapter, one section per fixture date. onCreate runs init, then
 * initListeners, then GetFixtureList2, and that order matters because the later steps dereference
 * the views and the listener that the earlier ones assign. The response flattens every league's
 * date groups into listDates, and a new adapter is then built from that list. The activity is the
 * adapter's click listener, so onItemClick either reloads the list or stores the chosen fixture in
 * Paper and opens the details screen.
 */
package com.jalbenor.teamdaq.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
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
import com.jalbenor.teamdaq.ResponseModel.Fixture
import com.jalbenor.teamdaq.ResponseModels.Array_fixture
import com.jalbenor.teamdaq.ResponseModels.Date_fixture
import com.jalbenor.teamdaq.ResponseModels.FixturesLists
import com.jalbenor.teamdaq.UiHelper.Network
import com.jalbenor.teamdaq.UiHelper.OpenSansRegularTextView
import com.jalbenor.teamdaq.adapter.FixtureSectionedFavAdapter
import io.paperdb.Paper
import kotlinx.android.synthetic.main.activity_favorite.*

class FavoriteActivity : AppCompatActivity(), FixtureSectionedFavAdapter.OnItemClickListener {

    var listmain: ArrayList<Fixture>? = null
    var toolbar: Toolbar? = null
    var list: ArrayList<Fixture> = ArrayList()

    // Holds the value read from Paper in init, which falls back to an empty string when the key is
    // missing, so the "0" set here only survives if that read throws.
    var selected_team_id: String? = "0"
    var selected_league_id: String? = "0"

    var requestClient: RequestClient? = null

    var FixtureList: RecyclerView? = null
    var FixtureAdapter2: FixtureSectionedFavAdapter? = null
    var LayoutManager: RecyclerView.LayoutManager? = null

    // Backs the adapter; requestCompleted replaces it with a new list instead of refilling it, so
    // any adapter built earlier keeps pointing at the old instance.
    var listDates: ArrayList<Date_fixture> = ArrayList<Date_fixture>()

    // Set to the activity in initListeners; GetFixtureList2 uses it with !!, so it must be
    // assigned before any load.
    var listner2: FixtureSectionedFavAdapter.OnItemClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorite)
        setSupportActionBar(toolbar)

        // init assigns toolbar, so it must run before the toolbar!! accesses below, and
        // initListeners must run before GetFixtureList2 needs listner2.
        init()
        initListeners()

        val mTitle = toolbar!!.findViewById<OpenSansRegularTextView>(R.id.toolbar_title)
        mTitle.text = resources.getString(R.string.favorite)

        toolbar!!.setBackgroundColor(ContextCompat.getColor(this, R.color.tabbgcolor))
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)

        // Hides the empty-state text and shows the card until a successful response that has no
        // dates reverses this.
        no_fav_txt.visibility = View.GONE
        no_fav_card.visibility = View.VISIBLE

        GetFixtureList2()
    }

    fun init() {
        toolbar = findViewById<Toolbar>(R.id.toobar_fav)
        requestClient = RequestClient(this)
        FixtureList = findViewById<RecyclerView>(R.id.fixturefavlist)
        LayoutManager = LinearLayoutManager(this)

        try {
            selected_team_id = Paper.book().read<String>("selected_team_id", "")
            // The log runs only when both ids are neither null nor empty; a missing team id reads
            // back as "" and skips it.
            if (selected_team_id != "" && selected_team_id != null && selected_league_id != "" && selected_league_id != null) {

                Log.d("@@ league id", selected_league_id + " team id" + selected_team_id)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun initListeners() {
        listner2 = this

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        //noinspection SimplifiableIfStatement
        return if (id == android.R.id.home) {
            Log.d("@@ ===>", "back pressed")
            super.onBackPressed()
            true
        } else super.onOptionsItemSelected(item)

    }

    @SuppressLint("HardwareIds")
    fun GetFixtureList2() {

        // Clears the list and attaches an adapter over it, so the RecyclerView is empty while the
        // request is in flight.
        listDates.clear()

        FixtureAdapter2 = FixtureSectionedFavAdapter(this, listner2!!, listDates)

        FixtureList!!.layoutManager = LayoutManager
        FixtureList!!.adapter = FixtureAdapter2
        val network = Network()
        // Without a connection no request is made, and only the warning at the end is shown.
        if (network.verifyAvailableNetwork(this)) {

            val sessionManager = SessionManager(this)
            // The user id is unwrapped with !! further down, so the session must hold KEY_USER_ID
            // when this screen loads.
            val user_id = sessionManager.getUserDetails().get(sessionManager.KEY_USER_ID)

            val android_id = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            var latitude = ""
            var longitude = ""
            // Asks for coarse and fine location through Dexter; onPermissionsChecked fills
            // latitude and longitude only when GPSTracker reports it can get a location.
            Dexter.withActivity(this)
                    .withPermissions(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    ).withListener(object : MultiplePermissionsListener {

                        override fun onPermissionsChecked(report: MultiplePermissionsReport) {

                            //GPSTracker class
                            val gpsTracker = GPSTracker(this@FavoriteActivity)
                            if (gpsTracker.canGetLocation()) {

                                latitude = gpsTracker.latitude.toString()
                                longitude = gpsTracker.longitude.toString()

                                Log.e("lati", "lati>>>>$latitude")
                                Log.e("longi", "longi>>>>$longitude")

                            }
                        }

                        override fun onPermissionRationaleShouldBeShown(
                            permissions: List<PermissionRequest>,
                            token: PermissionToken
                        ) {
                            // Continues the request instead of showing a rationale, so the system
                            // prompt appears directly.
                            token.continuePermissionRequest()
                        }
                    }).check()

            // Kotlin passes latitude and longitude as the strings they hold when this call runs,
            // which is empty unless the permission callback has already set them.
            requestClient!!.CallFixturesApi(

                    this,
                    user_id!!,
                    "",
                    "",
                    android_id,
                    "Android",
                    latitude,
                    longitude,
                    object : BaseResponseListener {
                        override fun requestStarted() {

                        }

                        override fun requestCompleted(response: String) {

                            Log.d("@@ f", response)

                            // The JSON body is mapped straight onto FixturesLists; success chooses
                            // between building the list and showing the server message.
                            val fixturesLists = Gson().fromJson<FixturesLists>(response, FixturesLists::class.java)

                            listDates = ArrayList()

                            if (fixturesLists.success) {

                                var i = 0
                                val leagues_Length = fixturesLists.details_fix.leagues.size
                                // The loops flatten each league's date groups in order, so two
                                // leagues with 3 and 1 dates give listDates 4 entries, the first
                                // league's dates first.
                                while (i < leagues_Length) {

                                    val LeagueName = fixturesLists.details_fix.leagues.get(i).detail_fix.leagueName
                                    val LeagueImage = fixturesLists.details_fix.leagues.get(i).detail_fix.league_Image

                                    var j = 0
                                    val last_length = fixturesLists.details_fix.leagues.get(i).detail_fix.dates_fix.size
                                    while (j < last_length) {
                                        // The !! makes a null date entry in the response throw
                                        // here.
                                        listDates.add(fixturesLists.details_fix.leagues.get(i).detail_fix.dates_fix.get(j)!!)

                                        Log.d("@@ Favorite ", "=> " + fixturesLists.details_fix.leagues.get(i).detail_fix.dates_fix.get(j).fixtureDate)

                                        j++
                                    }


                                    i++
                                }

                                // The empty state is shown only when the call succeeds and returns
                                // no dates at all; a failed call shows the error message instead.
                                if (listDates.size < 1){
                                    no_fav_txt.visibility = View.VISIBLE
                                    no_fav_card.visibility = View.GONE
                                }
                                // A new adapter is needed because listDates was replaced at the
                                // top of this callback, and the adapter made before the request
                                // still holds the old cleared list.
                                FixtureAdapter2 = FixtureSectionedFavAdapter(this@FavoriteActivity, listner2!!, listDates)
                                FixtureList!!.layoutManager = LayoutManager
                                FixtureList!!.adapter = FixtureAdapter2

                            } else {

                                // On a failed result the server's message is shown as an error
                                // bar, and the list stays empty.
                                Sneaker.with(this@FavoriteActivity)
                                        .setMessage(fixturesLists.message.toString())
                                        .sneakError()

                            }
                        }

                        override fun requestEndedWithError(error: VolleyError) {

                        }

                        override fun requestEndedWithErrorAndResponse(error: VolleyError, response: String) {

                        }
                    }
            )
        } else {

            // Shows a warning bar and leaves the list set up above empty.
            Sneaker.with(this).setMessage("Check your Internet Connection").sneakWarning()

        }
    }

     override fun onItemClick(i: Int, item: Array_fixture) {


        // A position value of 1999 makes the screen reload the whole list from the API; no fixture
        // is opened in that case.
        if (i == 1999) {

            GetFixtureList2()

        }
        if (i != 1999) {

            Log.d("@ item: ",item.toString())

            val fixture_id = item.fixtureId

            Log.e("@@ Fixture id=>", ">>$fixture_id")
            // Saves both the id and the whole fixture object in Paper before starting the details
            // activity, which also gets the id as the "FixtureId" extra.
            Paper.book().write("selected_fixtureId", fixture_id)
            Paper.book().write("selected_fixture", item)

            val intent = Intent(this, My_Fixture_Details_Activity::class.java)
            intent.putExtra("FixtureId", fixture_id)
            startActivity(intent)
        }
    }
}
