/*
 * Lets a signed-in user change their password from a form with old, new and confirm fields. On
 * create it finds the toolbar and builds the request client, then wires the submit button. A tap
 * trims the three fields into the class's fields, checks that none is blank and that the two new
 * entries match, and only then calls changePassword. That method checks connectivity, takes the
 * user id and email from the session, and sends them through the request client with both
 * passwords and the device ID. A reply whose success value reads true opens a dialog leading to
 * the fixtures screen, and any other reply shows an error banner.
 */
package com.jalbenor.teamdaq.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.android.volley.VolleyError
import com.irozon.sneaker.Sneaker
import com.jalbenor.teamdaq.BaseResponseListener
import com.jalbenor.teamdaq.Database.SessionManager
import com.jalbenor.teamdaq.R
import com.jalbenor.teamdaq.RequestClient
import com.jalbenor.teamdaq.UiHelper.Network
import com.jalbenor.teamdaq.UiHelper.OpenSansBoldButton
import com.jalbenor.teamdaq.UiHelper.OpenSansRegularEditText
import com.jalbenor.teamdaq.UiHelper.OpenSansRegularTextView
import com.ligl.android.widget.iosdialog.IOSDialog

import org.json.JSONObject

class ChangePasswordActivity : AppCompatActivity() {

    var toolbar: Toolbar? = null
    var requestClient: RequestClient? = null

    /**
     * These three are overwritten on every submit tap, and changePassword reads oldPass and
     * newPass from here rather than taking parameters.
     */
    var oldPass: String = ""
    var newPass: String = ""
    var confnewpass: String = ""

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)

        // init must run before the toolbar lines below, since they dereference toolbar with !!.
        init()
        initListeners()
        toolbar!!.findViewById<OpenSansRegularTextView>(R.id.toolbar_title).text = resources.getString(R.string.chpassword)
        toolbar!!.setBackgroundColor(ContextCompat.getColor(this, R.color.tabbgcolor))
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
    }

    private fun init() {
        toolbar = findViewById<Toolbar>(R.id.toobar_changepass)
        requestClient = RequestClient(this)
    }

    private fun initListeners(){
        val chpwdsubmit: OpenSansBoldButton? = findViewById(R.id.chpwd_submit)
        chpwdsubmit?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // Trimming means a field holding only spaces, such as "   ", becomes "" and is
                // reported as blank.
                oldPass = findViewById<OpenSansRegularEditText>(R.id.chpwd_oldpass_edt).text.toString().trim()
                newPass = findViewById<OpenSansRegularEditText>(R.id.chpwd_newpass_edt).text.toString().trim()
                confnewpass = findViewById<OpenSansRegularEditText>(R.id.chpwd_newpass2_edt).text.toString().trim()

                if (oldPass != "" && newPass != "" && confnewpass != "") {
                    // The comparison is exact and case-sensitive after trimming, so "Abc1" and
                    // "abc1" count as a mismatch.
                    if (newPass.equals(confnewpass)) {
                        changePassword()
                    } else {
                        Sneaker.with(this@ChangePasswordActivity)
                                .setMessage("New password and confirm password mismatched.")
                                .sneakError()
                    }
                } else {
                    Sneaker.with(this@ChangePasswordActivity)
                            .setMessage("Some values are blank.")
                            .sneakError()
                }
            }

        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                Log.d("@@ ===>", "back pressed")
                // The toolbar's up arrow behaves like the system back button, returning to
                // whatever screen is beneath this one.
                super@ChangePasswordActivity.onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun changePassword(){
        val network = Network()
        if (network.verifyAvailableNetwork(this)) {
            val session = SessionManager(this)
            val user = session.userDetails
            // The session must already hold a user id and an email, because both are forced
            // non-null with !! in the call below.
            val userId = user[session.KEY_USER_ID]
            val email = user[session.KEY_EMAIL]
            // The device's ANDROID_ID is sent together with the fixed platform string "Android".
            val android_id = Settings.Secure.getString(this.getContentResolver(),Settings.Secure.ANDROID_ID)
            requestClient!!.CallChangePwdApi(this, userId!!, email!!, oldPass, newPass, android_id, "Android", object : BaseResponseListener {
                override fun requestCompleted(response: String) {
                    Log.d("@", response)
                    try {
                        Log.d("@@ response", response)
                        val obj: JSONObject = JSONObject(response)
                        // Android's JSONObject.getString turns a boolean true into "true", so both
                        // {"success":true} and {"success":"true"} reach the success branch. A
                        // missing key throws and falls through to the generic error banner.
                        val status = obj.getString("success")
                        if (status == "true") {
                            IOSDialog.Builder(this@ChangePasswordActivity)
                                    .setTitle("Success")
                                    .setMessage("Password Changed Successfully")
                                    .setPositiveButton("OK", DialogInterface.OnClickListener { dialogInterface, i ->
                                        val intent = Intent(this@ChangePasswordActivity, FixtureActivity::class.java)
                                        startActivity(intent)
                                        // finish removes this screen, so pressing back from the
                                        // fixtures screen does not return to the password form.
                                        finish()
                                    }).show()
                        } else {
                            // The server's own message text is shown, and a reply without a
                            // message key throws into the catch below.
                            Sneaker.with(this@ChangePasswordActivity)
                                    .setMessage(obj.getString("message"))
                                    .sneakError()
                        }
                    }catch (e: Exception) {
                        Sneaker.with(this@ChangePasswordActivity)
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
        } else {
            Sneaker.with(this)
                    .setMessage("Check your Internet Connection")
                    .sneakWarning()
        }
    }

}
