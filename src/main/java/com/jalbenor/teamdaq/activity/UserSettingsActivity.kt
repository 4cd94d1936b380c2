/*
 * Shows the settings screen. It sets up a titled toolbar with a back arrow and, when a network is
 * available, sends the session's user id and the device's ANDROID_ID to the user-settings API. On
 * a completed response it shows the about card and fills in the team name and icon from the team
 * cached in Paper storage. Without a network it shows a warning banner instead.
 */
package com.jalbenor.teamdaq.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.irozon.sneaker.Sneaker
import com.jalbenor.teamdaq.BaseResponseListener
import com.jalbenor.teamdaq.Database.SessionManager
import com.jalbenor.teamdaq.R
import com.jalbenor.teamdaq.RequestClient
import com.jalbenor.teamdaq.ResponseModel.Teams
import com.jalbenor.teamdaq.UiHelper.Network
import com.jalbenor.teamdaq.UiHelper.OpenSansRegularTextView

import io.paperdb.Paper

class UserSettingsActivity : AppCompatActivity() {
    /**
     * Set in init(); the non-null assertions in onCreate depend on init() having run first.
     */
    var toolbar: Toolbar? = null
    var requestClient: RequestClient? = null
    /**
     * Order matters here: init() must run before the toolbar lines, which dereference toolbar with
     * !!. setSupportActionBar must also run before supportActionBar is read, or that value is null
     * and the !! throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_settings)
        init()
        initListeners()

        toolbar!!.findViewById<OpenSansRegularTextView>(R.id.toolbar_title).text = resources.getString(R.string.settings)
        toolbar!!.setBackgroundColor(ContextCompat.getColor(this, R.color.tabbgcolor))
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)

        getUserSettings()
    }

    fun init(){
        toolbar = findViewById<Toolbar>(R.id.toobar_settings)
        requestClient = RequestClient(this)
    }

    fun initListeners(){

    }

    /**
     * The toolbar's home arrow (android.R.id.home) acts like the back button; any other item falls
     * through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                Log.d("@@ ===>", "back pressed")
                super.onBackPressed()
                true
            }
            else ->  super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    @SuppressLint("HardwareIds")
    fun getUserSettings(){
        // The request is sent only when Network reports a connection; otherwise the user sees just
        // the warning banner in the else branch.
        if(Network().verifyAvailableNetwork(this)){
            val sessionManager = SessionManager(this)
            val userDetails = sessionManager.userDetails
            // userId!! throws if the stored session has no user id, so this screen expects a
            // logged-in session.
            val userId = userDetails[sessionManager.KEY_USER_ID]
            val android_id: String = Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
            // The user id goes out with the device's ANDROID_ID and the literal platform name
            // "Android"; the result arrives only through the listener callbacks below.
            requestClient!!.CallUserSettingsApi(this, userId!!, android_id, "Android", object : BaseResponseListener {
                override fun requestStarted() {

                }

                // The response body is only logged, and the team shown comes from Paper storage
                // rather than from the response. If selected_team is missing, selected_team!!
                // throws after the about card is already visible, and the catch leaves the name
                // and icon unset.
                override fun requestCompleted(response: String) {
                    Log.d("@", response)
                    try {
                        val selected_team_id: String = Paper.book().read<String>("selected_team_id")
                        findViewById<CardView>(R.id.about_cv).visibility = View.VISIBLE
                        val selected_team: Teams? = Paper.book().read<Teams>("selected_team")

                        findViewById<OpenSansRegularTextView>(R.id.setting_teamname).text = selected_team!!.title
                        Glide.with(this@UserSettingsActivity).load(selected_team.imageUrl).into(findViewById<AppCompatImageView>(R.id.setting_teamicon))
                    } catch (e: Exception) {
                        // The error banner is reached only if printing the stack trace itself
                        // throws; otherwise the failure is just printed.
                        try {
                            e.printStackTrace()
                        } catch (ex: Exception) {
                            Sneaker.with(this@UserSettingsActivity)
                                    .setMessage("Some error occured. Please try after sometime.")
                                    .sneakError()
                        }

                    }
                }

                override fun requestEndedWithError(error: VolleyError) {

                }

                override fun requestEndedWithErrorAndResponse(error: VolleyError, response: String) {

                }
            })
        } else {
            Sneaker.with(this)
                    .setMessage("Check your Internet Connection")
                    .sneakWarning()
        }
    }
}
