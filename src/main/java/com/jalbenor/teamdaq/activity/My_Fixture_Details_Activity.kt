/*
 * Shows one fixture's details: a header with both teams, their logos and the score, and four tabs
 * that swap fragments into the teamdetails container. onCreate sets up the toolbar and tabs, then
 * takes the fixture id from the intent extras and stores it in Paper under "selected_fixtureId".
 * When the extras carry no id, it falls back to the stored one. GetFixtureData fetches the lineup
 * through RequestClient and fills the header from the parsed response. The stage_id extra chooses
 * the tab that opens first, and tab selections reach loadfragment through the listener registered
 * in onCreate.
 */
package com.jalbenor.teamdaq.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.irozon.sneaker.Sneaker
import com.jalbenor.teamdaq.BaseResponseListener
import com.jalbenor.teamdaq.Database.SessionManager
import com.jalbenor.teamdaq.R
import com.jalbenor.teamdaq.RequestClient
import com.jalbenor.teamdaq.ResponseModel.FixturesLineupList
import com.jalbenor.teamdaq.UiHelper.Network
import com.jalbenor.teamdaq.UiHelper.OpenSansBoldTextView
import com.jalbenor.teamdaq.UiHelper.OpenSansRegularTextView
import com.jalbenor.teamdaq.fragment.FixtureCommentFragment
import com.jalbenor.teamdaq.fragment.FixtureFormFragment
import com.jalbenor.teamdaq.fragment.FixtureLineUpFragment
import com.jalbenor.teamdaq.fragment.FixtureRatingFragment

import io.paperdb.Paper

