/*
 * Lists players for feedback, binding only each player's name into a FeedbackLineupViewHolder,
 * with one row per list entry.
 */
package com.jalbenor.teamdaq.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalbenor.teamdaq.ResponseModel.Player
import com.jalbenor.teamdaq.ViewHolder.FeedbackLineupViewHolder

class FeedbackLineupDataAdapter(private var context: Context, private var list: ArrayList<Player>, private var listener: OnItemClickListener) : RecyclerView.Adapter<FeedbackLineupViewHolder>(){

    private var selectedPosition = -1;

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackLineupViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return FeedbackLineupViewHolder(inflater, parent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: FeedbackLineupViewHolder, position: Int) {
        val player = list[position]

        holder.lineupfeed_home_player_name!!.text = player.playerName
    }

    /**
     * Ids are list positions, so an id names the same player only while the list keeps its order.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    interface OnItemClickListener{
        fun onItemClick(item : FeedbackLineupViewHolder, id: Int, total: Int)
    }
}
