package com.jalbenor.teamdaq.ResponseModels

import com.google.gson.annotations.SerializedName

// Data class definitions for JSON structure
data class Detail_fix(
    @SerializedName("Dates") val dates_fix: List<Date_fixture>,
    @SerializedName("LeagueName") val leagueName: String,
    @SerializedName("League_Image") val league_Image: String
)
