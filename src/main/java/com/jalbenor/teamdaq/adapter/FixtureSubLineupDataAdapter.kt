/*
 * Lays out home and away players side by side, one row per index, with as many rows as the longer
 * list has players. Each bind fills the home half and the away half separately, each inside its
 * own try. An index past the end of the shorter list is only logged, and that half stays unbound.
 * A player's photo border is green when startingLineup equals "true" and red otherwise. Tapping a
 * row stores its position and refreshes every row.
 */
package com.jalbenor.teamdaq.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalbenor.teamdaq.R
import com.jalbenor.teamdaq.ResponseModel.Player
import com.jalbenor.teamdaq.ViewHolder.FixtureLineupViewHolder
import com.jalbenor.teamdaq.ViewHolder.FixtureSubLineupViewHolder

class FixtureSubLineupDataAdapter (private var context: Context, list_home: ArrayList<Player>, list_away: ArrayList<Player>) : RecyclerView.Adapter<FixtureSubLineupViewHolder>() {
    private var list_home = ArrayList<Player>()
    private var list_away = ArrayList<Player>()

    private var selectedPosition: Int = -1

    interface OnItemClickListener {
        fun onItemClick(item: FixtureLineupViewHolder, id: Int, total: Int)
    }

    init {
        this.list_home = list_home
        this.list_away = list_away
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FixtureSubLineupViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        Log.e("onCreateViewHolder", "onCreateViewHolder"+viewType)
        return FixtureSubLineupViewHolder(inflater, parent)
    }

    override fun getItemCount(): Int {
        // For example, 5 home and 3 away players give 5 rows, and rows 3 and 4 throw on list_away
        // and show only the home side. When the sizes are equal, list_away.size is returned.
        if (list_home.size > list_away.size) return list_home.size

        else return list_away.size
    }

    override fun onBindViewHolder(holder: FixtureSubLineupViewHolder, position: Int) {
        Log.e("onBindView", "OnVie"+position)

        // Either side may have fewer players than the row count
        try {
            val player = list_home[position]
            if (player != null) {
                Glide.with(context)
                    .load(player.playerImage)
                    .placeholder(R.drawable.no_player_img)
                    .into(holder.lineup_home_player_img!!)
                holder.lineup_home_player_name!!.text=player.playerName
                // Only the exact string "true" marks a starter; any other value gets the red
                // border.
                if(list_home[position].startingLineup.equals("true")){
                    holder.lineup_home_player_img!!.setBorderColor(ContextCompat.getColor(context, R.color.green_900))
                }else{
                    holder.lineup_home_player_img!!.setBorderColor(ContextCompat.getColor(context, R.color.red_900))

                }
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
            Log.d("@@ plr", " Player 1 exception")

        }

        try {
            val player = list_away[position]
            if (player != null) {

                Glide.with(context)
                    .load(player.playerImage)
                    .placeholder(R.drawable.no_player_img)
                    .into(holder.lineup_away_player_img!!)
                holder.lineup_away_player_name!!.text=player.playerName
                // Away borders use the 700 shades, while home borders use the 900 shades.
                if(list_away[position].startingLineup.equals("true")){
                    holder.lineup_away_player_img!!.setBorderColor(ContextCompat.getColor(context, R.color.green_700))
                }else{
                    holder.lineup_away_player_img!!.setBorderColor(ContextCompat.getColor(context, R.color.red_700))

                }
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
            Log.d("@@ plr", " Player 2 exception")

        }
        holder.select!!.setOnClickListener {
            selectedPosition = position;
            notifyDataSetChanged()
        }

    }

    /**
     * Each position is its own view type, so a holder is only recycled for that same position.
     * This means a half skipped by a caught exception never shows another row's player.
     */
    override fun getItemViewType(position: Int) = position

    override fun getItemId(position: Int) = position.toLong()

}
