/*
 * Holds integer match counts split into away, home and total.
 */
package com.jalbenor.teamdaq.ResponseModels

data class MatchsPlayed(
    val away: Int,
    val home: Int,
    val total: Int
)
