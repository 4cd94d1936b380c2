/*
 * Gson model holding the list of UpcmFixtureDate entries read from the JSON key "FixtureDates".
 */
package com.jalbenor.teamdaq.ResponseModels

import com.google.gson.annotations.SerializedName

data class upcm_Details(
        @SerializedName("FixtureDates")
        val fixtureDates: List<UpcmFixtureDate>
)
