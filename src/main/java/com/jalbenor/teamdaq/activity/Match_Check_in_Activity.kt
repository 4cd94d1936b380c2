/*
 * Shows the match check-in screen: a toolbar titled Match check-in with an up arrow, and a Yes
 * button that opens the team feedback screen. The activity itself is the button's click listener,
 * and the up arrow goes through the default back handling.
 */
package com.jalbenor.teamdaq.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.jalbenor.teamdaq.R
import com.jalbenor.teamdaq.UiHelper.OpenSansRegularTextView

class Match_Check_in_Activity : AppCompatActivity(), View.OnClickListener {
    var toolbar: Toolbar? = null
    lateinit var yes :Button
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match_checking)

        yes = findViewById(R.id.yes)
        yes.setOnClickListener(this)

        toolbar = findViewById(R.id.toobar)
        toolbar!!.findViewById<OpenSansRegularTextView>(R.id.toolbar_title).setText("Match check-in")
        setSupportActionBar(toolbar)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)


    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                Log.d("@@ ===>", "back pressed")
                // Delegates to the default back behaviour, which finishes this screen and returns
                // to the previous one.
                super.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
    /**
     * Only the Yes button registers this listener, so the clicked view is not checked.
     */
    override fun onClick(v: View) {
        val intent =  Intent(this, Provide_team_feedback::class.java)
        startActivity(intent)
    }

}
