/*
 * Groups the frstScorer and topScorer records in the players part of Stats.
 */
package com.jalbenor.teamdaq.ResponseModels

data class Players(
    val frstScorer: FrstScorer,
    val topScorer: TopScorer
)
