/*
 * Shows one team's header (its name and image) and three tabs that swap fragments into the
 * teamdetails container. The team comes from the Paper store under "selected_team" and
 * "selected_team_id". onCreate runs init first, then sets up the toolbar and tabs, fills the
 * header, and loads the fixture fragment. Tab selection and that first load both go through
 * loadfragment, keyed by the tab position as a string. Errors while reading or showing the stored
 * team are caught and printed, so the tabs still work with an empty header.
 */
package com.jalbenor.teamdaq.activity

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.jalbenor.teamdaq.R
import com.jalbenor.teamdaq.ResponseModel.Teams
import com.jalbenor.teamdaq.UiHelper.OpenSansBoldTextView
import com.jalbenor.teamdaq.UiHelper.OpenSansRegularTextView
import com.jalbenor.teamdaq.fragment.FixtureFragment_Team
import com.jalbenor.teamdaq.fragment.FixtureStatsFragment
import com.jalbenor.teamdaq.fragment.FixtureTableFragment

import io.paperdb.Paper

class My_Team_Details_Activity : AppCompatActivity() {

    var tabLayout: TabLayout? = null
    var toolbar: Toolbar? =null

    /**
     * The order of this array fixes the tab positions that loadfragment maps to fragments, so
     * reordering it changes which fragment each tab shows.
     */
    var Tabnames = arrayOf("FIXTURE","TABLE","STATS")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_team_details)

        // Must run before the lines below, which dereference toolbar and tabLayout with !! and
        // would throw while they are still null.
        init()
        var toolbar_title = toolbar!!.findViewById<OpenSansRegularTextView>(R.id.toolbar_title)
        // The toolbar title is cleared; the team name is shown in the header view instead.
        toolbar_title.text = ""
        toolbar!!.setBackgroundColor(ContextCompat.getColor(this, R.color.tabbgcolor))
        setSupportActionBar(toolbar)
        // The up arrow raises the android.R.id.home item handled in onOptionsItemSelected.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)

        // Tabs are added before the listener is attached, so selecting the first tab here triggers
        // no callback; the first fragment is loaded explicitly at the end of onCreate.
        for (i in 0 until Tabnames.size) {
            tabLayout!!.addTab(tabLayout!!.newTab().setText(Tabnames[i]))
        }
        tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val position: Int = tab.position
                // Tab positions follow Tabnames order: 0 is FIXTURE, 1 is TABLE and 2 is STATS, matching the
                // keys loadfragment accepts.
                loadfragment(position.toString())
            }
            // Reselecting the current tab does nothing, so its fragment is not rebuilt.
            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        try {
            // When nothing is stored under this key, the null cannot be cast to String and the
            // throw skips the whole header, even if a team is stored.
            val team_id = Paper.book().read("selected_team_id") as String
            val team = Paper.book().read<Teams>("selected_team")

            val my_team_name = findViewById<OpenSansBoldTextView>(R.id.my_team_name)
            // A missing stored team makes this !! throw; the catch below leaves the header blank.
            my_team_name.text = team!!.title


            val builder = Glide.with(this@My_Team_Details_Activity).load(team.imageUrl)
            val team_image = findViewById<ImageView>(R.id.my_team_image)
            builder.into(team_image!!)

            val my_team_location = findViewById<OpenSansRegularTextView>(R.id.my_team_location)
            my_team_location.text= ""

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Shows the FIXTURE fragment on start, matching the tab selected by default.
        loadfragment("0")
    }

    /**
     * Looks up the tab layout and toolbar from the inflated layout, so it must be called after
     * setContentView.
     */
    fun init()
    {
        tabLayout = findViewById<TabLayout>(R.id.fixturetab)
        toolbar = findViewById<Toolbar>(R.id.toobar)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                Log.d("@@ ===>","back pressed")
                // Up navigation finishes this activity rather than navigating to a parent.
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
    fun loadfragment(position:String)
    {
        // Only "0", "1" and "2" are handled; any other value leaves the container unchanged. Fragments
        // are replaced without a back stack, so back leaves the activity.
        if (position == "0")
        {
            supportFragmentManager.beginTransaction().replace(R.id.teamdetails, FixtureFragment_Team.newInstance(), "Fixture").commit()
        }
        else if (position == "1")
        {
            supportFragmentManager.beginTransaction().replace(R.id.teamdetails, FixtureTableFragment.newInstance(), "Table").commit()
        }
        else if (position == "2")
        {
            supportFragmentManager.beginTransaction().replace(R.id.teamdetails, FixtureStatsFragment.newInstance(), "Stats").commit()
        }
    }

}
