/*
 * Binds fixture scores into TableFormViewHolder cells and reports taps back to the caller. Each
 * bind fills the team names, date, score text, three odds, the two fan ratings and both team
 * icons. Then bindForm maps each team's recent-results string onto its row of form icons. A tap
 * records the position and passes the holder, position and item count to the listener.
 */
package com.jalbenor.teamdaq.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalbenor.teamdaq.R
import com.jalbenor.teamdaq.ResponseModel.Scores
import com.jalbenor.teamdaq.ViewHolder.TableFormViewHolder

/**
 * One cell per fixture score: teams, score, odds, fan ratings and each team's recent form.
 */
class TableFormAdapter(
    private var context: Context,
    private var list: ArrayList<Scores>,
    private var listener: OnItemClickListener
) : RecyclerView.Adapter<TableFormViewHolder>() {
    private var selectedPosition = -1

    interface OnItemClickListener {
        /**
         * id receives the tapped row's position in list; total is the item count at tap time.
         */
        fun onItemClick(item: TableFormViewHolder, id: Int, total: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TableFormViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return TableFormViewHolder(inflater, parent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: TableFormViewHolder, position: Int) {
        val score = list[position]

        holder.fix_hometeam_name?.text = score.homeTeam
        holder.fix_awayteam_name?.text = score.awayTeam
        holder.fix_time?.text = score.fixtureDate

        // Either score missing shows "--:--", otherwise e.g. "(2-1)".
        if (score.home_Score.isNullOrBlank() || score.away_Score.isNullOrBlank()) {
            holder.fix_score?.text = "--:--"
        } else {
            // For example, home_Score "2" and away_Score "1" give "(2-1)". The scores are joined
            // as text, not parsed.
            holder.fix_score?.text = "(" + score.home_Score + "-" + score.away_Score + ")"
        }

        holder.fix_home_odds?.text = score.homeWinOdds
        holder.fix_draw_odds?.text = score.drawOdds
        holder.fix_away_odds?.text = score.awayWinOdds

        // A missing or non-numeric rating shows 0.
        holder.teamd_home_rating?.rating = score.home_FanRating?.toFloatOrNull() ?: 0f
        holder.teamd_away_rating?.rating = score.away_FanRating?.toFloatOrNull() ?: 0f

        // Each icon shows the no_image placeholder while Glide loads the team's image URL.
        holder.fix_hometeam_icon?.let {
            Glide.with(context).load(score.homeImageUrl).placeholder(R.drawable.no_image).into(it)
        }
        holder.fix_awayteam_icon?.let {
            Glide.with(context).load(score.awayImageUrl).placeholder(R.drawable.no_image).into(it)
        }

        // Home and away forms fill their own slot lists independently. A team with fewer results
        // than slots gets its trailing slots hidden.
        bindForm(score.home_RecentResults, holder.fix_hometeam_winloss)
        bindForm(score.away_RecentResults, holder.fix_awayteam_winloss)

        holder.fixtureCell?.setOnClickListener {
            selectedPosition = position
            listener.onItemClick(holder, position, itemCount)
        }
    }

    /**
     * Recent results are ';'-separated codes such as "HW;AD;HL", mapped to icons as the fixture
     * adapters do. Slots past the last code, or with an unknown code, are hidden.
     */
    private fun bindForm(results: String?, slots: ArrayList<ImageView>?) {
        // A cell without form slots is left untouched.
        if (slots == null) return
        // A blank string gives no codes and hides every slot. For example, "HW;AD" with four slots
        // shows a win and a draw and hides slots 3 and 4.
        val codes = if (results.isNullOrBlank()) emptyList() else results.split(";")
        for (i in slots.indices) {
            val slot = slots[i]
            // HW and AL both map to win, HD and AD to draw, HL and AW to loss. Codes must match
            // exactly, so "HW; AD" with a space sends " AD" to else and hides that slot.
            val image = when (codes.getOrNull(i)) {
                "HW", "AL" -> R.drawable.win
                "HD", "AD" -> R.drawable.draw
                "HL", "AW" -> R.drawable.loose
                else -> null
            }
            if (image == null) {
                slot.visibility = View.GONE
            } else {
                // Visibility is set on both branches, so a rebound holder never keeps a slot shown
                // from earlier data.
                slot.visibility = View.VISIBLE
                Glide.with(context).load(image).into(slot)
            }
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
