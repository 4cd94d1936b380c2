/*
 * Shows a list of Teams as rows with a Glide-loaded image and a title, and reports taps to the
 * OnItemClickListener passed in. A tap records the row's position, redraws every row and then
 * calls the listener with the holder, position and row count.
 */
package com.jalbenor.teamdaq.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalbenor.teamdaq.R
import com.jalbenor.teamdaq.ResponseModel.Teams
import com.jalbenor.teamdaq.ViewHolder.SelectTeamViewHolder

class SelectTeamAdapter(
    context: Context,
    private var list: ArrayList<Teams>,
    count: Int,
    private var listener: OnItemClickListener
) : RecyclerView.Adapter<SelectTeamViewHolder>() {


    interface OnItemClickListener {
        fun onItemClick(item: SelectTeamViewHolder, id: Int, total: Int)
    }

    var context: Context? = context
    private var selectedPosition = -1
    private var selectCheck: ArrayList<Int> = ArrayList();

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectTeamViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SelectTeamViewHolder(inflater, parent)
    }

    override fun getItemCount(): Int {
        return this.list.size
    }

    override fun onBindViewHolder(holder: SelectTeamViewHolder, position: Int) {

        // Glide is only asked to load a non-empty imageUrl, with the loader drawable shown until
        // it arrives; context must be non-null here.
        if (list[position].imageUrl != "") {
            Glide.with(context!!)
                .load(list[position].imageUrl)
                .placeholder(R.drawable.loader01)
                .into(holder.leagueIcon!!)
        }


        holder.leagueName!!.text = list[position].title



        // The check mark is hidden on every bind, so after a tap's full redraw no row shows it.
        holder.checkteam!!.visibility = View.GONE


        // The handler keeps the position from this bind, rebinds all rows before calling the
        // listener, and passes the list size as the total.
        holder.selectteamlayout!!.setOnClickListener {
            selectedPosition = position
            notifyDataSetChanged()
            listener.onItemClick(holder, position, itemCount)
        }

    }

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Each position is its own view type, so RecyclerView only reuses a holder for the same
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


}
