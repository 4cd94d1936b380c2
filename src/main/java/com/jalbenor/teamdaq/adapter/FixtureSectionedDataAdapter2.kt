/*
 * Shows fixtures grouped by date in a sectioned RecyclerView: each Date_fixture in listDates is
 * one section with a date header, and each Array_fixture in its array is one row. Rows use
 * FixtureSectionedViewHolder, while headers and footers use FixtureDataViewHolder, as the generic
 * parameters require. onBindItemViewHolder fills a row with names, kickoff time, score, odds, fan
 * ratings, recent-result icons, team images and a favourite icon, and passes row taps to
 * OnItemClickListener. A favourite tap runs callFavApi, which calls updateFavDetails; when the
 * server replies with success "true", the new state is written into the fixture's favourite field.
 */
package com.jalbenor.teamdaq.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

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
import com.jalbenor.teamdaq.ViewHolder.FixtureDataViewHolder
import com.jalbenor.teamdaq.ViewHolder.FixtureSectionedViewHolder
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject

/**
 * The context must be an AppCompatActivity, because init and the favourite methods cast it to that
 * type and the cast throws otherwise.
 */
class FixtureSectionedDataAdapter2 constructor(
        private var context: Context,
        private var listener: OnItemClickListener,
        var listDates: ArrayList<Date_fixture>
) : SectionedRecyclerViewAdapter<FixtureDataViewHolder, FixtureSectionedViewHolder, FixtureDataViewHolder>() {

    /**
     * Built once in init, so the non-null assertion in updateFavDetails holds for the adapter's
     * whole life.
     */
    var requestClient: RequestClient? = null

    /**
     * These scratch fields are overwritten on every row bind, so between binds they hold only the
     * last bound fixture's values.
     */
    var t_date: String? = null
    var t_time: String? = null
    var t_date_only: String? = null

    init {
        requestClient = RequestClient(context as AppCompatActivity)
    }


    /**
     * Receives the row's index within its section together with the fixture shown in that row.
     */
    interface OnItemClickListener {
        fun onItemClick(id: Int, item: Array_fixture)
    }


    /**
     * The section count equals the number of date groups, and each section's row count is the size
     * of that group's array.
     */
    override fun getSectionCount(): Int {
        return listDates.size
    }

    override fun getItemCountForSection(section: Int): Int {
        return listDates[section].array.size
    }

    /**
     * This returns false for every section, so no section ever has a footer row.
     */
    override fun hasFooterInSection(section: Int): Boolean {
        return false
    }

    /**
     * The header holder is inflated from the parent's context, and parent is asserted non-null.
     */
    override fun onCreateSectionHeaderViewHolder(view: ViewGroup?, viewType: Int): FixtureDataViewHolder {
        val inflater = LayoutInflater.from(view!!.context)
        return FixtureDataViewHolder(inflater, view)
    }

    override fun onCreateSectionFooterViewHolder(view: ViewGroup?, viewType: Int): FixtureDataViewHolder {
        val inflater = LayoutInflater.from(view!!.context)
        return FixtureDataViewHolder(inflater, view)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): FixtureSectionedViewHolder {
        val inflater = LayoutInflater.from(parent!!.context)
        return FixtureSectionedViewHolder(inflater, parent)
    }

    /**
     * The header shows the section's own fixtureDate, not a date taken from any of its rows.
     */
    override fun onBindSectionHeaderViewHolder(holder: FixtureDataViewHolder?, section: Int) {
        holder!!.date?.text = listDates[section].fixtureDate
    }

    override fun onBindSectionFooterViewHolder(holder: FixtureDataViewHolder?, section: Int) {

    }

    /**
     * The position argument is the row's index inside the section, and it is used both to look up
     * the fixture and for the click callback.
     */
    override fun onBindItemViewHolder(holder: FixtureSectionedViewHolder?, section: Int, position: Int) {
        val fixtureitem = listDates.get(section).array.get(position)

        holder!!.fix_hometeam_name!!.text = fixtureitem.homeTeam
        holder.fix_awayteam_name!!.text = fixtureitem.awayTeam
        t_date = fixtureitem.fixtureDate
        // fixtureDate is split on whitespace and needs at least four tokens: "12th March 2021
        // 15:00" gives the time "15:00" and the date "12th March 2021".
        val r: Regex = "\\s".toRegex()
        t_time = r.split(t_date!!, 0)[3]
        t_date_only = r.split(t_date!!, 0)[0] + " " + r.split(t_date!!, 0)[1] + " " + r.split(t_date!!, 0)[2]

        // The second pattern only adds a trailing space, so "15:00" is parsed and shown as "15:00
        // ". If parsing fails, the failure is logged and fix_time keeps its previous text.
        val formatter_one = SimpleDateFormat("HH:mm", Locale.UK)
        val formatter_two = SimpleDateFormat("HH:mm ", Locale.UK)
        try {
            val nthHour: Date = formatter_one.parse(t_time)
            val convertedHour: String = formatter_two.format(nthHour)
            holder.fix_time?.text = convertedHour
        } catch (e: ParseException) {
            Log.d("@@@Exception", e.localizedMessage)
        }
        // Ordinal suffixes become "st", so one pattern with a literal 'st' parses every day: "2nd"
        // becomes "2st" and "23rd" becomes "23st".
        val strDate = t_date_only!!.replace("nd", "st")
                .replace("rd", "st")
                .replace("th", "st")
        val desiredFormat =
                SimpleDateFormat("d'st' MMMM yyyy")
        val outputFormat = SimpleDateFormat("E MMM d")
        try {
            val dt: Date = desiredFormat.parse(strDate)
            outputFormat.format(dt)
        } catch (e: ParseException) {
            Log.d("@@@Exception", e.localizedMessage)
        }



        // If either score is missing, the row shows "--:--"; otherwise scores "2" and "1" show as
        // "(2-1)".
        if (fixtureitem.home_Score.isNullOrBlank() || fixtureitem.away_Score.isNullOrBlank()) {
            holder.fix_score?.text = "--:--"
        } else {
            holder.fix_score?.text = "(" + fixtureitem.home_Score + "-" + fixtureitem.away_Score + ")"
        }
        // Blank odds clear the text a recycled holder showed.
        try {
            if (!fixtureitem.homeWinOdds.isNullOrBlank()) {
                holder.fix_home_odds?.text = fixtureitem.homeWinOdds
            } else {
                holder.fix_home_odds?.text = ""
            }
            if (!fixtureitem.awayWinOdds.isNullOrBlank()) {
                holder.fix_away_odds?.text = fixtureitem.awayWinOdds
            } else {
                holder.fix_away_odds?.text = ""
            }
            if (!fixtureitem.drawOdds.isNullOrBlank()) {
                holder.fix_draw_odds?.text = fixtureitem.drawOdds
            } else {
                holder.fix_draw_odds?.text = ""
            }
        } catch (e: Exception) {
        }
        try {
            val T1_rate: Double? = fixtureitem.home_FanRating?.toDouble()
            val T2_rate: Double? = fixtureitem.away_FanRating?.toDouble()
            Log.d("@@rate T1 ", "${T1_rate!!}" + " T2 " + "${T2_rate!!}")
            holder.teamd_away_rating!!.rating = T2_rate!!.toFloat()
            holder.teamd_home_rating!!.rating = T1_rate!!.toFloat()

        } catch (e: Exception) {
            holder.teamd_away_rating!!.rating = 0.0f
            holder.teamd_home_rating!!.rating = 0.0f
        }
        try {
            // A blank favourite leaves isSelected as it was, so the icon then follows isSelected,
            // which callFavApi may already have changed before the server answered.
            if (fixtureitem.favourite.isNullOrBlank()) {
            } else {
                if (fixtureitem.favourite == "T") {
                    holder.fix_fav_icon?.setImageResource(R.drawable.favorite)
                    fixtureitem.isSelected = true
                } else {
                    holder.fix_fav_icon?.setImageResource(R.drawable.unfavorite2)
                    fixtureitem.isSelected = false
                }
            }
            if (fixtureitem.isSelected) {
                holder.fix_fav_icon?.setImageResource(R.drawable.favorite)
            } else {
                holder.fix_fav_icon?.setImageResource(R.drawable.unfavorite2)
            }
            // The listener captures this bind's fixture and holder, and rebinding the holder
            // replaces it.
            holder.fix_fav_icon?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    callFavApi(fixtureitem, holder)
                }
            })
        } catch (e: Exception) {
        }


        try {
            // Slots start hidden, so a recycled holder keeps none of an earlier fixture's icons.
            holder.fix_hometeam_winloss!!.forEach { it.visibility = View.GONE }
            if (fixtureitem.home_RecentResults.isNullOrBlank()) {

            } else {
                val str: String? = fixtureitem.home_RecentResults

                // Recent results come as a ';'-separated list of result codes
                val strArr = str!!.split(";")

                // Slot i shows code i, so a list with more codes than slots fails on indexing, and
                // the catch at the end skips the rest of this block, including the team images.
                for (i in strArr.indices) {
                    holder.fix_hometeam_winloss!![i].visibility = View.VISIBLE
                    if (strArr[i] == "HW") {
                        Glide.with(context).load(R.drawable.win).into(holder.fix_hometeam_winloss!![i])
                    } else if (strArr[i] == "HD") {
                        Glide.with(context).load(R.drawable.draw).into(holder.fix_hometeam_winloss!![i])
                    } else if (strArr[i] == "HL") {
                        Glide.with(context).load(R.drawable.loose).into(holder.fix_hometeam_winloss!![i])
                    } else if (strArr[i] == "AW") {
                        Glide.with(context).load(R.drawable.loose).into(holder.fix_hometeam_winloss!![i])
                    } else if (strArr[i] == "AL") {
                        Glide.with(context).load(R.drawable.win).into(holder.fix_hometeam_winloss!![i])
                    } else if (strArr[i] == "AD") {
                        Glide.with(context).load(R.drawable.draw).into(holder.fix_hometeam_winloss!![i])
                    } else {
                        // A code that matches none of the cases leaves its slot hidden.
                        holder.fix_hometeam_winloss!![i].visibility = View.GONE
                    }
                }
            }
            // The no_image placeholder is shown until Glide finishes loading the home team's
            // image.
            Glide.with(context).load(fixtureitem.homeImageUrl).placeholder(R.drawable.no_image).into(holder.fix_hometeam_icon!!)

            holder.fix_awayteam_winloss!!.forEach { it.visibility = View.GONE }
            if (fixtureitem.away_RecentResults.isNullOrBlank()) {
            } else {
                val strAway: String? = fixtureitem.away_RecentResults
                val strArrAway = strAway!!.split(";")
                for (i in strArrAway.indices) {
                    holder.fix_awayteam_winloss!![i].visibility = View.VISIBLE

                    if (strArrAway[i] == "AW") {
                        Glide.with(context).load(R.drawable.loose).into(holder.fix_awayteam_winloss!![i])
                    } else if (strArrAway[i] == "AD") {
                        Glide.with(context).load(R.drawable.draw).into(holder.fix_awayteam_winloss!![i])
                    } else if (strArrAway[i] == "AL") {
                        Glide.with(context).load(R.drawable.win).into(holder.fix_awayteam_winloss!![i])
                    } else if (strArrAway[i] == "HW") {
                        Glide.with(context).load(R.drawable.win).into(holder.fix_awayteam_winloss!![i])
                    } else if (strArrAway[i] == "HL") {
                        Glide.with(context).load(R.drawable.loose).into(holder.fix_awayteam_winloss!![i])
                    } else if (strArrAway[i] == "HD") {
                        Glide.with(context).load(R.drawable.draw).into(holder.fix_awayteam_winloss!![i])
                    } else {
                        // As in the home row, an unknown code leaves its slot hidden.
                        holder.fix_awayteam_winloss!![i].visibility = View.GONE
                    }
                }

            }
            Glide.with(context).load(fixtureitem.awayImageUrl).placeholder(R.drawable.no_image).into(holder.fix_awayteam_icon!!)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The reported position is the index within the section, not the adapter position, so the
        // receiver also needs the fixture to tell rows apart.
        holder.fixtureCell!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                listener.onItemClick(position, fixtureitem)
            }
        })
    }


    /**
     * The request is sent first, and the holder is updated afterwards only if a network is
     * available.
     */
    fun callFavApi(fixtureitem: Array_fixture, holder: FixtureSectionedViewHolder) {
        val fixture_id = fixtureitem.fixtureId
        Log.d("@@ Fav Fix Id =>", fixture_id!!)

        // The toggle reads favourite, which changes only after the server confirms. The icon and
        // isSelected change at once when the request is sent; without a network they stay as they are.
        val sent = Network().verifyAvailableNetwork(context as AppCompatActivity)
        // The new state is the opposite of the confirmed favourite: "T" sends "F", and any other
        // value, including null, sends "T".
        if (fixtureitem.favourite == "T") {
            updateFavDetails(fixtureitem, "F")
            if (!sent) return
            holder.fix_fav_icon?.setImageResource(R.drawable.unfavorite2)
            fixtureitem.isSelected = false

        } else {
            updateFavDetails(fixtureitem, "T")
            if (!sent) return
            holder.fix_fav_icon?.setImageResource(R.drawable.favorite)
            fixtureitem.isSelected = true

        }
    }

    /**
     * The request carries the session's user id, the fixture id, the new state, the device's
     * ANDROID_ID and the fixed platform string "Android".
     */
    @SuppressLint("HardwareIds")
    fun updateFavDetails(fixtureitem: Array_fixture, favState: String) {
        val network = Network()
        // Without a network only a warning is shown, and callFavApi leaves the icon as it is.
        if (network.verifyAvailableNetwork(context as AppCompatActivity)) {
            val session = SessionManager(context)
            val user = session.userDetails
            val user_id = user[session.KEY_USER_ID]
            val android_id = Settings.Secure.getString(context.contentResolver,
                    Settings.Secure.ANDROID_ID)
            // The fixture id and user id are asserted non-null, so a missing value throws before
            // any request is sent.
            requestClient!!.CallUpdateFavApi(context, user_id!!, fixtureitem.fixtureId!!, favState, android_id, "Android", object : BaseResponseListener {
                override fun requestCompleted(response: String) {
                    Log.d("@", response)
                    try {
                        // The body must be a JSON object with a "success" string and a "message"
                        // string. A missing key or invalid JSON falls through to the generic error
                        // in the catch.
                        val jsonObject = JSONObject(response)
                        val status = jsonObject.getString("success")
                        if (status == "true") {
                            Sneaker.with(context as AppCompatActivity)
                                    .setMessage(jsonObject.getString("message"))
                                    .sneakSuccess()
                            // The confirmed state is stored only here, so later toggles and later
                            // binds read "T" or "F" from favourite; any favState other than "T" is
                            // stored as "F".
                            if (favState == "T") {
                                fixtureitem.favourite = "T"
                            } else {
                                fixtureitem.favourite = "F"
                            }


                            Handler().postDelayed(Runnable {
                            }, 1000)
                        } else {
                            // A "success" value other than "true" shows the server's message as an
                            // error, and favourite keeps its old value.
                            Sneaker.with(context as AppCompatActivity)
                                    .setMessage(jsonObject.getString("message"))
                                    .sneakError();
                        }

                    } catch (e: Exception) {
                        Sneaker.with(context as AppCompatActivity)
                                .setMessage("Some error occured. Please try after sometime.")
                                .sneakError();
                    }

                }

                // A network or HTTP failure shows a generic error and leaves favourite unchanged.
                override fun requestEndedWithError(error: VolleyError) {
                    Sneaker.with(context as AppCompatActivity)
                            .setMessage("Something went wrong. Please try again.")
                            .sneakError()
                }

                override fun requestStarted() {

                }

                override fun requestEndedWithErrorAndResponse(error: VolleyError, response: String) {
                }

            })
        } else {
            Sneaker.with(context as AppCompatActivity)
                    .setMessage("Check your Internet Connection")
                    .sneakWarning();
        }
    }


}
