/*
 * Shows a match lineup as a scrolling player list and opens FeedBackActivity when the submit view
 * is tapped. onCreate sets up the toolbar, then initviews finds the list view, creates the request
 * client, registers this activity as the item listener and loads the players. Loading needs a
 * network connection. It reads the coach id from the session and the device id, asks for location
 * permissions, and calls the lineup API. On success it appends ten generated Player entries to the
 * shared list and attaches an adapter and layout manager; on failure it shows a message.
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
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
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
import com.jalbenor.teamdaq.ResponseModel.Player
import com.jalbenor.teamdaq.UiHelper.Network
import com.jalbenor.teamdaq.UiHelper.OpenSansRegularTextView
import com.jalbenor.teamdaq.ViewHolder.FeedbackLineupViewHolder
import com.jalbenor.teamdaq.adapter.FeedbackLineupDataAdapter

class Feedback_during_match : AppCompatActivity(), View.OnClickListener, FeedbackLineupDataAdapter.OnItemClickListener {

    internal var toolbar: Toolbar? = null
    internal var submit: TextView? = null
    var requestClient: RequestClient? = null
    var listner: FeedbackLineupDataAdapter.OnItemClickListener? = null
    var TeamList: RecyclerView? = null
    var selected_team_id: String? = "0"
    var playerListAdapter: FeedbackLineupDataAdapter? = null
    var layoutManager: RecyclerView.LayoutManager? = null
    var listmain: ArrayList<Player>? = null
    /**
     * Never cleared, so each successful load adds ten more entries to those already present.
     */
    var list: ArrayList<Player> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback_during_match)

        toolbar = findViewById<Toolbar>(R.id.toobar_vol)
        // The title view is looked up inside the toolbar, so the toolbar layout must contain
        // toolbar_title or this line throws.
        toolbar!!.findViewById<OpenSansRegularTextView>(R.id.toolbar_title).text = resources.getString(R.string.team_feedback_title)
        toolbar!!.setBackgroundColor(ContextCompat.getColor(this, R.color.tabbgcolor))
        setSupportActionBar(toolbar)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
        // Runs before the submit listener is set, so the player request may already be in flight
        // when the button becomes active.
        initviews()


        submit = findViewById<TextView>(R.id.submit)
        submit?.setOnClickListener(this)
    }

    /**
     * The order matters here: requestClient and listner must be assigned before GetPlayerList,
     * because that method and its success callback dereference both with !!.
     */
    fun initviews() {

        TeamList = findViewById<RecyclerView>(R.id.teamlist)

        requestClient = RequestClient(this)
        listner = this


        GetPlayerList()


    }

    /**
     * Only the submit id is handled; clicks from any other view are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {

            R.id.submit -> {


                startActivity(Intent(this, FeedBackActivity::class.java))


            }


        }
    }

    override
    fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            // The toolbar's up arrow behaves exactly like the system back button.
            android.R.id.home -> {
                Log.d("@@ ===>", "back pressed");
                super.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


    @SuppressLint("HardwareIds")
    fun GetPlayerList() {
        if (Network().verifyAvailableNetwork(this)) {


            // coachId is taken from the stored user details, and the later coachId!! throws if no
            // user id is saved.
            val sessionManager = SessionManager(this)
            val user = sessionManager.userDetails
            val coachId = user.get(sessionManager.KEY_USER_ID)
            val device_id = Settings.Secure.getString(this@Feedback_during_match.getContentResolver(),
                    Settings.Secure.ANDROID_ID)

            var latitude = ""
            var longitude = ""
            // Dexter returns at once, and the listener runs after the permission result. latitude
            // and longitude change only inside that listener, and only when GPSTracker reports
            // that it can get a location.
            Dexter.withActivity(this)
                    .withPermissions(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    .withListener(object : MultiplePermissionsListener {
                        override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                            val gpsTracker = GPSTracker(this@Feedback_during_match)
                            if (gpsTracker.canGetLocation()) {
                                latitude = gpsTracker.latitude.toString()
                                longitude = gpsTracker.longitude.toString()

                                Log.e("lati", "lati>>>>" + latitude)
                                Log.e("longi", "longi>>>>" + longitude)

                            }
                        }


                        override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken) {
                            // Continuing the request lets the system permission dialog appear
                            // instead of stopping at the rationale step.
                            token.continuePermissionRequest()
                        }
                    }).check()




            // Device type is sent as the fixed text "Android", together with the location strings
            // as they stand when this call is made.
            requestClient!!.CallFixtureLineupApi(this@Feedback_during_match,coachId!!,"409",device_id,"Android",latitude,longitude,object : BaseResponseListener {
                override fun requestStarted() {}
                override fun requestCompleted(response: String) {
                    Log.d("@", response)


                    // The response text is only logged. The rows come from this loop, not from the
                    // response. For i = 3 the entry is Player("3", "16", "Player 3", "6", "", "").
                    var i = 0
                    while (i < 10) {
                        val player = Player("" + i, "16", "Player " + i, "" + (i + i), "", "");
                        list.add(player)
                        Log.d("@@ player ", "=> "+player.playerName)
                        i++
                    }


                    playerListAdapter = FeedbackLineupDataAdapter(this@Feedback_during_match, list, listner!!)
                    // listmain points to the same ArrayList object, so changes to list also show
                    // through listmain.
                    listmain = list
                    layoutManager = LinearLayoutManager(this@Feedback_during_match)
                    TeamList!!.setLayoutManager(layoutManager)
                    TeamList!!.setAdapter(playerListAdapter)

                }

                // On error a message is shown, and the list keeps whatever it showed before.
                override fun requestEndedWithError(error: VolleyError) {
                    Sneaker.with(this@Feedback_during_match).setMessage("Something went wrong. Please try again.").sneakError()
                }

                // An error that comes with a response body is ignored, and no message is shown.
                override fun requestEndedWithErrorAndResponse(error: VolleyError, response: String) {

                }

            })


        } else {
            Sneaker.with(this).setMessage("Check your Internet Connection").sneakWarning()
        }
    }



    /**
     * Item clicks from the adapter have no effect.
     */
    override fun onItemClick(item: FeedbackLineupViewHolder, id: Int, total: Int) {

    }
}
