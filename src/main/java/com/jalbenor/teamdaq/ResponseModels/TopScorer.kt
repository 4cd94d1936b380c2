/*
 * Holds three strings, away, home and most, in the topScorer part of Players.
 */
package com.jalbenor.teamdaq.ResponseModels

data class TopScorer(
    val away: String,
    val home: String,
    val most: String
)
