/*
 * Shows a grid of 22 player labels. Even positions are numbered players of one surname, and odd
 * positions the other. Only the list's size drives the grid; its values are never read.
 */
package com.jalbenor.teamdaq.activity

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jalbenor.teamdaq.R

class Team_list_feedback_activity : AppCompatActivity() {
    internal var gridView: GridView? = null
    internal var list:ArrayList<Int> = ArrayList();
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_list_feedback_activity)

        gridView = findViewById<GridView>(R.id.teamlist);

        // The range 0..21 is inclusive, giving 22 entries, and getCount returns that size.
        for (i in 0..21){
            list.add(i)
        }

        gridView!!.adapter = CustomAdapter()
    }

    inner class CustomAdapter : BaseAdapter() {
        /**
         * Overwritten on every getView call, so each field holds only the number of the last row
         * bound for its side.
         */
        var hometeam:Int=0;
        var awayteam:Int=0;

        override fun getCount(): Int {
            return list.size;
        }

        override fun getItem(position: Int): Any {

            return position
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * The labels are numbered from position, so positions 0 to 3 read "1.Smith", "1.Jones",
         * "2.Smith" and "2.Jones", however often a row is measured or rebound.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            // Inflates a fresh row on every call; passing parent with attachToRoot false supplies
            // layout params without adding the row.
            val view: View = LayoutInflater.from(this@Team_list_feedback_activity).inflate(R.layout.team_list_feedback_list_item, parent, false)

            val name = view.findViewById<TextView>(R.id.playername)
         Log.e("Pos","Pos"+position)
                if (position % 2 == 0) {
                    // Two positions share each number, so position 21 gives 21 / 2 + 1 = 11,
                    // "11.Jones", and each surname runs from 1 to 11.
                    hometeam = position / 2 + 1
                    name.setText(hometeam.toString()+".Smith");
                } else {
                    awayteam = position / 2 + 1
                    name.setText(awayteam.toString()+".Jones");
                }

            return view
        }
    }
}
