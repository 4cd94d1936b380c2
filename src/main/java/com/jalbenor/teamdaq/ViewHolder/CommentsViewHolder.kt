/*
 * Holds one inflated comments_list_item row for a RecyclerView and caches its child views, so
 * binding code avoids repeated lookups. Every field starts null and is filled once in init, and a
 * field stays null if its id is absent from the layout.
 */
package com.jalbenor.teamdaq.ViewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalbenor.teamdaq.R
import com.jalbenor.teamdaq.UiHelper.OpenSansRegularTextView

/**
 * The row is inflated with attachToRoot false because RecyclerView attaches it itself, while
 * parent still supplies the layout params.
 */
class CommentsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.comments_list_item, parent, false)) {

    var comment_display: TextView? = null
    var comment_player_name: TextView? = null
    var comment_timer_time: TextView? = null
    var  comment_player_image: ImageView? =null
    var  comment_timer_clock: ImageView? =null
    var  comment_goal_ll: LinearLayout? =null
    var select: LinearLayout? =null
    var commentTypeImage: ImageView? =null
    var playerIcon: ImageView? =null
    var playerName: OpenSansRegularTextView? =null

    init {

        comment_display = itemView.findViewById(R.id.comment_display)
        comment_player_name = itemView.findViewById(R.id.comment_player_name)
        comment_timer_time = itemView.findViewById(R.id.comment_timer_time)
        comment_player_image = itemView.findViewById(R.id.comment_player_image)
        comment_timer_clock = itemView.findViewById(R.id.comment_timer_clock)
        comment_goal_ll = itemView.findViewById(R.id.comment_goal_ll)
        // select holds the whole comment_details_row container, not a single child view.
        select = itemView.findViewById(R.id.comment_details_row)
        commentTypeImage = itemView.findViewById(R.id.CommentTypeImage)
        // playerIcon and comment_player_image look up the same id, as do playerName and
        // comment_player_name, so each pair refers to one view.
        playerIcon = itemView.findViewById(R.id.comment_player_image)
        playerName = itemView.findViewById(R.id.comment_player_name)
    }

}
