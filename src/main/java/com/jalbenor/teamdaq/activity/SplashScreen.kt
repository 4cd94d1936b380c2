/*
 * Asks for coarse and fine location, then prompts about GPS if no location can be had, and bounces
 * the logo. When the bounce ends it either warns that the device is offline and closes, or fetches
 * the server settings with the device's Android ID. A successful reply sets the shared base URL
 * and extension in URLs before any next screen opens. It then routes a logged-in user to fixture
 * details or the fixture list, depending on the launch extras, and anyone else to login. A failed
 * reply only shows the server's message.
 */
package com.jalbenor.teamdaq.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.irozon.sneaker.Sneaker
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.android.volley.VolleyError
import com.jalbenor.teamdaq.BaseResponseListener
import com.jalbenor.teamdaq.CustomLib.GPSTracker
import com.jalbenor.teamdaq.Database.SessionManager
import com.jalbenor.teamdaq.R
import com.jalbenor.teamdaq.RequestClient
import com.jalbenor.teamdaq.ResponseModel.MainUrlResult
import com.jalbenor.teamdaq.URLs
import com.jalbenor.teamdaq.UiHelper.MyBounceInterpolator
import com.jalbenor.teamdaq.UiHelper.Network

class SplashScreen : AppCompatActivity() {

    private var mDelayHandler: android.os.Handler? = null
    private val SPLASH_DELAY: Long = 3000 //3 seconds
    /**
     * Created when the bounce animation ends, and only when a network is available.
     */
    var requestClient: RequestClient? = null

