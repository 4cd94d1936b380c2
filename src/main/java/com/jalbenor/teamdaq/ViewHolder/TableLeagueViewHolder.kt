/*
 * Caches the views of one league-standings row from table_league_item so an adapter can write a
 * team's position, icon, name, statistic columns and points without repeated lookups. All eleven
 * references are resolved once in init and stay fixed while RecyclerView recycles the holder for
 * other rows.
 */
package com.jalbenor.teamdaq.ViewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalbenor.teamdaq.R

/**
 * Inflating with attachToRoot set to false returns the row without adding it to parent, because
 * RecyclerView attaches item views itself.
 */
class TableLeagueViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.table_league_item, parent, false)){

    var table_league_sl: TextView? = null
    var table_league_icon: ImageView? = null
    var table_league_name: TextView? = null
    var table_league_pl: TextView? = null
    var table_league_w: TextView? = null
    var table_league_d: TextView? = null
    var table_league_l: TextView? = null
    var table_league_plus: TextView? = null
    var table_league_gd: TextView? = null
    var table_league_pts: TextView? = null
    /**
     * The row container, distinct from the cell views above.
     */
    var table_league_item: LinearLayout? = null

    init{
        table_league_sl = itemView.findViewById(R.id.table_league_sl)
        table_league_icon = itemView.findViewById(R.id.table_league_icon)
        table_league_name = itemView.findViewById(R.id.table_league_name)
        table_league_pl = itemView.findViewById(R.id.table_league_pl)
        table_league_w = itemView.findViewById(R.id.table_league_w)
        table_league_d = itemView.findViewById(R.id.table_league_d)
        table_league_l = itemView.findViewById(R.id.table_league_l)
        table_league_plus = itemView.findViewById(R.id.table_league_plus)
        table_league_gd = itemView.findViewById(R.id.table_league_gd)
        table_league_pts = itemView.findViewById(R.id.table_league_pts)
        table_league_item= itemView.findViewById(R.id.table_league_item)

    }
}
