/*
 * Runs the sign-in screen: it checks the typed email and password, then sends them with the device
 * id, a stored token and any GPS coordinates through RequestClient. A successful reply creates a
 * session, then a user-settings request stores the selected team in Paper and opens either
 * Add_Team_Activity or FixtureActivity. The latitude and longitude fields are shared state: the
 * permission callback writes them and LoginApiCall reads them. A forgot-password dialog and a link
 * to RegistrationActivity come off the same click handler. onCreate must build gps before init,
 * and init must run before listeners are attached, because both later steps dereference those
 * fields with !!.
 */
package com.jalbenor.teamdaq.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.irozon.sneaker.Sneaker
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.jalbenor.teamdaq.BaseResponseListener
import com.jalbenor.teamdaq.CustomLib.GPSTracker
import com.jalbenor.teamdaq.Database.SessionManager
import com.jalbenor.teamdaq.R
import com.jalbenor.teamdaq.RequestClient
import com.jalbenor.teamdaq.ResponseModel.LoginUrlResult
import com.jalbenor.teamdaq.ResponseModel.Teams
import com.jalbenor.teamdaq.UiHelper.Network
import com.jalbenor.teamdaq.UiHelper.OpenSansBoldButton
import com.jalbenor.teamdaq.UiHelper.OpenSansBoldTextView
import com.jalbenor.teamdaq.UiHelper.OpenSansRegularEditText
import com.jalbenor.teamdaq.UiHelper.OpenSansRegularTextView
import com.ligl.android.widget.iosdialog.IOSDialog

import io.paperdb.Paper

import org.json.JSONObject

/**
 * One onClick serves every clickable view, telling them apart by comparing the clicked View with
 * the stored field references.
 */
class LoginActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * These view fields stay null until init binds them, and each use goes through !!, so touching
     * one before init throws.
     */
    var et_Email: OpenSansRegularEditText? = null
    var txt_forgetpassword: OpenSansRegularTextView? = null
    var et_password: OpenSansRegularEditText? = null
    var txt_signup: OpenSansBoldTextView? = null
    var btn_login: Button? = null
    /**
     * Created in init and shared by the login, forgot-password and user-settings calls.
     */
    var requestClient: RequestClient? = null
    var gps: GPSTracker? = null
    /**
     * Latitude and longitude are sent as strings and stay empty until GPS reports a position.
     */
    var latitude: String = ""
    var longitude: String = ""


    /**
     * Android requires requestWindowFeature before setContentView, so the no-title request has to
     * come first here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_login)

        // Built before init because init calls gps!!.canGetLocation().
        gps = GPSTracker(this)

        init();

        // Listeners are attached only after init, because init is what fills the fields
        // dereferenced here.
        btn_login!!.setOnClickListener(this)
        txt_forgetpassword!!.setOnClickListener(this)
        txt_signup!!.setOnClickListener(this)
    }

    fun init() {
        et_Email = findViewById<OpenSansRegularEditText>(R.id.et_email)
        et_password = findViewById<OpenSansRegularEditText>(R.id.et_password)
        btn_login = findViewById<OpenSansBoldButton>(R.id.btn_login)
        txt_forgetpassword = findViewById<OpenSansRegularTextView>(R.id.txt_forgetpassword)
        txt_signup = findViewById<OpenSansBoldTextView>(R.id.txt_signup)
        requestClient = RequestClient(this)

        // The location prompt is shown once here; login does not depend on it, because
        // LoginApiCall sends whatever latitude and longitude hold.
        if (!gps!!.canGetLocation()) {
            gps!!.showLocationPrompt()
        }
    }


    /**
     * The three checks are separate ifs rather than else-ifs, but each compares against a
     * different view, so one click runs at most one branch.
     */
    override fun onClick(v: View?) {
        if (v == txt_signup) {
            val i = Intent(this@LoginActivity, RegistrationActivity::class.java)
            startActivity(i)
            // The login screen closes after registration opens, so it is not left underneath on
            // the back stack.
            finish()
        }
        if (v == txt_forgetpassword) {
            // The dialog's input is an EditText built in code, with a transparent background and
            // padding so it sits inside the dialog's own frame.
            val editTextEmail = EditText(this@LoginActivity)
            editTextEmail.setHint(R.string.email)
            editTextEmail.setLayoutParams(
                    LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    )
            )
            editTextEmail.setPadding(20, 20, 20, 20)
            editTextEmail.setBackgroundColor(Color.TRANSPARENT)
            // Applies the white cursor tint through the reflection helper below; if that fails,
            // the default cursor stays.
            setCursorColor(editTextEmail, getResources().getColor(R.color.white));

            IOSDialog.Builder(this@LoginActivity)
                    .setTitle(resources.getString(R.string.forgetpassword))
                    .setContentView(editTextEmail)
                    .setPositiveButton("OK", object : DialogInterface.OnClickListener {
                        // When the email is invalid nothing is sent and no message is shown. When
                        // it is valid, the field is cleared whether or not the network check
                        // passed.
                        override fun onClick(dialogInterface: DialogInterface, i: Int) {
                            // Validate the entered email
                            if (isValidEmail(editTextEmail.text.toString())) {
                                //call For forget password Api....
                                if (Network().verifyAvailableNetwork(this@LoginActivity)) {

                                    val email = editTextEmail.text.toString()
                                    // The Settings.Secure.ANDROID_ID value is sent as the device
                                    // id, along with the fixed platform string "Android".
                                    val deviceId =
                                        Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                                    requestClient!!.callForgotPwdUrlApi(
                                        this@LoginActivity,
                                        email, deviceId, "Android",
                                        object : BaseResponseListener {
                                            override fun requestStarted() {

                                            }

                                            override fun requestCompleted(response: String) {
                                                Log.d("@@ response", response)

                                                // The reply's "success" value is compared as text,
                                                // so only a value that reads exactly "true" counts
                                                // as success.
                                                val jObject = JSONObject(response)
                                                if (jObject.getString("success") == "true") {
                                                    Sneaker.with(this@LoginActivity)
                                                        .setMessage(jObject.getString("message"))
                                                        .sneakSuccess()
                                                    // Stores a string flag under "isLoginAfterPwdReset"
                                                    // in Paper's default book for other screens to read.
                                                    Paper.book().write("isLoginAfterPwdReset","true")

                                                } else {
                                                    Sneaker.with(this@LoginActivity)
                                                        .setMessage(jObject.getString("message"))
                                                        .sneakError()
                                                }

                                            }

                                            override fun requestEndedWithError(error: VolleyError) {

                                            }

                                            override fun requestEndedWithErrorAndResponse(error: VolleyError, response: String) {

                                            }
                                        })
                                }
                                editTextEmail.setText("")
                            }
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show()

        }

        if (v == btn_login) {
            // The coarse and fine location permissions are requested again on every login tap,
            // before any request is sent.
            Dexter.withActivity(this@LoginActivity)
                    .withPermissions(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    .withListener(object : MultiplePermissionsListener {
                        // Login goes ahead whether or not the permissions were granted. Latitude and
                        // longitude are only refreshed when GPS can give a location; otherwise they
                        // keep their earlier values, which start as empty strings.
                        override fun onPermissionsChecked(report: MultiplePermissionsReport) {

                            // check if GPS enabled
                            if (gps!!.canGetLocation()) {
                                latitude = gps!!.latitude.toString()
                                longitude = gps!!.longitude.toString()
                                Log.e("@ lati", "lati>>>>" + latitude)
                                Log.e("@ longi", "longi>>>>" + longitude)

                                LoginApiCall()
                            } else
                                LoginApiCall()
                        }

                        // When a rationale would be shown, the request is cancelled instead of
                        // continued, and login goes ahead with the current coordinates.
                        override fun onPermissionRationaleShouldBeShown(
                                permissions: List<PermissionRequest>,
                                token: PermissionToken
                        ) {
                            token.cancelPermissionRequest()
                            LoginApiCall()
                        }
                    }).check()
        }
    }


    fun LoginApiCall() {
        //check email is valid or not
        val email = et_Email!!.text.toString().trim()
        if (isValidEmail(email)) {
            val password = et_password!!.text.toString()
            if (passwordvalidate(password)) {
                if (Network().verifyAvailableNetwork(this)) {
                    // Reads the token stored under "token" in Paper, falling back to the string
                    // "0" when none has been saved.
                    val token = Paper.book().read("token", "0")
                    Log.d("@ Login ", " with token  " + token)


                    val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                    //call login Request mathod
                    requestClient!!.callLoginUrlApi(
                        this@LoginActivity,
                        email, password, deviceId, token, "Android", latitude, longitude,
                        object : BaseResponseListener {
                            override fun requestStarted() {

                            }

                            override fun requestCompleted(response: String) {
                                Log.d("@@ response", response)

                                val gson = Gson()
                                // Gson maps the reply onto LoginUrlResult. On success, success,
                                // details, userId and email are all dereferenced with !!.
                                val obj = gson.fromJson(response, LoginUrlResult::class.java)

                                if (obj.success!!) {
                                    Sneaker.with(this@LoginActivity)
                                        .setMessage(obj.message.toString()).sneakSuccess()
                                    val sess = SessionManager(this@LoginActivity)
                                    // The session has to be created before getUserSettings,
                                    // because that method reads the user id back out of
                                    // SessionManager.
                                    sess.createLoginSession(obj.details!!.userId!!, obj.details!!.email!!)
                                   // The try only covers exceptions thrown while starting the
                                   // settings request; its reply is handled later in its own
                                   // callback.
                                   try{
                                       getUserSettings()
                                   }
                                  catch (e:Exception){
                                      e.printStackTrace()
                                  }
                                } else
                                    Sneaker.with(this@LoginActivity)
                                        .setMessage(obj.message.toString()).sneakError()
                            }

                            override fun requestEndedWithError(error: VolleyError) {

                            }

                            override fun requestEndedWithErrorAndResponse(error: VolleyError, response: String) {

                            }
                        })
                } else {
                    Sneaker.with(this).setMessage("Check your Internet Connection").sneakWarning()
                }
            } else {
                Sneaker.with(this).setMessage("Enter valid password").sneakWarning()
            }
        } else {
            Sneaker.with(this).setMessage("Enter valid Email").sneakWarning()
        }
    }

    fun isValidEmail(target: CharSequence): Boolean {
        return if (TextUtils.isEmpty(target)) {
            false
        } else {
            Patterns.EMAIL_ADDRESS.matcher(target).matches()
        }
    }

    /**
     * Only emptiness is checked: any password of one or more characters, such as "a", is accepted.
     */
    fun passwordvalidate(target: CharSequence): Boolean {
        return if (TextUtils.isEmpty(target)) {
            false
        } else {
            true
        }
    }


    /*
    * Set Color For cursor in Edit Text .....
    * */
    fun setCursorColor(view: EditText, @ColorInt color: Int) {
        try {
            // Get the cursor resource id
            var field = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            field.setAccessible(true)
            val drawableResId = field.getInt(view)

            // Get the editor
            field = TextView::class.java.getDeclaredField("mEditor")
            field.setAccessible(true)
            val editor = field.get(view)

            // Get the drawable and set a color filter
            val drawable = ContextCompat.getDrawable(view.getContext(), drawableResId)
            drawable!!.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            val drawables = arrayOf<Drawable>(drawable, drawable)

            // Set the drawables
            field = editor.javaClass.getDeclaredField("mCursorDrawable")
            field.setAccessible(true)
            field.set(editor, drawables)
        } catch (ignored: Exception) {
        }

    }


    /**
     * Reads the logged-in user id from SessionManager, so it depends on createLoginSession having
     * run first. A missing id throws at the !!.
     */
    @SuppressLint("HardwareIds")
    fun getUserSettings() {
        if (Network().verifyAvailableNetwork(this@LoginActivity)) {

            val sessionManager = SessionManager(this)
            val userId = sessionManager.getUserDetails().get(sessionManager.KEY_USER_ID)!!
            val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            requestClient!!.CallUserSettingsApi(
                this@LoginActivity,
                userId, deviceId, "Android",
                object: BaseResponseListener {
                    override fun requestStarted() {

                    }

                    override fun requestCompleted(response: String) {
                        Log.d("@", response)

                        try {
                            val result = JSONObject(response)
                            if (result.getString("success") == "true") {

                                try {
                                    // optString returns an empty string for a missing key, so a
                                    // reply without teamID stores "" as the selected team id.
                                    val details = JSONObject(result.getString("details"))
                                    Log.d("@@ teamid ", details.optString("teamID"))
                                    val team = Teams(details.optString("teamID"), details.optString("team_name"), details.optString("team_image"))
                                    Paper.book().write("selected_team_id", details.optString("teamID"))
                                    // The Teams object is written alongside the id so later
                                    // screens can read the whole selected team from Paper.
                                    Paper.book().write("selected_team", team)
                                    // The id is read back from Paper, and this value picks the
                                    // next screen: null or "" opens Add_Team_Activity, anything
                                    // else opens FixtureActivity. For example, teamID "" leads to
                                    // team creation, while "12" leads to fixtures.
                                    val team_id = Paper.book().read<String>("selected_team_id", "")

                                    var mainIntent: Intent? = null
                                    if (team_id == null || team_id == "")
                                        mainIntent = Intent(this@LoginActivity, Add_Team_Activity::class.java)
                                   else
                                        mainIntent = Intent(this@LoginActivity,FixtureActivity::class.java)
                                    startActivity(mainIntent)
                                    // The login screen finishes 500 ms after the next activity is
                                    // started, through a Handler on the current thread's looper.
                                    Handler().postDelayed({ finish() }, 500)
                                }catch (e:java.lang.Exception){
                                    e.printStackTrace()
                                }
                            }
                        } catch (e: Exception) {
                            Sneaker.with(this@LoginActivity)
                                    .setMessage("Some error occured. Please try after sometime.")
                                    .sneakError()
                        }
                    }

                    override fun requestEndedWithError(error: VolleyError) {

                    }

                    override fun requestEndedWithErrorAndResponse(error: VolleyError, response: String) {

                    }
                })
        } else
            Sneaker.with(this).setMessage("Check your Internet Connection").sneakWarning()

    }


    /**
     * Only request code 100 is handled, and its result is only logged; no state changes and no
     * login is retried. All other request codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            100 -> when (resultCode) {
                Activity.RESULT_OK -> // All required changes were successfully made
                    Log.i("@", "onActivityResult: GPS Enabled by user")
                Activity.RESULT_CANCELED -> // The user was asked to change settings, but chose not to
                    Log.i("@", "onActivityResult: User rejected GPS request")
                else -> {
                }
            }

        }
    }
}
