/*
 * Caches the icon, name and card views of one league row so an adapter can bind them without
 * searching the layout again; each lookup runs once, when the holder is built.
 */
package com.jalbenor.teamdaq.ViewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.jalbenor.teamdaq.R

class LeagueListViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.league_list_item, parent, false)) {
        var leagueIcon: ImageView? = null
        var leagueName: TextView? = null
        var select: CardView? = null

    init{
        leagueIcon = itemView.findViewById(R.id.leagueicon)
        leagueName = itemView.findViewById(R.id.leaguename)
        select = itemView.findViewById(R.id.select)
    }

}
