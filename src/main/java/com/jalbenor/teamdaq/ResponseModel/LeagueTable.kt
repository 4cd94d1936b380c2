package com.jalbenor.teamdaq.ResponseModel

/**
 * Keys must match exactly, capitals included; Position is kept as text, not a number.
 */
data class LeagueTable(
    val Array: String,
    val ImageUrl: String,
    val Position: String
)
