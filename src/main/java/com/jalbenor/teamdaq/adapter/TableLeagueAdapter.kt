/*
 * Fills league-table rows from LeagueTable items and sends row taps to the OnItemClickListener.
 * Each item's array field holds one semicolon-separated record whose fields go into the row's text
 * views, and Glide loads its icon. A tap stores the position, redraws all rows and then calls the
 * listener with the holder, position and row count.
 */
package com.jalbenor.teamdaq.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalbenor.teamdaq.R
import com.jalbenor.teamdaq.ResponseModel.LeagueTable
import com.jalbenor.teamdaq.ViewHolder.TableLeagueViewHolder

class TableLeagueAdapter(
    private var context: Context,
    private var list: ArrayList<LeagueTable>,
    private var listener: OnItemClickListener
) : RecyclerView.Adapter<TableLeagueViewHolder>() {
    private var selectedPosition = -1


    interface OnItemClickListener {
        fun onItemClick(item: TableLeagueViewHolder, id: Int, total: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TableLeagueViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return TableLeagueViewHolder(inflater, parent)
    }

    override fun getItemCount(): Int {
        return this.list.size
    }

    override fun onBindViewHolder(holder: TableLeagueViewHolder, position: Int) {
        val item = list[position]
        // A null or blank record leaves the text views as they are; a record needs at least nine
        // fields or indexing throws. For example, "x;Alpha;10;6;2;2;18;7;20" puts Alpha in name,
        // 10 in pl, 6 in w, 2 in d, 2 in l, 18 in plus, 7 in gd and 20 in pts.
        if (!item.array.isNullOrBlank()) {
            val split_string: List<String> = item.array!!.split(";")

            // The first split field is never shown; this column comes from item.position instead.
            holder.table_league_sl?.setText(item.position)
            holder.table_league_name?.setText(split_string[1])
            holder.table_league_pl?.setText(split_string[2])
            holder.table_league_w?.setText(split_string[3])
            holder.table_league_d?.setText(split_string[4])
            holder.table_league_l?.setText(split_string[5])
            holder.table_league_plus?.setText(split_string[6])
            holder.table_league_gd?.setText(split_string[7])
            holder.table_league_pts?.setText(split_string[8])
        }

        // Any exception from building the Glide request is swallowed, including a null icon view
        // failing the !! check, so binding goes on.
        try {
            Glide.with(context)
                .load(item.imageUrl)
                .placeholder(R.drawable.no_img)
                .into(holder.table_league_icon!!)
        } catch (e: Exception) {
            // a failed icon load leaves the row without an image
        }

        holder.table_league_item!!.setOnClickListener {
            selectedPosition = position
            notifyDataSetChanged()
            listener.onItemClick(holder, position, itemCount)
        }

    }

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Returning the position as the view type gives each row its own type, so a holder is only
     * recycled for that same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

}
