package com.jalbenor.teamdaq.ResponseModel

data class LeagueDetails(
    val LeagueTable: List<LeagueTable>,
    val headers: String,
    val mode: String
)
