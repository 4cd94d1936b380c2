package com.jalbenor.teamdaq.ResponseModels

/**
 * Gson fills Leagues from the JSON key with the same name.
 */
data class Details_fixture(
    val Leagues: List<Leagues>
)
