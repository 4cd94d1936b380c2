/*
 * Fills a sectioned fixture list in which the adapter reports four sections, and each item row
 * binds the fixture at its index within its section. A bind sets the team names, a 12-hour kickoff
 * time and both team crests, then wires a tap that passes that index to the OnItemClickListener.
 * Header and footer holders are both built as UpcmFixtureDataViewHolder, headers bind nothing, and
 * hasFooterInSection turns footers off. The t_time, t_date_only and t_date fields are scratch
 * state that every item bind rewrites.
 */
package com.jalbenor.teamdaq.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.jalbenor.teamdaq.R
import com.jalbenor.teamdaq.ResponseModel.Fixture
import com.jalbenor.teamdaq.ViewHolder.UpcmFixtureDataViewHolder
import com.jalbenor.teamdaq.ViewHolder.UpcmFixtureSectionedViewHolder
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat

class UpcmFixtureSectionedDataAdapter(
    private var context: Context,
    private var listener: OnItemClickListener, var list: ArrayList<Fixture>) :
    SectionedRecyclerViewAdapter<UpcmFixtureDataViewHolder, UpcmFixtureSectionedViewHolder, UpcmFixtureDataViewHolder>() {
    var t_time: String? = null
    var t_date_only: String? = null
    var t_date: String? = null

    interface OnItemClickListener {
        fun onItemClick(id: Int)
    }

    override fun onBindItemViewHolder(holder: UpcmFixtureSectionedViewHolder?, section: Int, position: Int) {

        // section is not read, so row N of every section binds list[N].
        val obj = list[position]

        holder!!.upcm_fix_hometeam_name?.text = obj.homeTeam
        holder.upcm_fix_awayteam_name?.text = obj.awayTeam

        t_date = obj.fixtureDate

        // fixtureDate holds day, month, year and time separated by whitespace
        val str_time = t_date!!.split("\\s".toRegex()).toTypedArray()

        // Needs at least four whitespace-separated tokens; a shorter fixtureDate throws out of
        // bounds, which is not caught here.
        t_time = str_time[3]
        t_date_only = (str_time[0] + " " + str_time[1] + " " + str_time[2])

        val inFormat: DateFormat = SimpleDateFormat("HH:mm")
        // Converts 24-hour to 12-hour with a marker, e.g. "14:05" becomes "02:05 PM" in an English
        // default locale; on a parse failure upcm_fix_date keeps whatever text the holder already
        // had.
        val outFormat: DateFormat = SimpleDateFormat("hh:mm aa")

        try {
            val time = outFormat.format(inFormat.parse(t_time))
            holder.upcm_fix_date?.text = time
        } catch (e: ParseException) {
            Log.d("@@@Exception", e.localizedMessage)
        }

        // every ordinal suffix becomes "st" so a single pattern can parse the day
        val strDate = t_date_only!!.replace("nd", "st").replace("rd", "st").replace("th", "st")

        val baseFormat: DateFormat = SimpleDateFormat("d'st' MMMM yyyy")

        val requiredFormat: DateFormat = SimpleDateFormat("E MMM d")


        try
        {
            requiredFormat.format(baseFormat.parse(strDate))
        } catch (e: ParseException) {
            Log.d("@@@Exception", e.localizedMessage)
        }

        // These loads are not wrapped in try, so a null icon view throws from the !! and ends the
        // bind before the click listener is set.
        Glide.with(context).load(obj.homeImageUrl).placeholder(R.drawable.no_image)
            .into(holder.upcm_fix_hometeam_icon!!)

        Glide.with(context).load(obj.awayImageUrl).placeholder(R.drawable.no_image)
            .into(holder.upcm_fix_awayteam_icon!!)


        holder.fixtureCell!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Reports the index within the section, so matching rows in all four sections
                // report the same value.
                listener.onItemClick(position)
            }
        })
    }

    override fun hasFooterInSection(section: Int): Boolean {
        return false
    }

    override fun getItemCountForSection(section: Int): Int {

        // Each section shows every fixture in the list.
        return list.size
    }

    override fun getSectionCount(): Int {

        // Fixed count, independent of the list; with an empty list the four sections still exist
        // but hold no items.
        return  4
    }

    override fun onCreateItemViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): UpcmFixtureSectionedViewHolder {
        val inflater = LayoutInflater.from(
            parent!!.context
        )
        return UpcmFixtureSectionedViewHolder(
            inflater,
            parent
        )

    }

    /**
     * Headers are created for each section but left with their layout's default content.
     */
    override fun onBindSectionHeaderViewHolder(holder: UpcmFixtureDataViewHolder?, section: Int) {

    }

    override fun onCreateSectionFooterViewHolder(
        view: ViewGroup?,
        viewType: Int
    ): UpcmFixtureDataViewHolder {
        val inflater = LayoutInflater.from(
            view!!.context
        )
        return UpcmFixtureDataViewHolder(
            inflater,
            view
        )
    }

    override fun onCreateSectionHeaderViewHolder(
        view: ViewGroup?,
        viewType: Int
    ): UpcmFixtureDataViewHolder {
        val inflater = LayoutInflater.from(
            view!!.context
        )
        return UpcmFixtureDataViewHolder(
            inflater,
            view
        )
    }


    override fun onBindSectionFooterViewHolder(holder: UpcmFixtureDataViewHolder?, section: Int) {
    }


}
