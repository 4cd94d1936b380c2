/*
 * With no SerializedName, Gson matches the JSON key to the property name "Fixtures".
 */
package com.jalbenor.teamdaq.ResponseModel

data class fixtureDetails(
    val Fixtures: List<Fixture>
)
