/*
 * String-valued twin of GoalsAgainst, so any arithmetic on these values needs parsing first.
 */
package com.jalbenor.teamdaq.ResponseModels

data class GoalsAgainstX(
    val away: String,
    val home: String,
    val total: String
)
