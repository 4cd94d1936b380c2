/*
 * Shows league fixtures on a screen with a navigation drawer and one tab per league. On creation
 * it wires the toolbar and drawer, restores the last league id from the Paper store, and requests
 * the league list. The response fills the shared list and adds one tab per league in the same
 * order, so a tab's position indexes that list. Selecting a tab saves that league's id and name to
 * Paper and swaps in a fresh FixtureFragment. Drawer items open other screens or log out, and
 * leaving by back takes two presses.
 */
package com.jalbenor.teamdaq.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.irozon.sneaker.Sneaker
import com.jalbenor.teamdaq.BaseResponseListener
import com.jalbenor.teamdaq.Database.SessionManager
import com.jalbenor.teamdaq.R
import com.jalbenor.teamdaq.RequestClient
import com.jalbenor.teamdaq.ResponseModel.League
import com.jalbenor.teamdaq.ResponseModel.LeagueList
import com.jalbenor.teamdaq.ResponseModel.Teams
import com.jalbenor.teamdaq.UiHelper.Network
import com.jalbenor.teamdaq.UiHelper.OpenSansRegularTextView
import com.jalbenor.teamdaq.adapter.LeagueListAdapter
import com.jalbenor.teamdaq.fragment.FixtureFragment

/**
 * Registers itself as the drawer's item listener in onCreate, so every menu tap arrives at
 * onNavigationItemSelected.
 */
class FixtureActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
     var tabLayout: TabLayout? = null
     var toolbar: Toolbar? = null
     var drawerLayout: DrawerLayout? = null
     var navView: NavigationView? = null
     var requestClient: RequestClient? = null
     /**
      * Leagues in the order their tabs were added. A tab's position is used directly as an index
      * into this list, so the two must stay in step. Entries are only appended, never removed.
      */
     var list: ArrayList<League> = ArrayList()
     
     /**
      * Holds the league id read from Paper in init() until the league list arrives, then the id of
      * whichever tab was last selected. A key that was never stored leaves it null.
      */
     var selected_league_id: String? = ""
      var team: Teams? = null
      var layoutManager: RecyclerView.LayoutManager? = null
      var leagueListAdapter: LeagueListAdapter? = null
     private var mActivity: Activity? = null
      var listner: LeagueListAdapter.OnItemClickListener? = null
      var leaguelist: RecyclerView? = null
     
     /**
      * Starts true and becomes false once the league list response has been handled, whether it
      * succeeded or not.
      */
     private var isFirstLoad = true
      var selected_team_id: String? = null
      
     private lateinit var listmain:ArrayList<League>
     /**
      * Counts back presses since the last onResume. A value of 1 means the next press only warns,
      * and 2 or more lets the activity close.
      */
     private var backPressCount = 1

     override fun onCreate(savedInstanceState: Bundle?) {
         super.onCreate(savedInstanceState)
         setContentView(R.layout.navigation_view)
         // init() must run before anything below, because the toolbar, drawer, navigation view and
         // tab layout fields stay null until it looks them up.
         init()
         val textView =toolbar!!.findViewById <OpenSansRegularTextView>(R.id.toolbar_title)
         textView.text="Fixture"
         setSupportActionBar(toolbar)
         supportActionBar!!.setDisplayShowHomeEnabled(true)
         // The toggle draws the drawer icon on the toolbar and opens or closes the drawer, and
         // syncState matches the icon to the drawer's current state.
         val toggle = ActionBarDrawerToggle(
             this, drawerLayout, toolbar,
             R.string.navigation_drawer_open, R.string.navigation_drawer_close
         )
         drawerLayout!!.addDrawerListener(toggle)
         toggle.syncState()
         navView!!.setNavigationItemSelectedListener(this)



         // A failure reading the stored email is swallowed, which leaves the header's username
         // text as the layout set it.
         try {
             val session = SessionManager(this@FixtureActivity)
             val user = session.userDetails
             val email = user[session.KEY_EMAIL]

             val headerView = navView!!.getHeaderView(0)
             val nav_username = headerView.findViewById<TextView>(R.id.drawer_username)
             nav_username.text = email


         } catch (e: Exception) {

         }

         // Must be registered before GetLeagueList adds tabs, because the tab additions and the
         // selection in the response handler are what fire this listener and load the first
         // fragment.
         tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
             override fun onTabSelected(tab: TabLayout.Tab) {
                 if (!isFirstLoad) {
                     val obj = list[tab.position]
                     selected_league_id = obj.leagueId!!
                     val selected_league_name = obj.name
                 }
                 // Every selection, including the automatic one on the first addTab, stores the
                 // league id and name in Paper and replaces the fragment. Selecting the stored tab
                 // afterwards therefore loads the fragment a second time.
                 val league = list[tab.position]
                 selected_league_id = league.leagueId!!
                 val selected_league_name = league.name
                 io.paperdb.Paper.book().write("selected_league_id_for_leaguetable", selected_league_id)
                 io.paperdb.Paper.book().write("selected_league_name_for_leaguetable", selected_league_name)
                 loadfragment()
             }

             override fun onTabUnselected(tab: TabLayout.Tab) {}
             override fun onTabReselected(tab: TabLayout.Tab) {}
         })

         GetLeagueList()

         // Assumes the navigation view has a header at index 0. The arrow in it only closes the
         // drawer and does nothing when the drawer is already shut.
         val headerView = navView!!.getHeaderView(0)
         val nav_back = headerView.findViewById<ImageView>(R.id.nav_back_arrow)
         nav_back.setOnClickListener(object : View.OnClickListener {
             override fun onClick(v: View) {
                 if (drawerLayout!!.isDrawerOpen(GravityCompat.START))
                     drawerLayout!!.closeDrawer(GravityCompat.START)
             }
         })

         // A stored "true" flag opens the change-password screen once. Writing "false" first stops
         // it from opening again the next time this screen is created.
         try {
             val b = io.paperdb.Paper.book().read<String>("isLoginAfterPwdReset", "")
             if (b == "true") {
                 io.paperdb.Paper.book().write("isLoginAfterPwdReset", "false")
                 startActivity(Intent(this@FixtureActivity, ChangePasswordActivity::class.java))
             }
         } catch (e: Exception) {

         }
     }

     fun init() {
         tabLayout = findViewById(R.id.fixturetab)
         toolbar = findViewById(R.id.toobar)
         drawerLayout = findViewById(R.id.drawerLayout)
         navView = findViewById(R.id.navView)
         requestClient = RequestClient(this)

         // Paper returns null for a key that was never written, so selected_league_id may be null
         // here, and read errors are only printed.
         try {
             selected_league_id = io.paperdb.Paper.book().read<String>("selected_league_id")
         } catch (e: Exception) {
             e.printStackTrace()
         }

     }

     /**
      * Uses replace rather than add, so only one FixtureFragment sits in the fixturedetails
      * container at a time. The commit runs asynchronously.
      */
     fun loadfragment() {
         supportFragmentManager.beginTransaction()
             .replace(R.id.fixturedetails, FixtureFragment.newInstance(), "Fixture").commit()
     }



     override fun onNavigationItemSelected(item: MenuItem): Boolean {
         // Called for every item, so a tap from the open drawer closes the drawer before the
         // item's action runs.
         DrawerEvent()
         when (item.itemId) {
             R.id.home -> {

             }
             R.id.Team -> {
                 try {
                     // The empty-string default means that an absent key and an empty stored id
                     // both show the warning instead of opening the team screen.
                     selected_team_id = io.paperdb.Paper.book().read<String>("selected_team_id", "")
                     if (selected_team_id == "" || selected_team_id == null) {
                         com.irozon.sneaker.Sneaker.with(this)
                             .setMessage("No team selected. Please select your team first.").sneakWarning()
                     } else {
                         startActivity(
                             Intent(
                                 this@FixtureActivity,
                                 My_Team_Details_Activity::class.java
                             )
                         )
                     }
                 } catch (e: Exception) {
                     e.printStackTrace()
                 }

             }

             R.id.Account -> {
                 startActivity(Intent(this@FixtureActivity, AccountsActivity::class.java))
             }
             R.id.About -> {
                 startActivity(Intent(this@FixtureActivity, AboutActivity::class.java))
             }
             R.id.Favorite -> {
                 startActivity(Intent(this@FixtureActivity, FavoriteActivity::class.java))
             }
             R.id.changepwd -> {
                 startActivity(Intent(this@FixtureActivity, ChangePasswordActivity::class.java))
             }
             R.id.Logout -> {
                 // Logout wipes the whole Paper book but keeps the token and the selected team.
                 // They are read before destroy() and written back after, so reordering these
                 // steps loses them. A missing token comes back as "0"; a team id or team that was
                 // never stored stays missing.
                 val token = io.paperdb.Paper.book().read<String>("token", "0")
                 val selected_team_id_ = io.paperdb.Paper.book().read<String?>("selected_team_id")
                 val teams = io.paperdb.Paper.book().read<Teams?>("selected_team")
                 io.paperdb.Paper.book().destroy()
                 io.paperdb.Paper.book().write("token", token)
                 if (selected_team_id_ != null) io.paperdb.Paper.book().write("selected_team_id", selected_team_id_)
                 if (teams != null) io.paperdb.Paper.book().write("selected_team", teams)

                 // After the Paper reset, the login preferences are cleared and finishAffinity
                 // finishes this task's activities, so pressing back from the login screen cannot
                 // return here.
                 val sessionManager = SessionManager(this)
                 sessionManager.clearLoginPref()
                 startActivity(Intent(this, LoginActivity::class.java))
                 finishAffinity()
             }
         }
         // Returning true for every id, including unknown ones, marks the tapped item as selected.
         return true
     }

     /**
      * An open drawer is closed, but the press still counts toward exiting. Example: onResume sets
      * the count to 1, the first press shows the toast and makes it 2, and the second press calls
      * super and leaves.
      */
     override fun onBackPressed() {
         if (drawerLayout!!.isDrawerOpen(GravityCompat.START))
             drawerLayout!!.closeDrawer(GravityCompat.START)

         if (backPressCount >= 2) {
             super.onBackPressed()
         } else {
             Toast.makeText(this, "Press back once more to Exit.", Toast.LENGTH_SHORT).show()
             backPressCount = backPressCount + 1
         }
     }

     override fun onResume() {
         super.onResume()
         backPressCount = 1
     }

     /**
      * Toggles the drawer on the start edge, opening it when shut and closing it when open.
      */
     fun DrawerEvent() {
         if (drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
             drawerLayout!!.closeDrawer(GravityCompat.START)
         } else {
             drawerLayout!!.openDrawer(GravityCompat.START)
         }
     }

     @SuppressLint("HardwareIds")
     fun GetLeagueList() {
         // With no network, only a warning is shown. No tabs are added, so no fragment loads until
         // the screen is created again.
         if (Network().verifyAvailableNetwork(this)) {
             val manager = SessionManager(this@FixtureActivity)
             val userDetails = manager.userDetails
             val user_id = userDetails[manager.KEY_USER_ID]
             // ANDROID_ID is sent with the user id and the platform string to the league-list API.
             // user_id!! throws if the session holds no user id.
             val device_id =
                 Settings.Secure.getString(this@FixtureActivity.contentResolver, Settings.Secure.ANDROID_ID)
             requestClient!!.CallLeagueListApi(
                 this@FixtureActivity, user_id!!, device_id, "Android",
                 object : BaseResponseListener {
                     override fun requestStarted() {}
                     override fun requestCompleted(response: String) {
                         Log.d("@", response)
                         val gson = Gson()
                         val leagueList = gson.fromJson(response, LeagueList::class.java)
                         // success must be non-null, and when it is true, details and leagues must
                         // be non-null too, or the !! calls throw inside the callback.
                         if (leagueList.success!!) {
                             for (i in leagueList.details!!.leagues!!.indices) {
                                 list.add(leagueList.details!!.leagues!![i]!!)
                                 Log.e("@@ league ", "=> " + leagueList.details!!.leagues!![i]!!.imageUrl)
                             }
                             // The first addTab sets selected_league_id to the first league, so the
                             // stored id is kept here to select its tab.
                             val stored_league_id = selected_league_id
                             // Example: with league A (id 5), league B (id 9) and stored id 9,
                             // adding A auto-selects tab 0 and loads league 5. Adding B changes no
                             // selection. At i equal to 1 the ids match, so tab 1 is selected and
                             // league 9 is loaded. A stored id that matches no league leaves the
                             // first tab selected.
                             for (i in list.indices) {
                                 val name = list[i].name
                                 tabLayout!!.addTab(tabLayout!!.newTab().setText(name))
                                 Log.d("@@", "selected=$selected_league_id leagueid= ${list[i].leagueId}")
                                 if (stored_league_id.equals(list[i].leagueId)) tabLayout!!.getTabAt(i)!!.select()
                             }
                         } else {
                             Sneaker.with(this@FixtureActivity).setMessage(leagueList.message.toString())
                                 .sneakError()
                         }
                         isFirstLoad = false
                     }

                     // Network or server errors only show a generic message. isFirstLoad stays
                     // true and no tabs are added.
                     override fun requestEndedWithError(error: VolleyError) {
                         Sneaker.with(this@FixtureActivity).setMessage("Something went wrong. Please try again.")
                             .sneakError()
                     }
                     // Errors that arrive with a response body are ignored, with no message shown.
                     override fun requestEndedWithErrorAndResponse(error: VolleyError, response: String) {}
                 })
         } else {
             Sneaker.with(this).setMessage("Check your Internet Connection").sneakWarning()
         }
     }
}
