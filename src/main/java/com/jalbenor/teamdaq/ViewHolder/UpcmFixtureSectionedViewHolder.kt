/*
 * Caches the cells of one upcmfixture_section_data_list_item row: one upcoming fixture with both
 * team names, their icons and the date. All lookups happen once in init. fixtureCell is the
 * row-level LinearLayout rather than a text or image cell.
 */
package com.jalbenor.teamdaq.ViewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalbenor.teamdaq.R

/**
 * The fields are nullable var properties, so callers must use ?. or a null check before writing to
 * them, and a missing id only shows up as null there.
 */
class UpcmFixtureSectionedViewHolder(inflater: LayoutInflater,
                                     parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.upcmfixture_section_data_list_item, parent, false)) {
    var upcm_fix_hometeam_name : TextView? = null
    var upcm_fix_awayteam_name : TextView? = null
    var upcm_fix_date : TextView? = null
    var upcm_fix_hometeam_icon : ImageView? = null
    var upcm_fix_awayteam_icon : ImageView? = null
    var fixtureCell : LinearLayout? = null
    init {
        upcm_fix_hometeam_name = itemView.findViewById(R.id.upcm_fix_hometeam_name)
        upcm_fix_awayteam_name = itemView.findViewById(R.id.upcm_fix_awayteam_name)
        upcm_fix_date = itemView.findViewById(R.id.upcm_fix_date)
        upcm_fix_hometeam_icon = itemView.findViewById(R.id.upcm_fix_hometeam_icon)
        upcm_fix_awayteam_icon = itemView.findViewById(R.id.upcm_fix_awayteam_icon)
        // The id upcm_fixtuecell must match the layout exactly, or fixtureCell stays null.
        fixtureCell = itemView.findViewById(R.id.upcm_fixtuecell)

    }
}
