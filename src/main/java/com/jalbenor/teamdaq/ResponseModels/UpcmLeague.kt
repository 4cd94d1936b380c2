/*
 * Gson model for one league, with its name, its image and the UpcmArray list under "Array".
 */
package com.jalbenor.teamdaq.ResponseModels

import com.google.gson.annotations.SerializedName

data class UpcmLeague(
        @SerializedName("Array")
        val array: List<UpcmArray>,
        @SerializedName("LeagueName") val leagueName: String,
        @SerializedName("League_Image") val league_Image: String,
        var league_date: String
)
