package com.jalbenor.teamdaq.ResponseModels

import com.google.gson.annotations.SerializedName

/**
 * FixtureDate stays a raw string, and Leagues are grouped under that date.
 */
data class upcmDetail(
        val FixtureDate: String,
        @SerializedName("Leagues")
        val Leagues: List<UpcmLeague>
)
