/*
 * Holds one rating-table row from table_rating_item: an icon, a text label and the layout used to
 * select the row, each looked up once when RecyclerView creates the holder and then reused across
 * binds.
 */
package com.jalbenor.teamdaq.ViewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalbenor.teamdaq.R

class TableRatingViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.table_rating_item, parent, false)) {

    var rating_icon: ImageView? = null
    var rating_txt: TextView? = null
    var table_rating_select: LinearLayout? = null

init {
    rating_icon = itemView.findViewById(R.id.rating_icon)
    rating_txt = itemView.findViewById(R.id.rating_txt)
    table_rating_select = itemView.findViewById(R.id.table_rating_select)
}
}
