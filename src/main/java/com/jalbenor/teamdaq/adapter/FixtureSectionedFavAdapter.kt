/*
 * Shows favourite fixtures as a sectioned RecyclerView list, with one section per date whose
 * header is bound but then hidden. Each item row shows teams, kick-off time, score, odds, fan
 * ratings and recent-form icons, and it collapses to zero size when its favourite flag is not "T".
 * Tapping the heart runs callFavApi, which flips the flag and sends it through RequestClient in
 * updateFavDetails. On success the listener is called with id 1999 after 300 ms, while tapping a
 * row calls the same listener with that row's position. The fields t_date, t_time and t_date_only
 * are overwritten on every item bind.
 */
package com.jalbenor.teamdaq.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.irozon.sneaker.Sneaker
import com.jalbenor.teamdaq.BaseResponseListener
import com.jalbenor.teamdaq.Database.SessionManager
import com.jalbenor.teamdaq.R
import com.jalbenor.teamdaq.RequestClient
import com.jalbenor.teamdaq.ResponseModels.Array_fixture
import com.jalbenor.teamdaq.ResponseModels.Date_fixture
import com.jalbenor.teamdaq.UiHelper.Network
import com.jalbenor.teamdaq.ViewHolder.FixtureFavViewHolder
import com.jalbenor.teamdaq.ViewHolder.FixtureSectionedFavViewHolder
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter
import org.json.JSONObject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The context is cast to AppCompatActivity while the object is built (for requestClient), so
 * passing any other Context fails at construction. Headers and footers use FixtureFavViewHolder,
 * and items use FixtureSectionedFavViewHolder.
 */
