/*
 * Pairs a teamId with its Stats, the body of a match-stats reply.
 */
package com.jalbenor.teamdaq.ResponseModels

data class Matchstat_Details(
    val stats: Stats,
    val teamId: Int
)
