/*
 * Shows one fixture's details on a form screen and lets the user toggle it as a favourite. Once
 * the view exists, the stored fixture id is read from Paper storage. GetCommentsList then asks for
 * location permission through Dexter and calls RequestClient.CallCommentListApi. Gson parses the
 * JSON reply into CommentListResponse, and its fields fill the layout's text views, rating bars,
 * images and recent-result icons. callFavApi flips the favourite icon at once and passes the new
 * state to updateFavDetails, whose reply either commits the new favourite value on the Fixture or
 * restores the icon through showFavouriteError.
 */
package com.jalbenor.teamdaq.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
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
import com.jalbenor.teamdaq.CustomLib.MyCustomRatingBar
import com.jalbenor.teamdaq.Database.SessionManager
import com.jalbenor.teamdaq.R
import com.jalbenor.teamdaq.RequestClient
import com.jalbenor.teamdaq.ResponseModel.CommentListResponse
import com.jalbenor.teamdaq.ResponseModel.Fixture
import com.jalbenor.teamdaq.ResponseModel.Teams
import com.jalbenor.teamdaq.ResponseModels.Array_fixture
import com.jalbenor.teamdaq.UiHelper.Network
import com.jalbenor.teamdaq.UiHelper.OpenSansRegularTextView
import io.paperdb.Paper
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

/**
 * Created through newInstance with no arguments, and it needs a host that is an AppCompatActivity,
 * because onCreateView casts the activity to that type.
 */
class FixtureFormFragment:Fragment() {

    /**
     * Set from the host activity in onCreateView; the network helpers below cast it back to
     * AppCompatActivity.
     */
    private var mContext: Context? = null
    private lateinit var mActivity: AppCompatActivity
    /**
     * Built in onViewCreated, so GetCommentsList and updateFavDetails must run only after that
     * point, or the !! on it throws.
     */
    var requestClient: RequestClient? = null
    var fixture: Array_fixture? = null
    /**
     * Raw fixtureDate from the last successful reply; t_date_only keeps its first three whitespace
     * tokens and t_time keeps its fourth.
     */
    var t_date: String? = null
    var t_date_only: String? = null
    var t_time: String? = null
    /**
     * These start at "0", but the Paper reads in onViewCreated replace them with the stored
     * values, which may be null when a key was never written.
     */
    var selected_team_id: String? ="0"
    var selected_fixture_id: String? ="0"

