/*
 * Holds a rating reply: Gson maps the "FixtureRating" key to a list and "details" to fixture
 * details, alongside message and success.
 */
package com.jalbenor.teamdaq.ResponseModels

import com.google.gson.annotations.SerializedName

data class RatingResponse(
    @SerializedName("FixtureRating") val fixtureRating: List<FixtureRating>,
    @SerializedName("details")
    val details: Fixture_Details,
    val message: String,
    val success: Boolean
)
