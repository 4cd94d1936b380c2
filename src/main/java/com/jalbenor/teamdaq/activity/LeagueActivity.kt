/*
 * Shows the leagues available to the signed-in user as a three-column grid and opens team
 * selection for the tapped league. onCreate binds the views through init, sets up the toolbar,
 * then starts the league request. The request's listener fills the shared list, builds the adapter
 * and attaches it, and the adapter reports taps back to this activity through onItemClick. The
 * chosen league id is both saved with Paper and passed to the next screen as an extra.
 */
package com.jalbenor.teamdaq.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.irozon.sneaker.Sneaker
import com.jalbenor.teamdaq.BaseResponseListener
import com.jalbenor.teamdaq.Database.SessionManager
import com.jalbenor.teamdaq.R
import com.jalbenor.teamdaq.RequestClient
import com.jalbenor.teamdaq.ResponseModel.League
import com.jalbenor.teamdaq.ResponseModel.LeagueList
import com.jalbenor.teamdaq.UiHelper.Network
import com.jalbenor.teamdaq.UiHelper.OpenSansRegularTextView
import com.jalbenor.teamdaq.ViewHolder.LeagueListViewHolder
import com.jalbenor.teamdaq.adapter.LeagueListAdapter
import io.paperdb.Paper

class LeagueActivity : AppCompatActivity(), LeagueListAdapter.OnItemClickListener {
    var toolbar: Toolbar? = null
    var leaguelist: RecyclerView? = null
    var layoutManager: RecyclerView.LayoutManager? = null
    private var mActivity: Activity? = null
    var leagueListAdapter: LeagueListAdapter? = null
    var list: java.util.ArrayList<League> = ArrayList()
    /**
     * Points to the same list instance as list, but only after a successful response, so it stays
     * null until the grid has data that can be tapped.
     */
    private var listmain:java.util.ArrayList<League>? = null
    var listner: LeagueListAdapter.OnItemClickListener? = null
    var requestClient: RequestClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_league)
        // init must run first, because GetLeagueList and its response listener dereference
        // requestClient, listner and mActivity with !!, and init is what assigns them.
        init()
        toolbar!!
            .findViewById<OpenSansRegularTextView>(R.id.toolbar_title)
            .setText("League")
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)

        GetLeagueList()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                Log.d("@@ ===>", "back pressed")
                // The up arrow finishes this activity instead of navigating to a declared parent,
                // which returns to whichever screen started it.
                this.finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


    /** init data and views */

    fun init() {
        mActivity = this
        leaguelist = findViewById(R.id.leaguelist)
        toolbar = findViewById(R.id.toobar)
        requestClient = RequestClient(this)
        listner = this
    }

    /** recyclerview callback */
    override fun onItemClick(
        item: LeagueListViewHolder,
        pos: Int,
        total: Int
    ) {
        // Negative positions are ignored. A valid position indexes listmain, which holds the same
        // leagues in the same order as the adapter, so row pos maps to the league at that index.
        if (pos>=0){
            val id = listmain!![pos].leagueId
            Log.d("@@ league id=>",id!!)
            // The id is persisted under the key selected_league_id and is also sent as the
            // leagueId extra.
            Paper.book().write("selected_league_id",id)
            val intent = Intent(this, Select_your_team_activity::class.java)
            intent.putExtra("leagueId", id)
            startActivity(intent)
        }

    }

    /*api call for getting league list*/
        @SuppressLint("HardwareIds")
        fun GetLeagueList() {

            // With no network the request is never made and only a warning is shown, so the grid
            // stays empty.
            if (Network().verifyAvailableNetwork(this)) {
                val sessionManager = SessionManager(this)
                val user_data = sessionManager.userDetails
                // The session must hold the user id as a String, otherwise this cast throws.
                val user_id = user_data.get(sessionManager.KEY_USER_ID) as String
                // The device's ANDROID_ID and the fixed type Android are sent along with the user
                // id. Reading ANDROID_ID is why the HardwareIds lint warning is suppressed.
                val androidId =  Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                val device_type = "Android"
                requestClient!!.CallLeagueListApi(
                    this,
                    user_id,
                    androidId,
                    device_type,
                    object : BaseResponseListener {
                        override fun requestStarted() {}
                        override fun requestCompleted(response: String) {
                            Log.d("@",response)
                            val responseModel =
                                Gson().fromJson(response, LeagueList::class.java)
                            // A null success flag throws here. A false flag shows the server's
                            // message instead of building the grid.
                            if (responseModel.success!!) {
                                val data = responseModel.details
                                val leagues = data!!.leagues!!
                                val Size = leagues.size
                                for (i in 0 until Size) {
                                    // Leagues are appended to the existing list rather than
                                    // replacing its contents, and a null element would throw at
                                    // the !! assertion.
                                    list.add(leagues[i]!!)
                                    Log.e("@@ league ","=> "+leagues[i]!!.imageUrl)
                                }
                                /** setup recyclerview data and adapter  */

                                leagueListAdapter =  LeagueListAdapter(mActivity!!, list, listner!!);
                                listmain = list
                                // The grid has three columns, so seven leagues lay out as rows of
                                // 3, 3 and 1.
                                layoutManager = GridLayoutManager(this@LeagueActivity, 3)
                                leaguelist!!.layoutManager = layoutManager
                                leaguelist!!.adapter = leagueListAdapter

                            } else {

                                Sneaker.with(this@LeagueActivity)
                                    .setMessage(responseModel.message.toString())
                                    .sneakError();
                            }
                        }

                        override fun requestEndedWithError(error: VolleyError) {
                            // On a transport failure only a generic error is shown, and no adapter
                            // is attached.
                            Sneaker.with(this@LeagueActivity)
                                .setMessage("Something went wrong. Please try again.")
                                .sneakError();
                        }
                        override fun requestEndedWithErrorAndResponse(
                            error: VolleyError,
                            response: String
                        ) {
                        }
                    })
            } else
                Sneaker.with(this)
                    .setMessage("Check your Internet Connection")
                    .sneakWarning();
        }

}
