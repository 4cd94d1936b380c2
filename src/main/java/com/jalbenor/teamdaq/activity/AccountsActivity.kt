/*
 * Lets the signed-in user view and edit account details. Each resume fetches the details for the
 * session user id and the device ANDROID_ID, fills the name, email and twitter fields from
 * non-blank values, and on success chains a user-settings fetch that stores the selected team with
 * Paper and shows its name and image. The save button needs a non-blank current password, then
 * sends the edited fields with empty new-password values and closes the screen a second after a
 * success message. Each of the three requests is skipped with a warning when Network reports no
 * connection, and all of them use requestClient, which init must create first.
 */
package com.jalbenor.teamdaq.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.irozon.sneaker.Sneaker
import com.jalbenor.teamdaq.BaseResponseListener
import com.jalbenor.teamdaq.Database.SessionManager
import com.jalbenor.teamdaq.R
import com.jalbenor.teamdaq.RequestClient
import com.jalbenor.teamdaq.ResponseModel.Teams
import com.jalbenor.teamdaq.ResponseModels.AccountsResponse
import com.jalbenor.teamdaq.UiHelper.Network
import com.jalbenor.teamdaq.UiHelper.OpenSansBoldButton
import com.jalbenor.teamdaq.UiHelper.OpenSansBoldTextView
import com.jalbenor.teamdaq.UiHelper.OpenSansRegularEditText
import com.jalbenor.teamdaq.UiHelper.OpenSansRegularTextView
import io.paperdb.Paper
import org.json.JSONObject

