/*
 * Pairs goalsAgainst and goalsFor, each split into Int away, home and total counts.
 */
package com.jalbenor.teamdaq.ResponseModels

data class Goals(
    val goalsAgainst: GoalsAgainst,
    val goalsFor: GoalsFor
)
