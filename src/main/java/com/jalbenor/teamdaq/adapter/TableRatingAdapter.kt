/*
 * Lists FixtureRating entries as rows showing their comment and passes row taps to the
 * OnItemClickListener. Binding sets the text and a click handler. The handler stores the position,
 * redraws every row and then reports the holder, position and list size.
 */
package com.jalbenor.teamdaq.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalbenor.teamdaq.ResponseModels.FixtureRating
import com.jalbenor.teamdaq.ViewHolder.TableRatingViewHolder

class TableRatingAdapter(
    private var context: Context,
    private var list: ArrayList<FixtureRating>,
    private var listener: OnItemClickListener
) : RecyclerView.Adapter<TableRatingViewHolder>() {
    private var selectedPosition = -1


    interface OnItemClickListener {
        fun onItemClick(item: TableRatingViewHolder, id: Int, total: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TableRatingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return TableRatingViewHolder(inflater, parent)
    }

    override fun getItemCount(): Int {
        return this.list.size
    }

    override fun onBindViewHolder(holder: TableRatingViewHolder, position: Int) {
        val rating = list[position]
        // Only a non-blank comment is written, so a null or blank one leaves the view's current
        // text.
        if (!rating.comment.isNullOrBlank()) {
            holder.rating_txt!!.setText(rating.comment)
        }

        // The position captured at bind time is what the listener gets, after notifyDataSetChanged
        // has queued a rebind of all rows.
        holder.table_rating_select!!.setOnClickListener {
            selectedPosition = position
            notifyDataSetChanged()
            listener.onItemClick(holder, position, itemCount)
        }

    }

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Each position is its own view type, which keeps holders from being shared between rows.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

}
