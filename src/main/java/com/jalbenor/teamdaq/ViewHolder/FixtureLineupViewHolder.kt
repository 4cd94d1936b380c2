/*
 * Caches the views of one fixture lineup row holding a home and an away player, each with a name
 * label, a CircularImageView and an enclosing RelativeLayout. Every field starts null and is set
 * once in init from the inflated item view.
 */
package com.jalbenor.teamdaq.ViewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalbenor.teamdaq.CustomLib.CircularImageView
import com.jalbenor.teamdaq.R

/**
 * The row is inflated with attachToRoot false because RecyclerView attaches it itself, while
 * parent still supplies the layout params.
 */
class FixtureLineupViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.fixture_linup_data_item, parent, false)) {

    var lineup_home_player_name: TextView? = null
    var lineup_away_player_name: TextView? = null
    var lineup_home_player_img:CircularImageView? = null
    var lineup_away_player_img:CircularImageView? = null
    var lineup_home_team_rl:RelativeLayout? = null
    var lineup_away_team_rl:RelativeLayout? = null
    var select: RelativeLayout? = null

    init {
        lineup_home_player_name = itemView.findViewById(R.id.lineup_home_player_name)
        lineup_away_player_name = itemView.findViewById(R.id.lineup_away_player_name)
        lineup_home_player_img = itemView.findViewById(R.id.lineup_home_player_img)
        lineup_away_player_img = itemView.findViewById(R.id.lineup_away_player_img)
        lineup_home_team_rl = itemView.findViewById(R.id.lineup_home_team_rl)
        lineup_away_team_rl = itemView.findViewById(R.id.lineup_away_team_rl)
        // select is the lineup_ll container, the same id FeedbackLineupViewHolder binds in its own
        // layout.
        select = itemView.findViewById(R.id.lineup_ll)
    }

}
