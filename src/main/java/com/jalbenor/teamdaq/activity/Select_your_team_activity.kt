/*
 * Lists the teams of the league named by the "leagueId" extra in a three-column grid and saves the
 * user's pick. onCreate wires the views and toolbar, then GetLeagueTeamList fetches the teams
 * through RequestClient, fills list, points listmain at that same list and binds a
 * SelectTeamAdapter. A tap reaches onItemClick, which stores the team in Paper, sets
 * selected_team_id and calls UpdateUserSettings. When the server accepts that update, the task's
 * activities are finished and FixtureActivity opens with the team id.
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
import com.jalbenor.teamdaq.ResponseModel.TeamList
import com.jalbenor.teamdaq.ResponseModel.Teams
import com.jalbenor.teamdaq.UiHelper.Network
import com.jalbenor.teamdaq.UiHelper.OpenSansRegularTextView
import com.jalbenor.teamdaq.ViewHolder.SelectTeamViewHolder
import com.jalbenor.teamdaq.adapter.SelectTeamAdapter

import io.paperdb.Paper

import org.json.JSONObject

class Select_your_team_activity : AppCompatActivity(), SelectTeamAdapter.OnItemClickListener {



    //Array List
    var arrayList : ArrayList<Int>? = null
    var arrayList1 : ArrayList<SelectTeamViewHolder>? = null


    private var mActivity: Activity? = null
    var requestClient: RequestClient? = null

    var select_your_team_list : RecyclerView? = null
    var toolbar : Toolbar? = null
    var selectTeamAdapter: SelectTeamAdapter? = null
    var layoutManager: RecyclerView.LayoutManager? = null

    /**
     * Each successful fetch appends to this list and nothing clears it, so running
     * GetLeagueTeamList twice would hold every team twice.
     */
    var list : ArrayList<Teams> = ArrayList()

    var listner : SelectTeamAdapter.OnItemClickListener? = null
    /**
     * Null until the first successful fetch. onItemClick indexes it with the adapter position,
     * which matches because the adapter was given the same list object.
     */
    private var listmain: ArrayList<Teams>? = null

    var leagueId : String? = null
    /**
     * Starts as "0" and is replaced by the tapped team's id before UpdateUserSettings sends it.
     */
    var selected_team_id : String? = "0"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_your_team)


        init()

        // This needs init to have run first, since toolbar is only looked up there.
        toolbar!!.findViewById<OpenSansRegularTextView>(R.id.toolbar_title).setText("Select your Team")
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)


        try {
            leagueId = intent.getStringExtra("leagueId")

            // The non-null assertion throws when the extra is absent. The catch only prints the
            // exception, so leagueId stays null.
            Log.d("@@ leagueId =>",leagueId!!)

        }catch (e: Exception){
            e.printStackTrace()
        }

        GetLeagueTeamList()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow finishes this screen instead of navigating to a parent activity.
            android.R.id.home -> {
                Log.d("@@ ===>","back pressed")
                finish()
                return true
            }

        }
        return super.onOptionsItemSelected(item)
    }

    fun init() {
        mActivity = this
        select_your_team_list = findViewById<RecyclerView>(R.id.teamselectlist)
        toolbar = findViewById<Toolbar>(R.id.toobar)
        // The adapter receives this activity as its click listener, which routes taps back to
        // onItemClick.
        listner = this
        requestClient = RequestClient(this)
    }

    override fun onItemClick(item: SelectTeamViewHolder, pos: Int, i: Int) {

        // Only non-negative positions are handled. pos indexes listmain directly, so it must also
        // be below its size.
        if (pos >= 0){
            val selectedTeamId = listmain!![pos].teamId

            Log.d("@@ team id=>",selectedTeamId!!)

            // Both the id and the whole Teams object are written before the server update, so the
            // local choice is kept even if that update fails.
            Paper.book().write("selected_team_id",selectedTeamId)
            Paper.book().write("selected_team",listmain!![pos])

            selected_team_id = selectedTeamId

            UpdateUserSettings()
        }
    }





    @SuppressLint("HardwareIds")
    fun GetLeagueTeamList(){

        // Without a connection, no request is sent and a warning is shown instead.
        if (Network().verifyAvailableNetwork(this)) {
            val session = SessionManager(this)
            val user = session.userDetails
            // The session value is cast to String, so a missing or non-String user id throws here.
            val strUserId = user[session.KEY_USER_ID] as String
            // ANDROID_ID is sent as the installation id, which is why the HardwareIds lint warning
            // is suppressed.
            val installationUUID = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            val strPlatform = "Android"

            requestClient!!.CallLeagueTeamListApi(this,strUserId,leagueId!!,installationUUID,strPlatform,object :
                BaseResponseListener {
                override fun requestStarted() {

                }

                override fun requestCompleted(response: String) {

                    Log.d("@@",response)

                    val gson = Gson()
                    val teamList = gson.fromJson(response, TeamList::class.java)

                    // success is a nullable Boolean and is asserted non-null. When it is false,
                    // the server's message is shown and the grid stays unbound.
                    if (teamList.success!!){

                        // For example, a response with three teams added to a list already holding
                        // two leaves five items, all shown by the new adapter.
                        for (i in 0 until teamList.details!!.teams!!.size){
                            list.add(teamList.details!!.teams!![i])

                            Log.d("@@ league ","=> " + teamList.details!!.teams!![i].title)
                        }

                        selectTeamAdapter = SelectTeamAdapter(this@Select_your_team_activity, list, 6, listner!!)

                        listmain = list

                        // Three columns, so nine teams fill three rows.
                        layoutManager = GridLayoutManager(this@Select_your_team_activity, 3)

                        select_your_team_list!!.layoutManager = layoutManager
                        select_your_team_list!!.adapter = selectTeamAdapter
                    }else{

                        Sneaker.with(this@Select_your_team_activity)
                            .setMessage(teamList.message.toString())
                            .sneakError()
                    }
                }

                // Network failures show a generic error, while the error-with-response callback
                // does nothing.
                override fun requestEndedWithError(error: VolleyError) {
                    Sneaker.with(this@Select_your_team_activity)
                        .setMessage("Something went wrong. Please try again.")
                        .sneakError()
                }

                override fun requestEndedWithErrorAndResponse(error: VolleyError, response: String) {

                }

            })
        }else{

            Sneaker.with(this)
                .setMessage("Check your Internet Connection")
                .sneakWarning()
        }
    }



    @SuppressLint("HardwareIds")
    fun UpdateUserSettings(){

        if (Network().verifyAvailableNetwork(this)) {
            val session = SessionManager(this)
            val user = session.userDetails
            val strUserId = user[session.KEY_USER_ID] as String
            val installationUUID = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            val strPlatform = "Android"

            requestClient!!.CallUpdateUserSettingsApi(this,strUserId,selected_team_id!!,"",installationUUID,strPlatform,object :
                BaseResponseListener {
                override fun requestStarted() {

                }

                override fun requestCompleted(response: String) {

                    Log.d("@@",response)

                    val result = JSONObject(response)


                    // success is read as a string, so a JSON boolean true also matches "true". Any
                    // other value shows the server's message.
                    if (result.getString("success").equals("true")){

                        // finishAffinity closes this activity and those below it in the task.
                        // Pressing back in FixtureActivity therefore does not return here.
                        this@Select_your_team_activity.finishAffinity()
                        val fixtureIntent = Intent(this@Select_your_team_activity, FixtureActivity::class.java)
                        fixtureIntent.putExtra("teamId",selected_team_id)
                        this@Select_your_team_activity.startActivity(fixtureIntent)
                    }else{

                        Sneaker.with(this@Select_your_team_activity)
                            .setMessage(result.getString("message"))
                            .sneakError()
                    }
                }

                // Failures of the settings update show nothing to the user, though the team is
                // already saved in Paper.
                override fun requestEndedWithError(error: VolleyError) {

                }

                override fun requestEndedWithErrorAndResponse(error: VolleyError, response: String) {

                }

            })
        }else{

            Sneaker.with(this)
                .setMessage("Check your Internet Connection")
                .sneakWarning()
        }
    }

}
