/*
 * Builds the view holder for a fixture row inflated from fixture_section_data_list_item and caches
 * references to its team names, time, score, icons, ratings, odds and favourite icon. The lookups
 * run once in init, right after inflation, so binding code reuses them for every fixture shown in
 * this holder. A field stays null if the layout has no view with its id. Each team's six win/loss
 * icons go into a list whose index follows the numeric suffix of the view id.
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

import java.util.ArrayList

/**
 * The row is inflated with parent only for its layout parameters. RecyclerView adds it to the
 * hierarchy later, so attachToRoot must stay false.
 */
class FixtureSectionedViewHolder (inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder(inflater.inflate(R.layout.fixture_section_data_list_item, parent, false)){
    /**
     * This list starts empty and is filled in init. After construction it holds six entries, one
     * per id from fix_hometeam_winloss_1 to fix_hometeam_winloss_6.
     */
    var fix_hometeam_winloss : ArrayList<ImageView>? = ArrayList<ImageView>()
    var fix_awayteam_winloss : ArrayList<ImageView>? = ArrayList<ImageView>()
    var fix_hometeam_name: TextView? = null
    var fix_awayteam_name: TextView? = null
    var fix_time: TextView? = null
    var fix_score: TextView? = null
    var fix_hometeam_icon: ImageView? = null
    var fix_awayteam_icon: ImageView? = null
    var fix_awayteam_winloss_ll: LinearLayout? = null
    var fix_hometeam_winloss_ll: LinearLayout? = null

    var teamd_home_rating: MyCustomRatingBar? = null
    var teamd_away_rating: MyCustomRatingBar? = null

    var fix_home_odds: TextView? = null
    var fix_draw_odds: TextView? = null
    var fix_away_odds: TextView? = null
    var fix_fav_icon: ImageView? = null

    var fixtureCell: LinearLayout? = null
    /**
     * By the time this block runs, the list properties are already created, so the safe-call adds
     * always reach a real list. The target field's declared type decides the generic type of each
     * findViewById call.
     */
    init {
        fix_hometeam_name = this.itemView.findViewById(R.id.fix_hometeam_name)
        fix_awayteam_name = this.itemView.findViewById(R.id.fix_awayteam_name)
        fix_time = this.itemView.findViewById(R.id.fix_time)
        fix_score = this.itemView.findViewById(R.id.fix_score)
        fix_hometeam_icon = this.itemView.findViewById(R.id.fix_hometeam_icon)
        fix_awayteam_icon = this.itemView.findViewById(R.id.fix_awayteam_icon)
        fix_awayteam_winloss_ll = this.itemView.findViewById(R.id.fix_awayteam_winloss_ll)
        fix_hometeam_winloss_ll = this.itemView.findViewById(R.id.fix_hometeam_winloss_ll)
        // Adding in numeric order means fix_hometeam_winloss[0] is the _1 view and [5] is the _6
        // view. Callers that loop over results by index depend on this order.
        fix_hometeam_winloss?.add(this.itemView.findViewById(R.id.fix_hometeam_winloss_1))
        fix_hometeam_winloss?.add(this.itemView.findViewById(R.id.fix_hometeam_winloss_2))
        fix_hometeam_winloss?.add(this.itemView.findViewById(R.id.fix_hometeam_winloss_3))
        fix_hometeam_winloss?.add(this.itemView.findViewById(R.id.fix_hometeam_winloss_4))
        fix_hometeam_winloss?.add(this.itemView.findViewById(R.id.fix_hometeam_winloss_5))
        fix_hometeam_winloss?.add(this.itemView.findViewById(R.id.fix_hometeam_winloss_6))

        // The away icons are added in the same numeric order, keeping the home and away lists
        // aligned index for index.
        fix_awayteam_winloss?.add(this.itemView.findViewById(R.id.fix_awayteam_winloss_1))
        fix_awayteam_winloss?.add(this.itemView.findViewById(R.id.fix_awayteam_winloss_2))
        fix_awayteam_winloss?.add(this.itemView.findViewById(R.id.fix_awayteam_winloss_3))
        fix_awayteam_winloss?.add(this.itemView.findViewById(R.id.fix_awayteam_winloss_4))
        fix_awayteam_winloss?.add(this.itemView.findViewById(R.id.fix_awayteam_winloss_5))
        fix_awayteam_winloss?.add(this.itemView.findViewById(R.id.fix_awayteam_winloss_6))
        teamd_home_rating = this.itemView.findViewById(R.id.teamd_home_rating)
        teamd_away_rating = this.itemView.findViewById(R.id.teamd_away_rating)

        fix_home_odds = this.itemView.findViewById(R.id.fix_home_odds)
        fix_draw_odds = this.itemView.findViewById(R.id.fix_draw_odds)
        fix_away_odds = this.itemView.findViewById(R.id.fix_away_odds)
        fix_fav_icon = this.itemView.findViewById(R.id.fix_fav_icon)
        fixtureCell = this.itemView.findViewById(R.id.fixtuecell)
    }
}
