/*
 * Binds a list of commentary entries into CommentsViewHolder rows and reports taps back to the
 * caller. Each bind sets the entry's text. It shows the minute and clock only when a minute is
 * present. It loads the type logo with Glide when one is given, and shows the goal strip only for
 * score-changing types. A tap records the tapped position and passes the holder, that position and
 * the current item count to the listener.
 */
package com.jalbenor.teamdaq.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalbenor.teamdaq.CustomLib.CommentType
import com.jalbenor.teamdaq.ResponseModel.Comments
import com.jalbenor.teamdaq.ViewHolder.CommentsViewHolder

/**
 * One row per commentary entry: its text, minute and type logo.
 */
class CommentsDataAdapter(
    private var context: Context,
    private var list: ArrayList<Comments>,
    private var listener: OnItemClickListener
) : RecyclerView.Adapter<CommentsViewHolder>() {
    private var selectedPosition = -1

    /**
     * Implemented by the owner of the list. total is the adapter's item count at the moment of the
     * tap.
     */
    interface OnItemClickListener {
        fun onItemClick(item: CommentsViewHolder, position: Int, total: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return CommentsViewHolder(inflater, parent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: CommentsViewHolder, position: Int) {
        val comment = list[position]

        holder.comment_display?.text = comment.display

        // Entries without a minute (e.g. line-ups announced) show no clock.
        if (comment.min.isNullOrBlank()) {
            // The text is cleared as well as the clock hidden, so a rebound holder keeps no
            // earlier minute.
            holder.comment_timer_time?.text = ""
            holder.comment_timer_clock?.visibility = View.GONE
        } else {
            holder.comment_timer_time?.text = comment.min
            holder.comment_timer_clock?.visibility = View.VISIBLE
        }

        // A null or blank logo hides the image without calling Glide.
        if (comment.Type_Logo.isNullOrBlank()) {
            holder.commentTypeImage?.visibility = View.GONE
        } else {
            holder.commentTypeImage?.visibility = View.VISIBLE
            Glide.with(context).load(comment.Type_Logo).into(holder.commentTypeImage!!)
        }

        // The goal strip is shown only for entries that change the score.
        val isGoal = comment.Type == CommentType.GOAL || comment.Type == CommentType.OWN_GOAL ||
                comment.Type == CommentType.PENALTY || comment.Type == CommentType.SHOOTOUT_PENALTY
        // Visibility is set on both branches, so a holder reused for another entry never keeps a
        // stale strip.
        holder.comment_goal_ll?.visibility = if (isGoal) View.VISIBLE else View.GONE

        holder.select?.setOnClickListener {
            // The position comes from the bind, so the listener gets the row as it stood when
            // bound.
            selectedPosition = position
            listener.onItemClick(holder, position, itemCount)
        }
    }

    /**
     * Ids equal positions, so an id names a row only while the list is unchanged.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * One view type per position keeps each holder tied to a single row.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
