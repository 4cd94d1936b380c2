/*
 * Finds the child views of one inflated team_details_data_list_item row and keeps them in fields,
 * so an adapter can fill in a match entry without searching the view tree on every bind. The
 * constructor inflates the row, and the init block runs each findViewById once. Each result goes
 * into a public nullable field that the adapter then reads and writes.
 */
package com.jalbenor.teamdaq.ViewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalbenor.teamdaq.CustomLib.MyCustomRatingBar
import com.jalbenor.teamdaq.R

/**
 * Inflating with attachToRoot false gives the row the parent's layout parameters but does not
 * attach it; RecyclerView adds the row itself when it shows it.
 */
class TeamDetailsViewHolder(inflater: LayoutInflater,
                            parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.team_details_data_list_item, parent, false)) {
    var teamd_date: TextView?= null
    var teamd_hometeam_name: TextView?= null
    var teamd_away_name : TextView?= null
    var teamd_time : TextView?= null
    var teamd_score : TextView?= null
    var teamd_hometeam_image : ImageView?= null
    var teamd_away_image : ImageView?= null
    var teamd_hometeam_rating : MyCustomRatingBar?= null
    var teamd_away_rating : MyCustomRatingBar?= null
    var select : LinearLayout ? = null
    init {
        teamd_date = itemView.findViewById(R.id.teamd_date)
        teamd_hometeam_name = itemView.findViewById(R.id.teamd_hometeam_name)
        teamd_away_name = itemView.findViewById(R.id.teamd_away_name)
        teamd_time = itemView.findViewById(R.id.teamd_time)
        teamd_score = itemView.findViewById(R.id.teamd_score)
        teamd_hometeam_image = itemView.findViewById(R.id.teamd_hometeam_image)
        teamd_away_image = itemView.findViewById(R.id.teamd_away_image)
        teamd_hometeam_rating = itemView.findViewById(R.id.teamd_hometeam_rating)
        teamd_away_rating = itemView.findViewById(R.id.teamd_away_rating)
        // Unlike the other fields, select holds the row's LinearLayout rather than a single text,
        // image or rating cell.
        select = itemView.findViewById(R.id.team_details_row)
    }
}
