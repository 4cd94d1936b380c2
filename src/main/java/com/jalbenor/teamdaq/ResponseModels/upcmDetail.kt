/*
 * Gson model for one fixture date, pairing the date string from "FixtureDate" with its league list
 * from "Leagues".
 */
package com.jalbenor.teamdaq.ResponseModels

import com.google.gson.annotations.SerializedName

data class upcmDetail(
        @SerializedName("FixtureDate") val fixtureDate: String,
        @SerializedName("Leagues")
        val leagues: List<UpcmLeague>
)
