/*
 * Shows leagues as rows, each with a Glide-loaded icon and a name, and reports taps on a row's
 * select view back to the caller. The click handler records the tapped position, rebinds every row
 * with notifyDataSetChanged, and then passes the listener the holder, that position and the
 * current item count.
 */
package com.jalbenor.teamdaq.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalbenor.teamdaq.ResponseModel.League
import com.jalbenor.teamdaq.ViewHolder.LeagueListViewHolder

class FixtureDataAdapter(private var context: Context, private var list: ArrayList<League>, private var listener: OnItemClickListener) : RecyclerView.Adapter<LeagueListViewHolder>(){

    private var selectedPosition = -1;

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeagueListViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return LeagueListViewHolder(inflater, parent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: LeagueListViewHolder, position: Int) {
        Glide.with(context).load(list[position].imageUrl).into(holder.leagueIcon!!)
        holder.leagueName!!.text = list[position].name

        // position is captured when the row is bound. Because every position has its own view
        // type, a holder serves only that position, so the captured value matches the row tapped.
        holder.select!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                selectedPosition = position
                notifyDataSetChanged()

                listener.onItemClick(holder, position, itemCount)
            }

        })
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Receives the tapped holder, its position as id, and the total number of rows.
     */
    interface OnItemClickListener{
        fun onItemClick(item : LeagueListViewHolder, id: Int, total: Int)
    }
}
