/*
 * Feeds a sectioned RecyclerView with upcoming fixtures grouped into date entries. Each
 * Date_fixture becomes one section: its header shows the entry's date, league name and league
 * image, and its rows are the fixtures in its array. Binding a row splits the fixture's date
 * string into a 12-hour time and a date, then fills in team names, score, team badges and
 * recent-form icons. It also wires a click that hands the row and fixture to the listener.
 * Sections have no footers.
 */
package com.jalbenor.teamdaq.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.jalbenor.teamdaq.R
import com.jalbenor.teamdaq.ResponseModel.League
import com.jalbenor.teamdaq.ResponseModels.Array_fixture
import com.jalbenor.teamdaq.ResponseModels.Date_fixture
import com.jalbenor.teamdaq.ViewHolder.UpcmFixtureDataViewHolder2
import com.jalbenor.teamdaq.ViewHolder.UpcmFixtureSectionedViewHolder2
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The library's type arguments are header, item and footer holders in that order, so
 * UpcmFixtureDataViewHolder2 serves headers and footers while UpcmFixtureSectionedViewHolder2
 * serves fixture rows.
 */
class UpcmFixtureSectionedDataAdapter2(context: Context, listener: OnItemClickListener, list: ArrayList<Date_fixture>, listLeague: ArrayList<League>) :

    SectionedRecyclerViewAdapter<UpcmFixtureDataViewHolder2, UpcmFixtureSectionedViewHolder2, UpcmFixtureDataViewHolder2>() {

        /**
         * Scratch values overwritten on every row bind, so they only ever hold the last bound
         * fixture's date parts.
         */
        var t_date: String? = null
        var t_date_only: String? = null
        var t_time: String? = null
        lateinit var listDates: ArrayList<Date_fixture>
        lateinit var listLeague: ArrayList<League>
        private var context: Context
        private var listener: OnItemClickListener


    init {
        this.listDates = list
        this.listLeague = listLeague
        this.context = context
        this.listener = listener
    }

    /**
     * There is one section per date entry, so an empty list shows nothing.
     */
    override fun getSectionCount(): Int {
        return listDates.size
    }

    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): UpcmFixtureSectionedViewHolder2 {
        val inflater = LayoutInflater.from(parent!!.context)
        return UpcmFixtureSectionedViewHolder2(inflater, parent)
    }

    override fun onCreateSectionFooterViewHolder(view: ViewGroup?, viewType: Int): UpcmFixtureDataViewHolder2 {
        val inflater = LayoutInflater.from(view!!.context)
        return UpcmFixtureDataViewHolder2(inflater, view)
    }
    /**
     * The row count is the size of that entry's fixture array, which must not be null.
     */
    override fun getItemCountForSection(section: Int): Int {
        return listDates[section].array.size
    }

    override fun onCreateSectionHeaderViewHolder(view: ViewGroup?, viewType: Int): UpcmFixtureDataViewHolder2 {
        val inflater = LayoutInflater.from(view!!.context)
        return UpcmFixtureDataViewHolder2(inflater, view)
    }

    override fun onBindItemViewHolder(holder: UpcmFixtureSectionedViewHolder2?, section: Int, position: Int) {
        // Here position is the index inside the section, not the adapter-wide position.
        val fixtureitem = listDates[section].array[position]
        holder!!.fix_hometeam_name!!.text = fixtureitem.homeTeam
        holder.fix_awayteam_name!!.text = fixtureitem.awayTeam
        t_date = fixtureitem.fixtureDate
        // fixtureDate is space-separated: three date parts followed by the time
        t_time = t_date!!.split(Regex("\\s"))[3]
        // With tokens "A B C D", t_time is "D" and t_date_only is "A B C". A string with fewer
        // than four whitespace tokens throws IndexOutOfBoundsException, which is not caught here.
        t_date_only = t_date!!.split(Regex("\\s"))[0] + " " + t_date!!.split(Regex("\\s"))[1] + " " + t_date!!.split(Regex("\\s"))[2]
        // The time is read as 24-hour, so "15:30" is shown as "03:30 PM" and "12:15" as "12:15 PM".
        val sdf = SimpleDateFormat("HH:mm")
        val sdfs = SimpleDateFormat("hh:mm aa")
        var dt: Date? = null
        try {
            // On a parse failure fix_time is left untouched, so a recycled holder keeps the
            // previous row's time.
            dt = sdf.parse(t_time)
            holder.fix_time?.text = sdfs.format(dt!!)
        } catch (e: ParseException) {
            Log.d("@@@Exception", e.localizedMessage)
        }

        // Ordinal suffixes are normalised to "st" so one pattern can parse every day
        var SDate = t_date_only!!
            .replace("nd", "st")
            .replace("rd", "st")
            .replace("th", "st")
        // After normalisation "2nd", "3rd" and "4th" all read as "2st", "3st" and "4st", which
        // this pattern accepts. The output pattern gives the short weekday, short month and
        // unpadded day.
        val sdfDate = SimpleDateFormat("d'st' MMMM yyyy")
        val sdfsDate = SimpleDateFormat("E MMM d")
        try {
            val dateObj = sdfDate.parse(SDate)
            SDate = sdfsDate.format(dateObj!!)
        } catch (e: ParseException) {
            Log.d("@@@Exception", e.localizedMessage)
        }
       // The score is shown as "(home-away)", so scores 2 and 1 give "(2-1)".
       holder.fix_score?.text = "(" + fixtureitem.home_Score + "-" + fixtureitem.away_Score + ")"


        // Both strings are semicolon-separated codes. The loop reads indices 0 to 5, so each needs
        // at least six entries or indexing throws.
        val home_result = fixtureitem.home_RecentResults!!.split(";")
        val away_result = fixtureitem.away_RecentResults!!.split(";")
        // For the home team, HW and AL load win, HL and AW load loose, and HD and AD load draw.
        // Any other code leaves that icon slot as it was.
        for (i in 0..5) {
            if (home_result[i].equals("HW")) {
                Glide.with(context).load(R.drawable.win).into(holder.fix_hometeam_winloss!![i])
            } else if (home_result[i].equals("HD")) {
                Glide.with(context).load(R.drawable.draw).into(holder.fix_hometeam_winloss!![i])
            } else if (home_result[i].equals("HL")) {
                Glide.with(context).load(R.drawable.loose).into(holder.fix_hometeam_winloss!![i])
            } else if (home_result[i].equals("AW")) {
                Glide.with(context).load(R.drawable.loose).into(holder.fix_hometeam_winloss!![i])
            } else if (home_result[i].equals("AL")) {
                Glide.with(context).load(R.drawable.win).into(holder.fix_hometeam_winloss!![i])
            } else if (home_result[i].equals("AD")) {
                Glide.with(context).load(R.drawable.draw).into(holder.fix_hometeam_winloss!![i])
            }
            // The away mapping mirrors the home one: AW and HL load win, AL and HW load loose, and
            // AD and HD load draw.
            if (away_result[i].equals("AW")) {
                Glide.with(context).load(R.drawable.win).into(holder.fix_awayteam_winloss!![i])
            } else if (away_result[i].equals("AD")) {
                Glide.with(context).load(R.drawable.draw).into(holder.fix_awayteam_winloss!![i])
            } else if (away_result[i].equals("AL")) {
                Glide.with(context).load(R.drawable.loose).into(holder.fix_awayteam_winloss!![i])
            } else if (away_result[i].equals("HW")) {
                Glide.with(context).load(R.drawable.loose).into(holder.fix_awayteam_winloss!![i])
            } else if (away_result[i].equals("HL")) {
                Glide.with(context).load(R.drawable.win).into(holder.fix_awayteam_winloss!![i])
            } else if (away_result[i].equals("HD")) {
                Glide.with(context).load(R.drawable.draw).into(holder.fix_awayteam_winloss!![i])
            }
        }
        // Badges show no_image while loading or when the URL yields nothing.
        Glide.with(context).load(fixtureitem.homeImageUrl).placeholder(R.drawable.no_image).into(holder.fix_hometeam_icon!!)
        Glide.with(context).load(fixtureitem.awayImageUrl).placeholder(R.drawable.no_image).into(holder.fix_awayteam_icon!!)

        holder.fixtureCell!!.setOnClickListener {
            // Because position restarts at 0 in each section, the id repeats across sections; only
            // the fixture object tells rows apart.
            listener.onItemClick(position, fixtureitem)
        }
    }

    override fun onBindSectionHeaderViewHolder(holder: UpcmFixtureDataViewHolder2?, section: Int) {
        // The header shows the entry's fixtureDate as received, without the parsing applied to
        // rows.
        holder!!.date?.text = listDates[section].fixtureDate
        holder.upcm_league_name?.text = listDates[section].league_name
        // Any exception from the image load, including a null upcm_head_img, is caught and
        // printed, so the header still shows its text.
        try {
            Glide.with(context).load(listDates[section].legue_image).placeholder(R.mipmap.no_image).into(holder.upcm_head_img!!)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returning false for every section means the library never asks for a footer holder, so the
     * footer bind below stays empty.
     */
    override fun hasFooterInSection(section: Int): Boolean {
        return false
    }

    override fun onBindSectionFooterViewHolder(holder: UpcmFixtureDataViewHolder2?, section: Int) {
    }

    /**
     * Implemented by the adapter's owner to react to a tapped fixture row.
     */
    interface OnItemClickListener {
        fun onItemClick(id: Int, item: Array_fixture)
    }
}
