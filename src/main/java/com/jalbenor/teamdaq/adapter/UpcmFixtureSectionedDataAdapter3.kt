/*
 * Feeds a sectioned RecyclerView from a list of UpcmLeague values, with one section per league,
 * one row per entry in that league's array, and no footers. Section headers show the league's
 * date, name and image. Each row shows both teams, their icons, the kick-off time, the score or a
 * "--:--" placeholder, and each team's recent form as win, draw or loose icons loaded through
 * Glide. The row binder splits the fixture's date string into a time part and a day part and keeps
 * them in the t_date, t_time and t_date_only fields, so those fields only reflect the row bound
 * last. Taps on a row go to the OnItemClickListener passed to the constructor.
 */
package com.jalbenor.teamdaq.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.jalbenor.teamdaq.R
import com.jalbenor.teamdaq.ResponseModels.UpcmArray
import com.jalbenor.teamdaq.ResponseModels.UpcmLeague
import com.jalbenor.teamdaq.ViewHolder.UpcmFixtureDataViewHolder2
import com.jalbenor.teamdaq.ViewHolder.UpcmFixtureSectionedViewHolder2
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class UpcmFixtureSectionedDataAdapter3(private var context: Context, listener: OnItemClickListener, list: ArrayList<UpcmLeague>) :
    SectionedRecyclerViewAdapter<UpcmFixtureDataViewHolder2, UpcmFixtureSectionedViewHolder2, UpcmFixtureDataViewHolder2>() {
    /**
     * The same list object the caller passed in; every section index used by the binders is an
     * index into it.
     */
    var listUpcm: ArrayList<UpcmLeague>
    private var listener: OnItemClickListener

    init {
        this.listener = listener
        listUpcm = list
    }

    override fun getSectionCount(): Int {
        return listUpcm.size
    }

    /**
     * UpcmFixtureSectionedViewHolder2 is the row holder here, while UpcmFixtureDataViewHolder2
     * serves both headers and footers.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): UpcmFixtureSectionedViewHolder2 {
        val inflater = LayoutInflater.from(parent.context)
        return UpcmFixtureSectionedViewHolder2(inflater, parent)
    }

    /**
     * Footers are never laid out because hasFooterInSection returns false, but the abstract
     * factory still needs a body.
     */
    override fun onCreateSectionFooterViewHolder(parent: ViewGroup, viewType: Int): UpcmFixtureDataViewHolder2 {
        val inflater = LayoutInflater.from(parent.context)
        return UpcmFixtureDataViewHolder2(inflater, parent)
    }

    /**
     * The row count is the length of that league's array, so the position given to
     * onBindItemViewHolder is an index into that array.
     */
    override fun getItemCountForSection(section: Int): Int {
        return listUpcm[section].array.size
    }

    override fun onCreateSectionHeaderViewHolder(parent: ViewGroup, viewType: Int): UpcmFixtureDataViewHolder2 {
        val inflater = LayoutInflater.from(parent.context)
        return UpcmFixtureDataViewHolder2(inflater, parent)
    }

    override fun onBindItemViewHolder(holder: UpcmFixtureSectionedViewHolder2, section: Int, position: Int) {
        val fixtureItem = listUpcm[section].array[position]

        holder.fix_hometeam_name!!.text = fixtureItem.homeTeam
        holder.fix_awayteam_name!!.text = fixtureItem.awayTeam

        // The fixture date must hold at least four whitespace-separated tokens: the first three
        // form the day, month and year, and the fourth is the time, so "<day> <month> <year>
        // 19:45" gives t_time "19:45".
        t_date = fixtureItem.fixtureDate
        t_time = t_date!!.split("\\s".toRegex())[3]
        t_date_only =
            t_date!!.split("\\s".toRegex())[0] + " " + t_date!!.split("\\s".toRegex())[1] + " " + t_date!!.split(
                "\\s".toRegex()
            )[2]


        // Parses and prints the 24-hour time, so "07:30" stays "07:30" and "12:15" stays "12:15".
        val input: DateFormat = SimpleDateFormat("HH:mm")
        val output: DateFormat = SimpleDateFormat("HH:mm")
        var t: Date? = null

        // On a parse failure the message is logged under "@@@Exception" and fix_time is not set.
        try {

            t = input.parse(t_time)

            holder.fix_time?.setText(output.format(t))
        } catch (e: ParseException) {
            Log.d("@@@Exception", e.localizedMessage)

        }

        var date: Date? = null

        // The suffixes nd, rd and th are all rewritten to st so that one pattern with a literal
        // 'st' accepts every ordinal day; for example "22nd" becomes "22st" and parses as day 22.
        var incomingDate1 = t_date_only!!.replace("nd", "st")
        var incomingDate = incomingDate1.replace("rd", "st")
        var incomingDate3 = incomingDate.replace("th", "st")

        val inputFormat: DateFormat = SimpleDateFormat("d'st' MMMM yyyy")
        val outputFormat: DateFormat = SimpleDateFormat("E MMM d")


        try {
            date = inputFormat.parse(incomingDate3)
            outputFormat.format(date)
        } catch (e: ParseException) {
            Log.d("@@@Exception", e.localizedMessage)
        }

        // Both scores must be non-blank to show text such as "(2-1)". If either one is null or
        // blank, the row shows "--:--".
        if (!fixtureItem.home_Score.isNullOrBlank() && !fixtureItem.away_Score.isNullOrBlank()) {
            holder.fix_score?.text = "(" + fixtureItem.home_Score + "-" + fixtureItem.away_Score + ")"
        } else {
            holder.fix_score?.text = "--:--"
        }

        // Any exception from the form or icon binding is printed and swallowed, so the click
        // listener below is still attached.
        try {
            // Recent results are ';'-separated codes such as HW, HD, HL, AW, AL, AD
            if (!fixtureItem.home_RecentResults.isNullOrBlank()) {
                var home_recent = fixtureItem.home_RecentResults!!.split(";")

                // Slot i of the winloss views shows code i, so the code list must not be longer
                // than the view list. Slots past the last code stay hidden, so a recycled row keeps
                // none of an earlier fixture's icons.
                holder.fix_hometeam_winloss!!.forEach { it.visibility = View.GONE }
                for (i in 0..home_recent.size - 1) {
                    holder.fix_hometeam_winloss!![i].visibility = View.VISIBLE
                    // Codes are read from the home team's side: HW and AL draw the win icon, HL
                    // and AW draw the loose icon, and HD and AD draw the draw icon. An unknown
                    // code hides its slot.
                    if (home_recent[i] == "HW") {
                        Glide.with(context).load(R.drawable.win).into(holder.fix_hometeam_winloss!![i])
                    } else if (home_recent[i] == "HD") {
                        Glide.with(context).load(R.drawable.draw).into(holder.fix_hometeam_winloss!![i])
                    } else if (home_recent[i] == "HL") {
                        Glide.with(context).load(R.drawable.loose).into(holder.fix_hometeam_winloss!![i])
                    }else
                    if (home_recent[i] == "AW") {
                        Glide.with(context).load(R.drawable.loose).into(holder.fix_hometeam_winloss!![i])
                    } else if (home_recent[i] == "AL") {
                        Glide.with(context).load(R.drawable.win).into(holder.fix_hometeam_winloss!![i])
                    } else if (home_recent[i] == "AD") {
                        Glide.with(context).load(R.drawable.draw).into(holder.fix_hometeam_winloss!![i])
                    } else {
                        holder.fix_hometeam_winloss!![i].visibility = View.GONE
                    }
                }
                // With no form string the container is INVISIBLE rather than GONE, so it keeps its
                // space in the layout.
                holder.fix_hometeam_winloss_ll?.visibility = View.VISIBLE
            } else {
                holder.fix_hometeam_winloss_ll?.visibility = View.INVISIBLE
            }
            // The drawable no_image shows while the team icon loads; the section header uses the
            // mipmap no_image instead.
            Glide.with(context).load(fixtureItem.homeImageUrl).placeholder(R.drawable.no_image).into(holder.fix_hometeam_icon!!)

            if (!fixtureItem.away_RecentResults.isNullOrBlank()) {
                var away_recent = fixtureItem.away_RecentResults!!.split(";")
                holder.fix_awayteam_winloss!!.forEach { it.visibility = View.GONE }
                for (i in (0..(away_recent.size - 1))) {
                    holder.fix_awayteam_winloss!![i].visibility = View.VISIBLE
                    // The away list uses the same code-to-icon mapping as the home list, only
                    // tested in a different order, so HW shows win and AW shows loose in either
                    // list.
                    if (away_recent[i] == "AW") {
                        Glide.with(context).load(R.drawable.loose).into(holder.fix_awayteam_winloss!![i])
                    } else if (away_recent[i] == "AD") {
                        Glide.with(context).load(R.drawable.draw).into(holder.fix_awayteam_winloss!![i])
                    } else if (away_recent[i] == "AL") {
                        Glide.with(context).load(R.drawable.win).into(holder.fix_awayteam_winloss!![i])
                    } else if (away_recent[i] == "HW") {
                        Glide.with(context).load(R.drawable.win).into(holder.fix_awayteam_winloss!![i])
                    } else if (away_recent[i] == "HL") {
                        Glide.with(context).load(R.drawable.loose).into(holder.fix_awayteam_winloss!![i])
                    } else if (away_recent[i] == "HD") {
                        Glide.with(context).load(R.drawable.draw).into(holder.fix_awayteam_winloss!![i])
                    } else {
                        holder.fix_awayteam_winloss!![i].visibility = View.GONE
                    }
                }
                holder.fix_awayteam_winloss_ll?.visibility = View.VISIBLE
            } else {
                holder.fix_awayteam_winloss_ll?.visibility = View.INVISIBLE
            }

            Glide.with(context).load(fixtureItem.awayImageUrl).placeholder(R.drawable.no_image)
                .into(holder.fix_awayteam_icon!!)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // The listener gets the row's index within its section, not its adapter position, together
        // with the fixture itself.
        holder.fixtureCell!!.setOnClickListener { listener.onItemClick(position, fixtureItem) }
    }

    /**
     * Fills the header from the section's league only; a Glide exception is printed and the text
     * fields stay set.
     */
    override fun onBindSectionHeaderViewHolder(holder: UpcmFixtureDataViewHolder2, section: Int) {
        holder.date?.text = listUpcm[section].league_date
        holder.upcm_league_name?.text = listUpcm[section].leagueName

        try {

            Glide.with(context).load(listUpcm[section].league_Image).placeholder(R.mipmap.no_image).into(holder.upcm_head_img!!)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }


    }

    override fun onBindSectionFooterViewHolder(holder: UpcmFixtureDataViewHolder2, section: Int) {}

    /**
     * Returning false for every section means onBindSectionFooterViewHolder is never needed and
     * can stay empty.
     */
    override fun hasFooterInSection(section: Int): Boolean {
        return false
    }

    /**
     * Called from a row's fixtureCell tap, with the in-section index passed as id.
     */
    interface OnItemClickListener {
        fun onItemClick(id: Int, item: UpcmArray)
    }

    /**
     * Scratch values written by each onBindItemViewHolder call: the full date string, its fourth
     * token as the time, and its first three tokens as the day part.
     */
    var t_date: String? = null
    var t_time: String? = null
    var t_date_only: String? = null
}
