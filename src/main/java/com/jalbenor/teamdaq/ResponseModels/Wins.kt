/*
 * Three Int counts for away, home and total; with no annotations, the JSON keys must match these
 * field names.
 */
package com.jalbenor.teamdaq.ResponseModels

data class Wins(
        val away: Int,
        val home: Int,
        val total: Int
)
