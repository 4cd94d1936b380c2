/*
 * Sets up app-wide services when the app starts. onCreate stores this object in the static
 * mInstance, then installs MultiDex and initializes Paper. The requestQueue getter builds one
 * Volley queue from mInstance on first read and reuses it afterwards. It must not be read before
 * onCreate runs, because mInstance is lateinit.
 */
package com.jalbenor.teamdaq.Application

import android.app.Application

import androidx.multidex.MultiDex

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

import io.paperdb.Paper

class Applicationamt : Application() {


    var requestQueue: RequestQueue? = null

        get() {
            if (field == null) {
                field = Volley.newRequestQueue(mInstance)
            }

            return field
        }
        private set

    override fun onCreate() {
        super.onCreate()

        mInstance = this
        MultiDex.install(this)
        Paper.init(this)

    }


    fun <T> addToRequestQueue(request: Request<T>) {
        // Every request gets the same class-name tag, so Volley's cancelAll(tag) on this queue
        // would cancel all of them at once.
        request.tag = TAG
        requestQueue?.add(request)
    }

    companion object {
        private val TAG = Applicationamt::class.java.simpleName

        lateinit var mInstance: Applicationamt
    }
}
