/*
 * Holds one upcm_fixture_section_data_list_item row: team names, icons, time, score, and a strip
 * of six ImageViews per side, one for each win/loss slot. Most views are found in property
 * initializers. Kotlin runs these in declaration order before the init block, and itemView is
 * already set by the superclass constructor, so they are ready when init fills the two lists.
 */
package com.jalbenor.teamdaq.ViewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalbenor.teamdaq.R

import java.util.ArrayList

class UpcmFixtureSectionedViewHolder2(inflater: LayoutInflater, parent: ViewGroup) :
         RecyclerView.ViewHolder(inflater.inflate(R.layout.upcm_fixture_section_data_list_item, parent, false)) {
    /**
     * The lists are declared nullable but start non-null, so each ?.add in init runs; index i
     * holds the view whose id ends in i, from 0 to 5.
     */
    var fix_hometeam_winloss : ArrayList<ImageView>? = ArrayList()
    var fix_awayteam_winloss : ArrayList<ImageView>? = ArrayList()
    var fix_hometeam_name : TextView? = itemView.findViewById(R.id.fix_hometeam_name)
    var fix_awayteam_name : TextView? = itemView.findViewById(R.id.fix_awayteam_name)
    var fix_time : TextView? = itemView.findViewById(R.id.fix_time)
    var fix_score : TextView? = itemView.findViewById(R.id.fix_score)
    var fix_hometeam_icon : ImageView? = itemView.findViewById(R.id.fix_hometeam_icon)
    var fix_awayteam_icon : ImageView? = itemView.findViewById(R.id.fix_awayteam_icon)
    var fix_awayteam_winloss_ll : LinearLayout? = itemView.findViewById(R.id.fix_awayteam_winloss_ll)
    var fix_hometeam_winloss_ll : LinearLayout? = itemView.findViewById(R.id.fix_hometeam_winloss_ll)
    var fixtureCell : LinearLayout? = null

    /**
     * Comes after every declaration, so both lists already exist when the twelve adds run, home
     * slots first and then away slots.
     */
    init {
        fix_hometeam_winloss?.add(itemView.findViewById(R.id.fix_hometeam_winloss0))
        fix_hometeam_winloss?.add(itemView.findViewById(R.id.fix_hometeam_winloss1))
        fix_hometeam_winloss?.add(itemView.findViewById(R.id.fix_hometeam_winloss2))
        fix_hometeam_winloss?.add(itemView.findViewById(R.id.fix_hometeam_winloss3))
        fix_hometeam_winloss?.add(itemView.findViewById(R.id.fix_hometeam_winloss4))
        fix_hometeam_winloss?.add(itemView.findViewById(R.id.fix_hometeam_winloss5))
        // The away list is filled the same way, so the home and away entries at the same index
        // belong to the same slot number.
        fix_awayteam_winloss?.add(itemView.findViewById(R.id.fix_awayteam_winloss0))
        fix_awayteam_winloss?.add(itemView.findViewById(R.id.fix_awayteam_winloss1))
        fix_awayteam_winloss?.add(itemView.findViewById(R.id.fix_awayteam_winloss2))
        fix_awayteam_winloss?.add(itemView.findViewById(R.id.fix_awayteam_winloss3))
        fix_awayteam_winloss?.add(itemView.findViewById(R.id.fix_awayteam_winloss4))
        fix_awayteam_winloss?.add(itemView.findViewById(R.id.fix_awayteam_winloss5))
        // fixtureCell starts null and is set only here, unlike the views assigned in their
        // declarations.
        fixtureCell = itemView.findViewById(R.id.fixtuecell)
    }
}
