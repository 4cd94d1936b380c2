package com.jalbenor.teamdaq.ResponseModels

import com.google.gson.annotations.SerializedName

/**
 * Gson reads the other fields by property name, so renaming them breaks parsing.
 */
data class Date_fixture(
    @SerializedName("Array") val Array: List<Array_fixture>,
    val FixtureDate: String,
    var league_name: String,
    var legue_image: String
)
