/*
 * Lists leagues with a Glide-loaded icon and a name per row. Tapping a row records its position,
 * asks for every row to be rebound through notifyDataSetChanged, then passes the holder, that
 * position and the current item count to the listener.
 */
package com.jalbenor.teamdaq.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalbenor.teamdaq.ResponseModel.League
import com.jalbenor.teamdaq.ViewHolder.LeagueListViewHolder

class LeagueListAdapter(private var context: Context, list: ArrayList<League>, listener: OnItemClickListener) : RecyclerView.Adapter<LeagueListViewHolder>() {
    private var list = ArrayList<League>()
    private var listener:OnItemClickListener
    private var selectedPosition: Int = -1

    interface OnItemClickListener {
        fun onItemClick(item: LeagueListViewHolder, id: Int, total: Int)
    }
    init {
        this.list = list
        this.listener = listener
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeagueListViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return LeagueListViewHolder(inflater, parent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: LeagueListViewHolder, position: Int) {

        Glide.with(context)
            .load(list[position].imageUrl)
            .into(holder.leagueIcon!!)
        holder.leagueName!!.text = list[position].name

        // position is the value captured when this holder was bound, which is also the index into
        // list.
        holder.select!!.setOnClickListener {
            selectedPosition = position;
            notifyDataSetChanged()
            listener.onItemClick(holder, position, itemCount)
        }

    }

    /**
     * There is one view type per position, so holders are created per position and only reused for
     * that same position.
     */
    override fun getItemViewType(position: Int) = position

    override fun getItemId(position: Int) = position.toLong()


}
