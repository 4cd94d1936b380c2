package com.jalbenor.teamdaq.ResponseModels

/**
 * Property names serve as JSON keys, so their casing must match exactly.
 */
data class Account_Details(
    val BillingAddress: String,
    val DeliveryAddress: String,
    val Firstname: String,
    val Phone: String,
    val Surname: String,
    val email: String,
    val userId: String,
    val twitter : String
)
