/*
 * Gson model whose fixturedetails property is read from the JSON "details" key, alongside message
 * and success.
 */
package com.jalbenor.teamdaq.ResponseModel

import com.google.gson.annotations.SerializedName

data class FixtureListResponse (
    @SerializedName("details")
    val fixturedetails : fixtureDetails,
    val message: String,
    val success: Boolean
)
