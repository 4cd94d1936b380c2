/*
 * Shows the fixtures of the league whose id is stored in Paper under
 * "selected_league_id_for_leaguetable", with that league's name and logo in a header. onCreateView
 * captures the host activity, and onViewCreated binds the views, reads the league id, wires the
 * header click and then calls GetFixtureList2. That method checks the network, gathers the user
 * id, device id and location, and sends the fixtures request. On success the parsed leagues' date
 * groups are flattened into listDates and handed to FixtureSectionedDataAdapter2, whose row clicks
 * come back to onItemClick. That method saves the chosen fixture to Paper and opens its details
 * screen.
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.bumptech.glide.Glide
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
import com.jalbenor.teamdaq.activity.My_Fixture_Details_Activity
import com.jalbenor.teamdaq.activity.My_League_Details_Activity
import com.jalbenor.teamdaq.adapter.FixtureSectionedDataAdapter2

import io.paperdb.Paper

import java.util.ArrayList

/**
 * Implements the adapter's click interface so the fragment can pass itself to the adapter as the
 * row listener.
 */
class FixtureFragment_league2 : Fragment(), FixtureSectionedDataAdapter2.OnItemClickListener {

    private var mContext: Context? = null
    /**
     * Set in onCreateView; the Dexter call in GetFixtureList2 reads it, so that method must not
     * run before onCreateView.
     */
    private lateinit var mActivity: AppCompatActivity
    var requestClient: RequestClient? = null

    var FixtureList : RecyclerView?= null
    var FixtureAdapter2 : FixtureSectionedDataAdapter2? = null
    var LayoutManager : RecyclerView.LayoutManager? = null
    var listner2 : FixtureSectionedDataAdapter2.OnItemClickListener? = null
    var list: ArrayList<Fixture> = ArrayList()
    var listmain: ArrayList<Fixture>? = null
    var selected_team_id : String ?= "0"
    var selected_league_id : String ?= "0"
    /**
     * The date groups of every league in the latest response, concatenated in response order; this
     * list is what the adapter displays.
     */
    var listDates: ArrayList<Date_fixture> = ArrayList()
    var league_image: ImageView?=null
    var league_name:TextView?=null

