/*
 * Caches the home and away player name views of one feedback lineup row, so a RecyclerView adapter
 * can fill them when binding.
 */
package com.jalbenor.teamdaq.ViewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalbenor.teamdaq.R

class FeedbackLineupViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.feedback_linup_data_item, parent, false)) {

    var lineupfeed_home_player_name: TextView? = null

    var lineupfeed_away_player_name: TextView? = null

    var select: RelativeLayout? = null

    init {
        lineupfeed_home_player_name = itemView.findViewById(R.id.lineupfeed_home_player_name)
        lineupfeed_away_player_name = itemView.findViewById(R.id.lineupfeed_away_player_name)
        // select holds the row's lineup_ll container rather than a text view.
        select = itemView.findViewById(R.id.lineup_ll)
    }

}
