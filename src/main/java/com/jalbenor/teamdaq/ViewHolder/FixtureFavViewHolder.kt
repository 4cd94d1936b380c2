/*
 * Caches the date label and nested RecyclerView of one fixture_fav_list_item row. The nested list
 * shows nothing until binding code gives it an adapter and a layout manager.
 */
package com.jalbenor.teamdaq.ViewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalbenor.teamdaq.R

class FixtureFavViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.fixture_fav_list_item, parent, false)) {

    var fixture: RecyclerView? = null
    var date: TextView? = null

    init {
        fixture = itemView.findViewById(R.id.fixture)
        date = itemView.findViewById(R.id.date)
    }

}
