/*
 * Integer away, home and total counts; total is held as given, not computed here.
 */
package com.jalbenor.teamdaq.ResponseModels

data class GoalsAgainst(
    val away: Int,
    val home: Int,
    val total: Int
)
