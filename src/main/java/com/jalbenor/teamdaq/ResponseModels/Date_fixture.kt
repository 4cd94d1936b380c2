/*
 * Gson model of one fixture date; unannotated league_name and legue_image map to same-named JSON
 * keys.
 */
package com.jalbenor.teamdaq.ResponseModels

import com.google.gson.annotations.SerializedName

data class Date_fixture(
    @SerializedName("Array") val array: List<Array_fixture>,
    @SerializedName("FixtureDate") val fixtureDate: String,
    var league_name: String,
    var legue_image: String
)