    /**
     * The isFinishing check keeps a splash that is already closing from opening the login screen.
     */
    internal val mRunnable: Runnable = object : Runnable {
        override fun run() {

            if (!this@SplashScreen.isFinishing) {

                val intent = Intent(applicationContext, LoginActivity::class.java)
                startActivity(intent)
               finish();

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //setting Activity in Fullscreen
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Both window changes come before setContentView, because requestWindowFeature throws once
        // content has been added.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        setContentView(R.layout.activity_splash_screen)


        // A rationale continues the request, whose answer reaches onPermissionsChecked, so the
        // animation starts once whether location is granted or denied.
        Dexter.withActivity(this@SplashScreen)
            .withPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
                 )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    loadAnimation()

                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: List<PermissionRequest>,
                    token: PermissionToken
                ) {
                    token.continuePermissionRequest()
                }
            }).check()




    }

    /**
     * Builds a new GPSTracker on each call and shows its prompt only when canGetLocation returns
     * false; otherwise it does nothing.
     */
    fun checkifGPSEnabled() {
        val gps = GPSTracker(this@SplashScreen)

        // check if GPS enabled
        if (!gps.canGetLocation()) {
            gps.showLocationPrompt()
        }
    }


    fun loadAnimation() {


        // Runs before the bounce starts, so any GPS prompt appears while the logo animates.
        checkifGPSEnabled()

        val myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce)
        val logo = findViewById<ImageView>(R.id.logo)
        logo.startAnimation(myAnim)

        //Use bounce interpolator with amplitude 0.2 and frequency 30
        val interpolator = MyBounceInterpolator(0.2, 30.0)
        myAnim.interpolator = interpolator
        // All further navigation hangs off onAnimationEnd, so the splash lasts at least as long as
        // the bounce.
        myAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(arg0: Animation) {

            }

            override fun onAnimationRepeat(arg0: Animation) {}
            override fun onAnimationEnd(arg0: Animation) {
                // With no network, the else branch warns and closes; no request is made.
                if (Network().verifyAvailableNetwork(this@SplashScreen)) {

                    // The Android ID and the platform string "Android" identify the device to the
                    // main-URL call.
                    val deviceAndroidUUID = Settings.Secure.getString(
                        contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                    requestClient = RequestClient(this@SplashScreen)
                    requestClient!!.callMainUrlApi(
                        this@SplashScreen,
                        deviceAndroidUUID,
                        "Android",
                        object : BaseResponseListener {
                            override fun requestStarted() {

                            }

                            override fun requestCompleted(response: String) {
                                // Only a successful body reaches the parser, which picks the next
                                // screen.
                                parseMainUrlResponse(response)
                            }

                            override fun requestEndedWithError(error: VolleyError) {
                                // On error the user only sees a message; no screen is opened and
                                // the splash stays.
                                Sneaker.with(this@SplashScreen)
                                    .setMessage("Something went wrong. Please try again.")
                                    .sneakError()
                            }

                            override fun requestEndedWithErrorAndResponse(
                                error: VolleyError,
                                response: String
                            ) {

                            }
                        })


                } else {
                    Sneaker.with(this@SplashScreen)
                        .setMessage("Please check your Internet Connection")
                        .sneakWarning()
                    // After 3000 ms the splash finishes without starting another screen, so an
                    // offline launch ends here.
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            finish()
                        }
                    }, 3000)

                }

            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Gson maps the body onto MainUrlResult. The reply must carry success, and on success also
     * details, or the !! operators throw.
     */
    fun parseMainUrlResponse(response: String) {

        val gson = Gson()
        val mainUrlResult = gson.fromJson(response, MainUrlResult::class.java)
        Log.e(" @@ mainUrlResult", "mainUrlResult>>$response")
        if (mainUrlResult.success!!) {


            // The server URL gets a trailing slash and the extension a leading dot, so "api" with
            // "json" gives "api/" and ".json".
            URLs.baseURL = mainUrlResult.details!!.URL.toString()+"/"
            URLs.baseURLExtension = "." + mainUrlResult.details!!.extension.toString()
            // Only a saved login leads to the fixture screens; otherwise the user goes to login.
            if (SessionManager(this@SplashScreen).isLoggedIn()) {

                // Extras on the launching intent choose between fixture details and the fixture
                // list.
                if (intent.extras != null) {
                    try {
                        try {
                            if (intent != null && intent.extras != null) {
                                val bundle = intent.extras
                                for (key in bundle!!.keySet()) {
                                }
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        try {
                            if (intent != null && intent.extras != null) {
                                // Compares stage_id as strings, so only "2", "3", "4" or "5" open
                                // fixture details; a numeric 3 stored under that key reads as null
                                // here.
                                if (intent.extras?.getString("stage_id") == "2" || intent.extras?.getString(
                                        "stage_id"
                                    ) == "3" || intent.extras?.getString("stage_id") == "4" || intent.extras?.getString(
                                        "stage_id"
                                    ) == "5"
                                ) {

                                    val intent_main = Intent(
                                        this@SplashScreen,
                                        My_Fixture_Details_Activity::class.java
                                    )
                                    // An empty fixture_id opens the details screen with no extras.
                                    // A missing one is null, which differs from "", so all three
                                    // extras are copied, possibly as nulls.
                                    if (intent.extras?.getString("fixture_id") != "") {
                                        intent_main.putExtra(
                                            "stage_id",
                                            intent.extras?.getString("stage_id")
                                        )
                                        intent_main.putExtra(
                                            "stage_name",
                                            intent.extras?.getString("stage_name")
                                        )
                                        intent_main.putExtra(
                                            "fixture_id",
                                            intent.extras?.getString("fixture_id")
                                        )
                                    }

                                    startActivity(intent_main)
                                    finish();
                                } else if (intent.extras?.getString("stage_id") == "1") {


                                    val intent_main = Intent(this@SplashScreen, FixtureActivity::class.java)
                                    startActivity(intent_main)
                                    finish()
                                } else {
                                    val intent_main = Intent(this@SplashScreen, FixtureActivity::class.java)
                                    startActivity(intent_main)
                                    finish()
                                }

                            } else {
                                val intent_main = Intent(this@SplashScreen, FixtureActivity::class.java)
                                startActivity(intent_main)
                                finish()
                            }
                        } catch (e: Exception) {
                            // Any exception while routing still sends a logged-in user to the
                            // fixture list.
                            try {
                                e.printStackTrace()
                                val intent_main = Intent(this@SplashScreen, FixtureActivity::class.java)
                                startActivity(intent_main)
                                finish()
                            } catch (e: Exception) {
                                val intent_main = Intent(this@SplashScreen, FixtureActivity::class.java)
                                startActivity(intent_main)
                                finish()
                            }

                        }

                    } catch (e: Exception) {
                        val intent_main = Intent(this@SplashScreen, FixtureActivity::class.java)
                        startActivity(intent_main)
                        finish()
                    }

                } else {
                    // A logged-in launch without extras goes straight to the fixture list.
                    val intent = Intent(this@SplashScreen, FixtureActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            } else {
                // A user who is not logged in goes to login.
                val intent = Intent(this@SplashScreen, LoginActivity::class.java)
                startActivity(intent)
                finish();
            }

            Handler().postDelayed({
            }, 500)
        } else {

            // On an unsuccessful reply, message must be non-null; the splash stays open with the
            // warning.
            Sneaker.with(this@SplashScreen)
                .setMessage(mainUrlResult.message!!)
                .sneakWarning()

        }
    }
}
