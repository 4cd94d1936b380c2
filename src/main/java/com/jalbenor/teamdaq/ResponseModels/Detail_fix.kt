package com.jalbenor.teamdaq.ResponseModels

import com.google.gson.annotations.SerializedName

// Data class definitions for JSON structure
data class Detail_fix(
    @SerializedName("Dates") val Dates_fix: List<Date_fixture>,
    val LeagueName: String,
    val League_Image: String
)