class My_Fixture_Details_Activity : AppCompatActivity() {
    var tabLayout: TabLayout? = null
    /**
     * Tab order here fixes the positions 0 to 3 that loadfragment and the stage_id routing rely
     * on.
     */
    var Tabnames = arrayOf("LINEUP", "RATING", "COMMENTARY", "FORM")
    var toolbar: Toolbar? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_fixture_details)
        init()
        val mTitle =
            toolbar!!.findViewById<OpenSansRegularTextView>(R.id.toolbar_title)
        mTitle.text = ""
        toolbar!!.setBackgroundColor(ContextCompat.getColor(this, R.color.tabbgcolor))
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
        // The tabs must be added before the stage routing below, because getTabAt returns null for
        // a tab that does not exist yet.
        for (i in Tabnames.indices) {
            tabLayout!!.addTab(tabLayout!!.newTab().setText(Tabnames[i]))
        }

        tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val position = tab.position
                // The tab index becomes the string key that loadfragment compares against, so
                // position 2 becomes "2" and opens the commentary fragment.
                loadfragment("" + position)
            }
        })

        var my_team_score =
            findViewById<OpenSansBoldTextView>(R.id.my_team_score)
        // The score stays hidden until a response reports both a home and an away score.
        my_team_score.visibility = View.GONE

        try {
            val extras = intent.extras
            var stage_id: Any? = null
            var fixture_id: Any? = null

            var selected_fixture_id: String? = null
            if (extras != null) {
                stage_id = extras.get("stage_id")
            }
            if (extras != null) {
                extras.get("stage_name")
            }

            if (extras != null) {
                // Two spellings of the key are accepted. When both are present, "fixture_id" wins
                // because the elvis operator only falls through on null.
                fixture_id = extras.get("fixture_id") ?: extras.get("FixtureId")
            }
            // A non-empty id from the intent is saved so that a later launch without extras can
            // reuse it. The comparison with "" works on the untyped extra because equals is used.
            if (fixture_id != null && fixture_id != "") {
                Paper.book().write("selected_fixtureId", fixture_id)
            } else {
                // The stored id is only read when the intent gave no usable id. If nothing was
                // ever stored, the result is null and no request is made.
                selected_fixture_id = Paper.book().read<String>("selected_fixtureId")
            }

            // Only one of these two branches can fire, because selected_fixture_id is assigned
            // only in the else branch above.
            if (fixture_id != null && fixture_id != "") {
                GetFixtureData(fixture_id.toString())
            }
            if (selected_fixture_id != null && selected_fixture_id != "") {
                GetFixtureData(selected_fixture_id.toString())
            }
            // Stage routing applies only to ids that came from the intent. The stored-id path
            // always opens the lineup.
            if (fixture_id != null && fixture_id != "") {
                // Example: stage_id "2" or no stage loads the lineup directly, and "4" selects tab
                // 2, whose listener loads the commentary. Any other stage value loads no fragment
                // at start.
                if (stage_id == null || stage_id.toString() == "2") {
                    loadfragment("0")
                }
                if (stage_id != null && stage_id.toString() == "3") {
                    val tab = tabLayout!!.getTabAt(1)
                    tab?.select()
                }
                if (stage_id != null && stage_id.toString() == "4") {
                    val tab = tabLayout!!.getTabAt(2)
                    tab?.select()
                }
                if (stage_id != null && stage_id.toString() == "5") {
                    val tab = tabLayout!!.getTabAt(3)
                    tab?.select()
                }
            } else {
                loadfragment("0")
            }
        } catch (e: Exception) {
        }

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
     * Each branch replaces whatever fragment is in teamdetails with a new instance tagged by its
     * tab name. Keys outside "0" to "3" do nothing.
     */
    fun loadfragment(position: String) {
        if (position == "0") {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.teamdetails,
                    FixtureLineUpFragment.newInstance(),
                    "Lineup"
                )
                .commit()
        } else if (position == "1") {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.teamdetails,
                    FixtureRatingFragment.newInstance(),
                    "Rating"
                )
                .commit()
        } else if (position == "2") {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.teamdetails,
                    FixtureCommentFragment.newInstance(),
                    "Commentary"
                )
                .commit()
        } else if (position == "3") {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.teamdetails,
                    FixtureFormFragment.newInstance(),
                    "Form"
                )
                .commit()
        }
    }


    @SuppressLint("HardwareIds")
    fun GetFixtureData(selected_fixture_id: String) {
        // When the network check fails, a warning banner is shown and no request is sent.
        if (Network().verifyAvailableNetwork(this)) {

            val sessionManager = SessionManager(this)
            // The user id comes from the stored session, and the !! throws if the session has no
            // user id.
            val userID = sessionManager.userDetails[sessionManager.KEY_USER_ID]
            val android_id = Settings.Secure.getString(
                this.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            // Latitude and longitude are sent as empty strings.
            val latitude = ""
            val longitude = ""
            val deviceType = "Android"
            val requestClient = RequestClient(this)

            requestClient.CallFixtureLineupApi(
                this,
                userID!!,
                selected_fixture_id,
                android_id
                ,
                deviceType,
                latitude,
                longitude,

                object : BaseResponseListener {
                    override fun requestStarted() {}

                    override fun requestCompleted(response: String) {

                        Log.d("@", response)
                        // The whole response body is parsed into FixturesLineupList. The !! on
                        // success throws when the field is absent, and the header is only filled
                        // when success is true.
                        val fixture_lineup_list = Gson().fromJson(response, FixturesLineupList::class.java)
                        val success = fixture_lineup_list.success
                        if (success!!) {
                            // A missing details object makes the !! below throw. The exception is
                            // printed and the header fields after that point stay unfilled.
                            try {
                                var my_team_name = this@My_Fixture_Details_Activity.findViewById<OpenSansBoldTextView>(R.id.my_team_name)
                                my_team_name.setText(fixture_lineup_list.details!!.homeTeam)
                                Glide.with(this@My_Fixture_Details_Activity).load(
                                    fixture_lineup_list.details!!.homeImageUrl
                                ).into(this@My_Fixture_Details_Activity.findViewById<ImageView>(R.id.my_team_image))
                                var my_team_name2 = this@My_Fixture_Details_Activity.findViewById<OpenSansBoldTextView>(R.id.my_team2_name)
                                my_team_name2.setText(fixture_lineup_list.details!!.awayTeam)
                                Glide.with(this@My_Fixture_Details_Activity).load(
                                    fixture_lineup_list.details!!.awayImageUrl
                                ).into(this@My_Fixture_Details_Activity.findViewById<ImageView>(R.id.my_team2_image))
                                // Both scores must be non-blank to be shown. For example, home "2"
                                // and away "1" give "Score: (2-1)", while a blank away score hides
                                // the view.
                                if (fixture_lineup_list.details!!.away_Score.isNullOrBlank() || fixture_lineup_list.details!!.home_Score.isNullOrBlank()) {
                                    var my_team_score = this@My_Fixture_Details_Activity.findViewById<OpenSansBoldTextView>(R.id.my_team_score)
                                    my_team_score.visibility = View.GONE
                                } else {
                                    var my_team_score = this@My_Fixture_Details_Activity.findViewById<OpenSansBoldTextView>(R.id.my_team_score)
                                    my_team_score.visibility = View.VISIBLE
                                    my_team_score.setText("Score: (" +fixture_lineup_list.details!!.home_Score+ "-" +fixture_lineup_list.details!!.away_Score +")")
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    // Request errors are ignored, which leaves the header as the layout first drew
                    // it.
                    override fun requestEndedWithError(error: VolleyError) {}

                    override fun requestEndedWithErrorAndResponse(
                        error: VolleyError,
                        response: String
                    ) {

                    }
                })

        } else {
            Sneaker.with(this)
                .setMessage("Check your Internet Connection")
                .sneakWarning()
        }
    }
}