class FixtureSectionedFavAdapter(
    private var context:Context,
    private var listener: OnItemClickListener,
    list:ArrayList<Date_fixture>)
    : SectionedRecyclerViewAdapter<FixtureFavViewHolder,FixtureSectionedFavViewHolder,FixtureFavViewHolder>(){

    /**
     * These are scratch values shared by every bind, so after a scroll they hold only the last
     * bound row's data.
     */
    var t_date:String? = null
    var t_time:String? = null
    var t_date_only:String? = null
    /**
     * The section index selects a Date_fixture here, and the position within the section selects
     * an entry of its array.
     */
    var listDates:ArrayList<Date_fixture> = list
    var requestClient: RequestClient? = RequestClient(context as AppCompatActivity)

    override fun getSectionCount(): Int {
        return listDates.size
    }

    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): FixtureSectionedFavViewHolder {
        val layoutInflater=LayoutInflater.from(parent!!.context)
        return FixtureSectionedFavViewHolder(layoutInflater,parent)
    }

    override fun onCreateSectionFooterViewHolder(parent: ViewGroup?, viewType: Int): FixtureFavViewHolder {
        val layoutInflater=LayoutInflater.from(parent!!.context)
        return FixtureFavViewHolder(layoutInflater,parent)
    }

    override fun getItemCountForSection(section: Int): Int {
        return listDates[section].array.size
    }

    override fun onBindSectionFooterViewHolder(holder: FixtureFavViewHolder?, section: Int) {

    }

    /**
     * Footers are never requested, so the footer create and bind methods only satisfy the base
     * class.
     */
    override fun hasFooterInSection(section: Int): Boolean {
        return false
    }

    override fun onCreateSectionHeaderViewHolder(parent: ViewGroup?, viewType: Int): FixtureFavViewHolder {
        val layoutInflater=LayoutInflater.from(parent!!.context)
        return FixtureFavViewHolder(layoutInflater,parent)
    }

    /**
     * Each block below sets or resets every view it touches, because holders are recycled between
     * fixtures.
     */
    override fun onBindItemViewHolder(holder: FixtureSectionedFavViewHolder?, section: Int, position: Int) {
        var fixtureitem=listDates[section].array[position]
        holder!!.fix_hometeam_name!!.text=fixtureitem.homeTeam
        holder.fix_awayteam_name!!.text=fixtureitem.awayTeam
        t_date=fixtureitem.fixtureDate
        // fixtureDate must have at least four whitespace-separated tokens: tokens 0–2 are joined
        // into the date part, and token 3 is the time.
        t_time=t_date!!.split("\\s".toRegex())[3]
        t_date_only=t_date!!.split("\\s".toRegex())[0]+" "+
                t_date!!.split("\\s".toRegex())[1]+" "+
                t_date!!.split("\\s".toRegex())[2]


        // The time is parsed as HH:mm and written back with a trailing space. A time that fails to
        // parse only logs and leaves fix_time as it was.
        var inFormat =    SimpleDateFormat("HH:mm", Locale.UK)
        var outFormat =   SimpleDateFormat("HH:mm ", Locale.UK)
        var time:String = ""

        try {
            time = outFormat.format(inFormat.parse(t_time))
            holder.fix_time?.setText(time);
        } catch (e:ParseException) {
            Log.d("@@@Exception",""+e.localizedMessage);
        }
        val inputFormat = SimpleDateFormat("d'st' MMMM yyyy")
        val outputFormat = SimpleDateFormat("E MMM d")

        // Every ordinal suffix is turned into "st" so that the single pattern d'st' can parse the
        // day, for example "2nd" becomes "2st" and "23rd" becomes "23st".
        var strDate2 = t_date_only!!.replace("nd","st");
        strDate2 = strDate2.replace("rd","st");
        strDate2 = strDate2.replace("th","st");

        try {
            outputFormat.format(inputFormat.parse(strDate2));
        } catch (e:ParseException) {
            Log.d("@@@Exception",""+e.localizedMessage);
        }


        // If either score is null or blank the row shows "--:--", otherwise it shows scores 2 and
        // 1 as "(2-1)".
        if( fixtureitem.home_Score.isNullOrBlank() || fixtureitem.away_Score.isNullOrBlank() ) {
            holder.fix_score?.text=  "--"+":"+"--"
        }
        else{
            holder.fix_score?.text= "("+fixtureitem.home_Score+"-"+fixtureitem.away_Score+")"
        }

        //Set the odds values; blank odds clear what a recycled row showed
        try
        {
            if (!fixtureitem.homeWinOdds.isNullOrBlank()) {
                holder.fix_home_odds?.text= fixtureitem.homeWinOdds
            } else {
                holder.fix_home_odds?.text= ""
            }
            if (!fixtureitem.awayWinOdds.isNullOrBlank()) {
                holder.fix_away_odds?.text= fixtureitem.awayWinOdds
            } else {
                holder.fix_away_odds?.text= ""
            }

            if (!fixtureitem.drawOdds.isNullOrBlank()) {
                holder.fix_draw_odds?.text= fixtureitem.drawOdds
            } else {
                holder.fix_draw_odds?.text= ""
            }
        }
        catch (e: Exception){

        }


        try{
            // Both ratings must be non-null numeric strings. If either is missing or unparseable,
            // both stars fall back to 0.
            var team1_rating = fixtureitem.home_FanRating!!.toDouble()
            var team2_rating = fixtureitem.away_FanRating!!.toDouble()
            Log.d("@@rate T1 ",""+team1_rating+" T2 " +team2_rating)
            holder.teamd_away_rating!!.setRating(team2_rating.toFloat());
            holder.teamd_home_rating!!.setRating(team1_rating.toFloat());
        }catch(e: java.lang.Exception){
            holder.teamd_away_rating!!.setRating(0F);
            holder.teamd_home_rating!!.setRating(0F);
        }


        try {
            // A flag of "T" shows the row at full width, and any other non-blank flag hides it at
            // 0x0. A null or blank flag leaves whatever visibility the recycled holder already
            // had. The heart's click listener is attached in every case.
            if (!fixtureitem.favourite.isNullOrBlank()) {
                if (fixtureitem.favourite!!.equals("T")) {
                    holder.fix_fav_icon?.setImageResource(R.drawable.favorite);
                    holder.itemView.setVisibility(View.VISIBLE);
                    holder.itemView.setLayoutParams(RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));
                } else {
                    holder.fix_fav_icon?.setImageResource(R.drawable.unfavorite2);
                    holder.itemView.setVisibility(View.GONE);
                    holder.itemView.setLayoutParams(RecyclerView.LayoutParams(0, 0));
                }
            }
            holder.fix_fav_icon!!.setOnClickListener {
                callFavApi(fixtureitem)
            }
        }
        catch (e:Exception){
        }

        try {
            // Slots start hidden, so a recycled holder keeps none of an earlier fixture's icons.
            holder.fix_hometeam_winloss!!.forEach { it.visibility = View.GONE }
            // The form string is split on ";" and each token fills the slot at its index, so
            // "HW;AD;HL" gives win, draw and loss. If there are more tokens than slots, an
            // exception is thrown and the catch below skips everything left in this block. That
            // includes the team icons.
            if (!fixtureitem.home_RecentResults.isNullOrBlank()) {
                var home_results = fixtureitem.home_RecentResults!!.split(";")

                for (i in home_results.indices) {
                    holder.fix_hometeam_winloss!![i].setVisibility(View.VISIBLE);
                    when (home_results[i]) {
                        "HW", "AL" -> Glide.with(context).load(R.drawable.win).into(holder.fix_hometeam_winloss!![i])
                        "HD", "AD" -> Glide.with(context).load(R.drawable.draw).into(holder.fix_hometeam_winloss!![i])
                        "HL", "AW" -> Glide.with(context).load(R.drawable.loose).into(holder.fix_hometeam_winloss!![i])
                        else -> holder.fix_hometeam_winloss!![i].setVisibility(View.GONE)
                    }
                }
            }

            Glide.with(context).load(fixtureitem.homeImageUrl).placeholder(R.drawable.no_image)
                .into(holder.fix_hometeam_icon!!);


            // Away slots are reset the same way, and the away tokens are mapped to drawables with
            // their own when table below.
            holder.fix_awayteam_winloss!!.forEach { it.visibility = View.GONE }
            if (!fixtureitem.away_RecentResults.isNullOrBlank()) {
                var away_results = fixtureitem.away_RecentResults!!.split(";")

                for (i in away_results.indices) {
                    holder.fix_awayteam_winloss!![i].visibility = View.VISIBLE
                    when (away_results[i]) {
                        "AW", "HL" -> Glide.with(context).load(R.drawable.loose).into(holder.fix_awayteam_winloss!![i])
                        "AD", "HD" -> Glide.with(context).load(R.drawable.draw).into(holder.fix_awayteam_winloss!![i])
                        "AL", "HW" -> Glide.with(context).load(R.drawable.win).into(holder.fix_awayteam_winloss!![i])
                        else -> holder.fix_awayteam_winloss!![i].visibility = View.GONE
                    }
                }
            }

            Glide.with(context).load(fixtureitem.awayImageUrl).placeholder(R.drawable.no_image)
                .into(holder.fix_awayteam_icon!!);
        }
        catch (e: Exception){
            e.printStackTrace()
        }


        // position is the index within the section, not an adapter-wide position.
        holder.fixtureCell!!.setOnClickListener{
            listener.onItemClick(position,fixtureitem)
        }
    }

    /**
     * The date is written to the header, but the view is then hidden and given zero size, so no
     * date header is ever visible.
     */
    override fun onBindSectionHeaderViewHolder(holder: FixtureFavViewHolder?, section: Int) {
        holder!!.date?.text=listDates[section].fixtureDate
        holder.itemView.setVisibility(View.GONE);
        holder.itemView.setLayoutParams(RecyclerView.LayoutParams(0, 0));
    }

    /**
     * "T" becomes "F", and any other value, including null, becomes "T". fixtureId must be
     * non-null.
     */
    fun callFavApi(fixtureitem:Array_fixture){
        var fav_to_update=""
        val fixture_id=fixtureitem.fixtureId!!
        Log.d("@@ Fav Fix Id =>" ,fixture_id)

        if (fixtureitem.favourite.equals("T")){
            fav_to_update = "F"
            //Update the favourite flag on server
            updateFavDetails(fixtureitem,fav_to_update)
        }else{
            fav_to_update = "T"
            //Update the favourite flag on server
            updateFavDetails(fixtureitem,fav_to_update)
        }
    }

    //Function to update the favs to the server
    @SuppressLint("HardwareIds")
    fun updateFavDetails(fixtureitem:Array_fixture,favState:String ){

        // Without a network, only a warning is shown and no request is sent.
        val network = Network()
        if (network.verifyAvailableNetwork(context as AppCompatActivity)) {

            val sessionManager = SessionManager(context)
            val user: HashMap<String, String> = sessionManager.getUserDetails()
            // The session must contain a user id, otherwise the !! throws.
            val userId = user[sessionManager.KEY_USER_ID]!!
            val deviceId = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )

            // The request carries the user id, the fixture id, the new flag, the device's
            // ANDROID_ID and the platform string "Android".
            requestClient!!.CallUpdateFavApi(context,userId,fixtureitem.fixtureId!!,favState,deviceId,"Android",object :
                BaseResponseListener{
                override fun requestCompleted(response: String) {
                    Log.d("@",response);

                    try {
                        val jsonObject = JSONObject(response)
                        // The response must be JSON with "success" and "message" string keys. A
                        // missing key or malformed text falls through to the generic error
                        // message.
                        val success = jsonObject.getString("success")

                        if (success.equals("true")) {
                            Sneaker.with(context as Activity)
                                .setMessage(jsonObject.getString("message"))
                                .sneakSuccess()

                            // The listener receives 1999 in place of a row position, so its
                            // implementation has to tell this apart from row taps. Handler() binds
                            // to the looper of the thread running this callback.
                            Handler().postDelayed({
                                listener.onItemClick(1999,fixtureitem)
                            }, 300) // 300 is the delayed time in milliseconds.
                        } else {
                            Sneaker.with(context as Activity)
                                .setMessage(jsonObject.getString("message"))
                                .sneakError()
                        }
                    }catch (e:Exception){
                        Sneaker.with(context as Activity)
                            .setMessage("Some error occured. Please try after sometime.")
                            .sneakError()
                    }

                }

                // Volley failures show a fixed message, and the server's response body is not
                // read.
                override fun requestEndedWithError(error: VolleyError) {
                    Sneaker.with(context as Activity)
                        .setMessage("Something went wrong. Please try again.")
                        .sneakError()
                }

                // Nothing is done here, so this outcome produces no message.
                override fun requestEndedWithErrorAndResponse(error: VolleyError, response: String) {

                }

                override fun requestStarted() {

                }

            })
        }else{
            Sneaker.with(context as Activity)
                .setMessage("Check your Internet Connection")
                .sneakWarning()
        }

    }

    //Interface for callback
    interface OnItemClickListener {
        /**
         * id is either a position within a section, from a row tap, or 1999 after a successful
         * favourite update.
         */
        fun onItemClick(id: Int,item:Array_fixture)
    }

}
