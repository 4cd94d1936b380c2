/*
 * Shows a match lineup with the home and away players at the same index side by side in one row.
 * Each player gets a Glide-loaded photo, a placeholder image and a border colour that marks
 * whether they start. The row count follows the longer list, and each side is bound in its own
 * try, so a failed home bind does not stop the away side. Taps work as in the league list: the
 * position is recorded, all rows rebind, and the listener gets the holder, position and count.
 */
package com.jalbenor.teamdaq.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalbenor.teamdaq.R
import com.jalbenor.teamdaq.ResponseModel.Player
import com.jalbenor.teamdaq.ViewHolder.FixtureLineupViewHolder

class FixtureLineupDataAdapter(private var context: Context, private var list_home: ArrayList<Player>, private var list_away: ArrayList<Player>, private var listener: OnItemClickListener) : RecyclerView.Adapter<FixtureLineupViewHolder>(){

    private var selectedPosition = -1;

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FixtureLineupViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return FixtureLineupViewHolder(inflater, parent)
    }

    /**
     * Equal sizes take the else branch; for example, 11 home and 9 away players give 11 rows.
     */
    override fun getItemCount(): Int {
       if(list_home.size > list_away.size){
           return list_home.size
       } else {
           return list_away.size
       }
    }

    override fun onBindViewHolder(holder: FixtureLineupViewHolder, position: Int) {
        // The shorter list runs out before the item count; its missing row is skipped by the catch
        try{
            val player = list_home[position]
            if(player!=null){
                Glide.with(context).load(player.playerImage).placeholder(R.drawable.no_player_img).into(holder.lineup_home_player_img!!)
                holder.lineup_home_player_name!!.text = player.playerName
                // Starters, whose startingLineup is the string "true", get a green border and
                // everyone else a red one; the home side uses the 900 shades.
                if(list_home[position].startingLineup.equals("true")) holder.lineup_home_player_img!!.setBorderColor(ContextCompat.getColor(context, R.color.green_900))
                else holder.lineup_home_player_img!!.setBorderColor(ContextCompat.getColor(context, R.color.red_900))

            }
        } catch (e: Exception){
            e.printStackTrace()
            Log.d("@@ plr"," Player 1 exception")
        }

        try {
            // With 11 home and 9 away players, positions 9 and 10 throw IndexOutOfBoundsException
            // here, so those rows show a home player and leave the away views as inflated. The
            // away side uses the 700 shades.
            val player = list_away[position]
            if(player!=null){
                Glide.with(context).load(player.playerImage).placeholder(R.drawable.no_player_img).into(holder.lineup_away_player_img!!)
                holder.lineup_away_player_name!!.text = player.playerName
                if(list_away[position].startingLineup.equals("true")) holder.lineup_away_player_img!!.setBorderColor(ContextCompat.getColor(context, R.color.green_700))
                else holder.lineup_away_player_img!!.setBorderColor(ContextCompat.getColor(context, R.color.red_700))
            }
        } catch(e: Exception){
            e.printStackTrace()
            Log.d("@@ plr"," Player 2 exception")
        }

        holder.select!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Same flow as the league list: record the position, rebind all rows, then report
                // the tap to the listener with the row count.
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

    interface OnItemClickListener{
        fun onItemClick(item : FixtureLineupViewHolder, id: Int, total: Int)
    }
}
