/*
 * Shows a league's details screen, which has a single TABLE tab. onCreate sets up the toolbar and
 * adds the tab. It then writes the league name stored in Paper under
 * "selected_league_name_for_leaguetable" into the header and loads the table fragment into the
 * teamdetails container. The league name must be written to Paper before this screen opens, or the
 * header shows an empty string.
 */
package com.jalbenor.teamdaq.activity

import android.os.Bundle
import android.util.Log
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.google.android.material.tabs.TabLayout
import com.jalbenor.teamdaq.R
import com.jalbenor.teamdaq.UiHelper.OpenSansBoldTextView
import com.jalbenor.teamdaq.UiHelper.OpenSansRegularTextView
import com.jalbenor.teamdaq.fragment.FixtureTableFragment_League

import io.paperdb.Paper

class My_League_Details_Activity : AppCompatActivity() {
    var tabLayout: TabLayout? = null
    var Tabnames = arrayOf("TABLE")
    var toolbar: Toolbar? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_league_details)
        init()
        val mTitle = toolbar!!.findViewById<OpenSansRegularTextView>(R.id.toolbar_title)
        mTitle.text = ""
        toolbar!!.setBackgroundColor(ContextCompat.getColor(this, R.color.tabbgcolor))
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
        for (i in Tabnames.indices) {
            tabLayout!!.addTab(tabLayout!!.newTab().setText(Tabnames[i]))
        }

        // With only one tab, this listener fires only if that tab is selected again after being
        // unselected. The initial fragment comes from the explicit call at the end of onCreate.
        tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val position = tab.position
                loadfragment("" + position)
            }
        })

        try {
            // The empty-string default means a missing key leaves the header blank instead of
            // null. A failing read is printed and does not stop the table from loading.
            var selected_league_name = Paper.book().read<String>("selected_league_name_for_leaguetable","")
            findViewById<OpenSansBoldTextView>(R.id.my_team_name2).setText(selected_league_name)
        }catch (e: Exception){
            e.printStackTrace()
        }
        // The fragment is loaded directly, since adding the tab does not call the listener.
        loadfragment("0")
    }

    fun init() {
        tabLayout = findViewById<TabLayout>(R.id.fixturetab)
        toolbar = findViewById<Toolbar>(R.id.toobar)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                Log.d("@@ ===>", "back pressed")
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Only key "0" maps to a fragment. It replaces the content of teamdetails with a new table
     * fragment tagged "Table".
     */
    fun loadfragment(position: String) {
        if (position == "0") {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.teamdetails,
                    FixtureTableFragment_League.newInstance(),
                    "Table"
                )
                .commit()
        }
    }
}
