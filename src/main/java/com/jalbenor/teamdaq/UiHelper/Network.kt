package com.jalbenor.teamdaq.UiHelper

import android.content.Context
import android.net.ConnectivityManager

import androidx.appcompat.app.AppCompatActivity

class Network {
    /**
     * True when the active network is connected; false for a null activity or no active network.
     */
    fun verifyAvailableNetwork(activity: AppCompatActivity?): Boolean {
        val connectivityManager =
            activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }
}
