/*
 * Shows a fixture list as one section of a sectioned RecyclerView, with FixtureDataViewHolder for
 * header and footer and FixtureSectionedViewHolder for rows. Each row bind splits the fixture's
 * fixtureDate string into date and time parts through the shared t_date fields, turns the time
 * into 12-hour form, loads both team crests with Glide and wires a tap that hands the row position
 * to the listener. The footer holder can be created, but hasFooterInSection turns footers off.
 */
package com.jalbenor.teamdaq.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.jalbenor.teamdaq.ResponseModel.Fixture
import com.jalbenor.teamdaq.ViewHolder.FixtureDataViewHolder
import com.jalbenor.teamdaq.ViewHolder.FixtureSectionedViewHolder
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter
import java.text.ParseException
import java.text.SimpleDateFormat

class FixtureSectionedDataAdapter(private var context: Context, listener: OnItemClickListener, list: ArrayList<Fixture>) :
    SectionedRecyclerViewAdapter<FixtureDataViewHolder, FixtureSectionedViewHolder, FixtureDataViewHolder>() {
    private var listener:OnItemClickListener
    var list = ArrayList<Fixture>()

    /**
     * Scratch values rewritten on every onBindItemViewHolder call, so they only ever hold the
     * parts of the last row bound.
     */
    var t_date: String?=null
    var t_date_only: String?=null
    var t_time: String?=null
    interface OnItemClickListener {
        fun onItemClick(id: Int)
    }

    init {
        this.list = list
        this.listener = listener
    }


    override fun onBindSectionHeaderViewHolder(holder: FixtureDataViewHolder?, section: Int) {
        holder!!.date?.text="12th July 2019"
    }

    override fun onCreateSectionFooterViewHolder(view: ViewGroup?, viewType: Int): FixtureDataViewHolder {
        val inflater = LayoutInflater.from(view!!.context)
        return FixtureDataViewHolder(inflater, view)
    }

    override fun hasFooterInSection(section: Int): Boolean {
        return false
    }

    override fun onBindSectionFooterViewHolder(holder: FixtureDataViewHolder?, section: Int) {

    }

    /**
     * One row for each fixture in the list.
     */
    override fun getItemCountForSection(section: Int): Int {
        return list.size

    }

    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): FixtureSectionedViewHolder {
        val inflater = LayoutInflater.from(parent!!.context)
        return FixtureSectionedViewHolder(inflater, parent)
    }

    override fun onBindItemViewHolder(holder: FixtureSectionedViewHolder?, section: Int, position: Int) {
        // With a single section the in-section position is also the index into list.
        val data= list[position]
        holder!!.fix_hometeam_name?.text=data.homeTeam
        holder.fix_awayteam_name?.text=data.awayTeam
        t_date= data.fixtureDate

        // Whitespace-separated tokens: 0-2 hold the date, 3 holds the time
        t_time= t_date!!.split("""\s""".toRegex())[3]
        // Tokens 0 to 2 are rejoined with single spaces for the date parse below. A fixtureDate
        // with fewer than four tokens throws IndexOutOfBoundsException here, outside both try
        // blocks.
        t_date_only=  t_date!!.split("""\s""".toRegex())[0]+" "+  t_date!!.split("""\s""".toRegex())[1]+" "+  t_date!!.split("""\s""".toRegex())[2]

        val f_time = SimpleDateFormat("HH:mm")
        // Turns 24-hour text into 12-hour text with a marker, e.g. "19:05" becomes "07:05 PM" in
        // an English locale. A parse failure is only logged and leaves fix_time as it was.
        val dateinAMPM = SimpleDateFormat("hh:mm aa")
        try {
            val date = f_time.parse(t_time)
            var time_new=dateinAMPM.format(date)
            holder.fix_time?.text=time_new
        } catch (e: ParseException) {
            Log.d("@@@Exception",e.localizedMessage)
        }
        // Each ordinal suffix becomes "st" so that the one pattern with a literal 'st' can parse
        // days such as 2nd, 3rd or 4th.
        val strDate =t_date_only!!.replace("nd","st").replace("rd","st").replace("th","st")
        val sdf = SimpleDateFormat("d'st' MMMM yyyy")
        val formatnew = SimpleDateFormat("E MMM d")

        try {
            val date = sdf.parse(strDate)
            formatnew.format(date)

        } catch (e: ParseException) {
            Log.d("@@@Exception",e.localizedMessage)
        }
        Glide.with(context).load(data.homeImageUrl).into(holder.fix_hometeam_icon!!)
        Glide.with(context).load(data.awayImageUrl).into(holder.fix_awayteam_icon!!)
        // The id passed is the list index, so the listener can look the fixture up as list[id].
        holder.fixtureCell!!.setOnClickListener {
            listener.onItemClick(position)
        }

    }



    /**
     * All fixtures share one section, which is why getItemCountForSection returns the whole list
     * size.
     */
    override fun getSectionCount(): Int {
        return 1
    }




    override fun onCreateSectionHeaderViewHolder(view: ViewGroup?, viewType: Int): FixtureDataViewHolder {
        val inflater = LayoutInflater.from(view!!.context)
        return FixtureDataViewHolder(inflater, view)
    }

}
