/*
 * Inflates one lineup row from fixture_linup_data_item and caches its views for later binding.
 * Each side has a player name, a CircularImageView and a RelativeLayout container. All lookups
 * happen once in init, and any field whose id is missing from the layout stays null.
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
 * attachToRoot is false because RecyclerView itself attaches the inflated row to its parent.
 */
class FixtureSubLineupViewHolder (inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder(inflater.inflate(R.layout.fixture_linup_data_item, parent, false)){

    var select: RelativeLayout? = null
    var lineup_home_player_name:TextView? = null
    var lineup_away_player_name:TextView? = null

    var lineup_home_player_img: CircularImageView? = null
    var lineup_away_player_img: CircularImageView? = null

    var lineup_home_team_rl: RelativeLayout? = null
    var lineup_away_team_rl: RelativeLayout? = null

    init {
        lineup_home_player_name = this.itemView.findViewById(R.id.lineup_home_player_name)
        lineup_away_player_name = this.itemView.findViewById(R.id.lineup_away_player_name)

        lineup_home_player_img = this.itemView.findViewById(R.id.lineup_home_player_img)
        lineup_away_player_img = this.itemView.findViewById(R.id.lineup_away_player_img)

        lineup_home_team_rl = this.itemView.findViewById(R.id.lineup_home_team_rl)
        lineup_away_team_rl = this.itemView.findViewById(R.id.lineup_away_team_rl)

        // The select field is bound to the view with id lineup_ll, not to an id matching the field
        // name.
        select = this.itemView.findViewById(R.id.lineup_ll)

    }
}
