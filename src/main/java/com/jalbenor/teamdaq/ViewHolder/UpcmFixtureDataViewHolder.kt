/*
 * Holds the header image, the date text and a nested fixture RecyclerView for one
 * upcmfixture_data_list_item row, each looked up once at construction.
 */
package com.jalbenor.teamdaq.ViewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalbenor.teamdaq.R

class UpcmFixtureDataViewHolder(inflater: LayoutInflater,
                                parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.upcmfixture_data_list_item, parent, false)) {
    var upcm_head_img : ImageView? = null
    var fixture : RecyclerView? = null
    var date : TextView? = null
    init {
        upcm_head_img = itemView.findViewById(R.id.upcm_head_img)
        // Only the inner RecyclerView is stored here; this class sets no adapter on it.
        fixture = itemView.findViewById(R.id.upcm_fixture)
        date = itemView.findViewById(R.id.upcm_head_date)
    }
}
