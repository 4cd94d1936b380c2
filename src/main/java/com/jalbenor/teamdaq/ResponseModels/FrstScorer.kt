/*
 * Groups three text values named away, home and most, all kept as strings.
 */
package com.jalbenor.teamdaq.ResponseModels

data class FrstScorer(
    val away: String,
    val home: String,
    val most: String
)
