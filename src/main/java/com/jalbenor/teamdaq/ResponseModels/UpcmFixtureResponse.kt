/*
 * Top-level Gson response holding a success flag, a message, and a "details" object of fixture
 * dates; message and success use their own names as JSON keys.
 */
package com.jalbenor.teamdaq.ResponseModels

import com.google.gson.annotations.SerializedName

data class UpcmFixtureResponse(
        @SerializedName("details")
        val details: upcm_Details,
        val message: String,
        val success: Boolean
)
