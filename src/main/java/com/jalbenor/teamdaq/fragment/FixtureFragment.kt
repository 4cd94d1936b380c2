/*
 * Loads the fixtures of the selected league and shows them as a sectioned list, then opens a
 * fixture's detail screen when a row is tapped. onCreateView captures the host activity, and
 * onViewCreated binds the header views, reads the selected team and league, wires the header tap
 * and then calls GetFixtureList2. That method asks for location permission and calls the fixtures
 * API through RequestClient. It flattens every league's dates into listDates and hands them to
 * FixtureSectionedDataAdapter2 with this fragment as the click listener. onItemClick stores the
 * chosen fixture in Paper before starting the detail activity.
 */
package com.jalbenor.teamdaq.fragment

import android.Manifest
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
import com.jalbenor.teamdaq.activity.FixtureActivity
import com.jalbenor.teamdaq.activity.My_Fixture_Details_Activity
import com.jalbenor.teamdaq.activity.My_League_Details_Activity
import com.jalbenor.teamdaq.adapter.FixtureSectionedDataAdapter2

import io.paperdb.Paper

import java.util.ArrayList

/**
 * Serves as its own row-click listener: onViewCreated sets listner2 to this, and each new adapter
 * receives it.
 */
class FixtureFragment : Fragment(), FixtureSectionedDataAdapter2.OnItemClickListener {
    private var requestClient: RequestClient? = null
    private var list: ArrayList<Fixture> = ArrayList()
    private var listmain: ArrayList<Fixture>? = null
    private var FixtureList: RecyclerView? = null
    private var FixtureAdapter2: FixtureSectionedDataAdapter2? = null
    private var LayoutManager: RecyclerView.LayoutManager? = null
    private var listner2: FixtureSectionedDataAdapter2.OnItemClickListener? = null
    private var league_image: ImageView? = null
    private var league_name: TextView? = null
    /**
     * Both ids start as "0" and are overwritten in onViewCreated; selected_league_id is
     * force-unwrapped in GetFixtureList2, so a null there throws.
     */
    private var selected_team_id: String? = "0"
    private var selected_league_id: String? = "0"
    /**
     * Replaced by a fresh list on every API response, before success is checked.
     */
    private var listDates: ArrayList<Date_fixture> = ArrayList()
    /**
     * Both lateinit fields are assigned in onCreateView; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context
    private lateinit var mActivity: AppCompatActivity

    companion object {
        /**
         * Takes no arguments; the fragment reads its state from Paper and from the hosting
         * FixtureActivity.
         */
        fun newInstance(): FixtureFragment {
            return FixtureFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requireActivity throws IllegalStateException when the fragment is not attached, and the
        // cast below throws ClassCastException unless the host is an AppCompatActivity.
        mContext = requireActivity()
        mActivity = requireActivity() as AppCompatActivity
        return inflater.inflate(R.layout.fragment_fixture, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        league_image = view.findViewById(R.id.league_image)
        league_name = view.findViewById(R.id.league_name)
        FixtureList = view.findViewById(R.id.fixturedatalist)
        // Created once per view and reused each time a new adapter is attached.
        LayoutManager = LinearLayoutManager(requireActivity())
        requestClient = RequestClient(mContext)
        listner2 = this

        try {
            // Passing "" as the default makes a missing key read as an empty string rather than
            // null.
            selected_team_id = Paper.book().read("selected_team_id", "")
            // Any host other than FixtureActivity throws here, and the catch below absorbs it. For
            // example, under another activity selected_team_id is already read but
            // selected_league_id keeps "0".
            selected_league_id = (requireActivity() as FixtureActivity).selected_league_id
            val selected_league_name =
                Paper.book().read<String>("selected_league_name_for_leaguetable", "")

            // When no name is stored, the header keeps the text from the layout until the response
            // sets one.
            if (!selected_league_name.isNullOrEmpty() && selected_league_name != "") {

                league_name?.text = selected_league_name
            }

            // Only logs; nothing below depends on this check.
            if (selected_team_id != "" && selected_team_id != null && selected_league_id != "" && selected_league_id != null) {

                Log.d("@@ SELECTED > league id", selected_league_id + " team id" + selected_team_id)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The header tap logs the id stored under the separate key
        // "selected_league_id_for_leaguetable", not selected_league_id, and then opens the league
        // details screen.
        requireView().findViewById<LinearLayout>(R.id.league_ll).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                Log.d(
                    "@@ SELECTED > league id",
                    "" + Paper.book().read<String>("selected_league_id_for_leaguetable", "")
                )

                startActivity(Intent(context, My_League_Details_Activity::class.java))


            }

        })

        try {
            // The loading image stays until a successful response loads the league image or
            // showLoadError swaps in no_image. If the layout lacks league_image, the !! throws,
            // and the exception is caught.
            Glide.with(requireContext())
                .load(R.drawable.loading_img)
                .into(league_image!!)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The fetch runs once for each view creation.
        GetFixtureList2();
    }

    /**
     * The HardwareIds suppression covers reading Settings.Secure.ANDROID_ID below.
     */
    @SuppressLint("HardwareIds")
    fun GetFixtureList2() {
        val network = Network()
        // Without a network, only a warning is shown, no request is made, and the list stays
        // empty.
        if (network.verifyAvailableNetwork(mActivity)) {
            val sessionManager = SessionManager(mContext)
            val userDetails = sessionManager.userDetails
            // The id comes from the session map; if no user is stored, the user_id!! in the API
            // call throws.
            val user_id = userDetails[sessionManager.KEY_USER_ID]
            val deviceId =
                Settings.Secure.getString(requireActivity().contentResolver, Settings.Secure.ANDROID_ID)
            // Filled by the permission callback; the request below sends whatever values are set by then
            var lati = ""
            var longi = ""
            // The listener never inspects the report, so whether a location is read depends only
            // on GPSTracker.canGetLocation.
            Dexter.withActivity(mActivity)
                .withPermissions(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        val gpsTracker = GPSTracker(mContext)
                        // When canGetLocation is false, lati and longi stay empty strings.
                        if (gpsTracker.canGetLocation()) {
                            lati = gpsTracker.latitude.toString()
                            longi = gpsTracker.longitude.toString()
                            Log.e("lati", "lati>>>>$lati")
                            Log.e("longi", "longi>>>>$longi")
                        }
                    }

                    // No rationale is shown; the request goes on to the system dialog.
                    override fun onPermissionRationaleShouldBeShown(
                        permissions: List<PermissionRequest>, token: PermissionToken
                    ) {
                        token.continuePermissionRequest()
                    }
                }).check()


            // Arguments are positional: user id, an always-empty string, league id, device id, the
            // platform "Android", latitude and longitude, then the callback.
            requestClient!!.CallFixturesApi(
                mContext,
                user_id!!,
                "",
                selected_league_id!!,
                deviceId,
                "Android", lati, longi,
                object : BaseResponseListener {
                    override fun requestStarted() {}
                    override fun requestCompleted(response: String) {

                        Log.d("@@ f", response)
                        // Gson maps the raw body onto FixturesLists; malformed JSON makes fromJson
                        // throw, and nothing here catches it.
                        val fixturesLists = Gson().fromJson(
                            response,
                            FixturesLists::class.java
                        )

                        listDates = ArrayList()

                        if (fixturesLists.success) {

                            // The header name and image are set inside the loop, so the last
                            // league wins. With leagues A and B, the header shows B while
                            // listDates holds A's dates followed by B's.
                            for (i in 0 until fixturesLists.details_fix.leagues.size) {

                                val leagueName =
                                    fixturesLists.details_fix.leagues[i].detail_fix.leagueName
                                val leagueImage =
                                    fixturesLists.details_fix.leagues[i].detail_fix.league_Image

                                league_name?.text = leagueName;

                                try {
                                    Glide.with(requireContext())
                                        .load(leagueImage)
                                        .placeholder(R.mipmap.no_image)
                                        .into(league_image!!)

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }


                                // Each league's dates are appended in response order, so the
                                // adapter's sections follow that order.
                                for (j in 0 until fixturesLists.details_fix.leagues[i].detail_fix.dates_fix.size) {
                                    // The !! throws if the response contains a null date entry.
                                    listDates.add(
                                        fixturesLists.details_fix.leagues[i].detail_fix.dates_fix[j]!!
                                    )
                                    Log.d(
                                        "@@ data ",
                                        "=> " + fixturesLists.details_fix.leagues[i].detail_fix.dates_fix[j].fixtureDate
                                    )
                                }
                            }

                            // A new adapter is built for each successful response; the existing
                            // LayoutManager is reattached to it.
                            FixtureAdapter2 =
                                FixtureSectionedDataAdapter2(mContext, listner2!!, listDates)
                            FixtureList!!.layoutManager = LayoutManager
                            FixtureList!!.adapter = FixtureAdapter2
                            val decoration = DividerItemDecoration(
                                FixtureList!!.context,
                                DividerItemDecoration.VERTICAL
                            )
                            FixtureList!!.addItemDecoration(decoration)


                        } else {
                            // A response with success false shows its own message through the same
                            // path as a request failure.
                            showLoadError(fixturesLists.message.toString())
                        }
                    }

                    // A failed request shows a message and, as on success == false, the header
                    // falls back to no_image; the list is left unchanged.
                    override fun requestEndedWithError(error: VolleyError) {
                        showLoadError("Something went wrong. Please try again.")
                    }
                    // An error that carries a body shows nothing, so the header keeps the loading
                    // image and the list is untouched.
                    override fun requestEndedWithErrorAndResponse(
                        error: VolleyError,
                        response: String
                    ) {

                    }
                }
            )
        } else {
            // A warning rather than an error, and the header keeps the loading image.
            Sneaker.with(mActivity)
                .setMessage("Check your Internet Connection")
                .sneakWarning()
        }
    }

    // Shows the message and puts no_image in the league header.
    private fun showLoadError(message: String) {
        // Called both from the success == false branch and from requestEndedWithError.
        Sneaker.with(mActivity)
            .setMessage(message)
            .sneakError()
        try {
            // Glide is tied to requireContext, which throws if the fragment is detached when the
            // callback arrives; the catch below absorbs that.
            Glide.with(requireContext())
                .load(R.mipmap.no_image)
                .into(league_image!!)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onItemClick(position: Int, item: Array_fixture) {

        // A negative position, such as -1, is ignored without navigating.
        if (position >= 0) {
            Log.d("@ item: ", item.toString())
            val fixtureId = item.fixtureId
            Log.e("@@ Fixture id=>", ">>$fixtureId")

            // Both the id and the whole fixture are written to Paper, so the detail screen can
            // read either; the id also travels as the "FixtureId" extra.
            Paper.book().write("selected_fixtureId", fixtureId)
            Paper.book().write("selected_fixture", item);

            val intent = Intent(mContext, My_Fixture_Details_Activity::class.java)
            intent.putExtra("FixtureId", fixtureId)
            startActivity(intent)

        }

    }

    /**
     * The accessors below only read or assign fields; none of them rebinds the RecyclerView or
     * refreshes the adapter.
     */
    fun getRequestClient(): RequestClient? {
        return requestClient
    }

    fun setRequestClient(requestClient: RequestClient?) {
        this.requestClient = requestClient
    }

    fun getList(): ArrayList<Fixture> {
        return list
    }

    fun setList(list: ArrayList<Fixture>) {
        this.list = list
    }

    fun getListmain(): ArrayList<Fixture>? {
        return listmain
    }

    fun setListmain(listmain: ArrayList<Fixture>?) {
        this.listmain = listmain
    }

    fun getFixtureList(): RecyclerView? {
        return FixtureList
    }

    /**
     * Swapping the RecyclerView does not move the adapter or decoration onto it; the next
     * successful response attaches them.
     */
    fun setFixtureList(view: RecyclerView?) {
        FixtureList = view
    }

    fun getFixtureAdapter2(): FixtureSectionedDataAdapter2? {
        return FixtureAdapter2
    }

    fun setFixtureAdapter2(fixtureAdapter2: FixtureSectionedDataAdapter2?) {
        FixtureAdapter2 = fixtureAdapter2
    }

    fun getLayoutManager(): RecyclerView.LayoutManager? {
        return LayoutManager
    }

    /**
     * A replaced LayoutManager is only applied when the next successful response reattaches it.
     */
    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager?) {
        LayoutManager = layoutManager
    }

    fun getListner2(): FixtureSectionedDataAdapter2.OnItemClickListener? {
        return listner2
    }

    fun setListner2(listner2: FixtureSectionedDataAdapter2.OnItemClickListener?) {
        this.listner2 = listner2
    }

    fun getLeague_image(): ImageView? {
        return league_image
    }

    fun setLeague_image(league_image: ImageView?) {
        this.league_image = league_image
    }

    fun getLeague_name(): TextView? {
        return league_name
    }

    fun setLeague_name(league_name: TextView?) {
        this.league_name = league_name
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

    fun getListDates(): ArrayList<Date_fixture> {
        return listDates
    }

    /**
     * Setting a new list does not reach the current adapter, which keeps the list it was built
     * with; the next response also replaces this one.
     */
    fun setListDates(listDates: ArrayList<Date_fixture>) {
        this.listDates = listDates
    }
}
