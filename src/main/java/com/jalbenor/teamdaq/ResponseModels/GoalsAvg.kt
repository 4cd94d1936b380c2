/*
 * Pairs string-valued GoalsAgainstX and GoalsForX, unlike Goals, whose parts hold Int counts.
 */
package com.jalbenor.teamdaq.ResponseModels

data class GoalsAvg(
    val goalsAgainst: GoalsAgainstX,
    val goalsFor: GoalsForX
)
