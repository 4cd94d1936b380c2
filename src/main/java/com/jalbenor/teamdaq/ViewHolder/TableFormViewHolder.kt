/*
 * Holds every view of one fixture row from table_form_item: team names, icons, time, score,
 * ratings, three odds fields and a strip of six form markers per team. The init block resolves all
 * of them once, so binding code only writes into cached references. The marker lists are filled in
 * id order, so list index i maps to the view whose id ends in i + 1.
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

class TableFormViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.table_form_item, parent, false)) {
        /**
         * Starts empty and gains six entries in init; index 0 is fix_hometeam_winloss_1 and index
         * 5 is fix_hometeam_winloss_6.
         */
        var fix_hometeam_winloss: ArrayList<ImageView>? = ArrayList()
        /**
         * Same shape as the home list, filled from the away ids.
         */
        var fix_awayteam_winloss: ArrayList<ImageView>? = ArrayList()
        var fix_hometeam_name: TextView? = null
        var fix_awayteam_name: TextView? = null
        var fix_time: TextView? = null
        var fix_score: TextView? = null
        var fix_hometeam_icon: ImageView? = null
        var fix_awayteam_icon: ImageView? = null
        /**
         * Parent layouts of the two marker strips, resolved separately from the individual markers
         * held in the lists.
         */
        var fix_awayteam_winloss_ll: LinearLayout? = null
        var fix_hometeam_winloss_ll: LinearLayout? = null

        var teamd_home_rating: MyCustomRatingBar? = null
        var teamd_away_rating: MyCustomRatingBar? = null

        var fix_home_odds: TextView? = null
        var fix_draw_odds: TextView? = null
        var fix_away_odds: TextView? = null

        var fixtureCell: LinearLayout? = null

init {

    fix_hometeam_name = itemView.findViewById(R.id.fix_hometeam_name)
    fix_awayteam_name = itemView.findViewById(R.id.fix_awayteam_name)
    fix_time = itemView.findViewById(R.id.fix_time)
    fix_score = itemView.findViewById(R.id.fix_score)
    fix_hometeam_icon = itemView.findViewById(R.id.fix_hometeam_icon)
    fix_awayteam_icon = itemView.findViewById(R.id.fix_awayteam_icon)
    fix_awayteam_winloss_ll = itemView.findViewById(R.id.fix_awayteam_winloss_ll)
    fix_hometeam_winloss_ll = itemView.findViewById(R.id.fix_hometeam_winloss_ll)
    teamd_home_rating = itemView.findViewById(R.id.teamd_home_rating)
    teamd_away_rating = itemView.findViewById(R.id.teamd_away_rating)


    // Adding the ids in ascending order is what makes list index match marker number; reordering
    // these calls would shift which view a binder sets for a given index.
    fix_hometeam_winloss?.add(itemView.findViewById(R.id.fix_hometeam_winloss_1))
    fix_hometeam_winloss?.add(itemView.findViewById(R.id.fix_hometeam_winloss_2))
    fix_hometeam_winloss?.add(itemView.findViewById(R.id.fix_hometeam_winloss_3))
    fix_hometeam_winloss?.add(itemView.findViewById(R.id.fix_hometeam_winloss_4))
    fix_hometeam_winloss?.add(itemView.findViewById(R.id.fix_hometeam_winloss_5))
    fix_hometeam_winloss?.add(itemView.findViewById(R.id.fix_hometeam_winloss_6))

    // Mirrors the home block so both lists index the same way, letting one loop position address
    // the same marker slot on either side.
    fix_awayteam_winloss?.add(itemView.findViewById(R.id.fix_awayteam_winloss_1))
    fix_awayteam_winloss?.add(itemView.findViewById(R.id.fix_awayteam_winloss_2))
    fix_awayteam_winloss?.add(itemView.findViewById(R.id.fix_awayteam_winloss_3))
    fix_awayteam_winloss?.add(itemView.findViewById(R.id.fix_awayteam_winloss_4))
    fix_awayteam_winloss?.add(itemView.findViewById(R.id.fix_awayteam_winloss_5))
    fix_awayteam_winloss?.add(itemView.findViewById(R.id.fix_awayteam_winloss_6))

    fix_home_odds = itemView.findViewById(R.id.fix_home_odds)
    fix_draw_odds = itemView.findViewById(R.id.fix_draw_odds)
    fix_away_odds = itemView.findViewById(R.id.fix_away_odds)

    // The cell field is bound to the inner layout with id fixtuecell_inner, not to the row's root
    // view.
    fixtureCell = itemView.findViewById(R.id.fixtuecell_inner)
}
}
