/*
 * Shows an about page: onCreate inflates the layout, init finds the toolbar and loads a fixed web
 * page into the WebView with JavaScript turned on, and the toolbar then gets its title, background
 * colour and a back arrow that closes the screen. init has to run before the toolbar is touched,
 * because it is the only place that assigns toolbar.
 */
package com.jalbenor.teamdaq.activity

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.jalbenor.teamdaq.R
import com.jalbenor.teamdaq.UiHelper.OpenSansRegularTextView

class AboutActivity : AppCompatActivity() {

    private val URL_TO_LOAD = "https://live.clubhub.example/app_about.html"
    var toolbar: Toolbar? = null
   override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
       setContentView(R.layout.activity_about)
       // Must come before the toolbar lines below, since toolbar is null until init assigns it and
       // the !! would throw.
       init()
      initListeners()
      toolbar!!.findViewById<OpenSansRegularTextView>(R.id.toolbar_title)
           .setText(resources.getString(R.string.about))

       toolbar!!.setBackgroundColor(ContextCompat.getColor(this, R.color.tabbgcolor))
        // supportActionBar stays null until this call, so the two !! lines after it depend on this
        // order.
        setSupportActionBar(toolbar)
       supportActionBar!!.setDisplayHomeAsUpEnabled(true)
       supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
    }

    fun init() {
         toolbar = findViewById<Toolbar>(R.id.toobar_about)
        var wv = findViewById<WebView>(R.id.browser1)
        loadResource(wv,URL_TO_LOAD)


    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow set in onCreate sends this id; it is handled like a back press and
            // consumed by returning true.
            android.R.id.home -> {
               Log.d("@@ ===>","back pressed")

               super.onBackPressed()
               return true
            }
        }

        return super.onOptionsItemSelected(item)
    }
    override fun onResume() {
        super.onResume()
    }
    fun initListeners() {



    }
    private fun loadResource(wv: WebView, resource: String) {

        wv.loadUrl(resource)

        var webSettings = wv.settings
        webSettings .javaScriptEnabled = true

    }
}
