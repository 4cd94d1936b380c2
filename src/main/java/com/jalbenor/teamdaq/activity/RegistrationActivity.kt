/*
 * Registers a new account from an email, a password typed twice and an age checkbox. A tap on the
 * register button runs the checks in a fixed order (email format, non-empty password, matching
 * confirmation, checkbox, network) and stops at the first failure with a single warning. When all
 * pass, RequestClient posts the email, the password, the device ANDROID_ID and the platform
 * "Android". A successful reply opens LoginActivity and closes this screen. A failed reply shows
 * the server's message, and a transport error shows a generic one.
 */
package com.jalbenor.teamdaq.activity

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.irozon.sneaker.Sneaker
import com.jalbenor.teamdaq.BaseResponseListener
import com.jalbenor.teamdaq.R
import com.jalbenor.teamdaq.RequestClient
import com.jalbenor.teamdaq.ResponseModel.ResgistrationUrlResult
import com.jalbenor.teamdaq.UiHelper.Network
import com.jalbenor.teamdaq.UiHelper.OpenSansBoldButton
import com.jalbenor.teamdaq.UiHelper.OpenSansBoldTextView
import com.jalbenor.teamdaq.UiHelper.OpenSansRegularEditText

class RegistrationActivity : AppCompatActivity(), View.OnClickListener {

    var requestClient: RequestClient? = null
    var et_Email: OpenSansRegularEditText? = null
    var et_password: OpenSansRegularEditText? = null
    var et_comfirm_password: OpenSansRegularEditText? = null
    var btn_register: OpenSansBoldButton? = null
    var checkbox: AppCompatCheckBox? = null
    var txt_signIn: OpenSansBoldTextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_registration)

        init()
        // Listeners are attached after init, because the fields are null until init has looked
        // them up.
        btn_register!!.setOnClickListener(this)
        txt_signIn!!.setOnClickListener(this)
    }

    fun init() {
        requestClient = RequestClient(this)
        et_Email = findViewById<OpenSansRegularEditText>(R.id.et_email)
        et_password = findViewById<OpenSansRegularEditText>(R.id.et_password)
        et_comfirm_password = findViewById<OpenSansRegularEditText>(R.id.et_comfirm_password)
        btn_register = findViewById<OpenSansBoldButton>(R.id.btn_registration)
        checkbox = findViewById<AppCompatCheckBox>(R.id.checkbox)
        // The age box starts checked, so the age check fails only if the user unticks it.
        checkbox!!.isChecked = true
        txt_signIn = findViewById<OpenSansBoldTextView>(R.id.txt_signIn)
    }

    override fun onClick(v: View?) {
        // Views are matched by reference against the fields set in init, so the method handles
        // only the register button and the sign-in text.
        if (v == btn_register) {

            if(isValidEmail(et_Email!!.text.toString().trim()))
            {
                // Any non-empty text passes, so a single character is accepted.
                if(passwordvalidate(et_password!!.text))
                {
                    // Exact, untrimmed string comparison: "abc" and "abc " count as different.
                    if(et_password!!.text.toString() == et_comfirm_password!!.text.toString())
                    {
                        if(checkbox!!.isChecked)
                        {
                            // Connectivity is checked last, after all local checks have passed, so
                            // no request starts while offline.
                            if (Network().verifyAvailableNetwork(this))
                            {
                                // The password and confirmation are already known to be equal
                                // here, so only one password is sent; the final argument is passed
                                // as an empty string.
                                requestClient!!.callRegistrationUrlApi(this,et_Email!!.text.toString(),et_password!!.text.toString(),Settings.Secure.getString(this.contentResolver,Settings.Secure.ANDROID_ID),"Android","",object : BaseResponseListener
                                {
                                    override fun requestStarted() {
                                    }

                                    override fun requestCompleted(response: String) {
                                        // The raw response body is parsed into
                                        // ResgistrationUrlResult, whose success flag picks the
                                        // branch below.
                                        val registrationresponse = Gson().fromJson(response, ResgistrationUrlResult::class.java)

                                        if(registrationresponse.success!!)
                                        {
                                            Sneaker.with(this@RegistrationActivity).setMessage(registrationresponse.message.toString()).sneakSuccess()
                                            // On success the user goes to LoginActivity, and
                                            // finish removes registration from the back stack.
                                            startActivity(Intent(this@RegistrationActivity, LoginActivity::class.java))
                                            finish()
                                        }
                                        else
                                        {
                                            Sneaker.with(this@RegistrationActivity)
                                                .setMessage(registrationresponse.message.toString())
                                                .sneakError()
                                        }
                                    }

                                    // Volley transport or HTTP errors get a fixed message, since
                                    // no server message is available here.
                                    override fun requestEndedWithError(error: VolleyError) {
                                        Sneaker.with(this@RegistrationActivity)
                                            .setMessage("Something went wrong. Please try again.")
                                            .sneakError()
                                    }

                                    override fun requestEndedWithErrorAndResponse(
                                        error: VolleyError,
                                        response: String
                                    ) {

                                    }
                                })
                            }
                            else
                            {
                                Sneaker.with(this).setMessage("Please check your Internet Connection").sneakWarning()
                            }
                        }
                        else
                        {
                            Sneaker.with(this).setMessage("Please confirm age").sneakWarning()
                        }

                    }
                    else
                    {
                        Sneaker.with(this).setMessage("Both password should be same").sneakWarning()
                    }
                }
                else
                {
                    Sneaker.with(this).setMessage("Enter a valid password").sneakWarning()
                }
            }
            else
            {
                Sneaker.with(this).setMessage("Enter Valid Email Id").sneakWarning()
            }
        }
        // This is a separate if, not an else, but a view can match only one of the two fields, so
        // at most one branch runs.
        if (v == txt_signIn) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
    }

    fun isValidEmail(target: CharSequence): Boolean {
        // Empty text fails before the matcher runs; otherwise the whole string must match the
        // platform's EMAIL_ADDRESS pattern, so "user@host" without a dot can fail.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }

    fun passwordvalidate(target: CharSequence): Boolean {
        return !TextUtils.isEmpty(target)
    }

}
