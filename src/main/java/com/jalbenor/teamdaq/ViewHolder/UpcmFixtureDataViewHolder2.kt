/*
 * Follows the same lookup-once pattern as the other fixture row holders, for
 * upcm_fixture_data_list_item, and adds a league name field. The ids are plain names such as
 * fixture and date, so they must exist in that layout or the fields stay null.
 */
package com.jalbenor.teamdaq.ViewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalbenor.teamdaq.R

class UpcmFixtureDataViewHolder2(inflater: LayoutInflater,
                                 parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.upcm_fixture_data_list_item, parent, false)) {
    var fixture : RecyclerView? = null
    var date : TextView? = null
    var upcm_head_img : ImageView? = null
    var upcm_league_name : TextView? = null
    init {
        fixture = itemView.findViewById(R.id.fixture)
        date = itemView.findViewById(R.id.date)
        upcm_head_img = itemView.findViewById(R.id.upcm_head_img)
        upcm_league_name = itemView.findViewById(R.id.upcm_league_name)
    }
}