class AccountsActivity : AppCompatActivity() {
    var toolbar: Toolbar? = null
    /**
     * Shared by the account, update and settings calls; it is null until init runs, so any call
     * before that throws on the !!.
     */
    var requestClient: RequestClient? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_accounts)
        // init runs before initListeners and before the toolbar lines, which read the toolbar it
        // assigns.
        init()
       initListeners()
        toolbar!!.findViewById<OpenSansRegularTextView>(R.id.toolbar_title)
            .setText(resources.getString(R.string.accounts))

        toolbar!!.setBackgroundColor(ContextCompat.getColor(this, R.color.tabbgcolor))
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)


    }
    fun init() {

        toolbar = findViewById<Toolbar>(R.id.toobar_accounts)
        requestClient = RequestClient(this)

    }
    fun initListeners() {

        var button=findViewById<OpenSansBoldButton>(R.id.btn_accounts)
        button?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                var passwordeditText = findViewById<OpenSansRegularEditText>(R.id.accounts_password)
                // The text is read at click time, so the check uses whatever is in the field when
                // the button is pressed.
                val password = passwordeditText?.text

                // isNullOrBlank rejects null, empty and whitespace-only input; for example "   "
                // shows the error and sends no request.
                if (password.isNullOrBlank()) {
                    Sneaker.with(this@AccountsActivity)
                        .setMessage("Password can't be blank")
                        .sneakError()
                } else {
                    updateUserDetails()
                }

            }
        })

        var changeteambutton=findViewById<OpenSansBoldTextView>(R.id.setting_changeteam)
        changeteambutton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // finish after startActivity removes this screen, so pressing back in
                // LeagueActivity does not return here.
                var intent = Intent(this@AccountsActivity,LeagueActivity::class.java)
                startActivity(intent)
                finish()
            }
        })

    }

    override fun onResume() {
        super.onResume()
        // Refetching on every resume means fields are refilled from the server whenever the screen
        // comes back, replacing edits typed before it was paused wherever the server value is
        // non-blank.
        getUserAccountDetails()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                Log.d("@@ ===>","back pressed")
                super.onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("HardwareIds")
    fun getUserAccountDetails(){

        if (Network().verifyAvailableNetwork(this)) {
            var session = SessionManager(this)
            var userDetails = session.getUserDetails()
            // The !! throws if the session holds no user id, so this screen assumes a logged-in
            // user.
            var id = userDetails[session.KEY_USER_ID]!!

            // ANDROID_ID identifies the device, which is why HardwareIds is suppressed; it is sent
            // together with the platform string "Android".
            val androidId = Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)

            requestClient!!.CallAccountsApi(this,id,androidId,"Android", object : BaseResponseListener {
                override fun requestCompleted(response: String) {
                    Log.d("@", response)
                    val gson = Gson()
                    try {
                        // Malformed JSON makes Gson throw, and a null details object fails on the
                        // first access below; both land in the catch that shows the generic error.
                        val accountsData = gson.fromJson(response, AccountsResponse::class.java)
                        if (accountsData.success) {
                            // Only non-blank server values are written, so a blank firstname
                            // leaves whatever the field already shows.
                            if (!accountsData.details.firstname.isNullOrBlank()) {
                            findViewById<OpenSansRegularEditText>(R.id.accounts_firstname).setText(accountsData.details.firstname)}
                            if (!accountsData.details.surname.isNullOrBlank()) {
                                findViewById<OpenSansRegularEditText>(R.id.accounts_surname).setText(
                                    accountsData.details.surname
                                )
                            }
                            if (!accountsData.details.email.isNullOrBlank()) {
                                findViewById<OpenSansRegularTextView>(R.id.accounts_email).setText(
                                    accountsData.details.email
                                )
                            }
                            if (!accountsData.details.twitter.isNullOrBlank()) {
                                findViewById<OpenSansRegularEditText>(R.id.accounts_twitter).setText(accountsData.details.twitter)
                            }

                            // The settings request is started only after account details succeed,
                            // so the team section is filled only when this call worked.
                            getUserSettings()
                        } else {
                            Sneaker.with(this@AccountsActivity)
                                .setMessage("Account details not found")
                                .sneakError()
                        }
                    }catch (e:Exception){
                        Sneaker.with(this@AccountsActivity)
                            .setMessage("Some error occured. Please try after sometime.")
                            .sneakError()
                    }
                }

                // These callbacks are empty, so start and error events show nothing; only a
                // completed response changes the screen.
                override fun requestStarted() {

                }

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


    @SuppressLint("HardwareIds")
    fun updateUserDetails(){

        if (Network().verifyAvailableNetwork(this)) {
            var session = SessionManager(this)
            var userDetails = session.getUserDetails()
            var id = userDetails[session.KEY_USER_ID]!!

            val androidId = Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
            // Email is not read here because it is shown in a plain text view, so only first name,
            // surname and twitter are sent as edits.
            val txtfirstname = findViewById<OpenSansRegularEditText>(R.id.accounts_firstname).text.toString()
            val txtlastname = findViewById<OpenSansRegularEditText>(R.id.accounts_surname).text.toString()
            val txttwitter = findViewById<OpenSansRegularEditText>(R.id.accounts_twitter).text.toString()
            val password = findViewById<OpenSansRegularEditText>(R.id.accounts_password).text.toString()
            // Both new-password values are empty strings, so the only password the user supplies
            // in this request is the current one.
            val newpassword = ""
            val confirm_newpassword = ""


            requestClient!!.CallUpdateAccountsApi(this,id,txtfirstname,txtlastname,txttwitter,newpassword,confirm_newpassword,password,androidId,"Android", object : BaseResponseListener {
                override fun requestCompleted(response: String) {
                    Log.d("@", response)
                    try {
                        val jsonobject = JSONObject(response)
                        // getString turns a JSON boolean into text, so both true and "true" from
                        // the server match this comparison.
                        if (jsonobject.getString("success") == "true") {

                            Sneaker.with(this@AccountsActivity)
                                .setMessage(jsonobject.getString("message"))
                                .sneakSuccess()
                            // Close the screen once the success message has been shown
                            Handler().postDelayed(Runnable {
                                finish()
                            }, 1000)

                        } else {
                            // The server's own message is shown; a missing message key makes
                            // getString throw, which the catch below turns into the generic error.
                            Sneaker.with(this@AccountsActivity)
                                .setMessage(jsonobject.getString("message"))
                                .sneakError()
                        }
                    }catch (e:Exception){
                        Sneaker.with(this@AccountsActivity)
                            .setMessage("Some error occured. Please try after sometime.")
                            .sneakError()
                    }
                }

                override fun requestStarted() {

                }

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



    @SuppressLint("HardwareIds")
    fun getUserSettings(){

        if (Network().verifyAvailableNetwork(this)) {
            var session = SessionManager(this)
            var userDetails = session.getUserDetails()
            var id = userDetails[session.KEY_USER_ID]!!

            val androidId = Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)

            requestClient!!.CallUserSettingsApi(this,id,androidId,"Android", object : BaseResponseListener {
                override fun requestCompleted(response: String) {
                    Log.d("@", response)
                    try {
                        val jsonobject = JSONObject(response)
                        // When success is anything other than "true", nothing is shown and the
                        // team views keep their previous contents.
                        if (jsonobject.getString("success") == "true") {
                            // details is read as a string and parsed again, so it must hold a JSON
                            // object; optString then gives "" for missing keys, e.g. no team_image
                            // yields an empty image URL.
                            val details = JSONObject(jsonobject.getString("details"))
                            Log.d("@@ teamid ",details.optString("teamID"))
                            var team= Teams(details.optString("teamID"),details.optString("team_name"),details.optString("team_image"))
                            // Both the id and the whole Teams object are written to Paper storage,
                            // so they persist beyond this screen.
                            Paper.book().write("selected_team_id", details.optString("teamID"))
                              Paper.book().write("selected_team", team)

                                  try {
                                      // The views are filled by reading the values back from
                                      // Paper; any failure in this block only prints a stack trace
                                      // and leaves the team name and icon unchanged.
                                      val teamid: String = Paper.book().read<String>("selected_team_id")
                                      val teaminfo=Paper.book().read<Teams>("selected_team")
                                      findViewById<OpenSansRegularTextView>(R.id.setting_teamname).setText(teaminfo!!.title)

                                      // Glide loads the image asynchronously into
                                      // setting_teamicon, with the request bound to this
                                      // activity's lifecycle.
                                      Glide.with(this@AccountsActivity)
                                          .load(teaminfo.imageUrl)
                                          .into(findViewById<AppCompatImageView>(R.id.setting_teamicon))

                                  }catch (e:Exception){
                                      e.printStackTrace()
                                  }


                        }
                    }catch (e:Exception){
                        Sneaker.with(this@AccountsActivity)
                            .setMessage("Some error occured. Please try after sometime.")
                            .sneakError()
                    }
                }

                override fun requestStarted() {

                }

                override fun requestEndedWithError(error: VolleyError) {

                }

                override fun requestEndedWithErrorAndResponse(error: VolleyError, response: String) {

                }

            })
        }else{
            // With no connection, the settings request is skipped and only this warning is shown.
            Sneaker.with(this)
                .setMessage("Check your Internet Connection")
                .sneakWarning()

        }
    }


}
