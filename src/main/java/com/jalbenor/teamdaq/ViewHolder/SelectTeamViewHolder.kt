/*
 * Inflates one team-selection row and keeps its icon, name, check mark and row layout for an
 * adapter to fill in; the lookups run once in init, after the superclass has received the inflated
 * view.
 */
package com.jalbenor.teamdaq.ViewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalbenor.teamdaq.R

class SelectTeamViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.select_team_list_item, parent, false)) {

    private var previousPosition = 0
    var leagueIcon: ImageView? = null
    var leagueName: TextView? = null
    var selectteamlayout: RelativeLayout? = null
    var checkteam: ImageView? = null

    init {
        leagueIcon = itemView.findViewById(R.id.leagueicon)
        leagueName = itemView.findViewById(R.id.leaguename)
        checkteam = itemView.findViewById(R.id.check_team)
        // The layout must be found before the listener below is set, because the !! throws if this
        // id is missing from the row.
        selectteamlayout = itemView.findViewById(R.id.selectteamlayout)

        // The layout consumes clicks without doing anything itself
        selectteamlayout!!.setOnClickListener {
        }
    }

}
