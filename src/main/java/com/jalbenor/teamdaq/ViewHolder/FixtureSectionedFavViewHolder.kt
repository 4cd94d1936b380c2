/*
 * Inflates one fixture row from the fixture_section_fav_list_item layout and looks up its child
 * views once. Code that binds fixture data can then set the views through these fields without
 * searching the view tree again. The constructor inflates the row without attaching it, then the
 * init block fills each field from itemView. A field stays null if findViewById finds no view with
 * its id. The two win/loss lists are filled in a fixed order, so any code that indexes them
 * depends on that order.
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
 * inflate gets parent so the row takes its layout parameters from it. attachToRoot is false
 * because RecyclerView attaches item views itself.
 */
class FixtureSectionedFavViewHolder (inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder(inflater.inflate(R.layout.fixture_section_fav_list_item, parent, false)){
    /**
     * The type allows null, but the list starts empty and non-null. Init adds six views, so index
     * 0 holds fix_hometeam_winloss_1 and index 5 holds fix_hometeam_winloss_6.
     */
    var fix_hometeam_winloss : ArrayList<ImageView>? = ArrayList<ImageView>()
    var fix_awayteam_winloss : ArrayList<ImageView>? = ArrayList<ImageView>()
    var fix_hometeam_name: TextView? = null
    var fix_awayteam_name: TextView? = null
    var fix_time: TextView? = null
    var fix_score: TextView? = null
    var fix_hometeam_icon: ImageView? = null
    var fix_awayteam_icon: ImageView? = null
    /**
     * Containers for each side's row of win/loss icons, held apart from the icon lists so the
     * whole row can be handled at once.
     */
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
     * Property initializers run before this block, so both lists already exist when the ?.add
     * calls execute. Each findViewById infers its view type from the field it is assigned to.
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
        // The order of these calls sets the list positions: winloss_1 goes to index 0 and
        // winloss_6 to index 5. Reordering them would shift which icon each index refers to.
        fix_hometeam_winloss?.add(this.itemView.findViewById(R.id.fix_hometeam_winloss_1))
        fix_hometeam_winloss?.add(this.itemView.findViewById(R.id.fix_hometeam_winloss_2))
        fix_hometeam_winloss?.add(this.itemView.findViewById(R.id.fix_hometeam_winloss_3))
        fix_hometeam_winloss?.add(this.itemView.findViewById(R.id.fix_hometeam_winloss_4))
        fix_hometeam_winloss?.add(this.itemView.findViewById(R.id.fix_hometeam_winloss_5))
        fix_hometeam_winloss?.add(this.itemView.findViewById(R.id.fix_hometeam_winloss_6))

        // The away side follows the same order, so both lists have matching indices 0 to 5.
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
