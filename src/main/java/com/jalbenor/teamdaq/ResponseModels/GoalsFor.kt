/*
 * Integer away, home and total counts, same shape as GoalsAgainst; total is stored directly.
 */
package com.jalbenor.teamdaq.ResponseModels

data class GoalsFor(
    val away: Int,
    val home: Int,
    val total: Int
)
