/*
 * Binds team fixture details into RecyclerView rows. Each bind splits the fixture's date string
 * into time and date tokens and reformats both, then fills the team names, score, fan ratings and
 * crest images on a TeamDetailsViewHolder. The t_date, t_time and t_date_only fields are scratch
 * state that every bind overwrites, so they only hold values from the last row bound. Tapping a
 * row's select view stores its position, rebinds all rows and reports the holder, position and
 * total count to the OnItemClickListener.
 */
package com.jalbenor.teamdaq.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalbenor.teamdaq.R
import com.jalbenor.teamdaq.ResponseModel.TeamsDetails
import com.jalbenor.teamdaq.ViewHolder.TeamDetailsViewHolder
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat

class TeamDetailsDataAdapter(
    private var context: Context,
    private var list: ArrayList<TeamsDetails>, private var listener: OnItemClickListener
) : RecyclerView.Adapter<TeamDetailsViewHolder>() {

    private var selectedPosition = -1
    var t_date: String? = null
    var t_time: String? = null
    var t_date_only: String? = null

    interface OnItemClickListener {
        /**
         * Called after the tap has stored the position and requested a full rebind; total is the
         * list size at the moment of the tap.
         */
        fun onItemClick(item: TeamDetailsViewHolder, position: Int, total: Int)
    }

    override fun onBindViewHolder(holder: TeamDetailsViewHolder, position: Int) {

        val obj = list[position]

        t_date = obj.fixtureDate

        // fixtureDate holds day, month, year and time separated by whitespace
        val str_time = t_date!!.split("\\s".toRegex()).toTypedArray()

        // Index 3 needs at least four whitespace-separated tokens, and a shorter fixtureDate
        // throws out of bounds here, which this method does not catch.
        t_time = str_time[3]
        t_date_only = (str_time[0] + " " + str_time[1] + " " + str_time[2])

        // Both formats use the same pattern, so this only normalises the time, e.g. "9:05" is
        // printed as "09:05"; on failure time keeps the raw token it started with.
        val inFormat: DateFormat = SimpleDateFormat("HH:mm")
        val outFormat: DateFormat = SimpleDateFormat("HH:mm")

        var time = t_time
        try {
            time = outFormat.format(inFormat.parse(t_time))
        } catch (e: ParseException) {
            Log.d("@@@Exception", e.localizedMessage)
        }

        // every ordinal suffix becomes "st" so a single pattern can parse the day
        val strDate = t_date_only!!.replace("nd", "st").replace("rd", "st").replace("th", "st")
        // After the replace, "2nd" reads "2st", which the quoted 'st' literal matches; if parsing
        // fails, date keeps the three unformatted tokens.
        val baseFormat: DateFormat = SimpleDateFormat("d'st' MMMM yyyy")


        val requiredFormat: DateFormat = SimpleDateFormat("E MMM d")

        var date = t_date_only
        try
        {
            date = requiredFormat.format(baseFormat.parse(strDate))
        } catch (e: ParseException) {
            Log.d("@@@Exception", e.localizedMessage)
        }

        Log.d("@@@ Date Time", "$date $time")



        // A missing or blank name shows "Unknown" instead of an empty label.
        if(obj.homeTeam != null && !obj.homeTeam!!.isBlank()){
            holder.teamd_hometeam_name?.text = obj.homeTeam
        }else{
            holder.teamd_hometeam_name?.text = "Unknown"
        }

        if(obj.awayTeam != null && !obj.awayTeam!!.isBlank()){
            holder.teamd_away_name?.text = obj.awayTeam

        }else{
            holder.teamd_away_name?.text = "Unknown"

        }

        holder.teamd_time?.text = time

            holder.teamd_date?.text = date

        var strScore = "--:--"

        // The score shows only when both sides are non-blank, e.g. home "2" and away "1" give
        // "(2-1)"; otherwise the placeholder stays.
        if(obj.home_Score != null && !obj.home_Score!!.isBlank() && obj.away_Score != null && !obj.away_Score!!.isBlank()) {
            strScore = "(" + obj.home_Score + "-" + obj.away_Score + ")"
        }

        holder.teamd_score?.text = strScore

        try{

            // Both ratings are parsed before either bar is set, so a null or non-numeric value on
            // either side lands in the catch and zeroes both bars.
            val rate_t1 = obj.home_FanRating!!.toDouble()
            val rate_t2 = obj.away_FanRating!!.toDouble()

            Log.d("@@rate T1 ", "$rate_t1 T2 $rate_t2")

            holder.teamd_away_rating!!.rating = rate_t2.toFloat()
            holder.teamd_hometeam_rating!!.rating = rate_t1.toFloat()

        }catch (e: Exception){
            holder.teamd_away_rating!!.rating = 0.0f
            holder.teamd_hometeam_rating!!.rating = 0.0f

        }


        // Each image load has its own try, so a failure on one side does not stop the other load
        // or the click wiring below.
        try {

            Glide.with(context).load(obj.homeImageUrl).placeholder(R.mipmap.no_image)
                .into(holder.teamd_hometeam_image!!)
        } catch (e: Exception) {
        }

      try {

            Glide.with(context).load(obj.awayImageUrl).placeholder(R.mipmap.no_image)
                .into(holder.teamd_away_image!!)
        } catch (e: Exception) {
        }

        holder.select!!.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                // position is the value captured at bind time; notifyDataSetChanged rebinds every
                // row, not just the tapped one.
                selectedPosition = position
                notifyDataSetChanged()

                listener.onItemClick(holder, position, getItemCount())
            }
        })
    }

    override fun onCreateViewHolder(view: ViewGroup, viewType: Int): TeamDetailsViewHolder {
        val inflater = LayoutInflater.from(view.getContext())
        return TeamDetailsViewHolder(inflater, view)
    }

    override fun getItemViewType(position: Int): Int {
        // Using the position as view type gives every row its own type, so a holder is only reused
        // at the same position.
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
