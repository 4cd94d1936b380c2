/*
 * Reads the "FixtureScores" array into scorelist, with no default for a missing key.
 */
package com.jalbenor.teamdaq.ResponseModel

import com.google.gson.annotations.SerializedName

data class scoreDetails(
    @SerializedName("FixtureScores")
    val scorelist: List<Scores>
)
