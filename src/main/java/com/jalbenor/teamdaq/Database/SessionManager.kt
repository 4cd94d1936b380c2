/*
 * Stores a login flag, user id and email in a private SharedPreferences file, and opens
 * LoginActivity when the flag is missing or after logout. The constructor must run first: it fills
 * pref and the one editor that every write reuses. Intents get FLAG_ACTIVITY_NEW_TASK, which
 * Android requires when the context is not an Activity.
 */
package com.jalbenor.teamdaq.Database

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import com.jalbenor.teamdaq.activity.LoginActivity

class SessionManager {

    var _context: Context? = null
    var PRIVATE_MODE: Int = Context.MODE_PRIVATE
    private val PREF_NAME = "AboutYourTeam"
    private val IS_LOGIN = "IsLoggedIn"
    val KEY_USER_ID: String = "userid"
    val KEY_EMAIL: String = "email"

    constructor(context : Context) {
        this._context = context
        pref = _context!!.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
        editor = pref!!.edit()
    }
    var pref : SharedPreferences ?= null
    var editor : SharedPreferences.Editor ?= null

    fun createLoginSession(id: String,email :String){

        editor!!.putBoolean(IS_LOGIN,true)
        editor!!.putString(KEY_USER_ID,id)
        editor!!.putString(KEY_EMAIL,email)
        // commit writes synchronously, so isLoggedIn returns true as soon as this call returns.
        editor!!.commit()
    }

    fun checkLogin(){
        if (!isLoggedIn()){

            val i = Intent(_context, LoginActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            _context!!.startActivity(i)


        }
    }

    fun getUserDetails(): HashMap<String, String> {
        val user = HashMap<String, String>()
        // Both keys are forced non-null, so calling this before createLoginSession throws
        // NullPointerException.
        user[KEY_USER_ID] = pref!!.getString(KEY_USER_ID, null)!!
        user[KEY_EMAIL] = pref!!.getString(KEY_EMAIL, null)!!
        return user
    }

    /**
     * JvmName stops this getter clashing on the JVM with getUserDetails().
     */
    @get:JvmName("userDetailsMap")
    val userDetails: HashMap<String, String> get() = getUserDetails()

    fun logoutUser() {

        // clear drops every key in the file, including the login flag.
        editor!!.clear()
        editor!!.commit()

        val i = Intent(_context, LoginActivity::class.java)

        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        _context!!.startActivity(i)
    }

    fun isLoggedIn(): Boolean {
        return pref!!.getBoolean(IS_LOGIN, false)
    }

    fun clearLoginPref(){
        editor!!.clear()
        editor!!.commit()
    }



}
