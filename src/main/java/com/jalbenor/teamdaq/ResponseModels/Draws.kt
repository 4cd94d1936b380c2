/*
 * Integer draw counts for away, home and total, keyed by field name.
 */
package com.jalbenor.teamdaq.ResponseModels

data class Draws(
    val away: Int,
    val home: Int,
    val total: Int
)