    /**
     * Captures the host activity before inflating, so mContext and mActivity are ready when
     * onViewCreated runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        mContext = activity as Context
        mActivity = activity as AppCompatActivity

        return inflater.inflate(R.layout.fragment_fixture_form, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the host activity; both API calls in this fragment go through this client.
        requestClient = RequestClient(mContext as AppCompatActivity)

        // Any exception from the Paper reads is printed and skipped, so the ids keep whatever
        // value they last held and GetCommentsList still runs.
        try {
            selected_team_id=Paper.book().read("selected_team_id")
            if(selected_team_id==""||selected_team_id==null){
                Log.d("@@","No team selected"+selected_team_id)

            }else{
                Log.d("@@","My Team id:"+selected_team_id)

            }
            val selected_team : Teams?=Paper.book().read("selected_team")
            // This id is what GetCommentsList sends to the server to choose the fixture.
            selected_fixture_id=Paper.book().read("selected_fixtureId")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Loading starts only once the view exists, because the reply handler fills widgets found
        // through view.
        GetCommentsList()
    }

    /**
     * Loads the fixture and fills the screen. With no network it shows a warning and sends
     * nothing. Otherwise it gathers the user id from SessionManager, the device ANDROID_ID and the
     * current location, then sends them with selected_fixture_id.
     */
    @SuppressLint("HardwareIds")
    fun GetCommentsList(){
        // for internet checking
        val network = Network()
        if (network.verifyAvailableNetwork(mContext as AppCompatActivity)) {
            var sessionManager= SessionManager(mContext as AppCompatActivity)

            // userId!! below assumes a logged-in session; a missing KEY_USER_ID entry throws
            // before any request is made.
            var userId: String? =
                sessionManager.userDetails[sessionManager.KEY_USER_ID]
            val android_id = Settings.Secure.getString(activity!!.getContentResolver(), Settings.Secure.ANDROID_ID)
            // Both start empty and are filled only when GPSTracker reports that it can get a
            // location.
            var curLongitude: String = ""
            var curLatitude: String = ""
            // Dexter asks for coarse and fine location. The listener reads GPSTracker whatever the
            // report says and relies on canGetLocation to decide whether coordinates exist.
            Dexter.withActivity(mActivity)
                .withPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        val gpsTracker: GPSTracker = GPSTracker(mContext)
                        if (gpsTracker.canGetLocation()) {
                            curLatitude = gpsTracker.getLatitude().toString()
                            curLongitude= gpsTracker.getLongitude().toString()
                            Log.e("lati", "lati>>>>$curLatitude")
                            Log.e("longi", "longi>>>>$curLongitude")
                        }
                    }

                    // Keeps the permission request going without showing any rationale first.
                    override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken) { token.continuePermissionRequest() }
                }).check()
            // The request is sent right after check() returns and carries whatever the two
            // coordinate strings hold at that moment, together with the platform name "Android".
            requestClient!!.CallCommentListApi(mContext as AppCompatActivity, userId!! , selected_fixture_id!!,android_id,"Android",
                curLatitude,curLongitude,object : BaseResponseListener{
                    override fun requestStarted() {
                    }

                    override fun requestCompleted(response: String) {
                        // The user may have left the screen before the reply came.
                        if (view == null) return
                        Log.d("@",response)
                        val gson = Gson()
                        // Gson maps the reply onto CommentListResponse; when success is true,
                        // details holds the Fixture shown below.
                        val commentListResponse=gson.fromJson(response,CommentListResponse::class.java)

                        if(commentListResponse.success){
                            val fixture=commentListResponse.details
                            Log.d("@@ Fixture :"," "+gson.toJson(fixture))
                            // The view is known to exist here, so these assertions hold.
                            view?.findViewById<OpenSansRegularTextView>(R.id.fix_hometeam_name)!!.setText(fixture!!.homeTeam)
                            view?.findViewById<OpenSansRegularTextView>(R.id.fix_awayteam_name)!!.setText(fixture.awayTeam)


                            t_date = fixture.fixtureDate
                            // fixtureDate is split on whitespace. The fourth token is the time and
                            // the first three are the date, so a value with fewer than four tokens
                            // throws IndexOutOfBoundsException from this handler.
                            t_time = t_date!!.split("\\s".toRegex()).get(3)
                            val t_date_only_split = t_date!!.split("\\s".toRegex())

                            t_date_only="${t_date_only_split[0]} ${t_date_only_split[1]} ${t_date_only_split[2]}"

                            // Parsing with HH:mm and formatting with "HH:mm " checks the time and
                            // appends a trailing space, so "19:45" becomes "19:45 ". A value that
                            // does not parse only logs and leaves fix_time as it was.
                            val incomingFormat = SimpleDateFormat("HH:mm", Locale.UK)
                            val outgoingFormat = SimpleDateFormat("HH:mm ", Locale.UK)
                            var formattedDate: Date?
                            try {
                                formattedDate = incomingFormat.parse(t_time)
                                val finalstring = outgoingFormat.format(formattedDate!!)
                                view?.findViewById<OpenSansRegularTextView>(R.id.fix_time)
                                    ?.setText(finalstring)

                            } catch (e: ParseException) {
                                Log.d("@@@Exception",e.localizedMessage)
                            }


                            // Day suffixes are normalised to "st" so a single pattern can parse them
                            val d=t_date_only!!.replace("nd","st").replace("rd", "st").replace("th", "st")
                            // Expects a day number, the literal st, a full month name and a year,
                            // parsed in the default locale, so the month names must match that
                            // locale.
                            val incomingFormat1 = SimpleDateFormat("d'st' MMMM yyyy")
                            val outgoingFormat1 = SimpleDateFormat("E MMM d")
                            var formattedDate1: Date?
                            try {
                                formattedDate1 = incomingFormat1.parse(d)
                                val finalstring1= outgoingFormat1.format(formattedDate1!!)

                            } catch (e: ParseException) {
                                Log.d("@@@Exception",e.localizedMessage)
                            }


                            val home_score: String? = fixture.home_Score
                            val away_score: String? = fixture.away_Score

                            // Both scores must be non-blank to be shown: home 2 and away 1 give
                            // "(2-1)". If either is null or blank, the placeholder "--:--" shows
                            // instead.
                            if (!home_score.isNullOrBlank() && !away_score.isNullOrBlank()) {
                                view?.findViewById<OpenSansRegularTextView>(R.id.fix_score)?.setText("(" + fixture.home_Score + "-" + fixture.away_Score+")")
                            } else {
                                view?.findViewById<OpenSansRegularTextView>(R.id.fix_score)?.setText("--:--")
                            }

                            // Each odds view is set only when its value is non-blank, so a missing
                            // value keeps the layout's own text.
                            try {
                                if(!fixture.homeWinOdds.isNullOrBlank()){
                                    view?.findViewById<OpenSansRegularTextView>(R.id.fix_home_odds)
                                        ?.setText(fixture.homeWinOdds)
                                }
                                if(!fixture.awayWinOdds.isNullOrBlank()){
                                    view?.findViewById<OpenSansRegularTextView>(R.id.fix_away_odds)
                                        ?.setText(fixture.awayWinOdds)
                                }
                                if(!fixture.drawOdds.isNullOrBlank()){
                                    view?.findViewById<OpenSansRegularTextView>(R.id.fix_draw_odds)
                                        ?.setText(fixture.drawOdds)
                                }

                            } catch (e: Exception) {
                            }

                            try {
                                val home_rating=fixture.home_FanRating?.toDouble()
                                val away_rating=fixture.away_FanRating?.toDouble()
                                Log.d("@@rate T1 ", "${home_rating!!} T2 ${away_rating!!}")

                                view?.findViewById<MyCustomRatingBar>(R.id.teamd_away_rating)!!.setRating(away_rating!!.toFloat())
                                view?.findViewById<MyCustomRatingBar>(R.id.teamd_home_rating)!!.setRating(home_rating!!.toFloat())
                            } catch (e: Exception) {

                                 view?.findViewById<MyCustomRatingBar>(R.id.teamd_away_rating)!!.setRating(0f)
                                 view?.findViewById<MyCustomRatingBar>(R.id.teamd_home_rating)!!.setRating(0f)
                            }



                            // A non-blank favourite decides the icon and isSelected: only "T"
                            // counts as favourite, and any other value counts as not. When
                            // favourite is blank, the existing isSelected picks the icon.
                            try {
                                if(!fixture.favourite.isNullOrBlank()){
                                    if (fixture.favourite=="T"){
                                        view?.findViewById<ImageView>(R.id.fix_fav_icon)
                                            ?.setImageResource(R.drawable.favorite)
                                        fixture.isSelected=true
                                    } else {
                                        view?.findViewById<ImageView>(R.id.fix_fav_icon)
                                            ?.setImageResource(R.drawable.unfavorite2)
                                        fixture.isSelected=false
                                    }
                                }
                                if (fixture.isSelected!!){
                                    view?.findViewById<ImageView>(R.id.fix_fav_icon)
                                        ?.setImageResource(R.drawable.favorite)
                                } else {
                                    view?.findViewById<ImageView>(R.id.fix_fav_icon)
                                        ?.setImageResource(R.drawable.unfavorite2)
                                }

                                view?.findViewById<ImageView>(R.id.fix_fav_icon)?.setOnClickListener{
                                }
                            } catch (e: Exception) {
                            }

                            // Team crests load asynchronously through Glide, with no_image shown
                            // until each load finishes.
                            Glide.with(context!!)
                                .load(fixture.homeImageUrl)
                                .placeholder(R.drawable.no_image)
                                .into(view?.findViewById<AppCompatImageView>(R.id.fix_hometeam_icon)!!)

                            Glide.with(context!!)
                                .load(fixture.awayImageUrl)
                                .placeholder(R.drawable.no_image)
                                .into(view?.findViewById<AppCompatImageView>(R.id.fix_awayteam_icon)!!)


                            // Each team has six fixed slots for recent-result icons, filled in the
                            // layout's order.
                            val imageViewsHome = ArrayList<ImageView?>()
                            imageViewsHome.add(view?.findViewById<ImageView>(R.id.fix_hometeam_winloss1))
                            imageViewsHome.add(view?.findViewById<ImageView>(R.id.fix_hometeam_winloss2))
                            imageViewsHome.add(view?.findViewById<ImageView>(R.id.fix_hometeam_winloss3))
                            imageViewsHome.add(view?.findViewById<ImageView>(R.id.fix_hometeam_winloss4))
                            imageViewsHome.add(view?.findViewById<ImageView>(R.id.fix_hometeam_winloss5))
                            imageViewsHome.add(view?.findViewById<ImageView>(R.id.fix_hometeam_winloss6))

                            val imageViewsAway = ArrayList<ImageView?>()
                            imageViewsAway.add(view?.findViewById<ImageView>(R.id.fix_awayteam_winloss1))
                            imageViewsAway.add(view?.findViewById<ImageView>(R.id.fix_awayteam_winloss2))
                            imageViewsAway.add(view?.findViewById<ImageView>(R.id.fix_awayteam_winloss3))
                            imageViewsAway.add(view?.findViewById<ImageView>(R.id.fix_awayteam_winloss4))
                            imageViewsAway.add(view?.findViewById<ImageView>(R.id.fix_awayteam_winloss5))
                            imageViewsAway.add(view?.findViewById<ImageView>(R.id.fix_awayteam_winloss6))


                            // Recent results are ";"-separated codes, one per slot in order, so
                            // "HW;AD;AL" gives win, draw and loss icons in slots one to three. The
                            // H and A forms of each code map alike, and any other code hides its
                            // slot. Slots past the list's length keep their layout state. A
                            // seventh code has no slot, and the IndexOutOfBoundsException lands in
                            // the catch, which only prints it.
                            try {
                                val homeresults: String? = fixture.home_RecentResults
                                if (!homeresults.isNullOrBlank()) {
                                    val homeResultArray = homeresults.split(";").toTypedArray()
                                    for (i in homeResultArray.indices) {
                                        imageViewsHome[i]!!.setVisibility(View.VISIBLE)
                                        when (homeResultArray[i]) {
                                            "HW", "AW" -> Glide.with(context!!)
                                                .load(R.drawable.win).into(imageViewsHome[i]!!)
                                            "HD", "AD" -> Glide.with(context!!).load(R.drawable.draw
                                            ).into(imageViewsHome[i]!!)
                                            "HL", "AL" -> Glide.with(context!!).load(R.drawable.loose
                                            ).into(imageViewsHome[i]!!)
                                            else -> imageViewsHome[i]!!.setVisibility(View.GONE)
                                        }
                                    }
                                    view?.findViewById<LinearLayout>(R.id.fix_hometeam_winloss_ll)?.setVisibility(View.VISIBLE)
                                }else{
                                    // A blank or null list hides the row but keeps its space,
                                    // because INVISIBLE is used rather than GONE.
                                    view?.findViewById<LinearLayout>(R.id.fix_hometeam_winloss_ll)?.setVisibility(View.INVISIBLE)
                                }


                                // The away row follows the same rules with its own six slots, and
                                // it runs only if the home row did not throw.
                                val awayresults: String? = fixture.away_RecentResults
                                if (!awayresults.isNullOrBlank()) {
                                    val awayResultArray = awayresults.split(";").toTypedArray()
                                    for (i in awayResultArray.indices) {
                                        imageViewsAway[i]!!.setVisibility(View.VISIBLE)
                                        when (awayResultArray[i]) {
                                            "AW", "HW" -> Glide.with(context!!).load(R.drawable.win
                                            ).into(imageViewsAway[i]!!)
                                            "AD", "HD" -> Glide.with(context!!).load(R.drawable.draw
                                            ).into(imageViewsAway[i]!!)
                                            "AL", "HL" -> Glide.with(context!!).load(R.drawable.loose
                                            ).into(imageViewsAway[i]!!)
                                            else -> imageViewsAway[i]!!.setVisibility(View.GONE)
                                        }
                                    }

                                    view?.findViewById<LinearLayout>(R.id.fix_awayteam_winloss_ll)?.setVisibility(View.VISIBLE)
                                }else{
                                    view?.findViewById<LinearLayout>(R.id.fix_awayteam_winloss_ll)?.setVisibility(View.INVISIBLE)
                                }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()

                            }


                        } else {
                            // A reply with success false shows the server's message instead of
                            // filling the screen.
                            Sneaker.with(mContext as AppCompatActivity)
                                .setMessage(commentListResponse.message.toString())
                                .sneakError()
                        }

                    }

                    override fun requestEndedWithError(error: VolleyError) {
                        // A transport failure only shows a generic message, and the screen stays
                        // as inflated.
                        Sneaker.with(mContext as AppCompatActivity).setMessage("Something went wrong. Please try again.").sneakError()
                    }

                    // Errors that carry a response body are ignored here, so nothing is shown for
                    // them.
                    override fun requestEndedWithErrorAndResponse(error: VolleyError, response: String) {
                    }

                })
        } else {
            Sneaker.with(mContext as AppCompatActivity)
                .setMessage("Check your Internet Connection")
                .sneakWarning()
        }
    }//End Function

    /**
     * This toggles the favourite based on the current favourite flag. The icon and isSelected
     * change straight away, before the server answers, and change back if the update fails. The
     * favourite field itself only changes in updateFavDetails after a successful reply.
     */
    fun callFavApi(fixtureitem: Fixture){

        Log.d("@@ Fav Fix Id =>",fixtureitem.fixtureId + "Favorite Status: " + fixtureitem.favourite)

        // Any value other than "T", including null, counts as not favourite, so the request then
        // asks for "T".
        if (fixtureitem.favourite.equals("T")) {
            updateFavDetails(fixtureitem,"F");
            val fixtureFavIcon = view?.findViewById<ImageView>(R.id.fix_fav_icon)
            fixtureFavIcon?.setImageResource(R.drawable.unfavorite2)
            fixtureitem.isSelected=false
        } else {
            updateFavDetails(fixtureitem,"T");
            view?.findViewById<ImageView>(R.id.fix_fav_icon)?.setImageResource(R.drawable.favorite)
            fixtureitem.isSelected=true
        }

    }//End Function

    /**
     * Sends favState for the fixture along with the user id and ANDROID_ID. A success reply stores
     * favState as the fixture's favourite. A refusal or transport error goes through
     * showFavouriteError, which rebuilds the icon from the unchanged favourite.
     */
    @SuppressLint("HardwareIds")
    fun updateFavDetails(fixtureitem: Fixture, favState:String) {

        // for internet checking
        val network = Network()
        // Shadows the field with the current context, which must be an AppCompatActivity for the
        // cast to hold.
        val mContext = context as AppCompatActivity
        if (network.verifyAvailableNetwork(mContext)) {
            var sessionManager= SessionManager(mContext )
            var userId: String? =
                sessionManager.userDetails[sessionManager.KEY_USER_ID]
            val android_id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID)

            // Both userId and fixtureId must be non-null here, or the !! throws before the request
            // is sent.
            requestClient!!.CallUpdateFavApi(mContext, userId!! , fixtureitem.fixtureId!!, favState, android_id,"Android",object : BaseResponseListener{
                override fun requestStarted() {
                }

                override fun requestCompleted(response: String) {
                    Log.d("@",response)
                    val gson = Gson()

                    try {
                        val jObject=JSONObject(response)

                        // getString returns the success value as text, so both a boolean true and
                        // the string "true" pass. A missing key throws JSONException into the
                        // catch below.
                        if(jObject.getString("success")=="true"){
                            Sneaker.with(context as AppCompatActivity)
                                .setMessage(jObject.getString("message"))
                                .sneakSuccess()

                            // Only here does favourite change, so the next tap in callFavApi
                            // toggles from the confirmed state.
                            if(favState=="T"){
                                fixtureitem.favourite="T"
                            }else{
                                fixtureitem.favourite="F"
                            }

                            Handler().postDelayed(Runnable {
                            }, 1000)
                        }else{
                            showFavouriteError(fixtureitem, jObject.getString("message"))
                        }

                    }catch (e:Exception){
                        // Replies that are not valid JSON, or that lack an expected key, show a
                        // generic error.
                        Sneaker.with(context as AppCompatActivity)
                            .setMessage("Some error occured. Please try after sometime.")
                            .sneakError()
                    }

                }

                override fun requestEndedWithError(error: VolleyError) {
                    // A transport failure restores the icon from the unchanged favourite.
                    showFavouriteError(fixtureitem, "Something went wrong. Please try again.")
                }

                override fun requestEndedWithErrorAndResponse(error: VolleyError, response: String) {
                }

            })
        } else {
            Sneaker.with(context as AppCompatActivity)
                .setMessage("Check your Internet Connection")
                .sneakWarning()
        }

    }//End Function

    // A refused or failed update: the message shows, and the icon and isSelected go back to the
    // unchanged favourite.
    private fun showFavouriteError(fixtureitem: Fixture, message: String) {
        Sneaker.with(context as AppCompatActivity).setMessage(message).sneakError()
        // For example, if favourite is still "F" after a failed attempt to set "T", isSelected
        // returns to false and the unfavorite2 icon shows.
        fixtureitem.isSelected = fixtureitem.favourite == "T"
        view?.findViewById<ImageView>(R.id.fix_fav_icon)?.setImageResource(if (fixtureitem.isSelected) R.drawable.favorite else R.drawable.unfavorite2)
    }

    companion object {
        /**
         * Sets no arguments, because the fragment takes the fixture id from Paper storage in
         * onViewCreated.
         */
        fun newInstance(): FixtureFormFragment {
            return FixtureFormFragment()
        }
    }
}