    companion object {
        fun newInstance(): FixtureFragment_league2 {
            return FixtureFragment_league2()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The !! throws if the fragment has no host activity at this point.
        mContext = activity!!
        mActivity = activity as AppCompatActivity
        return inflater.inflate(R.layout.fragment_fixture2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        league_image = view.findViewById(R.id.league_image)
        league_name = view.findViewById(R.id.league_name)
        //FIXTURE LIST
        FixtureList = view.findViewById(R.id.fixturedatalist)
        // Created here but attached to the RecyclerView only when a successful response arrives.
        LayoutManager = LinearLayoutManager(activity)
        requestClient = RequestClient(mContext as AppCompatActivity)
        // The adapter receives this through listner2!!, so it must be set before any response is
        // handled.
        listner2 = this

        try {
            // Paper gives "0" when the key is absent, which matches no league, so the request's !!
            // holds and the list stays empty. Neither branch below changes it.
            selected_league_id = Paper.book().read("selected_league_id_for_leaguetable", "0")
            // The check only picks which line is logged; the value read is used unchanged by the
            // request.
            if (selected_league_id != "" && selected_league_id != null) {
                Log.d("@@","league id:"+selected_league_id)

            }else{
                Log.d("@@","No league selected"+selected_league_id)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // The lambda declares its own selected_league_id, which hides the field and reads the key
        // with an empty-string default. It shows that id in a toast and then opens
        // My_League_Details_Activity.
        requireView().findViewById<LinearLayout>(R.id.league_ll).setOnClickListener {

            var selected_league_id = Paper.book().read("selected_league_id_for_leaguetable", "")
            Log.d("@@ SELECTED > league id", "" + selected_league_id)
            Toast.makeText(context,""+" league id:"+selected_league_id, Toast.LENGTH_SHORT).show()
            startActivity(Intent(context, My_League_Details_Activity::class.java))
        }



        try {
            // Shows a loading image in the header until a response replaces it. Any exception,
            // such as the !! on a null context, is printed and ignored.
            Glide.with(context!!).load(R.drawable.loading_img).into(league_image!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }



        GetFixtureList2()

    }



    /**
     * Suppresses the lint warning for reading Settings.Secure.ANDROID_ID below.
     */
    @SuppressLint("HardwareIds")
    fun GetFixtureList2() {


        // When offline, only a warning banner is shown and no request is made.
        if (Network().verifyAvailableNetwork(mContext as AppCompatActivity)) {

            val sessionManager = SessionManager(mContext as AppCompatActivity)
            val user = sessionManager.getUserDetails()
            // If the session holds no user id, the userId!! passed to the request throws.
            val userId = user[sessionManager.KEY_USER_ID]
            val deviceId = Settings.Secure.getString(activity!!.contentResolver, Settings.Secure.ANDROID_ID)

            var latitude = ""
            var longitude = ""
            // Dexter reports back through the listener, which may run after this method has
            // already passed latitude and longitude to the request below. Kotlin strings are
            // passed by value, so the request keeps whatever they held at that moment, possibly
            // "".
            Dexter.withActivity(mActivity)
                    .withPermissions(
                            android.Manifest.permission.ACCESS_COARSE_LOCATION,
                            android.Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    .withListener(object : MultiplePermissionsListener {
                        // Runs whether or not the permissions were granted; canGetLocation alone
                        // decides if coordinates are read.
                        override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                            val gpsTracker = GPSTracker(mContext)
                            if (gpsTracker.canGetLocation()) {

                                latitude = gpsTracker.getLatitude().toString()
                                longitude = gpsTracker.getLongitude().toString()
                                Log.e("lati", "lati>>>>$latitude")
                                Log.e("longi", "longi>>>>$longitude")
                            }
                        }

                        override fun onPermissionRationaleShouldBeShown(
                                permissions: List<PermissionRequest>,
                                token: PermissionToken
                        ) {
                            // Lets the system permission dialog continue without showing any
                            // custom rationale first.
                            token.continuePermissionRequest()
                        }
                    }).check()


            //API CALL
            requestClient!!.CallFixturesApi(mContext as AppCompatActivity,
                    userId!!, "", selected_league_id!!
                    , deviceId, "Android",  latitude,longitude,object : BaseResponseListener {
                // Nothing is shown while the request is running.
                override fun requestStarted() {

                }

                override fun requestCompleted(response: String) {
                    Log.d("@@ f", response)
                    // Gson throws on text that is not valid JSON for FixturesLists, and nothing
                    // here catches it.
                    val fixturesLists = Gson().fromJson(response, FixturesLists::class.java)
                    // Reset on every completed response, so dates from earlier calls never pile
                    // up.
                    listDates =  ArrayList()

                    if (fixturesLists.success) {
                        // Each league overwrites the header name and image, so the header ends up
                        // showing the last league. For example, league A with 2 dates followed by
                        // league B with 3 dates gives listDates A1, A2, B1, B2, B3 under B's name
                        // and logo.
                        for (i in 0 until fixturesLists.details_fix.leagues.size) {
                            val leagueName = fixturesLists.details_fix.leagues[i].detail_fix.leagueName
                            val leagueImage = fixturesLists.details_fix.leagues[i].detail_fix.league_Image

                            if (league_name != null)
                                league_name!!.text = leagueName

                            try {
                                Glide.with(context!!).load(leagueImage).placeholder(R.mipmap.no_image).into(league_image!!)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }


                            for (j in 0 until fixturesLists.details_fix.leagues[i].detail_fix.dates_fix.size) {
                                // The !! throws if the response holds a null date entry.
                                listDates.add(fixturesLists.details_fix.leagues[i].detail_fix.dates_fix[j]!!)
                                Log.d("@@ data ", "=> " + fixturesLists.details_fix.leagues[i].detail_fix.dates_fix[j].fixtureDate)
                            }

                        }

                        // A new adapter is built on each successful response over the fresh
                        // listDates, with this fragment as its click listener.
                        FixtureAdapter2 = FixtureSectionedDataAdapter2(mContext as AppCompatActivity, listner2!!, listDates)
                        FixtureList!!.layoutManager = LayoutManager
                        FixtureList!!.adapter = FixtureAdapter2
                        // Draws a vertical divider between rows.
                        FixtureList!!.addItemDecoration(DividerItemDecoration(FixtureList!!.getContext(), DividerItemDecoration.VERTICAL))

                    }else {
                        // When success is false, the server's message is shown as an error banner
                        // and the displayed list is left as it was.
                        Sneaker.with(mContext as AppCompatActivity)
                                .setMessage(fixturesLists.message.toString())
                                .sneakError()
                    }


                }


                // Volley errors show a message, and the list is left unchanged.
                override fun requestEndedWithError(error: VolleyError) {
                    Sneaker.with(mContext as AppCompatActivity)
                            .setMessage("Something went wrong. Please try again.")
                            .sneakError()
                }
                // Errors that come with a response body are ignored without any message.
                override fun requestEndedWithErrorAndResponse(error: VolleyError, response: String) {}
            })

        } else {

            Sneaker.with(mContext as AppCompatActivity)
                    .setMessage("Check your Internet Connection")
                    .sneakWarning()
        }


    }
    /**
     * Called by the adapter when a fixture row is tapped. A negative position, such as
     * RecyclerView's -1 for no position, does nothing.
     */
    override fun onItemClick(position: Int, item: Array_fixture) {

        if (position >= 0) {

            Log.d("@ item: ", item.toString())

            val fixtureId = item.fixtureId
            Log.e("@@ Fixture id=>", ">>$fixtureId")

            // Stores the fixture id and the whole Array_fixture object under "selected_fixtureId"
            // and "selected_fixture". The id is also passed as the "FixtureId" extra of the intent
            // below.
            Paper.book().write("selected_fixtureId", fixtureId)
            Paper.book().write("selected_fixture", item)


            val intent = Intent(mContext, My_Fixture_Details_Activity::class.java)
            intent.putExtra("FixtureId", fixtureId)
            startActivity(intent)

        }

    }

}
